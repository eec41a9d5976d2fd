/*
 * Wraps the sender's list without copying, so the receiver sees these item objects, including any
 * changes made after posting.
 */
package com.app.pinealgland.event;

import com.app.pinealgland.data.entity.FragmentListenerItem;

import java.util.List;

/**
 * 要从列表中删除的倾听者。
 */
public class ListenerRemoveEvent {

    private List<FragmentListenerItem> listeners;

    public ListenerRemoveEvent(List<FragmentListenerItem> listeners) {
        this.listeners = listeners;
    }

    public List<FragmentListenerItem> getListeners() {
        return listeners;
    }
}
