/*
 * Lists the user's collected items in a pull list whose loading is driven by the presenter, which
 * is registered as the refresh listener. Each item is a CollectionMsgBean shown by one of five
 * binders, chosen from the bean's type. Deletions arrive as CollectionDeleteEvent on the EventBus,
 * are confirmed in a dialog and passed to the presenter, whose deleteSuccess callback refreshes
 * the list. A detail result with RESULT_OK refreshes the list as well. setUpView must register,
 * inject and attach before setRefreshing starts the first load, and onDestroy undoes both
 * registrations.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.CollectionMsgBean;
import com.app.pinealgland.event.CollectionDeleteEvent;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.mine.binder.CollectionMessageViewBinder;
import com.app.pinealgland.ui.mine.binder.CollectionPicViewBinder;
import com.app.pinealgland.ui.mine.binder.CollectionThemeViewBinder;
import com.app.pinealgland.ui.mine.binder.CollectionVoiceCourseViewBinder;
import com.app.pinealgland.ui.mine.binder.CollectionVoiceViewBinder;
import com.app.pinealgland.ui.mine.presenter.CollectionPresenter;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.core.adapter.ItemTypeResolver;
import com.base.pinealagland.util.NumberUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionActivity extends RBaseActivity implements CollectionView {
    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;
    @Inject CollectionPresenter presenter;
    //request code
    public final static int REQUEST_DETAIL = 18;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_collection, R.string.collection_title, 0);
    }

    @Override
    protected void setUpView() {
        // Registers before any delete event can arrive, and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        getActivityComponent().inject(this);
        presenter.attachView(this);
        setupRecycler();
        // Starts the first load, placed after setupRecycler so that the listener and binders are
        // already set.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void setUpData() {

    }

    private void setupRecycler() {

        pullRecycler.setLayoutManager(new CustomLineaLayoutManagerEx(this,LinearLayoutManager.VERTICAL,false));
        DividerItemDecorationLinearLayout itemDecoration = new DividerItemDecorationLinearLayout(this, R.drawable.common_divider_listener, 1);
        pullRecycler.addItemDecoration(itemDecoration);
        // With the presenter as the refresh listener, reload and paging requests go straight to
        // it, and it reaches the list through getPullRecycler.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.adapter.register(CollectionMsgBean.class)
                .to(new CollectionThemeViewBinder(),new CollectionMessageViewBinder(),
                        new CollectionPicViewBinder(),new CollectionVoiceViewBinder(),new CollectionVoiceCourseViewBinder())
                .withResolver(new ItemTypeResolver<CollectionMsgBean>() {
                    @Override
                    public int getItemType(@NonNull CollectionMsgBean collectionMsgBean) {
                        // Turns the bean's type string into a zero-based index by subtracting one,
                        // so type "1" gives 0 and type "3" gives 2.
                        return NumberUtils.toInt(collectionMsgBean.getType())-1;
                    }
                });
    }

    /**
     * Runs on the main thread because it builds a dialog. The deletion waits for the dialog's
     * click listener and passes the event's id and type unchanged to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCollection(final CollectionDeleteEvent event){
        DialogUtil.createDialog(this,"","","","", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteCollection(event.getCollectionId(),event.getCollectionType());
            }
        },null).show();
    }

    @Override
    public void deleteSuccess() {
        // Reloads the list so the deleted item disappears.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Without unregistering, the bus would keep a reference to the destroyed activity and
        // still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PullRecyclerExtends getPullRecycler() {
        return pullRecycler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored whatever their request code.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_DETAIL:
                pullRecycler.setRefreshing();
                break;
        }

    }
}
