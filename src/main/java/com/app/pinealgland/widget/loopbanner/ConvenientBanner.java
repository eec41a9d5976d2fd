/*
 * A FrameLayout holding a ViewPager with a row of dot images over its bottom edge. In loop mode
 * the adapter reports 300 times the item count and maps each page back with position % size, so
 * swiping seems endless both ways from a middle start page. setPages installs data and adapter,
 * setPageIndicator builds one dot per item, and every page selection restyles the dots.
 * Auto-turning is a self-reposting Runnable, paused while a finger is down and removed when the
 * view leaves the window.
 */
package com.app.pinealgland.widget.loopbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.pinealgland.widget.loopbanner.holder.Holder;
import com.app.pinealgland.widget.loopbanner.holder.HolderCreator;
import com.base.pinealagland.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环、可自动翻页的图片轮播，底部带页码指示点。
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * 循环时 ViewPager 的总页数为数据条数的这个倍数，从中间开始
     */
    private static final int LOOP_MULTIPLE = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * One ImageView per data item, in data order; updateIndicator indexes it by the real data
     * position.
     */
    private final List<ImageView> indicatorViews = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private HolderCreator holderCreator;
    /**
     * Kept so setPages can rebuild the dots when data changes; while it is null, no dots are
     * drawn.
     */
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private boolean turning = false;
    /**
     * Delay in milliseconds between turns, used for the first post and for every repost.
     */
    private long autoTurningTime;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item nothing moves, but the task keeps reposting while turning is
            // true.
            if (turning && data.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Without looping, turning past the last item jumps back to page 0. For example,
                // with 3 items, next 3 becomes 0.
                if (!canLoop && next >= data.size()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
            }
            // Reposting only while turning is set keeps one chain alive. The touch and attach
            // handlers remove the pending task before posting a new one.
            if (turning) {
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager fills the frame. The indicator row is added after it, so it draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DensityUtils.dp2px(8);
        addView(indicatorContainer, indicatorParams);
        // Keeps the dots in step with both swipes and auto-turning, since both select pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Setting a new adapter rebuilds all pages. resetStartItem then jumps to the start page, and
     * the dots are rebuilt for the new count.
     */
    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        viewPager.setAdapter(new BannerPagerAdapter());
        resetStartItem();
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * @param pageIndicatorId {未选中, 选中} 两张图
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        // Builds one dot per current data item, so with empty data no dots appear. setPages calls
        // this again once data is set.
        this.pageIndicatorId = pageIndicatorId;
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        int margin = DensityUtils.dp2px(3);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorContainer.addView(point, params);
            indicatorViews.add(point);
        }
        updateIndicator();
        return this;
    }

    /**
     * Only CENTER_HORIZONTAL exists, and it sets the same gravity the constructor uses.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        switch (align) {
            case CENTER_HORIZONTAL:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        indicatorContainer.setLayoutParams(params);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        // Returns early when the mode is unchanged, so the current page is kept.
        if (this.canLoop == canLoop) {
            return;
        }
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            // getItemPosition returns POSITION_NONE, so this rebuilds every page against the new
            // count before resetStartItem moves to the new start.
            viewPager.getAdapter().notifyDataSetChanged();
            resetStartItem();
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * 每隔 autoTurningTime 毫秒自动翻到下一页
     */
    public void startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // Removing any pending task first means repeated calls leave one chain running, now with
        // the new delay.
        removeCallbacks(turningTask);
        postDelayed(turningTask, autoTurningTime);
    }

    private void resetStartItem() {
        if (canLoop && data.size() > 0) {
            // Example with 3 items: 3 * 300 / 2 = 450, and 450 % 3 = 0. The pager starts at 450,
            // which maps to item 0 with about 450 pages available each way.
            int middle = data.size() * LOOP_MULTIPLE / 2;
            // Rounding down to a multiple of the size makes the start page show item 0. With the
            // even multiple 300 the remainder is already zero.
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (pageIndicatorId == null || data.isEmpty()) {
            return;
        }
        // Maps the pager position to the data index; page 452 with 3 items is item 2.
        int current = viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == current ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页
        int action = ev.getActionMasked();
        // Only acts while auto-turning. The event always reaches super, so swiping works either
        // way.
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turningTask);
                // Lifting the finger restarts the full delay instead of turning at once.
                postDelayed(turningTask, autoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // turning stays true across a detach, so a banner that was turning resumes when attached
        // again.
        if (turning) {
            removeCallbacks(turningTask);
            postDelayed(turningTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting chain so it does not run while the view is off the window.
        removeCallbacks(turningTask);
    }

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives 0 pages in both modes, so instantiateItem never divides by a
            // size of 0.
            return canLoop ? data.size() * LOOP_MULTIPLE : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Each new page gets a fresh Holder and view; pages are not recycled, and destroyItem
            // just removes the view.
            int realPosition = position % data.size();
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.bindView(container.getContext(), realPosition, data.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
