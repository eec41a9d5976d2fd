/*
 * Loads coupons once in onCreate through checkDemand and adds one text row per entry to
 * ll_coupons, then shows tv_empty when no rows were added. Whether each row takes taps is decided
 * by picks(), which subclasses override; a tap fills a result Intent from that coupon and
 * finishes. A failed request only prints a stack trace, so no rows are added and tv_empty keeps
 * its layout visibility.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 选择优惠券，以请求码打开：列出可用的优惠券（checkDemand），点一张以 RESULT_OK 返回它的 "couponid"、
 * "money"、"limitMoney"（使用门槛）和 "isPresent"（赠送而非抵扣）。
 */
public class CouponActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        addSubscription(AppApplication.getComponent().dataManager().checkDemand().subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject reply) {
                // A non-zero code shows the server message and returns before tv_empty is touched.
                if (reply.optInt("code") != 0) {
                    ToastUtils.show(reply.optString("msg"));
                    return;
                }
                JSONArray coupons = reply.optJSONArray("data");
                LinearLayout rows = (LinearLayout) findViewById(R.id.ll_coupons);
                // optJSONArray gives null for a missing or non-array "data", which the loop
                // condition treats as zero coupons.
                for (int i = 0; coupons != null && i < coupons.length(); i++) {
                    rows.addView(row(coupons.optJSONObject(i)));
                }
                // Counts rows actually added, so an empty array leaves zero children and shows
                // tv_empty.
                findViewById(R.id.tv_empty).setVisibility(rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    private View row(final JSONObject coupon) {
        TextView row = new TextView(this);
        row.setPadding(0, 24, 0, 24);
        // For example money 10 and limitMoney 50 give the text "10元优惠券  满50元可用".
        row.setText(coupon.optString("money") + "元优惠券  满" + coupon.optString("limitMoney") + "元可用");
        if (picks()) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // The result values come from optInt, so a missing or non-numeric field
                    // arrives as 0 even though the row text showed it as a string.
                    data.putExtra("couponid", coupon.optInt("id"));
                    data.putExtra("money", coupon.optInt("money"));
                    data.putExtra("limitMoney", coupon.optInt("limitMoney"));
                    // isPresent is true only when optString yields "1", which holds for the string
                    // "1" and for the number 1.
                    data.putExtra("isPresent", "1".equals(coupon.optString("isPresent")));
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
        return row;
    }

    /**
     * 点选一张返回；我的优惠券（Coupon1Activity）只列出。
     */
    protected boolean picks() {
        return true;
    }
}
