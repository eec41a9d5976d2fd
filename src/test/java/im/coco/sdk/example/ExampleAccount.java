package im.coco.sdk.example;

import android.content.Context;
import android.util.SparseArray;

import im.coco.sdk.client.CocoClient;
import im.coco.sdk.client.IAccountLogic;
import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.CocoMessageResolver;
import im.coco.sdk.message.MessageTypeRegistry;
import im.coco.sdk.talk.CocoTalkProcessor;

import java.util.concurrent.TimeUnit;

/**
 * The app's side of the library for the example and the tests: the account logic that
 * CocoClient.init is handed, which keeps the login status that the library reports.
 */
public class ExampleAccount implements IAccountLogic {
    private volatile String userId;
    private volatile int status = STATUS_DISCONNECTED;

    /**
     * Initialises the library once for this process with this account.
     */
    public static ExampleAccount init(Context context) {
        ExampleAccount account = new ExampleAccount();
        CocoClient.init(context, "example", account, new MessageTypeRegistry() {
            @Override
            protected SparseArray<Class<? extends CocoMessage>> getCustomMessageTypes() {
                return null;
            }
        }, new CocoTalkProcessor(), new CocoMessageResolver());
        return account;
    }

    /**
     * Logs in through CocoClient's server and waits for the answer: true when logged in.
     */
    public synchronized boolean login(int port, String uid, String token) throws InterruptedException {
        userId = uid;
        status = STATUS_LOGINING;
        CocoClient.getServer().login("127.0.0.1", port, uid, uid, System.currentTimeMillis() / 1000, token, "");
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (status == STATUS_LOGINING && System.nanoTime() < end) {
            wait(100);
        }
        return status == STATUS_LOGINED;
    }

    @Override
    public boolean canAutoLogin() {
        return false;
    }

    @Override
    public void autoLogin() {
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getLoginStatus() {
        return status;
    }

    @Override
    public synchronized void onDisconnected() {
        status = STATUS_DISCONNECTED;
        notifyAll();
    }

    @Override
    public synchronized void onLogined(int eid) {
        status = eid > 0 ? STATUS_LOGINED : STATUS_CGI_LOGIN_ERROR;
        notifyAll();
    }

    @Override
    public synchronized void onKick(int appStatus) {
        status = STATUS_KICK;
        notifyAll();
    }
}
