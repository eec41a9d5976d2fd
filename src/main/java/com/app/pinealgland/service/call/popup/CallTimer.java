/*
 * Tracks the length of one call. The constructor stores the CallModel and injects dependencies,
 * and startTimer runs a one-second TimerTask that posts to a TimerHandler on the constructing
 * thread. That handler drives UI ticks, a warning 60 seconds before the service duration ends and,
 * for the buyer, ending the order once the total reaches the service duration plus 60 seconds.
 * Every 60 elapsed seconds a local CallMessage record is saved, every 300 seconds the time is
 * uploaded with type "2", and cancelTimers uploads type "3". finishOrder runs at most once because
 * of the ended flag, which also blocks every later upload. startKeepAlive separately sends
 * keep-alives every 30 seconds until stop.
 */
package com.app.pinealgland.service.call.popup;

import android.os.Handler;
import android.os.Message;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.greendao.CallMessage;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.NumberUtils;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 描述 : 计时类
 */
public class CallTimer {

    private static final String TAG = "TimerUtils";

    /**
     * Receives the formatted time string once per tick on the handler's thread, alongside the
     * CallTimeEvent posted on EventBus.
     */
    interface TimerListener {
        void onTick(String time);
    }

    @Inject
    DataManager dataRepository;
    @Inject
    VoiceCallManager voicePresenter;

    /**
     * Built during construction with the current thread's Looper, so a CallTimer must be created
     * on a thread that has one; the handler keeps only a weak reference back to this timer.
     */
    Handler handler = new TimerHandler(this);
    private static CallTimer instance;

    /**
     * Seconds including time used before this session (initialDuration + elapsedSeconds); the
     * handler compares it with the service duration and uploads send it as the current time.
     */
    private int totalDuration; // 通话时长
    /**
     * Taken from the model's actualDuration at construction and read again in startTimer.
     */
    private int initialDuration; // 通话前的时长

    private Timer timer;
    private Timer keepAliveTimer; //活跃检测
    private TimerTask timerTask;
    private int elapsedSeconds;
    private long startTime;
    /**
     * Makes the timeout warning fire at most once per CallTimer.
     */
    private boolean warned;
    private boolean endPending;
    private CallModel callModel; // 订单相关参数
    private CallMessage callMessage;
    private String channel;
    /**
     * Set by finishOrder; it blocks a second finishOrder and every later uploadTime.
     */
    private boolean ended = false;
    private TimerListener listener;

    public CallTimer(CallModel model) {
        Log.i(TAG, "new TimerUtils");
        start(model);
    }

    /**
     * Resets the counters, records the model's prior duration and channel, sends socket log "37",
     * and only then injects dataRepository and voicePresenter, which stay null until inject
     * returns.
     */
    private void start(CallModel model) {
        elapsedSeconds = 0;
        startTime = 0;
        endPending = false;
        warned = false;
        callModel = model;
        initialDuration = model.getActualDuration();
        callMessage = new CallMessage();
        channel = model.getChannel();
        endPending = false;
        android.util.Log.i(TAG, "Start the time channel: " + model.getChannel() + " timeUsed " + model.getActualDuration());
        SocketUtil.getInstence().sendCallLog("37", model);
        AppApplication.getComponent().inject(this);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Cancelling the ticking timer uploads type "3" before the phone state becomes "0"; socket
     * code "41" goes out only if startKeepAlive had run.
     */
    public void stop() {
        cancelTimers();
        callModel.setPhoneState("0");
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            SocketUtil.getInstence().sendCallChannelKeep(callModel, "41");
        }
        keepAliveTimer = null;
    }

    public void setError(String errorCode) {
        if (callMessage == null) callMessage = new CallMessage();
        callMessage.setError(errorCode);
    }

    /**
     * The type "3" upload happens only when a timer existed, so a second cancelTimers, or one
     * before startTimer, uploads nothing.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            uploadTime("3");
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void startTimer() {
        Log.i("TAG", "start timer");

        // Re-reading actualDuration and resetting startTime makes a repeated startTimer count
        // elapsedSeconds from zero on top of the model's current duration.
        initialDuration = callModel.getActualDuration();
        startTime = System.currentTimeMillis();

        if (timer == null) {
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Elapsed time comes from the wall clock rather than from counting ticks, so a
                // late tick does not drift: startTime plus 61 400 ms gives 61 seconds.
                elapsedSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
                totalDuration = elapsedSeconds + initialDuration;

                // Message 1 makes the handler upload with type "2" on its own thread, at elapsed
                // 300, 600, 900 seconds and so on.
                if (elapsedSeconds != 0 && elapsedSeconds % 300 == 0) {
                    Message msg = Message.obtain(handler, 1);
                    msg.sendToTarget();
                }
                // This save runs on the timer thread, not the handler thread, once every 60
                // elapsed seconds.
                if (elapsedSeconds != 0 && elapsedSeconds % 60 == 0) {
                    saveRecord(false);
                }
                // 本地更新UI
                if (callModel.getServiceDuration() > 0 && !callModel.isBuyer()) {
                    // A seller with a service duration sees a countdown, e.g. service 1800 s and
                    // total 1750 s formats 50 000 ms; buyers and untimed calls see the total
                    // counting up, and arg1 always carries totalDuration for the handler's checks.
                    Message msg = Message.obtain(handler, 2, totalDuration, 0, CCPHelper.fromDuration(callModel.getServiceDuration() * 1000 - totalDuration * 1000));
                    msg.sendToTarget();
                } else {
                    Message msg = Message.obtain(handler, 2, totalDuration, 0, CCPHelper.fromDuration(totalDuration * 1000));
                    msg.sendToTarget();
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * isOver is true only after a successful type "3" upload; the periodic save and a failed final
     * upload both write false.
     */
    private void saveRecord(boolean isOver) {
        if (callMessage == null) callMessage = new CallMessage();
        callModel.setCallDuration("" + elapsedSeconds);
        callMessage.insert(callModel, isOver);
    }

    /**
     * Sends the duration three ways (total including prior time, elapsed plus the model's agora
     * duration, and elapsed alone) together with channel, type, peer uid and audio type.
     */
    private void uploadTime(final String type) {
        if (ended) return;
        android.util.Log.i(TAG, "upload time channel: " + callModel.getChannel() + " type: " + type +
                "timeCurrent:" + totalDuration + ";timeUsed:" + callModel.getActualDuration());
        callModel.setCallDuration("" + elapsedSeconds);
        SocketUtil.getInstence().sendCallLog("15", callModel);
        dataRepository.uploadCallTime("" + totalDuration, "" + (elapsedSeconds + callModel.getAgoraDuration()),
                "" + elapsedSeconds, callModel.getChannel(), type, callModel.getToUid(), callModel.getAudioType())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.i(TAG, "Upload time failure error:" + e.getMessage() + " channel: " + callModel.getChannel());
                        // A failed final upload still saves the record locally, but with isOver
                        // false.
                        if ("3".equals(type)) {
                            saveRecord(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    // 处理各种状态
                    public void handleResponse(JSONObject jsondata) {
                        android.util.Log.i(TAG, "Upload time successful  channel: " + callModel.getChannel());
                        if ("3".equals(type)) { //结束记录
                            saveRecord(true);
                        }
                        // 主动结束
                        if (callModel.isBuyer()) {
                            try {
                                // Only the buyer side honours the server's data.isOver flag; a
                                // response without that field throws inside the try and is only
                                // printed.
                                String isOver = jsondata.getJSONObject("data").getString("isOver");
                                if (NumberUtils.parseBoolean(isOver)) {
                                    finishOrder();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Both the handler's buyer timeout and an upload response can call this, and the ended flag
     * keeps it one-shot; voicePresenter.timeOut runs before the server request, so the local call
     * ends even if uploadOrderEnd fails.
     */
    private void finishOrder() {
        if (callModel == null) return;
        if (ended) return;
        ended = true;
        android.util.Log.i(TAG, "Call after the end of the order channel: " + callModel.getChannel());
        callModel.setCallDuration("" + elapsedSeconds);
        SocketUtil.getInstence().sendCallLog("14", callModel);
        voicePresenter.timeOut();

        dataRepository.uploadOrderEnd("" + totalDuration, "" + (elapsedSeconds + callModel.getAgoraDuration()),
                "" + elapsedSeconds, callModel.getChannel(), callModel.getAudioType())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        endPending = false;
                        android.util.Log.i(TAG, "end of the order failure channel: " + callModel.getChannel());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    // 处理各种状态
                    public void handleResponse(JSONObject jsondata) {
                        android.util.Log.i(TAG, "end of the order successful channel: " + callModel.getChannel());
                        if (callModel.isBuyer()) {
                            BusEvent.UpdateTimeAction action = new BusEvent.UpdateTimeAction("ACTION_CALL_UPDATEORDER");
                            // The order id is the channel text before the first underscore, e.g.
                            // channel "123_456" gives "123".
                            action.setOrderId(callModel.getChannel().split("_")[0]);
                            EventBus.getDefault().post(action);
                        }
                    }
                });
    }

    /**
     * A restart replaces any running keep-alive timer; the first "40" is sent immediately and then
     * every 30 seconds.
     */
    public void startKeepAlive() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
        }
        keepAliveTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SocketUtil.getInstence().sendCallChannelKeep(callModel, "40");
            }
        };
        keepAliveTimer.schedule(task, 0, 30000);
    }


    /**
     * Message 1 triggers a periodic upload; message 2 is the per-second tick, carrying
     * totalDuration in arg1 and the formatted time in obj.
     */
    private static class TimerHandler extends Handler {

        //弱引用
        private WeakReference<CallTimer> ownerRef;

        public TimerHandler(CallTimer timerUtils) {
            this.ownerRef = new WeakReference<>(timerUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallTimer owner = ownerRef.get();
            // Ignores messages once the CallTimer has been garbage-collected.
            if (ownerRef.get() == null) return;
            if (msg.what == 1) {
                owner.uploadTime("2");
            } else if (msg.what == 2) {
                // Buyer-side timeout: with a service duration of 1800 s the order ends when the
                // total reaches 1860 s.
                if (owner.callModel.isBuyer() && msg.arg1 >= owner.callModel.getServiceDuration() + 60) {
                    android.util.Log.d(TAG, "handleMessage: time out");
                    //请求断开
                    owner.finishOrder();
                }
                String time = (String) msg.obj;
                if (owner.listener != null) {
                    owner.listener.onTick(time);
                }
                EventBus.getDefault().post(new CallTimeEvent(time));
                // The warning fires once the total passes the service duration minus 60, e.g. at
                // 1741 s for 1800 s, and warned blocks repeats.
                if (owner.callModel.getServiceDuration() != 0 && msg.arg1 > owner.callModel.getServiceDuration() - 60 && !owner.warned) {
                    android.util.Log.d(TAG, "handleMessage: time out warn");
                    owner.warned = true;
                    owner.voicePresenter.timeOutWarn();
                }
            }
        }
    }
}
