/*
 * Shows a list of cards fetched per category and, when one is tapped, posts a CardSelectEvent on
 * the default EventBus and closes. Each tab button reloads the list through loadCards, which
 * refills the shared names and uids lists from the getCardInfo response, while the adapter draws
 * straight from names. The first category is loaded as soon as onCreate has built the views.
 */
package com.app.pinealgland.ui.songYu.card.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.event.CardSelectEvent;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 选一张名片发到聊天：客户、关注、工作室三类名片，点击后发出 CardSelectEvent（普通名片，type -1）。
 */
public class CardSelectActivity extends BaseActivity {

    /**
     * DataManager.getCardInfo 的名片类别
     */
    private static final int[] CARD_TYPES = {111, 112, 113};
    /**
     * Tab titles, matched to CARD_TYPES by index, so both arrays must keep the same length and
     * order.
     */
    private static final String[] CARD_TITLES = {"客户", "关注", "工作室"};

    /**
     * names and uids are parallel: entry i of each comes from the same JSON card, which is why one
     * list position can index both.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> uids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private DataManager dataManager;
    /**
     * The request now running, kept so that a new tab click can cancel it.
     */
    private Subscription loading;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CardSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = AppApplication.getComponent().dataManager();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // One equal-width button per category: width 0 with weight 1 splits the row evenly.
        for (int i = 0; i < CARD_TYPES.length; i++) {
            final int type = CARD_TYPES[i];
            Button tab = new Button(this);
            tab.setText(CARD_TITLES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCards(type);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);

        ListView listView = new ListView(this);
        // The adapter wraps the names list itself, so loadCards only changes that list and then
        // calls notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new CardSelectEvent(names.get(position), uids.get(position), -1, null));
                finish();
            }
        });
        // Height 0 with weight 1 lets the list take all the space left under the tabs.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadCards(CARD_TYPES[0]);
    }

    private void loadCards(int type) {
        // Cancelling the previous request keeps a slower reply for an earlier tab from overwriting
        // the list of the tab now chosen.
        if (loading != null) {
            loading.unsubscribe();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        Observable<JSONObject> cards = dataManager.getCardInfo(params, type);
        loading = cards.subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // The lists are cleared only on a successful reply, so on error the previous cards
                // stay on screen; a missing data object or list leaves them empty.
                names.clear();
                uids.clear();
                JSONObject data = response.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject card = list.optJSONObject(i);
                        uids.add(card.optString("uid"));
                        names.add(card.optString("username"));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("网络异常");
            }
        });
        addSubscription(loading);
    }
}
