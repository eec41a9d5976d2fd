/*
 * Binds each view field of the group search row holder to its child view in an inflated layout,
 * and clears them all again on unbind. The constructor looks up every id under the source view and
 * fails if any is missing or of the wrong widget type. Unbind nulls the same fields so the holder
 * stops referencing the views, and a binding can be cleared only once.
 */
package com.app.pinealgland.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class GroupSearchViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GroupSearchViewBinder.ViewHolder target;

  @UiThread
  public GroupSearchViewBinder$ViewHolder_ViewBinding(GroupSearchViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, and the
    // quoted field name is used in that error message.
    target.cheboxItemSongyu = Utils.findRequiredViewAsType(source, R.id.chebox_item_songyu, "field 'cheboxItemSongyu'", CheckBox.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.vLabel = Utils.findRequiredViewAsType(source, R.id.vLabel, "field 'vLabel'", ImageView.class);
    target.vLabelRightTop = Utils.findRequiredViewAsType(source, R.id.vLabel_right_top, "field 'vLabelRightTop'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.nameLabel, "field 'nameLabel'", TextView.class);
    target.tvAit = Utils.findRequiredViewAsType(source, R.id.tv_ait, "field 'tvAit'", TextView.class);
    target.msgLabel = Utils.findRequiredViewAsType(source, R.id.msgLabel, "field 'msgLabel'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msgTime, "field 'msgTime'", TextView.class);
    target.msgNumLabel = Utils.findRequiredViewAsType(source, R.id.msgNumLabel, "field 'msgNumLabel'", TextView.class);
    target.tvGroupStatus = Utils.findRequiredViewAsType(source, R.id.tv_group_status, "field 'tvGroupStatus'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSearchViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, which enforces the single-clear rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call fails even
    // though this one completes.
    this.target = null;

    target.cheboxItemSongyu = null;
    target.thumb = null;
    target.vLabel = null;
    target.vLabelRightTop = null;
    target.nameLabel = null;
    target.tvAit = null;
    target.msgLabel = null;
    target.msgTime = null;
    target.msgNumLabel = null;
    target.tvGroupStatus = null;
    target.msgLayout = null;
  }
}
