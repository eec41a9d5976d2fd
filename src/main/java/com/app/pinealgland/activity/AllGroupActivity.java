/*
 * Offers the group-joining confirmation as static helpers that any screen can call with an
 * AllGroupPresenter, while the activity itself only shows the all-groups layout. A free group goes
 * straight to a confirm dialog that calls joinFreeGroup. A paid group is first checked for free
 * places, then confirmed with its price shown and handed to payForGroup.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.AllGroupPresenter;
import com.app.pinealgland.data.entity.GroupEntity;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 全部群组。也提供加群的确认流程：免费群确认后申请加入，付费群确认后去支付。
 */
public class AllGroupActivity extends BaseActivity {

    /**
     * 申请加入免费群
     */
    public static void startFreeGroupJoin(final GroupEntity entity, final AllGroupPresenter presenter, Context context) {
        DialogUtil.createConfirmDialog(context, "提示", "确定申请加入" + entity.getGroupName() + "吗？", "申请", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button joins. The cancel button is given no listener,
                        // so cancelling sends no request.
                        presenter.joinFreeGroup(entity);
                    }
                }, null).show();
    }

    /**
     * 加入付费群：群已满时只提示
     */
    public static void startChargeGroupJoin(final GroupEntity entity, final AllGroupPresenter presenter, Context context) {
        // The remaining places arrive as a string. A value of "0" or any negative count stops here
        // with a toast and no dialog, so a full group is never offered for payment.
        if (NumberUtils.toInt(entity.getSurplusNumber()) <= 0) {
            ToastUtils.show("该群人数已满");
            return;
        }
        DialogUtil.createConfirmDialog(context, "提示", "加入" + entity.getGroupName() + "需支付" + entity.getPrice() + "元", "去支付", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.payForGroup(entity);
                    }
                }, null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group);
    }
}
