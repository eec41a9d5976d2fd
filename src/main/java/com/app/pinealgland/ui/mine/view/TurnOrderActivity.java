/*
 * Shows a two-minute matching screen for an order transfer, with the countdown drawn as text and
 * as a circular progress bar. setUpData asks the presenter for candidate listeners, and
 * showListeners queues them in pendingListeners and starts the timer. Every 15 timer ticks, one
 * queued listener moves into matchedListeners, the list the adapter draws. ListenerMatchEvent
 * posts on the EventBus add a listener at once and restart that 15-tick wait. Tapping a row's
 * select button opens a confirmation dialog that calls presenter.transferOrder, and the back key
 * and toolbar back icon both open the exit dialog instead of closing the screen.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.StandByListenerEntity;
import com.app.pinealgland.event.ListenerMatchEvent;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.TurnOrderPresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.widget.CircleProgressView;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 类描述：转单排队列表
 */
public class TurnOrderActivity extends RBaseActivity implements TurnOrderView {
    @Inject
    TurnOrderPresenter presenter;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_match_content)
    TextView tvMatchContent;
    @BindView(R.id.tv_match_result)
    TextView tvMatchResult;
    @BindView(R.id.recycler_view)
    PullRecycler recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cpv_time)
    CircleProgressView pbTimer;
    @BindView(R.id.tv_turn_text)
    TextView tvTurnText;

    private String orderId;
    private ListenerAdapter adapter;
    private AlertDialog exitDialog;
    private CountDownTimer countDownTimer;

    /**
     * 2 * 60 * 1000 = 120000 ms. Divided by 1000 this gives 120, used as the progress maximum and
     * as the first text shown in tvTimer.
     */
    private final static int timerDurationMs = 2 * 60 * 1000;  //时间间隔定为2分钟
    /**
     * This counts onTick calls, not milliseconds. With the 1000 ms tick interval below, that is
     * about one listener revealed every 15 seconds.
     */
    private final static int autoAddTicks = 15;     //添加列表时间为15s/次
    private int tickCount = 0; // 计时器次数
    /**
     * This is the same list instance passed to ListenerAdapter, so adding to it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<StandByListenerEntity.ListenerBean> matchedListeners = new ArrayList<>();  //用于展示的列表
    /**
     * Filled only by showListeners and read in order through nextPendingIndex. Entries are never
     * removed.
     */
    private List<StandByListenerEntity.ListenerBean> pendingListeners = new ArrayList<>();  //观察列表（后台传过来的数据）
    /**
     * Position of the next pending entry to reveal. Once it equals pendingListeners.size(), the
     * timer stops adding rows.
     */
    private int nextPendingIndex = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_turn_order, R.string.turn_order_title);
    }

    /**
     * Extras are stored under the same keys that setUpData reads back. Null extras become non-null
     * there through StringUtils.notNull.
     */
    public static Intent createIntent(Context context, String orderId, String topic, String sex, String age) {
        Intent intent = new Intent(context, TurnOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("topic", topic);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        return intent;
    }

    @Override
    protected void setUpView() {
        // Injection has to come before presenter.attachView on the lines below, because presenter
        // is null until then.
        getActivityComponent().inject(this);
        // Registering here lets onMatchEvent receive events. It is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        initRecyclerView();
        // Shows the full 120 before any data arrives. The text stays at 120 if the timer never
        // starts.
        tvTimer.setText(getString(R.string.turn_order_time, timerDurationMs / 1000));

        pbTimer.setMax(timerDurationMs / 1000);
        pbTimer.setAsc(false);

        toolbar.setNavigationIcon(R.drawable.btn_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.enablePullToRefresh(false);
        recyclerView.enableLoadMore(false);
        recyclerView.setEmptyDataArea(R.layout.empty_match_listener);
        recyclerView.setLayoutManager(new CustomLineaLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorationLinearLayout(this, R.drawable.bg_item_decoration, 1));
        // The adapter is handed matchedListeners itself, not a copy.
        adapter = new ListenerAdapter(matchedListeners, this);
        recyclerView.setAdapter(adapter);
    }

    //设置内容
    @Override
    protected void setUpData() {
        orderId = StringUtils.notNull(getIntent().getStringExtra("orderId"));
        String topic = StringUtils.notNull(getIntent().getStringExtra("topic"));
        String sex = StringUtils.notNull(getIntent().getStringExtra("sex"));
        String ageCategory = StringUtils.notNull(getIntent().getStringExtra("age"));
        // Empty or missing filters reach the presenter as non-null strings, because of the notNull
        // calls above.
        presenter.requestListeners(orderId, topic, sex, ageCategory);
    }

    //开始计时
    private void startCountDown() {
        // Ticks every 1000 ms. The remaining time is truncated to whole seconds, so for example
        // 119500 ms shows 119 in the text and sets the progress to 119.
        countDownTimer = new CountDownTimer(timerDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText(getString(R.string.turn_order_time, millisUntilFinished / 1000));
                pbTimer.setProgress( (int)(millisUntilFinished / 1000));
                // addPendingListener resets tickCount to 0, so the equality check below fires
                // again on every 15th tick after each reveal.
                tickCount++;
                //15s添加一个列表
                if (tickCount == autoAddTicks) {
                    addPendingListener(false);
                }
            }

            @Override
            public void onFinish() {
                // The final count includes listeners added by the timer and listeners added
                // through onMatchEvent.
                tvMatchContent.setText(getString(R.string.turn_order_match_complete_content));
                tvMatchResult.setText(Html.fromHtml(getString(R.string.turn_order_match_result, matchedListeners.size())));
                tvTimer.setText(getString(R.string.turn_order_time, 0));
                pbTimer.setProgress(0);
            }
        };
        countDownTimer.start();
    }

    //取出Listener添加到列表中
    private void addPendingListener(boolean resetCount) {
        // The reset happens before the early return. Even when the queue is exhausted, or
        // resetCount is true, the next reveal waits another full 15 ticks.
        tickCount = 0;
        // Passing resetCount as true only restarts the wait and adds no row.
        if (nextPendingIndex >= pendingListeners.size() || resetCount) {
            return;
        }
        matchedListeners.add(pendingListeners.get(nextPendingIndex));
        // Hides the empty-data layout that initRecyclerView registered, now that the list has at
        // least one row.
        recyclerView.invisibleEmptyArea();
        adapter.notifyDataSetChanged();

        tvMatchResult.setText(Html.fromHtml(getString(R.string.turn_order_match_matching, matchedListeners.size())));
        nextPendingIndex++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchEvent(ListenerMatchEvent event) {
        // Builds a row from the event's fields only. Any other bean fields keep their defaults.
        StandByListenerEntity.ListenerBean listener = new StandByListenerEntity.ListenerBean();
        listener.setUid(event.getUid());
        listener.setUsername(event.getUsername());
        listener.setIntroduce(event.getIntroduce());
        listener.setTotalTime(event.getTotalTime());
        listener.setCommentNum(event.getCommentNum());
        matchedListeners.add(listener);
        tvMatchResult.setText(Html.fromHtml(getString(R.string.turn_order_match_matching, matchedListeners.size())));
        recyclerView.invisibleEmptyArea();
        adapter.notifyDataSetChanged();

        // Passing true restarts the 15-tick wait, so a pushed match is not followed straight away
        // by a queued one.
        addPendingListener(true);
    }

    @Override
    public void showListeners(List<StandByListenerEntity.ListenerBean> listeners) {
        // A null or empty result leaves the timer unstarted and the empty layout showing. A
        // non-empty result is appended to anything already queued.
        if (listeners != null && listeners.size() > 0) {
            pendingListeners.addAll(listeners);
            startCountDown();
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    //点击和按Back键弹出的退出的Dialog
    private void showExitDialog() {
        // This guard stops a second dialog from stacking when back is pressed again while one is
        // already open.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        // Because the dialog is not cancelable, only its two buttons close it. The negative button
        // has a null listener and only dismisses the dialog.
        exitDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.turn_order_exit_tips))
                .setPositiveButton(getString(R.string.turn_order_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.turn_order_cancel), null)
                .setCancelable(false).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the only way back out of the screen is the dialog's exit button.
        showExitDialog();
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    //适配器
    class ListenerAdapter extends PullAdapter {

        /**
         * The constructor replaces this initial list with the activity's matchedListeners. Rows
         * therefore reflect every later add to that list.
         */
        private List<StandByListenerEntity.ListenerBean> listeners = new ArrayList<>();
        private Context context;

        public ListenerAdapter(@NonNull List<StandByListenerEntity.ListenerBean> listeners, Context context) {
            this.listeners = listeners;
            this.context = context;
        }

        @Override
        protected int getDataCount() {
            return listeners.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so no layout params from the RecyclerView are applied
            // at inflation time.
            View itemView = View.inflate(context, R.layout.item_match_listener, null);
            return new ListenerViewHolder(itemView);
        }

        //听者信息：头像、昵称、简介、展开按钮等
        class ListenerViewHolder extends PullViewHolder {
            /**
             * Holds one row's views; the fields are filled in by ButterKnife.bind in the
             * constructor.
             */
            @BindView(R.id.avatar_iv)
            ImageView ivAvatar;
            @BindView(R.id.nick_tv)
            TextView tvNick;
            @BindView(R.id.tv_select)
            TextView tvSelect;
            @BindView(R.id.content_tv)
            TextView tvContent;
            @BindView(R.id.sold_time_tv)
            TextView tvSoldTime;
            @BindView(R.id.tv_comment_num)
            TextView tvCommentNum;
            @BindView(R.id.content_expand_fl)
            FrameLayout flExpand;

            /**
             * This state belongs to the view holder, not to the data item, so it carries over when
             * the holder is reused for another position.
             */
            private boolean expanded = false; // 是否显示更多信息

            public ListenerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bindData(final int position) {
                // position is captured as final, and the click handlers below read
                // listeners.get(position) again at the moment of the click.
                final StandByListenerEntity.ListenerBean listener = listeners.get(position);
                PicUtils.loadCircleHead(ivAvatar, 0, listener.getUid());
                tvNick.setText(listener.getUsername());
                tvContent.setText(listener.getIntroduce());

                //根据展开状态显示展开按钮
                if (!expanded) {
                    // This visibility is provisional. The line-count check below sets it again for
                    // every row.
                    flExpand.setVisibility(View.VISIBLE);
                } else {
                    flExpand.setVisibility(View.GONE);
                }

                // Lays out the introduction at tvContent's current width (the screen's before the
                // row is first laid out) to learn whether it needs more than two lines.
                StaticLayout sl = new StaticLayout(listener.getIntroduce(), tvContent.getPaint(), tvContent.getWidth() > 0 ? tvContent.getWidth() : context.getResources().getDisplayMetrics().widthPixels, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                //对展开按钮的处理
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collapsing goes back to 2 lines with an end ellipsis and shows the
                        // expand control. Expanding resets the text, removes the ellipsis and the
                        // line limit, and hides the control.
                        if (expanded) {
                            tvContent.setMaxLines(2);
                            tvContent.setEllipsize(TextUtils.TruncateAt.END);
                            flExpand.setVisibility(View.VISIBLE);
                            expanded = false;
                        } else {
                            tvContent.setText(listeners.get(position).getIntroduce());
                            tvContent.setEllipsize(null);
                            tvContent.setMaxLines(Integer.MAX_VALUE);
                            flExpand.setVisibility(View.GONE);
                            expanded = true;
                        }
                    }
                };
                // With 2 lines or fewer there is no expand control. The listeners are also cleared
                // so that a reused holder keeps no handler from its previous item.
                if (sl.getLineCount() <= 2) {
                    flExpand.setVisibility(View.GONE);
                    tvContent.setOnClickListener(null);
                    flExpand.setOnClickListener(null);
                } else {
                    flExpand.setVisibility(View.VISIBLE);
                    tvContent.setOnClickListener(clickListener);
                    flExpand.setOnClickListener(clickListener);
                }

                // The total time is divided by 60 before formatting, so for example 90 becomes
                // 1.5, which is then passed to NumberUtils.format with 1.
                String totalTime = NumberUtils.format(Double.valueOf(listener.getTotalTime()) / 60, 1);
                tvSoldTime.setText(context.getResources().getString(R.string.turn_order_hour_sold, totalTime));
                tvCommentNum.setText(context.getResources().getString(R.string.turn_order_comment_num, listener.getCommentNum()));

                // 选择听者
                RxView.clicks(tvSelect)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            // throttleFirst passes the first tap and drops any further taps within
                            // the next 500 ms, so a quick double tap opens only one dialog.
                            @Override
                            public void call(Void aVoid) {
                                final StandByListenerEntity.ListenerBean data = listeners.get(position);
                                //统计
                                BinGoUtils.getInstances().track("portal_transfer_order", "transfer_order_click_listener");

                                // The transfer starts only from the positive button. Cancel or any
                                // other way of leaving the dialog does nothing.
                                new AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.turn_order_warning))
                                        .setMessage(context.getString(R.string.turn_order_warning_content, data.getUsername()))
                                        .setPositiveButton(context.getString(R.string.turn_order_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends the order id from setUpData together with
                                                // the chosen row's uid and username.
                                                presenter.transferOrder(orderId, data.getUid(), data.getUsername());
                                            }
                                        })
                                        .setCancelable(false)
                                        .setNegativeButton(context.getString(R.string.turn_order_cancel), null)
                                        .show();
                            }
                        });

                //查看评论
                RxView.clicks(tvCommentNum)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Opens the comment page for the uid of the row that was tapped.
                                startActivity(UserCommentActivity.getstartIntent(TurnOrderActivity.this, listeners.get(position).getUid()));
                            }
                        });
            }

            /**
             * Tapping the row itself does nothing. Only the select and comment views react.
             */
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        }
    }
}
