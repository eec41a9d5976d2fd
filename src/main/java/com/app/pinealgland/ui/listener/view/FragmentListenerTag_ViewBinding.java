/*
 * Connects a FragmentListenerTag's eleven view fields to views found by id, and routes clicks on
 * the more-hint text to the tag's onViewClicked. unbind nulls the fields and detaches that click
 * listener, and it may run only once.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

public class FragmentListenerTag_ViewBinding implements Unbinder {
  private FragmentListenerTag target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it.
   */
  private View tvMoreHintView;

  @UiThread
  public FragmentListenerTag_ViewBinding(final FragmentListenerTag target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; a missing id or a wrongly typed view throws, and the fields after
    // it stay unset.
    target.titleDesTv = Utils.findRequiredViewAsType(source, R.id.title_des_tv, "field 'titleDesTv'", TextView.class);
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.back_btn_iv, "field 'backBtnIv'", ImageView.class);
    target.btnSumbit = Utils.findRequiredViewAsType(source, R.id.btn_sumbit, "field 'btnSumbit'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvMoreTitle'", TextView.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FlowLayout.class);
    target.tvTopicAudit = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit, "field 'tvTopicAudit'", TextView.class);
    target.tvMoreAudit = Utils.findRequiredViewAsType(source, R.id.tv_more_audit, "field 'tvMoreAudit'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // given the listener. The description names both, so a missing view's error mentions the
    // method too.
    view = Utils.findRequiredView(source, R.id.tv_more_hint, "field 'tvMoreHint' and method 'onViewClicked'");
    target.tvMoreHint = Utils.castView(view, R.id.tv_more_hint, "field 'tvMoreHint'", TextView.class);
    tvMoreHintView = view;
    // The debouncing listener drops clicks that arrive too close together before calling
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flTopic = Utils.findRequiredViewAsType(source, R.id.fl_topic, "field 'flTopic'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListenerTag target = this.target;
    // A cleared target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDesTv = null;
    target.backBtnIv = null;
    target.btnSumbit = null;
    target.titleTv = null;
    target.tvTopicTitle = null;
    target.tvMoreTitle = null;
    target.flMore = null;
    target.tvTopicAudit = null;
    target.tvMoreAudit = null;
    target.tvMoreHint = null;
    target.flTopic = null;

    // Removing the listener also drops the anonymous listener's captured reference to the target.
    tvMoreHintView.setOnClickListener(null);
    tvMoreHintView = null;
  }
}
