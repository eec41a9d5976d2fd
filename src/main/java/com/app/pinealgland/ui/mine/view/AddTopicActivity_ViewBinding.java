/*
 * Binds the three views of AddTopicActivity and routes clicks on the send button to its onClick,
 * then clears those fields in unbind.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

public class AddTopicActivity_ViewBinding implements Unbinder {
  private AddTopicActivity target;

  private View viewActionSend;

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTopicActivity_ViewBinding(final AddTopicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_send_tv, "field 'actionSendTv' and method 'onClick'");
    target.actionSendTv = Utils.castView(view, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    viewActionSend = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flTopic = Utils.findRequiredViewAsType(source, R.id.fl_topic, "field 'flTopic'", FlowLayout.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSendTv = null;
    target.flTopic = null;
    target.tvTopicTitle = null;

    // Drops the listener so the send view no longer calls into the activity.
    viewActionSend.setOnClickListener(null);
    viewActionSend = null;
  }
}
