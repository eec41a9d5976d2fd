package com.base.pinealagland.ui.core.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binds one item type to its rows inside a {@link MultiTypeAdapter}: the adapter asks the
 * binder registered for an item's class to create and to fill the row's view holder.
 *
 * @param <T>  the item type
 * @param <VH> the view holder type
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Set when the binder is registered.
     */
    MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * The holder's position in the adapter, or RecyclerView.NO_POSITION while it is not bound.
     */
    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * The adapter this binder is registered to (null before registration).
     */
    protected final MultiTypeAdapter getAdapter() {
        return adapter;
    }
}
