/*
 * Wires the four views of a FocusRecommendAdapter.ViewHolder by id from the given item view, and
 * clears them again on unbind.
 */
package com.app.pinealgland.ui.find.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class FocusRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusRecommendAdapter.ViewHolder target;

  @UiThread
  public FocusRecommendAdapter$ViewHolder_ViewBinding(FocusRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has the
    // wrong class, and names the field in the message.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.focusTv = Utils.findRequiredViewAsType(source, R.id.focus_tv, "field 'focusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusRecommendAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.avatarIv = null;
    target.titleTv = null;
    target.focusTv = null;
  }
}
