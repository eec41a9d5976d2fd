/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which cannot be had here.
 * The X5 WebChromeClient with the methods the app overrides; WebView.setWebChromeClient forwards
 * the platform web view's calls to them.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
