/*
 * Binds GreenAisleActivity's views by id and routes send clicks to onViewClicked; unbind clears
 * those references and the listener.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class GreenAisleActivity_ViewBinding implements Unbinder {
  private GreenAisleActivity target;

  private View viewActionSendTv;

  @UiThread
  public GreenAisleActivity_ViewBinding(GreenAisleActivity target) {
    // Binding to an activity looks its views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenAisleActivity_ViewBinding(final GreenAisleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, and the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv' and method 'onViewClicked'");
    target.actionSendTv = Utils.castView(view, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    // Kept so that unbind can remove the click listener.
    viewActionSendTv = view;
    // The click is debounced, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenAisleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSendTv = null;
    target.etIntroduce = null;
    target.tvNum = null;
    target.rvPic = null;

    // Removes the listener so the view no longer calls into the activity.
    viewActionSendTv.setOnClickListener(null);
    viewActionSendTv = null;
  }
}
