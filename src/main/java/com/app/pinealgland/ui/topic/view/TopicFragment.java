/*
 * Hosts the newest and hottest mood pages in a tabbed pager. The two FragmentTopicContent
 * instances are created with this fragment and returned by the adapter by position, so index 0 is
 * newest and index 1 is hottest throughout. The filter checkbox pushes its state into both pages,
 * and each page reloads if its view exists. The add icon opens ActivityAddTopic with category "1".
 * Pages report refresh times through setRefreshTimeStamp, and autoRefresh compares that time
 * against AUTO_REFRESH_INTERVAL. checkFeeling, smoothTop and refreshCurrent act on whichever page
 * is current.
 */
package com.app.pinealgland.ui.topic.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.widget.ControlScrollViewPager;

/**
 * 首页“心情”标签：最新、最热两页心情列表，可以只看普通用户，右上角发心情。
 */
public class TopicFragment extends RBaseFragment implements TopicContentView {

    private static final String ARG_TYPE = "com.app.pinealgland.ui.topic.view.TopicFragment.ARG_TYPE";
    /**
     * Tab order matches the fragments array: position 0 is newest and position 1 is hottest.
     */
    private static final CharSequence[] TAB_TITLES = new CharSequence[]{"最新", "最热"};
    /**
     * 距上次刷新超过这么久才自动刷新
     */
    private static final long AUTO_REFRESH_INTERVAL = 5 * 60 * 1000;

    /**
     * getItem returns these same objects, which is why the filter listener can reach the pages
     * through this array.
     */
    private final FragmentTopicContent[] fragments = new FragmentTopicContent[]{
            FragmentTopicContent.newInstance(1),
            FragmentTopicContent.newInstance(2)
    };

    private ControlScrollViewPager contentVp;
    /**
     * Starts at creation time, so autoRefresh does nothing until five minutes after creation or
     * after the last reported refresh.
     */
    private long refreshTimeStamp = System.currentTimeMillis();

    public static TopicFragment newInstance() {
        // Uses type 0 by default.
        return newInstance(0);
    }

    /**
     * @param type MainActivity.TYPE_FEELING 时打开后显示最新心情
     */
    public static TopicFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        contentVp = (ControlScrollViewPager) rootView.findViewById(R.id.content_vp);
        // The child fragment manager is used because the pages live inside this fragment.
        contentVp.setAdapter(new TopicPagerAdapter(getChildFragmentManager()));
        ((TabLayout) rootView.findViewById(R.id.tabs_tl)).setupWithViewPager(contentVp);
        ((CheckBox) rootView.findViewById(R.id.cb_filter)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both pages get the flag, including the one not shown, so switching tabs shows
                // results under the same filter.
                for (FragmentTopicContent fragment : fragments) {
                    fragment.setFilterStatus(isChecked);
                }
            }
        });
        rootView.findViewById(R.id.iv_add_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with plain startActivity, so the RESULT_OK that ActivityAddTopic sets
                // does not reach this fragment.
                startActivity(ActivityAddTopic.getStartIntent(getContext(), "1"));
            }
        });
    }

    /**
     * 切到最新心情并刷新
     */
    public void checkFeeling() {
        if (contentVp != null) {
            // Index 0 is the newest page.
            contentVp.setCurrentItem(0);
            refreshCurrent();
        }
    }

    public void smoothTop() {
        // These checks cover calls made before initViews and before the current page has built its
        // list.
        if (contentVp != null && fragments[contentVp.getCurrentItem()].getPullRecycler() != null) {
            fragments[contentVp.getCurrentItem()].getPullRecycler().smoothToTop();
        }
    }

    /**
     * 距上次刷新超过 AUTO_REFRESH_INTERVAL 时刷新当前页
     */
    @Override
    public void autoRefresh() {
        // The comparison is strict: with the last refresh at time t, a call at t+300001 ms
        // refreshes but a call at t+300000 ms does not.
        if (System.currentTimeMillis() - refreshTimeStamp > AUTO_REFRESH_INTERVAL) {
            refreshCurrent();
        }
    }

    private void refreshCurrent() {
        // Same guards as smoothTop, so this is a no-op until the current page's list exists.
        if (contentVp != null && fragments[contentVp.getCurrentItem()].getPullRecycler() != null) {
            fragments[contentVp.getCurrentItem()].getPullRecycler().setRefreshing();
        }
    }

    @Override
    public void setRefreshTimeStamp(long refreshTimeStamp) {
        // Called by the pages through their setCurrentRefreshTimeStamp.
        this.refreshTimeStamp = refreshTimeStamp;
    }

    @Override
    public ControlScrollViewPager getContentVp() {
        return contentVp;
    }

    private class TopicPagerAdapter extends FragmentPagerAdapter {

        TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The page count comes from TAB_TITLES, which has the same length (2) as fragments.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
