/*
 * Shows a refreshable list of listeners for one topic, a typed search, or a package mode, and
 * turns every tab, sort, popup and drawer choice into named parameters on the injected presenter,
 * which also serves as the list's refresh listener. The launching intent's extras pick the mode in
 * setUpContentView and setUpView, and the setup helpers there then read the resulting topicQuery
 * and packageTitle. Handlers share that state, plus the waterfall flag, the selected tab text and
 * a StringBuilder that both row binders hold by reference. Drawer menu adapters are kept in
 * creation order, so index 0 is the topic menu and index 1 the charge menu. The list switches
 * between a linear layout with a quick-match header row and a two-column staggered layout without
 * it.
 */
package com.app.pinealgland.ui.listener.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.data.entity.QuickMatchBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.SpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomStaggerManagerEx;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchResultViewBinder;
import com.app.pinealgland.ui.listener.adapter.RecyclerLabelAdapter;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.PopupWindowHelper;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.ui.SelectionState;
import com.base.pinealagland.ui.core.adapter.ItemTypeResolver;
import com.base.pinealagland.ui.core.widget.SingleChoiceItem;
import com.base.pinealagland.ui.core.widget.SingleChoiceListViewBinderChild;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.file.SharePref;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Presenter callbacks arrive through the TopicCategoryView methods overridden here: getRecycler,
 * isWaterfall, isNineMode, toggleWaterfall, setQuickMatchShown, setQuickMatchEnabled and
 * setSpecialTopic.
 */
public class TopicCategoryActivity extends RBaseActivity
        implements TopicCategoryView {
    /**
     * Intent extra keys. Whichever of topic, search word or nine flag is present decides the
     * layout variant and the initial presenter parameters.
     */
    private static final String EXTRA_TOPIC = "param_topic";
    private static final String EXTRA_SEARCH_WORD = "param_search_word";
    private static final String EXTRA_NINE = "param_nine";
    private static final String EXTRA_NINE_TITLE = "param_nine_title";

    /**
     * Parameter names sent through presenter.put. The code calls presenter.pop on them when a
     * choice no longer applies, so a stale flag from an earlier tab, sort or topic is not carried
     * over.
     */
    private static final String KEY_CALL_PRICE = "callPrice";
    private static final String KEY_SORT = "sort";
    private static final String KEY_COMMEND = "commend";
    private static final String KEY_PUNCTUALITY = "punctuality";
    private static final String KEY_IS_STORE = "isStore";
    private static final String KEY_FAMOUS_TEACHER = "famousTeacher";
    private static final String KEY_IS_JACKAROO = "isJackaroo";

    private static final String TAG = "TopicCategoryActivity";
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.gv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;
    @BindView(R.id.tv_expand_filter)
    TextView tvExpandFilter;
    @BindView(R.id.gv_sex)
    RecyclerView rvSex;
    @BindView(R.id.tv_sex_expand)
    TextView tvSexExpand;
    @BindView(R.id.gv_service)
    RecyclerView rvService;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_service_expand)
    TextView tvService;
    @BindView(R.id.gv_home)
    RecyclerView rvHome;
    @BindView(R.id.tv_home_expand)
    TextView tvHomeExpand;
    @BindView(R.id.gv_certificate)
    RecyclerView rvCertificate;
    @BindView(R.id.tv_certificate_expand)
    TextView tvCertificateExpand;
    @BindView(R.id.gv_age)
    RecyclerView rvAge;
    @BindView(R.id.tv_age_expand)
    TextView tvAgeExpand;
    @BindView(R.id.gv_school)
    RecyclerView rvSchool;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_school_expand)
    TextView tvSchoolExpand;
    @BindView(R.id.gv_constellation)
    RecyclerView rvConstellation;
    @BindView(R.id.ll_constellation)
    LinearLayout llConstellation;
    @BindView(R.id.tv_constellation_expand)
    TextView tvConstellationExpand;
    @BindView(R.id.gv_professional)
    RecyclerView rvProfessional;
    @BindView(R.id.ll_professional)
    LinearLayout llProfessional;
    @BindView(R.id.tv_professional_expand)
    TextView tvProfessionalExpand;
    @BindView(R.id.gv_character)
    RecyclerView rvCharacter;
    @BindView(R.id.ll_character)
    LinearLayout llCharacter;
    @BindView(R.id.tv_character_expand)
    TextView tvCharacterExpand;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_topic_sort)
    TextView tvTopicSort;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.draw_layout)
    DrawerLayout drawLayout;
    @BindView(R.id.gv_price)
    RecyclerView rvPrice;
    @BindView(R.id.tv_price_expand)
    TextView tvPriceExpand;
    @BindView(R.id.action_top_fb)
    FloatingActionButton fabTop;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.action_cancel_tv)
    TextView actionCancelTv;
    @BindView(R.id.action_ok_tv)
    TextView actionOkTv;
    /**
     * Injected in setUpView. Every presenter call must come after that inject call.
     */
    @Inject
    TopicCategoryPresenter presenter;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Otto bus that delivers audio MediaInfo events. Quick-match events arrive separately on the
     * greenrobot EventBus.
     */
    @Inject
    Bus bus;
    @BindView(R.id.tv_topic_expand)
    TextView tvTopicExpand;
    @BindView(R.id.sl_root)
    NestedScrollView slRoot;
    @BindView(R.id.nine_tab_layout)
    TabLayout tlNine;
    @BindView(R.id.iv_nine_expand)
    ImageView ivNineExpand;
    @BindView(R.id.cl_nine_tab)
    ConstraintLayout clNineTab;
    /**
     * Loaded from resources in setUpData. Its indexes line up with the cases 0 to 4 in applySort.
     */
    private String[] sortOptions;
    private boolean waterfall = false;//是否是瀑布流的样式
    /**
     * Current topic title or search text. The popups, buildQueryKey, quick-match launching and the
     * tag checks all look it up.
     */
    private String topicQuery;
    /**
     * Set at the end of setupRecycler. updateTopicVisibility checks it so switchToList never runs
     * before the layout managers and decorations exist.
     */
    private boolean initialized;//是否已经初始化
    private boolean resumed = false;//是否处于前台
    private boolean nineMode;//是否是九大专区模式

    /**
     * Holds the text of the selected filter tab. The initial "1_0_0" matches no case label in
     * buildQueryKey, so it falls to the default branch, which appends the same "1_0_0".
     */
    private String tabFilter = "1_0_0";

    /**
     * Stays null until setUpData runs, and buildQueryKey does nothing while it is empty.
     */
    private String sortSelected;
    /**
     * Index of the row the sort popup preselects. Starts at 0, matching sortSelected =
     * sortOptions[0].
     */
    private int sortIndex;
    private QuickMatchItemViewBinder quickMatchBinder;
    private DividerItemDecorationLinearLayout dividerDecoration;
    private SpacingItemDecoration spacingDecoration;
    private CustomStaggerManagerEx staggerLayoutManager;
    private CustomLineaLayoutManagerEx linearLayoutManager;
    private FragmentListenerItemViewBinder listItemBinder;
    private FragmentListenerStaggerViewBinder staggerItemBinder;
    /**
     * The same instance is handed to both row binders in setupRecycler. buildQueryKey rewrites it
     * in place, so the binders see each new key; assigning a new builder to this field would leave
     * them holding the old one.
     */
    private StringBuilder queryBuilder = new StringBuilder();

    /**
     * Filled by setupDropMenu in call order. applyFilters, showTopicPopup and
     * startQuickMatchSearch depend on index 0 being topics and index 1 being charges.
     */
    private List<RecyclerLabelAdapter> dropMenuAdapters = new ArrayList<>();

    private String packageTitle;
    /**
     * Newest entry first. Loaded from shared preferences in setUpData and written back in
     * onDestroy.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();

    /**
     * Builds an intent that opens the screen filtered to the given topic title.
     */
    public static Intent intentForTopic(Context context, String topic) {
        Intent intent = new Intent(context, TopicCategoryActivity.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        return intent;
    }

    /**
     * Builds an intent that opens the screen in search mode. A non-empty query also switches to
     * the layout without a title and menu.
     */
    public static Intent intentForSearch(Context context, String query) {
        Intent intent = new Intent(context, TopicCategoryActivity.class);
        intent.putExtra(EXTRA_SEARCH_WORD, query);
        return intent;
    }

    /**
     * Builds an intent for package mode. The title becomes the toolbar title and, when no topic is
     * set, the topicQuery.
     */
    public static Intent intentForNine(Context context, String nineTitle) {
        Intent intent = new Intent(context, TopicCategoryActivity.class);
        intent.putExtra(EXTRA_NINE, true);
        intent.putExtra(EXTRA_NINE_TITLE, nineTitle);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        // Only search mode drops the toolbar title string and the menu. Topic and package mode
        // both get the title and the search menu item.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SEARCH_WORD))) {
            setContentView(R.layout.activity_topic_category, R.string.topic_category_title,
                    R.menu.menu_topic_category, 0);
        } else {
            setContentView(R.layout.activity_topic_category, 0);
        }
    }

    @Override
    protected void setUpView() {
        // Injection and attachView must come first, because every step below reads or writes
        // presenter state.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        bus.register(this);//绑定消息总线
        EventBus.getDefault().register(this);

        // The topic and search extras are applied before the setup helpers, because
        // setupFilterMenus and setupRecycler read topicQuery. If both extras are present, the
        // search values applied second overwrite topicQuery.
        String topic = getIntent().getStringExtra(EXTRA_TOPIC);
        if (!TextUtils.isEmpty(topic)) {
            applyTopic(topic);
        }
        String search = getIntent().getStringExtra(EXTRA_SEARCH_WORD);
        if (!TextUtils.isEmpty(search)) {
            applySearch(search);
        }
        // Package mode swaps the normal filter tabs for the package tab bar and adds the jackaroo
        // flag.
        nineMode = getIntent().getBooleanExtra(EXTRA_NINE, false);
        if (nineMode) {//九种专版
            toggleTabs(false);
            applyNine();
        }
        ivSwitch.setVisibility("main".equals("xinlizixun") ? View.VISIBLE : View.GONE);
        // Must run before setupRecycler, which sends packageTitle as topicType when no topic or
        // search was given.
        setupNineTabs();
        setupFilterTabs();
        setupFilterMenus();
        setupRecycler();
    }

    @Override
    public boolean isNineMode() {
        return nineMode;
    }

    private void applySearch(String query) {
        etSearch.setText(query);
        rlSearch.setVisibility(View.VISIBLE);
        // Puts the cursor at the length of the trimmed text. For "ab " that is position 2, before
        // the trailing space.
        etSearch.setSelection(etSearch.getText().toString().trim().length());
        toolbarTitle.setVisibility(View.GONE);
        tlNine.setVisibility(View.GONE);
        // The "q" parameter carries the search text, and setSearch(true) lets the presenter and
        // binders branch on search mode.
        presenter.put("q", query);
        presenter.setSearch(true);
        topicQuery = query;
        // Only search mode wires the text watcher and the IME search action.
        bindSearchInput();
    }

    /**
     * Fills the toolbar title, the drawer's topic label and topicQuery from the topic, then picks
     * tabs and flags for that topic's tag.
     */
    private void applyTopic(String topic) {
        setTitle(topic);
        topicQuery = topic;
        tvTopicExpand.setText(topic);
        rlSearch.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
        updateTopicVisibility(topicQuery);
    }

    /**
     * Sets the toolbar from the nine-title extra and marks the request with the jackaroo flag.
     */
    private void applyNine() {
        setTitle(getIntent().getStringExtra(EXTRA_NINE_TITLE));
        presenter.put(KEY_IS_JACKAROO, "1");
    }

    /**
     * Looks up the topic's query value (tag) in the presenter's full topic set. An unknown topic
     * returns early and leaves tabs and parameters as they were.
     */
    private void updateTopicVisibility(String topic) {
        int position = presenter.getTopicPosition(topic);
        if (position >= presenter.getTopicSet().size() || position < 0) return;
        int tag = presenter.getTopicSet().get(position).getmQueryValue();
        // Tags 30 and 31 hide both tab bars and force the linear layout. Only tag 31 also sets the
        // store and teacher flags; tag 30 keeps whatever store and teacher values were already
        // there.
        if (tag == 31 || tag == 30) {//名师or工作室
            llTab.setVisibility(View.GONE);
            clNineTab.setVisibility(View.GONE);
            // While setupRecycler has not finished there is no layout to switch, so only the flag
            // is reset.
            if (initialized && waterfall) {
                switchToList();
            }
            waterfall = false;
            if (31 == tag) {//名师
                presenter.put(KEY_IS_STORE, "0");//不是工作室
                presenter.put(KEY_FAMOUS_TEACHER, "1");//是名师
            }
            presenter.pop(KEY_IS_JACKAROO);
        } else if (tag == 32) {//券后荐服务
            presenter.put(KEY_IS_JACKAROO, "1");
            presenter.pop(KEY_IS_STORE);
            presenter.pop(KEY_FAMOUS_TEACHER);
            toggleTabs(false);
        } else {//普通话题
            toggleTabs(true);
            presenter.pop(KEY_IS_JACKAROO);
            presenter.pop(KEY_IS_STORE);//普通服务
            presenter.pop(KEY_FAMOUS_TEACHER);//普通服务
        }
    }

    @Override
    protected void setUpData() {
        sortOptions = getResources().getStringArray(R.array.topic_sort);
        sortSelected = sortOptions[0];
        bindMediaPlayService();//绑定服务
        loadSearchHistory();
    }

    /**
     * Reads the JSON string array stored under the search screen's preference key. An empty value
     * or a null parse leaves the list empty, and clear() stops a repeat call from adding the
     * entries twice.
     */
    public void loadSearchHistory() {
        searchHistory.clear();
        String searchData = SharePref.getInstance()
                .getString("com.app.pinealgland.activity.SearchPersonActivity.PREF_SEARCH_HISTORY");
        if (!TextUtils.isEmpty(searchData)) {
            List<String> list = JSON.parseArray(searchData, String.class);
            if (list != null) {
                for (String s : list) {
                    searchHistory.add(s);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
        if (null != mAudioService) mAudioService.stopPlayer();
        unBindMediaPlayService();
        bus.unregister(this);
        EventBus.getDefault().unregister(this);
        SearchPersonActivity.saveHistory(searchHistory, 20,
                "com.app.pinealgland.activity.SearchPersonActivity.PREF_SEARCH_HISTORY");
    }

    @Override
    public void bindSucceed() {//绑定服务
        super.bindSucceed();
        if (listItemBinder != null) listItemBinder.setAudioService(this.mAudioService);
        if (staggerItemBinder != null) staggerItemBinder.setmAudioService(this.mAudioService);
    }

    /**
     * Any media event redraws every row so playback indicators match the player state.
     */
    @Subscribe
    public void AudioMessage(BusEvent.MediaInfo info) {
        if (pullRecycler != null) {
            pullRecycler.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread. The resumed check means only the visible instance reacts, not
     * ones paused in the back stack.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickMatchEvent(BusEvent.QuickMatchEvent event) {
        if (resumed) {
            // Search mode and topic mode record different tracking events and open different
            // quick-match flows.
            if (presenter.isSearch()) {//统计
                Const.ACTION_BINGUO_QUICK_MATCH = "start_quick_match_search";
                BinGoUtils.getInstances().track("portal_quick_match", "quick_match_search");
                startQuickMatchSearch();
            } else {
                // The action names embed topicQuery. For topic "X" the action becomes
                // "start_quick_match_inner_topic_X".
                Const.ACTION_BINGUO_QUICK_MATCH = "start_quick_match_inner_topic_" + topicQuery;
                BinGoUtils.getInstances().track("portal_quick_match", "quick_match_inner_topic_" + topicQuery);
                startQuickMatchInner();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is true only between onResume and onPause, and onQuickMatchEvent reads it.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStart() {
        // Rebuilds the shared key each time the screen becomes visible, so the binders see the
        // current topic, tab and sort.
        super.onStart();
        buildQueryKey();
    }

    private void bindSearchInput() {
        // Shows the clear icon only while the field has text. The clear click empties the text,
        // which hides the icon again.
        RxTextView.textChanges(etSearch).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                onTextChanged(charSequence);
            }

            public void onTextChanged(CharSequence chars) {
                ivClear.setVisibility(chars.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Accepts the IME search action even on empty text. A hardware Enter key counts
                // only when text is present.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && textView
                        .getText().length() > 0)) {
                    TopicCategoryActivity.this.closeSoftKeyboard(etSearch, TopicCategoryActivity.this);//关闭键盘
                    // Sets the new query and starts a refresh, then records the text in the
                    // history.
                    presenter.put("q", textView.getText().toString());
                    pullRecycler.setRefreshing();
                    // A repeated query is not added again and keeps its old position in the
                    // history, rather than moving to the front.
                    if (!searchHistory.contains(textView.getText().toString())) {
                        searchHistory.add(0, textView.getText().toString());
                    }
                    topicQuery = textView.getText().toString();
                    // topicQuery was just replaced, so the shared key is rebuilt to carry the new
                    // text.
                    buildQueryKey();
                    handled = true;
                }
                return handled;
            }
        });
    }

    //构建组合参数查询
    private void buildQueryKey() {
        // If topic or sort is empty, the builder keeps its previous contents. Otherwise it holds
        // the topic plus a three-part code for the tab: topic "X" with tab "工作室" gives "X_0_1_0",
        // and an unmatched tab text gives "X_1_0_0".
        if (TextUtils.isEmpty(topicQuery) || TextUtils.isEmpty(sortSelected)) {
        } else {
            queryBuilder.setLength(0);
            queryBuilder.append(topicQuery).append("_");
            switch (tabFilter) {
                case "全部":
                    queryBuilder.append("1_0_0");
                    break;
                case "工作室":
                    queryBuilder.append("0_1_0");
                    break;
                case "名师":
                    queryBuilder.append("0_0_1");
                    break;
                default:
                    queryBuilder.append("1_0_0");
                    break;
            }
        }
    }

    private void setupNineTabs() {
        // Needs a non-empty package set, because the default packageTitle comes from the first
        // entry.
        ArrayList<TopicItemBean> packages = presenter.getPackageSet();
        packageTitle = packages.get(0).getmTitile();
        for (TopicItemBean item : packages) {
            tlNine.addTab(tlNine.newTab().setText(item.getTitle()));
        }
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab while adding does not trigger a refresh.
        tlNine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabTitle = tab.getText() == null ? "" : tab.getText().toString();
                // The "其他话题" tab is sent to the presenter as "其他". Every other tab sends its own
                // text as topicType.
                if ("其他话题".equals(tabTitle)) {
                    packageTitle = "其他";
                } else {
                    packageTitle = tabTitle;
                }
                presenter.put("topicType", packageTitle);
                pullRecycler.setRefreshing();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupFilterTabs() {
        // Tabs are added before the listener for the same reason: the automatic first selection
        // fires no request.
        String[] tabs = presenter.getTab();
        for (String tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the tab text for buildQueryKey, then maps the position to flags: position
                // 0 clears both, 1 sets store, 2 sets teacher. Positions beyond 2 only refresh.
                tabFilter = tab.getText().toString();
                buildQueryKey();
                switch (tab.getPosition()) {
                    case 0:
                        presenter.pop(KEY_IS_STORE);
                        presenter.pop(KEY_FAMOUS_TEACHER);
                        break;
                    case 1:
                        presenter.put(KEY_IS_STORE, "1");
                        presenter.put(KEY_FAMOUS_TEACHER, "0");
                        break;
                    case 2:
                        presenter.put(KEY_IS_STORE, "0");
                        presenter.put(KEY_FAMOUS_TEACHER, "1");
                        break;
                    default:
                        break;
                }
                pullRecycler.setRefreshing();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupRecycler() {
        // Both binders receive queryBuilder itself, not a copy of its text, so later rewrites
        // reach them.
        listItemBinder = new FragmentListenerItemViewBinder(presenter.getDataManager(), this, FragmentListenerItemViewBinder.INNER_TYPE
                , queryBuilder);
        staggerItemBinder = new FragmentListenerStaggerViewBinder(presenter.getDataManager(), this, queryBuilder);
        PackageSearchResultViewBinder searchResultViewBinder = new PackageSearchResultViewBinder(153);
        pullRecycler.adapter.register(PackageSearchResult.class, searchResultViewBinder);
        quickMatchBinder = new QuickMatchItemViewBinder("快速匹配");
        pullRecycler.adapter.register(QuickMatchBean.class, quickMatchBinder);
        // Passes 10 as the visible threshold for loading the next page.
        pullRecycler.setVisibleThreshold(10);
        //设置绑定类，列表和瀑布流两种样式
        pullRecycler.adapter.registerMany(FragmentListenerItem.class).to(listItemBinder, staggerItemBinder).withResolver(new
                ItemTypeResolver<FragmentListenerItem>() {
                    @Override
                    public int getItemType(@NonNull FragmentListenerItem FragmentListenerItem) {
                        // Returns 0 for the linear binder and 1 for the staggered binder. Because
                        // it reads waterfall at bind time, toggling the flag and the layout
                        // rebinds rows with the other binder.
                        return waterfall ? 1 : 0;
                    }
                });
        //布局
        linearLayoutManager = new CustomLineaLayoutManagerEx(this, LinearLayoutManager.VERTICAL, false);
        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between columns to
        // fill gaps.
        staggerLayoutManager = new CustomStaggerManagerEx(2, StaggeredGridLayoutManager.VERTICAL);
        staggerLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        dividerDecoration = new DividerItemDecorationLinearLayout(this, R.drawable.common_divider_listener, 1);
        spacingDecoration = new SpacingItemDecoration(DensityUtils.dp2px(3));
        // The screen starts in linear mode, matching waterfall == false and the list icon set on
        // the next line.
        pullRecycler.setLayoutManager(linearLayoutManager);
        ivSwitch.setImageResource(R.drawable.icon_xiaotu_ms);
        pullRecycler.addItemDecoration(dividerDecoration);
        pullRecycler.setPadding(0, DensityUtils.dp2px(6), 0, 0);
        // The presenter handles pull and load-more callbacks, so each setRefreshing call below
        // ends up in a presenter reload.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setOnScrollChangedListener(new PullRecyclerExtends.OnScrollChangedListener() {

            @Override
            public void onScrollStateChanged(int newState) {
            }

            @Override
            public void onScrolled(int dx, int dy) {
                updateFabVisibility();
            }
        });
        // The initial request states the layout mode. toggleWaterfall updates this value later.
        presenter.put("isWaterfall", waterfall ? "1" : "0");
        // With no topic or search, the topic becomes the nine-title extra and topicType becomes
        // the first package title. In topic mode, topicType is the topic. In search mode no
        // topicType is sent.
        if (TextUtils.isEmpty(topicQuery)) {
            topicQuery = StringUtils.notNull(getIntent().getStringExtra(EXTRA_NINE_TITLE));
            presenter.put("topicType", packageTitle);
        } else if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SEARCH_WORD))) {
            presenter.put("topicType", topicQuery);
        }
        // Starts the first load. initialized is set only after everything the load and
        // updateTopicVisibility depend on exists.
        pullRecycler.setRefreshing();
        initialized = true;
    }

    /**
     * Shows the back-to-top button once the last visible position passes 10 in staggered mode or 6
     * in list mode. In list mode, last position 7 shows it and 6 hides it.
     */
    private void updateFabVisibility() {
        if (waterfall) {
            int lastPosition = staggerLayoutManager.getLastVisiblePosition();
            if (lastPosition > 10) {
                fabTop.setVisibility(View.VISIBLE);
            } else {
                fabTop.setVisibility(View.GONE);
            }
        } else {
            int lastPosition = linearLayoutManager.getLastVisiblePosition();
            if (lastPosition > 6) {
                fabTop.setVisibility(View.VISIBLE);
            } else {
                fabTop.setVisibility(View.GONE);
            }
        }
    }

    private void setupFilterMenus() {
        // LOCK_MODE_LOCKED_CLOSED blocks swipe gestures only. toggleDrawer can still open the
        // drawer from the filter button.
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // init topic option recyclerview
        ArrayList<TopicItemBean> allTopics = new ArrayList<>();
        // The drawer's topic menu leaves out tags 30, 31 and 32, so its indexes differ from the
        // presenter's topic set. That is why its position is looked up in this filtered list.
        for (TopicItemBean topic : presenter.getTopicSet()) {
            int tag = topic.getmQueryValue();
            if (tag != 30 && tag != 31 && tag != 32) {
                allTopics.add(topic);
            }
        }
        // The order of these calls fixes the dropMenuAdapters indexes: topic 0, charge 1, then
        // sex, family, credentials, age, education, constellation, jobs and trait.
        setupDropMenu(allTopics, TopicCategoryPresenter.getTopicPosition(topicQuery, allTopics), tvTopicExpand,
                rvTopic, "param_topic", false);
        setupDropMenu(presenter.getServiceChargeSet(), 0, tvPriceExpand, rvPrice, "charge", false);


        // init sex recyclerview
        setupDropMenu(presenter.getSexSet(), 0, tvSexExpand, rvSex, "sex", false);
        // init home recyclerview
        setupDropMenu(presenter.getHomeSet(), 0, tvHomeExpand, rvHome, "family", true);
        // init certificate recyclerview
        setupDropMenu(presenter.getCerSet(), 0, tvCertificateExpand, rvCertificate, "credentials", true);
        // init age recyclerview
        setupDropMenu(presenter.getAgeSet(), 0, tvAgeExpand, rvAge, "age", true);
        // init school recyclerview
        setupDropMenu(presenter.getSchoolSet(), 0, tvSchoolExpand, rvSchool, "education", true);
        // init constellation recyclerview
        setupDropMenu(presenter.getConstellationSet(), 0, tvConstellationExpand, rvConstellation, "constellation", true);
        // init profession recyclerview
        setupDropMenu(presenter.getProfessionSet(), 0, tvProfessionalExpand, rvProfessional, "jobs", true);
        // init character recyclerview
        setupDropMenu(presenter.getCharacterSet(), 0, tvCharacterExpand, rvCharacter, "trait", true);
    }

    /**
     * The header title comes from items.get(0), so each list must be non-empty. The initial
     * selection goes to both the bean and the adapter, and choosing an item rewrites the section's
     * expand label.
     */
    private <T extends DropMenuBean.CommonTitleBean> void setupDropMenu(ArrayList<T> items, int position,
                                                                        final TextView expand, RecyclerView recyclerView, String tag, boolean isGridView) {
        DropMenuBean bean = new DropMenuBean<>(items.get(0).getTitle(), items);
        bean.setSelectLocation(position);
        // The tag string goes to the adapter. collectFilterParams later reads each adapter's
        // getTitle() and uses it as the parameter name.
        RecyclerLabelAdapter adapter = new RecyclerLabelAdapter<>(this, bean, tag, isGridView);
        adapter.selectItem(position);
        adapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position, String item) {
                if (expand != null) expand.setText(item);
            }
        });
        setupGrid(recyclerView, adapter);
        dropMenuAdapters.add(adapter);
    }

    private void setupGrid(RecyclerView recyclerView, RecyclerLabelAdapter adapter) {
        // Grids are three columns with 5dp spacing between items.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(5), 3,
                DensityUtils.dp2px(5)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public PullRecyclerExtends getRecycler() {
        return pullRecycler;
    }

    /**
     * The drawer sits on the END edge, so opening and closing both use GravityCompat.END.
     */
    private void toggleDrawer(boolean open) {
        if (open) {
            drawLayout.openDrawer(GravityCompat.END);
        } else {
            drawLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only leaves the screen when the drawer is
        // closed.
        if (drawLayout.isDrawerOpen(GravityCompat.END)) {
            toggleDrawer(false);
        } else {
            super.onBackPressed();
        }
    }

    //排序弹窗
    private void showSortPopup() {
        // While the popup is open, the sort label shows the collapse arrow and the gray overlay is
        // visible. The dismiss listener restores both, however the popup closes.
        PicUtils.setCompoundDrawables(tvTopicSort, 0, 0, R.drawable.icon_xiala_shouqi, 0);
        RecyclerView screenRecycler =
                (RecyclerView) View.inflate(this, R.layout.include_topic_sort_window, null);
        final PopupWindowHelper popupWindowHelper = new PopupWindowHelper(screenRecycler);
        popupWindowHelper.setOnDismissListener(new PopupWindowHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                PicUtils.setCompoundDrawables(tvTopicSort, 0, 0, R.drawable.icon_xiala_zhankai, 0);
                grayLayout.setVisibility(View.GONE);
            }
        });
        List<SingleChoiceItem> data = new ArrayList<>();
        for (String topicSort : sortOptions) {
            data.add(new SingleChoiceItem(topicSort));
        }
        // Preselects the row at sortIndex, so the popup reopens on the last choice.
        SelectionState selectionState = new SelectionState(data, sortIndex);
        selectionState.register(SingleChoiceItem.class, new SingleChoiceListViewBinderChild(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // Applies the choice before dismissing, so the refresh starts even if the popup's
                // own state is torn down.
                applySort(position, item);
                popupWindowHelper.dismiss();
            }
        }, sortSelected, 102));
        screenRecycler.setLayoutManager(new LinearLayoutManager(this));
        screenRecycler.setAdapter(selectionState);
        popupWindowHelper.showAsDropDown(llTab);
        grayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the option index to parameters. Options 0 to 2 change only the sort field and clear
     * both flags. Options 3 and 4 sort by "pos" and set exactly one of commend or punctuality to
     * "1". An index outside 0 to 4 changes only the label before refreshing.
     */
    private void applySort(int position, String item) {
        sortSelected = item;
        sortIndex = position;
        tvTopicSort.setText(item);
        switch (position) {
            case 0:
                presenter.put(KEY_SORT, "pos");
                presenter.pop(KEY_COMMEND);
                presenter.pop(KEY_PUNCTUALITY);
                break;
            case 1:
                presenter.put(KEY_SORT, "thirtyDaysServiceDur");
                presenter.pop(KEY_COMMEND);
                presenter.pop(KEY_PUNCTUALITY);
                break;
            case 2:
                presenter.put(KEY_SORT, "rebuyCount");
                presenter.pop(KEY_COMMEND);
                presenter.pop(KEY_PUNCTUALITY);
                break;
            case 3:
                presenter.put(KEY_SORT, "pos");
                presenter.put(KEY_COMMEND, "1");
                presenter.put(KEY_PUNCTUALITY, "0");
                break;
            case 4:
                presenter.put(KEY_SORT, "pos");
                presenter.put(KEY_COMMEND, "0");
                presenter.put(KEY_PUNCTUALITY, "1");
                break;
        }
        pullRecycler.setRefreshing();
    }

    //点击标题之后弹出的框框   确定当前的主题
    private void showTopicPopup() {
        // Offers the full topic set, including tags 30 to 32, unlike the drawer menu. The title
        // arrow and gray overlay behave as in the sort popup.
        PicUtils.setCompoundDrawables(toolbarTitle, 0, 0, R.drawable.icon_search_shouqi, 0);
        View topicWindow = View.inflate(this, R.layout.include_topic_select_window, null);
        final PopupWindowHelper popupWindowHelper = new PopupWindowHelper(topicWindow);
        popupWindowHelper.setOnDismissListener(new PopupWindowHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                PicUtils.setCompoundDrawables(toolbarTitle, 0, 0, R.drawable.icon_search_zhankai, 0);
                grayLayout.setVisibility(View.GONE);
            }
        });
        RecyclerView subRecycler = (RecyclerView) topicWindow.findViewById(R.id.rv_menu);
        DropMenuBean bean = new DropMenuBean<>(topicQuery, presenter.getTopicSet());
        RecyclerLabelAdapter adapter = new RecyclerLabelAdapter<>(this, bean, "topic", false);
        // Preselects the current topic by its position in the full set.
        adapter.selectItem(presenter.getTopicPosition(topicQuery));
        adapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position, String item) {
                topicQuery = item;

                toolbarTitle.setText(item);
                tvTopicExpand.setText(item);

                // Keeps the drawer's topic menu in step, looking the title up in that adapter's
                // own filtered list.
                dropMenuAdapters.get(0).selectItem(TopicCategoryPresenter.getTopicPosition(item, dropMenuAdapters.get(0).getTitles()));
                int position1 = presenter.getTopicPosition(item);
                if (position1 >= 0 && position1 < presenter.getTopicSet().size()) {
                    // A tag-32 topic sends the current package title as topicType. Other topics
                    // send their own title. An unknown title sends nothing.
                    if (presenter.getTopicSet().get(position1).getmQueryValue() == 32) {//九大专区
                        presenter.put("topicType", packageTitle);
                    } else {
                        presenter.put("topicType", presenter.getTopicSet().get(position1).getTitle());
                    }
                }
                // Runs after topicQuery changes, because the tab choice and flags depend on the
                // new topic's tag. buildQueryKey must also follow the change before the refresh.
                updateTopicVisibility(topicQuery);
                buildQueryKey();
                pullRecycler.setRefreshing();
                popupWindowHelper.dismiss();
            }
        });
        setupGrid(subRecycler, adapter);
        TextView topicTitle = (TextView) topicWindow.findViewById(R.id.tv_title);
        topicTitle.setText(getResources().getString(R.string.topic_category_title));
        popupWindowHelper.showAsDropDown(toolbar);
        grayLayout.setVisibility(View.VISIBLE);
    }

    private void toggleTabs(boolean isVisible) {
        // Exactly one of the two tab bars is visible after either branch.
        if (isVisible) {
            clNineTab.setVisibility(View.GONE);
            llTab.setVisibility(View.VISIBLE);
        } else {
            clNineTab.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleWaterfall() {
        BinGoUtils.getInstances().track("portal_waterfall", "click_waterfall");
        // The layout is switched based on the old value, then the flag is flipped and sent to the
        // presenter. No refresh is started here.
        if (waterfall) {
            switchToList();
        } else {
            switchToStagger();
        }
        waterfall = !waterfall;
        presenter.put("isWaterfall", waterfall ? "1" : "0");
    }

    private void switchToList() {
        // Puts the quick-match header back at index 0 only when the first item is a listener row
        // (not already a header) and the topic is not tag 30 or 31. The header's test and jackaroo
        // parts follow tags 29 and 32.
        if (pullRecycler.dataSet.size() > 0 && pullRecycler.dataSet.get(0) instanceof FragmentListenerItem) {
            if (isTopicRegular()) {
                pullRecycler.dataSet.add(0, new QuickMatchBean());
            }
            quickMatchBinder.setPsyTestVisible(isTopicQueryValue(29));
            quickMatchBinder.setJackarooVisible(isTopicQueryValue(32));
        }
        // Linear mode uses the divider decoration and top-only padding. Switching removes the
        // spacing decoration first so the two never stack.
        ivSwitch.setImageResource(R.drawable.icon_xiaotu_ms);
        pullRecycler.setLayoutManager(linearLayoutManager);
        pullRecycler.removeItemDecoration(spacingDecoration);
        pullRecycler.addItemDecoration(dividerDecoration);
        pullRecycler.setPadding(0, DensityUtils.dp2px(6), 0, 0);
    }

    private void switchToStagger() {
        // Staggered mode has no header row, so a leading QuickMatchBean is removed before the
        // layout changes.
        int size = pullRecycler.dataSet.size();
        if (0 < size
                && pullRecycler.dataSet.get(0) instanceof QuickMatchBean) {
            pullRecycler.dataSet.remove(0);
        }
        // Staggered mode swaps the divider for 3dp spacing and pads left, top and right by 6dp.
        ivSwitch.setImageResource(R.drawable.icon_datu_ms);
        pullRecycler.setLayoutManager(staggerLayoutManager);
        pullRecycler.removeItemDecoration(dividerDecoration);
        pullRecycler.addItemDecoration(spacingDecoration);
        pullRecycler.setPadding(DensityUtils.dp2px(6), DensityUtils.dp2px(6),
                DensityUtils.dp2px(6), 0);
    }

    @Override
    public void setQuickMatchShown(boolean visible) {
        if (quickMatchBinder != null)//设置显示
            quickMatchBinder.setPsyTestVisible(visible);
    }

    /**
     * A topic not in the presenter's set counts as regular. A search text that matches no topic
     * returns true, so the header still appears.
     */
    private boolean isTopicRegular() {
        int temp = presenter.getTopicPosition(topicQuery);
        if (temp < 0 || temp >= presenter.getTopicSet().size()) {
            return true;
        }

        int tag = presenter.getTopicSet().get(temp).getmQueryValue();
        return (tag != 30 && tag != 31);
    }

    /**
     * Returns false for an unknown or null topic. Only a listed topic whose query value equals the
     * argument returns true.
     */
    private boolean isTopicQueryValue(int queryValue) {
        String topic = StringUtils.notNull(topicQuery);
        int tempPosition = presenter.getTopicPosition(topic);
        return tempPosition >= 0 && tempPosition < presenter.getTopicSet().size() &&
                presenter.getTopicSet().get(tempPosition).getmQueryValue() == queryValue;
    }

    @Override
    public void setQuickMatchEnabled(boolean enabled) {
        if (quickMatchBinder != null) {
            quickMatchBinder.setJackarooVisible(isTopicQueryValue(32) && enabled);
        }
    }


    @Override
    public boolean isWaterfall() {
        return waterfall;
    }

    /**
     * Toggles one drawer section and its arrow icon. For the last section, the scroll waits 100ms
     * so the expanded grid is laid out first; scrollTo then clamps the height to the largest
     * scroll offset, which lands at the bottom.
     */
    private void toggleFilterView(RecyclerView recycler, TextView expand, boolean shouldScroll) {

        if (recycler.getVisibility() == View.VISIBLE) {
            recycler.setVisibility(View.GONE);
            PicUtils.setCompoundDrawables(expand, 0, 0, R.drawable.icon_chevron_bottom, 0);
        } else {
            recycler.setVisibility(View.VISIBLE);
            if (shouldScroll) {
                slRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slRoot.scrollTo(0, slRoot.getHeight());
                    }
                }, 100);//滚到底部
            }
            PicUtils.setCompoundDrawables(expand, 0, 0, R.drawable.icon_chevron_top, 0);
        }

    }

    /**
     * Selects the first entry in every menu and resets the filter indicator. Parameters stay
     * unchanged until applyFilters runs.
     */
    private void resetFilters() {
        for (RecyclerLabelAdapter adapter : dropMenuAdapters) {
            adapter.selectItem(0);
        }
        tvExpandFilter.setTextColor(getResources().getColor(R.color.text_color_black));
        PicUtils.setCompoundDrawables(tvExpandFilter, 0, 0, R.drawable.icon_shaixuan_off, 0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.icon_search:
                openSearch();
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void setSpecialTopic(boolean isSpecial) {
        if (listItemBinder != null) {
            listItemBinder.setSpecialTopic(isSpecial);
            listItemBinder.setSearch(presenter.isSearch());
        }
        if (staggerItemBinder != null) {
            staggerItemBinder.setSearch(presenter.isSearch());
        }
    }


    /**
     * Closes the drawer, marks the filter as active, takes the topic from menu 0 and sends it as
     * topicType and topicQuery.
     */
    private void applyFilters() {
        toggleDrawer(false);
        tvExpandFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
        PicUtils.setCompoundDrawables(tvExpandFilter, 0, 0, R.drawable.icon_shaixuan_on, 0);
        // topic
        String topicTitle = dropMenuAdapters.get(0).getSelectedTitle();
        toolbarTitle.setText(topicTitle);
        presenter.put("topicType", topicTitle);
        topicQuery = topicTitle;
        // The charge menu was built from getServiceChargeSet, so its index reads the same list.
        // Index 0 or no selection removes the price parameter.
        int selectedPosition = dropMenuAdapters.get(1).getSelectLocation();
        if (selectedPosition <= 0) {
            presenter.pop(KEY_CALL_PRICE);
        } else {
            presenter.put(KEY_CALL_PRICE, presenter.getServiceChargeSet().get(selectedPosition).getmQueryValue());
        }
        collectFilterParams();

        // Flags the request as coming from the drawer before starting the refresh.
        presenter.setScreen(true);
        pullRecycler.setRefreshing();
    }

    /**
     * Turns every non-topic, non-charge menu into a parameter named by its title. "不限" gives "0"
     * for sex and age and an empty string for the others.
     */
    private void collectFilterParams() {
        // 数据处理
        for (RecyclerLabelAdapter adapter : dropMenuAdapters) {
            String tag = adapter.getTitle();
            String selectedTitle = adapter.getSelectedTitle();
            if ("topic".equals(tag) || "charge".equals(tag)) {
                continue;
            }
            if ("不限".equals(selectedTitle) || "不限、".equals(selectedTitle)) {
                if ("sex".equals(tag) || "age".equals(tag)) {
                    presenter.put(tag, "0");
                } else {
                    presenter.put(tag, "");
                }
            } else if ("sex".equals(tag)) {
                // Sex maps to "1" or "2" by character. A title containing neither puts nothing, so
                // the previous value stays.
                if (selectedTitle.contains("男")) {
                    presenter.put(tag, "1");
                } else if (selectedTitle.contains("女")) {
                    presenter.put(tag, "2");
                }
            } else if ("age".equals(tag)) {
                // Age becomes the indexes of every AGE entry found in the title, joined by "、". A
                // title matching AGE[1] and AGE[3] builds "1、3、", and the trailing separator is
                // cut to give "1、3".
                StringBuilder tempBuilder = new StringBuilder();
                for (int i = 0; i < TopicCategoryPresenter.AGE.length; i++) {
                    if (selectedTitle.contains(TopicCategoryPresenter.AGE[i])) {
                        tempBuilder.append(i).append("、");
                    }
                }
                String age = tempBuilder.toString();
                // For one match such as "0、", the length is 2, so the cut gives "0". No match
                // leaves an empty string, which is sent as is.
                if (age.length() > 1) {
                    age = age.substring(0, age.length() - 1);
                }
                presenter.put(tag, age);
            } else {
                // Other menus send the selected title text unchanged.
                presenter.put(tag, selectedTitle);
            }
        }
    }

    private void showPackagePopup() {
        // Same popup pattern as the sort and topic popups, with a four-column grid and 10dp
        // spacing over the package set.
        ivNineExpand.setImageResource(R.drawable.btn_shouqi_ztcc);
        View topicWindow = View.inflate(this, R.layout.include_package_topic_select, null);
        final PopupWindowHelper popupWindowHelper = new PopupWindowHelper(topicWindow);
        popupWindowHelper.setOnDismissListener(new PopupWindowHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivNineExpand.setImageResource(R.drawable.btn_zhankai_ztcc);
                grayLayout.setVisibility(View.GONE);
            }
        });
        RecyclerView subRecycler = (RecyclerView) topicWindow.findViewById(R.id.rv_menu);
        DropMenuBean bean = new DropMenuBean<>(topicQuery, presenter.getPackageSet());
        RecyclerLabelAdapter adapter = new RecyclerLabelAdapter<>(this, bean, "topic", 12);
        // Preselects the package whose title matches packageTitle.
        adapter.selectItem(TopicCategoryPresenter.getTopicPosition(packageTitle, presenter.getPackageSet()));
        adapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position, String item) {
                // Selecting the matching tab fires the tab listener, which updates packageTitle
                // and topicType. Reselecting the current tab fires no selection callback, but the
                // refresh below still reloads.
                TabLayout.Tab selectedTab = tlNine.getTabAt(TopicCategoryPresenter.getTopicPosition(item, presenter.getPackageSet()));
                if (selectedTab != null) {
                    selectedTab.select();
                }
                pullRecycler.setRefreshing();//全部刷新
                popupWindowHelper.dismiss();
            }
        });
        subRecycler.setHasFixedSize(true);
        subRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        subRecycler.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(10), 4,
                DensityUtils.dp2px(10)));
        subRecycler.setAdapter(adapter);
        popupWindowHelper.showAsDropDown(tlNine);
        grayLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.action_cancel_tv, R.id.action_ok_tv, R.id.action_top_fb, R.id.ll_price, R.id.fl_expand, R.id.ll_home, R.id.ll_certificate,
            R.id.ll_age, R.id.ll_school, R.id.ll_constellation, R.id.ll_professional, R.id.ll_character, R.id.iv_clear,
            R.id.toolbar_title, R.id.et_search, R.id.ll_sex, R.id.ll_topic, R.id.tv_expand_filter,
            R.id.ll_service, R.id.tv_topic_sort, R.id.iv_switch})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_price:
                toggleFilterView(rvPrice, tvPriceExpand, false);
                break;
            case R.id.fl_expand:
                showPackagePopup();
                break;
            case R.id.ll_sex:
                toggleFilterView(rvSex, tvSexExpand, false);
                break;
            case R.id.ll_topic:
                toggleFilterView(rvTopic, tvTopicExpand, false);
                break;
            case R.id.ll_service:
                toggleFilterView(rvService, tvService, false);
                break;
            case R.id.ll_home:
                toggleFilterView(rvHome, tvHomeExpand, false);
                break;
            case R.id.ll_certificate:
                toggleFilterView(rvCertificate, tvCertificateExpand, false);
                break;
            case R.id.ll_age:
                toggleFilterView(rvAge, tvAgeExpand, false);
                break;
            case R.id.ll_school:
                toggleFilterView(rvSchool, tvSchoolExpand, false);
                break;
            case R.id.ll_constellation:
                toggleFilterView(rvConstellation, tvConstellationExpand, false);
                break;
            case R.id.ll_professional:
                toggleFilterView(rvProfessional, tvProfessionalExpand, false);
                break;
            case R.id.ll_character:
                toggleFilterView(rvCharacter, tvCharacterExpand, true);
                break;
            case R.id.tv_expand_filter:
                toggleDrawer(true);
                break;
            case R.id.tv_topic_sort:
                showSortPopup();
                break;
            case R.id.toolbar_title:
                showTopicPopup();
                break;
            case R.id.et_search:
                openSearch();
                break;
            case R.id.iv_clear:
                // Clearing the text also hides the clear icon through the text watcher, but leaves
                // the "q" parameter unchanged.
                etSearch.setText("");
                break;
            case R.id.action_top_fb:
                scrollToTop();
                break;
            case R.id.iv_switch:
                toggleWaterfall();
                break;
            case R.id.action_cancel_tv:
                resetFilters();
                break;
            case R.id.action_ok_tv:
                applyFilters();
                break;
        }
    }

    /**
     * A tag-32 topic opens the jackaroo flow. Other listed topics open the topic flow. A topic not
     * in the set opens nothing.
     */
    private void startQuickMatchInner() {
        int position = presenter.getTopicPosition(topicQuery);
        if (position >= 0 && position < presenter.getTopicSet().size()) {
            if (32 == presenter.getTopicSet().get(position).getmQueryValue()) {//券后荐服务
                startActivity(QuickMatchActivity.buildJackarooIntent(this, true));
            } else {
                startActivity(QuickMatchActivity.buildTopicIntent(this, topicQuery));
            }
        }

    }

    /**
     * Search text that matches a drawer topic title opens that topic's flow. Any other text opens
     * the jackaroo flow with false.
     */
    private void startQuickMatchSearch() {
        ArrayList titles = dropMenuAdapters.get(0).getTitles();
        int position = TopicCategoryPresenter.getTopicPosition(topicQuery, titles);
        if (position >= 0 && position < dropMenuAdapters.get(0).getItemCount()) {
            startActivity(QuickMatchActivity.buildTopicIntent(this, topicQuery));
        } else {
            startActivity(QuickMatchActivity.buildJackarooIntent(this, false));
        }
    }

    private void scrollToTop() {
        // Uses the layout manager that matches the current mode, since only that one is attached
        // to the list.
        if (waterfall) {
            staggerLayoutManager.scrollToPosition(0);
        } else {
            linearLayoutManager.scrollToPosition(0);
        }
    }

    private void openSearch() {
        // Opens the separate search screen. This screen's own history is still written back in
        // onDestroy.
        startActivity(new Intent(this, SearchPersonActivity.class));
    }
}
