/*
 * Shows the assistant list and an on/off switch for the assistant. setUpData loads both from the
 * server. A change of the switch is sent with setAssistant, and on any server reply setUpData runs
 * again, so the switch ends up showing the server's status rather than the tap. The listener is
 * detached while the loaded status is applied, which keeps the reload from sending another change.
 */
package com.app.pinealgland.activity;

import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 我的助理，从个人中心打开：助理列表和助理开关，开关的变化发给服务器，再按服务器的答复显示。
 */
public class MyZhuLiActivity extends RBaseActivity {
    private ArrayAdapter<String> assistants;
    private CheckBox assistantSwitch;

    /**
     * On a network failure only a toast is shown, and the switch keeps the tapped state even if
     * the server did not accept it.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            addSubscription(AppApplication.getComponent().dataManager().setAssistant(isChecked)
                    .subscribe(new Action1<MessageWrapper<Object>>() {
                        @Override
                        public void call(MessageWrapper<Object> wrapper) {
                            ToastUtils.show(wrapper.getMsg());
                            setUpData();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.show(getString(R.string.toast_net_exception));
                        }
                    }));
        }
    };

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_zhuli, R.string.my_zhuli_title);
    }

    @Override
    protected void setUpView() {
        assistants = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_assistant)).setAdapter(assistants);
        assistantSwitch = (CheckBox) findViewById(R.id.cb_assistant);
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager().getAssistantList()
                .subscribe(new Action1<MessageWrapper<MessageAssitant>>() {
                    @Override
                    public void call(MessageWrapper<MessageAssitant> wrapper) {
                        // A non-zero code leaves the switch and the list as they were.
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        // Without removing the listener, setChecked would fire it and send
                        // setAssistant again, and each reply would reload and repeat the cycle.
                        assistantSwitch.setOnCheckedChangeListener(null);
                        // Only the status "1" checks the switch; any other value clears it.
                        assistantSwitch.setChecked("1".equals(wrapper.getData().getStatus()));
                        assistantSwitch.setOnCheckedChangeListener(switchListener);
                        // Cleared first so that each reload replaces the names instead of
                        // appending duplicates.
                        assistants.clear();
                        for (MessageAssitant.ListBean assistant : wrapper.getData().getList()) {
                            assistants.add(assistant.getUsername());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
