/*
 * Binds the views AddBadgeActivity declares with @BindView to their layout ids, and clears them
 * again on unbind. Every lookup uses findRequiredViewAsType, so a missing id or a wrong view type
 * fails at bind time with the field name in the message.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class AddBadgeActivity_ViewBinding implements Unbinder {
  private AddBadgeActivity target;

  @UiThread
  public AddBadgeActivity_ViewBinding(AddBadgeActivity target) {
    // Looks views up from the window's decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBadgeActivity_ViewBinding(AddBadgeActivity target, View source) {
    this.target = target;

    target.naviFinishTv = Utils.findRequiredViewAsType(source, R.id.navi_finish_tv, "field 'naviFinishTv'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.badgeEdit = Utils.findRequiredViewAsType(source, R.id.badge_edit, "field 'badgeEdit'", EditText.class);
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remainTv'", TextView.class);
    target.labelTip = Utils.findRequiredViewAsType(source, R.id.label_tip, "field 'labelTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBadgeActivity target = this.target;
    // A second unbind throws because target was already cleared; each binding instance can be
    // unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so any use after unbind sees null.
    target.naviFinishTv = null;
    target.toolbarTitle = null;
    target.actionSendTv = null;
    target.toolbar = null;
    target.badgeEdit = null;
    target.remainTv = null;
    target.labelTip = null;
  }
}
