/*
 * Dialog that builds a ViewPager in code with one page per experience item and opens at a given
 * index. newInstance packs user id, item list, start index and ad id into arguments; onCreateView
 * reads them back and passes them to each page fragment, with the page's index as a string.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.data.entity.UnderGoBean;

import java.util.ArrayList;

/**
 * 倾听者的经历和话题卡片，左右滑动查看，从 position 那张开始。每张卡片是一个
 * ListenerExperienceFragment，卡片上的按钮会关闭本对话框。
 */
public class FragmentListenerExperienceDialog extends DialogFragment {
    public static final String TAG = "FragmentListenerExperienceDialog";

    private static final String ARG_UID = "ARG_UID";
    private static final String ARG_UNDERGO = "ARG_UNDERGO";
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_AD_ID = "ARG_AD_ID";

    /**
     * undergo is stored as a Parcelable list, so UnderGoBean must stay Parcelable; a null list
     * gives zero pages.
     */
    public static FragmentListenerExperienceDialog newInstance(String uid, ArrayList<UnderGoBean> undergo, int position, String adId) {
        FragmentListenerExperienceDialog dialog = new FragmentListenerExperienceDialog();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        args.putParcelableArrayList(ARG_UNDERGO, undergo);
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_AD_ID, adId);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String uid = getArguments().getString(ARG_UID);
        final String adId = getArguments().getString(ARG_AD_ID);
        final ArrayList<UnderGoBean> undergo = getArguments().getParcelableArrayList(ARG_UNDERGO);
        ViewPager pager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags page fragments with the pager's id and position, so the pager
        // needs an id; a generated one avoids clashing with layout ids.
        pager.setId(View.generateViewId());
        // The child fragment manager ties the pages to this dialog, so they are removed along with
        // it.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ListenerExperienceFragment.newInstance(undergo.get(position), uid, adId, String.valueOf(position));
            }

            @Override
            public int getCount() {
                return undergo == null ? 0 : undergo.size();
            }
        });
        // Set after the adapter so it applies to real pages; ViewPager clamps an index past the
        // end, e.g. 5 with 3 items shows the last page.
        pager.setCurrentItem(getArguments().getInt(ARG_POSITION));
        return pager;
    }
}
