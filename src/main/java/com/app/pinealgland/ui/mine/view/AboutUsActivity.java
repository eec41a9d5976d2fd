/*
 * Shows the about page and checks once for a newer app version when it opens, through an injected
 * presenter. Injection and attach happen in setUpView, before setUpData starts the check, and the
 * presenter is detached in onDestroy.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.AboutUsPresenter;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 关于我们，打开时检查新版本。
 */
public class AboutUsActivity extends RBaseActivity implements AboutUsView {

    @Inject
    AboutUsPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_about_us, R.string.about_us);
    }

    @Override
    protected void setUpView() {
        // Must come before attachView, since the presenter field is null until injection fills it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void setUpData() {
        presenter.checkAppVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showUpdateTip() {
        ToastUtils.show("已是最新版本");
    }
}
