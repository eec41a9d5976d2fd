/*
 * Holds a list item's root view, fixed at construction, together with a CollectionBinder.Holder
 * parent that code in the same package can assign and getParent returns.
 */
package com.app.pinealgland.ui.mine.ViewHolder;

import android.support.annotation.NonNull;
import android.view.View;

import com.app.pinealgland.ui.mine.binder.CollectionBinder;

public class CollectionHolder {

    public final View mItemView;
    CollectionBinder.Holder parent;

    public CollectionHolder(@NonNull View view) {
        mItemView = view;
    }

    public
    @NonNull
    CollectionBinder.Holder getParent() {
        return parent;
    }
}
