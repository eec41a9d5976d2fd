package com.app.pinealgland.ui.listener.view.Search.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 按标签搜索倾听者，从搜索页打开。
 */
public class SearchTagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
    }
}
