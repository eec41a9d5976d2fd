/*
 * Tracks and fetches the native libraries that two optional modules need at runtime. A singleton
 * holds one DynaModule per module name. Each module keeps a status per library, seeded from
 * whether the file already sits in the private libs directory or in the app's data lib directory.
 * downloadLibs runs a module's missing libraries through an RxJava stream: download into the cache
 * directory, copy into the libs directory, then mark valid, updating statuses at each stage. Every
 * status change posts a ModuleStatusEvent with the module's combined progress on the default
 * EventBus, so listeners can follow downloads without polling.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.event.ModuleStatusEvent;
import com.app.pinealgland.injection.util.progress.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class DynaLoader {
    private static final String TAG = "DynaLoader";

    /**
     * Status codes share one map with download percentages, so they sit outside 0 to 100: the
     * negative values mean not begun, and the values above 100 mean a finished stage or a failure.
     */
    public static final int STATUS_NOT_START = -2;
    public static final int STATUS_STARTED = -1;
    public static final int STATUS_DOWNLOADED = 101;
    public static final int STATUS_VALID = 102;
    public static final int STATUS_FAILED = 103;

    public static final String AGORA = "agrora";
    public static final String QUKAN = "qukan";

    public static final String[] MODULE_NAME_ARRAY = {AGORA, QUKAN};
    /**
     * The constructor picks entries by index: the first module gets index 2 and the second gets
     * indexes 0 and 1, so reordering this array changes which module owns which library.
     */
    public static final String[] LIB_NAME_ARRAY = {
            "",
            "libqkproducer.so",
            "libagora-rtc-sdk-jni.so"
    };

    //DynaLoader 的单例实例
    private static DynaLoader instance;

    //仓库类
    @Inject DataManager repository;

    /**
     * Keyed by module name and filled once in the constructor; getModule returns null and
     * isModuleValid returns false for unknown names.
     */
    private HashMap<String, DynaModule> modules = new HashMap<>();

    /**
     * 获取单例
     */
    public static DynaLoader getInstance() {
        // The second null test inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (DynaLoader.class) {
                if (instance == null) {
                    instance = new DynaLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Injection runs first so that repository is set before any download; each DynaModule built
     * here checks the disk for its libraries at once.
     */
    public DynaLoader() {
        //依赖注入
        AppApplication.getComponent().inject(this);

        modules.put(AGORA, new DynaModule(AGORA, new String[]{LIB_NAME_ARRAY[2]}));
        modules.put(QUKAN, new DynaModule(QUKAN, new String[]{LIB_NAME_ARRAY[0], LIB_NAME_ARRAY[1]}));
    }

    /**
     * Context.getDir creates the private directory if it is absent; the trailing slash lets
     * callers append a library name directly.
     */
    public static String getLibsDir() {
        Context ctx = AppApplication.getAppContext();
        return ctx.getDir("sg_libs", Context.MODE_PRIVATE).getAbsolutePath() + "/";
    }

    public static File getLibsDirFile() {
        Context ctx = AppApplication.getAppContext();
        return ctx.getDir("sg_libs", Context.MODE_PRIVATE);
    }

    private static String getDataLibDir() {
        Context ctx = AppApplication.getAppContext();
        return ctx.getApplicationInfo().dataDir + "/lib/";
    }

    /**
     * A library counts as present if a file of that name exists in either directory; only
     * existence is checked, not size or contents.
     */
    public static boolean isLibValid(String lib) {
        File path = new File(getLibsDir() + lib);
        File dataLibPath = new File(getDataLibDir() + lib);

        return path.exists() || dataLibPath.exists();
    }

    /**
     * isDownloaded also re-syncs stored statuses with the disk, so this check can post status
     * events.
     */
    public boolean isModuleValid(String module) {
        DynaModule m = modules.get(module);
        return m != null && m.isDownloaded();
    }

    public DynaModule getModule(String module) {
        return modules.get(module);
    }

    /**
     * The stream is subscribed here and the method returns at once; results arrive only as status
     * changes and their events. A null module is ignored.
     */
    public void downloadLibs(final DynaModule module) {
        if (module == null)
            return;

        String[] libNames = module.libNames;
        // Files are written here first and copied to the libs directory only after a write
        // succeeds.
        final String downloadDir = AppApplication.getAppContext().getCacheDir().getAbsolutePath() + "/" + "download/";
        File downloadFilesDir = new File(downloadDir);
        if (!downloadFilesDir.exists())
            downloadFilesDir.mkdir();
        final String libsDir = getLibsDir();

        Log.i(TAG, "downloadLibs: start download");

        Observable.from(libNames)

                //过滤出来需要下载的
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String lib) {
                        // Skips libraries already on disk and those whose status is started, a
                        // percentage or downloaded, so calling again while a download runs does
                        // not start it twice. Every lib comes from the module's own array, and the
                        // constructor put each of those names into the map, so the unboxing never
                        // meets null.
                        return !isLibValid(lib) &&
                                (module.libStatus.get(lib) == STATUS_NOT_START
                                        || module.libStatus.get(lib) == STATUS_FAILED);
                    }
                })

                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String lib) {
                        //先删除老的文件
                        File f = new File(downloadDir + "/" + lib);
                        // Clears a leftover file from an earlier attempt before the new stream is
                        // written.
                        if (f.exists()) {
                            f.delete();
                        }

                        module.setLibProgress(DynaLoader.STATUS_STARTED, lib);
                        return repository.downloadFile("http://files.example:8070/uploads/androidTest/" + lib, new ProgressCallback() {
                            @Override
                            public void onProgress(long current, long total, boolean done) {
                                // Percentage of bytes received, e.g. 512 of 2048 gives 25; it
                                // overwrites this lib's status and posts a new module total.
                                int progress = (int) (current * 100 / total);
                                module.setLibProgress(progress, lib);
                            }
                        }).map(new Func1<InputStream, String>() {
                            @Override
                            public String call(InputStream in) {
                                String file = downloadDir + "/" + lib;
                                boolean suc = true;

                                suc = FileUtils.writeStream(in, downloadDir, lib);
                                Log.i("DynaLoader", "call: download file" + lib);

                                // Turning a failed write into an error ends the whole stream, so
                                // onError runs and later libraries are not copied.
                                if (!suc)
                                    throw Exceptions.propagate(new IOException("download failed"));

                                return lib;
                            }
                        });
                    }
                })

                .map(new Func1<String, String>() {
                    @Override
                    public String call(String lib) {
                        // Marked downloaded before the copy; the copy into the libs directory is
                        // what makes isLibValid true for this name.
                        module.setLibProgress(STATUS_DOWNLOADED, lib);

                        //复制文件至库目录
                        com.base.pinealagland.util.file.FileHelper.copyFile(downloadDir + "" + lib, libsDir + "" + lib);
                        Log.i(TAG, "onNext: copy to " + libsDir);

                        return lib;
                    }
                })

                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error from any one library sets every library of the module to
                        // failed, including ones already copied. The filter then lets a later call
                        // retry them, while those already on disk stay filtered out by isLibValid.
                        module.markFailed();
                    }

                    @Override
                    public void onNext(Object o) {
                        String lib = (String) o;
                        // Reached once for each library that was written and copied without error.
                        markValid(lib);
                    }

                    private void markValid(String lib) {
                        module.setLibProgress(STATUS_VALID, lib);
                    }
                });
    }

    /**
     * Holds one module's library names and their statuses; every status write goes through
     * setLibProgress or markFailed, and both post events.
     */
    public static class DynaModule {
        private String name;
        private String[] libNames;
        private HashMap<String, Integer> libStatus = new HashMap<>();

        public DynaModule(String name, String[] libNames) {
            this.name = name;
            this.libNames = libNames;

            for (String libName : libNames) {
                // Seeds each library as valid or not started from the disk, so every name in
                // libNames has a map entry.
                libStatus.put(libName, DynaLoader.isLibValid(libName) ? STATUS_VALID : STATUS_NOT_START);
            }
        }

        public String getName() {
            return name;
        }

        public String[] getLibNames() {
            return libNames;
        }

        /**
         * One failed event is posted per library, each right after that library's status is set.
         */
        public void markFailed() {
            for (String lib : libNames) {
                libStatus.put(lib, STATUS_FAILED);

                EventBus.getDefault().post(new ModuleStatusEvent(name, STATUS_FAILED));
            }
        }

        /**
         * getProgress runs after the store, so the posted total already includes this update. It
         * may call back here through isDownloaded, but each nested call first stores valid for one
         * more library, so the nesting ends.
         */
        public void setLibProgress(int loadProgress, String lib) {
            libStatus.put(lib, loadProgress);

            Log.i(TAG, "libName : " + lib + " -- loadProgress: " + loadProgress);
            EventBus.getDefault().post(new ModuleStatusEvent(name, getProgress()));
        }

        /**
         * With two libraries at 50 and 100: 50/2 gives 25 and 100/2 gives 50, for a total of 75.
         * Negative statuses count as 0 and codes above 100 count as 100. A total of exactly 100 is
         * reported as STATUS_DOWNLOADED, and STATUS_VALID is returned only when isDownloaded finds
         * every file on disk.
         */
        public int getProgress() {
            if (isDownloaded()) {
                return STATUS_VALID;
            }

            int count = 0;

            for (String lib : libNames) {
                int p = libStatus.get(lib);
                //就算是 STATUS_NOT_START 也不显示, 就统一显示为0%
                p = p < 0 ? 0 : (p > 100 ? 100 : p);
                count += p / libNames.length;
            }

            Log.i(TAG, "total loadProgress: " + count);
            count = count == 100 ? STATUS_DOWNLOADED : count;

            return count;
        }

        /**
         * Walks the libraries in order and stops at the first one missing from disk, returning
         * false. Each library found whose stored status is not valid is set to valid, which posts
         * an event. With an empty name array it returns true.
         */
        public boolean isDownloaded() {
            boolean downloaded = true;
            for (String lib : libNames) {
                downloaded = DynaLoader.isLibValid(lib);
                if (downloaded) {
                    if (libStatus.get(lib) != STATUS_VALID) {
                        setLibProgress(STATUS_VALID, lib);
                    }
                    continue;
                }

                break;
            }

            return downloaded;
        }
    }
}
