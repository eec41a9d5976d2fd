package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 弹窗工具。MSG_TYPE 是 ReceiveMsgService 广播顶部弹窗时带的消息类型。
 */
public class WindowUtils {

    @Inject
    DataManager dataManager;

    /**
     * 顶部弹窗的消息类型
     */
    public enum MSG_TYPE {
        ONTIME, CHECK_IN, CHECK_OUT, CALL_PROMPT, ACCOUNT_BLOCKED;

        public static MSG_TYPE convertCMDAction(String action) {
            switch (action) {
                case "cmd_account_blocked":
                    return ACCOUNT_BLOCKED;
                default:
                    return null;
            }
        }
    }

    /**
     * 标题 + 内容的提示窗，点外部消失；由调用者决定显示位置
     */
    public static PopupWindow buildNormalWindow(String title, String content, Context context, View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_normal_ex1, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 测量一个尚未显示的 View
     *
     * @return {宽, 高}
     */
    public static int[] fetchLayoutSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
