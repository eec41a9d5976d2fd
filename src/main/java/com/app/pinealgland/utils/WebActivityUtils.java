/*
 * Each new instance asks the app component to inject its DataManager, so the field is set when
 * construction returns.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 网页容器用的数据入口：持有注入的 DataManager。
 */
public class WebActivityUtils {

    @Inject
    DataManager dataManager;

    public WebActivityUtils() {
        AppApplication.getComponent().inject(this);
    }
}
