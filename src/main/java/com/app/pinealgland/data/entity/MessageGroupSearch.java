/*
 * Two separate lists of GroupEntity, the matches and the recommendations; either may be null when
 * the reply omits it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 群组搜索结果：匹配的群和没有结果时推荐的群。
 */
public class MessageGroupSearch {

    private List<GroupEntity> list;
    private List<GroupEntity> recommendList;

    public List<GroupEntity> getList() {
        return list;
    }

    public List<GroupEntity> getRecommendList() {
        return recommendList;
    }
}
