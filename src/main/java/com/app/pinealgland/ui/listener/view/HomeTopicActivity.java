/*
 * Lists the topics passed in the intent, skipping type "1000", and when one is tapped it tracks
 * the tap and opens TopicCategoryActivity for it. The themes list and the titles adapter are
 * filled in the same loop, so list position n always maps to themes.get(n).
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.utils.BinGoUtils;

import java.util.ArrayList;

/**
 * 首页全部话题，话题列表在 "themes" 中（其中类型 "1000" 的是“更多”入口本身，不列出）；点一个话题像首页的话题格一样
 * 打开它的倾听者（类型 "32" 为九宫格页）。
 */
public class HomeTopicActivity extends BaseActivity {
    private static final String EXTRA_THEMES = "themes";

    private ArrayList<FragmentListenerHeader.ThemeBean> themes;

    /**
     * The list goes in as a Serializable extra, so ThemeBean must stay Serializable; onCreate
     * reads it back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, ArrayList<FragmentListenerHeader.ThemeBean> themes) {
        return new Intent(context, HomeTopicActivity.class).putExtra(EXTRA_THEMES, themes);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_topic);
        // The extra must be present: a missing one yields null, and the loop below then throws
        // NullPointerException.
        ArrayList<FragmentListenerHeader.ThemeBean> all = (ArrayList<FragmentListenerHeader.ThemeBean>) getIntent().getSerializableExtra(EXTRA_THEMES);
        themes = new ArrayList<>();
        ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Example: types ["32", "1000", "5"] leave two entries, positions 0 and 1 mapping to the
        // first and third beans.
        for (FragmentListenerHeader.ThemeBean theme : all) {
            if (!"1000".equals(theme.getType())) {
                themes.add(theme);
                titles.add(theme.getTitle());
            }
        }
        ListView list = (ListView) findViewById(R.id.lv_topics);
        list.setAdapter(titles);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentListenerHeader.ThemeBean theme = themes.get(position);
                // Every topic is tracked under the same event name; the bean's getBinguo value
                // tells the topics apart.
                BinGoUtils.getInstances().track("portal_home_topic", theme.getBinguo());
                // Matched by string, so only exactly "32" opens the nine-grid page; any other type
                // opens the topic page by title.
                if ("32".equals(theme.getType())) {
                    startActivity(TopicCategoryActivity.intentForNine(HomeTopicActivity.this, theme.getTitle()));
                } else {
                    startActivity(TopicCategoryActivity.intentForTopic(HomeTopicActivity.this, theme.getTitle()));
                }
            }
        });
    }
}
