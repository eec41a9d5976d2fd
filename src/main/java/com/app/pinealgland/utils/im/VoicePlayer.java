/*
 * Controls playback of one voice chat message and shows its state on the message bubble. Each
 * message has its own VoicePlayer, and the static instance points at the one now playing, so a
 * click stops that one, plays it again, or stops another message before starting this one.
 * Playback goes through the shared AudioPlayer, whose onPlay callback starts a Timer that posts
 * the elapsed seconds through a Handler. stopVoice puts back the play icon and the total length. A
 * missing voice file, or a received one whose download failed, is downloaded again, and the
 * adapter is then refreshed.
 */
package com.app.pinealgland.utils.im;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.im.SGVoiceMessageBody;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.audio.play.AudioPlayer;
import com.base.pinealagland.util.audio.play.PlayerListener;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer implements View.OnClickListener, PlayerListener {
    private SGMessage message;
    private ChatMessageAdapter adapter;
    private CompleteListener listener;
    private TextView textView;
    private ImageView imageView;
    private Timer timer;
    private boolean playing;
    private int progress;

    private SGVoiceMessageBody body;

    /**
     * The player whose file is playing now, or null; playFile sets it and stopVoice clears it.
     */
    public static VoicePlayer instance;

    /**
     * Message id of the clip being played; onClick compares it to choose between toggling this
     * clip and switching to another.
     */
    private String playingMsgId = "";

    /**
     * The handler is bound to the thread that constructs this object, and it writes the timer
     * ticks into textView.
     */
    private Handler handler = new PlayerHandler(this);

    /**
     * Formats whole seconds as m:ss. Example: 75 takes away 60 once, giving min 1 and 15, shown as
     * 1:15; 5 shows as 0:05; 3700 shows as 61:40, because minutes are not split into hours.
     */
    private static void showDuration(TextView textView, int progress) {
        if (textView != null) {
            int min = 0;
            while (progress >= 60) {
                progress -= 60;
                min++;
            }

            String duration = String.valueOf(progress);
            if (duration.length() < 2) {
                duration = "0" + duration;
            }

            textView.setText(String.valueOf(min) + ":" + duration);
        }
    }

    public interface CompleteListener {
        void complete(SGMessage message);
    }

    public VoicePlayer(ChatMessageAdapter adapter, CompleteListener listener, SGMessage message) {
        this.adapter = adapter;
        this.listener = listener;
        this.message = message;
        body = (SGVoiceMessageBody) message.getBody();
    }

    /**
     * Binds the bubble views and redraws them for the current state; detatch clears them, so later
     * updates find a null textView and skip it.
     */
    public void attach(TextView view, ImageView imageView) {
        this.imageView = imageView;
        textView = view;
        view.setOnClickListener(this);
        refreshView();
    }

    private void refreshView() {
        if (textView != null) {
            if (playing) {
                PicUtils.setCompoundDrawables(textView, message.isSend() ? R.drawable.item_chat_voice_stop_right : R.drawable.item_chat_voice_stop_left, 0, 0, 0);
                showDuration(textView, progress);
            } else {
                Drawable drawable = AppApplication.getApp().getApplication().getResources().getDrawable(
                        message.isSend() ? R.drawable.item_chat_voice_play_right : R.drawable.item_chat_voice_play_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                // When idle, the total clip length is posted through the handler, so the label
                // shows the full duration rather than the elapsed time.
                handler.sendEmptyMessage(body.getLength());
            }

            if (imageView != null) {
                // The unlistened marker stays visible until isListend reports true.
                imageView.setVisibility(message.isListend() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public void detatch() {
        textView = null;
        imageView = null;
    }

    @Override
    public void onClick(View v) {
        // Three cases: if nothing is playing, this message starts; if this message owns playback,
        // it is stopped or started again from the beginning; if another message owns it, that one
        // is stopped first.
        if (instance == null) {
            startVoice();
        } else if (instance.playingMsgId.equals(message.getMsgId())) {
            if (AudioPlayer.getInstance().isPlaying()) {
                instance.stopVoice();
            } else {
                instance.startVoice();
            }
        } else {
            instance.stopVoice();
            startVoice();
        }
    }

    /**
     * Removing the listener keeps later callbacks from the shared AudioPlayer from reaching this
     * object; the tick timer is cancelled and instance is cleared.
     */
    public void stopVoice() {
        playing = false;
        AudioPlayer player = AudioPlayer.getInstance();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.removeListener(this);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        refreshView();
        instance = null;
    }

    public void startVoice() {
        if (message.isSend()) {
            playFile(body.getLocalUrl());
            Log.e("VOICE", "EMMessage.Direct.SEND");
        } else {
            // A received message plays only at status 4 (logged as SUCCESS); status 2 (in
            // progress) asks the user to wait, and status 3 (failed) starts a new download.
            if (message.status() == 4) {
                playFile(body.getLocalUrl());
                Log.e("VOICE", "EMMessage.Status.SUCCESS");
            } else if (message.status() == 2) {
                ToastUtils.show("正在下载语音，稍后点击");
                Log.e("VOICE", "EMMessage.Status.INPROGRESS");
            } else if (message.status() == 3) {
                ToastUtils.show("音频文件下载失败，重新下载");
                downloadVoice();
                Log.e("VOICE", "EMMessage.Status.FAIL");
            } else {
                ToastUtils.show("消息状态异常");
            }
        }
    }

    private void downloadVoice() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // downloadAttachment runs on the AsyncTask's background thread, and
                // notifyDataSetChanged afterwards redraws the rows with the new status.
                AppApplication.getApp().imHelper.downloadAttachment(message);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void playFile(String path) {
        File file = new File(path);
        AudioPlayer player = AudioPlayer.getInstance();
        // A missing file, even for a sent message, falls back to downloading the attachment.
        if (file.exists() && file.isFile() && player != null) {
            instance = this;
            playingMsgId = message.getMsgId();
            player.addListener(this);
            // instance and playingMsgId are set before start, so clicks made while the clip is
            // starting already see this player as active.
            player.reset();
            player.start(path);
        } else {
            downloadVoice();
        }
    }

    @Override
    public void onPreparing(String path) {

    }

    @Override
    public void onPrepared(String path) {

    }

    @Override
    public void onPause(String path) {
    }

    @Override
    public void onPlay(String path) {
        // Ticks start at 0 and fire about once a second (every 999 ms); each stores progress and
        // posts it from the Timer thread through the handler, so the label counts 0:00, 0:01 and
        // on.
        timer = new Timer();
        playing = true;
        timer.schedule(new TimerTask() {
            int tick = 0;

            @Override
            public void run() {
                progress = tick;
                handler.sendEmptyMessage(tick);
                tick++;
            }
        }, 0, 999);

        // The first play marks the message as listened through imHelper.
        if (!message.isListened()) {
            // send the listen ack
            AppApplication.getApp().imHelper.setListened(message);
        }
        refreshView();
    }

    @Override
    public void onError(String path, int what, int extra) {
        stopVoice();
        Log.e("VOICE", "play voice onError what=" + what + " extra=" + extra);
    }

    @Override
    public void onStopped(String path) {
    }

    @Override
    public void onComplete(String path) {
        stopVoice();
        // The listener gets the finished message only after the playback state has been cleared.
        if (listener != null) {
            listener.complete(message);
        }
    }

    @Override
    public void onProgressChanged(String path, int progress, int bufferPercent) {
    }

    /**
     * Holds the player weakly, so queued tick messages do not keep a finished player and its views
     * alive; ticks that arrive after the player is collected are dropped.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<VoicePlayer> playerRef;

        public PlayerHandler(VoicePlayer player) {
            playerRef = new WeakReference<VoicePlayer>(player);
        }

        @Override
        public void handleMessage(Message message) {
            VoicePlayer player = playerRef.get();
            if (player != null) {
                // message.what carries seconds: either the elapsed tick or the total clip length.
                showDuration(player.textView, message.what);
            }
        }
    }
}
