/*
 * Wraps the list of saved items, which is null when the data has no list.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 收藏列表（getAllCollection 返回）。
 */
public class CollectionListEntity {

    private List<CollectionMsgBean> list;

    public List<CollectionMsgBean> getList() {
        return list;
    }
}
