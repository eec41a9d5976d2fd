package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 倾听者搜索结果页。SearchPersonActivity 以 getStartIntent 打开，搜索词在 "keyword" 中。
 */
public class ListenerSearchActivity extends BaseActivity {
    private static final String EXTRA_KEYWORD = "keyword";

    public static Intent getStartIntent(Context context, String keyword) {
        return new Intent(context, ListenerSearchActivity.class).putExtra(EXTRA_KEYWORD, keyword);
    }

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_search);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
    }
}
