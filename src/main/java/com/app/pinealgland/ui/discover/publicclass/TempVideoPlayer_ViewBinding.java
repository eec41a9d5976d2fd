/*
 * Fills the activity's six annotated view fields by looking up their ids in a source view, and
 * sets them back to null on unbind. The single-argument constructor uses the window's decor view
 * as that source.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.MyExoPlayerView;

public class TempVideoPlayer_ViewBinding implements Unbinder {
  private TempVideoPlayer target;

  @UiThread
  public TempVideoPlayer_ViewBinding(TempVideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempVideoPlayer_ViewBinding(TempVideoPlayer target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name
    // identifies which binding failed.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityTempVideoPlayer = Utils.findRequiredViewAsType(source, R.id.activity_temp_video_player, "field 'activityTempVideoPlayer'", RelativeLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", MyExoPlayerView.class);
    target.debugTextView = Utils.findRequiredViewAsType(source, R.id.debug_text_view, "field 'debugTextView'", TextView.class);
    target.debugContainer = Utils.findRequiredViewAsType(source, R.id.debug_container, "field 'debugContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempVideoPlayer target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.activityTempVideoPlayer = null;
    target.playerView = null;
    target.debugTextView = null;
    target.debugContainer = null;
  }
}
