package im.coco.sdk.example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import im.coco.sdk.client.CocoClient;
import im.coco.sdk.message.CallbackParams;
import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;
import im.coco.sdk.message.TextMessage;
import im.coco.sdk.talk.TalkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One client of the example (see CocoChatExample), run on Robolectric as its Android host:
 * -Dcoco.role=a is user 1001, who sends; -Dcoco.role=b is user 1002, who receives.
 */
@RunWith(RobolectricTestRunner.class)
public class CocoChatClient {
    private static final int PORT = Integer.getInteger("coco.port", 7701);

    public static void main(String[] args) {
        runAndExit(CocoChatClient.class);
    }

    /**
     * Runs a class of the example on Robolectric, its Android host, and ends the process.
     */
    static void runAndExit(Class<?> program) {
        Result result = JUnitCore.runClasses(program);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ExampleAccount account = ExampleAccount.init(RuntimeEnvironment.getApplication());
        if ("a".equals(System.getProperty("coco.role"))) {
            sender(account);
        } else {
            receiver(account);
        }
    }

    private static void sender(ExampleAccount account) throws Exception {
        say("login as 1001: " + (account.login(PORT, "1001", "a1001") ? "logged in" : "refused"));
        send("1001", "1002", "Hello B, are you there?");
        say("WAITING");
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        send("1001", "1002", "Good to see you online.");
        say("login as 1001 with a wrong token: " + (account.login(PORT, "1001", "wrong") ? "logged in" : "refused"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LdConnection")) {
            if (item.msg.startsWith("login ld fail")) {
                say("  " + item.msg);
            }
        }
    }

    private static void send(String from, String to, String text) throws InterruptedException {
        TextMessage message = new TextMessage();
        message.setCategory(CocoMessage.Category.USER);
        message.setTyped(CocoMessage.Typed.CHAT);
        message.setSenderId(from);
        message.setReceiverId(to);
        message.setMessageData(text);
        message.setMessageId(CocoClient.getMessageResolver().generateMessageId(message));
        BlockingCallback<Integer> sent = new BlockingCallback<>();
        CocoClient.getMessenger().sendMessage(message, true, sent);
        sent.await();
        say("sent to " + to + ": \"" + text + "\" -> code " + sent.code + ", version " + sent.result);
    }

    private static void receiver(ExampleAccount account) throws Exception {
        say("login as 1002: " + (account.login(PORT, "1002", "b1002") ? "logged in" : "refused"));
        BlockingCallback<ArrayList<CallbackParams.MessageUnread>> unread = new BlockingCallback<>();
        CocoClient.getMessenger().getUnreadMessages(CocoMessage.Category.ALL, unread);
        say("unread conversations: " + unread.await().result.size());
        for (CallbackParams.MessageUnread item : unread.result) {
            say("  from " + item.senderId + ", versions " + item.ackVersion + "->" + item.lastVersion
                    + ", last: \"" + item.latest.getMessageData() + "\"");
        }
        final CountDownLatch pushed = new CountDownLatch(1);
        CocoClient.getMessenger().addMessageFilter(new MessageHandler() {
            @Override
            public void onRequest(int resultCode, String message, CocoMessage msg, int sessionId) {
            }

            @Override
            public void onMessage(CocoMessage msg) {
                say("push from " + msg.getSenderId() + ": \"" + msg.getMessageData() + "\"");
                pushed.countDown();
            }
        });
        say("READY");
        if (!pushed.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("no push");
        }
        BlockingCallback<ArrayList<CocoMessage>> history = new BlockingCallback<>();
        CocoClient.getMessenger().queryMessages("1002", CocoMessage.Category.USER, CocoMessage.Typed.CHAT, "1001", 0, 20, history);
        say("history with 1001: " + history.await().result.size() + " messages");
        for (CocoMessage message : history.result) {
            say("  " + message.getSenderId() + (message.isIOInput() ? " (in)" : " (out)") + ": \"" + message.getMessageData() + "\"");
        }
        List<TalkInfo> talks = new ArrayList<>();
        for (int i = 0; i < 50 && talks.isEmpty(); i++) {
            Thread.sleep(100);
            talks = CocoClient.getTalkProcessor().findTalkList(TalkInfo.GROUP_DEFAULT, 20, Long.MAX_VALUE);
        }
        say("conversation list: " + talks.size());
        for (TalkInfo talk : talks) {
            say("  " + talk.getTargetId() + ": \"" + talk.getBriefly() + "\", unread " + talk.getUnread());
        }
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
