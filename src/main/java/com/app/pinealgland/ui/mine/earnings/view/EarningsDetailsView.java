/*
 * View contract that receives the server's raw JSON for a settlement's details in one call.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.MvpView;

import org.json.JSONObject;

/**
 * 结算详情页：显示服务器返回的详情。
 */
public interface EarningsDetailsView extends MvpView {

    void showDetails(JSONObject jsonObject);
}
