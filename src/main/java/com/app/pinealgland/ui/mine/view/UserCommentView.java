/*
 * Holder whose only member is a DataManager field set by field injection; it has no behavior of
 * its own.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 用户评价列表的数据来源，由 AppComponent 注入 DataManager。
 */
public class UserCommentView {

    @Inject
    DataManager dataManager;
}
