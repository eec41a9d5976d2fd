/*
 * Gives MVP activities a fixed creation order plus shared toolbar, click and loading helpers.
 * Every setContentView overload ends in the one-argument version. As a result, any layout set
 * through them gets ButterKnife binding and its toolbar wired to onNavigationBtnClicked and
 * onMenuItemClick. Views passed to addClickListener report their id to onClick(int), and the
 * loading methods go through LoadingUtil for this activity.
 */
package com.app.pinealgland.ui.base.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.utils.LoadingUtil;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens: onCreate runs setUpContentView (which sets the layout; its views are
 * bound with ButterKnife and its toolbar found), then setUpView and setUpData. The toolbar's
 * navigation button reaches onNavigationBtnClicked() and its menu items onMenuItemClick().
 */
public abstract class RBaseActivity extends BaseActivity implements MvpView, Toolbar.OnMenuItemClickListener {
    protected Toolbar toolbar;
    protected TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpContentView runs first so the views are bound before setUpView and setUpData use
        // them.
        setUpContentView();
        setUpView();
        setUpData();
    }

    protected abstract void setUpContentView();

    protected abstract void setUpView();

    protected abstract void setUpData();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is set makes the annotated view fields usable as soon as
        // setUpContentView returns.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // A layout without an R.id.toolbar view leaves toolbar null and skips this wiring.
        if (toolbar != null) {
            // The empty title keeps the Toolbar's own title from showing alongside the
            // toolbarTitle view.
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationBtnClicked();
                }
            });
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Sets the layout and shows the title in its toolbar (0: no title).
     */
    public void setContentView(@LayoutRes int layoutResID, @StringRes int titleRes) {
        setContentView(layoutResID, titleRes, 0, 0);
    }

    /**
     * As setContentView(layout, title), with the toolbar's menu (0: none).
     */
    public void setContentView(@LayoutRes int layoutResID, @StringRes int titleRes, @MenuRes int menuRes) {
        setContentView(layoutResID, titleRes, menuRes, 0);
    }

    /**
     * As setContentView(layout, title, menu), with the toolbar's navigation icon (0: the back
     * arrow).
     */
    public void setContentView(@LayoutRes int layoutResID, @StringRes int titleRes, @MenuRes int menuRes,
                               @DrawableRes int navigationIconRes) {
        setContentView(layoutResID);
        if (titleRes != 0) {
            setTitle(getString(titleRes));
        }
        if (toolbar != null) {
            // A 0 icon selects the appcompat back arrow; for example, setContentView(layout,
            // title) ends here with menu 0 and icon 0, which gives a back arrow and no menu.
            toolbar.setNavigationIcon(navigationIconRes != 0 ? navigationIconRes
                    : android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            if (menuRes != 0) {
                toolbar.inflateMenu(menuRes);
            }
        }
    }

    public void onNavigationBtnClicked() {
        onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Falls back to the activity title when the layout has no toolbar_title view.
     */
    public void setTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Each view's click reaches onClick(int) with the view's id.
     */
    protected void addClickListener(View... views) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves every view, and the view id tells the handler which
                // view was clicked.
                RBaseActivity.this.onClick(v.getId());
            }
        };
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Empty by default; subclasses override it to handle the ids they registered.
     */
    public void onClick(@IdRes int id) {
    }

    public void closeSoftKeyboard(EditText editText, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showLoading() {
        LoadingUtil.setLoading(true, this);
    }

    public void showLoading(String text) {
        LoadingUtil.setLoading(true, this, text);
    }

    public void hideLoading() {
        LoadingUtil.setLoading(false, this);
    }
}
