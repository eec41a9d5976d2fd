/*
 * Connects the six view fields of a LocalViewHolderADD to the children of its row view and later
 * releases them. The constructor looks up each id in source, checks the view's class and assigns
 * the view to the holder. unbind drops the holder and nulls those fields.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$LocalViewHolderADD_ViewBinding implements Unbinder {
  private FeelingActivityPresenter.LocalViewHolderADD target;

  @UiThread
  public FeelingActivityPresenter$LocalViewHolderADD_ViewBinding(
      FeelingActivityPresenter.LocalViewHolderADD target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class. The
    // quoted field name appears in that message.
    target.headerContentImage = Utils.findRequiredViewAsType(source, R.id.header_content_image, "field 'headerContentImage'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.hotTv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hotTv'", TextView.class);
    target.ivPineCone = Utils.findRequiredViewAsType(source, R.id.iv_pine_cone, "field 'ivPineCone'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingActivityPresenter.LocalViewHolderADD target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContentImage = null;
    target.contentTv = null;
    target.hotTv = null;
    target.ivPineCone = null;
    target.tvName = null;
    target.ivRefresh = null;
  }
}
