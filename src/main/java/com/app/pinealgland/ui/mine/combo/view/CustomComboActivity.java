/*
 * Custom-package screen whose work lives in the injected CustomComboPresenter. The activity only
 * sets the layout, injects and attaches the presenter, and detaches it on destroy.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;

import javax.inject.Inject;

/**
 * 定制套餐。编辑已有定制时带 "custom"（ComboInfoBean.Custom）和列表位置 "position"，
 * 保存结果由 CustomComboPresenter 以 RESULT_OK 返回。
 */
public class CustomComboActivity extends RBaseActivity implements CustomComboView {

    @Inject
    CustomComboPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_custom_combo);
    }

    @Override
    protected void setUpView() {
        // Injection must come before attachView; until then presenter is null.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
