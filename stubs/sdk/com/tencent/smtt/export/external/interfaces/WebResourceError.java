/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which cannot be had here.
 * The load error handed to WebViewClient.onReceivedError; WebView fills it from the platform's
 * android.webkit.WebResourceError.
 */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract CharSequence getDescription();
}
