/*
 * Binds the views of one Content1ViewHolder from its item view and clears them again. The
 * constructor looks up four ids in the given view and assigns them to the holder's title, time,
 * image and description fields. unbind nulls the same fields and drops the holder reference, so it
 * may run only once for each binding.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content1ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content1ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content1ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content1ViewHolder target,
      View view) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, quoting the field name, if the id is absent
    // from the view or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTimeTv = Utils.findRequiredViewAsType(view, R.id.content_time_tv, "field 'contentTimeTv'", TextView.class);
    target.contentImgIv = Utils.findRequiredViewAsType(view, R.id.content_img_iv, "field 'contentImgIv'", ImageView.class);
    target.contentDesTV = Utils.findRequiredViewAsType(view, R.id.content_des_tv, "field 'contentDesTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content1ViewHolder target = this.target;
    // A second unbind call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentImgIv = null;
    target.contentDesTV = null;
  }
}
