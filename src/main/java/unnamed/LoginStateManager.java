package unnamed;

/**
 * Passes the long connection's login events on to the stream callback that MsgPackDecoder was
 * registered with (LdEventAdapter turns them into IAccountLogic calls).
 */
public class LoginStateManager {
    private static final LoginStateManager instance = new LoginStateManager();

    public static LoginStateManager getInstance() {
        return instance;
    }

    /**
     * eid above 0: logged in under that connection id; -1: refused.
     */
    public void onLogined(int eid) {
        MsgPackDecoder.getInstance().getCallback().onProgress(eid);
    }

    public void onDisconnected() {
        MsgPackDecoder.getInstance().getCallback().onBegin();
    }

    public void onKick(int result) {
        MsgPackDecoder.getInstance().getCallback().onError(result);
    }

    public void autoLogin() {
        MsgPackDecoder.getInstance().getCallback().onCancel();
    }

    /**
     * The socket is down: log in again where the account can.
     */
    public void checkLoginStatus() {
        if (LibraryApplet.getInstance().getAccountLogic().canAutoLogin()) {
            autoLogin();
        }
    }
}
