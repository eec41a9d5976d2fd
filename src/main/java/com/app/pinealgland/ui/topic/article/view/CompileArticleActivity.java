/*
 * Lets the user write an article and submit it. Tapping the submit view trims the title and body
 * and stops with a toast if either is empty. Otherwise it sends uid, title and content through the
 * data manager. A loading indicator appears when the request is subscribed and is hidden on either
 * outcome. Code 0 toasts that the article awaits review and closes the screen, while any other
 * code toasts the server message and keeps the text for another try.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 写一篇文章（标题、正文）并提交审核。
 */
public class CompileArticleActivity extends RBaseActivity {

    private EditText titleEt;
    private EditText contentEt;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_compile_article, R.string.activity_compile_article);
    }

    @Override
    protected void setUpView() {
        titleEt = (EditText) findViewById(R.id.et_title);
        contentEt = (EditText) findViewById(R.id.et_content);
        addClickListener(findViewById(R.id.tv_submit));
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        // The title is checked first, so when both fields are blank only the title prompt shows.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入正文");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The uid is read at submit time from the Account singleton.
        params.put("uid", Account.getInstance().getUid());
        params.put("title", title);
        params.put("content", content);
        // An empty file map is passed, so this screen submits text only.
        addSubscription(AppApplication.getComponent().dataManager().submitArticle(new HashMap<String, File>(), params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs when subscribe is called, so the indicator appears as
                        // the request starts.
                        showLoading("提交中...");
                    }
                })
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // Both callbacks hide the indicator shown in doOnSubscribe before they
                        // toast.
                        hideLoading();
                        if (jsonObject.optInt("code") == 0) {
                            ToastUtils.show("提交成功，审核通过后发布");
                            finish();
                        } else {
                            ToastUtils.show(jsonObject.optString("msg"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error keeps the screen open with the typed text, so the user
                        // can resubmit.
                        hideLoading();
                        ToastUtils.show("提交失败，请稍后重试");
                    }
                }));
    }
}
