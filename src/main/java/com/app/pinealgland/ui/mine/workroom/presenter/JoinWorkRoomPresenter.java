package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 加入工作室的 presenter。
 */
public class JoinWorkRoomPresenter {
    private final DataManager dataSource;

    @Inject
    public JoinWorkRoomPresenter(DataManager dataSource) {
        this.dataSource = dataSource;
    }
}
