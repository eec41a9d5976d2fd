/*
 * Entry screen for package search: the keyboard's search action and the search button both lead to
 * search(), which checks the trimmed keyword and opens PackageSearchResultActivity with it. This
 * screen stays open underneath, so going back from the results returns to the typed query; cancel
 * simply finishes.
 */
package com.app.pinealgland.ui.find.addpackage.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 搜索套餐：输入关键词后打开搜索结果页。
 */
public class PackageSearchActivity extends RBaseActivity {

    private EditText searchEt;

    /**
     * Plain Intent with no extras, since the keyword is typed on this screen.
     */
    public static Intent getStratIntent(Context context) {
        return new Intent(context, PackageSearchActivity.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_package_search);
    }

    @Override
    protected void setUpView() {
        searchEt = (EditText) findViewById(R.id.et_search);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Only the search action is consumed; returning false leaves other editor
                    // actions to their default handling.
                    return true;
                }
                return false;
            }
        });
        addClickListener(findViewById(R.id.tv_search), findViewById(R.id.tv_cancel));
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void search() {
        String word = searchEt.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and opens nothing.
        if (TextUtils.isEmpty(word)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before leaving so it does not stay over the results screen.
        closeSoftKeyboard(searchEt, this);
        startActivity(PackageSearchResultActivity.getStartIntent(word, this));
    }
}
