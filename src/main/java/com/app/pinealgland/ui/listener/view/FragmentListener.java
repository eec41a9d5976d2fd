/*
 * Inflates the listener list layout and binds its banner, notification, filter, tab, rank, loading
 * and list views into package-private fields with ButterKnife. The fragment sets no data or
 * listeners of its own, so these fields only give access to views.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.VerticalTextView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;

/**
 * 倾听者列表页（旧版首页）：banner、通知、筛选标签和排名，列表在 pullRecycler 中。
 */
public class FragmentListener extends Fragment {

    /**
     * Package-private so ButterKnife's binding class in this package can assign them; all stay
     * null until onCreateView has bound the layout.
     */
    PullRecycler pullRecycler;
    ImageView promptVipIv;
    ConvenientBanner convenientBanner;
    TextView tvSearch;
    ImageView notificationIv;
    VerticalTextView notificationListenerTv;
    LinearLayout notificationLl;
    TextView tvExpandFilter;
    TabLayout tabsTl;
    Toolbar toolbar;
    AppBarLayout listenerAppbarlayout;
    SwipeRefreshLayout listenerSrl;
    TextView rankTv;
    ImageView loadingHudIv;
    FrameLayout loadingHudFl;
    TextView rankPromptTv;
    LinearLayout rankLl;
    ImageView refreshRankIv;
    ImageView ivRecharge;
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listener, container, false);
        // Binding needs the freshly inflated view, and every field then points into this view
        // instance.
        ButterKnife.bind(this, view);
        return view;
    }
}
