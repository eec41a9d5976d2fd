package com.app.pinealgland;

import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.base.pinealagland.util.file.SharePref;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.Backend;
import socketserver.SocketServer;

/**
 * The backend stand-in for the tests, started in-process on a free loopback port (with the
 * socket server stand-in on another). Robolectric
 * keeps the app's singletons from test to test, and they keep the services they were built with,
 * so there is one server for the whole test run; each test starts its state over from the data
 * file and sets the account the app holds.
 */
final class TestBackend {
    static final String TOKEN_10001 = "5f1c0a7e10001";
    static final String TOKEN_10002 = "5f1c0a7e10002";

    private static Backend backend;
    private static SocketServer socket;

    private TestBackend() {
    }

    static Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend(0, new File("stubs/server/backend-data.json"));
            backend.start();
            System.setProperty(NetworkBase.SERVER_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/");
            socket = new SocketServer(0);
            socket.start();
            System.setProperty(NetworkBase.SOCKET_PORT_PROPERTY, String.valueOf(socket.getPort()));
            AndroidHost.network(backend);
        }
        backend.reset();
        return backend;
    }

    /**
     * 10001's paid text order with 10002 (the chat's open order and its checkout order).
     */
    static final String PAID_TEXT_ORDER = "{\"orders\": [{\"id\": \"o1002\", \"buyUid\": \"10001\", \"sellUid\": \"10002\", \"kind\": \"text\","
            + " \"serviceType\": \"2\"}], \"deals\": [{\"id\": \"o1002\", \"buyUid\": \"10001\", \"sellUid\": \"10002\", \"serviceType\": \"2\","
            + " \"duration\": \"30\", \"price\": \"11.40\", \"balancePay\": \"11.40\", \"status\": \"1\", \"time\": 1715000000000}]}";

    /**
     * Paid state (orders, money, a paid deposit) that the test gives the backend by its own call,
     * in the data file's form (see Backend.give).
     */
    static void give(String json) {
        backend.give(json);
    }

    /**
     * Serves path with route until the returned Runnable puts the path's own route back.
     */
    static Runnable answer(final String path, Backend.Route route) {
        final Backend.Route own = backend.route(path, route);
        return () -> backend.route(path, own);
    }

    /**
     * The socket server stand-in that the app's MinaSocket talks to (one for the run).
     */
    static SocketServer socket() {
        return socket;
    }

    /**
     * The app holds uid and token as stored by an earlier login (in memory and in its
     * preferences), talks to this run's app graph, and may log in at once.
     */
    static void holdAccount(String uid, String token) {
        SharePref.getInstance().saveString("current_uid", uid);
        SharePref.getInstance().saveString("loginToken", token);
        SharePref.getInstance().saveString("accountLogOut", "0");
        LoginBean bean = new LoginBean();
        bean.setUid(uid);
        bean.setLoginToken(token);
        Account account = Account.getInstance();
        account.dataManager = AppApplication.getComponent().dataManager();
        account.setLoginBean(bean);
        account.clearLastLoginTime();
    }

    /**
     * Runs the main thread (and the app's services) until done holds, for at most 10 s.
     */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !done.call()) {
            AndroidHost.idle(100);
        }
        if (!done.call()) {
            throw new AssertionError("not done in 10 s");
        }
    }
}
