/*
 * Decides where the app goes after the start screen. start either leaves at once on the first
 * launch or runs a three-second countdown that updates the skip label each second. The timer's
 * end, a skip or ad tap, and the prompt dismissal all lead to next, and the finished flag lets
 * next run only once. next then picks the guide on the first launch, the gesture lock if it is
 * enabled, or the main screen.
 */
package com.app.pinealgland.activity.presenter;

import android.os.CountDownTimer;

import com.app.pinealgland.activity.view.LoadingView;
import com.base.pinealagland.util.file.SharePref;

/**
 * Start screen logic: a short countdown over the splash image, then the guide on the first launch,
 * the gesture lock when one is set, or the main screen.
 */
public class LoadingPresenter {
    private static final long SPLASH_MILLIS = 3000L;

    private final LoadingView view;
    private CountDownTimer countDownTimer;
    private boolean finished;

    public LoadingPresenter(LoadingView view) {
        this.view = view;
    }

    /**
     * 第一次启动时没有广告页，直接进引导页
     */
    public boolean shouldSkipSplash() {
        // A stored time of zero marks a launch before next has ever recorded one.
        return SharePref.getInstance().getLong("first_enter_time") == 0;
    }

    public void start() {
        if (shouldSkipSplash()) {
            next();
            return;
        }
        countDownTimer = new CountDownTimer(SPLASH_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the seconds left up: 2500 ms shows 3, 1500 shows 2, 500 shows 1.
                view.setTvSkipText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                next();
            }
        };
        countDownTimer.start();
    }

    /**
     * 跳过或点击广告：停止倒计时并离开启动页
     */
    public void stopCountDown() {
        // The timer is null when start skipped the splash or has not yet run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        next();
    }

    /**
     * 通知权限提示关闭后继续启动
     */
    public void onPromptDismissed() {
        start();
    }

    private void next() {
        if (finished) {
            return;
        }
        finished = true;
        // The time is stored before leaving for the guide, so later launches show the splash and
        // skip the guide.
        if (SharePref.getInstance().getLong("first_enter_time") == 0) {
            SharePref.getInstance().setLong("first_enter_time", System.currentTimeMillis());
            view.gotoGuide();
        } else if (SharePref.getInstance().getBoolean("my_gesturelock_check")) {
            view.gotoGestureLock();
        } else {
            view.gotoMain();
        }
    }
}
