/*
 * Connects a NotFoundUserActivity to its views. The title and prompt TextViews are stored in the
 * activity's fields, and the back icon and the back-to-previous text both forward clicks to the
 * activity's onClick(View). Those two views are held here so that unbind() can remove their
 * listeners. unbind() may run only once and throws on a second call.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class NotFoundUserActivity_ViewBinding implements Unbinder {
    private NotFoundUserActivity target;

    private View viewIvBack;

    private View viewTvBackToPrevious;

    @UiThread
    public NotFoundUserActivity_ViewBinding(NotFoundUserActivity target) {
        // The one-argument form searches the window's decor view, so it only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotFoundUserActivity_ViewBinding(final NotFoundUserActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        // iv_back is used only as a click source; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_to_previous, "method 'onClick'");
        viewTvBackToPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotFoundUserActivity target = this.target;
        // A second unbind() fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPrompt = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvBackToPrevious.setOnClickListener(null);
        viewTvBackToPrevious = null;
    }
}
