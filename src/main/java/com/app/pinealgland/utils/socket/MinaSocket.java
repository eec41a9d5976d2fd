/*
 * Keeps one MINA text-line session to the server and queues outgoing lines while offline.
 * initConnector builds the connector with a UTF-8 line codec and SocketHandler, then
 * checkConnected schedules connect on a single background thread. That thread waits up to ten
 * seconds for the session, then flushes the queue in order. send writes directly when live,
 * otherwise may queue and requests a reconnect. SocketHandler parses incoming lines and clears the
 * session field on close.
 */
package com.app.pinealgland.utils.socket;

import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * 与服务器的长连接（MINA，按行收发 JSON）。服务器地址取 NetworkBase.getSocketAddress()（接口服务器的主机，长连接的端口）。
 * 未连接时，需要保留的消息先缓存，连上后依次发出。服务器转来的 "telephone_invite" 交给 VoiceCallManager。
 */
public class MinaSocket {

    private static final String TAG = "MinaSocket";
    /**
     * In milliseconds; the same limit bounds the write wait in sendMessage.
     */
    private static final long CONNECT_TIMEOUT = 10 * 1000;

    @Inject
    VoiceCallManager voiceCallManager;

    private NioSocketConnector connector;
    /**
     * volatile so caller threads see the session set by the executor thread or cleared by
     * sessionClosed.
     */
    private volatile IoSession session;
    /**
     * Guarded by its own monitor rather than the instance lock, so send never waits behind a
     * connect in progress.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * A single worker serializes connection attempts, so checkConnected calls from many threads
     * queue up instead of connecting in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MinaSocket() {
        AppApplication.getComponent().inject(this);
    }

    /**
     * 重新创建连接器（服务器地址变化后调用），然后重新连接
     */
    public synchronized void initConnector() {
        // The old session's sessionClosed callback compares identities, so it cannot clear a
        // session created later.
        if (session != null) {
            session.closeNow();
            session = null;
        }
        if (connector != null) {
            connector.dispose();
        }
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
        // The line codec splits incoming bytes at line endings and appends one to each written
        // string, so each message is one line of JSON.
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName("UTF-8"))));
        connector.setHandler(new SocketHandler());
        checkConnected();
    }

    /**
     * 没有连接时在后台连接
     */
    public void checkConnected() {
        if (isConnected()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public void send(String msg) {
        send(msg, true);
    }

    /**
     * @param cacheWhenOffline 未连接时是否缓存到连上后再发
     */
    public void send(String msg, boolean cacheWhenOffline) {
        // Empty or null messages are dropped without queuing or reconnecting.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Reads the volatile field once, so the check and the write use the same session even if
        // sessionClosed clears the field meanwhile.
        IoSession current = session;
        if (current != null && current.isConnected()) {
            current.write(msg);
            return;
        }
        // With cacheWhenOffline false the message is lost while offline, but it still triggers a
        // reconnect.
        if (cacheWhenOffline) {
            synchronized (pending) {
                pending.add(msg);
            }
        }
        checkConnected();
    }

    /**
     * 立即发送并等待写出
     *
     * @return 是否已写出
     */
    public boolean sendMessage(String message) {
        // Nothing is queued here, so false means the message was not sent.
        IoSession current = session;
        if (current == null || !current.isConnected()) {
            checkConnected();
            return false;
        }
        WriteFuture future = current.write(message);
        // Blocks the calling thread up to CONNECT_TIMEOUT, and returns false on timeout or a
        // failed write.
        return future.awaitUninterruptibly(CONNECT_TIMEOUT) && future.isWritten();
    }

    private boolean isConnected() {
        IoSession current = session;
        return current != null && current.isConnected();
    }

    private synchronized void connect() {
        // Checked again under the lock, because several queued runs can follow one successful
        // connect.
        if (isConnected()) {
            return;
        }
        // With no connector yet, initConnector creates one and schedules a new connect on the
        // executor, so this attempt ends. Both methods lock this object, and the lock is
        // reentrant.
        if (connector == null) {
            initConnector();
            return;
        }
        InetSocketAddress server = NetworkBase.getSocketAddress();
        try {
            ConnectFuture future = connector.connect(server);
            // Blocks the executor thread for at most CONNECT_TIMEOUT. On failure the session stays
            // null and queued messages wait for the next attempt.
            future.awaitUninterruptibly(CONNECT_TIMEOUT);
            if (!future.isConnected()) {
                Log.i(TAG, "connect failed: " + server);
                return;
            }
            session = future.getSession();
        } catch (RuntimeException e) {
            Log.i(TAG, "connect failed: " + e.getMessage());
            return;
        }
        List<String> messages;
        synchronized (pending) {
            // The queue is copied and cleared under its own lock, so send can keep adding while
            // the copy is written out.
            messages = new ArrayList<>(pending);
            pending.clear();
        }
        for (String message : messages) {
            // Queued messages go out in the order they were added.
            session.write(message);
        }
    }

    private class SocketHandler extends IoHandlerAdapter {

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            // Each received line must be JSON. A malformed line throws, MINA passes the error to
            // exceptionCaught, and that closes the session.
            JSONObject json = new JSONObject(message.toString());
            if ("telephone_invite".equals(json.optString("action"))) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return;
                }
                String channelAndKey = data.optString("channelAndKey");
                CallModel inviteModel = new CallModel();
                if (!TextUtils.isEmpty(channelAndKey)) {
                    // channelAndKey is split on underscores and handed, with uid and orderInfo, to
                    // agoraParse; without it the model stays at its defaults.
                    inviteModel.agoraParse(channelAndKey.split("_"), data.optString("uid"), data.optString("orderInfo"));
                }
                // The receipt is logged through SocketUtil for every invite, before the isCanCall
                // check.
                SocketUtil.getInstence().sendCallLog(SocketUtil.ON_RECEIVER_SOCKET, inviteModel);
                // Only models reporting isCanCall reach VoiceCallManager; the others are dropped
                // after logging.
                if (inviteModel.isCanCall()) {
                    voiceCallManager.receiveInvite(inviteModel);
                }
            }
        }

        @Override
        public void sessionClosed(IoSession closed) throws Exception {
            Log.i(TAG, "sessionClosed");
            // The identity check stops a late close of an old session from clearing a newer one
            // set by connect.
            if (MinaSocket.this.session == closed) {
                MinaSocket.this.session = null;
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            Log.i(TAG, "exceptionCaught: " + cause.getMessage());
            // Closing fires sessionClosed, which clears the field so the next send or
            // checkConnected reconnects.
            session.closeNow();
        }
    }
}
