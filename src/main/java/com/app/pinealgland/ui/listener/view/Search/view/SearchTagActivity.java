/*
 * Builds a tag picker from the server's tag groups and searches listeners by the picked tags.
 * onCreate fetches the groups, and addGroup turns each one into a titled four-column grid whose
 * adapter calls showSelected on every pick. selectedTags is the single source for both the chip
 * strip and the search query: it reads each adapter's selection text, splits it on 、 and drops 不限.
 * search joins those tags with spaces and fills the result list with usernames.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.NormalItemBean;
import com.app.pinealgland.ui.listener.adapter.BaseLabelAdapter;
import com.app.pinealgland.ui.listener.adapter.MultiLabelAdapter;
import com.app.pinealgland.ui.listener.adapter.RecyclerLabelAdapter;
import com.app.pinealgland.ui.listener.adapter.SingleLabelAdapter;
import com.app.pinealgland.view.WordWrapView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 按标签搜索倾听者，从搜索页打开：服务器的标签分组（getSearchTag，单选组用 SingleLabelAdapter，多选组用
 * MultiLabelAdapter，“不限”不算选中），选中的标签排在 WordWrapView 里；搜索（searchListener）以选中的标签为搜索词，
 * 列出找到的倾听者。
 */
public class SearchTagActivity extends BaseActivity {
    /**
     * Adapters in the order their groups were added; selectedTags reads all of them.
     */
    private DataManager dataManager;
    private final List<BaseLabelAdapter<NormalItemBean>> adapters = new ArrayList<>();
    private WordWrapView selectedView;
    /**
     * Backs the result ListView with plain usernames; search clears and refills it.
     */
    private ArrayAdapter<String> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        dataManager = AppApplication.getComponent().dataManager();
        selectedView = (WordWrapView) findViewById(R.id.wwv_selected);
        selectedView.setHorizontalDistance(8);
        results = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_result)).setAdapter(results);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The groups are fetched once per page; a reply with no data or no list simply adds
        // nothing, and errors only show the throwable's message.
        addSubscription(dataManager.getSearchTag().subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                JSONArray groups = data == null ? null : data.optJSONArray("list");
                // The null check sits in the loop condition, so a missing list ends the loop
                // before length is read.
                for (int i = 0; groups != null && i < groups.length(); i++) {
                    addGroup(groups.optJSONObject(i));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }

    /**
     * 一个标签组：标题和它的标签列表，"multi" 为 "1" 时可多选。
     */
    private void addGroup(JSONObject group) {
        ArrayList<NormalItemBean> tags = new ArrayList<>();
        // Each tag is paired with its index inside its own group, so the numbering restarts at 0
        // for every group; a group without tags gives an empty grid.
        JSONArray names = group.optJSONArray("tags");
        for (int i = 0; names != null && i < names.length(); i++) {
            tags.add(new NormalItemBean(names.optString(i), i));
        }
        String title = group.optString("title");
        DropMenuBean<NormalItemBean> bean = new DropMenuBean<>(title, tags);
        // Only the exact string "1" picks the multi-select adapter; anything else, including a
        // missing key, gives single select.
        BaseLabelAdapter<NormalItemBean> adapter = "1".equals(group.optString("multi"))
                ? new MultiLabelAdapter<>(this, bean, title) : new SingleLabelAdapter<>(this, bean, title);
        // Any selection change redraws the chip strip; the position and title passed in are
        // ignored because showSelected rereads every adapter.
        adapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position, String positionTitle) {
                showSelected();
            }
        });
        adapters.add(adapter);
        // The container is looked up on each call; groups stack in arrival order as a title
        // followed by its grid.
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_tags);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        container.addView(titleView);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
    }

    /**
     * 选中的标签（每组的选择去掉“不限”）。
     */
    private List<String> selectedTags() {
        List<String> tags = new ArrayList<>();
        for (BaseLabelAdapter<NormalItemBean> adapter : adapters) {
            // The selected title is split on 、, so for example "A、不限、B" yields A and B.
            for (String tag : TextUtils.split(adapter.getSelectedTitle(), "、")) {
                // Empty pieces and 不限 are not real filters, so they never reach the chips or the
                // query.
                if (!TextUtils.isEmpty(tag) && !"不限".equals(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    private void showSelected() {
        // Rebuilt from scratch each time so deselected tags disappear.
        selectedView.removeAllViews();
        for (String tag : selectedTags()) {
            TextView tagView = new TextView(this);
            tagView.setText(tag);
            selectedView.addView(tagView);
        }
    }

    private void search() {
        // Tags are joined with single spaces, e.g. [A, B] gives "A B"; with nothing picked the
        // search still runs, with no tags.
        addSubscription(dataManager.searchListener(TextUtils.join(" ", selectedTags())).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                // A non-zero code shows the server message and returns before clearing, so the
                // previous results stay on screen.
                if (object.optInt("code") != 0) {
                    ToastUtils.show(object.optString("msg"));
                    return;
                }
                results.clear();
                JSONObject data = object.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // Only each entry's username is listed.
                    results.add(list.optJSONObject(i).optString("username"));
                }
                // An empty success reply falls back to the server's msg as the notice to the user.
                if (results.isEmpty()) {
                    ToastUtils.show(object.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }
}
