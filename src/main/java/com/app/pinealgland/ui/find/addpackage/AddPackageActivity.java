/*
 * Form screen for creating or editing a custom call package: the optional Parcelable extra decides
 * edit mode, fills the fields and sets comboId, and without it the delete button is hidden. The
 * introduction is not typed here but round-trips through PackageIntroduceActivity via
 * startActivityForResult and is kept in the introduce field. Save validates the four values and
 * hands them to the injected ComboPresenter, which reports back through onSaveSuccess or
 * onCustomSuccess, each closing the screen with RESULT_OK. The presenter is injected and attached
 * in setUpView before any click can reach it, and detached in onDestroy.
 */
package com.app.pinealgland.ui.find.addpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import com.app.pinealgland.ui.mine.combo.view.EditComboView;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 新建或修改一个定制通话套餐：名称、时长（分钟）、价格、介绍。保存成功后 RESULT_OK 返回。
 */
public class AddPackageActivity extends RBaseActivity implements EditComboView {

    private static final String PARAM_COMBO = "param_combo";
    /**
     * Request code matched in onActivityResult to tell the introduction editor's reply apart from
     * other results.
     */
    private static final int REQUEST_INTRODUCE = 0x51;

    @Inject
    ComboPresenter presenter;

    private EditText nameEt;
    private EditText durationEt;
    private EditText priceEt;
    private TextView introduceTv;
    private TextView deleteTv;
    /**
     * Current introduction text; it starts empty, so a new package cannot be saved until the
     * editor returns non-empty text.
     */
    private String introduce = "";
    /**
     * 修改时为套餐 id，新建时为空
     */
    private String comboId = "";

    /**
     * Create mode: with no combo extra, setUpData hides delete and comboId stays empty.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AddPackageActivity.class);
    }

    /**
     * Edit mode: the combo travels as a Parcelable and is read back in setUpData.
     */
    public static Intent newIntent(Context context, MessageComboInfo.CustomBean.ListBean combo) {
        Intent intent = new Intent(context, AddPackageActivity.class);
        intent.putExtra(PARAM_COMBO, combo);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_package, R.string.activity_add_package);
    }

    @Override
    protected void setUpView() {
        // Injection must come first, because attachView and every later click use presenter, which
        // is null until this runs.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        nameEt = (EditText) findViewById(R.id.et_name);
        durationEt = (EditText) findViewById(R.id.et_duration);
        priceEt = (EditText) findViewById(R.id.et_price);
        introduceTv = (TextView) findViewById(R.id.tv_introduce);
        deleteTv = (TextView) findViewById(R.id.tv_delete);
        addClickListener(introduceTv, findViewById(R.id.tv_save), deleteTv);
    }

    @Override
    protected void setUpData() {
        MessageComboInfo.CustomBean.ListBean combo = getIntent().getParcelableExtra(PARAM_COMBO);
        // Create mode: comboId stays empty so saveCombo is sent an empty id, and delete is hidden
        // since there is nothing to remove.
        if (combo == null) {
            deleteTv.setVisibility(View.GONE);
            return;
        }
        comboId = combo.getId();
        nameEt.setText(combo.getName());
        durationEt.setText(combo.getDuration());
        priceEt.setText(combo.getTotalPrice());
        introduce = combo.getIntroduction();
        introduceTv.setText(introduce);
        // 审核中（"0"）和未通过（"-2"）的套餐不能删除
        deleteTv.setVisibility("0".equals(combo.getStatus()) || "-2".equals(combo.getStatus()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_introduce:
                startActivityForResult(PackageIntroduceActivity.getStartIntent(this, introduce), REQUEST_INTRODUCE);
                break;
            case R.id.tv_save:
                submit();
                break;
            case R.id.tv_delete:
                // Delete passes only the current comboId; success comes back through
                // onCustomSuccess, which closes with RESULT_OK.
                presenter.submitCustomCombo(comboId);
                break;
            default:
                break;
        }
    }

    /**
     * Trims the three typed fields and checks them in the order name, duration, price, then
     * introduction; only the first empty one is reported, e.g. a blank name and a blank price show
     * just the name toast. Duration and price go on as raw strings with no numeric check here.
     */
    private void submit() {
        String name = nameEt.getText().toString().trim();
        String duration = durationEt.getText().toString().trim();
        String price = priceEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("套餐名称不能为空");
        } else if (TextUtils.isEmpty(duration)) {
            ToastUtils.show("套餐时长不能为空");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.show("套餐价格不能为空");
        } else if (TextUtils.isEmpty(introduce)) {
            ToastUtils.show("套餐介绍不能为空");
        } else {
            // The fifth argument is always an empty string here; comboId is empty for a new
            // package and holds the existing id when editing.
            presenter.saveCombo(name, duration, price, introduce, "", comboId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the introduction editor's OK reply with data is accepted; a cancelled editor leaves
        // the old text in place.
        if (requestCode == REQUEST_INTRODUCE && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra(PackageIntroduceActivity.RES_ARG_DATA);
            // An empty reply (the editor trims, so whitespace-only counts as empty) is ignored, so
            // the previous introduction is kept rather than cleared.
            if (!TextUtils.isEmpty(result)) {
                introduce = result;
                introduceTv.setText(result);
            }
        }
    }

    /**
     * Required by EditComboView; this screen shows no categories, so the data is ignored.
     */
    @Override
    public void showCates(MessageCate messageCate) {
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show("提交成功，系统将在24小时内审核");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCustomSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this finished activity.
        presenter.detachView();
    }
}
