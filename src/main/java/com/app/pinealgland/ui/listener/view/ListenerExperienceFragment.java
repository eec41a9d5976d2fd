/*
 * Shows one experience or topic card inside a FragmentListenerExperienceDialog and lets the user
 * open a chat or workroom, or praise the item. newInstance packs the bean, uid, ad and position
 * into arguments, and onCreate reads them back and injects the presenter. onCreateView binds the
 * views and attaches the presenter, and onViewCreated fills the views and wires the clicks.
 * onDestroyView unbinds and detaches. Praise goes out through the presenter and statistics through
 * StatisticsUtils, and every tap on the OK button closes the parent dialog.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.UnderGoBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.find.focus.content.FocusAudioViewBinder;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.ThreadHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ListenerExperienceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListenerExperienceFragment extends Fragment implements ListenerExperienceView {

    /**
     * Compared with bean.type below; an item of TYPE_TOPIC gets the topic button and header
     * backgrounds.
     */
    public static final int TYPE_UNDERGO = 0;
    public static final int TYPE_TOPIC = 1;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.ok_button_tv)
    TextView okButtonTv;
    @BindView(R.id.title_container_ll)
    LinearLayout titleContainerLl;
    @BindView(R.id.follow_tv)
    TextView followTv;

    @Inject
    ListenerExperiencePresenter presenter;

    private static final String ARG_PARAM_IMG_KEY = "ARG_PARAM_IMG";
    private static final String ARG_PARAM_UID_KEY = "ARG_PARAM_UID";

    private static final String ARG_PARAM_POSITION_KEY = "ARG_PARAM_POSITION";
    /**
     * All four are read from the arguments Bundle in onCreate, so they come back after the
     * fragment is recreated.
     */
    private UnderGoBean bean;
    private String uid;
    private String ad;
    private String position;
    private static final String ARG_PARAM_AD_KEY = "ARG_PARAM_AD";

    private Unbinder unbinder;

    public ListenerExperienceFragment() {
        // Required empty public constructor
    }


    /**
     * bean may be null, and onViewCreated then leaves the title, content and praise views as laid
     * out.
     */
    public static ListenerExperienceFragment newInstance(UnderGoBean bean, String uId, String ad, String position) {
        ListenerExperienceFragment fragment = new ListenerExperienceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_IMG_KEY, bean);
        args.putString(ARG_PARAM_UID_KEY, uId);
        args.putString(ARG_PARAM_AD_KEY, ad);
        args.putString(ARG_PARAM_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bean = getArguments().getParcelable(ARG_PARAM_IMG_KEY);
            uid = getArguments().getString(ARG_PARAM_UID_KEY);
            ad = getArguments().getString(ARG_PARAM_AD_KEY);
            position = getArguments().getString(ARG_PARAM_POSITION_KEY);
        }
        // Injection has to run before attachView in onCreateView, or presenter is still null. Hosts that are
        // not RBaseActivity are cast to BaseActivity.
        if (getActivity() instanceof RBaseActivity) {
            ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        } else {
            ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        }
    }


    /**
     * 跳转到聊天页面
     */
    public static final String ADD_ID = "1";

    /**
     * 跳转到工作室空间页面
     */
    public static final String WORK_ROOM_ID = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_listener_experience, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Attached for each view here and detached in onDestroyView.
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void onViewCreated(final View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (bean != null) {
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());
        }

        okButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch on ad: "3" opens the workroom space of uid, "1" opens the chat through
                // toChatActivityADD, and any other value opens a regular chat only when uid is set
                // and differs from the signed-in account's uid. With ad null and uid equal to
                // one's own uid, nothing opens.
                if (WORK_ROOM_ID.equals(ad)) {
                    rootView.getContext().startActivity(
                            WorkRoomSpaceActivity.newInent(getContext(), uid)
                    );
                } else if (ADD_ID.equals(ad)) {
                    ActivityIntentHelper.toChatActivityADD(getContext(), uid, "");
                } else if (uid != null && !uid.equals(Account.getInstance().getUid())) {
                    // The two statistics uploads run 1500 ms later on ThreadHelper's executor,
                    // while the chat starts right away; position goes through StringUtils.notNull
                    // first.
                    ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StatisticsUtils.getInstance().uploadData("103",uid, StringUtils.notNull(position));
                            StatisticsUtils.getInstance().uploadData("101",uid, StringUtils.notNull(position));
                        }
                    }, 1500L);
                    ActivityIntentHelper.toChatActivityFrom(getContext(), uid, null, "1028");
                }
                // Runs on every tap whatever the branch, then dismisses the parent; the fragment
                // must sit inside a FragmentListenerExperienceDialog or the cast fails.
                BinGoUtils.getInstances().track("portal_dialog_chat","undergo_dialog_chat");
                ((FragmentListenerExperienceDialog)getParentFragment()).dismiss();
            }
        });

        if (bean != null && TYPE_TOPIC == bean.type) {
            okButtonTv.setBackgroundResource(R.drawable.btn_tc_htll_ht);
            titleContainerLl.setBackgroundResource(R.drawable.bg_huati_tc);
        }

        if (bean != null) {
            followTv.setText(bean.getPraiseNum());
            // An already-praised item shows the on icon and gets no click listener, so it can't be
            // praised again from here.
            if (FocusAudioViewBinder.isPraised(bean.getIsPraise())) {
                followTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tcdz_on), null, null, null);
                followTv.setOnClickListener(null);
            } else {
                followTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tcdz_off), null, null, null);
                // throttleFirst lets through the first tap in each 500 ms window and drops the
                // rest, so a fast double tap sends one praise.
                RxView.clicks(followTv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                followTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tcdz_on), null, null, null);
                                // The count shown is the bean's praiseNum plus one, for example
                                // "12" shows as "13", and it is set before the presenter's praise
                                // request; the bean itself is not changed.
                                followTv.setText(String.format(Locale.CHINA, "%d", NumberUtils.parseIntOrDefault(bean.getPraiseNum(), 0) + 1));
                                presenter.praise(bean.type, bean.getId());
                                // Replaces the listener that RxView.clicks installed, so later
                                // taps no longer reach this subscriber.
                                followTv.setOnClickListener(null);
                            }
                        });

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields; calling it again without a new bind would throw, and
        // onCreateView binds afresh each time.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
