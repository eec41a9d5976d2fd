package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;

/**
 * 申请倾听者第四步：擅长的话题。宿主页面须实现 OnTopicsCompleteListener：
 * 话题填完进入自我介绍，自我介绍填完进入标签。
 */
public class FragmentTopics extends Fragment {

    public interface OnTopicsCompleteListener {
        void showIntroduceFragment();

        void onNext();
    }

    private OnTopicsCompleteListener listener;

    public static FragmentTopics newInstance() {
        return new FragmentTopics();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnTopicsCompleteListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topics, container, false);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showIntroduceFragment();
            }
        });
        return view;
    }
}
