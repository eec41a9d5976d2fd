package com.app.pinealgland.http;

/**
 * HttpCallback whose failure handling is optional: failures reach onFail, which passes them on
 * to onFailure; a subclass overrides whichever of the two it needs, or neither.
 */
public abstract class JsonCallback extends HttpCallback {

    @Override
    protected void onFailure(Throwable e, String resultCode, String resultMsg) {
    }
}
