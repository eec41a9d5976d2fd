/*
 * Plain string holder with no validation or conversion: every field starts null and keeps exactly
 * what its setter stores, so values such as textNum or orderId stay text.
 */
package com.app.pinealgland.greendao;

/**
 * 发往长连接服务器的一条聊天消息，由 SocketUtil 填写并转成 JSON：to 接收方，u 发送方，ti 本地时间，
 * mid 消息 id，c 内容，du 当前登录 uid；orderId / textNum / fc 是订单附加信息。
 */
public class SocketMessage {

    private String mid;
    private String to;
    private String u;
    private String ti;
    private String c;
    private String du;
    /**
     * orderId, textNum and fc stay null unless set, so a message without an order carries none of
     * them.
     */
    private String orderId;
    private String textNum;
    private String fc;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTextNum() {
        return textNum;
    }

    public void setTextNum(String textNum) {
        this.textNum = textNum;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }
}
