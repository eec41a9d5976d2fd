/*
 * Runs the upload and check steps behind the profile-brief screen: picking one image through
 * Boxing, compressing and sending an avatar or certificate picture, sending a voice file, and
 * checking a user name. Each request is a DataManager Observable that turns on the view's main
 * loading indicator when subscribed and is passed to addToSubscriptions. Results go back to the
 * view through callbacks: loadThumbnails for an accepted avatar, certificateFlag and voiceSingFlag
 * with true or false, and intentTopicFragment for an accepted name. In all four requests a reply
 * is treated as accepted only when its code is 0.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentBriefView;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class FragmentBriefPresenter extends BasePresenter<FragmentBriefView> {

    /**
     * Caps the picker at one image, even though the config below uses the multi-image mode.
     */
    public static final int LIMIT_PICS = 1;
    private DataManager dataManager;
    private ImageCompressor imageCompressor;
    private BoxingConfig boxingConfig;
    private Activity activity;

    /**
     * The compressor and picker config are built once here and reused by every pick and upload.
     */
    @Inject
    public FragmentBriefPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        imageCompressor = new ImageCompressor(activity);

        // Multi-image mode with a camera entry and a maximum of LIMIT_PICS (1) selections.
        boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        boxingConfig
                .needCamera()
                .withMaxCount(LIMIT_PICS);
    }

    @Override
    public void onAttachView(FragmentBriefView view) {
    }

    @Override
    public void onDetachView() {
    }

    public void selectUploadPic() {
        // The picker is started from the fragment with request code 156, so its result goes to
        // that fragment's onActivityResult; the cast requires the attached view to be a
        // FragmentBrief.
        Boxing.of(boxingConfig).withIntent(activity, BoxingActivity.class).start((FragmentBrief) getMvpView(), 156);
    }

    public void uploadAvatar(Uri uri) {
        try {
            // Compression reads the file at uri.getPath(), so the uri must point to a local file;
            // any IOException from here on skips the request and goes to the catch block.
            File file = imageCompressor.compress(new File(uri.getPath()));

            // The whole compressed file is read into memory; Base64.DEFAULT wraps the output with
            // line breaks.
            String resBase64Str = Base64.encodeToString(org.apache.commons.io.FileUtils.readFileToByteArray(file), Base64.DEFAULT);
            // An empty string comes only from an empty file, in which case no request is sent and
            // the user is told it failed.
            if (!TextUtils.isEmpty(resBase64Str)) {
                addToSubscriptions(dataManager.uploadAvatarData(resBase64Str)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                getMvpView().showMainLoading(true);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<MessageWrapper<Object>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure only hides the loading indicator and logs; the
                                // user gets no toast here.
                                getMvpView().showMainLoading(false);
                                e.printStackTrace();
                                com.tencent.mars.xlog.Log.e("TAG", "apply listener failure！ || " + android.util.Log.getStackTraceString(e));
                            }

                            @Override
                            public void onNext(MessageWrapper<Object> msg) {
                                handleAvatarResult(msg);
                            }

                            public void handleAvatarResult(MessageWrapper<Object> msg) {
                                getMvpView().showMainLoading(false);

                                // The server message is shown whatever the code, so both success
                                // and rejection text reach the user.
                                ToastUtils.show(msg.getMsg());
                                if (msg.getCode() == 0) {
                                    // Records in shared preferences that an avatar has been
                                    // uploaded, under a key that spells out the fragment's class
                                    // name.
                                    SharePref.getInstance().setBoolean("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_UPLOAD_AVATAR", true);
                                    // The thumbnail is loaded from the original uri, not from the
                                    // compressed file that was sent.
                                    getMvpView().loadThumbnails(uri);
                                }
                            }
                        }));
            } else {
                ToastUtils.show("上传失败!请重试!");
                com.tencent.mars.xlog.Log.d("TAG", "apply listener failure！ file  invalid! || " + file.getName());
            }


        } catch (IOException e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("TAG", "apply listener failure！ file  invalid! || " + android.util.Log.getStackTraceString(e));
            ToastUtils.show("上传失败!请重试!");
        }

    }

    public void uploadCerficate(String certificateName, Uri uri) {

        try {
            File file = imageCompressor.compress(new File(uri.getPath()));
            // The suffix is changed after compression, so the file sent under certificateName
            // always ends in ".png".
            file = FileUtils.changeSuffix(file, ".png");

            // No schedulers are set on this chain, so callbacks run on whatever thread the
            // Observable from DataManager delivers on.
            addToSubscriptions(dataManager.uploadCertificate(certificateName, file)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            getMvpView().showMainLoading(true);
                        }
                    })
                    .subscribe(new rx.Subscriber<MessageWrapper<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().showMainLoading(false);
                            e.printStackTrace();
                            // certificateFlag(false) comes only from the error paths; a reply with
                            // a non-zero code only shows its message.
                            getMvpView().certificateFlag(false);
                        }

                        @Override
                        public void onNext(MessageWrapper<Object> msg) {
                            handleCertificateResult(msg);
                        }

                        public void handleCertificateResult(MessageWrapper<Object> msg) {
                            getMvpView().showMainLoading(false);

                            if (msg.getCode() == 0) {
                                // Code 0 reports success to the view with no toast; the server
                                // message is shown only on a rejection.
                                getMvpView().certificateFlag(true);
                            } else {
                                ToastUtils.show(msg.getMsg());
                            }
                        }
                    }));

        } catch (IOException e) {
            // A compression failure sends no request; the user and the view are told it failed.
            e.printStackTrace();
            ToastUtils.show("上传失败!请重试!");
            getMvpView().certificateFlag(false);
        }
    }

    /**
     * url is a local file path; it is sent as the "audio" file part together with the current
     * account's uid.
     */
    public void uploadVoice(String url) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());

        Map<String, File> paramsFile = new HashMap<>();
        paramsFile.put("audio", new File(url));
        addToSubscriptions(dataManager.uploadVoiceFile(params, paramsFile)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMainLoading(false);
                        // A network failure reports false and shows no message to the user.
                        getMvpView().voiceSingFlag(false);
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> o) {
                        handleVoiceResult(o);
                    }

                    public void handleVoiceResult(MessageWrapper<Object> msg) {
                        getMvpView().showMainLoading(false);
                        // Only a reply with code 0 counts as success here; other codes and
                        // onError report false.
                        getMvpView().voiceSingFlag(msg.getCode() == 0);
                        ToastUtils.show(msg.getMsg());
                    }
                }));

    }

    /**
     * Checks the chosen user name with the server; an accepted name moves the screen on to the
     * topic step.
     */
    public void validUserName(String userName) {
        addToSubscriptions(dataManager.validUserName(userName)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showMainLoading(true);

                    }
                })
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> httpResult) {
                        handleUserNameResult(httpResult);
                    }

                    public void handleUserNameResult(MessageWrapper<Object> msg) {
                        // The reply can arrive after the view has detached, so nothing is touched
                        // then.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().showMainLoading(false);
                        if (msg.getCode() == 0) {
                            getMvpView().intentTopicFragment();
                        } else {
                            ToastUtils.show(msg.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleUserNameError(throwable);
                    }

                    public void handleUserNameError(Throwable throwable) {
                        // The loading indicator is hidden only while attached, but the error toast
                        // is shown either way.
                        if (isViewAttached()) {
                            getMvpView().showMainLoading(false);
                        }
                        throwable.printStackTrace();
                        ToastUtils.show("数据异常, 请重试");
                    }
                })
        );
    }

}
