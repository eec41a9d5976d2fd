/*
 * Plain LinearLayoutManager with the default constructor and the orientation and reverse-layout
 * constructor; it adds no behaviour.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLineaLayoutManager extends LinearLayoutManager {

    public CustomLineaLayoutManager(Context context) {
        super(context);
    }

    public CustomLineaLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
