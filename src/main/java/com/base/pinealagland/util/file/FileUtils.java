package com.base.pinealagland.util.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.base.pinealagland.util.UtilInitializer;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具：缓存文件、日志文件和上传用的日志路径。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final String APP_DIR = Environment.getExternalStorageDirectory() + "/PinealGland";

    /**
     * 环信日志目录
     */
    public static final String IM_LOG = APP_DIR + "/imlog";

    /**
     * 游密通话日志
     */
    public static final String YOUME_LOG = APP_DIR + "/youme/youme.log";

    /**
     * xlog 日志目录, files are named "uid_yyyyMMdd.xlog"
     */
    private static final String XLOG_DIR = APP_DIR + "/xlog";

    private static final String TIMER_LOG_DIR = "timer_log";

    private static final String TIMER_LOG_ZIP = "timer_log.zip";

    /**
     * 环信数据库文件: dataDir/files/easemobDB/uid.db
     */
    public static File getIMDBPath(String uid) {
        Context context = UtilInitializer.getInstance().getContext();
        return new File(context.getApplicationInfo().dataDir + "/files/easemobDB", uid + ".db");
    }

    /**
     * The files directly in the directory, without its sub directories; an empty list when the
     * directory does not exist.
     */
    public static List<File> getAllFile(String dirPath) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static File getFilePath(String path) {
        return new File(path);
    }

    /**
     * Path of the xlog file of the day, e.g. day "20170812" and uid "100" give
     * ".../PinealGland/xlog/100_20170812.xlog".
     */
    public static String getXlogPath(String day, String uid) {
        return XLOG_DIR + "/" + uid + "_" + day + ".xlog";
    }

    /**
     * Directory of the timer logs written by {@link #appendLog}; created when missing.
     */
    public static File getTimerLogDir(Context context) {
        File dir = new File(context.getFilesDir(), TIMER_LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The zip the timer logs are packed into for upload; it lies outside the log directory.
     */
    public static File getTimerLogFile(Context context) {
        return new File(context.getCacheDir(), TIMER_LOG_ZIP);
    }

    /**
     * Appends "yyyy-MM-dd HH:mm:ss.SSS message" as one line to the timer log of the day
     * (yyyy-MM-dd.log in the timer log directory). A write failure is only logged.
     */
    public static synchronized void appendLog(Context context, String message) {
        Date now = new Date();
        File file = new File(getTimerLogDir(context),
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "appendLog", e);
        } finally {
            close(writer);
        }
    }

    public static void writeLog(Context context, String message) {
        appendLog(context, message);
    }

    /**
     * Logs the error and shows it as a toast.
     */
    public static void showError(Context context, String message) {
        appendLog(context, message);
        ToastUtils.show(context, message);
    }

    /**
     * 缓存文件: cacheDir/name
     */
    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /**
     * The external cache directory when external storage is mounted, otherwise the internal one,
     * with uniqueName appended.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    /**
     * Replaces the file's content with the text (UTF-8). A write failure is only logged.
     */
    public static void writeString(String content, File file) {
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(content);
        } catch (IOException e) {
            Log.e(TAG, "writeString " + file, e);
        } finally {
            close(writer);
        }
    }

    public static void writeFile(String content, File file) {
        writeString(content, file);
    }

    /**
     * The whole content, lines joined with "\n". A missing file throws FileNotFoundException.
     */
    public static StringBuilder readFile(File file) throws IOException {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(line);
            }
        } finally {
            reader.close();
        }
        return content;
    }

    /**
     * Renames the file to the same name with the given suffix, "a.jpg" and ".png" give "a.png".
     * Returns the renamed file, or the original one when the rename fails.
     */
    public static File changeSuffix(File file, String suffix) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String newName = (dot > 0 ? name.substring(0, dot) : name) + suffix;
        File target = new File(file.getParentFile(), newName);
        if (target.equals(file) || file.renameTo(target)) {
            return target;
        }
        return file;
    }

    /**
     * Copies source over target. A failure is only logged, so callers check that the target exists.
     */
    public static void copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + source + " -> " + target, e);
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
    }
}
