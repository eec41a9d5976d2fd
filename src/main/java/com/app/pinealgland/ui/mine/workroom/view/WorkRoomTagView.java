/*
 * Defines the contract for tag selection, holding only the "tag" extra key.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 标签选择
 */
public interface WorkRoomTagView extends MvpView{

    String TAG_KEY = "tag";
}
