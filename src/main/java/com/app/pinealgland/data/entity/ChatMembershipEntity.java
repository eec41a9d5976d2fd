/*
 * Holds the other user's service profile as raw server strings: minimum price, listening count,
 * total time, score, comment count and the latest comment with its author uid. The flags isV,
 * isCommend and isPsycho have no boolean getters, unlike ChatUserEntity's, so callers compare the
 * strings themselves. psychoPic may be null when the data leaves it out.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

/**
 * 聊天对象的服务资料：最低价、服务次数、评分和最近一条评价。
 */
public class ChatMembershipEntity {

    private String isV;
    private String minPrice;
    private String listenedCount;
    private String totalTime;
    private String score;
    private String commentCount;
    private String commentUid;
    private String commentContent;
    private String isCommend;
    private String isPsycho;
    private ArrayList<String> psychoPic;

    public String getIsV() {
        return isV;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getListenedCount() {
        return listenedCount;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getScore() {
        return score;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCommentUid() {
        return commentUid;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getIsCommend() {
        return isCommend;
    }

    public String getIsPsycho() {
        return isPsycho;
    }

    public ArrayList<String> getPsychoPic() {
        return psychoPic;
    }
}
