/*
 * Wires the views of AddTopicLabelActivity's layout into the activity's fields and sends clicks on
 * the send text view to its onClick method. The constructor finds each required id under a source
 * view, which by default is the window's decor view, and writes the cast result into the activity.
 * unbind reverses this by nulling every field it set and removing the click listener. The binding
 * holds the activity until unbind, and unbind may run only once.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class AddTopicLabelActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private AddTopicLabelActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the click listener after
   * actionSendTv has been nulled.
   */
  private View viewActionSend;

  @UiThread
  public AddTopicLabelActivity_ViewBinding(AddTopicLabelActivity target) {
    // The decor view covers the whole window, so any id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTopicLabelActivity_ViewBinding(final AddTopicLabelActivity target, View source) {
    this.target = target;

    // Throws if the id is absent, with a message naming both the field and the method, so a layout
    // without the send view fails at bind time rather than on first use.
    View viewActionSend = Utils.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv' and method 'onClick'");
    target.actionSendTv = Utils.castView(viewActionSend, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    this.viewActionSend = viewActionSend;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, which keeps
    // rapid double taps from reaching onClick twice.
    viewActionSend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.tvNumLimit = Utils.findRequiredViewAsType(source, R.id.tv_num_limit, "field 'tvNumLimit'", TextView.class);
    target.etBadge = Utils.findRequiredViewAsType(source, R.id.badge_edit, "field 'etBadge'", EditText.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'tvRemain'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.actionIconIv = Utils.findRequiredViewAsType(source, R.id.action_icon_iv, "field 'actionIconIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tipsIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tips_introduce_tv, "field 'tipsIntroduceTv'", TextView.class);
    target.introduceContainerRl = Utils.findRequiredViewAsType(source, R.id.introduce_container_rl, "field 'introduceContainerRl'", RelativeLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicLabelActivity target = this.target;
    // A second unbind throws here instead of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSendTv = null;
    target.etIntroduce = null;
    target.tvNumLimit = null;
    target.etBadge = null;
    target.tvRemain = null;
    target.toolbarTitle = null;
    target.actionIconIv = null;
    target.toolbar = null;
    target.tipsIntroduceTv = null;
    target.introduceContainerRl = null;
    target.tipsTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewActionSend.setOnClickListener(null);
    viewActionSend = null;
  }
}
