/*
 * Request-result callbacks; an Activity's own finish already satisfies finish().
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 请求倾听者数据的页面：请求成功，或完成后关闭。
 */
public interface RefreshView extends MvpView {

    void onRequestSuccess();

    void finish();
}
