/*
 * Loads a listener's settings from DataManager, keeps them in one ListenerSettingBean and pushes
 * each part to a ListenerSettingsView, then writes single toggles back to the server. Attaching
 * the view registers the presenter on the default EventBus and detaching unregisters it, so price
 * refresh events arrive only between those two calls. Each toggle shows loading, sends one
 * parameter and, through SettingsCallback, changes the view or the local settings only when the
 * response code is 0. Every subscription goes through addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.listenerSettings.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.ListenerSettingBean;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.event.RefreshPricePromptEvent;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.listenerSettings.view.ListenerSettingsView;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ListenerSettingsPresenter extends BasePresenter {

    private DataManager dataManager;

    /**
     * Set by bindView; every method except onOffListener reaches the screen through this field.
     */
    ListenerSettingsView view;
    /**
     * Starts as an empty bean so the update methods have something to read before loadSettings
     * replaces it wholesale.
     */
    ListenerSettingBean  settings = new ListenerSettingBean();

    @Inject
    public ListenerSettingsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(MvpView view) {
        // The cast needs the attached view to implement ListenerSettingsView; any other type
        // throws ClassCastException.
        bindView((ListenerSettingsView) view);
    }

    public void bindView(ListenerSettingsView view) {
        this.view = view;
        // EventBus rejects registering the same subscriber twice, so bindView must not run again
        // before onDetachView.
        EventBus.getDefault().register(this);
    }

    public void loadSettings() {
        // Loading is shown before the request and hidden at the end of the success handler
        // whatever happened there, or in the error handler.
        view.showLoading("加载设置信息中...");
        addToSubscriptions(dataManager.loadListenerSettingsInfo()
                               .subscribe(new Action1<JSONObject>() {
                                   @Override
                                   public void call(JSONObject data) {
                                       try {
                                           if (data.getInt("code") == 0) {
                                               JSONObject json = data.optJSONObject("data");
                                               // The settings arrive as a JSON string under
                                               // extends, which Gson parses into the bean.
                                               String str = json.optString("extends");
                                               Gson gson = new Gson();
                                               settings = gson.fromJson(str, ListenerSettingBean.class);
                                               // settings must be reassigned before these view
                                               // updates, since each of them reads from the field.
                                               refreshSearchShield();
                                               view.updateListenerTopic(settings.getTopic());

                                               view.updateTag(settings.getTag(), settings.getTagType());

                                               // An isChatOn of "0" means orders are refused, the
                                               // same mapping that setChatOn sends.
                                               view.isRefuseOrder("0".equals(settings.getIsChatOn()));

                                               // A transOrderRemind of "1" turns the reminder on,
                                               // matching setTransOrderRemind.
                                               view.isTurnOrder("1".equals(settings.getTransOrderRemind()));

                                               refreshAll();

                                               view.isShowInternship(NumberUtils.toBoolean(settings.getIsJackaroo()));

                                               // getJSONObject throws when limit is missing, which
                                               // skips the remaining steps and lands in the catch
                                               // block.
                                               JSONObject OnVideoPriceJSono = json.getJSONObject("limit");
                                               view.showVideoService(OnVideoPriceJSono != null &&
                                                                             NumberUtils.toBoolean(OnVideoPriceJSono.optString("level")));

                                               // 获取上一次服务失败的服务名称
                                               settings.setFailInfo(json.optString("failInfo"));

                                               // 获取税费
                                               view.setTaxRate(settings.getTaxRate());

                                               // 获取有没有绑定了话题
                                               boolean isBindTopic = false;
                                               List<TopicLabelBean> topics = settings.getNewTopic();
                                               // The flag becomes true if any new topic has
                                               // non-empty content; an empty list leaves it false.
                                               for (TopicLabelBean topic : topics) {
                                                   if (!TextUtils.isEmpty(topic.getContent())) {
                                                       isBindTopic = true;
                                                   }
                                               }
                                               // Stored before updateTagRedDot is called.
                                               SharePref.getInstance().setBoolean("hasTopicContent", isBindTopic);
                                               view.updateTagRedDot();
                                           } else {
                                               // Any non-zero code shows the server's message and
                                               // leaves the view as it was.
                                               ToastUtils.show(data.getString("msg"));
                                           }
                                       } catch (Exception e) {
                                           // Parse failures are only logged; steps that ran before
                                           // the failure stay applied.
                                           Log.e("loadListenerSettingsInfo", "data parse exception, error msg :" + e.getMessage());
                                       }
                                       view.hideLoading();
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       // Network or stream errors show a toast and end the loading
                                       // state.
                                       ToastUtils.show("");
                                       view.hideLoading();
                                   }
                               }));
    }

    /**
     * Reads the search screen flag from settings; called after loading and after each successful
     * toggle.
     */
    final void refreshSearchShield() {
        view.updateSearchShield(settings.getSearchScreen());
    }

    @Override
    public void onDetachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-renders every price line from the current settings; call it after the settings change as
     * a whole.
     */
    final void refreshAll() {
        resetPending();
        updateCallPrice();
        updateTextPackage();
        updateTextPrice();
        updateVideoPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPriceEvent(RefreshPricePromptEvent event) {
        // Types 0 and 5 both redraw the text line, 1 the call line, 2 the video line, and 6
        // reloads everything from the server; other types are ignored.
        switch (event.getType()) {
            case 0:
                // Each case stores the new on/off flag before redrawing, because the update
                // methods read it from settings.
                settings.setIsTextOn(event.isOpen());
                updateTextPrice();
                break;
            case 1:
                settings.setIsCallOn(event.isOpen());
                updateCallPrice();
                break;
            case 2:
                settings.setIsVideoOn(event.isOpen());
                updateVideoPrice();
                break;
            case 5:
                settings.setIsTextNumberOn(event.isOpen());
                updateTextPrice();
                break;
            case 6:
                loadSettings();
                break;
        }
    }



    /**
     * Appends the enabled 15, 30 and 60 minute prices in that order, the 30 and 60 minute ones
     * each after a space, so with all three on the three prices are separated by single spaces.
     */
    private void updateTextPrice() {
        StringBuilder builder = new StringBuilder();
        if (settings.getFifteenMinutesTextOn()) {
            builder.append(settings.getFifteenMinutesTextPrice() + "");
        }

        if (settings.getThirtyMinutesTextOn()) {
            builder.append(" ").append(settings.getThirtyMinutesTextPrice() + "");

        }

        if (settings.getSixtyMinutesTextOn()) {
            builder.append(" ").append(settings.getSixtyMinutesTextPrice() + "");
        }

        if (TextUtils.isEmpty(builder.toString())) {
            builder.append("");
        }

        view.updateTextService(builder.toString());
    }

    private void updateCallPrice() {
        // The call line shows the call price only while calls are on.
        String prompt = settings.getIsCallOn() ? settings.getCallPrice() + "" : "";
        view.updateCallService(prompt);
    }

    private void updateVideoPrice() {
        // Same rule for video: the price shows only while video is on.
        String prompt = settings.getIsVideoOn() ? settings.getVideoPrice() + "" : "";
        view.updateVideoService(prompt);
    }

    private void updateTextPackage() {
        String prompt;
        prompt = "";
        view.updateTextPackage(prompt);
    }

    private void resetPending() {

    }


    /**
     * The flag is inverted for the server: refusing orders sends is_chat_on=0.
     */
    public void setChatOn(final boolean isRefuseOrder) {
        view.showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("is_chat_on", isRefuseOrder ? "0" : "1");
        // The view only switches once the server confirms with code 0, so a failure leaves the old
        // state shown.
        addToSubscriptions(dataManager.updateListenerSettings(params).subscribe(new SettingsCallback() {
            @Override
            public void onSuccess() {
                view.isRefuseOrder(isRefuseOrder);
            }
        }));

    }

    public void setTransOrderRemind(final boolean isTurnOrder) {
        view.showLoading("");
        Map<String, String> params = new HashMap<>();
        // Here the flag goes through unchanged: on sends 1, off sends 0.
        params.put("transOrderRemind", isTurnOrder ? "1" : "0");
        addToSubscriptions(dataManager.updateListenerSettings(params).subscribe(new SettingsCallback() {
            @Override
            public void onSuccess() {
                view.isTurnOrder(isTurnOrder);
            }
        }));
    }


    /**
     * Checks the response code: runs onSuccess() on code 0, otherwise shows the message.
     */
    abstract class SettingsCallback extends Subscriber {
        /**
         * Each emitted item is cast to JSONObject before the code is checked.
         */
        @Override
        public void onNext(Object o) {
            handleResponse((JSONObject) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Request failures end the loading state as well.
            ToastUtils.show("");
            view.hideLoading();
        }

        public void handleResponse(JSONObject obj) {
            try {
                // A missing code or msg key throws JSONException, which is caught below.
                if (obj.getInt("code") == 0) {
                    onSuccess();
                } else {
                    ToastUtils.show(obj.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("");
            }
            // Hides loading on every response path, including a parse exception.
            view.hideLoading();
        }

        public abstract void onSuccess();
    }

    private String pendingTagType;

    private String pendingTag;


    public void onStart() {

    }

    public void onStop() {

    }

    public void onPause() {

    }

    /**
     * Replaces a null field with an empty bean first, so callers always get an object.
     */
    public ListenerSettingBean getSettings() {
        if (settings == null) {
            settings = new ListenerSettingBean();
        }
        return settings;
    }

    public void toggleSearchScreen() {
        view.showLoading("");
        Map<String, String> params = new HashMap<>();
        // Sends the opposite of the current flag, so a current true sends 0.
        params.put("searchScreen", settings.getSearchScreen() ? "0" : "1");
        addToSubscriptions(dataManager.updateListenerSettings(params).subscribe(new SettingsCallback() {
            @Override
            public void onSuccess() {
                // Flips the flag locally only after success, keeping the bean in step with the
                // server.
                settings.setSearchScreen(!settings.getSearchScreen());
                refreshSearchShield();
            }
        }));
    }

    public void onOffListener(){
        // Unlike the toggles, this reaches the view through getMvpView and shows loading when the
        // request is subscribed.
        addToSubscriptions(dataManager.onOffListener()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((ListenerSettingsView) getMvpView()).showLoading();
                    }
                })
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject obj) {
                        ((ListenerSettingsView) getMvpView()).hideLoading();
                        // The server message is shown for every response, success or not.
                        ToastUtils.show(obj.optString("msg"));
                        // Only code 0 tells the view that the switch succeeded.
                        if (obj.optInt("code") == 0) {
                            ((ListenerSettingsView) getMvpView()).onOffListenerSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((ListenerSettingsView) getMvpView()).hideLoading();
                        ToastUtils.show("");
                    }
                }));
    }
}
