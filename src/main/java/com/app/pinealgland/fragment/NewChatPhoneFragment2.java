package com.app.pinealgland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatBean;

/**
 * 单聊里的通话页。对方 uid 在参数 "uid" 中，聊天信息由 setChatBean 传入。
 */
public class NewChatPhoneFragment2 extends Fragment {
    private ChatBean chatBean;
    private String uid;

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        return inflater.inflate(R.layout.fragment_new_chat_phone, container, false);
    }
}
