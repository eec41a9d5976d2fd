/*
 * Connects each view field of a listener row holder to the matching view inside the row, and later
 * clears those fields. The constructor looks up every id in the given row view and casts it to the
 * field's type. unbind() then sets the holder reference and every field back to null.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

/**
 * The holder is kept only so that unbind() can reach it; it is null once unbind() has run.
 */
public class TurnOrderActivity$ListenerAdapter$ListenerViewHolder_ViewBinding implements Unbinder {
  private TurnOrderActivity.ListenerAdapter.ListenerViewHolder target;

  @UiThread
  public TurnOrderActivity$ListenerAdapter$ListenerViewHolder_ViewBinding(TurnOrderActivity.ListenerAdapter.ListenerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the row layout or its view has
    // a different type. Renaming a layout id therefore breaks row creation.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'tvNick'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSoldTime = Utils.findRequiredViewAsType(source, R.id.sold_time_tv, "field 'tvSoldTime'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.flExpand = Utils.findRequiredViewAsType(source, R.id.content_expand_fl, "field 'flExpand'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOrderActivity.ListenerAdapter.ListenerViewHolder target = this.target;
    // A second call to unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNick = null;
    target.tvSelect = null;
    target.tvSoldTime = null;
    target.tvCommentNum = null;
    target.tvContent = null;
    target.flExpand = null;
  }
}
