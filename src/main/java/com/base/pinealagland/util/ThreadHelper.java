package com.base.pinealagland.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：后台线程池和主线程 Handler。
 */
public class ThreadHelper {

    /**
     * Runs the task in the background, after the tasks given before it, never on the caller's
     * thread.
     */
    public static void execute(Runnable runnable) {
        TaskExecutor.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        TaskExecutor.execute(runnable);
    }

    /**
     * The background pool (cached, so a blocking task never holds up the others), the background
     * thread that runs the tasks given to execute one after another, in order (the IM mirror
     * database writes on it; it has a Looper, so a task may make a Handler there, as the call
     * states do), and the main thread handler.
     */
    public static class TaskExecutor {

        private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

        private static Handler serial;

        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        /**
         * 后台执行，按提交的顺序逐个执行
         */
        public static synchronized void execute(Runnable runnable) {
            if (serial == null || !serial.getLooper().getThread().isAlive()) {
                HandlerThread thread = new HandlerThread("serial");
                thread.start();
                serial = new Handler(thread.getLooper());
            }
            serial.post(runnable);
        }

        public static void runOnBackground(Runnable runnable) {
            EXECUTOR.execute(runnable);
        }

        /**
         * 延迟后台执行: the delay is kept on the main handler, then the task goes to the pool.
         */
        public static void executeDelayed(final Runnable runnable, long delayMillis) {
            MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EXECUTOR.execute(runnable);
                }
            }, delayMillis);
        }

        /**
         * 主线程执行，总是排队，即使当前就在主线程
         */
        public static void post(Runnable runnable) {
            MAIN_HANDLER.post(runnable);
        }

        /**
         * 主线程延迟执行
         */
        public static void postDelayed(Runnable runnable, long delayMillis) {
            MAIN_HANDLER.postDelayed(runnable, delayMillis);
        }

        public static void runDelayed(Runnable runnable, long delayMillis) {
            MAIN_HANDLER.postDelayed(runnable, delayMillis);
        }

        /**
         * Runs at once when already on the main thread, otherwise posts to it.
         */
        public static void runOnUiThread(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                MAIN_HANDLER.post(runnable);
            }
        }
    }
}
