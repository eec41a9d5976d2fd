/*
 * Butter Knife binding for CommonSearchActivity. The two-argument constructor looks up each
 * required view by id under source, casts it to the field's declared type, and assigns it to the
 * activity field. Butter Knife's findRequiredViewAsType throws when a view is missing or has the
 * wrong type. The one-argument constructor uses the window's decor view as the root, so the
 * content view must be set first. unbind nulls every bound field.
 */
package com.app.pinealgland.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public class CommonSearchActivity_ViewBinding implements Unbinder {
  private CommonSearchActivity target;

  @UiThread
  public CommonSearchActivity_ViewBinding(CommonSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSearchActivity_ViewBinding(CommonSearchActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.actionIconIv = Utils.findRequiredViewAsType(source, R.id.action_icon_iv, "field 'actionIconIv'", ImageView.class);
    target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.searchActionTv = Utils.findRequiredViewAsType(source, R.id.search_action_tv, "field 'searchActionTv'", TextView.class);
    target.searchContainerLl = Utils.findRequiredViewAsType(source, R.id.search_container_ll, "field 'searchContainerLl'", LinearLayout.class);
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecyclerExtends.class);
    target.processPb = Utils.findRequiredViewAsType(source, R.id.process_pb, "field 'processPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.toolbarTitle = null;
    target.actionIconIv = null;
    target.actionSendTv = null;
    target.toolbar = null;
    target.searchEt = null;
    target.ivClear = null;
    target.searchActionTv = null;
    target.searchContainerLl = null;
    target.pullRecycler = null;
    target.processPb = null;
  }
}
