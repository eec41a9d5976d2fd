package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.FragmentListenerHeader;

import java.util.ArrayList;

/**
 * 首页全部话题，话题列表在 "themes" 中。
 */
public class HomeTopicActivity extends BaseActivity {
    private static final String EXTRA_THEMES = "themes";

    private ArrayList<FragmentListenerHeader.ThemeBean> themes;

    public static Intent getStartIntent(Context context, ArrayList<FragmentListenerHeader.ThemeBean> themes) {
        return new Intent(context, HomeTopicActivity.class).putExtra(EXTRA_THEMES, themes);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_topic);
        themes = (ArrayList<FragmentListenerHeader.ThemeBean>) getIntent().getSerializableExtra(EXTRA_THEMES);
    }
}
