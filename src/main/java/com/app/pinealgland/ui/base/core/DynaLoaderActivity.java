/*
 * Lets an activity open only when DynaLoader reports the "qukan" module as valid. Otherwise it
 * starts LoadingLibDialogActivity with the module id and display name and finishes itself, leaving
 * moduleLoaded false for subclasses to check after super.onCreate.
 */
package com.app.pinealgland.ui.base.core;

import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.widget.dialog.LoadingLibDialogActivity;

public class DynaLoaderActivity extends BaseActivity {
    protected boolean moduleLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DynaLoader.getInstance().isModuleValid("qukan")) {
            moduleLoaded = true;
        } else {
            moduleLoaded = false;
            Intent intent = new Intent(this, LoadingLibDialogActivity.class);
            intent.putExtra("mod", "qukan");
            intent.putExtra("modName", "视频");
            startActivity(intent);
            finish();
        }
    }
}
