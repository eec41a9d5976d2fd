/*
 * Base presenter for one chat screen. It builds outgoing messages of each kind, drives the photo
 * picker, the camera permission and the typing indicator, and adds messages to or removes them
 * from the user's collection on the server. Every send method builds an SGMessage addressed to
 * uid, usually adds a push title under em_apns_ext, and ends in sendMessage, which in this class
 * only clears the input. The attached view must be a ChatMessageFragment, because onAttachView
 * casts it and several methods use its fields. Subclasses supply the data loader through initModel
 * and decide whether voice may be sent.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGFileMessageBody;
import com.app.pinealgland.im.SGImageMessageBody;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.im.SGMessageBody;
import com.app.pinealgland.im.SGTextMessageBody;
import com.app.pinealgland.im.SGVoiceMessageBody;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageView;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public abstract class ChatMessagePresenter extends BasePresenter<ChatMessageView> {



    /**
     * Set by the subclass in initModel, which runs at the end of the constructor.
     */
    protected ChatDataLoader model;

    protected ChatMessageView view;

    protected ChatMessageFragment fragment;

    /**
     * The chat partner's id; outgoing messages and the typing command are addressed to it.
     */
    public String uid;
    public String mainUid;

    public ChatDataLoader getModel() {
        return model;
    }


    protected String userName;
    /**
     * Each openPhotoAlbum call allows one image, with a camera entry in the picker.
     */
    protected BoxingConfig boxingConfig;
    /**
     * 最后一次输入cmd的时间
     */
    private long lastInputTime = 0;
    /**
     * 发送输入中cmd的最小间隔时间
     */
    private final long INPUT_INTERVAL_MS = 500;

    /**
     * Called from the base constructor, so an override runs before the subclass's own field
     * initializers and constructor body.
     */
    abstract public void initModel();


    ChatMessagePresenter(String uid, String userName,String mainUid) {
        // Injection runs first so repository is ready; initModel runs last so it can read uid,
        // userName and mainUid.
        AppApplication.getComponent().inject(this);
        boxingConfig = new BoxingConfig(
                BoxingConfig.Mode.MULTI_IMG);
        boxingConfig.needCamera().withMaxCount(1);
        this.uid = uid;
        this.userName = userName;
        this.mainUid = mainUid;
        initModel();
    }



    @Override
    public void onAttachView(ChatMessageView view) {
        this.view = view;
        // The same object is kept twice; the cast throws ClassCastException if the view is not a
        // ChatMessageFragment.
        fragment = (ChatMessageFragment) view;
    }

    public void downRefreshFalse(){
       // Needs onAttachView to have run first, otherwise fragment is null.
       fragment.swipeRefresh.setEnabled(false);
    }


    /**
     * 打开相册
     */
    public void openPhotoAlbum() {
        // The picker result comes back to the fragment under request code START_PHOTO.
        Boxing.of(boxingConfig).withIntent(((ChatMessageFragment) view).getContext(), BoxingActivity.class).start((ChatMessageFragment) view, ChatMessageView.START_PHOTO);
    }



    @Override
    public void onDetachView() {

    }


    public void sendBusinessCard(final String cardName, final String cardUid) {
        // Uses business type 30000 with no extra attributes; the overload skips a null map.
        sendBusinessCard(cardName, cardUid, 30000, null);
    }

    /**
     * The text body is the card name. Caller attributes are applied after the fixed ones, so a key
     * such as msgType in the map replaces the fixed value.
     */
    public void sendBusinessCard(final String cardName, final String cardUid, int bizMsgType, @NonNull HashMap<String, String> attributes) {
        SGMessage message = SGMessage.createTextMessage(cardName, uid);
        message.setAttribute("cardName", cardName);
        message.setAttribute("cardUid", cardUid);
        message.setAttribute("msgType", bizMsgType);

        if (attributes != null) {
            for (String s : attributes.keySet()) {
                message.setAttribute(s, attributes.get(s));
            }
        }
        // If building the push payload fails, the error is printed and the message is still sent
        // without it.
        try {
            JSONObject object = new JSONObject();
            object.put("em_push_title", Account.getInstance().getUsername() + ":" + "[名片]");
            message.setAttribute("em_apns_ext", object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendMessage(message);
    }

    /**
     * Unlike the other send methods, this one attaches no push title; the text body is the combo
     * name.
     */
    public void sendComboCard(final String comboName, final String price, final String linkUrl) {
        SGMessage message = SGMessage.createTextMessage(comboName, uid);
        message.setAttribute("comboName", comboName);
        message.setAttribute("price", price);
        message.setAttribute("linkUrl", linkUrl);
        message.setAttribute("msgType", 2004);

        sendMessage(message);
    }


    /**
     * Builds a message that only shows in the local list: it is addressed to the current account,
     * marked as coming from the partner, and never passed to sendMessage. When given,
     * hxMsgAttributes is used as an attribute name with the value "1".
     */
    public void sendLocalMsg(String msg, String hxMsgAttributes) {
        final SGMessage message = SGMessage.createTextMessage(msg, Account.getInstance().getUid());
        message.setAttribute("name", userName);
        message.setFrom(uid);
        message.setDirect(51);
        if (!TextUtils.isEmpty(hxMsgAttributes)) {
            message.setAttribute(hxMsgAttributes, "1");
        }

        view.addItem(message);
    }

    public void sendText(final String content) {
        // Whitespace-only input is dropped, but other content is sent untrimmed; null content
        // throws NullPointerException here.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        SGMessage message = SGMessage.createTextMessage(content, uid);
        try {
            JSONObject object = new JSONObject();
            object.put("em_push_title", Account.getInstance().getUsername() + ":" + content);
            message.setAttribute("em_apns_ext", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hook runs after the push title is set and before sending, so subclasses can still
        // add attributes to the message.
        beforeSendText(content, message);
        sendMessage(message);
    }

    protected void beforeSendText(String content, SGMessage message) {

    }

    public void sendPicture(final String path) {
        SGMessage message = SGMessage.createImageMessage(path, false, uid);
        try {
            JSONObject object = new JSONObject();
            // The push title uses a fixed image label instead of the content.
            object.put("em_push_title", Account.getInstance().getUsername() + ":" + "[图片]");
            message.setAttribute("em_apns_ext", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage(message);
    }

    /**
     * 发送语音
     *
     * @param filePath 语音文件路径
     * @param length   语音长度
     */
    public void sendVoice(String filePath,int length) {
        // A path that does not exist sends nothing and reports nothing.
        File file = new File(filePath);
        if (file.exists()) {
            SGMessage message = SGMessage.createVoiceMessage(filePath, length, uid);
            try {
                JSONObject object = new JSONObject();
                object.put("em_push_title", Account.getInstance().getUsername() + ":" + "[语音]");
                message.setAttribute("em_apns_ext", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Voice messages carry the sender's own name, while text and image messages do not.
            message.setAttribute("name", Account.getInstance().getUsername());
            sendMessage(message);
        }
    }

    public void sendMessage(SGMessage message) {
        // Every send path ends here; in this class it only clears the input box.
        view.cleanContent();
    }


    public void makeDate(final int year, final int month, final int day) {

    }


    /**
     * Pads minutes and seconds to two digits with no separator: 125 seconds gives min 2 and sec 5,
     * so "0205"; 3600 gives "6000".
     */
    protected String formatDuration(int second) {
        int minusConst = 60;
        int min = second / minusConst;
        int sec = second % minusConst;
        return String.format("%02d", min) + String.format("%02d", sec);
    }

    public void clickCamera() {

        // The permission result picks the flow: -1 shows a toast, 0 and 1 both go on to capture,
        // and any other value does nothing.
        fragment.activity.grant(Manifest.permission.CAMERA, new RBaseActivity.GrantResultCallBack() {
            @Override
            public void callBack(int grantResult) {
                switch (grantResult) {
                    case -1: // 权限被拒绝
                        ToastUtils.show("没有拍照权限");
                        break;
                    case 0:
                    case 1:
                        if (DeviceUtils.isSdCardMounted()) {
                            // The target file is kept on the fragment so its result handler can
                            // find the photo; the file is named after the current time in
                            // milliseconds.
                            fragment.cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile( fragment.cameraFile));
                            // Checking for an activity that can handle the intent avoids
                            // ActivityNotFoundException and shows a toast instead.
                            if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                                fragment.startActivityForResult(intent, ChatMessageView.START_CAMERA);
                            } else {
                                ToastUtils.show("未安装照相机应用!");
                            }
                        } else {
                            ToastUtils.show("SD卡不存在，不能拍照");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void clickDateService() {

    }




    public void sendInputtingCMD() {
        // With a 500 ms interval, calls at 0, 300 and 600 ms after a send skip the 300 ms call and
        // send at 600. A gap of exactly 500 ms is skipped because the test is strictly greater.
        // The first call always sends, since lastInputTime starts at 0.
        if (System.currentTimeMillis() - lastInputTime > INPUT_INTERVAL_MS) { // 如果距离上次发送输入cmd的间隔大于间隔时间 则发送一条新的cmd
            ImHelper.getInstance().sendCmdMessage(uid, "edit_inputting", null, null);
            lastInputTime = System.currentTimeMillis();
        }

    }

    /**
     * Injected by the constructor's first call, so every collection method can use it.
     */
    @Inject
    DataManager repository;


    /**
     * Maps message types 10, 11 and 14 to collect types "2", "3" and "4" and sends the content in
     * type: the text itself, or a URL or local path for images and voice. Only images and voice
     * are refused once expired; text is collected at any age. Any other message type is sent with
     * empty content and an empty collect type.
     */
    public void collectMsg(SGMessage message) {
        String uuid = message.getMsgId();
        String fromUid = message.getFrom();
        String toUid = message.getTo();
        // The sender name comes from the message's name attribute, empty when absent, and shadows
        // the field of the same name.
        String userName = message.getEmMessage().getStringAttribute("name", "");
        String messageTime = String.valueOf(message.getMsgTime());
        String collectType = "";
        String type = "";
        String duration = "";
        SGMessageBody body = message.getBody();
        switch (message.getType()) {
            case 10: // 文字
                type = ((SGTextMessageBody) body).getMessage();
                collectType = "2";
                break;
            case 11: // 图片
                if (isExpired(message.getMsgTime())) {
                    ToastUtils.show("消息已过期");
                    return;
                }

                String img = ((SGImageMessageBody) body).getThumbnailUrl();
                String imgLocal = ((SGImageMessageBody) body).thumbnailLocalPath();
                // The remote thumbnail URL is preferred; the local path is used only when the URL
                // is empty, and voice below follows the same rule.
                type = TextUtils.isEmpty(img) ? imgLocal : img;
                collectType = "3";
                break;
            case 14: // 语音
                if (isExpired(message.getMsgTime())) {
                    ToastUtils.show("消息已过期");
                    return;
                }

                duration = String.valueOf(((SGVoiceMessageBody) body).getLength());
                // The voice body is read as a voice body for its length and as a file body for its
                // URLs.
                String voice = ((SGFileMessageBody) body).getRemoteUrl();
                String voiceLocal = ((SGFileMessageBody) body).getLocalUrl();
                type = !TextUtils.isEmpty(voice) ? voice : voiceLocal;

                collectType = "4";
                break;
        }

        requestCollect(fromUid, toUid, userName, uuid, type, messageTime, collectType, duration);
    }

    /**
     * On success the server's message is shown and the cached collect total on the login bean is
     * parsed and raised by one; on error a failure toast is shown and nothing else changes.
     */
    private void requestCollect(String from, String to, String name, String msgId, String type, String time, String classes, String duration) {

        addToSubscriptions(
                repository.collectMessage(from, to, name, msgId, type, time, classes, duration)
                        .subscribe(new Action1<MessageWrapper>() {
                            @Override
                            public void call(MessageWrapper wrapper) {
                                onCollectSuccess(wrapper);
                            }

                            private void onCollectSuccess(MessageWrapper wrapper) {
                                ToastUtils.show(wrapper.getMsg());
                                int prevCount = NumberUtils.parseInt(Account.getInstance().getLoginBean().getCollectTotal());
                                Account.getInstance().getLoginBean().setCollectTotal(String.valueOf(prevCount + 1));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCollectError(throwable);
                            }

                            private void onCollectError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtils.show("收藏失败");
                            }
                        })
        );
    }

    public void deleteCollection(final SGMessage message) {
        String classes = "";
        // Uses the same type mapping as collectMsg, and other types send an empty class; there is
        // no expiry check here.
        switch (message.getType()) {
            case 10:
                classes = "2";
                break;
            case 11:
                classes = "3";
                break;
            case 14:
                classes = "4";
                break;
        }
        addToSubscriptions(
                repository.deleteCollectMessage(message.getMsgId(), classes)
                        .subscribe(new Action1<MessageWrapper>() {
                            @Override
                            public void call(MessageWrapper wrapper) {
                                onDeleteSuccess(wrapper);
                            }

                            private void onDeleteSuccess(MessageWrapper wrapper) {
                                ToastUtils.show(wrapper.getMsg());
                                int prevCount = NumberUtils.parseInt(Account.getInstance().getLoginBean().getCollectTotal());
                                // The cached total drops by one for each successful delete.
                                Account.getInstance().getLoginBean().setCollectTotal(String.valueOf(prevCount - 1));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onDeleteError(throwable);
                            }

                            private void onDeleteError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtils.show("删除失败");
                            }
                        })
        );

    }

    public abstract boolean isCanSendVoice();

    /**
     * Code 0 is treated as already collected and offers delete, code 2000 offers collect, and any
     * other code shows the server's message. A failed request falls back to offering collect.
     */
    public void queryCollectExits(final SGMessage message) {
        addToSubscriptions(
                repository.checkCollectExists(message.getMsgId())
                        .subscribe(new Action1<MessageWrapper>() {

                            @Override
                            public void call(MessageWrapper wrapper) {
                                onQueryCollectResult(wrapper);
                            }

                            private void onQueryCollectResult(MessageWrapper wrapper) {
                                if (wrapper.getCode() == 0) {
                                    getMvpView().showDeleteCollectBtn(message);
                                } else if (wrapper.getCode() == 2000) {
                                    getMvpView().showCollectBtn(message);
                                } else {
                                    ToastUtils.show(wrapper.getMsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onQueryCollectError(throwable);
                            }

                            private void onQueryCollectError(Throwable throwable) {
                                getMvpView().showCollectBtn(message);
                                throwable.printStackTrace();
                            }
                        }));
    }


    /**
     * 过滤掉十四天前的消息
     *
     * @return true表示过期,false表示没有过期(可以继续收藏)
     */
    private boolean isExpired(long msgTime) {
        // Fourteen days is 1,209,600,000 ms, which fits in an int, so the constant product does
        // not overflow; a message exactly fourteen days old is not expired.
        return
                System.currentTimeMillis() - msgTime > (14 * 24 * 60 * 60 * 1000);
    }
}
