/*
 * One search screen serves three modes (workroom, psychology test, group), chosen by a serialized
 * TYPE extra. setUpView reads the type, adjusts the toolbar and pull-list options, and then wires
 * the search box. setUpData injects dependencies, attaches the presenter, registers item binders
 * and a layout manager for the mode, and hands the list's refresh callbacks to the presenter; it
 * reads searchType, so setUpView must run first or no binders are registered. A search stores the
 * trimmed keyword and calls setRefreshing. The presenter reads the keyword and mode back through
 * getArgKeyWords and getArgType, and drives the list through getPullRecycler and showLoading.
 */
package com.app.pinealgland.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.view.AllGroupView;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.CommonTabBean;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.event.FinishEvent;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.tab.binder.PsyTestTabBinder;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.ExtendedLayoutManager;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchResultViewBinder;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class CommonSearchActivity extends RBaseActivity implements SearchView{
    public static final String ARG_COMMON_TYPE = "com.app.pinealgland.ui.search.CommonSearchActivity.ARG_COMMON_TYPE";
    /**
     * The three-argument getStartIntent stores keywords under this key.
     */
    public static final String ARG_PSYCHOLOGY = "com.app.pinealgland.ui.search.CommonSearchActivity.ARG_PSYCHOLOGY";
    /**
     * This request code is used when a group row opens the payment screen, and onActivityResult
     * matches it to refresh the list.
     */
    public static final int REQ_CODE_GROUP_PAID = 1978;
    /**
     * The mode travels as a Serializable extra, since Java enums are Serializable, and it decides
     * the toolbar setup and item binders.
     */
    public enum TYPE{
        WORK_ROOM,
        PSYCHOLOGY,
        GROUP
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.action_icon_iv)
    ImageView actionIconIv;
    @BindView(R.id.action_send_tv)
    TextView actionSendTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.search_action_tv)
    TextView searchActionTv;
    @BindView(R.id.search_container_ll)
    LinearLayout searchContainerLl;
    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;
    @BindView(R.id.process_pb)
    ProgressBar processPb;

    /**
     * The presenter is injected in setUpData, so it is null before then; onDestroy checks for
     * that.
     */
    @Inject
    SearchPresenter presenter;

    /**
     * The layout manager is assigned per mode in setUpData and stays null when no mode was given.
     */
    private ExtendedLayoutManager layoutManager;

    @Inject
    RxBus rxBus;
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_common_search);
    }

    /**
     * Holds the last submitted trimmed keyword. It is null until the first non-blank search and is
     * read by the presenter through getArgKeyWords.
     */
    private String keyWords;
    private TYPE searchType;
    @Override
    protected void setUpView() {
        // getSerializableExtra returns null when the extra is missing. In that case the early
        // return skips all mode setup, including initSearchBoard, so the search box gets no
        // listeners.
        searchType = (TYPE) getIntent().getSerializableExtra(ARG_COMMON_TYPE);
        if(null == searchType){ return;}
        switch (searchType){

            // Workroom mode turns off pulling, load-more and the refresh animation, so the user
            // cannot pull or page this list by hand.
            case WORK_ROOM:
                toolbar.setVisibility(View.GONE);
                toolbarTitle.setText("");
                actionIconIv.setVisibility(View.VISIBLE);
                actionIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("");
                    }
                });
                actionSendTv.setText("");
                actionSendTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a web page whose address is the NetworkBase domain with
                        // html/studio/create.html appended.
                        startActivity(SimpleWebActivity.getStartIntent(CommonSearchActivity.this, NetworkBase.getDOMAIN()+"html/studio/create.html"));
                    }
                });
                pullRecycler.enablePullToRefresh(false);
                pullRecycler.enableLoadMore(false);
                pullRecycler.setRefreshAnimation(false);

                break;
            // The psychology and group modes only turn off pull-to-refresh, leaving load-more as
            // the widget sets it.
            case PSYCHOLOGY:
                toolbar.setVisibility(View.GONE);
                pullRecycler.enablePullToRefresh(false);
                break;
            case GROUP:
                toolbar.setVisibility(View.GONE);
                pullRecycler.enablePullToRefresh(false);
                break;
        }
        initSearchBoard();
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView, otherwise presenter is still null here.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        if(null != searchType){

            switch (searchType){

                case WORK_ROOM:
                    // Each register call maps an item class to the binder that draws it. Workroom
                    // results can mix FakeListBean rows and PackageSearchResult rows.
                    pullRecycler.getAdapter().register(MessageSearchWorkRoom.FakeListBean.class,new MessageSearchWorkRoomViewBinder());
                    pullRecycler.getAdapter().register(PackageSearchResult.class,new PackageSearchResultViewBinder(124));
                    layoutManager = new CustomLineaLayoutManagerEx(this);
                    pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this,1));
                    pullRecycler.setLayoutManager(layoutManager);
                    break;
                case PSYCHOLOGY:
                    pullRecycler.getAdapter().register(CommonTabBean.class,new PsyTestTabBinder(true));
                    layoutManager = new CustomLineaLayoutManagerEx(this);
                    pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this,1));
                    pullRecycler.setLayoutManager(layoutManager);
                    break;
                case GROUP:
                    pullRecycler.getAdapter().register(PackageSearchResult.class,new PackageSearchResultViewBinder(153));
                    // Group rows report taps and payment requests back through groupChatListener.
                    pullRecycler.getAdapter().register(GroupEntity.class,new GroupSearchViewBinder(groupChatListener));
                    layoutManager = new CustomLineaLayoutManagerEx(this);
                    pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this,1));
                    pullRecycler.setLayoutManager(layoutManager);
                    break;
            }
            // Refresh callbacks go to the presenter only when a mode is known.
            pullRecycler.setRefreshListener(presenter);
        }
        // Registration happens even without a mode, which matches the unconditional unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            // Detaching stops the presenter from calling back into a destroyed view.
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    public void initSearchBoard(){
        // The keyboard's search action runs doSearch and consumes the event. Any other action
        // returns false, so default handling still applies.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // When the trimmed text is empty, the action button becomes a green exit that goes back
        // and the clear icon hides. Otherwise it becomes a black search trigger and the clear icon
        // shows. Whitespace-only text counts as empty.
        RxTextView.textChanges(searchEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if(TextUtils.isEmpty(charSequence.toString().trim())){
                    ivClear.setVisibility(View.GONE);
                    //退出搜索
                    searchActionTv.setText("");
                    searchActionTv.setTextColor(getResources().getColor(R.color.common_green));
                    searchActionTv.setOnClickListener(backClickListener);
                }else {
                    searchActionTv.setText("");
                    searchActionTv.setTextColor(getResources().getColor(R.color.text_color_black));
                    searchActionTv.setOnClickListener(searchClickListener);
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // throttleFirst keeps the first tap and drops taps for the next 500 ms. For example, taps
        // at 0, 300 and 600 ms clear the text at 0 and 600 ms. Clearing the text fires the
        // text-change handler, which switches the button back to exit.
        RxView.clicks(ivClear).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                searchEt.setText(null);
            }
        });
    }

    /**
     * Tapping the button searches and then hides the keyboard; the keyboard action path calls only
     * doSearch.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doSearch();
            closeSoftKeyboard(searchEt,CommonSearchActivity.this);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Blank input is ignored. For input such as "  yoga ", the trimmed "yoga" is stored before
     * setRefreshing so the presenter can read it. The button then switches to exit mode even
     * though text remains, until the next text change flips it back.
     */
    private void doSearch(){
        String key = searchEt.getText().toString().trim();
        if(!TextUtils.isEmpty(key)){
            keyWords = key;
            pullRecycler.setRefreshing();
            searchActionTv.setText("");
            searchActionTv.setTextColor(getResources().getColor(R.color.common_green));
            searchActionTv.setOnClickListener(backClickListener);
        }
    }

    public static Intent getStartIntent(Context context,TYPE searchType){
        Intent intent = new Intent(context,CommonSearchActivity.class);
        intent.putExtra(ARG_COMMON_TYPE,searchType);
        return intent;
    }

    /**
     * The keywords go under ARG_PSYCHOLOGY next to the mode.
     */
    public static Intent getStartIntent(Context context,TYPE searchType,String keywords){
        Intent intent = new Intent(context,CommonSearchActivity.class);
        intent.putExtra(ARG_COMMON_TYPE,searchType);
        intent.putExtra(ARG_PSYCHOLOGY,keywords);
        return intent;
    }

    @Override
    public String getArgKeyWords() {
        // Returns null until a non-blank search has run.
        return keyWords;
    }

    @Override
    public TYPE getArgType() {
        return searchType;
    }

    @Override
    public void hideKeyborad() {
        closeSoftKeyboard(searchEt,this);
    }

    /**
     * true swaps the list for the progress bar. false ends the list's refresh state and swaps the
     * list back in.
     */
    @Override
    public void showLoading(boolean show) {
        if(show){
            pullRecycler.setVisibility(View.GONE);
            processPb.setVisibility(View.VISIBLE);
        }else {
            pullRecycler.onRefreshCompleted();
            pullRecycler.setVisibility(View.VISIBLE);
            processPb.setVisibility(View.GONE);
        }
    }

    @Override
    public PullRecyclerExtends getPullRecycler() {
        return pullRecycler;
    }

    /**
     * This callback object is handed to GroupSearchViewBinder. onRefresh does nothing here;
     * instead, refreshing after payment is handled in onActivityResult.
     */
    private AllGroupView groupChatListener = new AllGroupView() {
        @Override
        public void openGroupChat(String groupId, String nickName, String headUrl) {
            ActivityIntentHelper.toGroupChatActivity(CommonSearchActivity.this,groupId,nickName,headUrl);
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void openPayWay(Intent intent) {
            // The payment screen starts with REQ_CODE_GROUP_PAID so its result returns to
            // onActivityResult.
            ActivityIntentHelper.toPayWayActivity(CommonSearchActivity.this,intent,REQ_CODE_GROUP_PAID);
        }

        @Override
        public Context getContext() {
            return CommonSearchActivity.this;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the group payment code acts: it posts "update_group_info" on the
        // RxBus for other subscribers and reloads this list.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQ_CODE_GROUP_PAID){
                rxBus.post(new BusEvent.CommonAction("update_group_info"));
                pullRecycler.setRefreshing();
            }
        }
    }

    /**
     * Any FinishEvent posted on the default EventBus closes this screen while it is registered.
     */
    @Subscribe
    public void arrive(FinishEvent event){
        finish();
    }

}
