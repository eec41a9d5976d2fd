/*
 * Lists saved chat phrases in a bottom panel; tapping one closes the panel and hands the phrase to
 * the listener, and the input row appends new phrases. The phrases are kept in one
 * shared-preferences string joined with newlines. That string is read once in the constructor into
 * the list that also backs the adapter, and it is rewritten in full after each add.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.pinealgland.R;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天常用语：点一条直接发送；可以添加新的常用语（保存在本地）。
 */
public class UsefulExpressionsWindow extends PopupWindow {

    /**
     * Key under which the joined phrase list is stored.
     */
    private static final String PREF_USEFUL_EXPRESSIONS = "com.app.pinealgland.window.UsefulExpressionsWindow.PREF_USEFUL_EXPRESSIONS";
    private static final String SEPARATOR = "\n";

    private final Listener listener;
    /**
     * Backs the adapter directly, so changes need notifyDataSetChanged before they show.
     */
    private final List<String> expressions = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final EditText addEt;

    public UsefulExpressionsWindow(Activity activity, Listener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_useful_expressions, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View root = getContentView();
        String saved = SharePref.getInstance().getString(PREF_USEFUL_EXPRESSIONS);
        // An empty or missing value leaves the list empty; otherwise "Hi\nOK" becomes two entries.
        if (!TextUtils.isEmpty(saved)) {
            expressions.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, expressions);
        ListView listView = (ListView) root.findViewById(R.id.lv_expressions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position indexes the same list the adapter shows.
                UsefulExpressionsWindow.this.listener.onSend(expressions.get(position));
            }
        });
        addEt = (EditText) root.findViewById(R.id.et_add);
        root.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = addEt.getText().toString().trim();
                // Blank or whitespace-only input is ignored; duplicates are accepted and stored
                // again.
                if (!TextUtils.isEmpty(text)) {
                    expressions.add(text);
                    adapter.notifyDataSetChanged();
                    addEt.setText(null);
                    // The whole list is saved each time, so adding "Thanks" to [Hi, OK] stores
                    // "Hi\nOK\nThanks".
                    SharePref.getInstance().saveString(PREF_USEFUL_EXPRESSIONS, TextUtils.join(SEPARATOR, expressions));
                }
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface Listener {
        void onSend(String content);
    }
}
