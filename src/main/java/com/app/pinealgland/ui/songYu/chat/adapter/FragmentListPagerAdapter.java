/*
 * Backs a pager with a list of fragments held by reference, so the caller's list and this adapter
 * see the same changes.
 */
package com.app.pinealgland.ui.songYu.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The list must be mutable; adding and then calling notifyDataSetChanged lets the pager show
     * the new page.
     */
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
