/*
 * Decides whether the app may use the camera or the microphone, and shows a dialog that sends the
 * user to the app's system settings page. Camera access is checked through the runtime permission
 * API and requested when missing. Microphone access is tested by actually opening an audio
 * recorder and reading samples, using the static audio settings held in this class. Other
 * permissions are reported as granted without a check.
 */
package com.app.pinealgland.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.util.audio.record.AudioRecorder2;

import java.io.File;
import java.io.IOException;

public class PermissionUtils {
    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives it back.
     */
    public static final int MY_PERMISSIONS_REQUEST = 2407;

    private static final String TAG = "PermissionUtils";

    /**
     * These settings are static and public, so any caller can change what the microphone probe
     * uses.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    // 指定采样率 （MediaRecoder 的采样率通常是8000Hz AAC的通常是44100Hz。
    // 设置采样率为44100，目前为常用的采样率，官方文档表示这个值可以兼容所有的设置）
    public static int sampleRateInHz = 44100;

    // 指定捕获音频的声道数目。在AudioFormat类中指定用于此的常量
    public static int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;

    // 指定音频量化位数 ,在AudioFormaat类中指定了以下各种可能的常量。通常我们选择ENCODING_PCM_16BIT和ENCODING_PCM_8BIT PCM代表的是脉冲编码调制，它实际上是原始音频样本。
    // 因此可以设置每个样本的分辨率为16位或者8位，16位将占用更多的空间和处理能力,表示的音频也更加接近真实。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Recomputed on each microphone check from the three settings above.
     */
    public static int bufferSizeInBytes = 0;

    /**
     * On API 23 and later, a missing camera permission starts the system request and returns false
     * at once; the user's answer arrives later in the activity's result callback, not here. Below
     * API 23 the camera is reported as granted. The microphone probe runs on the calling thread.
     * Storage and any unlisted permission return true.
     */
    public static boolean hasPermission(String permission, Activity activity) {
        boolean permissionResult = true;
        switch (permission) {
            case Manifest.permission.CAMERA:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, MY_PERMISSIONS_REQUEST);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, MY_PERMISSIONS_REQUEST);
                        }
                        permissionResult = false;
                    }
                }
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionResult = checkRecordPermission();
                // Runs after every microphone probe, whether it passed or not.
                AudioRecorder2.reset();
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                break;
        }
        return permissionResult;
    }

    /**
     * Counts the permission as granted if starting a recorder creates its output file. An
     * IOException shows the settings dialog, any other exception leaves the result false, and the
     * recorder is reset and released in every case once it exists.
     */
    private static boolean testRecordPermission(Context context) {
        boolean permissionResult = false;
        MediaRecorder recorder = null;
        try {
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(1);
            recorder.setOutputFormat(1);
            recorder.setAudioEncoder(3);
            // Any earlier file at this path is removed first, so only a file created by this run
            // counts.
            String log = context.getDatabasePath("sasa").getAbsolutePath();
            File f = new File(log);
            if (f.exists()) {
                f.delete();
            }
            recorder.setOutputFile(log);

            recorder.prepare();
            recorder.start();

            //录音文件生成即视为有录音权限
            if (new File(log).exists()) {
                permissionResult = true;
            }
        } catch (IOException ioException) {
            permissionResult = false;
            showPermissionDialog(context, R.string.permission_content_call_voice);
        } catch (Exception ex) {
        } finally {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
        }
        return permissionResult;
    }

    /**
     * Permission is granted only if recording starts and a read returns more than zero bytes. A
     * failed create, a start that throws IllegalStateException, or an empty or failed read all
     * give false.
     */
    private static boolean checkRecordPermission() {
        boolean bIsPermit = false;

        AudioRecorder2 mAudioRecord = null;
        bufferSizeInBytes = 0;

        // 获得缓冲区字节大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);

        try {
            // 创建AudioRecord对象
            mAudioRecord = AudioRecorder2.create(
                    audioSource,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    bufferSizeInBytes
            );
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.i("PER", "per error" + android.util.Log.getStackTraceString(e));
        }

        // Creation errors are only logged, which leaves the recorder null and the result false.
        if (mAudioRecord == null)
            return bIsPermit;

        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.i("PER", "per error" + android.util.Log.getStackTraceString(e));
            return bIsPermit;
        }

        //若正在录音
        if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // 再次检查录音状态
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                // This branch leaves the result false.
                com.tencent.mars.xlog.Log.i("PER", "per errorcheck twice return true");
            } else {
                byte data[] = new byte[1024];
                // Reads one buffer of 1024 bytes; an error code or a count of zero means no audio
                // reached the app.
                int readResult = mAudioRecord.read(data, 0, 1024);
                if (readResult == AudioRecord.ERROR_INVALID_OPERATION || readResult <= 0) {
                    com.tencent.mars.xlog.Log.i("PER", "per errorcheck false" + readResult);
                } else {
                    // The recorder is stopped and released on this success path.
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    com.tencent.mars.xlog.Log.i("PER", "per errorreturn true" + readResult);
                    bIsPermit = true;
                }
            }
        }

        return bIsPermit;
    }

    /**
     * The dialog cannot be closed by back or outside taps, so the user must tap one of its two
     * buttons. Confirm opens the system details screen for this app's package; cancel only closes
     * the dialog.
     */
    public static void showPermissionDialog(final Context context, int id) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.DialogStyle).create();

        View lay = LayoutInflater.from(context).inflate(R.layout.dialog_premission_hint, null);

        TextView content = (TextView) lay.findViewById(R.id.dialog_content);
        TextView cancel = (TextView) lay.findViewById(R.id.cancel);

        content.setText(context.getResources().getString(id));

        lay.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri packageURI = Uri.parse("package:" + AppApplication.getAppContext().getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.putExtra("package", AppApplication.getAppContext().getPackageName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(lay, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same dialog as above, plus callback: onConfirm is called with null after the settings screen
     * is started, and onCancel after a cancel tap.
     */
    public static void showPermissionDialog(final Context context, int id, final DialogCallback callback) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.DialogStyle).create();

        View lay = LayoutInflater.from(context).inflate(R.layout.dialog_premission_hint, null);

        TextView content = (TextView) lay.findViewById(R.id.dialog_content);
        TextView cancel = (TextView) lay.findViewById(R.id.cancel);

        content.setText(context.getResources().getString(id));

        lay.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri packageURI = Uri.parse("package:" + AppApplication.getAppContext().getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.putExtra("package", AppApplication.getAppContext().getPackageName());
                context.startActivity(intent);
                dialog.dismiss();

                if (callback != null){
                    callback.onConfirm(null);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null){
                    callback.onCancel();
                }
            }
        });
        dialog.setView(lay, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }
}
