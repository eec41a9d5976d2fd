/*
 * Holds a DataManager that is filled in by field injection; the class has no other state or
 * behavior.
 */
package com.app.pinealgland.ui.mine.listenerSettings.activity;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 价格设置的 presenter，由 AppComponent 注入 DataManager。
 */
public class PriceSettingPresenter {

    @Inject
    DataManager dataManager;
}
