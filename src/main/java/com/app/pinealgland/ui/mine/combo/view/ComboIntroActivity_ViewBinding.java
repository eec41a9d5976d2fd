/*
 * ButterKnife binding for ComboIntroActivity. The constructor looks up the title, right-hand
 * button, intro editor and counter views into the activity's fields. It also routes clicks on the
 * right button and the left icon to onClick. unbind reverses all of it. The two clicked views are
 * kept in fields so unbind can remove their listeners.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class ComboIntroActivity_ViewBinding implements Unbinder {
    private ComboIntroActivity target;

    private View view2131755300;
    private View view2131755301;

    @UiThread
    public ComboIntroActivity_ViewBinding(ComboIntroActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComboIntroActivity_ViewBinding(final ComboIntroActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is missing from source, naming the field in
        // the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131755300 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // The left icon has no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view2131755301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComboIntroActivity target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.etIntro = null;
        target.tvNum = null;

        // Clearing the listeners stops these views from calling back into the activity after
        // unbinding.
        view2131755300.setOnClickListener(null);
        view2131755300 = null;
        view2131755301.setOnClickListener(null);
        view2131755301 = null;
    }
}
