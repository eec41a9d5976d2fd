/*
 * Lists gifts in a grid and sends a tapped gift to PaywayActivity for payment; on an OK result it
 * posts that gift on EventBus and closes. The tapped gift is kept in paying across the trip to the
 * payment screen, because onActivityResult gets no gift back. The gift list is filled
 * asynchronously by GiftUtil.getAllGift.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.window.GiftWindow;
import com.base.pinealagland.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊中送礼物（打赏）：对象在 "toUid"，"type" 为礼物的展示类型（GiftUtil，群里为 "2"）。
 * 点一个礼物去支付页付款，付款成功就把礼物发出去（聊天页播放动画）并关闭。
 */
public class GiftPlayTourActivity extends BaseActivity {
    private static final int REQUEST_PAY = 1;
    private final List<GiftBean> gifts = new ArrayList<>();
    private String toUid;
    private GiftBean paying;

    /**
     * 为礼物付款：打赏给 toUid，金额为礼物的价格
     */
    public static Intent payIntent(Context context, String toUid, GiftBean gift) {
        // The price goes both as the text unit price and as a float amount; e.g. a price of "6"
        // gives danjia "6" and needmoney 6.0.
        return new Intent(context, PaywayActivity.class)
                .putExtra("type", PaywayActivity.TYPE_REWARD)
                .putExtra("fuWuId", toUid)
                .putExtra("name", gift.getName())
                .putExtra("danjia", gift.getPrice())
                .putExtra("needmoney", NumberUtils.toFloat(gift.getPrice()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_play_tour);
        toUid = getIntent().getStringExtra("toUid");
        final GiftWindow.GiftAdapter adapter = new GiftWindow.GiftAdapter(gifts);
        GridView gridView = (GridView) findViewById(R.id.gv_gift);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paying = gifts.get(position);
                startActivityForResult(payIntent(GiftPlayTourActivity.this, toUid, paying), REQUEST_PAY);
            }
        });
        // The "type" extra is parsed to an int, with GiftUtil.SCROLL_SCREEN passed as the fallback
        // value.
        GiftUtil.getAllGift(NumberUtils.toInt(getIntent().getStringExtra("type"), GiftUtil.SCROLL_SCREEN), new GiftUtil.GiftCallback() {
            @Override
            public void onLoaded(List<GiftBean> list) {
                gifts.addAll(list);
                adapter.notifyDataSetChanged();
            }

            // A failed load leaves the grid empty and shows no message.
            @Override
            public void onFail() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves the screen open and posts nothing, so the user can
        // pick again.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            EventBus.getDefault().post(paying);
            finish();
        }
    }
}
