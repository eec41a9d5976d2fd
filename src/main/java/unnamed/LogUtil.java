package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logs through android.util.Log. The message is a format string for the arguments that follow
 * it; a Throwable given as the last argument is logged with its stack trace.
 */
public class LogUtil {

    public static void debug(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    private static void log(int priority, String tag, String msg, Object... args) {
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (IllegalFormatException e) {
                // the message is logged as it is written
            }
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                text = text + '\n' + Log.getStackTraceString((Throwable) last);
            }
        }
        Log.println(priority, tag, text);
    }
}
