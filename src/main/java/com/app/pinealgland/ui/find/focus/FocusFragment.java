/*
 * Shows the focus feed as a pull-to-refresh list of FocusBean rows, each drawn by one of seven
 * binders chosen by the class of its content. Paging, loading and audio playback live in the
 * injected FocusFragmentPresenter, which is attached while the view is created. The presenter
 * fills the list through getRecyclerView() and reports back through showTip(). A broadcast
 * receiver restarts the refresh when the user changes. For listener accounts, a scroll listener
 * shows or hides the parent FindFragment's back-to-top button.
 */
package com.app.pinealgland.ui.find.focus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusImageBean;
import com.app.pinealgland.data.entity.FocusPackageBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.entity.FocusTextBean;
import com.app.pinealgland.data.entity.FocusVideoBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.focus.content.FocusAudioViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusImageViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusPackageViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusRecommendViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusRecordAudioViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusTextViewBinder;
import com.app.pinealgland.ui.find.focus.content.FocusVideoViewBinder;
import com.base.pinealagland.ui.PopupUtils;
import com.base.pinealagland.ui.core.adapter.ItemTypeResolver;

import javax.inject.Inject;

public class FocusFragment extends Fragment implements FocusView {

    private PullRecyclerExtends recyclerView;
    private DividerItemDecorationLinearLayout divider;
    private CustomLineaLayoutManagerEx layoutManager;

    private View rootView;

    /**
     * Set by the activity component's inject call at the start of onCreateView, and every later
     * step there uses it, so injection has to come first.
     */
    @Inject FocusFragmentPresenter presenter;

    private PopupWindow popupWindow;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getActivityComponent().inject(this);
        // Attaching makes the presenter bind the audio service and register on the event bus. It
        // is detached in onDestroy, not in onDestroyView.
        presenter.attachView(this);
        rootView = inflater.inflate(R.layout.fragment_focus, container, false);
        recyclerView = (PullRecyclerExtends) rootView.findViewById(R.id.pullRecycler);
        // The divider is created once per fragment instance and reused when the view is created
        // again.
        if (divider == null) {
            divider = new DividerItemDecorationLinearLayout(getContext(), 1);
        }
        recyclerView.addItemDecoration(divider);
        layoutManager = new CustomLineaLayoutManagerEx(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Binders are registered in this order: text, image, video, audio, recommend, recorded
        // audio, package. The resolver below returns a position in that list, so the two have to
        // change together.
        recyclerView.getAdapter().register(FocusBean.class).to(new FocusTextViewBinder(presenter.mDataManager), new FocusImageViewBinder(presenter.mDataManager), new FocusVideoViewBinder(), new FocusAudioViewBinder(presenter.mDataManager), new FocusRecommendViewBinder(presenter.mDataManager),
                new FocusRecordAudioViewBinder(presenter),new FocusPackageViewBinder()).withTypeResolver(new ItemTypeResolver<FocusBean>() {
            @Override
            public int getItemType(@NonNull FocusBean item) {
                // Content that is none of the seven types, including null content, falls back to 0
                // and is drawn by the text binder.
                int result = 0;
                if(item.content instanceof FocusTextBean) {
                    result = 0;
                }else if(item.content instanceof FocusImageBean){
                    result = 1;
                }else if(item.content instanceof FocusVideoBean){
                    result = 2;
                }else if(item.content instanceof FocusAudioBean){
                    result = 3;
                }else if(item.content instanceof FocusRecommendBean){
                    result = 4;
                }else if(item.content instanceof FocusRecordAudioBean){
                    result = 5;
                }else if(item.content instanceof FocusPackageBean){
                    result = 6;
                }
                return result;
            }
        });
        // Pull-to-refresh and load-more gestures on the list are sent to presenter.onRefresh.
        recyclerView.setRefreshListener(presenter);

        changeUserReceiver = new ChangeUserReceiver();
        IntentFilter intentFilter = new IntentFilter("live_cmd_pass");
        intentFilter.addAction("change_user");
        // Registered against the activity each time the view is created and unregistered in
        // onDestroyView, so the pair stays balanced when the view is recreated.
        getActivity().registerReceiver(changeUserReceiver,intentFilter);
        // Checked once, when the view is created. A later change of account role neither adds nor
        // removes the listener.
        if (Account.getInstance().isListener()) {
            recyclerView.getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    FindFragment findFragment = (FindFragment) getParentFragment();
                    if (findFragment.getActionTopButton() != null) {
                        // Example: once the last visible position reaches 6, the seventh row, the
                        // button is shown. Scrolling back until it is 5 or less hides it again.
                        if (layoutManager.getLastVisiblePosition() >= 6) {
                            findFragment.getActionTopButton().show();
                        } else {
                            findFragment.getActionTopButton().hide();
                        }
                    }
                }
            });
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView for this view.
        getActivity().unregisterReceiver(changeUserReceiver);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter unbind the audio service and leave the event bus.
        presenter.detachView();
    }

    public static FocusFragment newInstance() {
        Bundle args = new Bundle();
        FocusFragment fragment = new FocusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PullRecyclerExtends getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showTip(String msg) {
        FindFragment parentFragment = (FindFragment) getParentFragment();
        // Tips appear only when the parent FindFragment is present and its isFocus() is true.
        // Otherwise msg is dropped.
        if (parentFragment==null || !parentFragment.isFocus()) {
            return;
        }
        // A popup that is still showing is kept; otherwise it is recreated with the current msg.
        if (popupWindow!=null){
            if (popupWindow.isShowing())return;
            popupWindow = PopupUtils.createPopup(msg,getContext());
            // Shown over the list at gravity 0 with a 120-pixel y offset, then dismissed after
            // 2000 ms by a task posted on the root view.
            popupWindow.showAtLocation(recyclerView, 0, 0, 120);
            if (rootView != null) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                },2000);
            }
            return;
        }
        popupWindow = PopupUtils.createPopup(msg,getContext());
        popupWindow.showAtLocation(recyclerView, 0, 0, 120);
        if (rootView != null){
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            },2000);
        }
    }

    /**
     * Puts the list into its refreshing state. It does nothing before onCreateView has run.
     */
    public void refresh() {
        if (recyclerView != null) {
            recyclerView.setRefreshing();
        }
    }
    /**
     * Does nothing until injection has set the presenter.
     */
    public void resetPlayer() {
        if (presenter!=null)presenter.resetPlayer();
    }

    private ChangeUserReceiver changeUserReceiver;
    /**
     * Receives both registered actions but reacts only to change_user. A live_cmd_pass broadcast
     * is received and ignored.
     */
    private class ChangeUserReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("change_user".equals(intent.getAction())) {
                if (recyclerView != null) {
                    recyclerView.setRefreshing();
                }
            }
        }
    }
}
