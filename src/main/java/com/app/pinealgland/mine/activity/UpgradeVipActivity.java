/*
 * Acts as the UpgradeVipView for an UpgradeVipPresenter built in setUpView. Taps on the two image
 * views and on submit go to the presenter, which calls back openPicker to start the Boxing picker
 * with its current photo request code. The picked result returns in onActivityResult, where the
 * request code chooses which image view shows the photo before the path goes to
 * presenter.selectPhoto.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.mine.activity.presenter.UpgradeVipPresenter;
import com.app.pinealgland.mine.activity.view.UpgradeVipView;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.List;

/**
 * 升级 VIP 倾听者：两张证件照片由 UpgradeVipPresenter 打开图片选择（请求码 104、105 区分证件一、二）并逐张上传，
 * 提交时检查两张都已上传。
 */
public class UpgradeVipActivity extends RBaseActivity implements UpgradeVipView, View.OnClickListener {

    private UpgradeVipPresenter presenter;
    private ImageView ivPic1;
    private ImageView ivPic2;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upgrade_vip, R.string.upgrade_vip);
    }

    @Override
    protected void setUpView() {
        // Built before the listeners are set, since every click goes straight to it.
        presenter = new UpgradeVipPresenter(this, getIntent());
        ivPic1 = (ImageView) findViewById(R.id.iv_pic1);
        ivPic2 = (ImageView) findViewById(R.id.iv_pic2);
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic1:
                presenter.upPic();
                break;
            case R.id.iv_pic2:
                presenter.upPic2();
                break;
            case R.id.btn_submit:
                presenter.submit();
                break;
        }
    }

    @Override
    public void openPicker(String action) {
        // MULTI_IMG with at most one item gives a result list of which onActivityResult reads only
        // index 0; the request code must already be set on the presenter.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1)).withIntent(this, BoxingActivity.class)
                .start(this, presenter.getPhotoRequestCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing, so the earlier image and upload state
        // stay.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<BaseMedia> medias = Boxing.getResult(data);
        if (medias != null && !medias.isEmpty()) {
            String path = medias.get(0).getPath();
            (requestCode == 104 ? ivPic1 : ivPic2).setImageBitmap(BitmapFactory.decodeFile(path));
            // Only the path is passed; the presenter picks the slot from its own request code.
            presenter.selectPhoto(path);
        }
    }

    @Override
    public void clearInputs() {
        // Only the images are reset; the presenter's upload flags are left as they are.
        ivPic1.setImageResource(R.drawable.placeholder_image);
        ivPic2.setImageResource(R.drawable.placeholder_image);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void showToasts(String... toasts) {
        // Each text becomes its own toast, in argument order.
        for (String toast : toasts) {
            ToastUtils.show(toast);
        }
    }

    @Override
    public void showTip(String text) {
        ((TextView) findViewById(R.id.tv_tip)).setText(text);
    }

    @Override
    public void showTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void showTips(String... toasts) {
        ((TextView) findViewById(R.id.tv_tips)).setText(TextUtils.join("\n", toasts));
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void dismissDialog() {
        // Dismissing a dialog maps to hiding the base activity's loading indicator.
        hideLoading();
    }

    @Override
    public String getInputText() {
        return "";
    }
}
