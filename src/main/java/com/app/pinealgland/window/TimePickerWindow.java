/*
 * Shows a bottom panel with start and end wheel pickers, an optional subtitle and an optional
 * custom view, set up through chained setters before show. Picker positions map straight to
 * indexes in the two arrays, which is how getStartTime and getEndTime read the shown values.
 * Cancel dismisses and then calls back. Confirm leaves the window open and passes it to the
 * callback, which must dismiss it.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.base.pinealagland.ui.widget.PickerView;

import java.util.Arrays;

/**
 * 选择开始、结束两个时间的窗口（如休息时间段），确定时回调两个选中的时间。
 */
public class TimePickerWindow extends PopupWindow {

    /**
     * Held so a selected position can be turned back into its string; the pickers get list views
     * backed by these same arrays.
     */
    private final String[] startData;
    private final String[] endData;
    private final PickerView startPicker;
    private final PickerView endPicker;
    private final TextView titleTv;
    private final TextView subtitleTv;
    private final FrameLayout customContainer;

    /**
     * @param loop 是否循环滚动（PickerView 不循环，此参数不起作用）
     */
    public TimePickerWindow(Activity activity, final Callback callback, String[] startData, String[] endData,
                            boolean loop) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_time_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.startData = startData;
        this.endData = endData;
        // Outside-touch behavior is not set here; setCancelable controls it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View root = getContentView();
        titleTv = (TextView) root.findViewById(R.id.tv_title);
        subtitleTv = (TextView) root.findViewById(R.id.tv_subtitle);
        customContainer = (FrameLayout) root.findViewById(R.id.fl_custom);
        startPicker = (PickerView) root.findViewById(R.id.pv_start);
        endPicker = (PickerView) root.findViewById(R.id.pv_end);
        startPicker.setData(Arrays.asList(startData));
        endPicker.setData(Arrays.asList(endData));
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, confirm does not dismiss; the callback receives this window and
                // closes it itself.
                callback.onConfirm(TimePickerWindow.this, getStartTime(), getEndTime());
            }
        });
    }

    public TimePickerWindow setTitleText(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * 副标题为空时不显示
     */
    public TimePickerWindow setSubtitle(String subtitle) {
        subtitleTv.setText(subtitle);
        subtitleTv.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 在标题下方放一个自定义的 View
     */
    public TimePickerWindow setCustomView(View view) {
        // Replaces any earlier custom view, so at most one is shown.
        customContainer.removeAllViews();
        customContainer.addView(view);
        return this;
    }

    public TimePickerWindow setPickerListeners(PickerView.PickerListener startListener,
                                               PickerView.PickerListener endListener) {
        startPicker.setPickerListener(startListener);
        endPicker.setPickerListener(endListener);
        return this;
    }

    /**
     * The index is passed to the picker unchanged, so it must fall within startData.
     */
    public TimePickerWindow setStartIndex(int index) {
        startPicker.setSelected(index);
        return this;
    }

    public TimePickerWindow setEndIndex(int index) {
        endPicker.setSelected(index);
        return this;
    }

    /**
     * 为 false 时点窗口外面不关闭，只能点取消或确定
     */
    public TimePickerWindow setCancelable(boolean cancelable) {
        // Both calls are needed: with cancelable false the window ignores outside taps and takes
        // no focus, so only cancel or confirm closes it.
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
        return this;
    }

    public String getStartTime() {
        // Reads the array at the picker's position; position 2 of {"22:00","23:00","00:00"} gives
        // "00:00".
        return startData[startPicker.getSelected()];
    }

    public String getEndTime() {
        return endData[endPicker.getSelected()];
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface Callback {
        void onCancel();

        void onConfirm(TimePickerWindow timePickerView, String start, String end);
    }
}
