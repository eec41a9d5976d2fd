/*
 * Phone-binding step. The host activity, cast in onAttach, gets the trimmed number and code on
 * Next and is then told to show the brief step. The callback is held only between onAttach and
 * onDetach.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.R;

/**
 * 申请倾听者第二步：绑定手机。宿主页面须实现 MobileBindCallback。
 */
public class FragmentMobileBind extends Fragment {

    public interface MobileBindCallback {
        void onMobileBind(String mobile, String validateCode);

        void showBriefFragment();
    }

    /**
     * Null outside onAttach to onDetach; clicks come only while the view exists, which is inside
     * that span.
     */
    private MobileBindCallback callback;

    public static FragmentMobileBind newInstance() {
        return new FragmentMobileBind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement MobileBindCallback.
        callback = (MobileBindCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_bind, container, false);
        final EditText mobileEt = (EditText) view.findViewById(R.id.et_mobile);
        final EditText codeEt = (EditText) view.findViewById(R.id.et_code);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onMobileBind gets the values before showBriefFragment, so the host already has
                // them when it switches step; neither field is checked here.
                callback.onMobileBind(mobileEt.getText().toString().trim(), codeEt.getText().toString().trim());
                callback.showBriefFragment();
            }
        });
        return view;
    }
}
