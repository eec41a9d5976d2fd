/*
 * Last application step. Topic chips, one per common tag, toggle in and out of a list. Custom tags
 * come back from AddBadgeActivity through onActivityResult. Submit joins both lists and hands them
 * to InternshipPresenter. The presenter answers through InternshipView, toggling the BaseActivity
 * loading indicator and showing a dialog that finishes the activity. attachView in onCreateView
 * pairs with detachView in onDestroyView.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.listener.presenter.InternshipPresenter;
import com.base.pinealagland.ui.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 申请倾听者最后一步：擅长的话题（点选）和更多标签（AddBadgeActivity 添加），提交申请
 * （InternshipPresenter.submitBasicInfo：标签为 more，话题为 newTopic）。
 */
public class FragmentListenerTag extends Fragment implements InternshipView {
    /**
     * Request code checked in onActivityResult to pick out the AddBadgeActivity result from other
     * results.
     */
    private static final int REQUEST_ADD_BADGE = 158;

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

    @Inject
    InternshipPresenter presenter;

    /**
     * Selections in the order picked; both are joined with commas on submit, so a tag whose text
     * contains a comma is read as two entries.
     */
    private final List<String> topics = new ArrayList<>();
    private final List<String> more = new ArrayList<>();

    public static FragmentListenerTag newInstance() {
        return new FragmentListenerTag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listener_tag, container, false);
        // Views are bound before injection and attachView, so every field exists before the
        // presenter can call back; the host must be a BaseActivity.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Each chip's selected state and the topics list change together on every tap: the first
        // tap adds the topic, a second tap removes it.
        for (final String topic : FragmentListenerPresenter.sCommonTAG) {
            final TextView tag = (TextView) inflater.inflate(R.layout.item_listener_badge_male_custom, flTopic, false);
            tag.setText(topic);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag.setSelected(!tag.isSelected());
                    if (tag.isSelected()) {
                        topics.add(topic);
                    } else {
                        topics.remove(topic);
                    }
                }
            });
            flTopic.addView(tag);
        }
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom tags go first and topics second, e.g. more [a, b] and topics [x] send
                // "a,b" and "x".
                presenter.submitBasicInfo(TextUtils.join(",", more), TextUtils.join(",", topics));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached together with the view, pairing with attachView in onCreateView so each new
        // view attaches exactly once.
        presenter.detachView();
    }

    /**
     * 点击“更多标签”的提示：添加一个自定义标签
     */
    public void onViewClicked(View view) {
        // Only the more-tags hint id starts AddBadgeActivity; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_more_hint:
                startActivityForResult(AddBadgeActivity.getStartIntent(getContext()), REQUEST_ADD_BADGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and adds nothing; a badge picked twice is
        // added twice.
        if (requestCode == REQUEST_ADD_BADGE && resultCode == Activity.RESULT_OK) {
            String badge = data.getStringExtra(AddBadgeActivity.RES_BADGE);
            more.add(badge);
            // Custom tags get no click listener, so unlike topics they cannot be deselected once
            // added.
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_listener_badge_male_custom, flMore, false);
            tag.setText(badge);
            flMore.addView(tag);
        }
    }

    @Override
    public void showMainLoading(boolean show) {
        ((BaseActivity) getActivity()).showMainLoading(show);
    }

    /**
     * 未直接通过：申请等待审核，确认后关闭申请页
     */
    @Override
    public void showResultDialog() {
        // The positive button finishes the host activity, which closes the whole application flow.
        DialogUtil.createDialog(getContext(), "申请已提交", "我们会尽快审核你的申请，请耐心等待", "确定", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }, null).show();
    }
}
