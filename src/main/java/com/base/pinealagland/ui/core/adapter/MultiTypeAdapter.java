package com.base.pinealagland.ui.core.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter for lists that mix item classes. Each item class is registered with the
 * {@link BaseRecyclerAdapter} binder that draws it, or with several binders and an
 * {@link ItemTypeResolver} that picks one per item:
 * <pre>
 * adapter.register(HeaderBean.class, new HeaderBeanViewBinder());
 * adapter.register(FocusBean.class).to(textBinder, imageBinder).withResolver(resolver);
 * </pre>
 * An item whose class (or a super class of it) is not registered throws IllegalStateException when
 * its row is laid out.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;

    /**
     * One entry per binder; the view type of a row is the index of its binder here.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseRecyclerAdapter<?, ?>> binders = new ArrayList<>();
    private final List<ItemTypeResolver<?>> resolvers = new ArrayList<>();

    private LayoutInflater inflater;

    public MultiTypeAdapter() {
        this(new Items());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
    }

    /**
     * Registers the binder for the item class, replacing an earlier registration of that class.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull BaseRecyclerAdapter<T, ?> binder) {
        unregister(clazz);
        add(clazz, binder, null);
    }

    /**
     * Starts the registration of several binders for one item class.
     */
    @NonNull
    public <T> BinderGroup<T> register(@NonNull Class<? extends T> clazz) {
        return new BinderGroup<>(clazz);
    }

    @NonNull
    public <T> BinderGroup<T> registerMany(@NonNull Class<? extends T> clazz) {
        return register(clazz);
    }

    private void unregister(Class<?> clazz) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i).equals(clazz)) {
                classes.remove(i);
                binders.remove(i);
                resolvers.remove(i);
            }
        }
    }

    private void add(Class<?> clazz, BaseRecyclerAdapter<?, ?> binder, ItemTypeResolver<?> resolver) {
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
        resolvers.add(resolver);
    }

    /**
     * The binders of one item class and the resolver that chooses among them.
     */
    public class BinderGroup<T> {

        private final Class<? extends T> clazz;
        private BaseRecyclerAdapter<T, ?>[] group;

        BinderGroup(Class<? extends T> clazz) {
            this.clazz = clazz;
        }

        @SafeVarargs
        @NonNull
        public final BinderGroup<T> to(@NonNull BaseRecyclerAdapter<T, ?>... binders) {
            this.group = binders;
            return this;
        }

        /**
         * Completes the registration; the resolver's result indexes the binders passed to to().
         */
        public void withResolver(@NonNull ItemTypeResolver<T> resolver) {
            unregister(clazz);
            for (BaseRecyclerAdapter<T, ?> binder : group) {
                add(clazz, binder, resolver);
            }
        }

        public void withTypeResolver(@NonNull ItemTypeResolver<T> resolver) {
            withResolver(resolver);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = indexOfClass(item.getClass());
        ItemTypeResolver<Object> resolver = (ItemTypeResolver<Object>) resolvers.get(first);
        if (resolver == null) {
            return first;
        }
        return first + resolver.getItemType(item);
    }

    /**
     * The first registration of the class or, failing that, of its nearest registered super class.
     */
    private int indexOfClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            int index = classes.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No binder is registered for " + clazz.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return binders.get(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> binder =
                (BaseRecyclerAdapter<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
