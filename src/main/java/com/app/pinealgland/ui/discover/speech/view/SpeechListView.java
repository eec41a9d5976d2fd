/*
 * View contract a presenter uses to drive a speech list: refresh indicator, scrolling by position
 * or offset, loading more and clearing.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.widget.ListView;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechListView extends MvpView {

    void setRefreshing(boolean refreshing);

    void scrollToPosition(int position);

    void scrollToPositionWithOffset(int position, int offset);

    ListView getListView();

    void loadMore();

    void clearList();
}
