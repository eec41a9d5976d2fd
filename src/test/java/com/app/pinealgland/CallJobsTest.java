/*
 * Robolectric tests of voice and video calls between account 10001 and peer 20002 from their chat,
 * following VoiceCallManager's state from dialling or ringing through calling to idle. The peer's
 * side is played by ImPeer, which sends and fetches CMD messages through the IM server, and by
 * calling AgoraRtcManager's engine callbacks such as onUserJoined directly. Each test begins with
 * callChat or resetCalls, which give the backend CALL_ORDERS and null the call singletons so they
 * are built afresh. Cross-thread results are awaited with TestBackend.until, and a call screen is
 * read through the direct children of its root view with button and text.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.pinealgland.agoranative.AgoraRtcManager;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.agoranative.CallEventDispatcher;
import com.app.pinealgland.fragment.NewChatPhoneFragment2;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calls in the chat of 10001 with 老周 (20002), who sold it (as each test gives it) a
 * call order of 30 minutes with 5 used: the other side is played by ImPeer (signalling through the IM server) and by the
 * engine's callbacks of AgoraRtcManager (the peer joining the media channel).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    @Test
    public void aVoiceCallDialledFromTheChatRunsWhenThePeerJoinsAndItsTimeIsOnTheOrderAfterTheHangUp() throws Exception {
        // Opens the chat with the call orders given and the call singletons reset.
        SingleChatAcitity chat = callChat("20002");
        ImPeer peer = ImPeer.login("20002", "im20002");
        // The order the chat offers for calls, whose id must begin the invite's channel.
        String order = chat.presenter.getChatBean().getOrder().getCallOrder().getId();
        Activity screen = tapCall(chat, R.id.btn_voice_call);
        assertEquals(SGCall_State.STATE_DIAL_OUT, calls().getStateValue());
        // Waits until the invite reaches the peer over the IM server.
        JSONObject invite = command(peer, "telephone_invite");
        assertTrue(invite.getJSONObject("ext").getString("channelAndKey").startsWith(order + "_"));

        // Plays the peer joining the media channel, which moves the call from dialling to calling.
        AgoraRtcManager.getInstance().onUserJoined(20002);
        // The order has 300 seconds used, so the timer starts at 05:00; matching 05:02 to 05:09
        // needs at least two seconds of running call.
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_CALLING && text(screen).matches(".*05:0[2-9].*"));
        hangUp(screen);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE && screen.isFinishing());
        // channelAndKey is order, time and key joined by "_", so its second segment is the
        // channel's time; the close command must name the same channel.
        assertEquals(invite.getJSONObject("ext").getString("channelAndKey").split("_")[1],
                command(peer, "closeAgoraCallInView").getJSONObject("ext").getString("close").split("_")[1]);
        // The backend's actual duration must reach 302: the 300 seconds used before plus the two
        // the timer showed.
        TestBackend.until(() -> post("newOrder/getOrderInfoV2", "orderId", order, "uid", "10001", "toUid", "20002", "channel", "c")
                .getJSONObject("data").getJSONObject("orderInfo").getInt("actualDuration") >= 302);
    }

    @Test
    public void anInviteRingsIsAnsweredRefusesASecondInviteWhileBusyAndEndsWhenThePeerHangsUp() throws Exception {
        // The main screen logged in as 10001, on which the incoming call screen will open.
        Activity main = ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        TestBackend.give(CALL_ORDERS);
        resetCalls();
        ImPeer peer = ImPeer.login("20002", "im20002");
        // The peer invites on order o2001 and the channel it used is kept to compare with the
        // engine's.
        String channel = invite(peer, "10001", "o2001");
        Activity screen = AndroidHost.next(main, 5);
        assertEquals(SGCall_State.STATE_DIAL_IN, calls().getStateValue());
        // While ringing, the screen's only non-empty text is the caller's name.
        assertEquals("老周", text(screen));
        assertEquals(View.VISIBLE, button(screen, "接听").getVisibility());

        button(screen, "接听").performClick();
        AgoraRtcManager.getInstance().onUserJoined(20002);
        // At least one second of call past the 05:00 the order starts from.
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_CALLING && text(screen).matches(".*05:0[1-9].*"));
        assertEquals(channel, AgoraRtcManager.getInstance().getChannel());
        // A second invite on the video order while the call runs; the app must answer with a close
        // command naming that second channel and stay in the call.
        String second = invite(peer, "10001", "o2002");
        assertEquals(second, command(peer, "closeAgoraCallInView").getJSONObject("ext").getString("close"));
        assertEquals(SGCall_State.STATE_CALLING, calls().getStateValue());

        // An empty refuse value ends the running call instead of refusing it.
        close(peer, "10001", channel, "");
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE && screen.isFinishing());
        // After the peer hangs up the engine has left the channel.
        assertEquals(null, AgoraRtcManager.getInstance().getChannel());
    }

    @Test
    public void inAVoiceCallTheChangedVoiceTheSpeakerAndTheEnginesNetworkEventsShow() throws Exception {
        SingleChatAcitity chat = callChat("20002");
        // The low voice choice is tapped before the voice call button, so the call starts with it.
        Activity screen = tapCall(chat, R.id.rb_voice_low, R.id.btn_voice_call);
        AgoraRtcManager.getInstance().onUserJoined(20002);
        TestBackend.until(() -> button(screen, "免提").getVisibility() == View.VISIBLE);
        // The low voice sets the engine pitch to exactly 0.88.
        assertEquals(0.88, AgoraRtcManager.getInstance().getVoicePitch(), 0);
        button(screen, "免提").performClick();
        assertTrue(AgoraRtcManager.getInstance().isHandsFree());

        // Each engine callback below must show on the screen or as a toast; the waits run in
        // order, so each checks the text that callback brings.
        AgoraRtcManager.getInstance().onConnectionInterrupted();
        TestBackend.until(() -> text(screen).contains("通话中断，正在重新连接"));
        AgoraRtcManager.getInstance().onRejoinChannelSuccess();
        TestBackend.until(() -> text(screen).contains("正常通话中"));
        // Network quality values 5 and 1 must bring the poor-connection toast.
        AgoraRtcManager.getInstance().onNetworkQuality(5, 1);
        TestBackend.until(() -> "通话连接不佳,建议使用专线拨打".equals(ShadowToast.getTextOfLatestToast()));
        AgoraRtcManager.getInstance().onUserOffline(20002);
        TestBackend.until(() -> "对方退出了通话，正在重新连接".equals(ShadowToast.getTextOfLatestToast()));
        hangUp(screen);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE);
    }

    @Test
    public void inAVideoCallOwnVideoIsMutedForThePeerAndThePeersMuteCoversItsPicture() throws Exception {
        SingleChatAcitity chat = callChat("20002");
        ImPeer peer = ImPeer.login("20002", "im20002");
        Activity screen = tapCall(chat, R.id.btn_video_call);
        // The hang-up panel shows while the video call is still dialling.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llHandup).getVisibility());
        AgoraRtcManager.getInstance().onUserJoined(20002);
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_CALLING);
        AndroidHost.idle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_layout).getVisibility());

        // Muting own video must mute it in the engine and tell the peer with close "1".
        screen.findViewById(R.id.videoPingbi).performClick();
        AndroidHost.idle(300);
        assertTrue(AgoraRtcManager.getInstance().isLocalVideoMuted());
        assertEquals("1", command(peer, "closeOneToOneVideo").getJSONObject("ext").getString("close"));
        // The peer mutes too, which must cover its picture with the mute layout.
        peer.command("10001", "closeOneToOneVideo", "{\"close\":\"1\"}");
        TestBackend.until(() -> screen.findViewById(R.id.layout_pingbi).getVisibility() == View.VISIBLE);
        // Hanging up a running video call asks for confirmation; its positive button ends the
        // call.
        screen.findViewById(R.id.videoGuaduan).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.until(() -> calls().getStateValue() == SGCall_State.STATE_IDLE && screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers (the start uses them too)

    /**
     * The call order (30 minutes, 5 used) and the video order (15 minutes) that 10001 bought of 老周.
     */
    static final String CALL_ORDERS = "{\"orders\": [{\"id\": \"o2001\", \"buyUid\": \"10001\", \"sellUid\": \"20002\", \"kind\": \"call\","
            + " \"serviceType\": \"2\", \"serviceDuration\": 30, \"used\": 300}, {\"id\": \"o2002\", \"buyUid\": \"10001\", \"sellUid\": \"20002\","
            + " \"kind\": \"video\", \"serviceType\": \"3\", \"serviceDuration\": 15}]}";

    /**
     * The chat of 10001 with uid, the call engine's library installed and the call singletons of
     * an earlier run dropped.
     */
    static SingleChatAcitity callChat(String uid) throws Exception {
        // Logs 10001 in to the messages screen before the orders are given and the chat opens.
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        TestBackend.give(CALL_ORDERS);
        resetCalls();
        return ChatJobsTest.openChat(uid);
    }

    /**
     * The app as installed with the media engine's library (which it loads by name) and no call
     * singletons of an earlier run (they hold the graph they were built with).
     */
    static void resetCalls() throws Exception {
        // An empty file at the app's library path, which is enough for the load by name to find
        // it.
        File lib = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib/libagora-rtc-sdk-jni.so");
        lib.getParentFile().mkdirs();
        lib.createNewFile();
        // Each class keeps its singleton in a static field named "instance"; a renamed field makes
        // getDeclaredField throw and every call test fail.
        for (Class<?> type : new Class<?>[]{CallEventDispatcher.class, AgoraRtcManager.class, AgoraSignalManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Clears the shadow's dialogs so getLatestDialog only sees those of this test.
        ShadowDialog.reset();
    }

    /**
     * Taps the chat's phone icon, then on the phone page each view of ids (a voice changer's
     * choice, then the voice or video call): answers the call screen that opens.
     */
    static Activity tapCall(SingleChatAcitity chat, int... ids) throws InterruptedException {
        chat.findViewById(R.id.iv_phone).performClick();
        // The phone page is the NewChatPhoneFragment2 the icon shows; its views are tapped in the
        // order given, so a voice choice must come before the call button.
        View page = ListenerJobsTest.fragment(chat, NewChatPhoneFragment2.class).getView();
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
        // The call screen is the next activity started from the chat.
        return AndroidHost.next(chat, 5);
    }

    static VoiceCallManager calls() {
        // Read through the application component each time, so it follows the graph the app holds
        // after resetCalls.
        return AppApplication.getComponent().voiceCall();
    }

    /**
     * Waits for the CMD action to reach the peer and answers it.
     */
    static JSONObject command(ImPeer peer, String action) throws Exception {
        // A one-slot array lets the lambda keep the match; once set, later polls return true
        // without fetching again.
        JSONObject[] found = new JSONObject[1];
        TestBackend.until(() -> {
            if (found[0] != null) {
                return true;
            }
            // Fetches new messages before each scan, so the wait covers messages still on their
            // way.
            peer.fetch();
            for (JSONObject message : peer.received) {
                if ("CMD".equals(message.optString("type")) && action.equals(message.optString("action"))) {
                    found[0] = message;
                    // The match is removed so a later wait for the same action finds a newer
                    // message; returning at once ends the loop before the iterator is used again.
                    peer.received.remove(message);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The peer's side calls: its app gets the order's info from the server and sends the invite
     * (the CMD telephone_invite: channel and the receiver's media key, the order). Answers the
     * channel.
     */
    static String invite(ImPeer peer, String to, String order) throws Exception {
        // The channel is the order id and the current time, e.g. "o2001_" followed by the
        // milliseconds.
        String channel = order + "_" + System.currentTimeMillis();
        JSONObject data = post("newOrder/getOrderInfoV2", "orderId", order, "uid", peer.uid, "toUid", to, "channel", channel)
                .getJSONObject("data");
        // channelAndKey is the channel plus "_" and the media key the backend gives for the
        // receiver, so its first two segments are the channel itself.
        peer.command(to, "telephone_invite", new JSONObject().put("channelAndKey", channel + "_" + data.getString("toAgoraKey"))
                .put("toUid", to).put("uid", peer.uid).put("orderInfo", data.getJSONObject("orderInfo").toString()).toString());
        return channel;
    }

    /**
     * The peer ends (or refuses, "1") the call on channel, as its app does.
     */
    static void close(ImPeer peer, String to, String channel, String refuse) throws Exception {
        peer.command(to, "closeAgoraCallInView", new JSONObject().put("close", channel).put("isRefuse", refuse).toString());
    }

    /**
     * Taps the call screen's hang-up button and confirms a running call's dialog.
     */
    static void hangUp(Activity screen) throws Exception {
        // The state is read before the tap because the tap changes it; only a call already running
        // asks to confirm.
        int state = calls().getStateValue();
        button(screen, "挂断").performClick();
        AndroidHost.idle(300);
        if (state == SGCall_State.STATE_CALLING) {
            TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    static Button button(Activity screen, String label) {
        // Only direct children of the content view's first child are searched; a button nested
        // deeper is not found and fails with an AssertionError.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Joins the non-empty TextViews that are not buttons, with " | " between them; for example,
     * views "A" and "B" give "A | B", and a screen with none gives "".
     */
    static String text(Activity screen) {
        StringBuilder texts = new StringBuilder();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && !(child instanceof Button) && ((TextView) child).length() > 0) {
                texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) child).getText());
            }
        }
        return texts.toString();
    }

    /**
     * A request to the backend as the app sends it, by name and value.
     */
    static JSONObject post(String path, String... params) throws Exception {
        // params alternate name and value, so the array must have an even length or the last name
        // indexes past its end.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // NetworkBase.getHost() puts the request on the same backend the app talks to.
        Request request = new Request.Builder().url(NetworkBase.getHost() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
