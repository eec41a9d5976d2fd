/*
 * Declares the calls a chat presenter makes on its activity to show concern, order, loading,
 * prompt and price state, together with shared service and order constants.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.ui.base.core.MvpView;

public interface ChatView extends MvpView {
    /**
     * The service types are String constants "1" to "3", so comparing against them needs equals(),
     * not ==.
     */
    final static String SERVICE_TEXT = "2";
    final static String SERVICE_VIDEO = "3";
    final static String SERVICE_CALL = "1";
    /**
     * The int codes 401 and 406 to 412 are all distinct; a new one needs a value outside that set.
     */
    final static int PLACE_ORDER = 401;
    final static int END_ORDER = 411;
    final static int END_GTFT = 412;
    final static int PLACE_ORDER_BTN = 406;
    final static int PLACE_ORDER_MORE_BTN = 407;
    final static int GIVE_GIFT_BAG_BTN = 408;
    final static int HINT_ORDER_BTN = 409;
    final static int GIVE_GIFT_BAG = 410;


    void setUserConcernStatus(String status);

    void notFoundUser();

    void setPlaceOrderStatus(int status);

    void conciseView();

    void averagePersonView(ChatBean result);

    void membershipView(ChatBean result);

    void showMainLoading(boolean isShow);

    void setEtContentHint(String text);

    void setTopPromptBg(int resource);

    void setTopPrompt(String service_text);

    void selectPhone();

    void setCallMinPrice(String minPrice);

    void showTopAnimation();

}
