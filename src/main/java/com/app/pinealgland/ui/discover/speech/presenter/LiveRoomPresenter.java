/*
 * Fetches a live room's title and host by id and passes them to the attached view. loadRoom sends
 * the id as the only request parameter and clears the view's loading state when the answer
 * arrives. It then shows either the room or the server message.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechRoomView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 直播间：加载直播间信息。
 */
public class LiveRoomPresenter extends BasePresenter<SpeechRoomView> {

    private final DataManager dataManager;

    @Inject
    public LiveRoomPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(SpeechRoomView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void loadRoom(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The result is read from raw JSON with opt getters, so a missing title, uid or username
        // becomes an empty string rather than an error.
        addToSubscriptions(dataManager.getRadioRoom(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                // A view that is detached before the answer arrives gets no update and no toast.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().showMainLoading(false);
                JSONObject data = jsonObject.optJSONObject("data");
                // The cast requires the attached view to be a LiveRoomActivity.
                if (jsonObject.optInt("code") == 0 && data != null) {
                    ((LiveRoomActivity) getMvpView()).showRoom(data.optString("title"), data.optString("uid"),
                            data.optString("username"));
                } else {
                    ToastUtils.show(jsonObject.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The network toast shows even without a view; only the loading call needs one.
                if (isViewAttached()) {
                    getMvpView().showMainLoading(false);
                }
                ToastUtils.show("网络不给力，请稍后再试");
            }
        }));
    }
}
