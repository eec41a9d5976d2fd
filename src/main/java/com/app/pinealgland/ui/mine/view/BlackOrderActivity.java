/*
 * Shows the user's black list as a paged list in which a long press offers removal. The presenter
 * loads pages through loadBlackList and replies with onDataLoaded, which adds rows to entities,
 * the list that the adapter and view holders read by position. pageNum holds the next page to
 * request and is reset to 1 for a full reload through refreshFirstPage or reloadData. Injection
 * happens in setUpView, before setUpData issues the first load.
 */
package com.app.pinealgland.ui.mine.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.BlackOrderPresenter;
import com.app.pinealgland.utils.PopupWindowHelper;
import com.base.pinealagland.ui.PicUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlackOrderActivity extends RBaseActivity implements BlackOrderView {
    @BindView(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Inject
    BlackOrderPresenter presenter;

    /**
     * Starts at 1 and advances only after a non-null result arrives.
     */
    private int pageNum = 1;
    /**
     * Backing data for the adapter, changed only in onDataLoaded and followed there by
     * notifyDataSetChanged.
     */
    private List<BlackEntity> entities = new ArrayList<>();
    private BlackOrderActivity.BlackOrderAdapter adapter;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_black_order, R.string.black_order_title, 0);
    }

    @Override
    protected void setUpView() {
        // Must run here, because setUpData uses presenter right after this.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initRecycler();
    }

    @Override
    protected void setUpData() {
        presenter.loadBlackList(pageNum);
    }

    private void initRecycler() {
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        adapter = new BlackOrderActivity.BlackOrderAdapter();
        pullRecycler.setAdapter(adapter);
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshListener(new PullRecycler.OnRefreshListener() {

            // 2 loads the next page, 1 reloads from the first page
            @Override
            public void onRefresh(int hookType) {
                if (hookType == 2) {
                    presenter.loadBlackList(pageNum);
                } else if (hookType == 1) {
                    refreshFirstPage();
                }
            }
        });
    }

    @Override
    public void onDataLoaded(List<BlackEntity> entityList) {
        // Ends the refresh state first, including when the result is null.
        pullRecycler.onRefreshCompleted();
        if (entityList != null) {
            // Page 1 replaces the list and later pages append to it. After a reload pageNum is 1,
            // so the old rows are cleared before the new ones are added.
            if (pageNum == 1) {
                entities.clear();
            }
            if (entityList.size() > 0) {
                entities.addAll(entityList);
            } else {
                pullRecycler.setEmptyDataArea(R.layout.empty_black_order);
            }
            adapter.notifyDataSetChanged();
            // For example, a first result of 20 rows at pageNum 1 clears the list, adds the 20
            // rows and sets pageNum to 2, so the next hookType 2 requests page 2. A null result
            // leaves pageNum unchanged.
            pageNum++;
        }
    }

    @Override
    public void reloadData() {
        // Restarts paging from page one, so the next result replaces the whole list.
        refreshFirstPage();
    }

    private void refreshFirstPage() {
        pageNum = 1;
        presenter.loadBlackList(pageNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    /**
     * Its row count comes from entities, and BlackViewHolder.bindData fills each row's content.
     */
    class BlackOrderAdapter extends PullAdapter {

        @Override
        protected int getDataCount() {
            return entities.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(BlackOrderActivity.this).inflate(R.layout.item_black_order, parent, false);
            return new BlackOrderActivity.BlackViewHolder(view);
        }
    }

    class BlackViewHolder extends PullViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        /**
         * The row view that anchors the popup and whose background is changed around it.
         */
        private View itemView;
        public BlackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            // position indexes entities directly, so it must stay below the count that
            // getDataCount reports.
            BlackEntity entity = entities.get(position);
            PicUtils.loadHead(ivAvatar, 0, entity.getUid());
            tvUsername.setText(entity.getUsername());
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View v, int pos) {
            // A long press opens a popup below the row, shifted right by 60% of the row's width
            // and up by 30 pixels. Tapping the popup's view removes that user through the
            // presenter and closes the popup.
            final View popView = View.inflate(BlackOrderActivity.this, R.layout.popup_delete_black, null);
            final PopupWindowHelper popupWindow = new PopupWindowHelper(popView);
            popupWindow.setOnDismissListener(new PopupWindowHelper.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (itemView != null)
                        itemView.setBackgroundColor(Color.parseColor(""));
                }
            });
            popupWindow.showAsDropDown(itemView, (int) ((itemView.getWidth() * 0.6)), -30);
            // The entity is taken at press time, so the tap acts on the row that was pressed.
            final BlackEntity entity = entities.get(pos);
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.removeFromBlackList(entity.getUid());
                    popupWindow.dismiss();
                }
            });
            itemView.setBackgroundColor(Color.parseColor(""));
            return false;
        }
    }
}
