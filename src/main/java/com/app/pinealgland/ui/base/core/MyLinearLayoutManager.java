/*
 * A LinearLayoutManager that passes context, orientation and the reverse-layout flag to its parent
 * and adds no behaviour.
 */
package com.app.pinealgland.ui.base.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
