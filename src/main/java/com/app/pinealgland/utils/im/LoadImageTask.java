/*
 * Decodes the picture of a chat image message off the main thread and binds it to its bubble.
 * execute must get the original-image path, the target ImageView, the SGMessage and the
 * ChatActivity, in that order. doInBackground decodes a scaled bitmap from the first existing file
 * among the original, the thumbnail and the local URL. onPostExecute shows it with rounded
 * corners, adds click and long-click handlers and caches it. If there is no bitmap, a message
 * whose download failed gets its thumbnail downloaded again on a new thread when the network is
 * connected.
 */
package com.app.pinealgland.utils.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.im.SGImageMessageBody;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.utils.NetworkUtils;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.hyphenate.chat.EMClient;
import com.tencent.mars.xlog.Log;

import java.io.File;

/**
 * 从硬盘加载图片
 * <pre>
 *    <li/>加载优先级：</pre>
 * 1:原图
 * 2:缩略图
 * 3:本地图片
 *
 * */
public class LoadImageTask extends AsyncTask {
    // 原图路径
    private String path;
    // 消息显示的控件
    private ImageView imageView;
    // 支持的图片解码最大值
    public static final int PIC_SIZE = DensityUtils.dp2px(AppApplication.getApp().getApplication(),70);
    private SGMessage message;
    private SGImageMessageBody messageBody;
    private ChatActivity chatActivity;
    // 本地图片路径
    private String localUrl;

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBitmap((Bitmap) o);
    }

    protected Bitmap decodeImage(Object... params) {
        // These casts fix the order of the execute() arguments; any other order fails here with a
        // ClassCastException on the background thread.
        path = (String) params[0];
        imageView = (ImageView) params[1];
        message = (SGMessage) params[2];
        chatActivity = (ChatActivity) params[3];

        messageBody = (SGImageMessageBody) message.getBody();
        // These fields are set on the background thread and read later by showBitmap on the main
        // thread.
        localUrl = messageBody.getLocalUrl();

        // do some time-consuming work here
        if (new File(path).exists()) {
            // 原图文件存在
            return ThumbnailUtil.decodeScaleImage(path, PIC_SIZE, PIC_SIZE);
        } else if(new File(messageBody.thumbnailLocalPath()).exists()) {
            // 缩略图已存在
            return ThumbnailUtil.decodeScaleImage(messageBody.thumbnailLocalPath(), PIC_SIZE, PIC_SIZE);
        } else if(localUrl != null && new File(localUrl).exists()){
            // 本地图片已存在
            return ThumbnailUtil.decodeScaleImage(localUrl, PIC_SIZE, PIC_SIZE);
        }
        // null means no candidate file exists yet; showBitmap then decides whether to download the
        // thumbnail again.
        return null;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // After the image is shown, the bitmap is also cached under the original-image path,
            // even when it was decoded from the thumbnail or the local file.
            PicUtils.loadRoundRectPic(imageView, bitmap, 6);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(chatActivity, ChatBigImageActivity.class);
                    intent.putParcelableArrayListExtra("imageList",
                            chatActivity.messageFragment.adapter.getImageList(message));
                    intent.putExtra("position", chatActivity.messageFragment.adapter.bigImagePosition);
                    chatActivity.startActivity(intent);

                    // Opening the full image sends a read receipt through EMClient only for
                    // received one-to-one messages that are not yet acked; a failure to send is
                    // only printed.
                    if (message.isRecieve()) {
                        if (!message.isAcked()) {
                            if (message.isChat()) {
                                try {
                                    EMClient.getInstance().chatManager()
                                            .ackMessageRead(message.getFrom(), message.getMsgId());// 需要发送已读回执(大图查看是已读)
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens the message operation window, and returning true consumes
                    // the event so no click follows.
                    chatActivity.messageFragment.showMsgOperateWindow(message, true);
                    return true;
                }
            });

            // 缓存压缩后的图片
            BitmapCache.getInstance().addBitmap(path, bitmap);
        } else {
            // 3: 下载失败
            if (message.status() == 3) {
                // The download runs on a new thread, off the main thread that onPostExecute runs
                // on; with no network connection, nothing is retried here.
                if (NetworkUtils.isNetworkConnected()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppApplication.getApp().imHelper.downloadThumbnail(message);
                        }
                    })
                            .start();
                }
            } else {
                Log.e("LoadImage", "image_error");
            }
        }
    }
}
