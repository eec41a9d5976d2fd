/*
 * Inflates its row layout at construction without attaching it to parent, and exposes it to
 * MultiTypeAdapter through getView and findView.
 */
package com.app.pinealgland.ui.base.widgets.pull.a;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MultiTypeAdapter 的 ViewHolder：构造时按 bindLayoutRes() 加载布局，子类的字段可直接 findView。
 */
public abstract class ViewHolder {

    private final View view;

    public ViewHolder(ViewGroup parent) {
        // bindLayoutRes is called here before subclass fields are initialized, so it must return a
        // value that does not depend on them.
        view = LayoutInflater.from(parent.getContext()).inflate(bindLayoutRes(), parent, false);
    }

    @LayoutRes
    public abstract int bindLayoutRes();

    public abstract void bindData(int position);

    public View getView() {
        return view;
    }

    public Context getContext() {
        return view.getContext();
    }

    public View findView(@IdRes int id) {
        return view.findViewById(id);
    }
}
