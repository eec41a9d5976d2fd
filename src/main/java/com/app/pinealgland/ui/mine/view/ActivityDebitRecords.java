/*
 * Lists the user's debit records: it loads page 1 on open, then one more page each time the pull
 * list asks to load more, appending rows to a local list the adapter reads. Pull-to-refresh is
 * turned off, so the list only grows and page only moves forward, one step per successful reply.
 * An empty page marks the end of the data, and the empty layout shows only while no rows have been
 * loaded at all. Errors just end the loading state and are printed.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 扣款记录：按页读取（getDebitRecords），滑到底读下一页；没有记录时显示空页。
 */
public class ActivityDebitRecords extends RBaseActivity {

    Toolbar toolbar;
    PullRecycler pullRecycler;
    ImageView emptyImg;
    RelativeLayout emptyDataRl;
    TextView tipsTv;

    /**
     * Backing list for the adapter; rows are only appended, never cleared.
     */
    private final List<MessageDebitRecords.ListBean> records = new ArrayList<>();
    /**
     * Next page to request: starts at 1 and moves up by one after each successful reply.
     */
    private int page = 1;
    private PullAdapter adapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_debit_records);
    }

    @Override
    protected void setUpView() {
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        // The adapter reads its count and rows from records, so records must change before
        // notifyDataSetChanged is called.
        adapter = new PullAdapter() {
            @Override
            protected int getDataCount() {
                return records.size();
            }

            @Override
            protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RecordViewHolder(LayoutInflater.from(ActivityDebitRecords.this).inflate(R.layout.item_debit_record, parent, false));
            }
        };
        pullRecycler.setAdapter(adapter);
        // With refresh off, only load-more triggers the listener, so page is never reset.
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshListener(new PullRecycler.OnRefreshListener() {
            @Override
            public void onRefresh(int hookType) {
                // hookType is ignored; every callback loads the next page.
                loadPage();
            }
        });
    }

    @Override
    protected void setUpData() {
        loadPage();
    }

    private void loadPage() {
        addSubscription(AppApplication.getComponent().dataManager().getDebitRecords(page).subscribe(new Action1<MessageWrapper<MessageDebitRecords>>() {
            @Override
            public void call(MessageWrapper<MessageDebitRecords> reply) {
                // Ends the loading state first, whether the reply succeeds or not.
                pullRecycler.onRefreshCompleted();
                if (reply.getCode() != 0) {
                    ToastUtils.show(reply.getMsg());
                    return;
                }
                List<MessageDebitRecords.ListBean> list = reply.getData().getList();
                records.addAll(list);
                // Example: page 2 returns 5 rows, so load-more stays on and page becomes 3; page 3
                // returns 0 rows, so setNoMoreData(true), load-more off and page becomes 4. A
                // short page does not stop loading; only an empty one does.
                adapter.setNoMoreData(list.isEmpty());
                pullRecycler.enableLoadMore(!list.isEmpty());
                adapter.notifyDataSetChanged();
                // Checks the total, not this page: an empty page after earlier rows leaves the
                // empty layout hidden.
                emptyDataRl.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                page++;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pullRecycler.onRefreshCompleted();
                // page is not advanced, so the next load-more retries the same page.
                throwable.printStackTrace();
            }
        }));
    }

    private class RecordViewHolder extends PullViewHolder {
        RecordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            // position indexes records directly, in the order the pages were appended.
            MessageDebitRecords.ListBean record = records.get(position);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(record.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_money)).setText(record.getMoney() + "元");
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(record.getTime());
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }
}
