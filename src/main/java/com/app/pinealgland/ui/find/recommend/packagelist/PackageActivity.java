/*
 * Shows a two-column, pull-to-refresh list of packages with a topic tab strip and a dropdown topic
 * picker. The injected presenter supplies the topics and loads pages on refresh, then calls back
 * into setLayoutManager, setDecoration and getPullRecycler to lay out what it loaded. Choosing a
 * tab or a topic in the popup, or receiving a TopicChangeEvent from the EventBus, leads to a new
 * query value in the presenter and a refresh. setUpView attaches the presenter before initTabs
 * reads its topics, and onDestroy detaches it and unregisters from the bus.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.HeaderBean;
import com.app.pinealgland.data.entity.PackageBean;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.event.TopicChangeEvent;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.ItemDividerDecoration;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManagerEx;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchActivity;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchResultViewBinder;
import com.app.pinealgland.ui.listener.adapter.RecyclerLabelAdapter;
import com.app.pinealgland.utils.PopupWindowHelper;
import com.base.pinealagland.util.DensityUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageActivity extends RBaseActivity implements PackageView {

    public static final String TYPE = "com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity.TYPE";
    /**
     * View-type codes that the presenter passes to setLayoutManager; PACKAGE_TYPE is also handed
     * to PackageSearchResultViewBinder.
     */
    public static final int HEAD_TYPE = 51;
    public static final int PACKAGE_TYPE = 102;
    @Inject
    PackageActivityPresenter presenter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.diver_bottom)
    View diverBottom;
    /**
     * Title of the current topic, used to highlight a label in the popup; its start value matches
     * the title of the presenter's first topic.
     */
    private String selectedTopic = "全部";
    private CustomGridLayoutManagerEx headerLayoutManager;
    private CustomGridLayoutManagerEx searchLayoutManager;
    /**
     * Assigned once in setUpData, and setDecoration takes its column count from it.
     */
    private CustomGridLayoutManagerEx currentLayoutManager;
    /**
     * Kept so that setDecoration can remove the previous divider before adding a new one; it stays
     * null until the first call.
     */
    private RecyclerView.ItemDecoration decoration;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_package, R.string.activity_package, R.menu.menu_topic_category, 0);
    }

    @Override
    protected void setUpView() {
        // Injection has to come before attachView and initTabs, because both dereference
        // presenter.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        initTabs();
    }

    @Override
    protected void setUpData() {
        // Each item class in dataSet gets its own binder, so package rows, HeaderBean section
        // titles and PackageSearchResult rows render differently within one list.
        pullRecycler.getAdapter().register(PackageBean.DataListBean.class, new PackageViewBinder());
        pullRecycler.getAdapter().register(HeaderBean.class, new HeaderBeanViewBinder());
        pullRecycler.getAdapter().register(PackageSearchResult.class, new PackageSearchResultViewBinder(PackageActivity.PACKAGE_TYPE));

        // Both grids use 2 columns, and each one is keyed to a different item class.
        headerLayoutManager = new CustomGridLayoutManagerEx(this, 2, HeaderBean.class);
        searchLayoutManager = new CustomGridLayoutManagerEx(this, 2, PackageSearchResult.class);
        currentLayoutManager = headerLayoutManager;

        pullRecycler.setLayoutManager(currentLayoutManager);
        pullRecycler.setRefreshListener(presenter);
        // The presenter is the refresh listener, so this call starts the first page load.
        pullRecycler.setRefreshing();
    }

    private void initTabs() {
        for (TopicItemBean itemBean : presenter.getTopicSet())
            tabLayout.addTab(tabLayout.newTab().setText(itemBean.getTitle()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without text falls back to an empty string, and getTopicPosition returns
                // -1 for that value.
                selectedTopic = tab.getText() == null ? "" : tab.getText().toString();
                // Tab positions match topicSet indexes because initTabs added one tab per topic,
                // in list order.
                presenter.setTopicType(presenter.getTopicSet().get(tab.getPosition()).getmQueryValue());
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

    @Override
    public void setLayoutManager(int itemType) {
        // Any code other than HEAD_TYPE gets the search grid, the same as PACKAGE_TYPE does.
        if (itemType == HEAD_TYPE)
            pullRecycler.setLayoutManager(headerLayoutManager);
        else if (itemType == PACKAGE_TYPE)
            pullRecycler.setLayoutManager(searchLayoutManager);
        else
            pullRecycler.setLayoutManager(searchLayoutManager);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(TopicChangeEvent e) {
        // getTopicPosition gives -1 when the name is empty or matches no topic title.
        int position = presenter.getTopicPosition(e.getTopicName());

        // The guard returns early for -1, so the topicSet lookup below never sees a negative
        // index.
        if (position < 0 || position > tabLayout.getTabCount())
            return;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null)
            tab.select();

        // The type is set and a refresh started here as well, because selecting a tab that is
        // already selected fires onTabReselected, which does nothing, rather than onTabSelected.
        presenter.setTopicType(presenter.getTopicSet().get(position).getmQueryValue());
        pullRecycler.setRefreshing();
    }

    private void showTopicPopup() {
        // Switches the arrow icon to its collapse state; the dismiss listener switches it back and
        // hides the grey overlay.
        ivExpand.setImageResource(R.drawable.btn_shouqi_ztcc);
        final View view = View.inflate(this, R.layout.include_package_topic_select, null);
        final PopupWindowHelper popupHelper = new PopupWindowHelper(view);
        popupHelper.setOnDismissListener(new PopupWindowHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivExpand.setImageResource(R.drawable.btn_zhankai_ztcc);
                grayLayout.setVisibility(View.GONE);
            }
        });
        RecyclerView mMenuRecycle = (RecyclerView) view.findViewById(R.id.rv_menu);


        // The popup lists every topic in topicSet, and selectedTopic marks the current one.
        DropMenuBean<TopicItemBean> bean = new DropMenuBean<>(selectedTopic, presenter.getTopicSet());
        RecyclerLabelAdapter<TopicItemBean> mAdapter = new RecyclerLabelAdapter<TopicItemBean>(this, bean, "topic", 12);
        mAdapter.selectItem(presenter.getTopicPosition(selectedTopic));

        mAdapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position, String name) {
                selectedTopic = name;
                // The adapter's position is replaced by a lookup of the name in topicSet, so the
                // tab index follows the order of the topic list.
                position = presenter.getTopicPosition(name);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null)
                    tab.select();
                // This refreshes even when the chosen topic's tab was already selected and
                // onTabSelected therefore does not fire.
                pullRecycler.setRefreshing();
                popupHelper.dismiss();
            }
        });

        mMenuRecycle.setHasFixedSize(true);
        // 4 columns, matching the span count passed to GridSpacingItemDecoration.
        mMenuRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        mMenuRecycle.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(10), 4, DensityUtils.dp2px(10)));
        mMenuRecycle.setAdapter(mAdapter);

        // The popup opens under diverBottom, and grayLayout stays visible until the dismiss
        // listener hides it.
        popupHelper.showAsDropDown(diverBottom);
        grayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.icon_search):
                startActivity(new Intent(this, PackageSearchActivity.class));
                break;
        }
        // The search item only starts PackageSearchActivity; every item, the search item included,
        // still returns the superclass result.
        return super.onMenuItemClick(item);
    }

    @OnClick(R.id.fl_expand)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_expand:
                showTopicPopup();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Detaching and unregistering stop later presenter callbacks and EventBus events from
        // reaching this destroyed activity.
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PackageActivity.class);
    }

    @Override
    public PullRecyclerExtends getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void setDecoration() {
        // Removing the previous divider first keeps repeated loads from piling up decorations.
        pullRecycler.removeItemDecoration(decoration);
        // The divider layout follows the column count of currentLayoutManager.
        decoration = new ItemDividerDecoration(R.drawable.divider_package, this, currentLayoutManager.getColumnCount());
        pullRecycler.addItemDecoration(decoration);
    }
}
