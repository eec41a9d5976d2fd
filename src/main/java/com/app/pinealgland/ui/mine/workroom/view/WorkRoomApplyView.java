package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.BasePresenter2;

/**
 * 工作室申请界面
 */
public interface WorkRoomApplyView extends BasePresenter2{

    /**
     * 申请信息不正确
     * @param errorMsg
     */
    void showApplyError(String errorMsg);

    /**
     * 申请
     */
    void submitApply();
}
