/*
 * Counts messages sent in a chat against a limit, keeps the count in shared preferences and
 * reports each increment to the server. The constructor picks the starting count and saves it;
 * count() advances it, fires onEnd once the limit is reached, and stores it again. The type picks
 * both the preference key suffix and the server field name, so both arrays must keep the same
 * order as the TYPE_ constants. A callback set after construction does not see the constructor's
 * save, because the field is still null then.
 */
package com.app.pinealgland.ui.songYu.chat.Counter;

import android.support.annotation.NonNull;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.ChatOrderInfoEntity;
import com.app.pinealgland.entity.ChatLimitBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;
import com.base.pinealagland.util.file.SharePref;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.Subscriber;

public class LimitCounter implements ICounter {


    public static final int TYPE_FREE = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_TEXT_ORDER = 2;
    /**
     * Sentinel that loadState returns when nothing is stored; the constructor then falls back to
     * the given count.
     */
    protected static final long UNSET_VALUE = -2;
    private static final String[] TYPE_NAMES = {"freeChatted", "other", "textOrder"};
    private static final String[] COUNT_KEYS = {"freeChattedNum","localComplimentaryChattedNum","localTextChattedNum"};
    @Inject
    DataManager repository;
    private int type;
    protected String toUid;
    protected long currentNum = 0;
    protected long maxNum = 0;
    protected String cacheKey;
    protected SingleChatFragmentPresenter presenter;
    protected CountCallback callBack;

    /**
     * Subclass overrides of loadState and saveState run inside this constructor, before subclass
     * field initializers, so they may only use fields set here. With local counting on, the larger
     * of the stored and given counts wins: stored 5 and given 3 gives 5; nothing stored gives 3.
     * The stored value can exceed maxNum, so getRemain may come out negative.
     */
    public LimitCounter(SingleChatFragmentPresenter presenter, int type, long maxNum, long current) {
        this.type = type;
        this.toUid = presenter.uid;
        this.presenter = presenter;
        // Fills repository, which count() needs for its server update.
        AppApplication.getComponent().inject(this);
        initCacheKey();

        if(presenter.chatBean.getExpand().isOpenLocalCount()) {
            long num = loadState();
            currentNum = current;
            if (num != UNSET_VALUE) {
                currentNum = num > current ? num : current;
            }
        }else {
            currentNum = current;
        }

        this.maxNum = maxNum;

        saveAndNotify();

    }

    private void initCacheKey() {
        if (type < 0 || type > TYPE_NAMES.length) {
            type = TYPE_FREE;
        }
        // The key joins an account id (the main account id for the free type, the current one
        // otherwise), the type name and the chat partner's id, so each account, type and partner
        // gets its own stored count. Example: type 1 gives uid + "other" + partner uid.
        cacheKey = ( type ==TYPE_FREE?Account.getInstance().getMainUid():Account.getInstance().getUid())+ TYPE_NAMES[type] + presenter.chatBean.getUser().getUid();

    }

    private String getCountKey(){
        if (type < 0 || type > COUNT_KEYS.length) {
            type = TYPE_FREE;
        }
        return COUNT_KEYS[type];
    }

    protected void saveAndNotify() {
        saveState();
        if (callBack != null) {
            callBack.onCountChanged();
        }
    }

    public void setCallBack(CountCallback callBack) {
        this.callBack = callBack;
    }

    protected void saveState() {
        SharePref.getInstance().setLong(cacheKey, currentNum);
    }

    protected long loadState() {
        return SharePref.getInstance().getLong(cacheKey, UNSET_VALUE);
    }

    /**
     * Once the limit is reached it returns false and changes nothing. Example: max 3, count 2: the
     * call raises the count to 3, sends the update, calls onEnd, saves and returns true; the next
     * call returns false. Unlike the constructor, it never calls onCountChanged.
     */
    @Override
    public boolean count() {
        boolean isCounted = false;
        if (!isEnd()) {
            currentNum++;
            isCounted = true;
            // The request is built after the increment, so the server receives the new count.
            presenter.addToSubscriptions(getUpdateTextNumScription());
            if (isEnd()) {
                notifyEnd();
            }
            saveState();
        }
        return isCounted;
    }


    protected void notifyEnd() {
        if (callBack != null) {
            callBack.onEnd();
        }
    }

    @Override
    public long getTextRemainNum() {
        return getRemain();
    }

    protected long getRemain() {
        return maxNum - currentNum;
    }

    /**
     * Sets the count without saving or notifying; the next save or count() persists it.
     */
    public void setNum(int currentNum){
        this.currentNum = currentNum;
    }
    public interface CountCallback {
        void onEnd();

        void onCountChanged();
    }

    /**
     * For the free type no orderId is sent; for the other type the video order id is used when the
     * call order is empty. handleLimit does nothing and onError is empty, so neither a result nor
     * an error changes local state, and the local count stays advanced whatever the server
     * answers.
     */
    public Subscription getUpdateTextNumScription() {
        Map<String, String> map = buildParams();
        ChatOrderInfoEntity order = presenter.chatBean.getOrder();

        if (type == TYPE_TEXT_ORDER) {
            map.put("orderId", order.getTextOrder().getId());
        } else if (type == TYPE_OTHER) {
            map.put("orderId", order.getCallOrder().isEmptyOrder()?order.getVideoOrder().getId():order.getCallOrder().getId());
        }
        return repository.updateChatLimit(map).subscribe(new Subscriber(){

            @Override
            public void onNext(Object o) {
                handleLimit((ChatLimitBean) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handleLimit(ChatLimitBean bean) {
            }

        });
    }

    @NonNull
    protected Map<String, String> buildParams() {
        // The count goes out as a decimal string under the type's field name, for example
        // localTextChattedNum for the text order type.
        Map<String, String> map = new HashMap<>();
        map.put("uid", Account.getInstance().getUid());
        map.put("toUid", toUid);
        map.put("action", "update");
        map.put(getCountKey(), currentNum +"");
        return map;
    }

    /**
     * A limit of zero counts as ended at once.
     */
    @Override
    public boolean isEnd() {
        return currentNum>= maxNum;
    }
}
