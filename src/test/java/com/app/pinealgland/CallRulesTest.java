/*
 * Drives the app's call flow under Robolectric with RxJava's computation scheduler rerouted onto
 * one TestScheduler. Tests move call time by whole seconds through advance(), and learn which
 * timeouts the app armed from the timers set. dial() installs that hook and starts a voice call,
 * the incoming-call test installs it itself, and realClock() removes it after each test. Other
 * tests read the call timer's shown times and call events through the Times subscriber on
 * EventBus, and check the factories that pick the audio engine and the signalling from a
 * CallModel.
 */
package com.app.pinealgland;

import android.app.Activity;

import com.app.pinealgland.agoranative.AgoraRtcManager;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.popup.CallTimer;
import com.app.pinealgland.ui.songYu.call.audio.AgoraAudio;
import com.app.pinealgland.ui.songYu.call.audio.AudioFactroyManager;
import com.app.pinealgland.ui.songYu.call.audio.YoumeAudio;
import com.app.pinealgland.ui.songYu.call.communication.HxSignaling;
import com.app.pinealgland.ui.songYu.call.communication.SigFactroyManager;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.base.pinealagland.util.Const;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subscriptions.Subscriptions;

import static com.app.pinealgland.CallJobsTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the calls rest on: the states' transitions and time-outs (the timers run on a test
 * clock), the call timer's billing, and the choice of media engine and signalling.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {
    /**
     * Virtual time: actions scheduled on it run only when advance() moves it, so a 45 s timeout
     * costs no real time. Its queue is unguarded, so every access below holds its monitor.
     */
    private final TestScheduler clock = new TestScheduler();
    /** The lengths (s) of the timers that the app has set on the test clock. */
    private final Set<Long> timers = ConcurrentHashMap.newKeySet();
    /** The test clock as the app's threads reach it: one at a time, as the test advances it. */
    private final Scheduler appClock = new Scheduler() {
        // Each worker the app asks for is cut from the shared test clock, so all the app's timers
        // share one virtual time. Creating it under the lock keeps it from racing a concurrent
        // advance.
        @Override
        public Worker createWorker() {
            final Worker worker;
            synchronized (clock) {
                worker = clock.createWorker();
            }
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    // An immediate action goes through the delayed path with 0, so it is recorded
                    // as a 0 s timer and, like any TestScheduler action, runs only at the next
                    // advance.
                    return schedule(action, 0, TimeUnit.MILLISECONDS);
                }

                @Override
                public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                    // toSeconds truncates: 45000 ms records 45 and 1500 ms records 1. Tests wait
                    // on timers.contains(n) to know the app has armed an n-second timer before
                    // they advance.
                    timers.add(unit.toSeconds(delayTime));
                    synchronized (clock) {
                        Subscription scheduled = worker.schedule(action, delayTime, unit);
                        // The cancel handed to the app also takes the lock, since the app may
                        // cancel a timer from its own thread while the test advances the clock.
                        return Subscriptions.create(() -> {
                            synchronized (clock) {
                                scheduled.unsubscribe();
                            }
                        });
                    }
                }

                @Override
                public void unsubscribe() {
                    synchronized (clock) {
                        worker.unsubscribe();
                    }
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }

                @Override
                public long now() {
                    return worker.now();
                }
            };
        }

        @Override
        public long now() {
            return clock.now();
        }
    };

    @After
    public void realClock() {
        // dial() and the incoming-call test install the computation hook. Resetting it keeps the
        // next test's app off this test's clock, which nothing would advance.
        RxJavaHooks.reset();
    }

    @Test
    public void dialingOutWithoutAnOrderStopsWithTheServersMessageAndWithOneResendsTheInviteAt20sAndGivesUpAt45s() throws Exception {
        // Chat 20003 has no order: the tap leaves the call idle, shows the server's message and
        // finishes the screen it opened.
        SingleChatAcitity chat = CallJobsTest.callChat("20003");
        Activity none = CallJobsTest.tapCall(chat, R.id.btn_voice_call);
        TestBackend.until(() -> "您还没有下单，请先下单".equals(ShadowToast.getTextOfLatestToast())
                && calls().getStateValue() == SGCall_State.STATE_IDLE && none.isFinishing());

        // With an order the call dials out and arms its 45 s timer (see dial). The peer's IM login
        // lets the test read what the call sends.
        Activity screen = dial(CallJobsTest.callChat("20002"));
        ImPeer peer = ImPeer.login("20002", "im20002");
        CallJobsTest.command(peer, "telephone_invite");
        // At 20 s on the test clock the app shows its tip and resends the invite, this time as a
        // text message that the peer finds in received.
        advance(20);
        TestBackend.until(() -> "对方手机可能不在身边，建议稍后再次尝试".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.until(() -> {
            peer.fetch();
            return text(peer.received, Const.SPECIAL_WORD_INVITE_CALL);
        });
        assertEquals(SGCall_State.STATE_DIAL_OUT, calls().getStateValue());
        // 20 + 25 = 45 s since dialling, the length of the timer dial() waited for, so the call
        // gives up and its screen finishes.
        advance(25);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE && screen.isFinishing());
    }

    @Test
    public void aRefusalWhileDialingKeepsTheBuyerInTheBusyStateFor15s() throws Exception {
        dial(CallJobsTest.callChat("20002"));
        ImPeer peer = ImPeer.login("20002", "im20002");
        // The invite's ext carries channelAndKey. The part before its last underscore names the
        // channel that the refusal (close with "1") refers to.
        String channel = CallJobsTest.command(peer, "telephone_invite").getJSONObject("ext").getString("channelAndKey");
        CallJobsTest.close(peer, "10001", channel.substring(0, channel.lastIndexOf('_')), "1");
        // The busy toast comes with a 15 s timer. After 14 s the state must still be dial-out, and
        // one more second must end it, which pins the length to exactly 15 s.
        TestBackend.until(() -> "对方忙碌中，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()) && timers.contains(15L));
        advance(14);
        assertEquals(SGCall_State.STATE_DIAL_OUT, calls().getStateValue());
        advance(1);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE);
    }

    @Test
    public void aTextInviteRingsUntil20sUnansweredAndARefusalTellsTheInviter() throws Exception {
        // An incoming call cannot go through dial(), so the test logs in, gives the orders, clears
        // the call state and installs the test clock itself.
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        TestBackend.give(CallJobsTest.CALL_ORDERS);
        CallJobsTest.resetCalls();
        RxJavaHooks.setOnComputationScheduler(scheduler -> appClock);
        ImPeer peer = ImPeer.login("20002", "im20002");
        // The current time in the channel keeps it distinct from any channel of an earlier run.
        String first = "o2001_" + System.currentTimeMillis();
        // The order query from the peer's side supplies toAgoraKey and the order info that the
        // invite must carry for this user.
        JSONObject order = CallJobsTest.post("newOrder/getOrderInfoV2", "orderId", "o2001", "uid", "20002", "toUid", "10001",
                "channel", first).getJSONObject("data");
        // The invite is a text message whose em_apns_ext is itself a JSON string holding the
        // caller, channel, key and order.
        peer.text("10001", Const.SPECIAL_WORD_INVITE_CALL, new JSONObject().put("em_apns_ext", new JSONObject().put("uid", "20002")
                .put("username", "老周").put("channel", first).put("agoraDynamicKey", order.getString("toAgoraKey"))
                .put("extra", order.getJSONObject("orderInfo").toString()).toString()).toString());
        // The ringing call arms a 20 s timer. Once it expires the call idles and the peer's close
        // command names the same channel.
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_DIAL_IN && timers.contains(20L));
        advance(20);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE);
        assertEquals(first, CallJobsTest.command(peer, "closeAgoraCallInView").getJSONObject("ext").getString("close"));

        // A second invite, refused with clickHangUp, must close its own channel, not the first.
        String second = CallJobsTest.invite(peer, "10001", "o2001");
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_DIAL_IN);
        calls().clickHangUp();
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE);
        assertEquals(second, CallJobsTest.command(peer, "closeAgoraCallInView").getJSONObject("ext").getString("close"));
    }

    @Test
    public void aCallOutlivesAPeerThatReturnsWithin20sButEndsWhenAReconnectFailsFor10s() throws Exception {
        dial(CallJobsTest.callChat("20002"));
        // Joining moves dial-out to calling.
        AgoraRtcManager.getInstance().onUserJoined(20002);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_CALLING);
        // The peer drops, returns after 19 s, and 5 s more pass: 24 s past the drop, beyond 20 s,
        // yet the call stays calling, so the rejoin has cancelled the drop's timer. The real-time
        // idles let the main looper handle each callback before the clock moves.
        AgoraRtcManager.getInstance().onUserOffline(20002);
        AndroidHost.idle(200);
        advance(19);
        AgoraRtcManager.getInstance().onUserJoined(20002);
        AndroidHost.idle(500);
        advance(5);
        assertEquals(SGCall_State.STATE_CALLING, calls().getStateValue());

        // A lost connection arms a 10 s timer, and the call ends when it runs out.
        AgoraRtcManager.getInstance().onConnectionLost();
        TestBackend.until(() -> timers.contains(10L));
        advance(10);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE);
    }

    @Test
    public void theTimerCountsTheBuyersTimeUpTheSellersDownAndEndsTheOrderAMinutePastItsLength() throws Exception {
        SingleChatAcitity chat = CallJobsTest.callChat("20002");
        Times times = new Times();
        EventBus.getDefault().register(times);
        // Seller's side: 30 as service length and 300 as time used. 30 × 60 − 300 = 1500 s, shown
        // 25:00, so 24:59 is the count one second in, going down.
        CallModel seller = new CallModel(false, "20002", "老周", "o2001", "0");
        seller.setBuy_uid("20002");
        seller.setServiceDuration("30");
        seller.setActualDuration("300");
        CallTimer timer = new CallTimer(seller);
        timer.startTimer();
        TestBackend.until(() -> times.shown.contains("24:59"));
        timer.stop();

        // 1859 s is 30:59. The buyer's 31:00 is 1860 s = 30 × 60 + 60, one minute past the length,
        // and the call must then be idle.
        CallJobsTest.post("agoraDurationV2/updateDur", "orderId", "o2001", "duration", "1859", "agoraDur", "1859");
        dial(chat);
        AgoraRtcManager.getInstance().onUserJoined(20002);
        TestBackend.until(() -> times.shown.contains("31:00") && calls().getStateValue() == SGCall_State.STATE_IDLE);
        // The test then waits until the order query from the buyer's side returns code 2000.
        TestBackend.until(() -> CallJobsTest.post("newOrder/getOrderInfoV2", "orderId", "o2001", "uid", "10001", "toUid", "20002",
                "channel", "c").getInt("code") == 2000);
        EventBus.getDefault().unregister(times);
    }

    @Test
    public void theEngineIsChosenByTheOrdersEngineTypeAndSignallingFallsBackToTheImWithoutAgorasSignalling() throws Exception {
        CallJobsTest.callChat("20002");
        CallModel model = new CallModel(true, "20002", "老周", "o2001", "0");
        // The model's default audio type picks one engine class and "1" the other. isSignalling
        // "1" selects SIGTYPE_BYAGORA, whose factory instance is still HxSignaling, and "0"
        // selects SIGTYPE_BYHX.
        assertTrue(AudioFactroyManager.getInstance(model) instanceof AgoraAudio);
        model.setAudioType("1");
        assertTrue(AudioFactroyManager.getInstance(model) instanceof YoumeAudio);
        model.setIsSignalling("1");
        assertEquals(SigFactroyManager.SIGTYPE_BYAGORA, model.getSigType());
        assertTrue(SigFactroyManager.getInstance(model.getSigType()) instanceof HxSignaling);
        model.setIsSignalling("0");
        assertEquals(SigFactroyManager.SIGTYPE_BYHX, model.getSigType());

        Times times = new Times();
        EventBus.getDefault().register(times);
        // Deleting the engine's native library from the app's lib folder makes the next engine
        // creation fail. It must post exactly one CallEvent, whose type is checked.
        new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib/libagora-rtc-sdk-jni.so").delete();
        model.setAudioType("0");
        AudioFactroyManager.getInstance(model);
        assertEquals("[agora_init_failed]", times.events.toString());
        EventBus.getDefault().unregister(times);
    }

    /**
     * A voice call dialled on the chat's order from its phone page (the timers on the test clock):
     * answers the call screen.
     */
    private Activity dial(SingleChatAcitity chat) throws Exception {
        RxJavaHooks.setOnComputationScheduler(scheduler -> appClock);
        Activity screen = CallJobsTest.tapCall(chat, R.id.btn_voice_call);
        // The channel is set and the 45 s dial-out timer armed, so any advance from here counts
        // from the dial.
        TestBackend.until(() -> AgoraRtcManager.getInstance().getChannel() != null && timers.contains(45L));
        return screen;
    }

    private void advance(int seconds) throws InterruptedException {
        // Advancing under the lock keeps app threads from adding or cancelling timers while due
        // actions fire. The 200 ms real idle then lets the main looper run what those actions
        // posted.
        synchronized (clock) {
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        }
        AndroidHost.idle(200);
    }

    /**
     * True only for a TXT message whose text equals the given one exactly. CMD and other types
     * never match.
     */
    private static boolean text(List<JSONObject> messages, String text) {
        for (JSONObject message : messages) {
            if ("TXT".equals(message.optString("type")) && text.equals(message.optString("text"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * What the call posts: the times shown and the call events.
     */
    public static class Times {
        /**
         * shown keeps each CallTimeEvent's time string and events each CallEvent's type, both in
         * arrival order.
         */
        final List<String> shown = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onTime(CallTimeEvent event) {
            shown.add(event.getTime());
        }

        @Subscribe
        public void onCall(CallEvent event) {
            events.add(event.getType());
        }
    }
}
