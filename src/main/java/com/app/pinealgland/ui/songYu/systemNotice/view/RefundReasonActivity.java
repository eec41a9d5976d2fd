/*
 * Screen where the user writes a reason and submits a refund decision through
 * RefundReasonPresenter. The intent extras give the refund id, a boolean type and a message id.
 * When the type is true, the title and hint change. A text watcher enables the submit view only
 * for a trimmed length from 1 to 500. Clicks on that view, throttled, pass the raw text to
 * presenter.requestRefund. Both subscriptions are held in one CompositeSubscription and are
 * released together with the presenter in onDestroy.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RefundReasonActivity extends RBaseActivity implements RefundReasonView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.content_limit_tv)
    TextView contentLimitTv;
    @BindView(R.id.activity_refund_reason)
    LinearLayout activityRefundReason;

    public static final String ARG_REFUND_ID = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_REFUND_ID";
    //true is reset
    public static final String ARG_REFUND_TYPE = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_REFUND_TYPE";
    public static final String ARG_MSG_ID = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_MSG_ID";

    /**
     * Stays false when the intent has no extras or no ARG_REFUND_TYPE. The setter setReset and the
     * getter isReset read and write this same field.
     */
    private boolean refundType;
    private String refundId;
    private String msgId;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    RefundReasonPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_refund_reason,R.string.activity_refund_reason);
        if (getIntent().getExtras() != null) {
            refundType = getIntent().getBooleanExtra(ARG_REFUND_TYPE, false);
            refundId = getIntent().getStringExtra(ARG_REFUND_ID);
            msgId = getIntent().getStringExtra(ARG_MSG_ID);
        }
    }

    @Override
    protected void setUpView() {
        // Only the true type replaces the title and hint. False keeps whatever the layout and the
        // setContentView title resource provide.
        if (refundType){
            toolbarTitle.setText("请填写通过的理由");
            contentEt.setHint("感谢您对青禾的谅解于支持，我们会努力为您提供更好的服务");
        }
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView, because the presenter field is filled by
        // getActivityComponent().inject.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        subscriptions.add(RxTextView.textChanges(contentEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Trimmed length decides validity. For example, "  ab " counts as 2 and enables
                // the button, while 501 characters or only spaces disable it.
                int len = charSequence.toString().trim().length();

                if (len <= 500 && len > 0) {
                    contentLimitTv.setEnabled(true);
                    contentLimitTv.setBackgroundResource(R.drawable.common_btn_focused_green);
                } else {
                    contentLimitTv.setEnabled(false);
                    contentLimitTv.setBackgroundResource(R.drawable.common_btn_unfocused_green);
                }
            }
        }));

        // throttleFirst drops repeat clicks within 500 ms of the first one, so one quick double
        // tap sends a single request.
        subscriptions.add(RxView.clicks(contentLimitTv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The untrimmed text is sent, although validity was judged on the trimmed
                        // length.
                        presenter.requestRefund(refundId, refundType, contentEt.getText().toString());
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Ends both the text watcher and the click subscription, so they stop calling into views
        // after the screen is destroyed.
        subscriptions.unsubscribe();
    }

    /**
     * Packs the three extras that setUpContentView reads back. A null id or msgId is stored as-is.
     */
    public static Intent getStartIntent(Context context, boolean refundType, String id, String msgId) {
        Intent intent = new Intent(context, RefundReasonActivity.class);
        intent.putExtra(ARG_REFUND_ID, id);
        intent.putExtra(ARG_REFUND_TYPE, refundType);
        intent.putExtra(ARG_MSG_ID, msgId);
        return intent;
    }

    public boolean isReset() {
        return refundType;
    }

    public void setReset(boolean reset) {
        this.refundType = reset;
    }

    @Override
    public String getmMsgID(){
        return msgId;
    }
}
