package com.app.pinealgland.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.ActivityTracker;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.ui.find.focus.content.FocusAudioViewBinder;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.view.AutoLinesView;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.color.ColorUtils;
import com.base.pinealagland.util.file.SharePref;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UMengReceiver extends BroadcastReceiver {
    private int messageType;
    private OnMessageListener listener;
    /**
     * 精准搜索弹窗
     */
    private AlertDialog dialog;


    public UMengReceiver(OnMessageListener listener) {
        this.listener = listener;
    }

    public UMengReceiver() {
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Account.getInstance().getLoginBean().isLogout()) return;//未登录
        if (intent.getAction().equals("push_msg")) {//可以选择保存在sharedpreference中，或者发布其他事件
            UMengEntity item = (UMengEntity) intent.getSerializableExtra("UMengEntity");
            if (item == null) {
                Log.d("TAG", "msg rec but uMengEntity is null");
                return;
            }
            messageType = NumberUtils.toInt(item.getNewType());
            switch (messageType) {
                case 1001:
                case 1101:   //评论
                    incrementCount(Account.getInstance().getUid() + "comment_count");
                    break;
                case 2001:
                case 2105:   //点赞
                    incrementCount(Account.getInstance().getUid() + "like_count");
                    break;
                case 2106:   //回复
                    int count = SharePref.getInstance().getInt(Account.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT");
                    SharePref.getInstance().setInt(Account.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT", count + 1);
                    break;
                case 10001:   //粉丝增加
                    incrementCount(Account.getInstance().getUid() + "fans_count");
                    Account.getInstance().setFansTotal(Account.getInstance().getFansTotal() + 1);
                    break;
                case 4004://精确搜索
                    showAccurateSearchDialog(context, item, intent);
                    break;
                case 4006://回复了精准搜索的请求
                    sendSearchPersonResponse(context, item, intent);
                    break;
            }
            EventBus.getDefault().post(new BusEvent.CommonAction("push_msg"));
        } else if ("push_msg_click".equals(intent.getAction())) {
            if (AppApplication.isSigCalling) {
                Log.d("TAG", "msg rec but application issigcalling");
                return;
            }
            if (FocusAudioViewBinder.checkLogout(Account.getInstance().getLoginBean().isLogout)) return;//未登录
            if (ActivityTracker.getInstance().getTopActivity() != null) {
                EventBus.getDefault().post(intent);
            } else {
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.putExtra("topic_id", intent.getStringExtra("topic_id"));
                mainIntent.putExtra("type", intent.getStringExtra("type"));
                mainIntent.putExtra("", intent.getStringExtra(""));
                mainIntent.putExtra("isNeedLogin", true);
                mainIntent.putExtra("url", intent.getStringExtra("url"));
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        } else if ("huanxin_msg_click".equals(intent.getAction())) {
            if (AppApplication.isSigCalling) {
                Log.d("TAG", "msg rec but application issigcalling");
                return;
            }
            Intent chatIntent;
            if ("10000".equals(intent.getStringExtra("uid"))) {
                chatIntent = new Intent(context, SystemMessageActivity.class);
                chatIntent.putExtra(SystemMessageActivity.PARAM_CHAT_UID, intent.getStringExtra("uid"));
                intent.putExtra("title", "");
            } else if ("30000".equals(intent.getStringExtra("uid"))) {
                chatIntent = new Intent(context, SystemMessageActivity.class);
                chatIntent.putExtra(SystemMessageActivity.PARAM_CHAT_UID, intent.getStringExtra("uid"));
                intent.putExtra("title", "");
            } else if ("group".equals(intent.getStringExtra("chatType"))) {
                chatIntent = new Intent(context, GroupChatActivity.class);
                chatIntent.putExtra("title", intent.getStringExtra("title"));
                chatIntent.putExtra("uid", intent.getStringExtra("uid"));
                chatIntent.putExtra("chatType", "group");
            } else {
                chatIntent = new Intent(context, SingleChatAcitity.class);
                chatIntent.putExtra("uid", intent.getStringExtra("uid"));
                chatIntent.putExtra("chatType", "chat");
            }
            chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chatIntent);
        }
    }

    private void incrementCount(String key) {//小红点的数量增加
        int count = 0;
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(key))) {
            count = Integer.parseInt(SharePref.getInstance().getString(key));
        }
        ++count;
        SharePref.getInstance().saveString(key, count + "");
    }

    /**
     * 精准搜索 发回复
     */
    private void sendSearchPersonResponse(final Context context, UMengEntity entity, Intent intent) {
        context.sendBroadcast(new Intent("search_person"));

        // 回复结果
        final Intent i = new Intent("search_person_response");

        i.putExtra("intro", entity.getIntroduce());
        i.putExtra("rank", entity.getRank());
        i.putExtra("username", entity.getUsername());
        i.putExtra("", entity.getSex());
        i.putExtra("type", entity.getType());
        i.putExtra("response_uid", entity.getUid());
        i.putExtra("", entity.getPic());
        i.putExtra("label", entity.getLabel());
        i.putExtra("labelColor", entity.getLabelColor());
        i.putExtra("labelCount", entity.getLabelCount());
        i.putExtra("remark", entity.getRemark());
        i.putExtra("",entity.getIsV());
        i.putExtra("age",entity.getAge());
        i.putExtra("callTime",entity.getCallTime());
        i.putExtra("miniCharge",entity.getMiniCharge());
        i.putExtra("tag",entity.getTag());
        i.putExtra("CommentNum",intent.getStringExtra("CommentNum"));
        i.putExtra("levelIcoNum",entity.getLevelIcoNum());
        i.putExtra("levelIcoType",entity.getLevelIcoType());
        i.putExtra("levelScore",entity.getLevelScore());

        i.putStringArrayListExtra("theme", entity.getTheme());
        i.putStringArrayListExtra("exp", entity.getExperience());
        i.putStringArrayListExtra("custom", entity.getCustom());
        i.putStringArrayListExtra("", entity.getPsy());

        i.putParcelableArrayListExtra("underGo", (ArrayList<? extends Parcelable>) entity.getUndergo());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(i);
            }
        }, 1000);
    }


    /**
     * 精准搜索 弹窗
     */
    private void showAccurateSearchDialog(final Context context, final UMengEntity entity, final Intent intent) {
        if (ActivityTracker.getInstance().getTopActivity() != null && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(ActivityTracker.getInstance().getTopActivity(), R.style.DialogStyles).create();
            View layout = LayoutInflater.from(ActivityTracker.getInstance().getTopActivity()).inflate(R.layout.dialog_accurate_search, null);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, String> argus = new HashMap<String, String>();
                    argus.put("uid", entity.getUid());
                    argus.put("serve_uid", Account.getInstance().getUid());
                    argus.put("", intent.getStringExtra(""));
                    new HttpClient().postAsyncWithFullURL(
                            null,
                            HttpUrl.getSearchDomain() + HttpUrl.SEARCH_PERSON_RESPOND,
                            argus, new HttpCallback() {

                                @Override
                                protected void onSuccess(JSONObject response) {
                                    try {
                                        String msg = response.getString("msg");
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable throwable, String code, String msg) {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
            PicUtils.loadHead((ImageView) layout.findViewById(R.id.iv_head), 2, entity.getUid());
            ((TextView) layout.findViewById(R.id.tv_username)).setText(entity.getUsername());

            AutoLinesView hwvTag = (AutoLinesView) layout.findViewById(R.id.hwv_tag);

            hwvTag.removeAllViews();
            hwvTag.setMaxLine(2);
            String content = entity.getSubContent();
            if (TextUtils.isEmpty(content)){
                hwvTag.setVisibility(View.GONE);
            }else {
                hwvTag.setVisibility(View.VISIBLE);
                String[] arr_src = content.split(" ");
                for (String arr : arr_src) {
                    if (TextUtils.isEmpty(arr))continue;
                    TextView tv = new TextView(context);
                    tv.setText(arr);
                    tv.setSingleLine(true);
                    tv.setTextColor(ColorUtils.parseColor(""));
                    int padding_row = DensityUtils.dp2px(context,  10);
                    int padding_column = DensityUtils.dp2px(context, 2);
                    tv.setPadding(padding_row, padding_column, padding_row, padding_column);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setBackgroundResource(R.drawable.stroke_2abbb4_r5);
                    hwvTag.addView(tv);
                }
            }

            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public interface OnMessageListener {
        void onMessage();
    }

}
