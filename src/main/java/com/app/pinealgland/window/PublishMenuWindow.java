/*
 * Shows a full-screen, bottom-anchored publish menu and turns a tap on one of its six options into
 * the matching PublishMenuListener call. Every click reaching onClick, including the close icon
 * and the root view, dismisses the window first; ids with no case in the switch only close it.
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

/**
 * 发现页的发布菜单：发话题、写文章、发布直播、申请公开课、上传电台、发语音，点一项后关闭。
 */
public class PublishMenuWindow extends PopupWindow implements View.OnClickListener {

    private final PublishMenuListener listener;

    public PublishMenuWindow(Activity activity, PublishMenuListener listener) {
        // Match-parent in both directions, so the content view covers the screen and its own click
        // listener can catch taps on the empty area.
        super(LayoutInflater.from(activity).inflate(R.layout.window_publish_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View root = getContentView();
        // The root is a click target too, so a tap on the backdrop reaches onClick and dismisses
        // the menu.
        root.setOnClickListener(this);
        root.findViewById(R.id.tv_add_topic).setOnClickListener(this);
        root.findViewById(R.id.tv_compile_article).setOnClickListener(this);
        root.findViewById(R.id.tv_publish_live).setOnClickListener(this);
        root.findViewById(R.id.tv_apply_live).setOnClickListener(this);
        root.findViewById(R.id.tv_upload_radio).setOnClickListener(this);
        root.findViewById(R.id.tv_publish_voice).setOnClickListener(this);
        // The close icon has no case in the switch, so it only dismisses.
        root.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the listener runs, so a listener that opens another screen or
        // window starts with this menu gone.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_add_topic:
                listener.onAddTopic();
                break;
            case R.id.tv_compile_article:
                listener.onCompileArticle();
                break;
            case R.id.tv_publish_live:
                listener.onPublishLive();
                break;
            case R.id.tv_apply_live:
                listener.onApplyLive();
                break;
            case R.id.tv_upload_radio:
                listener.onUploadRadio();
                break;
            case R.id.tv_publish_voice:
                listener.onPublishVoice();
                break;
            default:
                break;
        }
    }

    public interface PublishMenuListener {
        void onAddTopic();

        void onCompileArticle();

        void onPublishLive();

        void onApplyLive();

        void onUploadRadio();

        void onPublishVoice();
    }
}
