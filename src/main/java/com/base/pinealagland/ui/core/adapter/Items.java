package com.base.pinealagland.ui.core.adapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The item list of a {@link MultiTypeAdapter}; it may hold items of any registered class.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(Collection<?> items) {
        super(items);
    }
}
