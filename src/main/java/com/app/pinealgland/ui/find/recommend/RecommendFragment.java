/*
 * Hosts the recommendation list. initViews binds the pull-to-refresh recycler, injects and
 * attaches the presenter, registers one view binder per recommendation bean type, installs a
 * two-column grid and starts a refresh that the presenter handles. The presenter reaches back
 * through RecommendView to read the list's data set and to rebuild the divider with
 * resetItemDecoration. For listener accounts a scroll listener shows or hides the parent
 * FindFragment's back-to-top button.
 */
package com.app.pinealgland.ui.find.recommend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.RecommendHeaderBean;
import com.app.pinealgland.data.entity.RecommendPackageBean;
import com.app.pinealgland.data.entity.RecommendPsychologicalTestBean;
import com.app.pinealgland.data.entity.RecommendPublicClassBean;
import com.app.pinealgland.data.entity.RecommendSliderShowBean;
import com.app.pinealgland.data.entity.RecommendSpecialBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.ItemDividerDecoration;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManagerEx;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.recommend.content.RecommendHeaderViewBinder;
import com.app.pinealgland.ui.find.recommend.content.RecommendPackageViewBinder;
import com.app.pinealgland.ui.find.recommend.content.RecommendPsychologicalTestViewBinder;
import com.app.pinealgland.ui.find.recommend.content.RecommendPublicClassViewBinder;
import com.app.pinealgland.ui.find.recommend.content.RecommendSliderShowViewBinder;
import com.app.pinealgland.ui.find.recommend.content.RecommendSpecialViewBinder;

import javax.inject.Inject;

public class RecommendFragment extends RBaseFragment implements RecommendView {


    @BindView(R.id.pullRecycler)
    PullRecyclerExtends pullRecycler;
    /**
     * Filled by RecommendFragment_MembersInjector during the inject call in initViews.
     */
    @Inject
    RecommendFragmentPresenter presenter;

    private Unbinder unbinder;
    private ItemDividerDecoration divider;
    private CustomGridLayoutManagerEx layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views must be bound first because every later step touches pullRecycler.
        unbinder = ButterKnife.bind(this, rootView);
        ((MainActivity) getActivity()).getActivityComponent().inject(this);
        // The presenter field is null until the component injects it on the line above.
        presenter.attachView(this);

        // Binders are registered before the refresh starts, so the first batch of beans already
        // has a renderer for each class.
        pullRecycler.getAdapter().register(RecommendHeaderBean.class, new RecommendHeaderViewBinder());
        pullRecycler.getAdapter().register(RecommendPackageBean.class, new RecommendPackageViewBinder());
        pullRecycler.getAdapter().register(RecommendPsychologicalTestBean.class, new RecommendPsychologicalTestViewBinder());
        pullRecycler.getAdapter().register(RecommendPublicClassBean.class, new RecommendPublicClassViewBinder());
        pullRecycler.getAdapter().register(RecommendSpecialBean.class, new RecommendSpecialViewBinder());
        pullRecycler.getAdapter().register(RecommendSliderShowBean.class, new RecommendSliderShowViewBinder());


        // The grid is created with 2 columns; resetItemDecoration sizes the divider from
        // layoutManager.getColumnCount().
        layoutManager = new CustomGridLayoutManagerEx(getContext(), 2, RecommendSliderShowBean.class, RecommendHeaderBean.class);
        pullRecycler.setLayoutManager(layoutManager);
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setRefreshing();


        if (Account.getInstance().isListener()) {
            pullRecycler.getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Assumes the parent fragment is a FindFragment. The button is shown once the
                    // first visible item is at position 8 or later, for example 9, and hidden for
                    // positions 0 to 7.
                    FindFragment findFragment = (FindFragment) getParentFragment();
                    if (findFragment.getActionTopButton() != null) {
                        if (layoutManager.getFirstVisiblePosition() >= 8) {
                            findFragment.getActionTopButton().show();
                        } else {
                            findFragment.getActionTopButton().hide();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached in onDestroyView and again when the fragment itself is
        // destroyed.
        presenter.detachView();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here keeps presenter callbacks off the view once its views are torn down;
        // unbind then nulls pullRecycler.
        presenter.detachView();
        // unbinder is null if initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public PullRecyclerExtends getRecyclerView() {
        return pullRecycler;
    }

    @Override
    public void resetItemDecoration() {
        // The old divider is removed before a new one is added, so repeated refreshes don't stack
        // dividers.
        pullRecycler.removeItemDecoration(divider);
        divider = new ItemDividerDecoration(R.drawable.divider_package, getContext(),
                layoutManager.getColumnCount());
        pullRecycler.addItemDecoration(divider);
    }

}
