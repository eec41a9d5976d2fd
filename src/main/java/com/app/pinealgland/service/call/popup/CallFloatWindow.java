/*
 * Builds the overlay view and adds it to the window manager inside the constructor, so the window
 * is on screen as soon as the object exists. setTime only changes its text, and a tap starts
 * CallInActivity from the service's context. The showing flag lets dismiss remove the view at most
 * once, so repeated dismiss calls do not try to remove a view that is already gone.
 */
package com.app.pinealgland.service.call.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;

/**
 * 通话界面收起后显示在屏幕上的悬浮窗，显示通话时长，点击回到通话界面。
 */
public class CallFloatWindow {

    private final Context context;
    private final WindowManager windowManager;
    private final TextView timeView;
    private boolean showing;

    public CallFloatWindow(CallInService service) {
        context = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        timeView = new TextView(service);
        timeView.setTextColor(Color.WHITE);
        timeView.setBackgroundColor(0xCC000000);
        // Converts 8dp to pixels; at density 3.0 this gives 24 pixels of padding on each side.
        int padding = (int) (8 * service.getResources().getDisplayMetrics().density);
        timeView.setPadding(padding, padding, padding, padding);
        timeView.setText("00:00");
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallInActivity.class);
                // A service context has no task of its own, so an activity started from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O (API 26), application overlays must use TYPE_APPLICATION_OVERLAY; earlier
        // releases take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events and input focus stay with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchors the window to the top right corner of the screen.
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(timeView, params);
        showing = true;
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(timeView);
            showing = false;
        }
    }
}
