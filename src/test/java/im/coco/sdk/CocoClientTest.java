/*
 * Exercises the im.coco.sdk messaging client against a local IM server started on a free port and
 * loaded with users from a properties file. Server, account and received-message queue are static
 * and set up once in the first @Before; every later @Before only logs 1001 in again when the
 * status is not 2, since some tests disconnect or log in with a wrong token. Pushed messages reach
 * the test through a filter that queues them, and request results through BlockingCallback. The
 * tests cover chat history, unread lists, compressed packets, request timeouts and refused logins.
 */
package im.coco.sdk;

import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import cocoserver.CocoServer;
import im.coco.sdk.client.CocoClient;
import im.coco.sdk.example.BlockingCallback;
import im.coco.sdk.example.ExampleAccount;
import im.coco.sdk.message.CallbackParams;
import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;
import im.coco.sdk.message.TextMessage;
import im.coco.sdk.talk.TalkInfo;
import unnamed.ConnectEntity;
import unnamed.PacketBuilder;
import unnamed.RpcCallback;
import unnamed.RpcManager2;
import unnamed.RpcResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The im.coco.sdk client against the IM server stand-in. The library keeps one client
 * per process, so every test shares the one that the first test initialises, logged in as 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class CocoClientTest {
    private static CocoServer server;
    private static ExampleAccount account;
    /**
     * Filled by the message filter from the client's own threads and drained by the tests with
     * timed polls.
     */
    private static final BlockingQueue<CocoMessage> received = new LinkedBlockingQueue<>();

    @Before
    public void loggedInAs1001() throws Exception {
        if (server == null) {
            // Port 0 lets the server pick a free port; logins then use server.getPort().
            server = new CocoServer(0, CocoServer.loadUsers("stubs/server/coco-users.properties"));
            server.start();
            account = ExampleAccount.init(RuntimeEnvironment.getApplication());
            CocoClient.getMessenger().addMessageFilter(new MessageHandler() {
                @Override
                public void onRequest(int resultCode, String message, CocoMessage msg, int sessionId) {
                }

                @Override
                public void onMessage(CocoMessage msg) {
                    received.add(msg);
                }
            });
        }
        // Status 2 is taken as logged in; any other status, after a disconnect or a refused login,
        // triggers a fresh login.
        if (account.getLoginStatus() != 2) {
            assertTrue(account.login(server.getPort(), "1001", "a1001"));
        }
    }

    private static int send(String to, String text) throws InterruptedException {
        TextMessage message = new TextMessage();
        message.setCategory(CocoMessage.Category.USER);
        message.setTyped(CocoMessage.Typed.CHAT);
        message.setSenderId("1001");
        message.setReceiverId(to);
        message.setMessageData(text);
        BlockingCallback<Integer> sent = new BlockingCallback<>();
        CocoClient.getMessenger().sendMessage(message, true, sent);
        assertEquals(0, sent.await().code);
        // Returns the Integer the send callback delivered, only after code 0; the first chat to
        // 1002 yields 1.
        return sent.result;
    }

    private static List<CocoMessage> history(String peer) throws InterruptedException {
        BlockingCallback<ArrayList<CocoMessage>> history = new BlockingCallback<>();
        CocoClient.getMessenger().queryMessages("1001", CocoMessage.Category.USER, CocoMessage.Typed.CHAT, peer, 0, 20, history);
        assertEquals(0, history.await().code);
        return history.result;
    }

    private static Map<String, String> text(String text) {
        Map<String, String> content = new HashMap<>();
        content.put("type", "txt");
        content.put("data", text);
        // The content of a pushed text message: type txt, the text as data, and a fixed JSON
        // extra.
        content.put("extra", "{\"t\":0,\"v\":1}");
        return content;
    }

    @Test
    public void chatWithAnotherUserReachesHistoryUnreadAndConversationList() throws Exception {
        // 1 is asserted as the send result of this first message to 1002.
        assertEquals(1, send("1002", "hi 1002"));

        // 1002 answers twice (one after the other: pushes are handled on a pool, in no fixed
        // order); each push is confirmed and fills the conversation list
        for (String answer : new String[]{"hi 1001", "how are you?"}) {
            server.chat("1002", "1001", "chat", text(answer));
            // Waiting for each push before the next keeps their order, which the history check
            // below relies on.
            CocoMessage message = received.poll(20, TimeUnit.SECONDS);
            assertEquals("1002", message.getSenderId());
            assertTrue(message.isIOInput());
            assertTrue(message instanceof TextMessage);
            assertEquals(answer, message.getMessageData());
        }

        List<CocoMessage> history = history("1002");
        // Three entries: the outgoing message first, then the two answers.
        assertEquals(3, history.size());
        assertFalse(history.get(0).isIOInput());
        assertEquals("hi 1002", history.get(0).getMessageData());
        assertTrue(history.get(2).isIOInput());

        BlockingCallback<ArrayList<CallbackParams.MessageUnread>> unread = new BlockingCallback<>();
        CocoClient.getMessenger().getUnreadMessages(CocoMessage.Category.ALL, unread);
        // Empty because each push was confirmed on arrival, even though the conversation below
        // still counts it as unread.
        assertEquals(Collections.emptyList(), unread.await().result);

        TalkInfo talk = null;
        // The conversation list fills asynchronously; it is polled up to 100 times at 50 ms until
        // 1002's entry shows the last answer.
        for (int i = 0; i < 100 && (talk == null || !"how are you?".equals(talk.getBriefly())); i++) {
            Thread.sleep(50);
            for (TalkInfo each : CocoClient.getTalkProcessor().findTalkList(TalkInfo.GROUP_DEFAULT, 20, Long.MAX_VALUE)) {
                if ("1002".equals(each.getTargetId())) {
                    talk = each;
                }
            }
        }
        assertNotNull(talk);
        assertEquals("how are you?", talk.getBriefly());
        assertTrue(talk.getUnread() > 0);
    }

    @Test
    public void unreadListsWhatArrivedWhileAwayUntilItIsRead() throws Exception {
        // Disconnecting lets the server hold the message from 1003 until the login that follows.
        CocoClient.getServer().disconnect();
        server.chat("1003", "1001", "chat", text("while you were away"));
        assertTrue(account.login(server.getPort(), "1001", "a1001"));

        BlockingCallback<ArrayList<CallbackParams.MessageUnread>> unread = new BlockingCallback<>();
        CocoClient.getMessenger().getUnreadMessages(CocoMessage.Category.ALL, unread);
        assertEquals(1, unread.await().result.size());
        CallbackParams.MessageUnread away = unread.result.get(0);
        assertEquals("1003", away.senderId);
        assertEquals("while you were away", away.latest.getMessageData());
        // The server's last version is beyond the acknowledged one, so the message is still
        // unread.
        assertTrue(away.lastVersion > away.ackVersion);

        // reading the list confirmed it
        unread = new BlockingCallback<>();
        CocoClient.getMessenger().getUnreadMessages(CocoMessage.Category.ALL, unread);
        assertEquals(Collections.emptyList(), unread.await().result);
    }

    @Test
    public void largeMessagesAreCompressedBothWays() throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 6000) {
            text.append("a long message ").append(text.length()).append(' ');
        }
        Map<String, Object> content = new HashMap<>();
        content.put("data", text.toString());
        ConnectEntity packet = ConnectEntity.fromBytes(PacketBuilder.build((short) 4, (short) 0, content));
        // Bit 16 of the flag marks a compressed body; a content of more than 6000 characters sets
        // it, and decompress clears it.
        assertEquals(16, packet.getFlag() & 16);
        ConnectEntity.decompress(packet);
        assertEquals(0, packet.getFlag() & 16);

        // the request goes out compressed, and the history comes back compressed
        send("1003", text.toString());
        List<CocoMessage> history = history("1003");
        // The long text must survive a send and a history query unchanged, both ways through
        // compression.
        assertEquals(text.toString(), history.get(history.size() - 1).getMessageData());
    }

    @Test
    public void requestWithoutAnswerTimesOut() throws Exception {
        final BlockingQueue<RpcResponse> responses = new LinkedBlockingQueue<>();
        // app id 9 is served by no one, so the server drops the request
        RpcManager2.getInstance().sendRequest(424242, (short) 9, "nobody.serves", new HashMap(), new RpcCallback() {
            @Override
            public void onResponse(RpcResponse response, Object tag) {
                responses.add(response);
            }
        }, null, 5000);
        // The timeout follows the Robolectric clock, so no answer arrives within 500 ms of real
        // time.
        assertEquals(null, responses.poll(500, TimeUnit.MILLISECONDS));
        // Moving the clock 6 s, past the 5000 ms timeout, makes the client answer with status
        // 10300.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        RpcResponse response = responses.poll(10, TimeUnit.SECONDS);
        assertNotNull(response);
        assertEquals(10300, response.getStatus());
    }

    @Test
    public void keyExchangeAndLoginRefuseAWrongTokenWithTheServerReason() throws Exception {
        assertFalse(account.login(server.getPort(), "1001", "not-the-token"));
        boolean reasonLogged = false;
        // The server's refusal reason must appear in the log under tag LdConnection.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LdConnection")) {
            reasonLogged |= item.msg.equals("login ld fail, reason is wrong token for user 1001");
        }
        assertTrue(reasonLogged);
        // requests are not sent while logged out
        BlockingCallback<String> upload = new BlockingCallback<>();
        CocoClient.getMessenger().getSessionId(upload);
        // While logged out the request is not sent and the callback gets 10302.
        assertEquals(10302, upload.await().code);

        assertTrue(account.login(server.getPort(), "1001", "a1001"));
        upload = new BlockingCallback<>();
        CocoClient.getMessenger().getSessionId(upload);
        assertEquals(0, upload.await().code);
        // Once logged in, the session id comes back with the prefix upload/1001/.
        assertTrue(upload.result.startsWith("upload/1001/"));
    }
}
