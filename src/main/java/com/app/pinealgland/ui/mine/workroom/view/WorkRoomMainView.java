package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 工作室主页
 */
public interface WorkRoomMainView extends MvpView{

}
