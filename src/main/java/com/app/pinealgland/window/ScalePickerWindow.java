/*
 * Shows a bottom panel with two wheel pickers, one for the studio share and one for the member
 * share, and reports the pair picked when confirm is tapped. The two lists match by index, so row
 * i on one side belongs with row i on the other. The window doesn't keep the columns in step by
 * itself; the caller registers picker listeners that call selectScaleIndex or selectMemberIndex.
 * setCurrentValue picks the starting rows from a display string.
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
import android.widget.TextView;

import com.app.pinealgland.R;
import com.base.pinealagland.ui.widget.PickerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工作室与成员分成比例的选择窗：左右两列滚动选择，确定时回调两边选中的比例。
 */
public class ScalePickerWindow extends PopupWindow {

    /**
     * The same lists handed to the pickers, so a picker position is a valid index into them on
     * confirm.
     */
    private final ArrayList<String> scales;
    private final ArrayList<String> members;
    private final PickerView scalePicker;
    private final PickerView memberPicker;
    private final TextView titleTv;
    private final TextView scaleLabelTv;
    private final TextView memberLabelTv;

    /**
     * @param scales  工作室的比例
     * @param members 成员的比例，与 scales 按下标一一对应
     * @param loop    是否循环滚动（PickerView 不循环，此参数不起作用）
     */
    public ScalePickerWindow(Activity activity, final ScalePickerListener listener, ArrayList<String> scales,
                             ArrayList<String> members, boolean loop) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_scale_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.scales = scales;
        this.members = members;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View root = getContentView();
        titleTv = (TextView) root.findViewById(R.id.tv_title);
        scaleLabelTv = (TextView) root.findViewById(R.id.tv_scale_label);
        memberLabelTv = (TextView) root.findViewById(R.id.tv_member_label);
        scalePicker = (PickerView) root.findViewById(R.id.pv_scale);
        memberPicker = (PickerView) root.findViewById(R.id.pv_member);
        scalePicker.setData(scales);
        memberPicker.setData(members);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both cancel and confirm dismiss before calling back.
                listener.onCancel();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Each value comes from its own picker's position, so if the caller didn't keep
                // the columns in step the pair can mix rows.
                listener.onConfirm(ScalePickerWindow.this.scales.get(scalePicker.getSelected()),
                        ScalePickerWindow.this.members.get(memberPicker.getSelected()));
            }
        });
    }

    public ScalePickerWindow setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public ScalePickerWindow setLabels(String scaleLabel, String memberLabel) {
        scaleLabelTv.setText(scaleLabel);
        memberLabelTv.setText(memberLabel);
        return this;
    }

    public ScalePickerWindow setPickerListeners(PickerView.PickerListener scaleListener,
                                                PickerView.PickerListener memberListener) {
        scalePicker.setPickerListener(scaleListener);
        memberPicker.setPickerListener(memberListener);
        return this;
    }

    /**
     * 工作室比例选中了 index：成员一列跟着选到对应的比例
     */
    public void selectScaleIndex(int index) {
        // Only the member column moves; the scale column already shows index.
        memberPicker.setSelected(index);
    }

    /**
     * 成员比例选中了 index：工作室一列跟着选到对应的比例
     */
    public void selectMemberIndex(int index) {
        scalePicker.setSelected(index);
    }

    /**
     * 按当前显示的文字（其中第一个百分比是工作室的比例）选中两列
     *
     * @param syncMember 是否同时选中成员一列的对应比例
     */
    public void setCurrentValue(String value, boolean syncMember) {
        // Takes the first run of digits followed by %, so "工作室 30% 成员 70%" yields "30%", which
        // must equal an entry of scales exactly.
        Matcher matcher = Pattern.compile("\\d+%").matcher(value);
        if (matcher.find()) {
            int index = scales.indexOf(matcher.group());
            // No percentage in the text, or none found in the list, leaves both columns where they
            // were.
            if (index >= 0) {
                scalePicker.setSelected(index);
                if (syncMember) {
                    // The member row is chosen by index, not by the member text inside value.
                    memberPicker.setSelected(index);
                }
            }
        }
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface ScalePickerListener {
        void onConfirm(String scale, String member);

        void onCancel();
    }
}
