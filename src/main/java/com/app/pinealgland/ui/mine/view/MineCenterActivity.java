/*
 * Profile editing screen. It fills the username from Account and sends edits to the presenter. It
 * picks one image with Boxing for the cover and uploads it through the presenter. It asks the
 * presenter to load the topic and tag settings. The public show methods and onUserInfoChanged
 * update the screen and set RESULT_OK, so the opener learns that something changed.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.ListenerSettingBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.mine.presenter.MineCenterPresenter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * 编辑个人资料，从个人中心以请求码 100 打开：昵称、封面，倾听者还有话题和标签。资料改了就以 RESULT_OK
 * 返回，个人中心据此刷新。
 */
public class MineCenterActivity extends BaseActivity {
    /**
     * Request code that identifies the cover picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_COVER = 101;

    @Inject
    MineCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of presenter, including loadSettingInfo at the end of
        // onCreate.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_mine_center);
        final EditText username = (EditText) findViewById(R.id.et_username);
        username.setText(Account.getInstance().getUsername());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed name without any local check.
                presenter.updateUsername(username.getText().toString().trim());
            }
        });
        findViewById(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-image mode capped at one picture. The selection comes back through
                // onActivityResult with REQUEST_CODE_COVER.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1)).withIntent(MineCenterActivity.this, BoxingActivity.class)
                        .start(MineCenterActivity.this, REQUEST_CODE_COVER);
            }
        });
        presenter.loadSettingInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COVER && resultCode == RESULT_OK) {
            List<BaseMedia> medias = Boxing.getResult(data);
            // An empty or missing selection uploads nothing.
            if (medias != null && !medias.isEmpty()) {
                // Only the first picked item is used, which matches the limit of one.
                presenter.uploadCover(new File(medias.get(0).getPath()));
            }
        }
    }

    /**
     * Topic and tag are shown as the bean returns them, each behind a fixed prefix.
     */
    public void showSettings(ListenerSettingBean settings) {
        ((TextView) findViewById(R.id.tv_topic)).setText("话题：" + settings.getTopic());
        ((TextView) findViewById(R.id.tv_tag)).setText("标签：" + settings.getTag());
    }

    public void showCover(File picture) {
        ((ImageView) findViewById(R.id.iv_cover)).setImageURI(Uri.fromFile(picture));
    }

    /**
     * Only sets the result. The screen stays open, and the opener receives RESULT_OK when the user
     * leaves.
     */
    public void onUserInfoChanged() {
        setResult(RESULT_OK);
    }
}
