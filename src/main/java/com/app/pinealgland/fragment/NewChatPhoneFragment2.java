/*
 * onCreateView reads the uid argument, binds the two order labels and the voice radio group, fills
 * the labels and registers on the default EventBus, and onDestroyView unregisters. An
 * UpdateChatBeanEvent swaps chatBean and refills the labels. The two buttons post AudioCallEvent
 * or VideoCallEvent carrying the current bean's order ids.
 */
package com.app.pinealgland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.event.AudioCallEvent;
import com.app.pinealgland.event.UpdateChatBeanEvent;
import com.app.pinealgland.event.VideoCallEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单聊里的通话页。对方 uid 在参数 "uid" 中，聊天信息由 setChatBean 传入，聊天信息重新加载后随之更新。
 * 显示双方的语音、视频订单；语音通话带上所选的变声（AudioCallController.setVoiceMode 的序号），
 * 由聊天页（SingleChatAcitity.gotoCall / gotoVideo）发起通话。
 */
public class NewChatPhoneFragment2 extends Fragment implements View.OnClickListener {
    private ChatBean chatBean;
    private String uid;
    private TextView tvCallOrder;
    private TextView tvVideoOrder;
    private RadioGroup rgVoice;

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments uid simply stays null.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        View view = inflater.inflate(R.layout.fragment_new_chat_phone, container, false);
        tvCallOrder = (TextView) view.findViewById(R.id.tv_call_order);
        tvVideoOrder = (TextView) view.findViewById(R.id.tv_video_order);
        rgVoice = (RadioGroup) view.findViewById(R.id.rg_voice);
        view.findViewById(R.id.btn_voice_call).setOnClickListener(this);
        view.findViewById(R.id.btn_video_call).setOnClickListener(this);
        // showOrders dereferences chatBean, so setChatBean must be called before the view is
        // created.
        showOrders();
        // Registered only after the views are bound, so delivered events find the labels set;
        // pairing this with onDestroyView gives one registration per view, because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the labels can be updated even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatBean(UpdateChatBeanEvent event) {
        chatBean = event.chatBean;
        showOrders();
    }

    private void showOrders() {
        ChatOrderEntity call = chatBean.getOrder().getCallOrder();
        ChatOrderEntity video = chatBean.getOrder().getVideoOrder();
        // An empty order shows the placeholder text; otherwise the label shows the order id, e.g.
        // id 123 gives 语音订单 123.
        tvCallOrder.setText(call.isEmptyOrder() ? "暂无语音订单" : "语音订单 " + call.getId());
        tvVideoOrder.setText(video.isEmptyOrder() ? "暂无视频订单" : "视频订单 " + video.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice_call:
                // The voice mode is the checked button's position among the group's children, e.g.
                // the third button yields 2.
                int voiceMode = rgVoice.indexOfChild(rgVoice.findViewById(rgVoice.getCheckedRadioButtonId()));
                EventBus.getDefault().post(new AudioCallEvent(chatBean.getOrder().getCallOrder().getId(), voiceMode));
                break;
            case R.id.btn_video_call:
                EventBus.getDefault().post(new VideoCallEvent(chatBean.getOrder().getVideoOrder().getId()));
                break;
        }
    }
}
