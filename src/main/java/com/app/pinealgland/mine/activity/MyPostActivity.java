/*
 * Shows one list whose contents switch between two server lists, chosen by the posted flag that
 * the radio group sets. setUpData fetches page 1 of the chosen list, replaces needs and rebuilds
 * the adapter strings in the same order, so a list position indexes both. A long press on the
 * posted tab asks for confirmation, deletes that need by id and reloads; on the answered tab the
 * long press is not consumed.
 */
package com.app.pinealgland.mine.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageMyNeed;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 我的帖子：自己发布的需求和自己回答过的需求两页；长按一条发布的需求可以删除。
 */
public class MyPostActivity extends RBaseActivity {
    /**
     * Starts true, so any load before the radio group changes fetches the posted needs.
     */
    private boolean posted = true;
    /**
     * Kept parallel to the adapter rows: entry i is the need behind row i, which the long-press
     * handler relies on.
     */
    private final List<MessageMyNeed.ListBean> needs = new ArrayList<>();
    private ArrayAdapter<String> rows;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_post, R.string.my_post_title);
    }

    @Override
    protected void setUpView() {
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_need);
        list.setAdapter(rows);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (posted) {
                    confirmDelete(needs.get(position).getId());
                }
                // Returning false on the answered tab leaves the long press unconsumed.
                return posted;
            }
        });
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_posted, including -1 when the group is cleared,
                // selects the answered list; the reload follows at once.
                posted = checkedId == R.id.rb_posted;
                setUpData();
            }
        });
    }

    @Override
    protected void setUpData() {
        // Only page 1 is requested, for either tab.
        Observable<MessageMyNeed> page = posted ? AppApplication.getComponent().dataManager().getMyPostNeed(1)
                : AppApplication.getComponent().dataManager().getMyAnswerNeed(1);
        addSubscription(page.subscribe(new Action1<MessageMyNeed>() {
            @Override
            public void call(MessageMyNeed myNeed) {
                // Both collections are cleared and refilled together so positions stay aligned; if
                // replies for both tabs are in flight, whichever arrives last fills the list.
                needs.clear();
                needs.addAll(myNeed.getList());
                rows.clear();
                for (MessageMyNeed.ListBean need : needs) {
                    rows.add(getString(R.string.format_need, need.getContent(), need.getTime(), need.getCommentNum()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Deletion runs only from the positive button; the negative button just closes the dialog.
     */
    private void confirmDelete(final String needId) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.my_post_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addSubscription(AppApplication.getComponent().dataManager().deleteNeed(needId)
                                .subscribe(new Action1<MessageWrapper<Object>>() {
                                    @Override
                                    public void call(MessageWrapper<Object> wrapper) {
                                        // The server message is shown whatever its code, and the
                                        // list reloads in both cases.
                                        ToastUtils.show(wrapper.getMsg());
                                        setUpData();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failed delete request toasts a network error and does
                                        // not reload, so the row stays.
                                        ToastUtils.show(getString(R.string.toast_net_exception));
                                    }
                                }));
                    }
                })
                .show();
    }
}
