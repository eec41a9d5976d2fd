/*
 * Assigns the five views of ListenerExperienceFragment's layout to its fields from a given root
 * view and clears them on unbind.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class ListenerExperienceFragment_ViewBinding implements Unbinder {
  private ListenerExperienceFragment target;

  /**
   * The fragment passes the root it has just inflated in onCreateView, so the lookups stay inside
   * that layout.
   */
  @UiThread
  public ListenerExperienceFragment_ViewBinding(ListenerExperienceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view has another type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.okButtonTv = Utils.findRequiredViewAsType(source, R.id.ok_button_tv, "field 'okButtonTv'", TextView.class);
    target.titleContainerLl = Utils.findRequiredViewAsType(source, R.id.title_container_ll, "field 'titleContainerLl'", LinearLayout.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenerExperienceFragment target = this.target;
    // Only one unbind per binding: target is cleared just below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.okButtonTv = null;
    target.titleContainerLl = null;
    target.followTv = null;
  }
}
