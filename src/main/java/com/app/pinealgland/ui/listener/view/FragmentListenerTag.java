package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

/**
 * 申请倾听者最后一步：话题和更多标签（及其审核状态）。
 */
public class FragmentListenerTag extends Fragment {

    TextView titleDesTv;
    ImageView backBtnIv;
    TextView btnSumbit;
    TextView titleTv;
    TextView tvTopicTitle;
    TextView tvMoreTitle;
    FlowLayout flMore;
    TextView tvTopicAudit;
    TextView tvMoreAudit;
    TextView tvMoreHint;
    FlowLayout flTopic;

    public static FragmentListenerTag newInstance() {
        return new FragmentListenerTag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listener_tag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 点击“更多标签”的提示：收起或展开更多标签
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_hint:
                flMore.setVisibility(flMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
