/*
 * Drops a white full-width panel from an anchor in a one-to-one chat, showing the other user's
 * name details and actions for follow, block and orders. The caller fills the text through the
 * setters before show. Follow is handed to the listener, orders open the order list, and block is
 * sent here as a request through the app's data manager. The flag set by setBlackEnabled decides
 * which status the next toggle requests, and a successful response flips both the flag and the
 * label before telling the listener.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 单聊页右上角的菜单：对方昵称、原名、备注，关注 / 取消关注，拉黑 / 取消拉黑，查看订单。
 */
public class RightBtnWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final ActionListener listener;
    private final TextView titleTv;
    private final TextView originalNameTv;
    private final TextView describeTv;
    private final TextView focusTv;
    private final TextView blackTv;
    private final TextView orderTv;
    /**
     * User the block request targets; setUid can change it after construction.
     */
    private String uid;
    /**
     * True when the other user is blocked now; toggleBlack reads it to choose the status to send.
     */
    private boolean blackEnabled;

    public RightBtnWindow(Activity activity, String uid, ActionListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_right_btn, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.uid = uid;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View root = getContentView();
        titleTv = (TextView) root.findViewById(R.id.tv_title);
        originalNameTv = (TextView) root.findViewById(R.id.tv_original_name);
        describeTv = (TextView) root.findViewById(R.id.tv_describe);
        focusTv = (TextView) root.findViewById(R.id.tv_focus);
        blackTv = (TextView) root.findViewById(R.id.tv_black);
        orderTv = (TextView) root.findViewById(R.id.tv_order);
        focusTv.setOnClickListener(this);
        blackTv.setOnClickListener(this);
        orderTv.setOnClickListener(this);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setOriginalName(String originalName) {
        originalNameTv.setText(originalName);
        // Empty or null hides the line instead of leaving a blank row.
        originalNameTv.setVisibility(TextUtils.isEmpty(originalName) ? View.GONE : View.VISIBLE);
    }

    public void setDescribe(String describe) {
        describeTv.setText(describe);
        describeTv.setVisibility(TextUtils.isEmpty(describe) ? View.GONE : View.VISIBLE);
    }

    public void setFocus(boolean focus) {
        // Only the label changes here; the follow state itself belongs to whoever handles
        // onFocusToggled.
        focusTv.setText(focus ? "取消关注" : "关注");
    }

    /**
     * @param blackEnabled 当前是否已拉黑对方
     */
    public void setBlackEnabled(boolean blackEnabled) {
        this.blackEnabled = blackEnabled;
        blackTv.setText(blackEnabled ? "取消拉黑" : "拉黑");
    }

    /**
     * @param available 是否显示订单入口
     * @param count     订单数
     */
    public void setOrderInfo(boolean available, int count) {
        orderTv.setVisibility(available ? View.VISIBLE : View.GONE);
        // Text is set even when the entry is hidden; a count of 3 gives 查看订单（3）.
        orderTv.setText(String.format("查看订单（%d）", count));
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.TOP);
    }

    @Override
    public void onClick(View v) {
        // The window closes before acting; the block request keeps running afterwards, and its
        // result still updates the flag and label.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_focus:
                listener.onFocusToggled();
                break;
            case R.id.tv_black:
                toggleBlack();
                break;
            case R.id.tv_order:
                activity.startActivity(new Intent(activity, MyOrderActivity.class));
                break;
            default:
                break;
        }
    }

    private void toggleBlack() {
        // Requests the opposite of the current state: when blocked (true) it sends 0 to unblock,
        // otherwise 1.
        final int status = blackEnabled ? 0 : 1;
        AppApplication.getComponent().dataManager().updateBlack(uid, status).subscribe(new Action1<MessageWrapper>() {
            @Override
            public void call(MessageWrapper messageWrapper) {
                // Code 0 means success, and only then is local state changed: status 1 makes
                // blackEnabled true, sets the label to 取消拉黑 and passes "1" to the listener.
                if (messageWrapper.getCode() == 0) {
                    setBlackEnabled(status == 1);
                    listener.onBlackChanged(String.valueOf(status));
                } else {
                    // Any other code leaves the state as it was and shows the server's message.
                    ToastUtils.show(messageWrapper.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request also leaves the state unchanged.
                ToastUtils.show("网络异常");
            }
        });
    }

    public interface ActionListener {
        /**
         * @param blacker 新的拉黑状态，"1" 已拉黑，"0" 未拉黑
         */
        void onBlackChanged(String blacker);

        void onFocusToggled();
    }
}
