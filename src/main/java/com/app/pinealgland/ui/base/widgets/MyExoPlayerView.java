package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * 视频播放区域：黑色背景上叠一个 MyPlayBackControlView，点击切换控制条的显示。
 */
public class MyExoPlayerView extends FrameLayout {

    private final MyPlayBackControlView controller;

    public MyExoPlayerView(Context context) {
        this(context, null);
    }

    public MyExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        controller = new MyPlayBackControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        controller.setPlayer(player);
        controller.show();
    }

    public void setControllerVisibilityListener(MyPlayBackControlView.ControllerVisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setFullScreen(boolean fullScreen) {
        controller.setFullScreen(fullScreen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }
}
