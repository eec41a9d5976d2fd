package im.coco.sdk.talk;

import im.coco.sdk.message.CocoMessage;

import java.util.List;

/**
 * 描述会话处理器接口,会话表的业务操作
 */

public interface ITalkProcessor {

    String SQL_WHERE_ROW_ID = "rowid = ?";
    String SQL_WHERE_TARGET_ID = TalkListTable.TARGET_ID.name + " = ?";

    /**
     * 创建会话列表的一个索引数据
     */
    void createTalkIndexsIfNotExist(String groupId, TalkType type);

    /**
     * 根据会话id查询会话索引
     *
     * @param talkId The ID of chat
     */
    TalkIndexsInfo findTalkIndexsByTalkId(final int talkId);

    /**
     * 查询或者创建talk索引
     * @param groupId the group id or user id
     * @param type the type of talk
     * @return TalkIndexsInfo
     */
    TalkIndexsInfo findOrCreateTalkIndexs(String groupId, TalkType type);

    /**
     * 根据会话类型和最新一条消息创建会话简介
     */
    CharSequence createBriefly(CocoMessage message);

    /**
     * 根据消息获取聊天类型
     */
    TalkType getTalkType(CocoMessage message);

    /**
     * 会话分组标记,可根据收到的消息作出分组策略返回对应分组标记.
     */
    long getTalkGroup(CocoMessage message);


    /**
     * 处理会话分组的具体逻辑,返回分组ID
     */
    long processTalkGrouping(CocoMessage message);

    /**
     * 根据会话分组标记分页查询会话数据列表，返回的数据按优先级和更新时间倒序排列。
     *
     * @param talkGroup 会话分组标记,按位匹配
     * @param pageSize  每页查询数量
     * @param maxRowId  分页的最大rowid
     * @return TalkInfo列表,不会返回null。
     */
    List<TalkInfo> findTalkList(long talkGroup, int pageSize, long maxRowId);

    /**
     * 插入或更新某个会话，如果已存在该会话则以本次消息更新，否则创建新的会话并插入本次消息数据。
     *
     * @param ourMessage 新消息
     * @param msgRowId   在DB中的行ID
     */
    boolean insertOrUpdateTalk(CocoMessage ourMessage, long msgRowId);

    /**
     * 标记某个会话的消息已读
     *
     * @param targetId The id of chat target,the group id or user id
     * @return the result of mark read
     */
    boolean markRead(String targetId);

    /**
     * 标记某个会话的消息未读
     *
     * @param targetId 会话目标ID,群组ID或用户ID
     * @return the result of mark unread
     */
    boolean markUnread(String targetId);

    /**
     * 删除某个会话
     *
     * @param talkTargetId 会话目标ID
     * @return The result of delete
     */
    boolean deleteTalk(String talkTargetId);

    /**
     * 删除某个会话
     *
     * @param rowId 会话rowId
     * @return The result of delete
     */
    boolean deleteTalk(long rowId);

    /**
     * 将某个会话置顶
     *
     * @param talkTargetId 会话目标ID
     */
    boolean stickTopTalk(String talkTargetId);

    /**
     * 取消某个会话置顶
     *
     * @param talkTargetId 会话目标ID
     */
    boolean unStickTopTalk(String talkTargetId);

    /**
     * 更新会话的提醒模式
     *
     * @param targetId 会话目标ID,群组ID或用户ID
     */
    boolean updateRemindMode(String targetId, int remindMode);

    /**
     * 更新指定会话的显示优先级
     *
     * @return The result of update
     */
    boolean updateTalkPriority(String talkTargetId, int priority);

    /**
     * 更新指定ID的会话目标的简介信息
     *
     * @param talkTargetId 会话目标ID
     * @param briefly      用于更新的简介
     * @return The result of update
     */
    boolean updateTalkBriefly(String talkTargetId, String briefly);

    /**
     * 使用会话中最新的一条消息更新会话简介
     */
    boolean updateTalkBriefly(int talkId);

    /**
     * 插入草稿信息
     */
    long insertDraft(int talkId, String content);

    /**
     * 查询某个会话的草稿信息
     */
    List<String> queryDraft(int talkId, int limit);

    /**
     * 删除某个会话的草稿信息
     */
    int deleteDraft(int talkId);
}
