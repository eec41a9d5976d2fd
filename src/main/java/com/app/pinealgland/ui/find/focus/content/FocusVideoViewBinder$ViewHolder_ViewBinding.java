/*
 * Connects a FocusVideoViewBinder.ViewHolder to its item layout: the constructor looks up the
 * title text and the video image by id and assigns them to the holder, and unbind clears both
 * fields again.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class FocusVideoViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FocusVideoViewBinder.ViewHolder target;

  @UiThread
  public FocusVideoViewBinder$ViewHolder_ViewBinding(FocusVideoViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.videoPlayerIm = Utils.findRequiredViewAsType(source, R.id.video_player_iv, "field 'videoPlayerIm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusVideoViewBinder.ViewHolder target = this.target;
    // A second unbind, or one after the target was already cleared, fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.videoPlayerIm = null;
  }
}
