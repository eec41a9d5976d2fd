/*
 * Loads one group's details and its file list through DataManager, and lets the user upload or
 * delete group files. Every request is added with addSubscription, so it is cancelled when the
 * screen is destroyed. The group field stays null until getGroupInfo answers with code 0, and the
 * notice link does nothing until then. Upload and delete share result(), which shows the server
 * message and reloads the file list on success.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.MessageGroupFile;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 群资料，群号在 "groupNo"，公告时间在 "noticeTime"：群的名称、简介、成员数和公告（getGroupInfo），点公告打开
 * 群公告；群文件列表（fetchGroupFileList），上传一个文件（uploadGroupFile），长按一个文件删除它
 * （deleteUploadGroupFile）。
 */
public class GroupDetailActivity extends BaseActivity {
    private static final int REQUEST_PICK_FILE = 0x1101;

    private String groupNo;
    private String noticeTime;
    private DataManager dataManager;
    private GroupBean group;
    /**
     * Kept index-for-index with the names in fileNames, so a long-pressed row position picks the
     * matching file.
     */
    private final List<MessageGroupFile> files = new ArrayList<>();
    private ArrayAdapter<String> fileNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        groupNo = getIntent().getStringExtra("groupNo");
        noticeTime = getIntent().getStringExtra("noticeTime");
        dataManager = AppApplication.getComponent().dataManager();
        fileNames = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_files);
        list.setAdapter(fileNames);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteFile(files.get(position));
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        findViewById(R.id.tv_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group != null) {
                    // Opens the notice screen. isOwner is true only when the logged-in uid equals
                    // the group's owner uid.
                    startActivity(new Intent(GroupDetailActivity.this, GroupNoticeActivity.class)
                            .putExtra("groupNo", groupNo)
                            .putExtra("noticeTime", noticeTime)
                            .putExtra("isOwner", Account.getInstance().getUid().equals(group.getOwnUid()))
                            .putExtra("notice", group.getAnnouncement()));
                }
            }
        });
        findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows one item, and onActivityResult uploads only the first result.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1))
                        .withIntent(GroupDetailActivity.this, BoxingActivity.class).start(GroupDetailActivity.this, REQUEST_PICK_FILE);
            }
        });
        addSubscription(dataManager.getGroupInfo(groupNo).subscribe(new Action1<MessageWrapper<GroupBean>>() {
            @Override
            public void call(MessageWrapper<GroupBean> wrapper) {
                // Any nonzero code shows the server message and leaves both the fields and group
                // unset.
                if (wrapper.getCode() != 0) {
                    ToastUtils.show(wrapper.getMsg());
                    return;
                }
                group = wrapper.getData();
                ((TextView) findViewById(R.id.tv_name)).setText(group.getName());
                ((TextView) findViewById(R.id.tv_description)).setText(group.getDescription());
                ((TextView) findViewById(R.id.tv_members)).setText("成员 " + group.getMemberNum() + " 人");
                ((TextView) findViewById(R.id.tv_notice)).setText("群公告：" + group.getAnnouncement());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        }));
        loadFiles();
    }

    private void loadFiles() {
        addSubscription(dataManager.fetchGroupFileList(groupNo, 1).subscribe(new Action1<ArrayList<MessageGroupFile>>() {
            @Override
            public void call(ArrayList<MessageGroupFile> list) {
                // Both lists are cleared before refilling, so a reload after an upload or delete
                // replaces the rows instead of doubling them.
                files.clear();
                files.addAll(list);
                fileNames.clear();
                for (MessageGroupFile file : list) {
                    // ArrayAdapter.add refreshes the list view itself. Each row shows the file
                    // name followed by the uploader in full-width brackets.
                    fileNames.add(file.getName() + "（" + file.getUsername() + "）");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent ends here without a request.
        if (requestCode != REQUEST_PICK_FILE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<BaseMedia> medias = Boxing.getResult(data);
        if (medias == null || medias.isEmpty()) {
            return;
        }
        // The chosen path is wrapped in a File and uploaded under this group's number.
        addSubscription(dataManager.uploadGroupFile(groupNo, new File(medias.get(0).getPath())).subscribe(result(), error()));
    }

    private void deleteFile(MessageGroupFile file) {
        // Deletion is by the file's id, with no confirmation step after the long press.
        addSubscription(dataManager.deleteUploadGroupFile(file.getId()).subscribe(result(), error()));
    }

    /**
     * 上传、删除的结果：显示服务器的提示，成功时重新加载文件列表。
     */
    private Action1<MessageWrapper<Object>> result() {
        return new Action1<MessageWrapper<Object>>() {
            @Override
            public void call(MessageWrapper<Object> wrapper) {
                ToastUtils.show(wrapper.getMsg());
                // Only code 0 reloads the list; the message is shown whatever the code.
                if (wrapper.getCode() == 0) {
                    loadFiles();
                }
            }
        };
    }

    private Action1<Throwable> error() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network and parsing failures show the throwable's message as a toast, and the
                // list stays as it was.
                ToastUtils.show(throwable.getMessage());
            }
        };
    }
}
