/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method binds one
 * endpoint path to an rx.Observable that runs the call when subscribed. The path is relative to
 * the client's base URL unless a @Url argument supplies it. Almost every call takes its request as
 * a string-keyed map, sent as a form-encoded body (@FieldMap) or as multipart parts (@PartMap).
 * The GET calls instead take a full URL or path values. Each method's return type decides how the
 * body is read: a typed MessageWrapper, a bare entity, a raw MessageWrapper, an org.json
 * JSONObject, a Gson JsonElement, or a retrofit2 Response that also exposes status and headers.
 * Methods share no state and the interface enforces no call order; three path constants near the
 * end hold path strings, two of which feed annotation values.
 */
package com.app.pinealgland.data.remote;

import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.CollectionListEntity;
import com.app.pinealgland.data.entity.CustomerServiceLabel;
import com.app.pinealgland.data.entity.DateInviteBean;
import com.app.pinealgland.data.entity.ExperienceLabelEntity;
import com.app.pinealgland.data.entity.FastigiumPriceEntity;
import com.app.pinealgland.data.entity.GeneralizeDetailsBean;
import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.GuidePicEntity;
import com.app.pinealgland.data.entity.GuoBiCostEntity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessagcancelOnTimeService;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageAuthPic;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.data.entity.MessageCustomergainList;
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageGroupFile;
import com.app.pinealgland.data.entity.MessageGroupSearch;
import com.app.pinealgland.data.entity.MessageHistoryGain;
import com.app.pinealgland.data.entity.MessageListener;
import com.app.pinealgland.data.entity.MessageLiveList;
import com.app.pinealgland.data.entity.MessageLoginData;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageMyNeed;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageNeedIsPaid;
import com.app.pinealgland.data.entity.MessageNeedPlazaDetail;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.entity.MessageNewCustomer;
import com.app.pinealgland.data.entity.MessagePackageSearchHot;
import com.app.pinealgland.data.entity.MessagePraiseTopic;
import com.app.pinealgland.data.entity.MessagePromotionHistoryBean;
import com.app.pinealgland.data.entity.MessageRadioList;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageUserSettingInfo;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;
import com.app.pinealgland.data.entity.MyVoiceListItem;
import com.app.pinealgland.data.entity.NeedPlazaDetailBean;
import com.app.pinealgland.data.entity.PackageBean;
import com.app.pinealgland.data.entity.PacketEntity;
import com.app.pinealgland.data.entity.QuickMatchCountEntity;
import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.data.entity.RechargeBean;
import com.app.pinealgland.data.entity.SignInEntity;
import com.app.pinealgland.data.entity.StandByListenerEntity;
import com.app.pinealgland.data.entity.StoreInfoBean;
import com.app.pinealgland.data.entity.TradeStaticsBean;
import com.app.pinealgland.data.entity.WalletBean;
import com.app.pinealgland.data.entity.WeexBundleBean;
import com.app.pinealgland.entity.ChatLimitBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;
import retrofit2.Response;

import rx.Observable;

import com.google.gson.JsonElement;

/**
 * Retrofit implements this interface at runtime through create(). A method's annotations are
 * parsed when it is first called, or up front if eager validation is on, and a bad combination
 * throws IllegalArgumentException. The client needs an RxJava 1 call adapter to return
 * rx.Observable. Every Observable is cold: each subscription sends a fresh request, and one that
 * is never subscribed sends nothing.
 */
public interface FollowService {

    @FormUrlEncoded
    @POST(value = "newUser/login")
    Observable<MessageWrapper<LoginBean>> login(@FieldMap Map<String, String> parameters);

    /**
     * The result is typed on the body alone. A non-2xx status reaches subscribers as an
     * HttpException through onError, so the wrapper is never delivered in that case. The payload
     * is declared as an org.json JSONObject.
     */
    @FormUrlEncoded
    @POST(value = "newUser/logoutPC")
    Observable<MessageWrapper<JSONObject>> logoutPC(@FieldMap Map<String, String> parameters);

    /**
     * Uses the same path as _follow below. This form yields only the parsed wrapper and reports
     * HTTP failures as errors.
     */
    @FormUrlEncoded
    @POST(value = "follow/myFollow")
    Observable<MessageWrapper<MessageMyFollow>> myFollow(@FieldMap Map<String, String> parameters);

    /**
     * Sends the same request as myFollow, but the result is wrapped in retrofit2.Response. The
     * Observable emits for any HTTP status, including 4xx and 5xx, with code() and headers()
     * readable. It errors only on transport or conversion failure. body() is null when the status
     * is unsuccessful, and the server's content is then in errorBody().
     */
    @FormUrlEncoded
    @POST(value = "follow/myFollow")
    Observable<Response<MessageWrapper<MessageMyFollow>>> _follow(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "follow/myFan")
    Observable<MessageWrapper<MessageMyFans>> myFans(@FieldMap Map<String, String> parameters);

    /**
     * Returns a bare JSONObject with no MessageWrapper, so callers read fields by name. If no
     * registered converter can produce JSONObject, Retrofit throws IllegalArgumentException when
     * the method is first called. The same holds for every JSONObject method here.
     */
    @FormUrlEncoded
    @POST(value = "store/storeList")
    Observable<JSONObject> workRoomList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/storeUserCard")
    Observable<JSONObject> workRoomCard(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/showStoreGain")
    Observable<JSONObject> workRoomEarnings(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/applyStoreGain")
    Observable<JSONObject> workRoomEarningsApply(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/editMemberScale")
    Observable<JSONObject> workRoomEditMemberScale(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/storeMemberGain")
    Observable<JSONObject> workRoomMonthEarnings(@FieldMap Map<String, String> parameters);

    /**
     * Reuses MessageMyFollow for a different path, so the two follow lists must keep the same JSON
     * shape for one entity class to parse both.
     */
    @FormUrlEncoded
    @POST(value = "follow/myStoreFollow")
    Observable<MessageWrapper<MessageMyFollow>> myFollowStore(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "assistant/list")
    Observable<MessageWrapper<MessageAssitant>> assistantList(@FieldMap Map<String, String> parameters);

    /**
     * The payload is typed as Object, so the converter is given no target shape. Callers rely on
     * the wrapper's own fields rather than on typed data.
     */
    @FormUrlEncoded
    @POST(value = "assistant/change")
    Observable<MessageWrapper<Object>> assitant(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "assistant/audit")
    Observable<MessageWrapper<Object>> setAudit(@FieldMap Map<String, String> parameters);

    /**
     * follow/del is declared twice. This method parses the reply into MessageWrapper<Object>,
     * while cancelFocusUser below parses it as a plain JSONObject. The requests are identical, so
     * pick by how the result is read.
     */
    @FormUrlEncoded
    @POST(value = "follow/del")
    Observable<MessageWrapper<Object>> unFollow(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "follow/del")
    Observable<JSONObject> cancelFocusUser(@FieldMap Map<String, String> parameters);

    /**
     * follow/add is also declared twice: this method returns a JSONObject, and follow further down
     * returns MessageWrapper<Object> for the same request.
     */
    @FormUrlEncoded
    @POST(value = "follow/add")
    Observable<JSONObject> focusUser(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "follow/doStore")
    Observable<MessageWrapper<Object>> followStore(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "follow/add")
    Observable<MessageWrapper<Object>> follow(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/customerGainList")
    Observable<MessageWrapper<MessageCustomergainList>> customerGainList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/myGiftV16")
    Observable<MessageWrapper<MessageGift>> myGift(@FieldMap Map<String, String> parameters);

    /**
     * List payload: the wrapper's data must be a JSON array. Retrofit hands the converter the full
     * generic type from the signature, so each element is read as a MessagePromotionHistoryBean.
     */
    @FormUrlEncoded
    @POST(value = "promotion/promotionLogList")
    Observable<MessageWrapper<List<MessagePromotionHistoryBean>>> promotionList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/myHistoryGain")
    Observable<MessageWrapper<MessageHistoryGain>> myHistoryGain(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/checkStatus")
    Observable<MessageWrapper<MessageMine>> checkStatus(@FieldMap Map<String, String> parameters);

    /**
     * Shares the PackageBean result type with getPackageCategoryList and getCollectionList. A
     * change to that entity affects the parsing of all three paths.
     */
    @FormUrlEncoded
    @POST(value = "package/packageList")
    Observable<MessageWrapper<PackageBean>> packageList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/packageListByCate")
    Observable<MessageWrapper<PackageBean>> getPackageCategoryList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/getCate")
    Observable<MessageWrapper<MessageCate>> fetchCate(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/getPackage")
    Observable<MessageWrapper<MessageComboInfo>> getComboInfo(@FieldMap Map<String, String> parameters);

    /**
     * Reads back only as JSONObject, while getComboInfo above reads the same area into
     * MessageComboInfo. Keep the field names in the sent map aligned with what that read returns.
     */
    @FormUrlEncoded
    @POST(value = "package/setPackage")
    Observable<JSONObject> setComboInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/checkPackage")
    Observable<JSONObject> checkPackage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/myListener")
    Observable<JSONObject> myListener(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/listV2")
    Observable<MessageWrapper<MessageNeedPlazaItem>> needPlaza(@FieldMap Map<String, String> parameters);

    /**
     * myPostNeed and myAnswerNeed (next) post to different paths but parse into the same
     * MessageMyNeed type.
     */
    @FormUrlEncoded
    @POST(value = "demand/myV2")
    Observable<MessageWrapper<MessageMyNeed>> myPostNeed(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/myCommentList")
    Observable<MessageWrapper<MessageMyNeed>> myAnswerNeed(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/unfinishedOrder")
    Observable<JSONObject> unfinishedEarnings(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/gainView")
    Observable<JSONObject> loadEarningsDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/applyGainDetail")
    Observable<JSONObject> balanceProgress(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/applyGain")
    Observable<JSONObject> extractCash(@FieldMap Map<String, String> parameters);

    /**
     * commentListV2 and commentListV3 (next) map into different entity classes,
     * MessageNeedPlazaDetail and NeedPlazaDetailBean. Each path must stay paired with its own
     * type.
     */
    @FormUrlEncoded
    @POST(value = "demand/commentListV2")
    Observable<MessageWrapper<MessageNeedPlazaDetail>> needPlazaDetail(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/commentListV3")
    Observable<MessageWrapper<NeedPlazaDetailBean>> needPlazaDetailV3(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "remark/myTag")
    Observable<JSONObject> loadClientTagInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "remark/orderRemarkList")
    Observable<JSONObject> loadClientRemarkInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "report/chatReportConfig")
    Observable<JSONObject> loadComplainInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/myClient")
    Observable<JSONObject> loadMyClientsList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/clientCard")
    Observable<JSONObject> clientCard(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/delMyListener")
    Observable<JSONObject> deleteMyListener(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/delClient")
    Observable<JSONObject> deleteClientsList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "report/ChatReport")
    Observable<JSONObject> report(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST
    Observable<MessageWrapper<ArrayList<MessageAuthPic>>> fetchAuthenticationPicList(@Url String url, @FieldMap Map<String, String> parameters);

    @Multipart
    @POST(value = "remark/addOrderRemark")
    Observable<JSONObject> addClientRemark(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "remark/delOrderRemark")
    Observable<JSONObject> deleteClientRemark(@FieldMap Map<String, String> parameters);

    /**
     * The wrapper's data is a bare JSON array of visitors here, not an object holding a list.
     */
    @FormUrlEncoded
    @POST(value = "userZone/visitor")
    Observable<MessageWrapper<List<MessageMyVisitor>>> myVisitor(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "userZone/visitZone")
    Observable<JSONObject> userHome(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "feedback/add")
    Observable<JSONObject> feedback(@FieldMap Map<String, String> parameters);

    /**
     * The account-binding group that follows (verify, set password, bind, unbind, find back,
     * logout) takes every input as string fields. Any codes or identifiers must already be strings
     * in the map.
     */
    @FormUrlEncoded
    @POST(value = "loginSetting/getInfo")
    Observable<MessageWrapper<MessageAccountBindInfo>> fetchAccountBindInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/showGainV2")
    Observable<JSONObject> earnings(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "report/demandReport")
    Observable<MessageWrapper<Object>> reportNeed(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/commentIsPay")
    Observable<MessageWrapper<MessageNeedIsPaid>> needIsPaid(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "user/sendMobileMsg")
    Observable<MessageWrapper<Object>> getValidCode(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "user/checkMobileCode")
    Observable<MessageWrapper<Object>> validCode(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/verifyPwd")
    Observable<MessageWrapper<Object>> verifyPwd(@FieldMap Map<String, String> parameters);

    /**
     * loginSetting/setPwd is declared again as confirmPassWord below, with the same
     * MessageWrapper<Object> result. The two methods send identical requests.
     */
    @FormUrlEncoded
    @POST(value = "loginSetting/setPwd")
    Observable<MessageWrapper<Object>> setAccountPassWord(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/loginVerify")
    Observable<MessageWrapper<MessageLoginData>> loginSNS(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/toBind")
    Observable<MessageWrapper<Object>> bindSNS(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/unBind")
    Observable<MessageWrapper<Object>> unbindSNS(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/findBack")
    Observable<MessageWrapper<Object>> findWithSNS(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/logout")
    Observable<MessageWrapper<Object>> logoutSNS(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "loginSetting/setPwd")
    Observable<MessageWrapper<Object>> confirmPassWord(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "user/SendMobileVoiceMsg")
    Observable<MessageWrapper<Object>> getVoiceCode(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/getListUid")
    Observable<JSONObject> getRandomUid(@FieldMap Map<String, String> parameters);

    /**
     * GET to a caller-supplied URL, with no body, so every parameter must be encoded into the URL.
     * The Cache-Control: no-cache request header makes an HTTP cache, if the client has one, go to
     * the server rather than serve a stored copy.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<JSONObject> getWithUrl(@Url String url);

    /**
     * Same dynamic GET shape as getWithUrl but without the no-cache header. A configured cache may
     * answer from a stored response if the server's caching headers allow it.
     */
    @GET
    Observable<JSONObject> analysisApplication(@Url String url);

    /**
     * Returns a raw MessageWrapper, so the payload type is left unbound and only the wrapper's
     * fields are dependable. Because it is a GET, the target must be built into the URL.
     */
    @GET
    Observable<MessageWrapper> deleteTheme(@Url String url);

    @FormUrlEncoded
    @POST(value = "newUser/getCustomerServiceLabel")
    Observable<MessageWrapper<List<CustomerServiceLabel>>> getCustomerServiceLabel(@FieldMap Map<String, String> parameters);

    /**
     * Raw MessageWrapper result. Callers check the wrapper's status fields rather than reading
     * typed data.
     */
    @FormUrlEncoded
    @POST(value = "newUser/customerServiceEvaluate")
    Observable<MessageWrapper> submitServiceEvaluate(@FieldMap Map<String, String> parameters);

    /**
     * A multipart upload that reads back as a plain JSONObject. Contrast uploadCustomerService
     * with the typed uploads further down.
     */
    @Multipart
    @POST(value = "newUser/uploadCustomerService")
    Observable<JSONObject> uploadCustomerService(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "newOrder/getOrderInfoV2")
    Observable<MessageWrapper<MessageCallOrder>> getCallOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST
    Observable<JSONObject> showOrder(@Url String url, @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/getFastigiumPrice")
    Observable<MessageWrapper<FastigiumPriceEntity>> getFastigiumPrice(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/storeInfo")
    Observable<MessageWrapper<StoreInfoBean>> getStoreInfo(@FieldMap Map<String, String> parameters);


    /**
     * The whole response body maps straight onto ExperienceLabelEntity with no MessageWrapper
     * around it. That entity must therefore model the envelope fields itself.
     */
    @FormUrlEncoded
    @POST(value = "newUser/getDefaultUndergo")
    Observable<ExperienceLabelEntity> getExperienceLabelList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/memberList")
    Observable<JSONObject> getMemberList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/memberSetting")
    Observable<JSONObject> loadMemberInfo(@FieldMap Map<String, String> parameters);

    /**
     * searchListener and getSearchTag (next) both take their endpoint from the caller. The same
     * method can therefore hit different search paths with one form-field map.
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> searchListener(@Url String url, @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST
    Observable<JSONObject> getSearchTag(@Url String url, @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/search")
    Observable<MessageWrapper<MessageSearchWorkRoom>> searchWorkRoomMember(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/removeMember")
    Observable<JSONObject> removeMember(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/inviteMemberV2")
    Observable<JSONObject> inviteMember(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/recommendMember")
    Observable<JSONObject> recommendMember(@FieldMap Map<String, String> parameters);

    /**
     * The store verification calls return MessageWrapper<Object>, so a result is read from the
     * wrapper's status. applyLeaveVerity and applyLeave instead carry a JSONObject payload.
     */
    @FormUrlEncoded
    @POST(value = "store/scaleVerifyV2")
    Observable<MessageWrapper<Object>> isAgreeAdjustScale(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/editMemberScale")
    Observable<JSONObject> updateScale(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/applyVerify")
    Observable<MessageWrapper<Object>> isJoinWorkRoom(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/inviteVerify")
    Observable<MessageWrapper<Object>> isBeJoinWorkRoom(@FieldMap Map<String, String> parameters);

    /**
     * Payload typed as JSONObject inside the wrapper. Its contents are read by key after the
     * converter builds it.
     */
    @FormUrlEncoded
    @POST(value = "store/applyLeaveVerify")
    Observable<MessageWrapper<JSONObject>> applyLeaveVerity(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/applyLeave")
    Observable<MessageWrapper<JSONObject>> applyLeave(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/canApplyListener")
    Observable<JSONObject> canApplyListener(@FieldMap Map<String, String> parameters);

    /**
     * Despite the upload-like path, this is a form-encoded POST. It sends only string fields, no
     * file parts.
     */
    @FormUrlEncoded
    @POST(value = "newUser/UploadIdentityPicV3Action")
    Observable<JSONObject> getCertificateList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/applyListenerV3")
    Observable<JSONObject> applyListener(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/applyView")
    Observable<MessageWrapper<MessageRefund>> applyProgress(@FieldMap Map<String, String> parameters);

    /**
     * The order calls from createOrder to orderList all return bare JSONObject. Any status or
     * error field has to be read from the JSON by key.
     */
    @FormUrlEncoded
    @POST(value = "order/CreateOrder")
    Observable<JSONObject> createOrder(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded
    @POST(value = "newOrder/getListenerPrice")
    Observable<JSONObject> checkOrderInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "order/orderFinishV12")
    Observable<JSONObject> orderFinish(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/cancelOrder")
    Observable<JSONObject> cancelOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/orderPause")
    Observable<JSONObject> orderOperate(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/modifyOrderPrice")
    Observable<JSONObject> updateOrderPrice(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/checkOrderPayStatus")
    Observable<JSONObject> checkOrderPayStatus(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/orderListV15")
    Observable<JSONObject> orderList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/orderView")
    Observable<JSONObject> getOrderInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/getPraiseTime")
    Observable<JSONObject> getPraiseTime(@FieldMap Map<String, String> parameters);

    /**
     * Raw MessageWrapper result, as with deleteTheme. The deletion's outcome comes from the
     * wrapper's own fields.
     */
    @FormUrlEncoded
    @POST(value = "newOrder/orderInfoDel")
    Observable<MessageWrapper> deleteOrderInfo(@FieldMap Map<String, String> parameters);

    /**
     * refundDetails reuses MessageRefund, the same type applyProgress parses. Both paths must keep
     * a compatible JSON shape.
     */
    @FormUrlEncoded
    @POST(value = "newOrder/refundView")
    Observable<MessageWrapper<MessageRefund>> refundDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/refundVerify")
    Observable<MessageWrapper<Object>> setRefund(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/cancelRefun")
    Observable<MessageWrapper<Object>> cancelRefun(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/addV16")
    Observable<JSONObject> addNeed(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/delete")
    Observable<MessageWrapper<Object>> deleteNeed(@FieldMap Map<String, String> parameters);

    /**
     * Raw MessageWrapper result for a form POST. No payload type is bound.
     */
    @FormUrlEncoded
    @POST(value = "newUser/guideStoreComment")
    Observable<MessageWrapper> getTicket(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded
    @POST(value = "newUser/serviceAutoResponse")
    Observable<JSONObject> autoResponse(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/checkLoginToken")
    Observable<JSONObject> checkLoginState(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/sentSysMsg")
    Observable<JSONObject> getSystemConversation(@FieldMap Map<String, String> parameters);

    /**
     * List payload: each array element is read as a RechargeBean.
     */
    @FormUrlEncoded
    @POST(value = "newOrder/rechargeOptions")
    Observable<MessageWrapper<List<RechargeBean>>> getPriceList(@FieldMap Map<String, String> parameters);

    /**
     * checkIn and checkInPacket (next) parse into their own entities, SignInEntity and
     * PacketEntity, each wrapped in MessageWrapper.
     */
    @FormUrlEncoded
    @POST(value = "checkIn/add")
    Observable<MessageWrapper<SignInEntity>> checkIn(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "checkIn/sendPacket")
    Observable<MessageWrapper<PacketEntity>> checkInPacket(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "checkIn/activityPacket")
    Observable<JSONObject> shareSuccess(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "userZone/countShare")
    Observable<JSONObject> shareCount(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/myCoupon")
    Observable<JSONObject> checkDemand(@FieldMap Map<String, String> parameters);

    /**
     * Parses the body directly into MessageBean with no wrapper. setWorkTime, checkInOrOut,
     * getRank and uploadErroLog use the same direct type.
     */
    @FormUrlEncoded
    @POST(value = "demand/setIsGoodComment")
    Observable<MessageBean> setGoodComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/setWorkTime")
    Observable<MessageBean> setWorkTime(@FieldMap Map<String, String> parameters);

    /**
     * The whole body maps onto MessageServiceStatistics, so that class has to carry any envelope
     * fields as well as the data.
     */
    @FormUrlEncoded
    @POST(value = "store/serviceQualityStat")
    Observable<MessageServiceStatistics> serviceQualityStatistics(@FieldMap Map<String, String> parameters);

    /**
     * Reuses the nested MessageMyFans.ListBean as the list element. Its fields must also match the
     * elements this path returns.
     */
    @FormUrlEncoded
    @POST(value = "property/winCustomerList")
    Observable<MessageWrapper<List<MessageMyFans.ListBean>>> winCustomerList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/winCustomerView")
    Observable<MessageWrapper<MessageNewCustomer>> winCustomerView(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/winCustomerSwitch")
    Observable<JSONObject> winCustomerSwitch(@FieldMap Map<String, String> parameters);

    /**
     * orderTurn and transOrder (next) both post to newOrder paths and return JSONObject. The
     * transOrderRespond and beginTransOrder calls further down use wrapped types.
     */
    @FormUrlEncoded
    @POST(value = "newOrder/canITransOrder")
    Observable<JSONObject> orderTurn(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/transOrder")
    Observable<JSONObject> transOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "search/createSearchOrder")
    Observable<JSONObject> createSearchOrder(@FieldMap Map<String, String> parameters);

    /**
     * The search group differs in result type: getSearchCount and startQuickSearch are typed,
     * fastSearchRespond wraps a JSONObject, and createSearchOrder and fastSearchCommit return bare
     * JSONObject.
     */
    @FormUrlEncoded
    @POST(value = "search/getSearchCount")
    Observable<MessageWrapper<QuickMatchCountEntity>> getSearchCount(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "search/fastSearch")
    Observable<MessageWrapper<QuickMatchEntity>> startQuickSearch(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "search/fastSearchRespond")
    Observable<MessageWrapper<JSONObject>> fastSearchRespond(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/listenerSignaling")
    Observable<JSONObject> callError(@FieldMap Map<String, String> parameters);

    /**
     * switchFastigium and setFastigiumPrice return raw MessageWrapper, while setFastTime returns
     * JSONObject. How each result is checked differs accordingly.
     */
    @FormUrlEncoded
    @POST(value = "newUser/listenerSetFastigium")
    Observable<MessageWrapper> switchFastigium(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/setFastigiumPrice")
    Observable<MessageWrapper> setFastigiumPrice(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/setFastigiumTime")
    Observable<JSONObject> setFastTime(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "search/fastSearchCommit")
    Observable<JSONObject> fastSearchCommit(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/getServiceCharge")
    Observable<JSONObject> getServiceCharge(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/debit")
    Observable<MessageWrapper<MessageDebitRecords>> debitRecords(@FieldMap Map<String, String> parameters);

    /**
     * Returns a Gson JsonElement, so the body is kept as a generic JSON tree: object, array or
     * primitive. The caller inspects its shape at runtime instead of relying on a fixed type.
     */
    @FormUrlEncoded
    @POST(value = "service/kefuEvaluate")
    Observable<JsonElement> evaResponse(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "demand/addClient")
    Observable<MessageWrapper<Object>> addClient(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "property/myGainListV17")
    Observable<JSONObject> myGainList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/followCard")
    Observable<JSONObject> focusCard(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/applyMemberV2")
    Observable<JSONObject> applyJoinWorkRoom(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/workCheck")
    Observable<MessageBean> checkInOrOut(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/getRank")
    Observable<MessageBean> getRank(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/getDailyTest")
    Observable<JSONObject> getDailyTest(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/voiceCourseList")
    Observable<JSONObject> getVoiceCourseList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/searchDailyTest")
    Observable<JSONObject> searchPsychology(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "voiceCourse/delete")
    Observable<JSONObject> deleteVoiceCurse(@FieldMap Map<String, String> parameters);

    /**
     * Multipart upload whose path is a literal string. It equals the uploadRadio constant declared
     * further down.
     */
    @Multipart
    @POST(value = "radio/upload")
    Observable<MessageWrapper<Object>> uploadRadio(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "radio/myList")
    Observable<MessageWrapper<MessageRadioList>> fetchRadioList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "radio/delMine")
    Observable<MessageWrapper<Object>> deleteRadio(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/viewArticleById")
    Observable<JSONObject> getArticleInfo(@FieldMap Map<String, String> parameters);

    /**
     * topic/addComment is declared twice. articleComment returns a JSONObject and addMoodComment
     * returns MessageWrapper<Object>, for the same request shape.
     */
    @FormUrlEncoded
    @POST(value = "topic/addComment")
    Observable<JSONObject> articleComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/addComment")
    Observable<MessageWrapper<Object>> addMoodComment(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded
    @POST(value = "newUser/auditInvite")
    Observable<MessageWrapper<JSONObject>> auditInvite(@FieldMap Map<String, String> parameters);

    /**
     * newUser/getListenerEditInfo is also declared as fetchSettingUserInfo further down. That
     * method parses the same reply into MessageUserSettingInfo instead of JSONObject.
     */
    @FormUrlEncoded
    @POST(value = "newUser/getListenerEditInfo")
    Observable<JSONObject> loadListenerSettingsInfo(@FieldMap Map<String, String> parameters);

    /**
     * Multipart rather than form-encoded, so every field, text included, must be wrapped in a
     * RequestBody before it goes in the map.
     */
    @Multipart
    @POST(value = "demand/addComment")
    Observable<JSONObject> addNeedPlazaDetailComment(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "voice/introVoice")
    Observable<MessageWrapper<Object>> uploadVoice(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "topic/sendVoice")
    Observable<MessageWrapper<Object>> publishVoice(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "newOrder/orderCurrent")
    Observable<JSONObject> refreshOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/cancelListener")
    Observable<JSONObject> cancelListener(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/auditCancel")
    Observable<JSONObject> auditCancel(@FieldMap Map<String, String> parameters);

    /**
     * editTag and editTagV2 (next) take the same inputs and return the same
     * MessageWrapper<JSONObject> type, but go to separate paths.
     */
    @FormUrlEncoded
    @POST(value = "newUser/editTag")
    Observable<MessageWrapper<JSONObject>> editTag(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/editTagV2")
    Observable<MessageWrapper<JSONObject>> editTagV2(@FieldMap Map<String, String> parameters);

    /**
     * tuohnLogin returns a bare JSONObject. Any token in the reply is read by key.
     */
    @FormUrlEncoded
    @POST(value = "newUser/getTalkHuntToken")
    Observable<JSONObject> tuohnLogin(@FieldMap Map<String, String> parameters);

    /**
     * The path comes from the uploadIDCard constant declared below. Using it before its
     * declaration is legal because annotation values accept compile-time constants, and this is
     * one.
     */
    @Multipart
    @POST(value = uploadIDCard)
    Observable<MessageWrapper<Object>> uploadIDCard(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "newUser/getUserUndergo")
    Observable<MessageWrapper<MessagePraiseTopic>> fetchPariseTopic(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/praiseUserUndergo")
    Observable<MessageWrapper> pariseUserUndergo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/editExperience")
    Observable<MessageWrapper<JSONObject>> editExperience(@FieldMap Map<String, String> parameters);

    /**
     * startSearch and startSearchV4 (next) return JSONObject from separate paths. The result type
     * gives no check that their fields match.
     */
    @FormUrlEncoded
    @POST(value = "search/searchSynV3")
    Observable<JSONObject> startSearch(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "search/searchSynV4")
    Observable<JSONObject> startSearchV4(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/updateApp")
    Observable<JSONObject> checkAppUpdate(@FieldMap Map<String, String> parameters);


    public static final String uploadAvatar = "user/UploadUserPic";
    public static final String uploadIDCard = "newUser/uploadIdentityPicV3";
    public static final String uploadRadio = "radio/upload";

    /**
     * Uses the uploadAvatar constant as its path but is form-encoded, not multipart. Everything
     * sent must fit into string fields.
     */
    @FormUrlEncoded
    @POST(value = uploadAvatar)
    Observable<MessageWrapper<Object>> uploadAvatar(@FieldMap Map<String, String> parameters);


    /**
     * Dynamic-URL multipart upload. uploadImage and uploadFileResultWrapper (next) have identical
     * signatures and MessageWrapper<Object> results. uploadFile returns JSONObject instead.
     */
    @Multipart
    @POST
    Observable<MessageWrapper<Object>> uploadImage(@Url String url, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST
    Observable<MessageWrapper<Object>> uploadFileResultWrapper(@Url String url, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST
    Observable<JSONObject> uploadFile(@Url String url, @PartMap Map<String, RequestBody> parts);

    /**
     * The part values are Strings, not RequestBody. Retrofit runs each through the client's
     * request-body converter to build the part content, so the bytes sent depend on that
     * converter.
     */
    @Multipart
    @POST
    Observable<MessageWrapper<Object>> uploadFileWithString(@Url String url, @PartMap Map<String, String> parts);

    /**
     * uploadID and uploadNewID (next) post multipart parts to two withdraw paths, and both return
     * MessageWrapper<Object>.
     */
    @Multipart
    @POST(value = "withdraw/uploadIdentityPic3")
    Observable<MessageWrapper<Object>> uploadID(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "withdraw/uploadIdentityPic")
    Observable<MessageWrapper<Object>> uploadNewID(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "user/uploadCoverPic")
    Observable<MessageWrapper<Object>> uploadCoverPic(@PartMap Map<String, RequestBody> parts);

    /**
     * The call-tracking group spans three path prefixes, agoraDurationV2, agoraDuration and
     * newOrder, each with its own finishOrder. Pick the method by its path, not by its name.
     */
    @FormUrlEncoded
    @POST(value = "agoraDurationV2/startCall")
    Observable<MessageWrapper<Object>> startAgoraCall(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "agoraDurationV2/updateDur")
    Observable<JSONObject> updateAgoraCallTime(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/analiseCallDuration")
    Observable<JSONObject> analiseCallDuration(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "agoraDurationV2/finishOrder")
    Observable<JSONObject> updateOrderStatus(@FieldMap Map<String, String> parameters);

    /**
     * The wallet data arrives typed as WalletBean. getTradeDataStatics (next) parses its array
     * into TradeStaticsBean elements.
     */
    @FormUrlEncoded
    @POST(value = "property/myPropertyV18")
    Observable<MessageWrapper<WalletBean>> getWalletData(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/tradeDataStatics")
    Observable<MessageWrapper<List<TradeStaticsBean>>> getTradeDataStatics(@FieldMap Map<String, String> parameters);

    /**
     * Multipart upload that answers with a bare JSONObject.
     */
    @Multipart
    @POST(value = "newUser/orderLog")
    Observable<JSONObject> uploadCallLog(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "User/GetUserMoney")
    Observable<JSONObject> getUserMoney(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "agoraDuration/finishOrder")
    Observable<MessageWrapper<JSONObject>> endOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/finishOrder")
    Observable<JSONObject> newEndOrder(@FieldMap Map<String, String> parameters);

    /**
     * applyEndOrder, respondEndOrder and noticeServersReceiveEndOrderCMD post to separate newOrder
     * paths. All three return JSONObject, so each result is read by key.
     */
    @FormUrlEncoded
    @POST(value = "newOrder/applyFinishOrder")
    Observable<JSONObject> applyEndOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/finishOrderVerify")
    Observable<JSONObject> respondEndOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/checkCmdReceive")
    Observable<JSONObject> noticeServersReceiveEndOrderCMD(@FieldMap Map<String, String> parameters);

    /**
     * comment/add returns a JSONObject, while addDialogCommentV2 (next) returns a raw
     * MessageWrapper. The two results are checked differently.
     */
    @FormUrlEncoded
    @POST(value = "comment/add")
    Observable<JSONObject> addDialogComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/addV2")
    Observable<MessageWrapper> addDialogCommentV2(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/addEncourage")
    Observable<MessageWrapper<JSONObject>> addEncourageComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "report/liveReport")
    Observable<JSONObject> radioRoomReport(@FieldMap Map<String, String> parameters);

    /**
     * getConsumeList and getRechargeList (next) share GuoBiCostEntity, so both paths must return
     * the same JSON shape.
     */
    @FormUrlEncoded
    @POST(value = "gold/consumeList")
    Observable<MessageWrapper<GuoBiCostEntity>> getConsumeList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "gold/rechargeList")
    Observable<MessageWrapper<GuoBiCostEntity>> getRechargeList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/msgEncourage")
    Observable<MessageWrapper<MessageEncourage>> judgementEncourage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chatGroup/my")
    Observable<MessageWrapper<GroupBean>> getGroupInfo(@FieldMap Map<String, String> parameters);

    /**
     * ArrayList payload: each element is read as a MessageGroupFile, and the caller gets a mutable
     * list type.
     */
    @FormUrlEncoded
    @POST(value = "chatGroup/uploadList")
    Observable<MessageWrapper<ArrayList<MessageGroupFile>>> fetchGroupFileList(@FieldMap Map<String, String> parameters);

    @Multipart
    @POST(value = "chatGroup/uploadFile")
    Observable<MessageWrapper<Object>> uploadGroupFile(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "chatGroup/deleteUpload")
    Observable<MessageWrapper<Object>> deleteUploadGroupFile(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chatGroup/audit")
    Observable<MessageWrapper<Object>> setGroup(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chatGroup/apply")
    Observable<MessageWrapper<Object>> joinGroup(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "userZone/addZoneComment")
    Observable<MessageWrapper<Object>> addComment(@FieldMap Map<String, String> parameters);

    /**
     * Five list calls here share MessageMyEncourage as the payload: fetchMyEncourage,
     * fetchPublicClassComment, fetchMyEvaluate, fetchMyEvaluateV3 and getUserCommentList. A change
     * to that entity affects the parsing of all five paths.
     */
    @FormUrlEncoded
    @POST(value = "comment/myEncourage")
    Observable<MessageWrapper<MessageMyEncourage>> fetchMyEncourage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "live/commentList")
    Observable<MessageWrapper<MessageMyEncourage>> fetchPublicClassComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/listByThemeV2")
    Observable<MessageWrapper<MessageMyEncourage>> fetchMyEvaluate(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/listByThemeV3")
    Observable<MessageWrapper<MessageMyEncourage>> fetchMyEvaluateV3(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "comment/listByScore")
    Observable<MessageWrapper<MessageMyEncourage>> getUserCommentList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "zhibo/getAudio")
    Observable<MessageWrapper<MessageAudioInfo>> fetchAudioInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/commentList")
    Observable<MessageWrapper<MessageAudioComment>> fetchAudioComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/getPageV19")
    Observable<JSONObject> getFaXianPageInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "radio/homePageV2")
    Observable<JSONObject> speechHome(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "radio/praise")
    Observable<MessageWrapper<JSONObject>> radioHandUp(@FieldMap Map<String, String> parameters);

    /**
     * fetchSettingUserSleepTime reads into MessageUserSleepTime. The matching write,
     * setUserSleepTime below, returns only a JSONObject.
     */
    @FormUrlEncoded
    @POST(value = "newUser/getUserRest")
    Observable<MessageWrapper<MessageUserSleepTime>> fetchSettingUserSleepTime(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/getListenerEditInfo")
    Observable<MessageWrapper<MessageUserSettingInfo>> fetchSettingUserInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/setUserRestTimeV2")
    Observable<JSONObject> setUserSleepTime(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "store/storeZone")
    Observable<JSONObject> getSpaceDetails(@FieldMap Map<String, String> parameters);

    /**
     * updateWorkRoomIntro and submitWorkRoomIntro (next) are both multipart with bare JSONObject
     * results. Every text field must be a RequestBody part.
     */
    @Multipart
    @POST(value = "store/editStoreInfo")
    Observable<JSONObject> updateWorkRoomIntro(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "store/apply")
    Observable<JSONObject> submitWorkRoomIntro(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "topic/add")
    Observable<JSONObject> sendFelling(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "user/editApplyInfoV2")
    Observable<JSONObject> listenerSettings(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/iMRequest")
    Observable<JSONObject> imListener(@FieldMap Map<String, String> parameters);

    /**
     * onCallSline, onCallonReceived and iscallComplain all return MessageWrapper<Object>. Only the
     * wrapper's status fields carry a result.
     */
    @FormUrlEncoded
    @POST(value = "neteaseV2/startCall")
    Observable<MessageWrapper<Object>> onCallSline(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/callStatistics")
    Observable<MessageWrapper<Object>> onCallonReceived(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/callComplain")
    Observable<MessageWrapper<Object>> iscallComplain(@FieldMap Map<String, String> parameters);

    /**
     * Collected messages parse into CollectionListEntity. The add, delete and exists calls that
     * follow return raw MessageWrapper.
     */
    @FormUrlEncoded
    @POST(value = "chat/imCollectList")
    Observable<MessageWrapper<CollectionListEntity>> getAllCollection(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chat/imAdd")
    Observable<MessageWrapper> collectMessage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chat/imDelete")
    Observable<MessageWrapper> deleteMessage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chat/imCollectIsExist")
    Observable<MessageWrapper> queryCollectExist(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/collectErr")
    Observable<MessageWrapper<JSONObject>> payError(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/getRecommendPage")
    Observable<JSONObject> recommendPage(@FieldMap Map<String, String> parameters);

    /**
     * Dynamic GET with Cache-Control: max-age=300 on the request. A configured OkHttp cache may
     * serve a stored response up to 300 seconds (five minutes) old without contacting the server.
     */
    @GET
    @Headers("Cache-Control: max-age=300")
    Observable<MessageWrapper<MessageListener>> getListenerList(@Url String url);

    /**
     * The no-cache header forces a network check when a cache exists. indexistenerList yields
     * JSONObject, while getListenerListWithoutCache (next) yields the typed listener list.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<JSONObject> indexistenerList(@Url String url);

    /**
     * Same dynamic GET and result type as getListenerList but with no-cache. Use it when a list up
     * to 300 seconds old is not acceptable.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<MessageWrapper<MessageListener>> getListenerListWithoutCache(@Url String url);

    @FormUrlEncoded
    @POST(value = "userZone/zoneCommentList")
    Observable<MessageWrapper<MessageZoneComment>> zoneCommentList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "radio/intoRadio")
    Observable<JSONObject> radioRoom(@FieldMap Map<String, String> parameters);

    /**
     * getAdvanceList and getLiveList (next) post to separate live paths but parse into the same
     * MessageLiveList.
     */
    @FormUrlEncoded
    @POST(value = "live/foreshow")
    Observable<MessageWrapper<MessageLiveList>> getAdvanceList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "live/foreshowV16")
    Observable<MessageWrapper<MessageLiveList>> getLiveList(@FieldMap Map<String, String> parameters);

    /**
     * changePhoneNum and detachPhone (next) return MessageWrapper<Object>. Success is read from
     * the wrapper alone.
     */
    @FormUrlEncoded
    @POST(value = "user/editMobile")
    Observable<MessageWrapper<Object>> changePhoneNum(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "user/delMobile")
    Observable<MessageWrapper<Object>> detachPhone(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "remark/tagManage")
    Observable<JSONObject> upLoadTag(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/subjectSet")
    Observable<JSONObject> subjectSet(@FieldMap Map<String, String> parameters);

    /**
     * The promotion settings calls (load, upload, and its second path) all return bare JSONObject.
     */
    @FormUrlEncoded
    @POST(value = "promotion/promotionSetting")
    Observable<JSONObject> loadGeneralizeSettingsInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/promotionAudit")
    Observable<JSONObject> uploadGeneralizeSettingsInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/promotionAuditV2")
    Observable<JSONObject> uploadGeneralizeSettingsInfoV2(@FieldMap Map<String, String> parameters);

    /**
     * The only typed call in this promotion group: the log view parses into GeneralizeDetailsBean.
     */
    @FormUrlEncoded
    @POST(value = "promotion/promotionLogView")
    Observable<MessageWrapper<GeneralizeDetailsBean>> uploadGeneralizeDetailsInfo(@FieldMap Map<String, String> parameters);

    /**
     * Multipart upload with a JSONObject result. Certificate parts must be built as RequestBody
     * values.
     */
    @Multipart
    @POST(value = "promotion/uploadCertificate")
    Observable<JSONObject> uploadCertificate(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "promotion/myPromotion")
    Observable<JSONObject> loadGeneralizeInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/promotionSwitch")
    Observable<JSONObject> generalizeStartOrPause(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/getRank")
    Observable<JSONObject> getPromotionRank(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/rechargeView")
    Observable<JSONObject> loadGeneralizeTopUpInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/focusHomePage")
    Observable<JSONObject> focusHomePage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "notice/noticeV3")
    Observable<JSONObject> chatNotice(@FieldMap Map<String, String> parameters);

    /**
     * The guide picture data parses into GuidePicEntity inside the wrapper.
     */
    @FormUrlEncoded
    @POST(value = "newUser/guidePic")
    Observable<MessageWrapper<GuidePicEntity>> getGuidePic(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/getLongTopic")
    Observable<JSONObject> loadArticle(@FieldMap Map<String, String> parameters);

    /**
     * publishArticle and EditArticle (next) are both multipart, on separate topic paths, with
     * JSONObject results.
     */
    @Multipart
    @POST(value = "topic/addLongTopic")
    Observable<JSONObject> publishArticle(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "topic/updateLongTopic")
    Observable<JSONObject> EditArticle(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST(value = "topic/nextLongTopic")
    Observable<JSONObject> refreshArticle(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/praise")
    Observable<JSONObject> praiseArticle(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "userZone/delZoneComment")
    Observable<MessageWrapper<Object>> delCommnet(@FieldMap Map<String, String> parameters);

    /**
     * The payload is a single MyVoiceListItem, not a list.
     */
    @FormUrlEncoded
    @POST(value = "topic/voiceView")
    Observable<MessageWrapper<MyVoiceListItem>> getVoice(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/haveEditFastPrice")
    Observable<JSONObject> haveEditFastPrice(@FieldMap Map<String, String> parameters);

    /**
     * List payload: each element is read as a BlackEntity. updateBlack, just below, returns a raw
     * MessageWrapper.
     */
    @FormUrlEncoded
    @POST(value = "blackList/getList")
    Observable<MessageWrapper<List<BlackEntity>>> getBlackList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "blackList/ShieldUser_new")
    Observable<MessageWrapper> updateBlack(@FieldMap Map<String, String> parameters);

    /**
     * pariseUserTopic, updateExperience and updateUserInfo all return raw MessageWrapper, with no
     * payload type bound.
     */
    @FormUrlEncoded
    @POST(value = "newUser/praiseUserTopic")
    Observable<MessageWrapper> pariseUserTopic(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/editUndergo")
    Observable<MessageWrapper> updateExperience(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "User/EditInfo")
    Observable<MessageWrapper> updateUserInfo(@FieldMap Map<String, String> parameters);

    /**
     * getNewTopicList, fetchHotStaticTopic and getHotTopicList all parse into MessageTopicHome.
     * Their three sources must keep one JSON shape.
     */
    @FormUrlEncoded
    @POST(value = "topic/homeTopicListV18")
    Observable<MessageWrapper<MessageTopicHome>> getNewTopicList(@FieldMap Map<String, String> parameters);

    @GET(value = "/html/topicV18/topic_{type}_2_{page}.html")
    Observable<MessageWrapper<MessageTopicHome>> fetchHotStaticTopic(@Path("type") String type, @Path("page") String page);

    @FormUrlEncoded
    @POST(value = "topic/homeTopicListV20")
    Observable<MessageWrapper<MessageTopicHome>> getHotTopicList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "topic/longList")
    Observable<JSONObject> getArticleList(@FieldMap Map<String, String> parameters);

    /**
     * The chat user info parses into ChatBean.
     */
    @FormUrlEncoded
    @POST(value = "userZone/userChatV20")
    Observable<MessageWrapper<ChatBean>> loadChatUserInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "promotion/greenSubmit")
    Observable<MessageWrapper> greenSubmit(@FieldMap Map<String, String> parameters);

    /**
     * The payload type ChatLimitBean comes from the com.app.pinealgland.entity package rather than
     * data.entity, as every other entity here does.
     */
    @FormUrlEncoded
    @POST(value = "chat/chatLimitV3")
    Observable<MessageWrapper<ChatLimitBean>> updateChatCount(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/transOrderRespond")
    Observable<MessageWrapper> transOrderRespond(@FieldMap Map<String, String> parameters);

    /**
     * dateInvite and cancelOnTimeService (next) parse into DateInviteBean and
     * MessagcancelOnTimeService.
     */
    @FormUrlEncoded
    @POST(value = "newUser/ontimeInvite")
    Observable<MessageWrapper<DateInviteBean>> dateInvite(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/cancelOntimeService")
    Observable<MessageWrapper<MessagcancelOnTimeService>> cancelOnTimeService(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/beginTransOrder")
    Observable<MessageWrapper<StandByListenerEntity>> beginTransOrder(@FieldMap Map<String, String> parameters);

    /**
     * The list elements use the nested PackageBean.DataListBean, so changes to that inner class
     * affect this parsing too.
     */
    @FormUrlEncoded
    @POST(value = "package/textPackage")
    Observable<MessageWrapper<List<PackageBean.DataListBean>>> getTextPackage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/search")
    Observable<JSONObject> searchPackage(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/getHotSearch")
    Observable<MessageWrapper<MessagePackageSearchHot>> fetchHotSearch(@FieldMap Map<String, String> parameters);

    /**
     * Reuses PackageBean, the same type as packageList and getPackageCategoryList, for the
     * collected items.
     */
    @FormUrlEncoded
    @POST(value = "package/getCollectList")
    Observable<MessageWrapper<PackageBean>> getCollectionList(@FieldMap Map<String, String> parameters);

    /**
     * The custom package add, edit and delete calls all return JSONObject. Any identifier for edit
     * or delete travels as a form field.
     */
    @FormUrlEncoded
    @POST(value = "package/addCustomPackage")
    Observable<JSONObject> submitCustomCombo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/editCustomPackage")
    Observable<JSONObject> updateCustomCombo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "package/deleteCustomPackage")
    Observable<JSONObject> deleteCustomCombo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newUser/checkUsername")
    Observable<MessageWrapper<Object>> validUserName(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "newOrder/verifyCallWithHelpFriendBuy")
    Observable<MessageWrapper<JSONObject>> verifyCallWithHelpFriendBuy(@FieldMap Map<String, String> parameters);

    /**
     * List payload: each element is read as a WeexBundleBean.
     */
    @FormUrlEncoded
    @POST(value = "homePage/jsFileList")
    Observable<MessageWrapper<List<WeexBundleBean>>> getWeexBundleList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "homePage/getFocus")
    Observable<JSONObject> indexCache(@FieldMap Map<String, String> parameters);

    /**
     * groupInfo and groupMemberList return JSONObject, while groupSearch (below) returns a typed
     * MessageGroupSearch.
     */
    @FormUrlEncoded
    @POST(value = "chatGroup/announce")
    Observable<JSONObject> groupInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chatGroup/memberList")
    Observable<JSONObject> groupMemberList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(value = "chatGroup/search")
    Observable<MessageWrapper<MessageGroupSearch>> groupSearch(@FieldMap Map<String, String> parameters);

    /**
     * The body is parsed directly as MessageBean with no wrapper.
     */
    @FormUrlEncoded
    @POST(value = "updateLog/write")
    Observable<MessageBean> uploadErroLog(@FieldMap Map<String, String> parameters);

    /**
     * Dynamic-URL form POST. The caller supplies the full statistics endpoint, and an absolute URL
     * bypasses the base URL.
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> uploadStatistics(@Url String url, @FieldMap Map<String, String> parameters);
}
