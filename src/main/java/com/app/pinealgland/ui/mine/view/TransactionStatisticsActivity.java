/*
 * Shows a list of trade statistics: the presenter loads the data, passes it back through
 * showStatistics, and a recycler with both pull gestures off renders one row per TradeStaticsBean
 * plus a trailing footer row. setUpView must run before setUpData, because it injects the
 * presenter, attaches this view and builds the adapter that the loaded data is shown in; onDestroy
 * detaches the view again. Every row reads from the shared trades list, which is only ever
 * appended to. Each row chooses between a single rate and a week/month pair, and between progress
 * bars and a level icon, by inspecting the row's text values.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TradeStaticsBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.TradeStatisticsPresenter;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TransactionStatisticsActivity extends RBaseActivity implements TradeStatisticsView {
    @Inject TradeStatisticsPresenter presenter;
    @BindView(R.id.pullRecycler) PullRecycler pullRecycler;

    private TradeAdapter adapter;
    /**
     * Only ever appended to, so each call to showStatistics adds its items after the rows already
     * shown.
     */
    private List<TradeStaticsBean> trades = new ArrayList<>();
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_transaction_statistics, R.string.transaction_title, 0);
    }

    @Override
    protected void setUpView() {
        // Injection must come first: presenter is null until this call, and both attachView and
        // setUpData use it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initRecycler();
    }

    private void initRecycler(){
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        // With pull-to-refresh and load-more off, the list changes only through showStatistics.
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.enableLoadMore(false);
        adapter = new TradeAdapter();
        pullRecycler.setAdapter(adapter);
    }

    @Override
    protected void setUpData() {
        presenter.loadData();
    }

    @Override
    public void showStatistics(List<TradeStaticsBean> trades) {
        // A null list is ignored and leaves the current rows in place; otherwise the new items are
        // appended and the whole list is redrawn.
        if (trades != null){
            this.trades.addAll(trades);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row for one TradeStaticsBean; the annotated fields are filled in the constructor, and
     * bindData reads trades by position each time the row is shown.
     */
    class LocalViewHolder extends PullViewHolder {
        @BindView(R.id.tv_rate_title) TextView tvTitle;
        @BindView(R.id.tv_rate) TextView tvRate;
        @BindView(R.id.ll_week) LinearLayout llWeek;
        @BindView(R.id.ll_month) LinearLayout llMonth;
        @BindView(R.id.tv_week_title) TextView tvWeekTitle;
        @BindView(R.id.tv_week_rate) TextView tvWeekRate;
        @BindView(R.id.tv_month_title) TextView tvMonthTitle;
        @BindView(R.id.tv_month_rate) TextView tvMonthRate;
        @BindView(R.id.iv_level) ImageView ivLevel;
        @BindView(R.id.pb_title) ProgressBar pbTitle;
        @BindView(R.id.pb_week) ProgressBar pbWeek;
        @BindView(R.id.pb_month) ProgressBar pbMonth;

        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            // Only content positions reach here, since the last position gets a FooterViewHolder
            // instead.
            TradeStaticsBean trade = trades.get(position);
            String title = trade.getTitleValue();
            boolean hasSevenOrThirty = trade.getHasSevenOrThirty();
            String sevenName = trade.getSevenName();
            String sevenValue = trade.getSevenValue();
            String thirtyName = trade.getThirtyName();
            String thirtyValue = trade.getThirtyValue();
            // With seven/thirty-day values the row shows the week and month blocks and hides the
            // single rate text; without them, only the rate text shows.
            llWeek.setVisibility(hasSevenOrThirty ? View.VISIBLE : View.GONE);
            llMonth.setVisibility(hasSevenOrThirty ? View.VISIBLE : View.GONE);
            tvRate.setVisibility(hasSevenOrThirty ? View.GONE : View.VISIBLE);
            // This first choice is partly overridden below: in the end pbTitle stays visible only
            // when the title contains % and there are no week/month values, so title "85%" with no
            // seven/thirty data keeps the bar, while "85%" with them, or "12", hides it.
            pbTitle.setVisibility(title.contains("%") && hasSevenOrThirty ? View.GONE : View.VISIBLE);
            pbWeek.setVisibility(sevenValue.contains("%") ? View.VISIBLE : View.GONE);
            pbMonth.setVisibility(thirtyValue.contains("%") ? View.VISIBLE : View.GONE);
            // Red rate text for rows with week/month data or a title without %; a plain percentage
            // title is drawn black next to its bar.
            if (hasSevenOrThirty || !title.contains("%"))  {
                tvRate.setTextColor(TransactionStatisticsActivity.this.getResources().getColor(R.color.text_color_red_5));
                pbTitle.setVisibility(View.GONE);
            } else {
                tvRate.setTextColor(TransactionStatisticsActivity.this.getResources().getColor(R.color.text_color_black_4));
            }
            // Each bar takes the integer found in its text, so "85%" gives progress 85; bars are
            // set even when hidden.
            pbTitle.setProgress(NumberUtils.toInt(StringUtils.matchInteger(title)));
            pbWeek.setProgress(NumberUtils.toInt(StringUtils.matchInteger(sevenValue)));
            pbMonth.setProgress(NumberUtils.toInt(StringUtils.matchInteger(thirtyValue)));
            // A letter grade replaces the bar with a level icon and black text: A and B share one
            // icon, C and D another, E a third, and any other letter loads no image but still
            // shows the icon view.
            if (StringUtils.isLetter(title)) {
                switch (title){
                    case "A":
                    case "B":
                        PicUtils.loadPic(ivLevel,R.drawable.icon_biaoqing1);
                        break;
                    case "C":
                    case "D":
                        PicUtils.loadPic(ivLevel,R.drawable.icon_biaoqing2);
                        break;
                    case "E":
                        PicUtils.loadPic(ivLevel,R.drawable.icon_biaoqing3);
                        break;
                }
                ivLevel.setVisibility(View.VISIBLE);
                // Overrides the red colour set above, even when the row has week/month data.
                tvRate.setTextColor(TransactionStatisticsActivity.this.getResources().getColor(R.color.text_color_black_4));
                pbTitle.setVisibility(View.GONE);
            } else {
                // Hidden again for non-letter titles because a recycled view may still show the
                // icon from an earlier letter row.
                ivLevel.setVisibility(View.GONE);
            }
            // The caption comes from getTitle, while the large text is getTitleValue, the value
            // tested above.
            tvTitle.setText(trade.getTitle());
            tvRate.setText(title);
            tvWeekTitle.setText(sevenName);
            tvWeekRate.setText(sevenValue);
            tvMonthTitle.setText(thirtyName);
            tvMonthRate.setText(thirtyValue);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

    /**
     * Footer row inflated from footer_trade_statics; it binds no data and ignores clicks.
     */
    class FooterViewHolder extends PullViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {

        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

    // 列表末尾追加一个底部Item
    class TradeAdapter extends PullAdapter {
        /**
         * The two codes only need to differ; onCreateItemViewHolder treats every type other than
         * content as the footer.
         */
        private static final int ITEM_TYPE_CONTENT = 4096;
        private static final int ITEM_TYPE_FOOTER = 8192;

        @Override
        protected int getDataCount() {
            // One more than the data so the footer always has a slot; with no trades, the list
            // shows only the footer.
            return trades.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer: with 3 trades the count is 4, positions 0 to 2 are
            // content and 3 is the footer.
            return position < getDataCount() - 1 ? ITEM_TYPE_CONTENT : ITEM_TYPE_FOOTER;
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            PullViewHolder holder;
            if (viewType == ITEM_TYPE_CONTENT) {
                View view = LayoutInflater.from(TransactionStatisticsActivity.this).inflate(R.layout.item_trade_statisc, parent, false);
                holder = new LocalViewHolder(view);
            } else {
                View view = LayoutInflater.from(TransactionStatisticsActivity.this).inflate(R.layout.footer_trade_statics, parent, false);
                holder = new FooterViewHolder(view);
            }
            return holder;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in setUpView.
        presenter.detachView();
    }
}
