/*
 * Tests chats end to end under Robolectric. A test logs a user in with messagesOf, plays the other
 * side through an ImPeer on the IM server, drives the app's views, and checks both the app's
 * screens and what the peer received. Static helpers open a chat from the message list or by uid,
 * send texts, record a voice clip, and work a message's long-press menu. Others render messages,
 * notifications and view trees as strings for the assertions. CallRulesTest reuses messagesOf.
 * Because messagesOf clears every conversation first, unread counts and list rows start from zero
 * in each test.
 */
package com.app.pinealgland;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.greendao.MessageModel;
import com.app.pinealgland.im.SGIMdatabaseHelper;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.file.SharePref;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chats against the backend stand-in and its IM server, the other side of each chat
 * played by ImPeer: the message list, a single chat, a group chat, the message menu, the free
 * messages and the customer service, and what comes while no chat is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void aConversationThatAPeerStartsShowsInTheListWithItsUnreadCountAndOpeningItReadsIt() throws Exception {
        // The peer's two texts carry a name in ext. The unread total reaching 2 shows both arrived
        // before the list is opened.
        MainActivity main = messagesOf("10001", TestBackend.TOKEN_10001);
        ImPeer peer = ImPeer.login("20001", "im20001");
        peer.text("10001", "你好，在吗？", "{\"name\":\"晚风\"}");
        peer.text("10001", "想聊聊吗", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 2);
        // The rb_im tab shows the message list.
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        MessageListBean row = MsgListManager.getInstance().getMessages().get(0);
        // One row for the peer: the name from ext, the latest text and the unread count 2,
        // mirrored in the tab's badge.
        assertEquals("晚风 想聊聊吗 2", row.getName() + " " + row.getContent() + " " + row.getNumber());
        assertEquals("2", ((TextView) main.findViewById(R.id.msgNumLabel)).getText().toString());

        // Opening the chat shows both messages. Closing it marks them read, so the total falls to
        // 0 and the badge hides.
        SingleChatAcitity chat = openRow(main, 0);
        assertEquals(2, chat.messageFragment.adapter.getCount());
        chat.finish();
        AndroidHost.idle(500);
        assertEquals(0, MsgListManager.getInstance().getUnreadTotal());
        assertEquals(View.GONE, main.findViewById(R.id.msgNumLabel).getVisibility());
    }

    @Test
    public void aChatSendsTextsAPictureAndAVoiceToThePeerAndShowsItsTypingReadReceiptAndRevoke() throws Exception {
        MainActivity main = messagesOf("10001", TestBackend.TOKEN_10001);
        // A text order between 10001 and 20001 lets the user send freely here, unlike the
        // orderless chat in aListenerWithoutAnOrderSendsThreeFreeMessagesThenGetsTheBuyTips.
        TestBackend.give("{\"orders\": [{\"id\": \"o1001\", \"buyUid\": \"10001\", \"sellUid\": \"20001\", \"kind\": \"text\", \"serviceType\": \"1\"}]}");
        final ImPeer peer = ImPeer.login("20001", "im20001");
        String hello = peer.text("10001", "你好，在吗？", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        final SingleChatAcitity chat = openRow(main, 0);
        // The title takes the name from the peer's ext.
        assertEquals("晚风", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "在的");
        send(chat, "最近总是睡不好");
        // A picked picture and a 3000 ms recording follow the two texts. The peer sees the voice
        // with length 3.
        Taps.pick(chat, chat.findViewById(R.id.tv_photo), Taps.image("photo.png"));
        chat.findViewById(R.id.iv_voice).performClick();
        record(chat, 3000);
        // kinds splits into four entries once all four arrived. Splitting on the comma works
        // because none of the sent texts has an ASCII comma.
        TestBackend.until(() -> kinds(peer).split(",").length == 4);
        assertEquals("[TXT 在的, TXT 最近总是睡不好, IMAGE photo.png, VOICE 3]", kinds(peer));
        JSONObject image = received(peer, "IMAGE");
        // The uploaded picture is fetched from its URL and its byte size compared with the picked
        // file. Its ext carries the sender's own display name.
        assertEquals(Files.size(Taps.image("photo.png").toPath()), Files.size(download(image.getString("url")).toPath()));
        assertEquals("林间小鹿", image.getJSONObject("ext").getString("name"));

        // An edit_inputting command turns the title into the typing notice. The peer's read of the
        // first sent text acks it, and the revoke marks the peer's first text with isRevocation 1.
        peer.command("10001", "edit_inputting");
        TestBackend.until(() -> "对方正在输入...".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        final SGMessage sent = message(chat.messageFragment, "在的");
        peer.read("10001", sent.getMsgId());
        TestBackend.until(sent::isAcked);
        peer.revoke("10001", hello);
        TestBackend.until(() -> "1".equals(message(chat.messageFragment, "你好，在吗？").getStringAttribute("isRevocation", "")));
        // 5 rows = the peer's text + two texts + picture + voice. The revoked message stays in the
        // list, only marked.
        assertEquals(5, chat.messageFragment.adapter.getCount());
    }

    @Test
    public void aRevokeOfAMessageDeletedWithItsConversationLeavesNoNoticeInTheChat() throws Exception {
        MainActivity main = messagesOf("10001", TestBackend.TOKEN_10001);
        ImPeer peer = ImPeer.login("20001", "im20001");
        String hello = peer.text("10001", "你好，在吗？", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        // The conversation and its messages are deleted before the revoke comes, so the revoke
        // finds nothing to mark. The unread total returns to 1 only for the new text, and the chat
        // then holds that text alone.
        MsgListManager.getInstance().deleteConversation(ImHelper.getInstance().getConversation("20001", "chat"), true);
        peer.revoke("10001", hello);
        peer.text("10001", "还在吗", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        SingleChatAcitity chat = openRow(main, 0);
        assertEquals(1, chat.messageFragment.adapter.getCount());
        assertEquals("还在吗", ImHelper.getInstance().getMessageDigest(chat.messageFragment.adapter.getItem(0)));
    }

    @Test
    public void aGroupChatShowsItsAnnouncementAndSendsAMentionOfAPickedMemberInItsAttribute() throws Exception {
        MainActivity main = messagesOf("10002", TestBackend.TOKEN_10002);
        final ImPeer peer = ImPeer.login("20003", "im20003");
        // A group text is listed under the group's name, with the sender's name and a colon before
        // the content.
        peer.groupText("g3", "深夜树洞群", "小满", "今晚有人在吗");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        assertEquals("深夜树洞群 小满:今晚有人在吗", MsgListManager.getInstance().getMessages().get(0).getName() + " "
                + MsgListManager.getInstance().getMessages().get(0).getContent());
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        ((ListView) ListenerJobsTest.fragment(main, MessageListFragment.class).getView()).performItemClick(null, 0, 0);
        // The first row opens the group chat, whose announcement bar shows once loaded.
        GroupChatActivity group = (GroupChatActivity) AndroidHost.next(main, 5);
        TestBackend.until(() -> group.findViewById(R.id.ll_group_prompt).isShown());
        assertEquals("本周六晚九点语音分享：如何和失眠相处", ((TextView) group.findViewById(R.id.tv_prompt_content)).getText().toString());

        // Typing @ opens the member picker. The group has one other member.
        group.messageFragment.etContent.append("@");
        Activity members = AndroidHost.next(group, 5);
        ListView names = (ListView) members.findViewById(R.id.lv_members);
        TestBackend.until(() -> names.getCount() == 1);
        names.performItemClick(names.getChildAt(0), 0, 0);
        // The picker's result code and intent are handed to the group by hand with receiveResult.
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, shadowOf(members).getResultCode(),
                shadowOf(members).getResultIntent());
        group.messageFragment.etContent.append("今晚一起听分享吧");
        group.findViewById(R.id.tv_send).performClick();
        TestBackend.until(() -> !peer.fetch().isEmpty() || !peer.received.isEmpty());
        // The sent text starts with the picked name after @. Its ext names the mentioned uid in
        // antanUids, along with the group's name.
        assertEquals("@小满 今晚一起听分享吧", peer.received.get(0).getString("text"));
        assertEquals("20003", peer.received.get(0).getJSONObject("ext").getString("antanUids"));
        assertEquals("深夜树洞群", peer.received.get(0).getJSONObject("ext").getString("groupName"));
        peer.groupText("g3", "深夜树洞群", "小满", "好呀");
        AndroidHost.idle(1000);
        group.finish();
        AndroidHost.idle(500);
        // After the member's reply and leaving the chat, the list holds one row, keyed by the
        // group id.
        List<String> rows = new ArrayList<>();
        for (MessageListBean row : MsgListManager.getInstance().getMessages()) {
            rows.add(row.getUid());
        }
        // the member's message stays in the group's row
        assertEquals("[g3]", rows.toString());
    }

    @Test
    public void anInviteWhoseAnswerFailsOffersItsButtonsAgain() throws Exception {
        MainActivity main = messagesOf("10001", TestBackend.TOKEN_10001);
        ImPeer peer = ImPeer.login("20001", "im20001");
        // startTime is an hour ahead, in epoch seconds, and goes with msgType in the text's ext.
        long start = System.currentTimeMillis() / 1000 + 3600;
        peer.text("10001", "预约倾诉", "{\"name\":\"晚风\",\"msgType\":30001,\"startTime\":\"" + start + "\"}");
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        // The first row of the opened chat's list is the invite with its confirm and cancel
        // buttons.
        View row = ((ListView) openRow(main, 0).findViewById(R.id.lv_content)).getChildAt(0);
        final AtomicBoolean asked = new AtomicBoolean();
        // the answer is no JSON, so the app's reply to the invite fails
        Runnable answering = TestBackend.answer("newUser/auditInvite", request -> {
            asked.set(true);
            return null;
        });
        try {
            row.findViewById(R.id.tv_confirm).performClick();
            TestBackend.until(asked::get);
            AndroidHost.idle(1000);
        } finally {
            answering.run();
        }
        // After the failed reply both buttons are enabled again, so the user can answer anew.
        assertTrue(row.findViewById(R.id.tv_confirm).isEnabled() && row.findViewById(R.id.tv_cancel).isEnabled());
    }

    @Test
    public void theMessageMenuCopiesCollectsRevokesDeletesAndTranslates() throws Exception {
        messagesOf("10001", TestBackend.TOKEN_10001);
        final ImPeer peer = ImPeer.login("20001", "im20001");
        final SingleChatAcitity chat = openChat("20001");
        send(chat, "最近总是睡不好");
        send(chat, "打错了");
        chat.findViewById(R.id.iv_voice).performClick();
        record(chat, 2000);
        TestBackend.until(() -> kinds(peer).split(",").length == 3);
        assertEquals("[TXT 最近总是睡不好, TXT 打错了, VOICE 2]", kinds(peer));

        // Copy puts the text on the clipboard. Collect and its undo each show a toast, and menu()
        // resets toasts beforehand so the latest toast is the action's own.
        menu(chat, "最近总是睡不好", R.id.tv_copy);
        assertEquals("最近总是睡不好", ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        menu(chat, "最近总是睡不好", R.id.tv_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        menu(chat, "最近总是睡不好", R.id.tv_delete_collect);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // A revoke sends the peer a text notice whose ext.msgId is the revoked message's id, and
        // marks the local message with isRevocation 1.
        menu(chat, "打错了", R.id.tv_revoke);
        TestBackend.until(() -> kinds(peer).endsWith("TXT 撤回了一条消息]"));
        assertEquals(message(chat.messageFragment, "打错了").getMsgId(),
                peer.received.get(peer.received.size() - 1).getJSONObject("ext").getString("msgId"));
        assertEquals("1", message(chat.messageFragment, "打错了").getStringAttribute("isRevocation", ""));
        // Converting the voice opens a screen. Finishing it at once leaves a toast that starts
        // with the failure text.
        menu(chat, "[语音]", R.id.tv_translate);
        AndroidHost.next(chat, 5).finish();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("语音转文字失败"));
        // Deleting the voice removes it from the list and the conversation: three sent, one
        // deleted, leaves 2, the revoked text still counted.
        menu(chat, "[语音]", R.id.tv_delete);
        assertNull(message(chat.messageFragment, "[语音]"));
        assertEquals(2, chat.messageFragment.getModel().getConversation().getAllMsgCount());
    }

    @Test
    public void aListenerWithoutAnOrderSendsThreeFreeMessagesThenGetsTheBuyTips() throws Exception {
        messagesOf("10002", TestBackend.TOKEN_10002);
        SingleChatAcitity chat = openChat("20001");
        List<String> left = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Clearing dialogs before each send leaves the latest dialog as the one the fourth
            // send opened.
            ShadowDialog.reset();
            send(chat, "第" + i + "句");
            SGMessage message = message(chat.messageFragment, "第" + i + "句");
            left.add(message == null ? "refused" : message.getStringAttribute("text_number", ""));
        }
        assertEquals("[2, 1, 0, refused]", left.toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下单后即可和倾听者倾诉"));
        // The refusal also disables voice for the chat.
        assertFalse(chat.messageFragment.presenter.isCanSendVoice());
    }

    @Test
    public void theCustomerServiceAnswersAComplaintWithTheTopicsOfItsWords() throws Exception {
        messagesOf("10002", TestBackend.TOKEN_10002);
        SingleChatAcitity chat = openChat("20001");
        // The complaint button opens a form. The first EditText found in its window takes the
        // complaint, and the submit button is tapped by its label.
        chat.findViewById(R.id.iv_complain).performClick();
        Activity complain = AndroidHost.next(chat, 5);
        ((android.widget.EditText) find(complain.getWindow().getDecorView(), android.widget.EditText.class)).setText("我想退款");
        Taps.text(complain.getWindow().getDecorView(), "提交给客服");
        final SingleChatAcitity service = (SingleChatAcitity) AndroidHost.next(complain, 5);
        // The service chat fills with 3 messages. The third is the app's local reply, flagged
        // local_customer_reply 1, whose info lists the matching topic's questions.
        TestBackend.until(() -> service.messageFragment.adapter.getCount() == 3);
        SGMessage answer = service.messageFragment.adapter.getItem(2);
        assertEquals("1", answer.getStringAttribute("local_customer_reply", ""));
        assertTrue(answer.getStringAttribute("info", "").contains("如何申请退款？"));
        // Rendering the third row with the list as parent shows the topic and its questions as
        // TextViews in order, joined by texts() with " | ".
        View row = service.messageFragment.adapter.getView(2, null, (ListView) service.findViewById(R.id.lv_content));
        assertTrue(texts(row).contains("退款问题 | 如何申请退款？ | 退款多久到账？"));
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundIsNotifiedListedMirroredAndRelayed() throws Exception {
        MainActivity main = messagesOf("10001", TestBackend.TOKEN_10001);
        ImPeer peer = ImPeer.login("20001", "im20001");
        // Sending the app home puts it in the background before the message comes, so it is
        // notified with a "title / text" line that notifications() builds.
        AndroidHost.home(main);
        final String id = peer.text("10001", "晚安，早点休息", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> notifications().contains("心理咨询在线 / 晚风: 晚安，早点休息"));
        // Back in front, the row shows the message with one unread. The message is also kept in
        // the local store with its sender and sent over the backend socket addressed to 10001.
        AndroidHost.back(main);
        assertEquals("晚安，早点休息 1", MsgListManager.getInstance().getMessages().get(0).getContent() + " "
                + MsgListManager.getInstance().getMessages().get(0).getNumber());
        TestBackend.until(() -> mirrored(id) != null);
        assertEquals("20001", mirrored(id).getFrom());
        TestBackend.until(() -> relayed(id) != null);
        assertEquals("10001", relayed(id).get("to").getAsString());
    }

    @Test
    public void anotherLoginOfTheAccountAsksToLogInAgain() throws Exception {
        messagesOf("10001", TestBackend.TOKEN_10001);
        // the app listens for the kick-out from a minute after its IM service starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The peer logs in as the user's own IM account. The app shows the other-device dialog,
        // has no IM user left and an empty current_uid.
        ImPeer.login("10001", "im10001");
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号在其他设备登录，是否重新登录"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("", SharePref.getInstance().getString("current_uid"));
    }

    /**
     * The main screen of the user (see ListenerJobsTest.openHome), logged in to the IM server,
     * with no conversation kept on the device from before; the user allows the microphone.
     */
    static MainActivity messagesOf(final String uid, String token, String... given) throws Exception {
        // The microphone is granted before the home opens, so recording later needs no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = ListenerJobsTest.openHome(uid, token, given);
        // Waits for the IM login, for this uid and connected, before touching conversations.
        TestBackend.until(() -> uid.equals(EMClient.getInstance().getCurrentUser()) && EMClient.getInstance().isConnected());
        // Each stored conversation is deleted with its messages (true), then the list and dialogs
        // are cleared, so unread totals and the latest dialog start from nothing.
        for (String conversation : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            ImHelper.getInstance().deleteConversation(conversation, true);
        }
        MsgListManager.getInstance().clearMessages();
        ShadowDialog.reset();
        return main;
    }

    static SingleChatAcitity openRow(MainActivity main, int row) throws Exception {
        ((ListView) ListenerJobsTest.fragment(main, MessageListFragment.class).getView()).performItemClick(null, row, row);
        SingleChatAcitity chat = (SingleChatAcitity) AndroidHost.next(main, 5);
        AndroidHost.idle(500);
        return chat;
    }

    /**
     * The chat with uid, as a listener's card or a notification opens it.
     */
    static SingleChatAcitity openChat(String uid) throws Exception {
        // Empties the value stored under own uid + "_chat_content_" + uid before opening, so
        // nothing an earlier test left there reaches this chat.
        SharePref.getInstance().saveString(com.app.pinealgland.global.Account.Account.getInstance().getUid() + "_chat_content_" + uid, "");
        SingleChatAcitity chat = (SingleChatAcitity) AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), SingleChatAcitity.class)
                .putExtra("uid", uid));
        AndroidHost.idle(500);
        return chat;
    }

    static void send(SingleChatAcitity chat, String text) throws InterruptedException {
        // The send goes through the real button, so the app's send rules (orders, free-message
        // counts) apply. The 500 ms idle lets it settle.
        chat.messageFragment.etContent.setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        AndroidHost.idle(500);
    }

    /**
     * Holds the voice button for the time; the microphone writes the clip (Robolectric's
     * MediaRecorder records nothing).
     */
    static void record(SingleChatAcitity chat, long millis) throws Exception {
        View button = chat.findViewById(R.id.btn_voice);
        // Pressing starts the recorder. The real-time idle is the length of the press, so 3000 ms
        // gives a voice of length 3 in kinds.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        AndroidHost.idle(millis);
        // The recorder is the fragment's private field. Its path is where the clip must exist
        // before release.
        Field recorder = ChatMessageFragment.class.getDeclaredField("audioRecorder");
        recorder.setAccessible(true);
        String clip = ((VoiceRecorder) recorder.get(chat.messageFragment)).getFilePath();
        // A few bytes are written to that path, so a non-empty file is there when the button is
        // released.
        Files.write(new File(clip).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, 0x48});
        // Releasing ends the recording and sends the clip.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AndroidHost.idle(500);
    }

    /**
     * A long press on the message that shows the digest, then the menu's entry.
     */
    static void menu(SingleChatAcitity chat, String digest, int entry) throws InterruptedException {
        SGMessage message = message(chat.messageFragment, digest);
        ListView rows = (ListView) chat.findViewById(R.id.lv_content);
        // The message's index in the adapter's data is its list position. setSelection scrolls it
        // into view, and since a ListView only holds views for visible rows, the child index is
        // that position less the first visible one.
        int position = chat.messageFragment.adapter.getData().indexOf(message);
        rows.setSelection(position);
        AndroidHost.idle(300);
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        // The long press goes to the content view chosen by type: text, voice, otherwise the
        // image.
        row.findViewById(message.isTxtMessage() ? R.id.tv_text : message.isVoiceMessage() ? R.id.tv_voice : R.id.iv_image).performLongClick();
        AndroidHost.idle(500);
        // Toasts are cleared after the long press, so the one an entry shows is the latest the
        // caller reads.
        ShadowToast.reset();
        // The menu is the latest popup window, and the entry is found by id in its content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        AndroidHost.idle(1000);
    }

    static SGMessage message(ChatMessageFragment fragment, String digest) {
        // Matches on the digest the list shows, e.g. "[语音]" for a voice. Returns the first match,
        // or null when none, which tests use to prove a message is gone.
        for (SGMessage message : fragment.adapter.getData()) {
            if (digest.equals(ImHelper.getInstance().getMessageDigest(message))) {
                return message;
            }
        }
        return null;
    }

    /**
     * What the peer received but the typing commands: type and text (or file, or voice length).
     */
    static String kinds(ImPeer peer) throws Exception {
        // Fetches first, so received holds everything delivered so far. The result reads like
        // "[TXT 在的, IMAGE photo.png, VOICE 3]".
        peer.fetch();
        List<String> kinds = new ArrayList<>();
        for (JSONObject message : peer.received) {
            String type = message.optString("type");
            if (!"CMD".equals(type)) {
                kinds.add(type + " " + ("TXT".equals(type) ? message.optString("text")
                        : "IMAGE".equals(type) ? message.optString("fileName") : message.optString("length")));
            }
        }
        return kinds.toString();
    }

    /**
     * Searches only what earlier fetches gathered. It does not fetch itself.
     */
    private static JSONObject received(ImPeer peer, String type) {
        for (JSONObject message : peer.received) {
            if (type.equals(message.optString("type"))) {
                return message;
            }
        }
        return null;
    }

    private static File download(String url) throws Exception {
        File file = File.createTempFile("download", ".png");
        // A plain GET with OkHttp. The body's bytes go to a fresh temp file.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            Files.write(file.toPath(), response.body().bytes());
        }
        return file;
    }

    static String notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder shown = new StringBuilder();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Each notification adds "title / text; ", so tests check the whole string with
            // contains.
            shown.append(shadowOf(notification).getContentTitle()).append(" / ").append(shadowOf(notification).getContentText()).append("; ");
        }
        return shown.toString();
    }

    private static MessageModel mirrored(String msgId) {
        // Looks the message up by id in the app's local store. Null until it is saved, hence the
        // polling caller.
        return SGIMdatabaseHelper.getMessage(msgId);
    }

    private static JsonObject relayed(String msgId) {
        // Scans every packet the backend socket received for the one whose id is the message id.
        // Null if none has come yet.
        for (JsonObject packet : TestBackend.socket().packets()) {
            if (packet.has("id") && msgId.equals(packet.get("id").getAsString())) {
                return packet;
            }
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Pre-order walk: a TextView's text, then its children's. Three TextViews a, b, c give "a
        // | b | c | ".
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first, parent before children. Returns the first match, or null when the tree has
        // none.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
