/*
 * Calls a top-up screen takes to list top-up options from a JSON array, show a balance, react to a
 * finished payment and start paying an order.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.ui.base.core.BasePresenter2;

import org.json.JSONArray;

public interface GeneralizeTopUpView extends BasePresenter2 {

    int REQ_CODE_COUPON = 401;

    void setTopUpInfo(JSONArray jsonArray);
    void updateBalance(String balance);
    void paySuccess();
    void pay(OrderBean orderBean);
}
