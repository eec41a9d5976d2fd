/*
 * Contract the search presenter calls to read the keyword and search type, reach the result list,
 * toggle loading and hide the keyboard.
 */
package com.app.pinealgland.ui.search;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public interface SearchView extends MvpView {
    String getArgKeyWords();
    PullRecyclerExtends getPullRecycler();
    void showLoading(boolean visibility);
    void hideKeyborad();
    CommonSearchActivity.TYPE getArgType();
}
