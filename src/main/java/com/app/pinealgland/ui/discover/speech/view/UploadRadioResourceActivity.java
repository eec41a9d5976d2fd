/*
 * Collects a radio's title, subtitle, cover image and mp3 and hands them to
 * UploadRadioResourcePresenter. Each pick opens a system content chooser, and onActivityResult
 * turns the returned Uri into a local File stored by request code. The presenter drives the rest:
 * it disables the upload view and feeds progress to setProgress. It ends in showSuccess, showError
 * or reSetStatus, and reSetStatus restores the idle state.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioResourcePresenter;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.File;

import javax.inject.Inject;

/**
 * 上传电台：填标题、简介，选封面图片和 mp3 文件后上传。
 */
public class UploadRadioResourceActivity extends RBaseActivity implements UploadResourceView {

    /**
     * The request codes tell the two picks apart in onActivityResult.
     */
    private static final int REQUEST_PIC = 1;
    private static final int REQUEST_MP3 = 2;

    @Inject
    UploadRadioResourcePresenter presenter;

    private EditText titleEt;
    private EditText subtitleEt;
    private TextView picTv;
    private TextView mp3Tv;
    private TextView uploadTv;
    private ProgressBar progressBar;
    /**
     * Each is null until a pick resolves to a file, and upload refuses to run while either one is
     * null.
     */
    private File picFile;
    private File mp3File;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UploadRadioResourceActivity.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upload_radio_resource, R.string.activity_upload_radio_resource);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        titleEt = (EditText) findViewById(R.id.et_title);
        subtitleEt = (EditText) findViewById(R.id.et_subtitle);
        picTv = (TextView) findViewById(R.id.tv_pic);
        mp3Tv = (TextView) findViewById(R.id.tv_mp3);
        uploadTv = (TextView) findViewById(R.id.tv_upload);
        progressBar = (ProgressBar) findViewById(R.id.pb_upload);
        addClickListener(picTv, mp3Tv, uploadTv);
    }

    @Override
    protected void setUpData() {
        // The screen starts idle, with progress hidden at 0 and upload enabled.
        reSetStatus();
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_pic:
                pick("image/*", REQUEST_PIC);
                break;
            case R.id.tv_mp3:
                pick("audio/mpeg", REQUEST_MP3);
                break;
            case R.id.tv_upload:
                upload();
                break;
            default:
                break;
        }
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    private void upload() {
        String title = titleEt.getText().toString().trim();
        // The checks run in the order title, cover, mp3, and only the first missing item is
        // toasted; the subtitle may be empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入电台标题");
        } else if (picFile == null) {
            ToastUtils.show("请选择封面图片");
        } else if (mp3File == null) {
            ToastUtils.show("请选择mp3文件");
        } else {
            presenter.upload(title, subtitleEt.getText().toString().trim(), picFile, mp3File);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = toFile(data.getData());
        if (file == null) {
            ToastUtils.show("无法读取所选文件");
            return;
        }
        // Other request codes are ignored, and a new pick replaces the earlier file.
        if (requestCode == REQUEST_PIC) {
            picFile = file;
            picTv.setText(file.getName());
        } else if (requestCode == REQUEST_MP3) {
            mp3File = file;
            mp3Tv.setText(file.getName());
        }
    }

    /**
     * 把选择结果的 Uri 换成本地文件
     */
    private File toFile(Uri uri) {
        // A file Uri already holds a path and needs no query.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Other Uris are queried for the MediaStore DATA column; a null cursor, no row or an empty
        // value returns null, and the caller then shows a toast.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return new File(cursor.getString(0));
            }
            return null;
        } finally {
            // Closing in finally releases the cursor on every return path.
            cursor.close();
        }
    }

    @Override
    public void showSuccess() {
        ToastUtils.show("上传成功，审核通过后发布");
        finish();
    }

    @Override
    public void showError() {
        ToastUtils.show("上传失败，请稍后重试");
        // Enables upload again so the user can retry.
        reSetStatus();
    }

    @Override
    public void setProgress(float p) {
        // The bar appears with the first progress report.
        progressBar.setVisibility(View.VISIBLE);
        // The fraction becomes a truncated percent: 0.256 gives 25.
        progressBar.setProgress((int) (p * 100));
    }

    @Override
    public void reSetStatus() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        enableUpload(true);
    }

    @Override
    public void enableUpload(boolean enable) {
        uploadTv.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
