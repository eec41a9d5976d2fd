/*
 * Collects a studio's avatar, name, intro and tags and submits them as text parameters plus an
 * optional file. Each text field is edited in CommonEditActivity and written back from its result,
 * while the avatar is picked with Boxing and kept as a File. One screen serves both creation and
 * editing: the boolean extra read by isCompile picks the title, and at submit time it chooses
 * updateWorkRoomIntro with the store id added instead of submitWorkRoomIntro. When the response
 * code is 0 the screen sets RESULT_OK and finishes, so the screen that opened it can reload.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.view.CommonEditActivity;
import com.app.pinealgland.ui.mine.workroom.view.ApplyOrganizationView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomTagView;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 申请创建工作室：头像、名称、介绍和标签（标签之间用空格隔开），提交后等待审核。以 getEditIntent 打开时
 * 修改已有工作室的资料。
 */
public class ApplyWorkRoomActivity extends RBaseActivity implements ApplyOrganizationView, WorkRoomTagView {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvIntro;
    private TextView tvTag;
    /**
     * Null until an image is picked; while null, submit adds no file to the request.
     */
    private File head;

    /**
     * 修改工作室 storeId 的资料，从它现在的名称、介绍和标签开始。
     */
    public static Intent getEditIntent(Context context, String storeId, String name, String intro, String tag) {
        // The extras set here are read back by setUpView for the starting text and by submit for
        // the store id.
        return new Intent(context, ApplyWorkRoomActivity.class).putExtra(KEY_IS_COMPILE, true).putExtra(KEY_STORE_ID, storeId)
                .putExtra(KEY_NAME, name).putExtra(KEY_INTRO, intro).putExtra(KEY_TAG, tag);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_work_room);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.title_tv)).setText(isCompile() ? "修改工作室资料" : "申请工作室");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        // In create mode these extras are absent, so getStringExtra returns null and the TextViews
        // start empty.
        tvName.setText(getIntent().getStringExtra(KEY_NAME));
        tvIntro.setText(getIntent().getStringExtra(KEY_INTRO));
        tvTag.setText(getIntent().getStringExtra(KEY_TAG));
        addClickListener(ivHead, tvName, tvIntro, tvTag, findViewById(R.id.tv_submit));
    }

    @Override
    protected void setUpData() {
    }

    /**
     * Read from the intent on every call rather than cached, so each caller sees the same mode.
     */
    private boolean isCompile() {
        return getIntent().getBooleanExtra(KEY_IS_COMPILE, false);
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.iv_head:
                // MULTI_IMG with a max count of 1 means the picker returns a list holding at most
                // one image; the result comes back under REQ_HEAD.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1)).withIntent(this, BoxingActivity.class)
                        .start(this, REQ_HEAD);
                break;
            case R.id.tv_name:
                // The current text is passed in so editing starts from it; the edited text returns
                // under "param_result".
                startActivityForResult(CommonEditActivity.getStartIntent(this, "工作室名称", "请输入工作室名称",
                        Integer.MAX_VALUE, tvName.getText().toString()), REQ_USERNAME);
                break;
            case R.id.tv_intro:
                startActivityForResult(CommonEditActivity.getStartIntent(this, "工作室介绍", "请输入工作室介绍",
                        Integer.MAX_VALUE, tvIntro.getText().toString()), REQ_INTRO);
                break;
            case R.id.tv_tag:
                startActivityForResult(CommonEditActivity.getStartIntent(this, "工作室标签", "标签之间用空格隔开",
                        Integer.MAX_VALUE, tvTag.getText().toString()), REQ_TAG);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit returns without RESULT_OK, which leaves the shown values and
        // head unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_HEAD:
                List<BaseMedia> medias = Boxing.getResult(data);
                // Only the first media is used; an empty or null result keeps any avatar picked
                // earlier.
                if (medias != null && !medias.isEmpty()) {
                    head = new File(medias.get(0).getPath());
                    PicUtils.loadPic(ivHead, head);
                }
                break;
            case REQ_USERNAME:
                tvName.setText(data.getStringExtra("param_result"));
                break;
            case REQ_INTRO:
                tvIntro.setText(data.getStringExtra("param_result"));
                break;
            case REQ_TAG:
                tvTag.setText(data.getStringExtra("param_result"));
                break;
        }
    }

    /**
     * Values are read from the TextViews at tap time with no local checks, so empty fields are
     * sent as empty strings.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_NAME, tvName.getText().toString());
        params.put(KEY_INTRO, tvIntro.getText().toString());
        params.put(TAG_KEY, tvTag.getText().toString());
        Map<String, File> files = new HashMap<>();
        if (head != null) {
            files.put(KEY_HEAD, head);
        }
        DataManager dataManager = AppApplication.getComponent().dataManager();
        Observable<JSONObject> request;
        // Only edit mode adds the store id, because the update call needs to know which studio to
        // change.
        if (isCompile()) {
            params.put(KEY_STORE_ID, getIntent().getStringExtra(KEY_STORE_ID));
            request = dataManager.updateWorkRoomIntro(files, params);
        } else {
            request = dataManager.submitWorkRoomIntro(files, params);
        }
        // Each of the two callbacks calls hideLoading, so the indicator clears on success, on
        // error code and on a thrown error.
        showLoading();
        addSubscription(request.subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                hideLoading();
                ToastUtils.show(response.optString("msg"));
                // Any other code leaves the screen open, with the server's message already shown.
                if (response.optInt("code") == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ToastUtils.show("网络异常");
            }
        }));
    }
}
