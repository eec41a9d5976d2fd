/*
 * Binds FindFragment's annotated view fields from its root view and sends clicks on the radio icon
 * to the fragment's onClick. The constructor looks up each required id and fails, naming the
 * field, if a view is missing or of the wrong type. unbind clears every field and the click
 * listener, and can run only once.
 */
package com.app.pinealgland.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.view.MyViewPager;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivRadioView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.tabsTl = Utils.findRequiredViewAsType(source, R.id.tabs_tl, "field 'tabsTl'", TabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_radio, "field 'ivRadio' and method 'onClick'");
    target.ivRadio = Utils.castView(view, R.id.iv_radio, "field 'ivRadio'", ImageView.class);
    ivRadioView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before
    // passing one on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actionTopButton = Utils.findRequiredViewAsType(source, R.id.action_top_fb, "field 'actionTopButton'", FloatingActionButton.class);
    target.findSearchIv = Utils.findRequiredViewAsType(source, R.id.find_search_iv, "field 'findSearchIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsTl = null;
    target.contentVp = null;
    target.ivRadio = null;
    target.actionTopButton = null;
    target.findSearchIv = null;

    // Removing the listener drops the view's reference back to the fragment.
    ivRadioView.setOnClickListener(null);
    ivRadioView = null;
  }
}
