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
 * 修改个人资料。宿主页面须实现 UpdateUserInfoListener。
 */
public class FragmentUpdateUserInfo extends Fragment {

    public interface UpdateUserInfoListener {
        void onFragmentInteraction();
    }

    private UpdateUserInfoListener listener;

    public static FragmentUpdateUserInfo newInstance() {
        return new FragmentUpdateUserInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (UpdateUserInfoListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_user_info, container, false);
    }
}
