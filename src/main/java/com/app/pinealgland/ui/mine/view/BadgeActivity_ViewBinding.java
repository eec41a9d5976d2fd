/*
 * Finds thirteen views of BadgeActivity's layout and stores them in the activity's fields: the
 * title bar texts, the toolbar, a label and FlowLayout pair for each of the selected, topic,
 * language and more badge groups, and a fate text. No listeners are set, so unbind only nulls
 * those fields. A second unbind throws.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

public class BadgeActivity_ViewBinding implements Unbinder {
  private BadgeActivity target;

  @UiThread
  public BadgeActivity_ViewBinding(BadgeActivity target) {
    // With no source given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeActivity_ViewBinding(BadgeActivity target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view has
    // the wrong type, so a layout mismatch fails here and not later as a null or a bad cast.
    target.naviFinishTv = Utils.findRequiredViewAsType(source, R.id.navi_finish_tv, "field 'naviFinishTv'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selectBadgeTv = Utils.findRequiredViewAsType(source, R.id.select_badge_tv, "field 'selectBadgeTv'", TextView.class);
    // The cast checks that the layout uses the app's FlowLayout for each badge container.
    target.selectBadgeFl = Utils.findRequiredViewAsType(source, R.id.select_badge_fl, "field 'selectBadgeFl'", FlowLayout.class);
    target.topicBadgeTv = Utils.findRequiredViewAsType(source, R.id.topic_badge_tv, "field 'topicBadgeTv'", TextView.class);
    target.topicBadgeFl = Utils.findRequiredViewAsType(source, R.id.topic_badge_fl, "field 'topicBadgeFl'", FlowLayout.class);
    target.languageBadgeTv = Utils.findRequiredViewAsType(source, R.id.language_badge_tv, "field 'languageBadgeTv'", TextView.class);
    target.languageBadgeFl = Utils.findRequiredViewAsType(source, R.id.language_badge_fl, "field 'languageBadgeFl'", FlowLayout.class);
    target.moreBadgeTv = Utils.findRequiredViewAsType(source, R.id.more_badge_tv, "field 'moreBadgeTv'", TextView.class);
    target.moreBadgeFl = Utils.findRequiredViewAsType(source, R.id.more_badge_fl, "field 'moreBadgeFl'", FlowLayout.class);
    target.fateTv = Utils.findRequiredViewAsType(source, R.id.fate_tv, "field 'fateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeActivity target = this.target;
    // unbind is allowed only once, and a null target marks a binding that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the bindings are
    // released.
    target.naviFinishTv = null;
    target.toolbarTitle = null;
    target.actionSendTv = null;
    target.toolbar = null;
    target.selectBadgeTv = null;
    target.selectBadgeFl = null;
    target.topicBadgeTv = null;
    target.topicBadgeFl = null;
    target.languageBadgeTv = null;
    target.languageBadgeFl = null;
    target.moreBadgeTv = null;
    target.moreBadgeFl = null;
    target.fateTv = null;
  }
}
