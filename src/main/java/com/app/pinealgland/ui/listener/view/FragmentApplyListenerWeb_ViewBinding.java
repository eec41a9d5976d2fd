/*
 * Assigns FragmentApplyListenerWeb's annotated view fields from the fragment's root view, and
 * nulls them on unbind. Each lookup is required and type-checked, so a layout missing one of these
 * ids, or using a different view class, fails when the fragment binds rather than at first use.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.tencent.smtt.sdk.WebView;

public class FragmentApplyListenerWeb_ViewBinding implements Unbinder {
  private FragmentApplyListenerWeb target;

  /**
   * Takes the source view explicitly, since a fragment has no window of its own; the fragment
   * passes its rootView.
   */
  @UiThread
  public FragmentApplyListenerWeb_ViewBinding(FragmentApplyListenerWeb target, View source) {
    this.target = target;

    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.protocol_cb, "field 'protocolCb'", CheckBox.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleDesTv = Utils.findRequiredViewAsType(source, R.id.title_des_tv, "field 'titleDesTv'", TextView.class);
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.back_btn_iv, "field 'backBtnIv'", ImageView.class);
    // The field is the SDK WebView type imported above, not android.webkit.WebView, so the layout
    // element must be that class or the cast check fails.
    target.contentWv = Utils.findRequiredViewAsType(source, R.id.content_wv, "field 'contentWv'", WebView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continue_tv, "field 'continueTv'", TextView.class);
    target.webLoadingPb = Utils.findRequiredViewAsType(source, R.id.web_loading_pb, "field 'webLoadingPb'", ProgressBar.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentApplyListenerWeb target = this.target;
    // A second call throws, so each binding is released once, from the fragment's onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolCb = null;
    target.titleTv = null;
    target.titleDesTv = null;
    target.backBtnIv = null;
    // After this, the fragment's null checks on contentWv and webLoadingPb keep late callbacks
    // from failing.
    target.contentWv = null;
    target.continueTv = null;
    target.webLoadingPb = null;
    target.agreementTv = null;
  }
}
