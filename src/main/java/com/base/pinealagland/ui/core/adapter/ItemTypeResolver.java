package com.base.pinealagland.ui.core.adapter;

import android.support.annotation.NonNull;

/**
 * Chooses among the binders registered together for one item class.
 *
 * @param <T> the item class
 */
public interface ItemTypeResolver<T> {

    /**
     * @return the index of the binder in the order they were passed to
     * {@link MultiTypeAdapter.BinderGroup#to}
     */
    int getItemType(@NonNull T item);
}
