/*
 * Holds five string fields, each starting as the empty string, so a getter gives "" rather than
 * null until a setter stores another value.
 */
package com.app.pinealgland.data.entity;

public class GuidePicEntity {



    /**
     * A null passed to a setter replaces the "" default with null.
     */
    private String home = "";
    private String qiuzhu = "";
    private String tuijian = "";
    private String wode = "";
    private String xinqing = "";


    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getQiuzhu() {
        return qiuzhu;
    }

    public void setQiuzhu(String qiuzhu) {
        this.qiuzhu = qiuzhu;
    }

    public String getTuijian() {
        return tuijian;
    }

    public void setTuijian(String tuijian) {
        this.tuijian = tuijian;
    }

    public String getWode() {
        return wode;
    }

    public void setWode(String wode) {
        this.wode = wode;
    }

    public String getXinqing() {
        return xinqing;
    }

    public void setXinqing(String xinqing) {
        this.xinqing = xinqing;
    }
}
