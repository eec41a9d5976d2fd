/*
 * Shows a date dialog and then a time dialog, each built from fresh DatePicker and TimePicker
 * instances. It writes the chosen moment as text into an EditText and posts it on the EventBus.
 * onDateChanged is the single place that reads both pickers into the shared calendar and refreshes
 * formattedDateTime, so the dialog buttons and the time listener call it before either value is
 * used. The pickers must exist before onDateChanged runs, which dateTimePicKDialog ensures by
 * creating them and calling init first.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.base.pinealagland.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateTimeDialog;
    private String formattedDateTime;
    private Activity activity;
    private DateTimeSetListener listener;

    /**
     * Holds the last combined date and time. It is set with five fields only, so its seconds and
     * milliseconds stay as they were when this object was created.
     */
    Calendar calendar = Calendar.getInstance();

    public static final String ACTION_TIME = "action_time";

    // 日期时间弹出选择框构造函数
    public DateTimePickDialogUtil(Activity activity) {
        // This first TimePicker is replaced by dateTimePicKDialog before anything is shown.
        this.activity = activity;
        timePicker = new TimePicker(activity);
    }

    public void init(DatePicker datePicker, TimePicker timePicker, boolean isThreeDays) {
        // DatePicker months start at zero, hence the minus one on the month from TimeUtils.
        datePicker.init(TimeUtils.getDayThreeToYear(isThreeDays), TimeUtils.getDayThreeToMonth(isThreeDays) - 1,
                TimeUtils.getDayThreeToDay(isThreeDays), this);
        timePicker.setCurrentHour(TimeUtils.getDayThreeToMin(isThreeDays));
        timePicker.setCurrentMinute(TimeUtils.getDayThreeToSs(isThreeDays));
        // These two calls overwrite the values just set, so the time picker opens at 19:30.
        timePicker.setCurrentHour(19);
        timePicker.setCurrentMinute(30);
        // Uses the field, not the parameter. dateTimePicKDialog assigns the same instance to both,
        // so the 24-hour view and this listener land on the picker being shown.
        this.timePicker.setIs24HourView(true);
        this.timePicker.setOnTimeChangedListener(this);
        long dayThree = TimeUtils.getDayThree(isThreeDays);
        // The minimum date is applied only when the current time is already past the TimeUtils
        // value; otherwise the picker keeps its default lower limit.
        if (System.currentTimeMillis() > dayThree) {
            datePicker.setMinDate(dayThree);
        }
        datePicker.setCalendarViewShown(false);
    }

    public AlertDialog dateTimePicKDialog(final EditText inputDate, boolean isThreeDays) {
        // Fresh pickers on each call replace those from any earlier dialog.
        timePicker = new TimePicker(activity);

        datePicker = new DatePicker(activity);

        init(datePicker, timePicker, isThreeDays);

        dateTimeDialog = new AlertDialog.Builder(activity).setTitle("请选择日期").setView(datePicker)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refreshes the calendar from the date picker before the time dialog is
                        // shown.
                        onDateChanged(null, 0, 0, 0);
                        new AlertDialog.Builder(activity).setTitle("请选择日期").setView(timePicker)
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Reads both pickers again so the text and the posted
                                        // event reflect the confirmed time.
                                        onDateChanged(null, 0, 0, 0);
                                        inputDate.setText(formattedDateTime);

                                        Map<String, String> data = new HashMap<>();
                                        data.put("action", ACTION_TIME);
                                        // Converts to whole seconds since the epoch: a calendar
                                        // time of 1,700,000,000,123 ms is posted as "1700000000".
                                        data.put("value", calendar.getTimeInMillis()/1000 + "");
                                        // Posted on the default EventBus as a map with action
                                        // "action_time" and the seconds value.
                                        EventBus.getDefault().post(data);
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // Runs once right after the date dialog is shown, so formattedDateTime holds the initial
        // picker values before any button is pressed.
        onDateChanged(null, 0, 0, 0);
        return dateTimeDialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Ignores the values passed in and recomputes from both pickers.
        onDateChanged(null, 0, 0, 0);
    }

    public void initDateAndTime(DateTimeSetListener listener) {
        // Only stores the listener.
        this.listener = listener;
    }

    // 日期改变监听
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

        // The arguments are ignored, including the nulls and zeros passed by the internal calls;
        // the values come from the picker fields.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth(), timePicker.getCurrentHour(), timePicker
                .getCurrentMinute());

        // 日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        // The pattern gives a four-digit year and two-digit month and day with Chinese unit marks,
        // then a 24-hour HH:mm time.
        formattedDateTime = sdf.format(calendar.getTime());
    }

    // 回调接口，供开发人员调用
    public interface DateTimeSetListener {
        void onDateTimeSet(DatePicker datePicker, TimePicker timePicker);
    }
}
