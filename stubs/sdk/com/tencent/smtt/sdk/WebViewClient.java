/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which cannot be had here.
 * The X5 WebViewClient with the methods the app overrides; WebView.setWebViewClient forwards the
 * platform web view's calls to them. The defaults do what the platform's do.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
