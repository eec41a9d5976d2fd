package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.GroupMember;
import com.app.pinealgland.event.AnnouncementEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageView;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.im.ImHelper;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatPresenter extends ChatMessagePresenter{
    protected List<GroupMember> groupMembers=new ArrayList<>();
    private Activity activity;
    public GroupChatPresenter(Activity activity, String groupId, String title){
        super(groupId, title,"");
        this.activity=activity;
    }
    @Override
    protected void beforeSendText(String content , SGMessage message){
        // Only members whose "@name" is followed by a space count as mentioned. Uids follow the
        // order of groupMembers, not the order of the mentions, and each member is added once
        // however often it is mentioned.
        StringBuilder builder=new StringBuilder();
        for(GroupMember groupMember:groupMembers){
            if(content.contains("@"+groupMember.getName()+ " ")){
                builder.append(groupMember.getUid()).append("_");
            }
        }
        String ants=builder.toString();
        // The attribute is set only when someone is mentioned. The built string always ends in
        // "_", so it is trimmed: members 12 and 34 give "12_34_", stored as "12_34".
        if (!TextUtils.isEmpty(ants)) {
            message.setAttribute("antanUids",
                   "_".equals(String.valueOf(ants.charAt(ants.length() - 1))) ? ants.substring(0, ants.length() - 1) : ants);
        }
    }
    @Override
    public void sendMessage(SGMessage sgMessage) {
        // Group attributes are set here, before super.sendMessage runs.
        prepareMessage(sgMessage);
        super.sendMessage(sgMessage);
    }

    private void prepareMessage(SGMessage sgMessage) {
        sgMessage.setChatType(41);
        sgMessage.setAttribute("groupName",userName);
        // The sender name is attached only when the account has a username, so receivers may get a
        // message without "name".
        if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
            sgMessage.setAttribute("name", Account.getInstance().getUsername());
        }
        AppApplication.getApp().imHelper.sendMessage(sgMessage,new ImHelper.MessageSendCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onError(String errorr) {
                // On failure the message stays in the list. Only the toast and the redraw report
                // the error.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("发送消息失败,请检查网络或稍候重试");
                        view.notifyDataSetChanged();
                    }
                });

            }
        });
        // The item is shown right after the send starts, before either callback has run.
        view.addItem(sgMessage);
    }

    @Override
    public void onAttachView(ChatMessageView messageView) {
        super.onAttachView(messageView);
        // uid is sent as "groupNo" for both the member and the announcement requests.
        loadMembers(uid);
        loadAnnouncement();
    }

    @Override
    public void detachView() {
        super.detachView();
        groupMembers.clear();
        groupMembers=null;
    }

    private void loadAnnouncement() {
        // The loading indicator is turned off on error, or after any parsed response, including
        // unknown codes. onCompleted leaves it alone.
        LoadingUtil.setLoading(true,activity);
        Map<String, String> map = new HashMap<>();
        map.put("groupNo", uid);
        addToSubscriptions(repository.getGroupAnnouncement(map)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.isShowNotice("","");
                        LoadingUtil.setLoading(false,activity);
                    }

                    @Override
                    public void onNext(Object object) {
                        parseResponse((JSONObject) object);
                    }

                    public void parseResponse(JSONObject object) {
                        try {
                            switch (object.getInt("code")) {
                                case 0:
                                    JSONObject data = object.getJSONObject("data");
                                    String announcement = data.getString("announcement");
                                    // announceTime comes in seconds and is passed on in
                                    // milliseconds, so "1500000000" becomes "1500000000000".
                                    String announceTime = String.valueOf(NumberUtils.toLong(data.getString("announceTime")) * 1000L);
                                    // The announcement is broadcast on EventBus and also shown on
                                    // this view.
                                    EventBus.getDefault().post(new AnnouncementEvent(announcement, announceTime));
                                    view.isShowNotice(announcement, announceTime);
                                    break;
                                // Code 1000 hides the notice. Other codes leave the notice as it
                                // was.
                                case 1000:
                                    view.isShowNotice("","");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LoadingUtil.setLoading(false,activity);
                    }
                }));
    }
    private void loadMembers(String gid) {
        // Members are collected locally and appended in one step, so a parse error on any entry
        // leaves groupMembers unchanged.
        final List<GroupMember> members = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("groupNo", gid);
        addToSubscriptions( repository.getGroupMembers(map)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show("获取群成员失败,请检查网络或稍候重试");
                    }

                    @Override
                    public void onNext(Object object) {
                        parseResponse((JSONObject) object);
                    }

                    public void parseResponse(JSONObject object) {
                        try {
                            switch (object.getInt("code")) {
                                case 0:
                                    JSONObject data = object.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    for (int i = 0; i < list.length(); i++) {
                                        GroupMember member = new GroupMember();
                                        member.fromJson(list.getJSONObject(i));
                                        // The current user is left out, so mentioning yourself
                                        // adds no uid.
                                        if (!member.getUid().equals(Account.getInstance().getUid())) {
                                            members.add(member);
                                        }
                                    }
                                    groupMembers.addAll(members);
                                    break;
                                case 1000:
                                    ToastUtils.show(object.getString("msg"));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));


    }

    @Override
    public void onDetachView() {
        super.onDetachView();
    }

    @Override
    public boolean isCanSendVoice() {
        return true;
    }

    @Override
    public void initModel() {
        // A load error on the "group" data shows a toast and closes the screen.
        model=new ChatDataLoader(uid, "group", new ChatDataLoader.ChatListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                ToastUtils.show("用户信息错误");
                activity.finish();
            }
        });
    }

}
