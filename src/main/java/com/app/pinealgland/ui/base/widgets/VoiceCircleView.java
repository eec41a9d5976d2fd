package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 语音输入时的音量指示图标：按音量缩放。
 */
public class VoiceCircleView extends AppCompatImageView {

    public VoiceCircleView(Context context) {
        super(context);
    }

    public VoiceCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param scale 1 为原始大小
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
