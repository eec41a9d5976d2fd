/*
 * Runs a search screen that sends a typed query to either topic search or listener search,
 * depending on the label picked in a filter popup, and keeps two independent search histories. One
 * history lives in a cache-dir text file joined by a fixed delimiter and is listed through
 * HistoryAdapter, collapsed to three rows until the bottom button expands it. The other is a JSON
 * string list in shared preferences, rebuilt as tags in the flow layout on every onStart and
 * written back, capped at 20, on every onStop. search() only updates the in-memory preference
 * list, so a new query reaches storage at the next onStop. A separate request fills the hot-word
 * area once, in onCreate.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.JsonCallback;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.view.AutoLinesView;
import com.app.pinealgland.view.MyListView;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.ScreenUtils;
import com.base.pinealagland.util.file.SharePref;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SearchPersonActivity extends BaseActivity {

    /**
     * Preference key holding the flow-layout history as a JSON array of strings, newest first.
     */
    public static final String PREF_SEARCH_HISTORY = "com.app.pinealgland.activity.SearchPersonActivity.PREF_SEARCH_HISTORY";
    @BindView(R.id.listener_search_sp)
    TextView listenerSearchSp;
    @BindView(R.id.search_container_ll)
    LinearLayout searchLayout;
    @BindView(R.id.search_action_delete_iv)
    ImageView searchActionDeleteIv;
    @BindView(R.id.search_history_fl)
    FlowLayout searchHistoryFl;
    @BindView(R.id.search_history_container_ll)
    LinearLayout searchHistoryContainerLl;
    private MyListView resultListView;
    private List<String> historyItems;
    private HistoryAdapter historyAdapter;
    private ScrollView scrollView;
    private EditText searchInput;
    private TextView moreButton;
    private View clearButton;
    private TextView cancelButton;
    private int historyLimit = 2;
    private LinearLayout hotSearchContainer;
    private AutoLinesView hotWordView;
    /**
     * Holds the throttled click subscription on the search bar so onDestroy can cancel it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * In-memory copy of the preference history; initHistory reloads it and onStop persists it, so
     * edits between those two calls live only here.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_person);
        ButterKnife.bind(this);
        initViews();
        loadHotWords();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    /**
     * Lists file-based history entries. It keeps the caller's list object rather than a copy, so
     * the activity edits historyItems in place and then calls notifyDataSetChanged; replacing
     * historyItems without building a new adapter would leave the rows stale.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<String> items;

        private LayoutInflater inflater;

        HistoryAdapter(Context context, List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse their holder; the click listeners below are set again on every
            // call because a recycled row may now show a different position.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_person, viewGroup, false);
                holder.titleView = (TextView) view.findViewById(R.id.tv_text);
                holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleView.setText(items.get(position));
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPersonActivity.this.search(items.get(position));
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions match file indexes because the shown rows are always a prefix of
                    // the file's entries; removeHistory rebuilds historyItems, so the notify and
                    // the button update must come after it.
                    removeHistory(position);
                    notifyDataSetChanged();
                    updateMoreButton();
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView titleView;
            ImageView deleteView;
        }
    }

    /**
     * Chooses the bottom button's role from the row count. Exactly three rows while the file holds
     * more means the list is collapsed, so the button offers to show all; any other non-zero count
     * makes it a clear-history button, and zero hides the whole scroll area. Example: five stored
     * entries show three rows and the show-all label; tapping it loads five rows, and the second
     * pass turns the button into clear-history. With exactly three stored, the clear label appears
     * at once.
     */
    private void updateMoreButton() {
        int count = historyAdapter.getCount();
        if (count == 3 && readHistory().size() > 3) {
            scrollView.setVisibility(View.VISIBLE);
            moreButton.setText("显示全部");
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refills the same list instance the adapter holds, then reruns this method so
                    // the button switches to its clear role.
                    historyItems.clear();
                    historyItems.addAll(readHistory());
                    historyAdapter.notifyDataSetChanged();
                    updateMoreButton();
                }
            });
        } else {
            if (count <= 0) {
                scrollView.setVisibility(View.GONE);
                return;
            }
            scrollView.setVisibility(View.VISIBLE);
            moreButton.setText("清空历史记录");
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting the file makes later readHistory calls return an empty list; the
                    // rows are cleared separately because they come from historyItems, not from
                    // the file.
                    File file = new File(getCacheDir().toString(), SEARCH_PERSON_RECORD);
                    if (file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                    historyItems.clear();
                    historyAdapter.notifyDataSetChanged();
                    updateMoreButton();
                }
            });
        }
    }

    /**
     * Runs on every onResume and rebuilds the adapter from the file, keeping only the first three
     * entries; that sets up the collapsed state, which updateMoreButton detects by a count of
     * exactly three.
     */
    private void refreshHistory() {
        historyItems = readHistory();
        if (historyItems.size() > 3) {
            List<String> tempItems = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tempItems.add(historyItems.get(i));
            }
            historyItems.clear();
            historyItems.addAll(tempItems);
        }
        historyAdapter = new HistoryAdapter(this, historyItems);
        resultListView.setAdapter(historyAdapter);
        updateMoreButton();
    }

    /**
     * Splits the file text on the delimiter. None of its characters are regex metacharacters, so
     * split treats it literally, and split drops trailing empty strings, so the delimiter after
     * the last entry adds no blank item. Example: a, delimiter, b, delimiter gives [a, b]; empty
     * or null text gives an empty list.
     */
    private List<String> readHistory() {
        String string = FileUtils.readText(getCacheDir().toString(), SEARCH_PERSON_RECORD);
        List<String> historys = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            String[] values = string.split("#,=@_");
            for (String value : values) {
                historys.add(value);
            }
        }
        return historys;
    }

    private static final String SEARCH_PERSON_RECORD = "search_person_record";

    /**
     * Rewrites the whole file: every stored entry, then the new one at the end, each followed by
     * the delimiter so readHistory can split them back apart.
     */
    private void appendHistory(String history) {
        StringBuffer stringBuffer = new StringBuffer();
        if (readHistory().size() > 0) {
            for (String h : readHistory()) {
                stringBuffer.append(h + "#,=@_");
            }
        }
        stringBuffer.append(history + "#,=@_");
        FileUtils.writeText(stringBuffer.toString(), getCacheDir().toString(), SEARCH_PERSON_RECORD);
    }

    /**
     * Removes the entry at a file index, then rewrites the file, or deletes it when nothing
     * remains so readHistory returns an empty list. It then reloads historyItems in place. The
     * button's current label decides how much to reload: in the collapsed show-all state it takes
     * the first three entries, otherwise the full list.
     */
    private void removeHistory(int which) {
        List<String> values = readHistory();
        values.remove(which);
        if (values.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String h : values) {
                stringBuffer.append(h + "#,=@_");
            }
            FileUtils.writeText(stringBuffer.toString(), getCacheDir().toString(), SEARCH_PERSON_RECORD);
        } else {
            File file = new File(getCacheDir().toString(), SEARCH_PERSON_RECORD);
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
        historyItems.clear();
        values.clear();
        values = readHistory();
        if ("显示全部".equals(moreButton.getText())) {
            if (values.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    historyItems.add(values.get(i));
                }
            }
        } else {
            historyItems.addAll(values);
        }
    }

    /**
     * Wires the screen's controls. Views not bound by ButterKnife are looked up here, so this must
     * run after setContentView and bind.
     */
    private void initViews() {
        clearButton = findViewById(R.id.iv_clear);
        searchInput = (EditText) findViewById(R.id.et_search);
        resultListView = (MyListView) findViewById(R.id.listview);
        moreButton = (TextView) findViewById(R.id.tv_bottom);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        hotSearchContainer = (LinearLayout) findViewById(R.id.ll_hot_search);
        hotWordView = (AutoLinesView) findViewById(R.id.hot_word_search);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // The cancel button doubles as a search button: afterTextChanged sets its label to the
        // cancel text when the box is empty and to the search text otherwise, and this handler
        // branches on that label.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = cancelButton.getText().toString();
                if ("取消".equals(txt)) {
                    finish();
                } else {
                    String text = searchInput.getText().toString().trim();
                    search(text);
                }

            }
        });

        // Taps on the search bar open the tag search screen; throttleFirst drops further taps
        // within 500 ms of one that went through, so one burst of taps opens one screen.
        subscriptions.add(
                RxView.clicks(searchLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                startActivity(new Intent(SearchPersonActivity.this, SearchTagActivity.class));
                            }
                        })
        );
        // set imeOptions as actionSearch
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is null for plain IME actions, so it is checked before its key code is
                // read; an Enter key press also searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = searchInput.getText().toString().trim();
                    search(text);
                    handled = true;
                }
                return handled;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            private String origin;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                origin = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box has text.
                if (TextUtils.isEmpty(charSequence)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    cancelButton.setText("取消");
                } else {
                    cancelButton.setText("搜索");
                }
            }
        });

        // Starts hidden because the box starts empty and the watcher fires only on changes.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(this, R.array.listener_search_menu_filter,
                R.layout.simple_spinner_item);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The label picked in the popup is written into listenerSearchSp, and search() reads that
        // text to choose topic or listener search; the hint changes only for those two labels.
        listenerSearchSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupWindow popupWindow = DialogUtil.showFilterPopup(SearchPersonActivity.this,
                        new DialogCallback() {
                            @Override
                            public void onItemSelected(String type) {
                                super.onItemSelected(type);
                                listenerSearchSp.setText(type);
                                switch (type) {
                                    case "话题":
                                        searchInput.setHint("搜索话题");
                                        break;
                                    case "倾听者":
                                        searchInput.setHint("搜索倾听者");
                                        break;
                                }

                            }
                        });
                popupWindow.showAsDropDown(findViewById(R.id.container_ll));
                // The arrow icon shows the collapse drawable while the popup is open and switches
                // back to the expand drawable on dismiss.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        listenerSearchSp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_search_zhankai, 0);
                    }
                });
                listenerSearchSp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_search_shouqi, 0);
            }
        });

        findViewById(R.id.vip_service_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        searchHistoryFl.setmSkipMoreView(true);
        // Clearing saves null under the key and reloads, which empties searchHistory and hides the
        // history container; onStop then saves the empty list.
        RxView.clicks(searchActionDeleteIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                SharePref.getInstance().saveString(PREF_SEARCH_HISTORY, null);
                initHistory();
            }
        });
    }

    /**
     * Requests hot searches and maps each item's name to its url. A JSONException stops parsing,
     * but the entries read so far are still shown. Duplicate names keep the last url, and HashMap
     * iteration means display order need not follow the response.
     */
    private void loadHotWords() {
        final Map<String, String> results = new HashMap<>();
        httpClient.getAsyncWithFullURL(this,
                HttpClient.generateUrlSpecial(NetworkBase.getHost() + HttpUrl.SEARCH_PACKAGE, NetworkUtil.buildParams(null)),
                null,
                new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String url = object.getString("url");
                                String name = object.getString("name");
                                results.put(name, url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showHotWords(results);
                    }

                    @Override
                    protected void onFailure(Throwable e, String resultCode, String resultMsg) {

                    }
                });
    }

    /**
     * Persists at most the first 20, newest, searches; onStart's initHistory reads them back, so
     * the tags refresh after returning from a result screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        saveHistory(searchHistory, 20, PREF_SEARCH_HISTORY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * Adds one padded, single-line tag per word. With no words the container becomes INVISIBLE,
     * which keeps its space. A tap opens package search results for that word.
     */
    private void showHotWords(Map<String, String> hotSearches) {
        Set<String> keySet = hotSearches.keySet();
        int size = keySet.size();
        hotSearchContainer.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        for (final String word : keySet) {
            TextView textView = new TextView(this);
            textView.setText(word);
            textView.setSingleLine(true);
            int padding = ScreenUtils.dpToPx(this, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.bg_hot_word_shape);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(PackageSearchResultActivity.getStartIntent(word, SearchPersonActivity.this));
                }
            });
            hotWordView.addView(textView);
        }

    }

    /**
     * Picks the target screen from the filter label: topic search for the topic label, listener
     * search otherwise. The query is then inserted at the front of the history only if it is new,
     * so a repeated query keeps its old position.
     */
    private void search(String text) {
        if ("话题".equals(listenerSearchSp.getText())) { // 如果选择了话题搜索
            this.startActivity(TopicCategoryActivity.intentForSearch(this, text));
        } else {
            this.startActivity(ListenerSearchActivity.getStartIntent(this, text));
        }
        // 如果搜索历史中不存在  添加历史
        if (!searchHistory.contains(text))
            searchHistory.add(0, text);
    }

    /**
     * Rebuilds searchHistory and the tag views from the preference JSON, clearing both first so
     * repeated onStart calls don't duplicate tags. Each tag reruns search with its own text.
     */
    public void initHistory() {
        searchHistory.clear();
        searchHistoryFl.removeAllViews();
        String historyString = SharePref.getInstance().getString(PREF_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(historyString)) {
            searchHistoryContainerLl.setVisibility(View.VISIBLE);
            List<String> strings = JSON.parseArray(historyString, String.class);
            if (strings != null) {
                for (String value : strings) {
                    searchHistory.add(value);
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_vip_labels_h, searchHistoryFl, false);
                    textView.setText(value);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            search(value);
                        }
                    });
                    searchHistoryFl.addView(textView);
                }
            }
        } else {
            searchHistoryContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first historyMaxSize entries, which are the newest because search() inserts at the
     * front. Example: 25 entries with a limit of 20 save entries 0 to 19; 20 or fewer are saved as
     * given.
     */
    public static void saveHistory(ArrayList<String> ids, int historyMaxSize, String prefName) {
        ArrayList<String> values = ids;
        if (ids.size() > historyMaxSize) {
            values = new ArrayList<>(ids.subList(0, historyMaxSize));
        }
        SharePref.getInstance().saveString(prefName, JSON.toJSONString(values));
    }
}
