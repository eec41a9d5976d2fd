/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The view a page instance renders into: a plain FrameLayout (no page is rendered here).
 */
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
