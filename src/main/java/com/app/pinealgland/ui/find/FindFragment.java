/*
 * Hosts a two-page pager of a recommend list and a follow list, along with a publish menu, an
 * animated radio indicator, a scroll-to-top button and a search button. onCreateView binds the
 * views and gets the presenter and bus from the host MainActivity's component. It then builds the
 * pager and menu and registers a broadcast receiver, the Otto bus and greenrobot EventBus.
 * onDestroyView and onDestroy undo these registrations in two stages. The fragments array is cast
 * and indexed by the adapter, the page listener, the double-tap detector, the scroll helpers and
 * onActivityResult, so index 0 must stay the RecommendFragment and index 1 the FocusFragment.
 */
package com.app.pinealgland.ui.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.GestureListener;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchActivity;
import com.app.pinealgland.ui.find.focus.FocusFragment;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.songYu.record.view.PublishVoiceActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.view.MyViewPager;
import com.app.pinealgland.widget.dialog.ConfirmDialog2;
import com.app.pinealgland.window.PublishMenuWindow;
import com.base.pinealagland.util.toast.ToastUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends Fragment implements FindView {
    /**
     * 展示红点
     */
    public static final String ACTION_SHOW_RED = "com.app.pinealgland.ui.find.FindFragment.ACTION_SHOW_RED";
    /**
     * 取消红点
     */
    public static final String ACTION_HIDE_RED = "com.app.pinealgland.ui.find.FindFragment.ACTION_HIDE_RED";
    private static final String ARG_TYPE_EXTRA = "com.app.pinealgland.ui.find.FindFragment.ARG_TYPE";
    /**
     * Action the RadioStatusReceiver listens for; receiving it hides the radio icon.
     */
    private static final String SHOW_RADIO_ACTION = "show_radio";
    /**
     * Request code matched in onActivityResult to react when the add-topic screen finishes.
     */
    private static final int REQUEST_CODE_ADD_TOPIC = 2410;
    /**
     * The two tab labels; their count is the pager's page count, and onActivityResult takes the
     * last index, 1, as the follow page.
     */
    private static final CharSequence[] TAB_TITLES = new CharSequence[]{"推荐", "关注"};

    @BindView(R.id.tabs_tl)
    TabLayout tabsTl;
    @BindView(R.id.content_vp)
    MyViewPager contentVp;
    @BindView(R.id.iv_radio)
    ImageView ivRadio;


    @BindView(R.id.action_top_fb)
    FloatingActionButton actionTopButton;

    @BindView(R.id.find_search_iv)
    ImageView findSearchIv;

    /**
     * Filled by the activity component in onCreateView, not by ButterKnife.
     */
    @Inject
    FindPresenter presenter;
    @Inject
    Bus bus;

    /**
     * Created by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Kept so showWindow can pass it to the popup menu.
     */
    private View rootView;

    /**
     * Built together with this fragment rather than through the FragmentManager; the adapter
     * returns these same objects, and callers cast index 0 to RecommendFragment and index 1 to
     * FocusFragment.
     */
    private final Fragment[] fragments = new Fragment[]{
            RecommendFragment.newInstance(),
            FocusFragment.newInstance()
    };

    private FindPagerAdapter pagerAdapter;

    /**
     * Built in onCreateView; showWindow shows it unless the account is a talker.
     */
    private PublishMenuWindow popupWindow;

    /**
     * Kept so onDestroyView unregisters the same receiver instance it registered.
     */
    private RadioStatusReceiver radioReceiver;

    /**
     * Attaches an empty argument bundle, so getArguments() returns a bundle even without a type.
     */
    public static FindFragment newInstance() {

        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the given type in the arguments under ARG_TYPE_EXTRA.
     */
    public static FindFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_EXTRA, type);
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        // Views must be bound first, because the pager, tabs and buttons used below are the fields
        // ButterKnife fills.
        unbinder = ButterKnife.bind(this, rootView);
        ((MainActivity) getActivity()).getActivityComponent().inject(this);
        // The presenter and bus are injected just above through a cast to MainActivity, so
        // attachView and the later bus.register depend on the fragment being hosted by
        // MainActivity.
        presenter.attachView(this);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FindPagerAdapter(getChildFragmentManager());

        contentVp.setAdapter(pagerAdapter);

        // Each menu entry opens its own screen; only the add-topic entry asks for a result, which
        // onActivityResult matches by REQUEST_CODE_ADD_TOPIC.
        popupWindow = new PublishMenuWindow(getActivity(), new PublishMenuWindow.PublishMenuListener() {
            @Override
            public void onAddTopic() {

                startActivityForResult(ActivityAddTopic.getStartIntent(getContext(), "1"), REQUEST_CODE_ADD_TOPIC);
            }

            @Override
            public void onCompileArticle() {
                FindFragment.this.startActivity(new Intent(FindFragment.this.getActivity(), CompileArticleActivity.class));
            }

            @Override
            public void onPublishLive() {
                presenter.onPublishLive();
            }

            @Override
            public void onApplyLive() {
                // Listener accounts go straight to the live application screen. Accounts for which
                // isApplying() is true get a toast. All others see a dialog whose confirm button
                // opens the listener application screen.
                if (Account.getInstance().isListener()) {
                    Intent intent = new Intent(FindFragment.this.getActivity(), ApplyLiveActivity.class);
                    startActivity(intent);
                } else {
                    if (Account.getInstance().isApplying()) {

                        ToastUtils.showToast("倾听者认证中，请耐心等候...");
                    } else {
                        ConfirmDialog2.create(FindFragment.this.getActivity(), "成为松果倾听者才能申请公开课哦", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FindFragment.this.getActivity().startActivity(new Intent(getActivity(), ActivityApplyListener.class));
                            }
                        }, "返回", "认证倾听者").show();
                    }
                }
            }

            @Override
            public void onUploadRadio() {
                FindFragment.this.startActivity(UploadRadioResourceActivity.getStartIntent(getContext()));
            }

            @Override
            public void onPublishVoice() {
                Intent intent = new Intent(FindFragment.this.getActivity(), PublishVoiceActivity.class);
                startActivity(intent);
            }
        });

        contentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1 logs a tracking event, refreshes the follow list and sets its
                // tab label green through resetTabs(false). Selecting page 0 stops follow-page
                // audio and turns the label grey.
                if (1 == position) {
                    BinGoUtils.getInstances().track("portal_recommend_click", "recommend_follow");
                    FocusFragment focusFragment = (FocusFragment) fragments[1];
                    if (focusFragment != null)
                        focusFragment.refresh();
                    resetTabs(false);
                } else {
                    stopVoice();
                    resetTabs(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Double taps on the tab strip scroll the current page's list back to its top, using the
        // same page choice as smoothTop.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                if (1 == contentVp.getCurrentItem()) {
                    FocusFragment fragment = (FocusFragment) fragments[1];
                    if (fragment != null && fragment.getRecyclerView() != null)
                        fragment.getRecyclerView().smoothToTop();
                } else {
                    RecommendFragment fragment = (RecommendFragment) fragments[0];
                    if (fragment != null && fragment.getRecyclerView() != null)
                        fragment.getRecyclerView().smoothToTop();
                }

                return true;
            }
        });
        tabsTl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the tab strip is passed to the detector, and true is returned to
                // mark the event handled.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        radioReceiver = new RadioStatusReceiver();
        // Registered on the host activity, so onDestroyView must unregister it from the activity
        // as well.
        this.getActivity().registerReceiver(radioReceiver, new IntentFilter(SHOW_RADIO_ACTION));
        bus.register(this);
        // The isRegistered check keeps greenrobot EventBus from throwing on a second registration
        // when the view is recreated, because unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Matches the radio icon to the app-wide media status before any new event arrives.
        updateRadioIcon();
        // Linking the tabs to the pager creates the tabs, so the custom view for tab 1 can only be
        // set after this call.
        tabsTl.setupWithViewPager(contentVp);

        TabLayout.Tab tab = tabsTl.getTabAt(1);
        if (tab != null) {
            // The custom layout supplies the label and red-dot views that resetTabs and showRedDot
            // look up.
            tab.setCustomView(R.layout.action_red_tab);
        }

        // The scroll-to-top click handler is attached only for listener accounts; for other
        // accounts this method sets no click action on the button.
        if (Account.getInstance().isListener()) {
            actionTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smoothTop();
                }
            });
        }

        if (findSearchIv != null) {
            findSearchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BinGoUtils.getInstances().track("portal_recommend_click", "recommend_search");
                    startActivity(PackageSearchActivity.getStratIntent(getContext()));
                }
            });
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After a topic is added successfully, switches to the last page, the follow page
            // (TAB_TITLES.length - 1 = 1), and starts its list refreshing.
            case REQUEST_CODE_ADD_TOPIC:

                if (Activity.RESULT_OK == resultCode) {
                    contentVp.setCurrentItem(TAB_TITLES.length - 1);
                    FocusFragment fragment = (FocusFragment) fragments[TAB_TITLES.length - 1];
                    if (fragment != null) {
                        fragment.getRecyclerView().setRefreshing();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_radio})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_radio:
                // Opens the player for the audio held in the app-wide media status; does nothing
                // when there is no status.
                if (AppApplication.mediaStatus != null) {
                    startActivity(MediaPlayerActivity.getResumeIntent(getActivity(), AppApplication.mediaStatus.getmAudioID()));
                }
                break;
        }
    }

    /**
     * Otto subscriber: a prepare status shows and animates the icon, while pause, complete, error
     * and terminal hide it, and other statuses leave it unchanged. Unlike updateRadioIcon, a pause
     * event here hides the icon.
     */
    @Subscribe
    public void ReceiveAudioService(BusEvent.RadioMediaStatus status) {
        switch (status.getMediaStatus()) {
            case MEDIA_PLAYER_STATUS_PREPARE:
                showRadioIcon();
                break;
            case MEDIA_PLAYER_STATUS_PAUSE:
            case MEDIA_PLAYER_STATUS_COMPLETE:
            case MEDIA_PLAYER_STATUS_ERROR:
            case MEDIA_PLAYER_STATUS_TERMINAL:
                ivRadio.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * At view creation both prepare and pause keep the icon shown and any other status hides it;
     * with no status at all, the icon keeps its layout visibility.
     */
    private void updateRadioIcon() {
        if (AppApplication.mediaStatus != null) {
            switch (AppApplication.mediaStatus.getMediaStatus()) {
                case MEDIA_PLAYER_STATUS_PREPARE:
                case MEDIA_PLAYER_STATUS_PAUSE:
                    showRadioIcon();
                    break;
                default:
                    ivRadio.setVisibility(View.GONE);
            }
        }
    }

    private void showRadioIcon() {
        ivRadio.setVisibility(View.VISIBLE);
        // The cast requires the icon's background to be an AnimationDrawable, otherwise it throws
        // a ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivRadio.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus and the presenter are released once per fragment, while the receiver and Otto
        // bus are released per view in onDestroyView.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering a receiver that was never registered throws, so this relies on
        // onCreateView having run for this view.
        this.getActivity().unregisterReceiver(radioReceiver);
        bus.unregister(this);
    }

    /**
     * Serves the two pages from the fragments array. Positions beyond 1 throw, and getCount keeps
     * the pager from asking for them.
     */
    class FindPagerAdapter extends FragmentStatePagerAdapter {

        public FindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fragments[0];
                case 1:
                    return fragments[1];
                default:
                    throw new UnsupportedOperationException("不支持超过3个Fragment");
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

    /**
     * Talker accounts skip the menu and open the add-topic screen directly, without asking for a
     * result. Other accounts get the publish menu, if onCreateView has built it.
     */
    public void showWindow() {
        if (Account.getInstance().isTalker()) {
            startActivity(ActivityAddTopic.getStartIntent(getContext(), "1"));
        } else {
            if (popupWindow != null) {
                popupWindow.show(rootView);
            }
        }
    }

    public TabLayout getTabsTl() {
        return tabsTl;
    }

    /**
     * True only when the view exists, the fragment is visible and page 1, the follow page, is
     * current.
     */
    public boolean isFocus() {
        boolean b = false;
        if (contentVp != null && isVisible()) {
            b = contentVp.getCurrentItem() == 1;
        }
        return b;
    }

    /**
     * Resets the follow page's player; called when page 0 is selected and from onStop.
     */
    public void stopVoice() {
        FocusFragment fragment = (FocusFragment) fragments[1];
        if (fragment != null) {
            fragment.resetPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVoice();
    }


    /**
     * Main-thread greenrobot subscriber: ACTION_SHOW_RED shows the dot on the follow tab, and any
     * other action, not only ACTION_HIDE_RED, hides it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void redDot(BusEvent.CommonAction action) {
        if (ACTION_SHOW_RED.equals(action.getAction())) {
            showRedDot(true);
        } else {
            showRedDot(false);
        }
    }

    /**
     * Each step may be missing before the view or the custom tab exists, so every level is
     * null-checked and the call then does nothing.
     */
    public void showRedDot(boolean show) {

        if (tabsTl != null) {
            TabLayout.Tab tab = tabsTl.getTabAt(1);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    View v = view.findViewById(R.id.tv_label_red_dot);
                    if (v != null) {
                        if (show)
                            v.setVisibility(View.VISIBLE);
                        else
                            v.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Only changes the follow tab label's text color: true sets grey, when page 0 is selected, and
     * false sets green, when page 1 is selected; the dot itself is handled by showRedDot.
     */
    public void resetTabs(boolean showRed) {
        if (tabsTl != null) {
            TabLayout.Tab tab = tabsTl.getTabAt(1);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tv_label);
                    if (tv != null) {
                        if (showRed) {
                            tv.setTextColor(getResources().getColor(R.color.text_color_grey_1));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.text_color_green));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls the follow list when page 1 is current and the recommend list otherwise; it does
     * nothing when either the list or the pager is missing.
     */
    public void smoothTop() {
        if (contentVp != null) {
            if (1 == contentVp.getCurrentItem()) {
                FocusFragment fragment = (FocusFragment) fragments[1];
                if (fragment != null && fragment.getRecyclerView() != null)
                    fragment.getRecyclerView().smoothToTop();
            } else {
                RecommendFragment fragment = (RecommendFragment) fragments[0];
                if (fragment != null && fragment.getRecyclerView() != null)
                    fragment.getRecyclerView().smoothToTop();
            }
        }
    }

    public FloatingActionButton getActionTopButton() {
        return actionTopButton;
    }

    /**
     * Any broadcast with the radio action hides the icon; the null check covers the field having
     * been cleared by unbind.
     */
    class RadioStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ivRadio != null) {
                ivRadio.setVisibility(View.GONE);
            }
        }
    }
}
