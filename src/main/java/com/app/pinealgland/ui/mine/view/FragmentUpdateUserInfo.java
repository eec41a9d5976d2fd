/*
 * Fragment for editing the user's self-introduction. It pre-fills the text from Account. Save
 * sends the trimmed text through updateUserInfo under the "introduce" field. On code 0 it stores
 * the text in Account and notifies the host activity. The host is taken as the listener in
 * onAttach, and the request is unsubscribed in onDetach.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 修改个人资料：个人简介（updateUserInfo 的 "introduce"），改好后通知宿主页面。宿主页面须实现
 * UpdateUserInfoListener。
 */
public class FragmentUpdateUserInfo extends Fragment {

    /**
     * Callback the host activity must implement. It fires only after a successful save.
     */
    public interface UpdateUserInfoListener {
        void onFragmentInteraction();
    }

    private UpdateUserInfoListener listener;
    private Subscription subscription;

    public static FragmentUpdateUserInfo newInstance() {
        return new FragmentUpdateUserInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when attached to an activity that does not implement
        // the listener.
        listener = (UpdateUserInfoListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Unsubscribing stops a reply that arrives after detach from running. The listener is
        // already null by then, and the null check in save also covers that case.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_user_info, container, false);
        final EditText introduce = (EditText) view.findViewById(R.id.et_introduce);
        introduce.setText(Account.getInstance().getIntroduce());
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(introduce.getText().toString().trim());
            }
        });
        return view;
    }

    private void save(final String introduce) {
        // Each tap starts a new request and overwrites the field, so only the latest request is
        // cancelled on detach.
        subscription = AppApplication.getComponent().dataManager().updateUserInfo("introduce", introduce).subscribe(new Action1<MessageWrapper>() {
            @Override
            public void call(MessageWrapper reply) {
                // The server message is shown whether the save succeeded or failed.
                ToastUtils.show(reply.getMsg());
                // The local copy changes only after the server accepts the text, so Account never
                // holds an introduction the server rejected.
                if (reply.getCode() == 0) {
                    Account.getInstance().setIntroduce(introduce);
                    if (listener != null) {
                        listener.onFragmentInteraction();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
