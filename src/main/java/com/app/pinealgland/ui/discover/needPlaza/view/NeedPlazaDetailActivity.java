/*
 * Loads one need-plaza item named by the "id" extra and fills the avatar, name, time and content
 * views from it. A click on the contact view then opens a chat with the publisher. The loaded bean
 * is kept in detail, which is the only link between the network callback and the click handler, so
 * the contact click does nothing until a load succeeds.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.NeedPlazaDetailBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 需求广场的需求详情：按 extra "id" 加载，显示发布人和需求内容，点“联系Ta”进入聊天。
 */
public class NeedPlazaDetailActivity extends RBaseActivity {

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView contentTv;
    /**
     * Null until showDetail runs; holds the uid and username that the chat is opened with.
     */
    private NeedPlazaDetailBean detail;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_need_plaza_detail, R.string.activity_need_plaza_detail);
    }

    @Override
    protected void setUpView() {
        avatarIv = (ImageView) findViewById(R.id.iv_avatar);
        nameTv = (TextView) findViewById(R.id.tv_name);
        timeTv = (TextView) findViewById(R.id.tv_time);
        contentTv = (TextView) findViewById(R.id.tv_content);
        addClickListener(findViewById(R.id.tv_contact));
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager()
                .needPlazaDetailV3(getIntent().getStringExtra("id"), 1)
                .subscribe(new Action1<MessageWrapper<NeedPlazaDetailBean>>() {
                    @Override
                    public void call(MessageWrapper<NeedPlazaDetailBean> wrapper) {
                        // Only code 0 with non-null data counts as success; any other code, or
                        // code 0 with no data, shows the server's msg instead.
                        if (wrapper.getCode() == 0 && wrapper.getData() != null) {
                            showDetail(wrapper.getData());
                        } else {
                            ToastUtils.show(wrapper.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request shows a fixed network message and leaves the views
                        // empty.
                        ToastUtils.show("网络不给力，请稍后再试");
                    }
                }));
    }

    private void showDetail(NeedPlazaDetailBean bean) {
        detail = bean;
        PicUtils.loadCircleHead(avatarIv, 1, bean.getUid());
        nameTv.setText(bean.getUsername());
        timeTv.setText(bean.getTime());
        contentTv.setText(bean.getContent());
    }

    @Override
    public void onClick(int id) {
        // The detail check stops a click made before loading finishes, or after a failed load,
        // from opening a chat.
        if (id == R.id.tv_contact && detail != null) {
            ActivityIntentHelper.toChatActivity(this, detail.getUid(), detail.getUsername());
        }
    }
}
