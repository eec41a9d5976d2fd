package com.app.pinealgland.injection.util.network;

/**
 * 接口地址。Every constant is a path relative to the server; callers put NetworkBase.getHost()
 * (or getDOMAIN(), getUpLoadDomain(), getSearchDomain(), which all answer the same configured
 * server) in front of it, or hand it to Retrofit, which resolves it against its base URL.
 * PAY_PROTOCAL alone is a full address. The list endpoints end with "?" because HttpClient.generateUrlSpecial appends "&key=value".
 */
public class HttpUrl {

    //region listener
    public static final String USER_LIST = "listener/userListV26?";
    public static final String LISTENER_LIST = "listener/indexListenerList?";
    public static final String SET_ONLINE = "newUser/setOnline";
    public static final String LISTENERSHARE = "html/share/listenerShare.html";
    public static final String SHARE_LISTENER = "html/share/inviteListener.html";
    public static final String SEARCH_PACKAGE = "search/hotWord?";
    public static final String SEARCH_PERSON_RESPOND = "search/searchRespond";
    //endregion

    //region call
    public static final String AGORA_START_CALL = "agoraDurationV2/startCall";
    public static final String UPDATE_AGORA_TIME = "agoraDurationV2/updateDur";
    public static final String FINISH_ORDER = "agoraDurationV2/finishOrder";
    //endregion

    //region order / pay
    public static final String POST_CreateOrder = "order/createOrder";
    public static final String NEW_POST_CreateOrder = "newOrder/createOrder";
    public static final String PURCHASE_CREATE_ORDER = "package/createOrder";
    public static final String REWARD_ = "order/reward";
    public static final String CHECKORDERPAYSTATUS = "order/checkOrderPayStatus";
    public static final String ORDER_FINISH_QINGSU = "order/finishOrderByBalance";
    public static final String ORDER_GUOBI_FINISH = "order/finishOrderByGuobi";
    public static final String RETURN_SHOW_ORDER = "order/returnShowOrder";
    public static final String GET_BALANCE = "property/getMoney";
    /**
     * 支付协议页，完整地址（PaywayActivity 直接打开它）。
     */
    public static final String PAY_PROTOCAL = NetworkBase.getDOMAIN() + "html/protocol/pay.html";
    public static final String COMBO_ = "html/package/comboIntro.html";
    public static final String DATE_SERVICE = "html/date/dateService.html";
    //endregion

    //region chat
    public static final String CHAT_INFORM = "report/chatInform";
    public static final String GIFT_INFO = "gift/giftList";
    //endregion

    //region upload
    public static final String UPLOAD_IMAGE = "upload/image";
    public static final String UPLOAD_AVATAR = "upload/avatar";
    public static final String UPLOAD_RADIO = "radio/upload";
    public static final String ADD_AUDIO = "voice/introVoice";
    public static final String PUBLISH_VOICE = "topic/sendVoice";
    public static final String RELEASE = "topic/add";
    public static final String PUBLISH_ARTICLE = "topic/addLongTopic";
    public static final String EDIT_ARTICLE = "topic/updateLongTopic";
    public static final String DELETE_THEME = "topic/delTopic?";
    public static final String PHONE_ERROR_LOG = "updateLog/write";
    //endregion

    /**
     * 上传服务器，与接口服务器是同一个配置（NetworkBase）。
     */
    public static String getUpLoadDomain() {
        return NetworkBase.getHost();
    }

    /**
     * 搜索服务器，与接口服务器是同一个配置（NetworkBase）。
     */
    public static String getSearchDomain() {
        return NetworkBase.getHost();
    }
}
