/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which cannot be had here.
 * The request that failed to load, handed to WebViewClient.onReceivedError; it stands for the
 * platform's android.webkit.WebResourceRequest.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
