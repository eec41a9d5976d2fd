/*
 * A bottom popup with a grid of gifts, plus a separate centered popup for the gift animation.
 * Tapping a gift remembers it, registers this window on EventBus and opens the payment screen. The
 * next PaySuccessEvent received while registered unregisters the window and posts the remembered
 * GiftBean. Dismissing the panel also unregisters it, so a payment finished after it closes posts
 * nothing. The two-argument constructor fills the grid asynchronously from GiftUtil; the
 * three-argument one uses a given list.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.event.PaySuccessEvent;
import com.app.pinealgland.utils.GiftUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊送礼物的面板，以及收到礼物时的全屏动画。点一个礼物去支付页为它付款（打赏给对方）；
 * 面板开着时支付成功，就把这个礼物发出去（ChatMessageFragment.playGiftAnim 播放动画）。
 */
public class GiftWindow extends PopupWindow {

    private static final long ANIMATION_DURATION = 2000;

    private final Activity activity;
    private final String targetUid;
    /**
     * Shared with the adapter, so changing it and then calling notifyDataSetChanged updates the
     * grid.
     */
    private final List<GiftBean> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter(gifts);
    /**
     * The gift tapped last; it is posted as an event once payment succeeds.
     */
    private GiftBean paying;

    public GiftWindow(Activity activity, String targetUid) {
        this(activity, targetUid, null);
        // A successful load replaces the list contents. On failure nothing happens and the grid
        // stays empty.
        GiftUtil.getAllGift(GiftUtil.FULL_SCREEN, new GiftUtil.GiftCallback() {
            @Override
            public void onLoaded(List<GiftBean> list) {
                gifts.clear();
                gifts.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
    }

    public GiftWindow(Activity activity, String targetUid, List<GiftBean> data) {
        super(LayoutInflater.from(activity).inflate(R.layout.window_gift, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.targetUid = targetUid;
        // null is allowed and leaves the grid empty.
        if (data != null) {
            gifts.addAll(data);
        }
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        GridView gridView = (GridView) getContentView().findViewById(R.id.gv_gift);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paying = gifts.get(position);
                // EventBus refuses to register the same subscriber twice, so repeated taps check
                // first.
                if (!EventBus.getDefault().isRegistered(GiftWindow.this)) {
                    EventBus.getDefault().register(GiftWindow.this);
                }
                GiftWindow.this.activity.startActivity(GiftPlayTourActivity.payIntent(GiftWindow.this.activity,
                        GiftWindow.this.targetUid, paying));
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The check skips the case where no gift was tapped or onPaySuccess already
                // unregistered the window.
                if (EventBus.getDefault().isRegistered(GiftWindow.this)) {
                    EventBus.getDefault().unregister(GiftWindow.this);
                }
            }
        });
    }

    /**
     * 礼物付款成功：发出这个礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // Unregistering first means a later PaySuccessEvent does not send the same gift again.
        EventBus.getDefault().unregister(this);
        // Posts the GiftBean itself, so any subscriber that takes a GiftBean receives it.
        EventBus.getDefault().post(paying);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 在 parent 上方播放礼物放大后淡出的动画
     */
    public void playAnimation(View parent, GiftBean giftBean) {
        final ImageView imageView = new ImageView(activity);
        int size = DensityUtils.dp2px(200);
        // A 200 dp square popup that does not take focus. It is independent of the gift panel and
        // can play while the panel is closed.
        final PopupWindow animWindow = new PopupWindow(imageView, size, size, false);
        animWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PicUtils.loadPic(imageView, giftBean.getPicUrl());
        animWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        AnimationSet set = new AnimationSet(true);
        // Grows from 20% to full size around its own center.
        set.addAnimation(new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        // The fade starts halfway, 1000 ms in, so the gift is fully visible while it grows.
        fadeOut.setStartOffset(ANIMATION_DURATION / 2);
        set.addAnimation(fadeOut);
        set.setDuration(ANIMATION_DURATION);
        // Keeps the final frame until the popup is removed.
        set.setFillAfter(true);
        imageView.startAnimation(set);
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismissing when the popup is already gone or the activity is finishing.
                if (animWindow.isShowing() && !activity.isFinishing()) {
                    animWindow.dismiss();
                }
            }
        }, ANIMATION_DURATION);
    }

    /**
     * 礼物格子：图片和名称、价格
     */
    public static class GiftAdapter extends BaseAdapter {
        /**
         * The same list the window owns, so the window's changes show here after
         * notifyDataSetChanged.
         */
        private final List<GiftBean> gifts;

        public GiftAdapter(List<GiftBean> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public GiftBean getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled cell when given one and inflates a new one only otherwise.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
            }
            GiftBean gift = getItem(position);
            // Every bind reloads the picture and the label; for example, name "Rose" with price 5
            // shows "Rose 5元".
            PicUtils.loadPic((ImageView) view.findViewById(R.id.iv_gift_pic), gift.getPicUrl());
            ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.getName() + " " + gift.getPrice() + "元");
            return view;
        }
    }
}
