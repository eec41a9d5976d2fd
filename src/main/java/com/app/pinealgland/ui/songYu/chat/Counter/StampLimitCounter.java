/*
 * Stores the free-chat count together with the current order's free text key, so a saved count is
 * reused only while the order still has the same key. It always counts with the free type and also
 * sends the key to the server as checkKey. Example: saved {"num":4,"stamp":"A"} with key "A" loads
 * 4; with key "B" it loads nothing, and the constructor keeps the given count.
 */
package com.app.pinealgland.ui.songYu.chat.Counter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;
import com.base.pinealagland.util.file.SharePref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StampLimitCounter extends LimitCounter {
    private static final String STAMP_KEY = "stamp";
    private String cachedStamp = "";
    /**
     * Takes current before maxNum, the reverse of the base constructor.
     */
    public StampLimitCounter(SingleChatFragmentPresenter presenter, long current,long maxNum) {
        super(presenter, TYPE_FREE, maxNum,current);
        this.cachedStamp =cachedStamp;
    }

    @Override
    protected void saveState() {
        String stamp = getFreeTextKey();
        // With an empty key nothing is written, so any entry saved earlier stays unchanged.
        if(!TextUtils.isEmpty(stamp)) {
            JSONObject o = new JSONObject();
            try {
                o.put("num", currentNum);
                o.put(STAMP_KEY, stamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = o.toString();
            SharePref.getInstance().saveString(cacheKey, json);
        }

        }

    /**
     * 当前订单的免费文字key，用于校验本地保存的计数
     */
    private String getFreeTextKey() {
        return presenter.chatBean.getOrder().getFreeTextKey();
    }

    /**
     * Runs from the base constructor, so it relies only on presenter and cacheKey. Missing or
     * unparsable JSON, a missing stamp field or a different key all yield UNSET_VALUE.
     */
    @Override
    protected long loadState() {
        long num = UNSET_VALUE;
        String stamp = getFreeTextKey();
        if(!TextUtils.isEmpty(stamp)) {
            String json = SharePref.getInstance().getString(cacheKey);
            JSONObject o = null;
            try {
                o = new JSONObject(json);
                String num_stamp = o.getString(STAMP_KEY);
                if (stamp.equals(num_stamp)) {
                    // A matching entry without num also yields UNSET_VALUE.
                    num = o.optLong("num", UNSET_VALUE);
                }
            } catch (JSONException e) {
            }

        }
        return num;
    }

    @NonNull
    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> map = super.buildParams();
        if(map == null){
            map = new HashMap<>();
        }
        map.put("checkKey", getFreeTextKey());
        return map;
    }

}
