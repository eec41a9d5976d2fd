/*
 * Shows a fixed screen for a chat partner who cannot be found. The title and prompt text come from
 * the "title" and "msg" intent extras, and both the back icon and the back-to-previous text close
 * the activity.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter2;

import javax.inject.Inject;

public class NotFoundUserActivity extends RBaseActivity implements ChatView2 {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @Inject
    ChatPresenter2 presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_not_found_user);
    }

    @Override
    protected void setUpView() {
        // The presenter is injected here, before setUpData calls presenter.attachView; without
        // this, presenter would still be null there.
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvPrompt.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after super.onDestroy(), so it no longer keeps a reference to
        // this finished activity.
        presenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_back_to_previous})
    public void onClick(View view) {
        // Both ids fall through to finish(); any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back_to_previous:
                finish();
                break;
        }
    }

}
