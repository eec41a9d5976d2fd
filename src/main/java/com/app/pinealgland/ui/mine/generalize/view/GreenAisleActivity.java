/*
 * Screen where the user writes a short introduction and attaches pictures before sending both
 * through GreenAislePresenter. setUpView injects and attaches the presenter, configures a
 * multi-image picker capped at 8, shows the presenter's adapter in a 4-column grid and starts with
 * the send action disabled; the presenter turns it back on through setSendEnabled. Picked images
 * are handed to the presenter one by one, and the picker cap then shrinks by the number already
 * held. finishWithResult closes with RESULT_OK, and the presenter is detached in onDestroy.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;
import com.app.pinealgland.ui.mine.generalize.presenter.GreenAislePresenter;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * describe:绿色通道编写界面
 */

public class GreenAisleActivity extends RBaseActivity implements GreenAisleView {

    @Inject
    GreenAislePresenter presenter;
    @BindView(R.id.action_send_tv)
    TextView            actionSendTv;
    @BindView(R.id.et_introduce)
    EditText            etIntroduce;
    @BindView(R.id.tv_num)
    TextView            tvNum;
    @BindView(R.id.rv_pic)
    RecyclerView        rvPic;

    private BoxingConfig boxingConfig;
    private static final int MAX_INTRODUCE_LENGTH = 100;

    private static final int REQUEST_CODE_PICK = 2233;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_green_aisle, R.string.green_aisle_title, 0);
    }

    @Override
    protected void setUpView() {
        // Injection has to come first, because attachView and initRecyclerView both read the
        // presenter field.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // Start with the full 8-picture cap; updateMaxCount lowers it after each pick.
        boxingConfig.needCamera().withMaxCount(8);

        initRecyclerView();

        // Sending stays off until the presenter calls setSendEnabled(true).
        setSendEnabled(false);

        RxTextView.textChanges(etIntroduce).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Shows the characters left out of 100, so 30 typed characters display 70.
                tvNum.setText(String.valueOf(MAX_INTRODUCE_LENGTH - charSequence.length()));
            }
        });
        actionSendTv.setText("");


    }

    private void initRecyclerView() {
        CustomGridLayoutManager manager = new CustomGridLayoutManager(this, 4);
        // The span count of 4 here must match the manager's 4 columns.
        rvPic.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(5), 4, DensityUtils.dp2px(5)));
        rvPic.setNestedScrollingEnabled(false);
        rvPic.setLayoutManager(manager);
        rvPic.setAdapter(presenter.getAdapter());
    }


    @Override
    public void setSendEnabled(boolean enabled) {
        // Enabled state and text colour change together, so the grey label marks the disabled
        // state.
        if (enabled) {
            actionSendTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            actionSendTv.setEnabled(true);
        } else {
            actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_8));
            actionSendTv.setEnabled(false);
        }
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.action_send_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_send_tv:
                // Surrounding whitespace is trimmed before the introduction goes to the presenter.
                presenter.send(etIntroduce.getText().toString().trim());
                break;
        }
    }

    /**
     * 检查相机权限
     */
    public void checkCameraPermission() {
        grant("android.permission.CAMERA", new GrantResultCallBack() {
            @Override
            public void callBack(int grantResult) {
                // Results 0 and 1 both open the picker; any other value only shows a toast.
                switch (grantResult) {
                    case 0:
                    case 1:
                        openBoxing();
                        break;
                    default:
                        ToastUtils.show("");
                        break;

                }
            }
        });
    }

    /**
     * 打开多图
     */
    public void openBoxing() {
        // The request code ties the picker's answer to onActivityResult.
        Boxing.of(boxingConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignore cancelled picks, other request codes and results without data.
        if (REQUEST_CODE_PICK == requestCode && data != null && resultCode == RESULT_OK) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                for (int i = 0; i < medias.size(); i++) {
                    File mediaFile = new File(medias.get(i).getPath());
                    // Each picked path is wrapped as a File and passed to the presenter in pick
                    // order.
                    presenter.addPicture(mediaFile);
                }

                int photoCount = presenter.getPictureCount();
                // The next pick may only fill the free slots: with 3 pictures held, the cap
                // becomes 5.
                updateMaxCount(8 - photoCount);

            }
        }
    }


    public void updateMaxCount(int maxCount) {
        // A negative remainder leaves the previous cap in place; 0 is applied.
        if (maxCount >= 0) {
            boxingConfig.needCamera().withMaxCount(maxCount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in setUpView.
        presenter.detachView();
    }
}
