/*
 * Handles messages pushed through UmengMessageService. onMessage parses the "body" extra into a
 * UMessage and then its custom payload into a UMengEntity. Unless the type is "4007", the entity
 * goes in turn to a "push_msg" broadcast, a system notification and a type-dependent card toast on
 * the top activity. A JSONException anywhere in parsing stops the whole chain and is only printed.
 * The toast helpers rely on ActivityTracker reporting a live top activity.
 */
package com.app.pinealgland.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.app.pinealgland.ActivityTracker;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.utils.ActivityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            UMengEntity entity = new UMengEntity();
            // msg.custom is itself a JSON string, so it is parsed a second time; a malformed
            // custom field throws JSONException and nothing is broadcast or shown.
            entity.parse(new JSONObject(msg.custom));

            if (!"4007".equals(entity.getType())) {
                broadcastEntity(entity);
                showNotification(entity);
                // NumberUtils.parseInt turns the entity's newType string into the switch key used
                // by showTypeToast; any value not listed in that switch shows no toast.
                showTypeToast(NumberUtils.parseInt(entity.getNewType()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTypeToast(int type) {
        try {
            // Returns early when there is no top activity or it is finishing, because
            // SuperCardToast is built on that activity; the catch-all keeps a toast exception from
            // propagating into onMessage.
            if (ActivityTracker.getInstance().getTopActivity() == null ||
                    ActivityUtils.isActivityFinishing(ActivityTracker.getInstance().getTopActivity())) {
                return;
            }
            // Only 1101, 2001, 2105 and 10001 produce a toast, with 2001 and 2105 sharing one
            // message, and none of these toasts can be dismissed by touch.
            switch (type) {
                case 1101:
                    showCardToast("有人评论了你的帖子", false);
                    break;
                case 2001:
                case 2105:
                    showCardToast("有人点赞了你的评论", false);
                    break;
                case 10001:
                    showCardToast("有人关注了你", false);
                    break;
            }
        }catch (Exception e){
        }
    }

    private void broadcastEntity(UMengEntity mm) {
        // Receivers of the "push_msg" action read the entity under the "UMengEntity" key, so
        // UMengEntity has to be storable as an Intent extra.
        Intent intent = new Intent("push_msg");
        intent.putExtra("UMengEntity", mm);
        getApplication().sendBroadcast(intent);
    }

    private void showNotification(UMengEntity mm) {
        NotificationManager mManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setTicker(mm.getContent())
                .setSmallIcon(R.drawable.push_icon);

        Intent clickIntent = new Intent("push_msg_click");
        clickIntent.putExtra("topic_id", mm.getTopic_id());
        clickIntent.putExtra("type",mm.getNewType());
        clickIntent.putExtra("id",mm.getId());
        clickIntent.putExtra("isNeedLogin", true);
        clickIntent.putExtra("url", mm.getUrl());

        // The click fires a "push_msg_click" broadcast rather than opening an activity; request
        // code 0 with FLAG_UPDATE_CURRENT means every notification shares one PendingIntent whose
        // extras are replaced by the latest message's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notif = builder.setContentIntent(pendingIntent).setContentTitle("松果通知")
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification))
                .setContentText(mm.getContent()).build();
        //点击后自动清除
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        //灯光和振动
        notif.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        // The fixed id 1 makes each new push replace the previous notification instead of stacking
        // beside it.
        mManager.notify(1, notif);
    }

    public void showCardToast(String message, boolean isCancelable) {
        final Activity activity =ActivityTracker.getInstance().getTopActivity();
          // Precondition: ActivityTracker must report a top activity; showTypeToast checks this
          // before calling, so direct callers of this public method need the same check.
          final SuperCardToast superCardToast = new SuperCardToast(activity, SuperToast.Type.STANDARD);
        superCardToast.setDuration(2000);
        superCardToast.setTouchToDismiss(isCancelable);
        superCardToast.setIcon(R.drawable.success_connect, SuperToast.IconPosition.LEFT);
        superCardToast.setTextSize(13);
        superCardToast.setText(message);

        superCardToast.show();
        // The toast's own duration is 2000 ms, and a dismiss is also forced 3000 ms after show;
        // exceptions from that dismiss are ignored, for example when the toast is already gone.
        TaskExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    superCardToast.dismiss();
                } catch (Exception e) {

                }
            }
        }, 3000);
    }

}
