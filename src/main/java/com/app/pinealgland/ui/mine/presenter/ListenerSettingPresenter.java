/*
 * Presenter that loads and submits a listener's topic settings. loadSettings shows loading and
 * fetches the settings. It then parses the JSON string under "data.extends" with Gson and turns
 * each non-empty "more" entry into a titled TopicLabelBean. The view receives these together with
 * the new topics and the two audit flags. submitTopics and submitTopicLabels both lead into
 * submitTopicList. That method serializes each list through toJsonArray, sends both arrays with
 * the field name and flag, and reports success to the view when the result code is 0. Loading is
 * hidden on every path that reaches a handler.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.ListenerSettingBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.ListenerSettingView;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ListenerSettingPresenter extends BasePresenter {
    private DataManager dataManager;

    @Override
    public void onAttachView(MvpView v) {
        bindView((ListenerSettingView) v);
    }

    @Inject
    public ListenerSettingPresenter(DataManager manager) {
        this.dataManager = manager;
    }

    public void loadSettings() {
        // Loading is shown as soon as the request is subscribed, and the success, failure and
        // error paths below each hide it.
        addToSubscriptions(dataManager.loadListenerSettingsInfo().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ((ListenerSettingView) getMvpView()).showLoading("");
            }
        }).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                handleSettingsResponse(jsonObject);
            }

            public void handleSettingsResponse(JSONObject object) {
                try {
                    // getInt throws JSONException when "code" is missing or not numeric, and the
                    // catch below then only hides loading.
                    if (object.getInt("code") == 0) {
                        // optString returns "" when "extends" is absent. If "data" is missing, the
                        // chained call throws NullPointerException, which the catch absorbs.
                        String extendsData = object.optJSONObject("data").optString("extends");
                        // Gson returns null for an empty string, so an absent "extends" leads to a
                        // NullPointerException on the next line that the catch absorbs.
                        ListenerSettingBean settinglabels = new Gson().fromJson(extendsData, ListenerSettingBean.class);
                        List<String> more = settinglabels.getMore();
                        List<TopicLabelBean> lables = new ArrayList<TopicLabelBean>();
                        if (!StringUtils.isEmpty(more)) {
                            for (String m : more) {
                                // Blank entries are dropped, so ["a", "", "b"] yields two labels
                                // titled a and b.
                                if (!TextUtils.isEmpty(m)) {
                                    TopicLabelBean label = new TopicLabelBean();
                                    label.setTitle(m);
                                    lables.add(label);
                                }
                            }
                        }
                        ((ListenerSettingView) getMvpView()).showTopicSettings(settinglabels.getNewTopic(), lables, settinglabels.getHaveTopicAudit(), settinglabels.getHaveMoreAudit());

                    } else {
                        // getString throws if "msg" is missing, and the catch then hides loading
                        // without a toast.
                        ToastUtils.showToast(object.getString("msg"));
                    }
                    ((ListenerSettingView) getMvpView()).hideLoading();
                } catch (Exception e) {
                    ((ListenerSettingView) getMvpView()).hideLoading();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleSettingsError(throwable);
            }

            public void handleSettingsError(Throwable e) {
                ((ListenerSettingView) getMvpView()).hideLoading();
                // Shows a toast with an empty string.
                ToastUtils.showToast("");
            }
        }));

    }

    /**
     * Topics go out with an empty label array, and payPrivate is sent as the haveMoreAudit flag.
     */
    public void submitTopics(List<TopicLabelBean> topics, String field, boolean payPrivate) {
        submitTopicList(topics, null, field, payPrivate);
    }

    /**
     * Labels go out with an empty topic array, and the flag is always false.
     */
    public void submitTopicLabels(List<TopicLabelBean> labels, String field) {
        submitTopicList(null, labels, field, false);
    }

    /**
     * A null list is sent as "[]". For example, one topic titled "x" with content "y" and null
     * labels sends [{"title":"x","content":"y"}] and [].
     */
    public void submitTopicList(List<TopicLabelBean> topics, List<TopicLabelBean> labels, String field, boolean haveMoreAudit) {
        try {
            JSONArray topicList = new JSONArray();
            JSONArray labelList = new JSONArray();
            if (topics != null)
                topicList = toJsonArray(topics);
            if (labels != null)
                labelList = toJsonArray(labels);

            addToSubscriptions(dataManager.submitListenerSettings(topicList.toString(), labelList.toString(), field, haveMoreAudit).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    ((ListenerSettingView) getMvpView()).showLoading("");
                }
            }).subscribe(new Subscriber() {
                @Override
                public void onNext(Object o) {

                    handleSubmitResult((MessageWrapper<JSONObject>) o);
                }

                @Override
                public void onCompleted() {

                }

                // Errors only hide loading and show no message.
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    ((ListenerSettingView) getMvpView()).hideLoading();
                }

                public void handleSubmitResult(MessageWrapper<JSONObject> object) {
                    if (object.getCode() == 0) {
                        ((ListenerSettingView) getMvpView()).showSubmitSuccess();
                    }
                    // The server message is toasted on both success and failure.
                    ToastUtils.showToast(object.getMsg());
                    ((ListenerSettingView) getMvpView()).hideLoading();
                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("");
        }
    }

    /**
     * Entries with a null or empty title are skipped. org.json's put removes the key when given
     * null, so a null content leaves out "content".
     */
    public static JSONArray toJsonArray(List<TopicLabelBean> labelBeens) throws JSONException {
        JSONArray jarray = new JSONArray();
        for (TopicLabelBean lableBean : labelBeens) {
            if (!TextUtils.isEmpty(lableBean.getTitle())) {
                JSONObject object = new JSONObject();
                object.put("title", lableBean.getTitle());
                object.put("content", lableBean.getContent());
                jarray.put(object);
            }
        }
        return jarray;
    }

    public void bindView(ListenerSettingView v) {

    }

    @Override
    public void onDetachView() {

    }
}
