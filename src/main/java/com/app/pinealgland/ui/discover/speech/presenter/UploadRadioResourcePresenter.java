/*
 * Uploads a radio's title, subtitle, cover image and mp3 and reports the steps to
 * UploadResourceView. The upload button is disabled first, and loading shows once the request is
 * subscribed. Byte progress reaches setProgress on the main thread. The request ends in
 * showSuccess, in a toast followed by reSetStatus, or in showError.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.os.Handler;
import android.os.Looper;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.injection.util.UploadProgress;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.UploadResourceView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.File;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 上传电台：封面图和 mp3 一起上传，进度回到界面。
 */
public class UploadRadioResourcePresenter extends BasePresenter<UploadResourceView> {

    private final DataManager dataManager;
    /**
     * Bound to the main looper, so the posted progress updates run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public UploadRadioResourcePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(UploadResourceView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void upload(String title, String subtitle, File pic, File mp3) {
        // Disabled before the request so that repeated taps cannot start a second upload;
        // reSetStatus enables it again after a failure.
        getMvpView().enableUpload(false);
        addToSubscriptions(dataManager.uploadRadio(new UploadProgress.Listener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                // A zero or negative length is skipped, which also avoids dividing by zero.
                if (contentLength <= 0) {
                    return;
                }
                // 进度在发送线程上回调
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            // Progress is sent as a fraction: 512 of 2048 bytes gives 0.25.
                            getMvpView().setProgress((float) bytesWritten / contentLength);
                        }
                    }
                });
            }
        }, title, subtitle, pic, mp3).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                getMvpView().showMainLoading(true);
            }
        }).subscribe(new Action1<MessageWrapper<Object>>() {
            @Override
            public void call(MessageWrapper<Object> wrapper) {
                // These result callbacks use the view without an attach check, so they assume it
                // is still attached.
                getMvpView().showMainLoading(false);
                if (wrapper.getCode() == 0) {
                    getMvpView().showSuccess();
                } else {
                    ToastUtils.show(wrapper.getMsg());
                    getMvpView().reSetStatus();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().showMainLoading(false);
                getMvpView().showError();
            }
        }));
    }
}
