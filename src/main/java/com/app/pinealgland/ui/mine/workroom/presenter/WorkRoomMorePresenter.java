/*
 * Loads one studio member's share setting for WorkRoomApplyView, changes that share, and removes
 * the member, each through a DataManager request whose subscription goes to addToSubscriptions.
 * loadData shows loading, then passes either the pending adjustment status or the share text to
 * showApplyError. A successful changeScale calls loadData again so the view shows the new state,
 * and a successful deleteMember reports through submitApply. Every reply is read as a JSON object:
 * code 0 means success and msg is the text shown to the user.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomApplyView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 工作室成员的更多设置：成员的分成比例（或调整的审核状态），调整分成，移除成员。
 * 分成显示为 "70%" 这样的文字，状态为其他文字。
 */
public class WorkRoomMorePresenter extends BasePresenter<WorkRoomApplyView> {
    private final DataManager dataManager;

    @Inject
    public WorkRoomMorePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(WorkRoomApplyView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void loadData(String uid) {
        // showLoading runs before the request is made, so loadData must only be called while a
        // view is attached.
        getMvpView().showLoading();
        addToSubscriptions(dataManager.loadMemberInfo(uid).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // The reply can arrive after the view was detached; returning here skips both
                // hideLoading and the toast.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                JSONObject data = response.optJSONObject("data");
                // A non-zero code and a missing data object both end the same way: the server's
                // msg is shown as a toast and nothing is passed to the view.
                if (response.optInt("code") != 0 || data == null) {
                    ToastUtils.show(response.optString("msg"));
                    return;
                }
                // 有调整中的申请时显示其状态，否则显示成员的分成
                String status = data.optString("scaleStatus");
                // Example: with scaleStatus empty and scale "70", the view gets "70%"; any
                // non-empty scaleStatus is passed as is and scale is not read.
                getMvpView().showApplyError(status.length() > 0 ? status : data.optString("scale") + "%");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request only hides the loading indicator; no message is shown.
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                }
            }
        }));
    }

    /**
     * scale 为成员分成的十分之一，例如 "7" 表示 70%
     */
    public void changeScale(final String uid, String scale) {
        Map<String, String> params = new HashMap<>();
        params.put("memberUid", uid);
        params.put("scale", scale);
        addToSubscriptions(dataManager.workRoomEditMemberScale(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // The msg toast is shown for success and failure alike; only code 0 with an
                // attached view triggers the reload.
                ToastUtils.show(response.optString("msg"));
                if (response.optInt("code") == 0 && isViewAttached()) {
                    loadData(uid);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void deleteMember(String memberId) {
        addToSubscriptions(dataManager.removeMember(memberId).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // On failure the msg is shown even if the view is gone; on success the view is
                // told only if it is still attached.
                if (response.optInt("code") == 0) {
                    if (isViewAttached()) {
                        getMvpView().submitApply();
                    }
                } else {
                    ToastUtils.show(response.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }
}
