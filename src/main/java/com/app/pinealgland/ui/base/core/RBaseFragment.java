package com.app.pinealgland.ui.base.core;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.fragment.BaseFragment;

/**
 * Base of the MVP fragments: the layout of getLayoutId() is inflated into rootView, then
 * initViews sets it up.
 */
public abstract class RBaseFragment extends BaseFragment implements MvpView {
    protected View rootView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(savedInstanceState);
        return rootView;
    }
}
