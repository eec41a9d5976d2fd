/*
 * The two calls the block-list presenter makes on its screen: onDataLoaded with one page of
 * BlackEntity rows, and reloadData to start over.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.List;

/**
 * 黑名单：一页数据加载完成，移出黑名单后从第一页重新加载。
 */
public interface BlackOrderView extends MvpView {

    void onDataLoaded(List<BlackEntity> entityList);

    void reloadData();
}
