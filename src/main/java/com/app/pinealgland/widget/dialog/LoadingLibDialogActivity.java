/*
 * An activity that starts a download of one module's libraries through DynaLoader and follows it
 * through ModuleStatusEvent posts on EventBus. Events for other modules are ignored. Progress
 * values update the bar and text, and a downloaded status shows 100%. A valid status shows a toast
 * and finishes the activity. A failed status shows the retry button, which restarts the download.
 */
package com.app.pinealgland.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.event.ModuleStatusEvent;
import com.app.pinealgland.utils.DynaLoader;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对话框样式的页面：下载模块（extra "mod"，显示名 "modName"）需要的动态库并显示进度，完成后关闭。
 */
public class LoadingLibDialogActivity extends BaseActivity {

    private String mod;
    private String modName;
    private ProgressBar progressBar;
    private TextView progressTv;
    private TextView retryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getComponent().inject(this);
        setContentView(R.layout.activity_loading_lib_dialog);
        // Taps outside the dialog-style window do not close it, so the page stays until the module
        // loads or the user backs out.
        setFinishOnTouchOutside(false);
        mod = getIntent().getStringExtra("mod");
        modName = getIntent().getStringExtra("modName");
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressTv = (TextView) findViewById(R.id.tv_progress);
        retryTv = (TextView) findViewById(R.id.tv_retry);
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        // Registered before the first download starts, so status events posted from the start are
        // received.
        EventBus.getDefault().register(this);
        startDownload();
    }

    private void startDownload() {
        // Hiding retry and zeroing the bar first makes a retry look like a fresh start.
        retryTv.setVisibility(View.GONE);
        showProgress(0);
        DynaLoader.getInstance().downloadLibs(DynaLoader.getInstance().getModule(mod));
    }

    private void showProgress(int progress) {
        progressBar.setProgress(progress);
        // %d%% prints the number followed by a literal percent sign.
        progressTv.setText(String.format("正在加载%s模块 %d%%", modName, progress));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleStatus(ModuleStatusEvent event) {
        // event.getName().equals(mod) returns false when mod is null, so a missing extra means no
        // event is ever handled.
        if (!event.getName().equals(mod)) {
            return;
        }
        switch (event.getStatus()) {
            case DynaLoader.STATUS_DOWNLOADED:
                showProgress(100);
                break;
            case DynaLoader.STATUS_VALID:
                ToastUtils.show(String.format("%s模块加载完成", modName));
                finish();
                break;
            case DynaLoader.STATUS_FAILED:
                progressTv.setText(String.format("%s模块加载失败", modName));
                retryTv.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other status value is taken as a percentage. For example, 42 sets the bar to
                // 42 and the text ends in 42%.
                showProgress(event.getStatus());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
