/*
 * Binds the views of SimpleWebActivity's layout to its fields, and clears them again. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set. Each lookup goes through findRequiredViewAsType, which throws when an id is
 * missing or the view has another type. unbind nulls all ten fields and refuses a second call.
 */
package com.app.pinealgland.tools.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.tencent.smtt.sdk.WebView;

public class SimpleWebActivity_ViewBinding implements Unbinder {
    private SimpleWebActivity target;

    @UiThread
    public SimpleWebActivity_ViewBinding(SimpleWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleWebActivity_ViewBinding(SimpleWebActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webLoadingPb = Utils.findRequiredViewAsType(source, R.id.web_loading_pb, "field 'webLoadingPb'", CustomProgressbar.class);
        target.contentWv = Utils.findRequiredViewAsType(source, R.id.content_wv, "field 'contentWv'", WebView.class);
        target.reconnectTv = Utils.findRequiredViewAsType(source, R.id.reconnect_tv, "field 'reconnectTv'", TextView.class);
        target.errorDataLl = Utils.findRequiredViewAsType(source, R.id.error_data_ll, "field 'errorDataLl'", LinearLayout.class);
        target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
        // The field ivPsy is bound to the iv_psy_test id, whose name differs from the field's.
        target.ivPsy = Utils.findRequiredViewAsType(source, R.id.iv_psy_test, "field 'ivPsy'", ImageView.class);
        target.rootContainerRl = Utils.findRequiredViewAsType(source, R.id.root_container_rl, "field 'rootContainerRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleWebActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.webLoadingPb = null;
        target.contentWv = null;
        target.reconnectTv = null;
        target.errorDataLl = null;
        target.actionSendTv = null;
        target.shareIv = null;
        target.ivPsy = null;
        target.rootContainerRl = null;
    }
}
