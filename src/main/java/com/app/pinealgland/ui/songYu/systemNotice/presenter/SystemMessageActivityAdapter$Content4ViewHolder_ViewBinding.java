/*
 * Binds the views of one Content4ViewHolder: title, time and content text, plus a voice group made
 * of an ImageView, a duration TextView and their FrameLayout. The constructor fills all six fields
 * from ids in the given view. unbind nulls all six and the holder reference, and it may be called
 * only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content4ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content4ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content4ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content4ViewHolder target,
      View view) {
    this.target = target;

    // Every lookup throws, quoting the field name, if its id is missing from the view or the view
    // is of another type.
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTimeTv = Utils.findRequiredViewAsType(view, R.id.content_time_tv, "field 'contentTimeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentVoiceIv = Utils.findRequiredViewAsType(view, R.id.content_voice_iv, "field 'contentVoiceIv'", ImageView.class);
    target.contentVoiceTimeTv = Utils.findRequiredViewAsType(view, R.id.content_voice_time_tv, "field 'contentVoiceTimeTv'", TextView.class);
    // content_voice_fl must be a FrameLayout in the layout for this cast to succeed.
    target.contentVoiceFl = Utils.findRequiredViewAsType(view, R.id.content_voice_fl, "field 'contentVoiceFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content4ViewHolder target = this.target;
    // A second unbind throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentTv = null;
    target.contentVoiceIv = null;
    target.contentVoiceTimeTv = null;
    target.contentVoiceFl = null;
  }
}
