/*
 * Gives the app's alert feedback: a throttled sound with vibration, and short raw sound clips.
 * play() checks the user's sound setting and a 500 ms throttle, then plays either the system
 * default notification tone or the app's bundled ringtone, and vibrates in both cases.
 * playRawSound builds one SoundPool on first use, caches each resource's sample id and holds
 * playback back until loading completes. releaseSoundPool tears that pool down and clears both
 * caches so later calls start fresh. The singleton keeps the AudioManager, the ringtone and the
 * pool between calls.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RawRes;
import android.util.SparseIntArray;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.file.SharePref;
import com.tencent.mars.xlog.Log;

public class SoundPlayer {
    private AudioManager audioManager;
    private Ringtone ringtone;
    private static SoundPlayer instance;
    /**
     * Time of the last alert that got past the throttle; play() ignores calls that come less than
     * 500 ms after it.
     */
    private long lastPlayTime;
    private SoundPool soundPool;
    private final SparseIntArray loadedSounds = new SparseIntArray(); // resId -> sound id
    /**
     * An entry exists only while a load is in progress; the load listener removes it and plays the
     * sample with the stored loop count.
     */
    private final SparseIntArray pendingLoops = new SparseIntArray(); // sound id -> loop, while loading

    public static SoundPlayer getInstance(){
        if(instance == null){
            synchronized (SoundPlayer.class){
                instance = new SoundPlayer();
            }
        }
        return instance;
    }

    public void play() {
        if (SharePref.getInstance().getBoolean("setting_sound_is_open",true)) {
            // Example: two messages arriving 300 ms apart give only one alert, because the second
            // call returns here without sound or vibration.
            if(System.currentTimeMillis() - lastPlayTime < 500){
                Log.i("play_music","lastNotifiyTime:" + (System.currentTimeMillis()-lastPlayTime));
                return;
            }
            try {
                lastPlayTime = System.currentTimeMillis();
                // The account setting chooses between the device's default notification tone and
                // the app's raw notification sound.
                if(Account.getInstance().isSystemWarningTone()){
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(AppApplication.getAppContext(), notification);
                    r.play();
                }else{
                    playRingtone();
                }
                CommonUtils.vibrator(new long[] { 0, 180, 80, 120 }, -1);
            } catch (Exception e) {
                Log.d("play_music", "play music exception:" + e.getMessage());
                e.printStackTrace();
            }
        }else{
            // With sound turned off in settings, the alert is vibration only, and the 500 ms
            // throttle is not applied.
            CommonUtils.vibrator(new long[] { 0, 180, 80, 120 }, -1);
        }
    }

    private void playRingtone() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Silent ringer mode stops the app's own ringtone, but play() still vibrates afterwards.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            Log.e("play_music","in slient mode now");
        } else {
            // The Ringtone is built once from the app's raw resource URI and then reused; if the
            // lookup fails, nothing plays and the next call tries again.
            if (ringtone == null) {
                Uri ringUri = Uri.parse("android.resource://" + AppApplication.getApp().getApplication().getPackageName() + "/" + R.raw.notification);
                ringtone = RingtoneManager.getRingtone(AppApplication.getAppContext(), ringUri);
                if (ringtone == null) {
                    Log.d("play_music", "cant find ringtone at:" + ringUri.getPath());
                    return;
                }
            }

            // A ringtone that is still playing is not restarted, so alerts that overlap do not cut
            // each other off.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;

                ringtone.play();
                // on samsung devices, stop the ringtone after 1s
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    Thread ctl = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctl.run();
                }
            }
        }
    }

    /**
     * @param resId res的 raw文件夹下的音频资源
     * @param loop 循环次数
     */
    public void playRawSound(@RawRes int resId, int loop){
        try {
            // The pool and its load listener are created on first use; before Lollipop, the legacy
            // constructor allows 10 streams at once.
            if (null == soundPool) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    soundPool = new SoundPool.Builder().build();
                } else {
                    soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                }
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        // SparseIntArray.get returns 0 when no loop count was stored, so in that
                        // case the sample plays once.
                        int pendingLoop = pendingLoops.get(sampleId);
                        pendingLoops.delete(sampleId);
                        if (status == 0) {
                            pool.play(sampleId, 1, 1, 0, pendingLoop, 1);
                        } else if (loadedSounds.indexOfValue(sampleId) >= 0) {
                            loadedSounds.removeAt(loadedSounds.indexOfValue(sampleId));
                        }
                    }
                });
            }
            // A result of 0 means this resource has no cached sample yet.
            int soundId = loadedSounds.get(resId);
            if (soundId == 0) {
                soundId = soundPool.load(AppApplication.getAppContext(), resId, 1);
                loadedSounds.put(resId, soundId);
                pendingLoops.put(soundId, loop);
            } else if (pendingLoops.indexOfKey(soundId) >= 0) {
                pendingLoops.put(soundId, loop);
            } else {
                // A sample that is cached and fully loaded plays at once, at full volume on both
                // channels, priority 0 and normal rate.
                soundPool.play(soundId, 1, 1, 0, loop, 1);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    public void releaseSoundPool(){
        if (null != soundPool) {
            try {
                soundPool.pause(2);
                soundPool.stop(2);
                soundPool.release();
                soundPool = null;
                // The sample ids belonged to the released pool, so both maps are cleared to keep
                // them from being used with a new pool.
                loadedSounds.clear();
                pendingLoops.clear();
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }
}
