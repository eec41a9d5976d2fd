/*
 * Common base for screens. onCreate injects the shared HttpClient from the application component,
 * and getActivityComponent builds a per-screen component on first use for subclasses that inject
 * more. Rx subscriptions added through addSubscription and the audio-service binding made by
 * bindMediaPlayService are both released in onDestroy. Permission requests go through grant, which
 * keeps one pending callback that onRequestPermissionsResult answers and then clears.
 */
package com.app.pinealgland.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.component.ActivityComponent;
import com.app.pinealgland.injection.component.DaggerActivityComponent;
import com.app.pinealgland.injection.module.ActivityModule;
import com.app.pinealgland.utils.LoadingUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the application's HttpClient, the screen's ActivityComponent, the
 * loading state, runtime permissions, and the bound audio service that lists play voice intros
 * through.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code that ties onRequestPermissionsResult back to a call of grant; results for other
     * codes are passed over.
     */
    private static final int REQUEST_GRANT = 0x3e8;

    @Inject
    public HttpClient httpClient;

    /**
     * Set once bindMediaPlayService() has connected; see bindSucceed().
     */
    public AudioPlayService mAudioService;

    protected Context context;

    private ActivityComponent activityComponent;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private GrantResultCallBack grantResultCallBack;
    /**
     * Tracks whether bindService succeeded. Binding twice is skipped, and unbindService is only
     * called while a binding is live.
     */
    private boolean mediaServiceBound;

    private final ServiceConnection mediaServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioService = ((AudioPlayService.LocalBinder) service).getService();
            bindSucceed();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only a lost service connection lands here; an explicit unbind does not, which is why
            // unBindMediaPlayService clears the field itself.
            mAudioService = null;
        }
    };

    /**
     * Answer to grant(): PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public interface GrantResultCallBack {
        void callBack(int grantResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Needs the application component built in AppApplication.onCreate. Subclasses that inject
        // more call getActivityComponent after this super call.
        AppApplication.getComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here cancels every request added through addSubscription, so their
        // callbacks do not run after the screen is destroyed.
        subscriptions.unsubscribe();
        unBindMediaPlayService();
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        // Built lazily on the first call and then reused for the life of this activity.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(AppApplication.getComponent())
                    .build();
        }
        return activityComponent;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void showToast(String msg, boolean isLong) {
        Toast.makeText(this, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showMainLoading(boolean show) {
        LoadingUtil.setLoading(show, this);
    }

    public void cancelLoadingDialog() {
        LoadingUtil.setLoading(false, this);
    }

    /**
     * Hook for screens that hold payment channels; nothing is held at this level.
     */
    protected void releasePayResources() {
    }

    /**
     * Hands this screen's extras on to the screen that the intent starts.
     */
    protected void passExtras(Intent intent) {
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
    }

    /**
     * A dialog that can only be left through its one button.
     */
    protected void showPGDialog(Context context, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * Asks for a runtime permission unless it is held; the answer comes through the callback.
     */
    public void grant(String permission, GrantResultCallBack callBack) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.callBack(PackageManager.PERMISSION_GRANTED);
        } else {
            // Only one request can be pending at a time. A second call before the answer replaces
            // this callback, and the first one is then never called.
            grantResultCallBack = callBack;
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_GRANT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GRANT && grantResultCallBack != null) {
            // The callback is cleared before it runs, so it may call grant again without its new
            // callback being wiped afterwards.
            GrantResultCallBack callBack = grantResultCallBack;
            grantResultCallBack = null;
            // An empty result array, which the system gives when the request is interrupted,
            // counts as denied.
            callBack.callBack(grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
        }
    }

    public void bindMediaPlayService() {
        if (!mediaServiceBound) {
            // bindService returns false when the service cannot be bound. The flag then stays
            // false and mAudioService stays null, so bindSucceed is not called.
            mediaServiceBound = bindService(AudioPlayService.getBindIntent(this), mediaServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unBindMediaPlayService() {
        if (mediaServiceBound) {
            unbindService(mediaServiceConnection);
            mediaServiceBound = false;
            // Cleared here so that screens see a null service once it is unbound.
            mAudioService = null;
        }
    }

    /**
     * Called when the audio service is bound and mAudioService is set.
     */
    public void bindSucceed() {
    }
}
