/*
 * Runs the home tab, which shows either a pull-to-refresh list of listener items or an embedded H5
 * page, chosen by a saved boolean preference that `switchToWeb` reads in `initViews`. The fragment
 * binds `AudioPlayService` in `onCreate` and hands it to the list item binder, which may exist
 * before or after the connection arrives. `initViews` sets up the views, animations, receivers and
 * scroll listeners, and `onDestroyView` and `onDestroy` undo them. Scrolling drives a rank strip,
 * a dismissible prompt banner and a recharge shortcut. The presenter calls back through the
 * `ListenerIndexView` methods, and the web page calls the `@JavascriptInterface` methods.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.QuickMatchBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.event.GuidePicsEvent;
import com.app.pinealgland.event.ListenerApplyEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity;
import com.app.pinealgland.ui.mine.view.UserCommentActivity;
import com.app.pinealgland.utils.AvatarLoader;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.file.SharePref;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * @title : 首页
 */
public class FragmentIndex extends RBaseFragment implements ListenerIndexView {

    /**
     * Relays any message to `initListenerApply` and `clearAgoraListener` on the main-looper
     * fragment, whatever the message contents. Its only instance is stored in the static
     * `agorHandler`.
     */
    static class MessageHandler extends Handler {

        /**
         * A weak reference, so a handler held in the static `agorHandler` field does not keep a
         * destroyed fragment reachable. Once the fragment is collected, messages are ignored.
         */
        private WeakReference<FragmentIndex> fragmentRef;

        public MessageHandler(FragmentIndex fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips both calls when the fragment has already been garbage collected.
            if (fragmentRef.get() != null) {
                fragmentRef.get().initListenerApply();
                fragmentRef.get().clearAgoraListener();
            }
        }
    }

    final static private String LOG_TAG = "FragmentIndex";

    /**
     * Base address of the H5 home page. `switchToWeb` loads it with extra query parameters, and
     * `isHomePageUrl` compares other links against its host.
     */
    private static final String H5_HOME_URL = "https://sub.app.example/";

    /**
     * Injected in `initViews` through the activity component, so it is null before that call.
     */
    @Inject
    MockListenerListActivityPresenter presenter;

    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;

    @BindView(R.id.fl_prompt_vip)
    FrameLayout flPrompt;

    @BindView(R.id.rank_ll)
    LinearLayout rankLl;
    @BindView(R.id.rank_tv)
    TextView rankTv;
    @BindView(R.id.loading_hud_iv)
    ImageView loadingHudIv;
    @BindView(R.id.loading_hud_fl)
    FrameLayout loadingHudFl;
    @BindView(R.id.refresh_rank_iv)
    ImageView refreshRankIv;

    @BindView(R.id.content_wv)
    WebView contentWv;

    /**
     * Declared but not assigned anywhere in this class.
     */
    private FragmentListenerGuideDialog guideDialog;
    Unbinder unbinder;

    private TranslateAnimation rankHideAnimation;
    private TranslateAnimation rankShowAnimation;

    private TranslateAnimation promptHideAnimation;
    private TranslateAnimation promptShowAnimation;

    @Inject
    Bus eventBus;
    /**
     * Listens for the `refresh_mine`, `checking` and `change_user` broadcasts. It is registered on
     * the activity in `initViews` and unregistered in `onDestroyView`.
     */
    private ActionReceiver actionReceiver;

    /**
     * Holds the RxBinding click subscriptions made by the dialogs and the prompt banner.
     * `onDestroyView` uses `clear()`, so the same composite accepts new subscriptions if the view
     * is rebuilt.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set when the bind from `onCreate` connects, and stays null until then.
     */
    private AudioPlayService audioService;
    /**
     * Created in `initViews`. Whichever of `initViews` and `onServiceConnected` runs second hands
     * it the audio service.
     */
    private FragmentListenerItemViewBinder itemBinder;

    /**
     * Attaches an empty arguments bundle; no argument is read anywhere in this class.
     */
    public static FragmentIndex newInstance() {
        FragmentIndex fragment = new FragmentIndex();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Asks the host activity to bind its media service; `onDetach` asks it to unbind. The cast
     * requires the host to be a `BaseActivity`.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(LOG_TAG, "onAttach: ");
        ((BaseActivity) context).bindMediaPlayService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, "onCreate: ");
        // Binding here, not in `initViews`, means the connection survives view recreation; the
        // matching `unbindService` is in `onDestroy`.
        getActivity().bindService(AudioPlayService.getBindIntent(getContext()), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(LOG_TAG, "onDetach: ");
        ((BaseActivity) getActivity()).unBindMediaPlayService();
    }

    /**
     * Receives the local binder of `AudioPlayService` and publishes the service instance to the
     * list item binder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Bound to AudioPlayService, cast the IBinder and get the service instance
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            // An itemBinder that already exists gets the service here; one made later gets it in
            // initViews.
            audioService = binder.getService();

            if (itemBinder != null) {
                itemBinder.setAudioService(audioService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself stays registered until onDestroy() unbinds it.
        }
    };

    /**
     * Order matters here: views must be bound before any listener touches them. The injection must
     * come before `eventBus` and `presenter` are used, because both are injected fields.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "afterCreate: ");
        unbinder = ButterKnife.bind(this, rootView);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        eventBus.register(this);
        presenter.attachView(this);

        /**
         * 加载之前保存的小黄条显示/隐藏状态
         * */
        loadPromptHintState();
        // Opens the rank list web page with `sortType` and `topicType` both set to 7, and restores
        // the rank strip to full opacity, since scrolling may have dimmed it to 0.5.
        rankPromptTv.setOnClickListener(view -> {
            rankLl.setAlpha(1);
            String url = NetworkUtil.appendParam(NetworkUtil.appendParam(SimpleWebActivity.WebUrls.RANK_LIST, "sortType", String.valueOf(7)), "topicType", String.valueOf(7));
            startActivity(SimpleWebActivity.getStartIntent(getContext(), url));
        });

        // Tapping the rank text or the refresh icon asks the presenter for a fresh rank. The
        // presenter reports back through `setSearch` and `showRankRefresh`.
        rankTv.setOnClickListener(v -> {
            rankLl.setAlpha(1);

            presenter.getRank();
        });

        refreshRankIv.setOnClickListener(v -> {
            rankLl.setAlpha(1);

            presenter.getRank();
            refreshRankIv.setVisibility(View.GONE);
        });

        //动画初始化
        initRankAnimi();

        // Main listeners never see the recharge shortcut. The scroll listener below applies the
        // same check each time it would show the shortcut.
        if (Account.getInstance().isMainListener()) {
            ivRechargePrompt.setVisibility(View.GONE);
        }

        ivRechargePrompt.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RechargeActivity.class));
        });

        // initiate animations
        initPromptAnimations();

        // Uses the `HOME_TYPE` mode. `audioService` is passed on only if the service connected
        // before the views were built; otherwise `onServiceConnected` passes it later.
        itemBinder = new FragmentListenerItemViewBinder(presenter.getDataManger(), getActivity(), FragmentListenerItemViewBinder.HOME_TYPE, null);
        if (audioService != null) {
            itemBinder.setAudioService(audioService);
        }
        // Registers one view binder per item class, so the adapter picks a row layout from the
        // runtime type of each object in `dataSet`.
        pullRecycler.adapter.register(FragmentListenerHeader.class, new FragmentListenerHeaderViewBinder());
        pullRecycler.adapter.register(FragmentListenerItem.class, itemBinder);
        pullRecycler.adapter.register(QuickMatchBean.class, new QuickMatchItemViewBinder("快速匹配心仪的倾听者", true));

        // Assigned before the scroll listeners that read it can fire. The second listener calls
        // `getLastVisiblePosition` on it during each scroll.
        layoutManager = new CustomLineaLayoutManagerEx(getActivity(), CustomLineaLayoutManagerEx.VERTICAL, false);
        // Pauses Glide image requests while the list is dragging or flinging, and resumes them
        // once it settles to idle.
        pullRecycler.getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AppApplication.getApp().getApplication()).resumeRequests();
                } else {
                    Glide.with(AppApplication.getApp().getApplication()).pauseRequests();
                }
            }
        });
        pullRecycler.setLayoutManager(layoutManager);
        // Presumably the number of remaining items at which the list asks for the next page,
        // though `PullRecyclerExtends` is not shown.
        pullRecycler.setVisibleThreshold(15);
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(getActivity(), R.drawable.common_divider_listener, CustomLineaLayoutManagerEx.VERTICAL));

        // In H5 mode the list is hidden, so pull-to-refresh is turned off and neither the cache
        // nor the presenter is loaded. Otherwise cached rows appear at once, and `setRefreshing`
        // starts a network load through the presenter, the refresh listener.
        if (SharePref.getInstance().getBoolean("com.app.pinealgland.AppApplication.PREF_APPLICATION_H5_OPEN", false)) {
            pullRecycler.enablePullToRefresh(false);
        } else {
            loadCachedItems();
            pullRecycler.enablePullToRefresh(true);
            pullRecycler.setRefreshListener(presenter);
            pullRecycler.setRefreshing();
        }

        // Fires collapse listeners only on a change of state. Because `scrollState` starts as
        // IDLE, the first scroll always notifies one way or the other. For example, a last visible
        // position of 4 or more gives COLLAPSED, and 0 to 3 gives EXPANDED.
        pullRecycler.getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // check the scroll state of the list
                if (layoutManager.getLastVisiblePosition() >= COLLAPSE_THRESHOLD) {
                    if (scrollState != State.COLLAPSED) {
                        for (ScrollStateListener listener : scrollListeners) {
                            listener.onCollapseChanged(false);
                        }
                    }
                    scrollState = State.COLLAPSED;
                } else {
                    if (scrollState != State.EXPANDED) {
                        for (ScrollStateListener listener : scrollListeners) {
                            listener.onCollapseChanged(true);
                        }
                    }
                    scrollState = State.EXPANDED;
                }

                /**
                 * 充值小区域 显示/隐藏控制 && 动画
                 * */
                View view = recyclerView.findChildViewUnder(1.0f, 1.0f);
                // Reads the child under the point (1, 1), which is the topmost visible row, to
                // decide the recharge shortcut's visibility and opacity.
                if (view != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (position < 4 && !Account.getInstance().isMainListener()) {
                        ivRechargePrompt.setVisibility(View.VISIBLE);
                        // Fades the shortcut out over the first four rows. For position 0 fully on
                        // screen (bottom equals height) the alpha is 1 - 0.25 + 0.25 = 1. For
                        // position 0 half scrolled it is 0.875. For position 3 nearly gone it
                        // approaches 1 - 1 + 0 = 0. From position 4 on, the shortcut is hidden.
                        ivRechargePrompt.setAlpha(1 - (position + 1) / 4f + (view.getBottom() / ((float) view.getHeight())) / 4f);
                    } else
                        ivRechargePrompt.setVisibility(View.GONE);
                }
            }
        });

        // When the list expands, the rank strip returns to full opacity and the prompt banner
        // slides in. When it collapses, the strip dims to half and the banner slides out. The
        // banner moves only for users who are not listeners, not sub accounts and not applying,
        // and only while `showPrompt` is true.
        scrollListeners.add(new ScrollStateListener() {
            @Override
            public void onCollapseChanged(boolean expanded) {
                /**
                 * 展开排行榜
                 * */
                if (expanded) {
                    if (rankLl.getVisibility() == View.VISIBLE) {
                        rankLl.setAlpha(1);
                    }
                    // if listener, we do not need it
                    if (!(Account.getInstance().isListener() || Account.getInstance().isSub()) && promptShowAnimation != null && showPrompt && !Account.getInstance().isApplying()) {
                        flPrompt.startAnimation(promptShowAnimation);
                    }
                }
                /**
                 * 收起排行榜
                 * */
                else {
                    if (rankLl.getVisibility() == View.VISIBLE) {
                        rankLl.setAlpha(0.5f);
                    }
                    if (!Account.getInstance().isListener() && promptHideAnimation != null && showPrompt && !Account.getInstance().isApplying() && !Account.getInstance().isSub()) {
                        flPrompt.startAnimation(promptHideAnimation);
                    }
                }
            }
        });

        // Publishes this fragment's handler through the static field, so code outside this class
        // can post messages that reach `initListenerApply` and `clearAgoraListener`.
        agorHandler = new MessageHandler(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_mine");
        filter.addAction("checking");
        filter.addAction("change_user");
        actionReceiver = new ActionReceiver();
        // Registered on the activity rather than a local broadcast manager, so it receives
        // system-wide broadcasts of these actions.
        getActivity().registerReceiver(actionReceiver, filter);

        // Reads the same preference as above and either configures and shows the WebView or shows
        // the list.
        boolean isOpen = SharePref.getInstance().getBoolean("com.app.pinealgland.AppApplication.PREF_APPLICATION_H5_OPEN", false);
        switchToWeb(isOpen);

        adjustRankMargin();
    }

    /**
     * Hides the prompt banner for seven days after the user dismisses it. The window is 7 * 24 *
     * 3600 * 1000 = 604800000 ms, which still fits in an int. A stored value of 0 means it was
     * never dismissed, so the banner shows.
     */
    private void loadPromptHintState() {
        long lastHintTime = SharePref.getInstance().getLong("action_prompt_hint_time", 0);
        if(lastHintTime > 0 && System.currentTimeMillis() - lastHintTime < 7 * 24 * 3600 * 1000) {
            showPrompt = false;
        } else {
            showPrompt = true;
        }
    }

    /**
     * Deferred with `post` so the root view has been measured; before layout `getHeight` would be
     * 0.
     */
    private void adjustRankMargin() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int height = rootView.getHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rankLl.getLayoutParams();
                // Lifts the rank strip one sixth of the screen height from the bottom; for
                // example, a root 1200 px tall gives a bottom margin of 200 px, with a fixed right
                // margin of 6 px.
                int offset = height / 6;
                params.setMargins(0, 0, 6, offset);
                rankLl.requestLayout();
            }
        });
    }

    /**
     * Fills the list from the presenter's static LRU cache before the network refresh finishes. If
     * nothing is cached under that key, the list is left unchanged.
     */
    private void loadCachedItems() {
        String key = MockListenerListActivityPresenter.buildLocalJSONKey(1000, 1);
        if (MockListenerListActivityPresenter.mLruCache.get(key) != null) {
            for (Object item : MockListenerListActivityPresenter.mLruCache.get(key)) {
                pullRecycler.dataSet.add(item);
            }
            // Required so the adapter shows the rows appended directly to `dataSet`.
            presenter.notifyAdapter();
        }
    }

    /**
     * Stops audio playback and the socket subscription timer whenever the fragment leaves the
     * screen; `onStart` restarts the timer but not playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "onStop: ");
        if (audioService != null) {
            audioService.stopPlayer();
        }

        SocketUtil.getInstence().stopSubscribeTimer();
    }

    @Override
    public void onStart() {
        Log.i(LOG_TAG, "onStart: ");
        super.onStart();
        SocketUtil.getInstence().startSubscribeTimer();
    }

    @Override
    public void onResume() {
        Log.i(LOG_TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        Log.i(LOG_TAG, "onHiddenChanged: " + isHidden);
        super.onHiddenChanged(isHidden);
    }

    /**
     * Tears down in the reverse order of `initViews`. The WebView is detached from its clients and
     * destroyed before the views are unbound, while the `contentWv` reference is still valid.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        if (contentWv != null) {
            contentWv.stopLoading();
            contentWv.setWebChromeClient((WebChromeClient) null);
            contentWv.setWebViewClient((WebViewClient) null);
            contentWv.destroy();
        }
        unbinder.unbind();

        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (subscriptions != null) {
            subscriptions.clear();
        }

        // Unregistered here rather than in `onDestroy`, because `initViews` registers a new
        // receiver each time the view is created.
        if (actionReceiver != null) {
            getActivity().unregisterReceiver(actionReceiver);
        }
    }

    /**
     * Unbinding in `onDestroy` means the binding outlives any rebuilt view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with bindService() in onCreate().
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public PullRecyclerExtends getPullRecycler() {
        return pullRecycler;
    }

    /**
     * Redraws every row when the Otto bus reports a media-info event, so the item views can
     * refresh their playback state; the null check covers events that arrive after the view is
     * gone.
     */
    @Subscribe
    public void AudioMessage(BusEvent.MediaInfo info) {
        if (pullRecycler != null) {
            pullRecycler.adapter.notifyDataSetChanged();
        }
    }

    public MockListenerListActivityPresenter getPresenter() {
        return presenter;
    }

    /**
     * Shows a full-screen activity banner at most once per activity id. If the id, picture or URL
     * is empty, it goes straight to `showTipsDialog` instead.
     */
    @Override
    public void showActivityWindow(FragmentListenerHeader.HuodongBean huodong) {
        if (TextUtils.isEmpty(huodong.getId()) || TextUtils.isEmpty(huodong.getPic())
                || TextUtils.isEmpty(huodong.getUrl())) {
            showTipsDialog();
            return;
        }

        // Compares against the id saved after the last banner was shown; a new id from the server
        // shows the banner again.
        String shownId = SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentListenerGuideDialog.PREF_HONGBAO_ID");
        if (!TextUtils.isEmpty(shownId) && shownId.equals(huodong.getId())) {
            return;
        }

        Dialog activityDialog = DialogUtil.createDialog(getContext(), R.layout.widget_dialog_activity);
        activityDialog.setCancelable(false);
        // -1 is `MATCH_PARENT` for both width and height, so the dialog fills the window.
        activityDialog.getWindow().setLayout(-1, -1);
        ImageView closeIv = (ImageView) activityDialog.findViewById(R.id.close_iv);
        ImageView activityIv = (ImageView) activityDialog.findViewById(R.id.activity_iv);
        AvatarLoader.loadImage(getContext(), activityIv, huodong.getPic());

        // Tapping the picture opens its URL in `SimpleWebActivity` and closes the dialog; the
        // close icon only closes it. Either way, the dismiss listener below then calls
        // `showTipsDialog`.
        subscriptions.add(RxView.clicks(activityIv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(SimpleWebActivity.getStartIntent(getContext(), huodong.getUrl()));
                activityDialog.dismiss();
            }
        }));

        subscriptions.add(RxView.clicks(closeIv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activityDialog.dismiss();
            }
        }));

        activityDialog.show();

        activityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showTipsDialog();
            }
        });

        // Saved right after showing, so the banner is not shown again for this id even if it is
        // never tapped.
        SharePref.getInstance().saveString("com.app.pinealgland.ui.listener.view.FragmentListenerGuideDialog.PREF_HONGBAO_ID", huodong.getId());
    }

    /**
     * Otto handler for a successful listener application: it asks the presenter for guide pictures
     * and shows the applicant's number one character per boxed cell.
     */
    @Subscribe
    public void showListenerApplySuccessWindow(ListenerApplyEvent event) {
        presenter.getGuidePics();

        // Fails with a NullPointerException if the event carries no number.
        char[] chars = event.getNumber().toCharArray();
        final Dialog dialog = DialogUtil.createDialog(getContext(), R.layout.widget_dialog_listener);
        RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rl_root);
        ImageView closeIv = (ImageView) dialog.findViewById(R.id.close_iv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.confirm_btn_tv);
        LinearLayout llNum = (LinearLayout) dialog.findViewById(R.id.ll_num);
        // Cells are inserted at index 1, 2, 3 and so on, after the existing first child of
        // `ll_num`, keeping the number's order. For "123" the cells land at 1, 2 and 3. `addView`
        // with an index requires that `ll_num` already holds at least `count - 1` children.
        int count = 1;
        for (char aChar : chars) {
            TextView tvNum = new TextView(getActivity());
            tvNum.setBackgroundResource(R.drawable.bg_sz);
            tvNum.setTextScaleX(1.25f);
            tvNum.setTextSize(24f);
            tvNum.setTextColor(getResources().getColor(R.color.text_color_yellow_4));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvNum.setPadding(DensityUtils.dp2px(1), 0, DensityUtils.dp2px(1), 0);
            tvNum.setLayoutParams(layoutParams);
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setText(aChar + "");
            llNum.addView(tvNum, count);
            count++;
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Posts the accumulated guide picture URLs on the greenrobot `EventBus`, a
                // different bus from the injected Otto `eventBus`.
                EventBus.getDefault().post(new GuidePicsEvent(guidePics));
            }
        });

        // A tap anywhere on the dialog root dismisses it; this local `rootView` shadows the
        // fragment's field of the same name.
        subscriptions.add(RxView.clicks(rootView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /**
     * Filled by `downloadGuidePic` and read when the apply-success dialog is dismissed.
     */
    private List<String> guidePics = new ArrayList<>();

    @Override
    public void downloadGuidePic(List<String> guideUrls) {
        // Appends instead of replacing, so repeated calls accumulate entries, duplicates included.
        guidePics.addAll(guideUrls);
        for (String picUrl : guideUrls) {
            PicUtils.downloadPic(picUrl);
        }
    }

    public void showTipsDialog() {

    }

    @BindView(R.id.rank_prompt_tv)
    TextView rankPromptTv;

    /**
     * `state` picks the icon above the rank text: 2 shows the calling icon, 1 the sleeping icon,
     * and anything else clears it. An empty `search` leaves the current text unchanged.
     */
    @Override
    public void setSearch(String search, boolean isShow, int state) {
        if (isShow) {//显示排行条
            if (!TextUtils.isEmpty(search)) {
                rankTv.setText(String.format(Locale.CHINA, "%s", search));
            }
            if (2 == state) {
                rankTv.setCompoundDrawablePadding(4);
                rankTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rank_status_calling, 0, 0);
            } else if (1 == state) {
                rankTv.setCompoundDrawablePadding(4);
                rankTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rank_status_sleeping, 0, 0);
            } else
                rankTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Checks visibility so an already visible strip is not slid in again, and a strip that
            // is already GONE is not slid out again.
            if (rankLl.getVisibility() != View.VISIBLE)//现在还没显示
                rankLl.startAnimation(rankShowAnimation);
        } else {//隐藏排行条
            if (View.GONE != rankLl.getVisibility()) {//现在还没隐藏
                rankLl.startAnimation(rankHideAnimation);
            }
        }
    }

    /**
     * Sets up the rank strip animations: both slide 150 px horizontally over 500 ms and keep their
     * end position. Hide sets the strip GONE when it ends, and show makes it VISIBLE as it starts,
     * so it can be seen while sliding in.
     */
    public void initRankAnimi() {
        rankHideAnimation = new TranslateAnimation(0, 150, 0, 0);
        rankHideAnimation.setDuration(500);
        rankHideAnimation.setFillAfter(true);
        rankHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rankLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rankLl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rankShowAnimation = new TranslateAnimation(150, 0, 0, 0);
        rankShowAnimation.setDuration(500);
        rankShowAnimation.setFillAfter(true);
        rankShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rankLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Swaps the rank text for a spinner while the presenter reloads the rank. The spinner turns 0
     * to 359 degrees around its centre every 1000 ms with linear speed.
     */
    @Override
    public void showRankRefresh(boolean isShow) {
        if (isShow) {
            rankTv.setVisibility(View.GONE);
            loadingHudFl.setVisibility(View.VISIBLE);

            RotateAnimation refreshAnimi = new RotateAnimation(0, 359,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            refreshAnimi.setInterpolator(lin);
            refreshAnimi.setDuration(1000);
            // -1 is `Animation.INFINITE`, so the spinner turns until the `else` branch clears it.
            refreshAnimi.setRepeatCount(-1);
            loadingHudIv.startAnimation(refreshAnimi);
        } else {
            loadingHudFl.setVisibility(View.GONE);
            rankTv.setVisibility(View.VISIBLE);
            loadingHudIv.clearAnimation();
        }
    }

    /**
     * Sets up the prompt banner animations: both slide 100 px horizontally and keep their end
     * position. Hiding takes 250 ms and showing 500 ms, and neither listener does anything.
     */
    private void initPromptAnimations() {
        promptHideAnimation = new TranslateAnimation(0, 100, 0, 0);
        promptHideAnimation.setDuration(250);
        promptHideAnimation.setFillAfter(true);
        promptHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        promptShowAnimation = new TranslateAnimation(100, 0, 0, 0);
        promptShowAnimation.setDuration(500);
        promptShowAnimation.setFillAfter(true);
        promptShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows the apply-to-be-a-listener banner only to users who are not listeners, not sub
     * accounts and not applying, and only while `showPrompt` is true. Anyone else gets it set
     * INVISIBLE, which keeps its layout space.
     */
    @Override
    public void initListenerApply() {
        if (flPrompt != null && !Account.getInstance().isListener() && !Account.getInstance().isSub() && !Account.getInstance().isApplying() && showPrompt) {
            flPrompt.setVisibility(View.VISIBLE);
            // Each qualifying call adds another click subscription to the banner image.
            subscriptions.add(RxView.clicks(promptVipIv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    BinGoUtils.getInstances().track("portal_apply", "home_apply");
                    startActivity(ActivityApplyListener.getStartIntent(getContext()));
                }
            }));
        } else {
            if (flPrompt != null) {
                flPrompt.clearAnimation();
                flPrompt.setVisibility(View.INVISIBLE);
            }
        }
    }

    @BindView(R.id.prompt_vip_iv)
    ImageView promptVipIv;

    /**
     * The cancel button on the banner hides it and starts the seven-day quiet period.
     */
    @OnClick({R.id.iv_prompt_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_prompt_cancel:
                dismissPrompt();
                break;
        }
    }

    @BindView(R.id.iv_recharge_promt)
    ImageView ivRechargePrompt;

    /**
     * Row index at which the list counts as collapsed, compared with the last visible position in
     * the scroll listener.
     */
    private static final int COLLAPSE_THRESHOLD = 4;

    /**
     * False while the user's seven-day dismissal is in effect; both the banner animations and
     * `initListenerApply` check it.
     */
    private boolean showPrompt = true;
    private CustomLineaLayoutManagerEx layoutManager;

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Last state reported to the collapse listeners. It starts as IDLE, so the first scroll always
     * reports a change.
     */
    private State scrollState = State.IDLE;
    private ArrayList<ScrollStateListener> scrollListeners = new ArrayList<>();

    /**
     * 小黄条Item取消 => 缓存时间 7天
     */
    private void dismissPrompt() {
        // Clears the slide animation too, because `setFillAfter` would otherwise keep it drawing
        // at its animated position.
        showPrompt = false;
        if (flPrompt != null) {
            flPrompt.clearAnimation();
            flPrompt.setVisibility(View.GONE);
        }
        // `loadPromptHintState` reads this timestamp on the next `initViews`.
        SharePref.getInstance().setLong("action_prompt_hint_time", System.currentTimeMillis());
    }

    public static Handler agorHandler;
    /**
     * Passes null to `checkLogin` on the Agora signal manager.
     */
    private void clearAgoraListener() {
        AgoraSignalManager.getInstance().checkLogin(null);
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // `refresh_mine` reloads the list. `change_user` hides the rank strip for sub accounts
            // and reloads the list for listeners. `checking` hides the prompt banner.
            switch (intent.getAction()) {
                case "refresh_mine":
                    if (pullRecycler != null) {
                        pullRecycler.setRefreshing();
                    }
                    break;
                case "change_user":
                    // Clears any fill-after rank animation first, so it cannot override the
                    // visibility set below.
                    rankLl.clearAnimation();
                    if (Account.getInstance().isSub()) {
                        rankLl.setVisibility(View.GONE);
                    } else if (Account.getInstance().isListener() && presenter != null && pullRecycler != null) {
                        pullRecycler.setRefreshing();
                    }
                    break;
                case "checking":
                    flPrompt.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Notified only when the list crosses between expanded and collapsed.
     */
    private interface ScrollStateListener {
        void onCollapseChanged(boolean expanded);
    }
    /**
     * 展示H5页面
     * */
    public void switchToWeb(boolean isOpen) {
        // Configures and shows the embedded page, hiding the list, when the flag is true;
        // otherwise it only hides the WebView and shows the list.
        if (isOpen) {
            WebView webView = contentWv;

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Links on the home host load inside this WebView, and any other non-empty link opens
            // in `SimpleWebActivity`. Returning true stops the WebView from loading the link
            // itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String s) {
                    if (isHomePageUrl(s)) {
                        view.loadUrl(s);
                    } else if (!TextUtils.isEmpty(s)) {
                        startActivity(SimpleWebActivity.getStartIntent(getContext(), s));
                    }
                    return true;
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webResourceError.getDescription().equals("net::ERR_CONNECTION_REFUSED")) {
                    }
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            // set js
            webView.getSettings().setJavaScriptEnabled(true);
            // The same fragment object is reachable from page scripts under both names, so every
            // `@JavascriptInterface` method below is callable as `shareHelper.x()` or
            // `android.x()`.
            webView.addJavascriptInterface(this, "shareHelper");
            webView.addJavascriptInterface(this, "android");

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            webView.setVisibility(View.VISIBLE);
            String rawUrl = H5_HOME_URL;
            rawUrl = NetworkUtil.appendCommonParams(rawUrl, getContext());
            // Adds the shared request parameters plus `userType`, which is 1 for listeners and 0
            // for everyone else, so the page can tailor its content.
            rawUrl = NetworkUtil.appendParam(rawUrl, "userType", Account.getInstance().isListener() ? "1" : "0");
            webView.loadUrl(rawUrl);

            pullRecycler.setVisibility(View.GONE);
        } else {
            contentWv.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats a link as internal only if it uses https and its host matches the home host, ignoring
     * case. The path is ignored, so a plain http link to the same host counts as external.
     */
    private boolean isHomePageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse(H5_HOME_URL);
        return "https".equalsIgnoreCase(uri.getScheme())
                && home.getHost() != null
                && home.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Called from page script to open person search. It records a tracking event and uploads
     * statistic 301 after a 1500 ms delay.
     */
    @JavascriptInterface
    public void toHomeSearch() {
        BinGoUtils.getInstances().track("portal_search", "search_listener");
        Runnable runnable = () -> StatisticsUtils.getInstance().uploadData("301");
        TaskExecutor.runDelayed(runnable, 1500);
        Intent intent = new Intent(getContext(), SearchPersonActivity.class);
        startActivity(intent);
    }

    /**
     * Called from page script; it opens any given URL in `SimpleWebActivity`.
     */
    @JavascriptInterface
    public void toSimpleWeb(String url) {
        startActivity(SimpleWebActivity.getStartIntent(getContext(), url));
    }

    /**
     * Called from page script; it opens a chat with the given user through `ActivityIntentHelper`.
     */
    @JavascriptInterface
    public void gotoChatFrom(String userId, String photo, String name, String from) {
        ActivityIntentHelper.toChatActivity(getContext(), userId, photo, name, from);
    }

    /**
     * Called from page script; it opens `GeneralizeActivity`.
     */
    @JavascriptInterface
    public void toTG() {
        startActivity(new Intent(getContext(), GeneralizeActivity.class));
    }

    /**
     * Called from page script; it opens the comment list for the given user id.
     */
    @JavascriptInterface
    public void toReplyList(String userId) {
        startActivity(UserCommentActivity.getstartIntent(getContext(), userId));
    }

    /**
     * Called from page script; it opens the recharge screen, the same one the recharge shortcut
     * opens.
     */
    @JavascriptInterface
    public void toRecharge() {
        startActivity(new Intent(getContext(), RechargeActivity.class));
    }

    /**
     * Called from page script; it opens `GeneralizeTopUpActivity`.
     */
    @JavascriptInterface
    public void toTgRecharge() {
        startActivity(new Intent(getContext(), GeneralizeTopUpActivity.class));
    }

    /**
     * Called from page script; it opens the listener application screen, the same one the prompt
     * banner opens.
     */
    @JavascriptInterface
    public void toApplyListener() {
        startActivity(ActivityApplyListener.getStartIntent(getContext()));
    }
}
