/*
 * Screen that shows the progress of a listener application. The injected presenter supplies the
 * list adapter and calls back showRefundInfo, which fills the money and refund-order text views.
 * setUpData must inject before it attaches the view and reads the adapter, and onDestroy detaches
 * the presenter.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;
import com.app.pinealgland.view.MyListView;

import javax.inject.Inject;

public class ApplyListenerProgressActivity extends RBaseActivity implements ApplyListenerProgressView {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_refund_order)
    TextView tvRefundOrder;
    @BindView(R.id.pullRecycler)
    MyListView pullRecycler;
    @Inject
    ApplyListenerProgressPresenter presenter;
    private static final String EXTRA_LISTENER_UID = "";

    /**
     * Builds the launch intent, with the uid carried under EXTRA_LISTENER_UID so that
     * showRefundInfo can read it back.
     */
    public static Intent createIntent(Context context, String listener_uid) {
        Intent intent = new Intent(context, ApplyListenerProgressActivity.class);
        intent.putExtra(EXTRA_LISTENER_UID, listener_uid);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_listener_progress);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        // Injection has to come first, because presenter is null until this line runs.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        pullRecycler.setAdapter(presenter.getAdapter());
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * tvMoney shows "1" unless the extra parses as an integer, in which case it shows that integer
     * plus one, so "4" displays "5". A missing, empty or non-numeric extra keeps "1" because the
     * parse exception is swallowed.
     */
    @Override
    public void showRefundInfo(String refund_order_str) {
        String listener = "1";
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_LISTENER_UID))) {
            try {
                listener = 1 + Integer.parseInt(getIntent().getStringExtra(EXTRA_LISTENER_UID)) + "";
            } catch (Exception ex) {

            }
        }
        tvMoney.setText(listener);
        tvRefundOrder.setText(refund_order_str);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view.
        presenter.detachView();
    }


}
