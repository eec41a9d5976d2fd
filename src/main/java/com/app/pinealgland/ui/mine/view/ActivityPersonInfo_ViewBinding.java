/*
 * Butter Knife binder that resolves ActivityPersonInfo's single fragment container from a source
 * view, by default the window's decor view, and clears it on unbind.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class ActivityPersonInfo_ViewBinding implements Unbinder {
    private ActivityPersonInfo target;

    @UiThread
    public ActivityPersonInfo_ViewBinding(ActivityPersonInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPersonInfo_ViewBinding(ActivityPersonInfo target, View source) {
        this.target = target;

        target.fragmentContainerFl = Utils.findRequiredViewAsType(source, R.id.fragment_container_fl, "field 'fragmentContainerFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPersonInfo target = this.target;
        // Throws on a second unbind, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainerFl = null;
    }
}
