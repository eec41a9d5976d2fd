/*
 * Settings screen for one workroom member. It shows the current revenue share, explains the
 * adjustment rules, and lets the user remove the member or propose a new share. newIntent stores
 * uid, memberId and username as extras, and the handlers read them back. setUpData attaches the
 * view and loads data by uid. The presenter reports back through showApplyError, which fills the
 * share label, and submitApply, which ends the screen with RESULT_OK. onDestroy detaches the
 * presenter to pair with that attach.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMorePresenter;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomApplyView;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.app.pinealgland.window.ScalePickerWindow;
import com.base.pinealagland.ui.widget.PickerView;
import com.base.pinealagland.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class WorkRoomMoreSettingsActivity extends RBaseActivity implements WorkRoomApplyView  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    /**
     * Rebuilt on every showScalePicker call; the column listeners reach the window through this
     * field because it is created in the same expression that creates them.
     */
    private ScalePickerWindow pickerWindow;

    @Inject
    WorkRoomMorePresenter presenter;

    /**
     * memberId is used only for deletion, uid for loading and changing the share, and username
     * only in the deletion prompt.
     */
    public static Intent newIntent(Context context, String memberID, String uid, String username) {
        Intent intent = new Intent(context, WorkRoomMoreSettingsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("memberId", memberID);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_more_settings);
    }

    @Override
    protected void setUpView() {
        // Fills the presenter field, which setUpData dereferences.
        getActivityComponent().inject(this);
        tvTitle.setText("更多");
    }

    @Override
    protected void setUpData() {
        // Attach comes first so the load has a view to report its result to.
        presenter.attachView(this);
        presenter.loadData(getIntent().getStringExtra("uid"));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
    @OnClick({R.id.tv_delete, R.id.ll_scale, R.id.tv_scale_explain, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scale_explain:
                // Information-only dialog: it has a null listener and is cancelable, so it
                // triggers no action.
                new ConfirmDialog(this, null).setTitle("负责人每个自然月（如1月、2月）可调整一次成员收益与工作室的分成比例")
                        .setMessage("调整需成员同意，若成员拒绝可重新申请。\n成员同意之后即时生效，按照新的分成计算工作室收益。")
                        .setCancelable(true)
                        .show();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_delete:
                // Deletion runs only from onConfirm; cancelling does nothing.
                new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteMember(getIntent().getStringExtra("memberId"));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setTitle("提示")
                        .setMessage(String.format("将成员“%s”从工作室移除", getIntent().getStringExtra("username")))
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .show();
                break;
            case R.id.ll_scale:
                showScalePicker();
                break;
        }
    }

    private void showScalePicker() {
        // The window gets two aligned columns: the studio share rises from 0% to 100% and the
        // member share falls from 100% to 0%. Each index therefore pairs values that sum to 100%,
        // for example index 3 gives 30% for the studio and 70% for the member.
        pickerWindow = new ScalePickerWindow(this, new ScalePickerWindow.ScalePickerListener() {
            @Override
            public void onConfirm(final String scale, final String member) {
                // Picking a value only opens a second confirmation; the change is sent from that
                // dialog's onConfirm.
                new ConfirmDialog(WorkRoomMoreSettingsActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // percentage value is sent in steps of ten
                        int parseInt = NumberUtils.parseInt(member.replace("%", ""));
                        // The member share is sent, not the studio share. For example "70%"
                        // becomes 70, then 70 / 10 = 7, sent as "7". Every list value is a
                        // multiple of ten, so the integer division loses nothing.
                        presenter.changeScale(getIntent().getStringExtra("uid"), String.valueOf(parseInt / 10));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setTitle("确定调整分成比例?")
                        .setMessage("比例每个月份可调整一次，调整后即时生效。若成员24小时内未处理，系统将作拒绝处理")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .show();
            }

            @Override
            public void onCancel() {

            }
        },
                new ArrayList<>(Arrays.asList("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%")),
                new ArrayList<>(Arrays.asList("100%", "90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%", "10%", "0%"))
                , false)
                .setTitle("成员收益与工作室的分成比例")
                .setLabels("工作室", "成员")
                .setPickerListeners(new PickerView.PickerListener() {
                                        // Each column forwards its selected index to the window
                                        // through its own method, one for the studio column and
                                        // one for the member column.
                                        @Override
                                        public void onSelected(int index) {
                                            pickerWindow.selectScaleIndex(index);
                                        }
                                    },
                        new PickerView.PickerListener() {
                            @Override
                            public void onSelected(int index) {
                                pickerWindow.selectMemberIndex(index);
                            }
                        });
        // The label text preselects the picker. The window is shown only when that text contains
        // "%", meaning it holds a ratio rather than a status message. If the label holds a
        // message, the window is built but never shown.
        String value = tvScale.getText().toString();
        pickerWindow.setCurrentValue(value, true);
        if (value.contains("%")) {
            pickerWindow.show(getRootView());
        }
    }

    @Override
    public void submitApply() {
        // Sets RESULT_OK for the launching screen before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showApplyError(String msg) {
        // A null or empty message leaves the label unchanged. Text containing "%" is treated as a
        // ratio and coloured dark, and anything else is coloured blue, the same test
        // showScalePicker uses.
        if (!TextUtils.isEmpty(msg)){
            tvScale.setText(msg);
            if (msg.contains("%")){
                tvScale.setTextColor(getResources().getColor(R.color.text_color_black_dark));
            }else {
                tvScale.setTextColor(getResources().getColor(R.color.default_blue));
            }
        }
    }
}
