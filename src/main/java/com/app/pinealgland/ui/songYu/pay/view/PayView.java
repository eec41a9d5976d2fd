/*
 * Contract between the pay presenter and the pay screen, holding the pay-type, intent-extra and
 * order-type codes that both compare, plus the calls made after a balance-only order closes.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface PayView extends MvpView {

     String BALANCE_PAY = "0";
     String ALIPAY = "1";
     String WE_CHAT_PAY = "2";
     String BANK_CARD_PAY = "5";

     String ORDER_NAME = "order_name";
     String ORDER_EXPLAIN = "order_explain";
     String ORDER_PRICE = "order_price";
     String ORDER_TYPE = "order_type";

     String WORK_ROOM_CASH_DEPOSIT = "22";
     void checkMoney();
     void paySuccess();



}
