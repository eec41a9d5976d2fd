package com.app.pinealgland.greendao;

import com.app.pinealgland.greendao.generate.im.CallMessageDao;
import com.app.pinealgland.model.CallModel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 通话时长的本地记录（表 CALL_MESSAGE），每个 channel 一条。CallTimer 通话中每分钟写一次，服务器
 * 查询实际时长时按 channel 取出上报，上报成功后 state 置 "1"。
 */
@Entity(indexes = {@Index(value = "channel", unique = true)})
public class CallMessage {

    @Id
    private Long id;
    private String channel;
    private String callerUid;
    private String answerUid;
    private String actualDuration;
    private String error;
    private boolean isOver;
    public String state;

    @Generated
    public CallMessage(Long id, String channel, String callerUid, String answerUid,
            String actualDuration, String error, boolean isOver, String state) {
        this.id = id;
        this.channel = channel;
        this.callerUid = callerUid;
        this.answerUid = answerUid;
        this.actualDuration = actualDuration;
        this.error = error;
        this.isOver = isOver;
        this.state = state;
    }

    @Generated
    public CallMessage() {
    }

    public static CallMessage getCallFromChannel(String channel) {
        return AppDatabase.getSession().getCallMessageDao().queryBuilder()
                .where(CallMessageDao.Properties.Channel.eq(channel)).unique();
    }

    /**
     * Records the call of model: its channel, buyer (caller) and seller (answerer) uid and the
     * seconds counted so far (model's callDuration). isOver marks the final record.
     */
    public void insert(CallModel model, boolean isOver) {
        channel = model.getChannel();
        callerUid = model.getOrder().getOrderInfo().getBuy_uid();
        answerUid = model.getOrder().getOrderInfo().getSell_uid();
        actualDuration = model.getCallDuration();
        this.isOver = isOver;
        insert(this);
    }

    /**
     * Writes message, replacing the stored record of the same channel.
     */
    public void insert(CallMessage message) {
        AppDatabase.getSession().getCallMessageDao().insertOrReplace(message);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCallerUid() {
        return callerUid;
    }

    public void setCallerUid(String callerUid) {
        this.callerUid = callerUid;
    }

    public String getAnswerUid() {
        return answerUid;
    }

    public void setAnswerUid(String answerUid) {
        this.answerUid = answerUid;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean getIsOver() {
        return isOver;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
