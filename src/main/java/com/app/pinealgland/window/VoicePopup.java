/*
 * Displays a recording indicator whose time text, hint and volume image the recording code updates
 * while the finger is held down. setCancelState swaps the volume image for a cancel image and
 * changes the hint, and setVolume passes the level to the volume image.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * 按住录音时屏幕中间的提示：录音时长、音量，上滑时提示松开取消。
 */
public class VoicePopup extends PopupWindow {

    private final TextView timeTv;
    private final TextView hintTv;
    private final ImageView volumeIv;
    private final ImageView cancelIv;

    public VoicePopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_voice, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = getContentView();
        timeTv = (TextView) root.findViewById(R.id.tv_time);
        hintTv = (TextView) root.findViewById(R.id.tv_hint);
        volumeIv = (ImageView) root.findViewById(R.id.iv_volume);
        cancelIv = (ImageView) root.findViewById(R.id.iv_cancel);
    }

    public void setTimeText(String text) {
        timeTv.setText(text);
    }

    /**
     * @param cancel true 时提示“松开手指，取消发送”
     */
    public void setCancelState(boolean cancel) {
        hintTv.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
        volumeIv.setVisibility(cancel ? View.GONE : View.VISIBLE);
        cancelIv.setVisibility(cancel ? View.VISIBLE : View.GONE);
    }

    /**
     * @param volume 音量百分比 0~100
     */
    public void setVolume(int volume) {
        // The level goes to the image's drawable; how a value from 0 to 100 looks depends on that
        // drawable's level handling.
        volumeIv.setImageLevel(volume);
    }
}
