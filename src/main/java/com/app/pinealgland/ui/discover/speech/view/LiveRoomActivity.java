/*
 * Shows a live room. setUpView injects and attaches LiveRoomPresenter and finds the views.
 * setUpData shows loading and asks the presenter for the room named by the "id" extra, and the
 * presenter answers with showRoom or a toast. As SpeechRoomView the activity also exposes its
 * list, its input field and keyboard control, and it detaches the presenter in onDestroy.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.base.pinealagland.ui.PicUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * 直播间：extra "id" 为直播间 id，"isNeedInitAgora" 为 false 时表示已经在这个直播间里。
 * 显示直播间标题和主播；语音直播引擎在这里不可用，只显示提示。
 */
public class LiveRoomActivity extends RBaseActivity implements SpeechRoomView {

    @Inject
    LiveRoomPresenter presenter;
    @Inject
    Bus bus;

    private TextView titleTv;
    private TextView hostNameTv;
    private ImageView hostAvatarIv;
    private TextView noticeTv;
    private PullRecycler pullRecycler;
    private View inputContainer;
    private EditText inputEt;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_live_room);
    }

    @Override
    protected void setUpView() {
        // Injection has to come before attachView, because presenter is null until then.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        hostNameTv = (TextView) findViewById(R.id.tv_host_name);
        hostAvatarIv = (ImageView) findViewById(R.id.iv_host_avatar);
        noticeTv = (TextView) findViewById(R.id.tv_notice);
        pullRecycler = (PullRecycler) findViewById(R.id.pullRecycler);
        inputContainer = findViewById(R.id.ll_input);
        inputEt = (EditText) findViewById(R.id.et_input);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.enablePullToRefresh(false);
        addClickListener(findViewById(R.id.iv_close));
    }

    @Override
    protected void setUpData() {
        // A missing extra counts as true, so a plain launch shows the unavailable notice and only
        // an explicit false shows the live text.
        boolean needInitAgora = getIntent().getBooleanExtra("isNeedInitAgora", true);
        noticeTv.setText(needInitAgora ? "语音直播暂不可用" : "正在直播中");
        // The input row stays hidden until showInput(true) is called.
        showInput(false);
        // Loading stays visible until the presenter answers, whether with success, a server error
        // or a failed request.
        showMainLoading(true);
        presenter.loadRoom(getIntent().getStringExtra("id"));
    }

    public void showRoom(String title, String hostUid, String hostName) {
        titleTv.setText(title);
        hostNameTv.setText(hostName);
        // The avatar is looked up by the host uid, not by a picture address.
        PicUtils.loadCircleHead(hostAvatarIv, 1, hostUid);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void showInput(boolean show) {
        inputContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showKeyBorad(boolean show) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first because showSoftInput acts on the focused view.
            inputEt.requestFocus();
            manager.showSoftInput(inputEt, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the field's window token, so it works whichever view holds
            // focus.
            manager.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
        }
    }

    @Override
    public EditText getInputEdit() {
        return inputEt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's isViewAttached checks make late results skip this
        // screen.
        presenter.detachView();
    }
}
