/*
 * A full-width bottom popup around a DatePicker. Confirm reports the picked date to OnPickListener
 * and cancel only closes. Open it with show, which sets the earliest selectable date to the moment
 * of showing.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.app.pinealgland.R;

import java.util.Calendar;

/**
 * 选择邀约日期（今天起），确定后回调年、月（1~12）、日。
 */
public class DateTimePickerWindow extends PopupWindow {

    private final DatePicker datePicker;

    public DateTimePickerWindow(Activity activity, final OnPickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_date_time_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that setOutsideTouchable lets taps outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View root = getContentView();
        datePicker = (DatePicker) root.findViewById(R.id.date_picker);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // DatePicker months start at 0, so adding 1 gives 1 for January through 12 for
                // December.
                listener.onPick(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
        });
    }

    public void show(View parent) {
        // The minimum is one second before now, so today stays selectable. It is recomputed on
        // every show.
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnPickListener {
        void onPick(int year, int month, int day);
    }
}
