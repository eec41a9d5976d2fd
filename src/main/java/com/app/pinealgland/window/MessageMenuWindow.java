/*
 * Builds a centered long-press menu for one chat message, shows only the actions that fit that
 * message, and forwards the tapped action to a MenuListener. The caller sets the favorite flags,
 * then calls show with the message; show stores the message and sets each item's visibility, and
 * onClick later reads that stored message. The unfavorite flag lasts for one showing only, because
 * dismissing clears it, so a caller that found the message already favorited must set it again
 * before each show.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.pinealgland.R;
import com.app.pinealgland.im.SGFileMessageBody;
import com.app.pinealgland.im.SGMessage;

/**
 * 长按聊天消息的操作菜单：复制（文字）、删除、撤回（自己发的且允许撤回）、转文字（语音）、收藏 / 取消收藏。
 */
public class MessageMenuWindow extends PopupWindow implements View.OnClickListener {

    private final MenuListener listener;
    private final View copyTv;
    private final View deleteTv;
    private final View revokeTv;
    private final View translateTv;
    private final View collectTv;
    private final View deleteCollectTv;
    /**
     * Message of the current showing, set by show and read by onClick, so it is null until show is
     * first called.
     */
    private SGMessage message;
    /**
     * Keeps its value across showings; only the unfavorite flag is cleared on dismiss.
     */
    private boolean collectVisible = false;
    private boolean deleteCollectVisible = false;

    public MessageMenuWindow(Activity activity, MenuListener listener) {
        // The last argument true makes the window focusable, and with the transparent background
        // and outside-touch settings below, a tap outside closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.window_message_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View root = getContentView();
        copyTv = root.findViewById(R.id.tv_copy);
        deleteTv = root.findViewById(R.id.tv_delete);
        revokeTv = root.findViewById(R.id.tv_revoke);
        translateTv = root.findViewById(R.id.tv_translate);
        collectTv = root.findViewById(R.id.tv_collect);
        deleteCollectTv = root.findViewById(R.id.tv_delete_collect);
        copyTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        revokeTv.setOnClickListener(this);
        translateTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        deleteCollectTv.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 取消收藏只在查询到已收藏后的那一次显示
                deleteCollectVisible = false;
            }
        });
    }

    public void setCollectVisible(boolean visible) {
        collectVisible = visible;
    }

    public void setDeleteCollectVisible(boolean visible) {
        deleteCollectVisible = visible;
    }

    public void show(View parent, SGMessage message, boolean canRevocation) {
        this.message = message;
        copyTv.setVisibility(message.isTxtMessage() ? View.VISIBLE : View.GONE);
        translateTv.setVisibility(message.isVoiceMessage() ? View.VISIBLE : View.GONE);
        // Revoke needs both the caller's permission and a message sent by this side.
        revokeTv.setVisibility(canRevocation && message.isSend() ? View.VISIBLE : View.GONE);
        // Unfavorite wins over favorite: with both flags true only unfavorite shows, and with
        // collect true and deleteCollect false only favorite shows.
        deleteCollectTv.setVisibility(deleteCollectVisible ? View.VISIBLE : View.GONE);
        collectTv.setVisibility(collectVisible && !deleteCollectVisible ? View.VISIBLE : View.GONE);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first also clears the unfavorite flag, but the stored message is untouched,
        // so the dispatch below still has it.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_copy:
                listener.onCopy(message);
                break;
            case R.id.tv_delete:
                listener.onDelete(message);
                break;
            case R.id.tv_revoke:
                listener.onRevoke(message);
                break;
            case R.id.tv_translate:
                // Only the translate item reaches this cast, and show makes that item visible only
                // for voice messages; the listener gets the local file path rather than the
                // message.
                listener.onTranslate(((SGFileMessageBody) message.getBody()).getLocalUrl());
                break;
            case R.id.tv_collect:
                listener.onCollect(message);
                break;
            case R.id.tv_delete_collect:
                listener.onDeleteCollect(message);
                break;
            default:
                break;
        }
    }

    public interface MenuListener {
        void onDelete(SGMessage msg);

        void onCopy(SGMessage msg);

        void onRevoke(SGMessage msg);

        /**
         * @param message 语音文件的本地路径
         */
        void onTranslate(String message);

        void onCollect(SGMessage message);

        void onDeleteCollect(SGMessage message);
    }
}
