/*
 * Fragment that shows the terms for editing the profile. Its confirm button reports back to the
 * host activity, which must implement TermsListener because onAttach casts to it.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;

/**
 * 修改资料前的须知。确认后通知宿主页面（须实现 TermsListener）。
 */
public class FragmentUserInfoTerms extends Fragment {

    public interface TermsListener {
        void onConfirmTerms();
    }

    private TermsListener listener;

    public static FragmentUserInfoTerms newInstance() {
        return new FragmentUserInfoTerms();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement TermsListener.
        listener = (TermsListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_terms, container, false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null after detach, so a late tap does nothing.
                if (listener != null) {
                    listener.onConfirmTerms();
                }
            }
        });
        return view;
    }
}
