/*
 * Holds a topic title with an int query value and a list position, and offers the title to
 * DropMenuBean.CommonTitleBean callers through getTitle.
 */
package com.app.pinealgland.data.entity;

public class TopicItemBean implements DropMenuBean.CommonTitleBean {
    private String mTitile;
    private int mQueryValue;
    private int mPos;

    public TopicItemBean( String mTitile,  int mQueryValue, int mPos) {
        this.mTitile = mTitile;
        this.mQueryValue = mQueryValue;
        this.mPos = mPos;
    }


    public String getmTitile() {
        return mTitile;
    }

    public void setmTitile(String mTitile) {
        this.mTitile = mTitile;
    }

    public int getmQueryValue() {
        return mQueryValue;
    }

    public void setmQueryValue(int mQueryValue) {
        this.mQueryValue = mQueryValue;
    }

    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
    }

    @Override
    public String toString() {
        return "TopicItemBean{" +
                "mTitile(\u8bdd\u9898)='" + mTitile + '\'' +
                ", mQueryValue=" + mQueryValue +
                ", mPos=" + mPos +
                '}';
    }

    /**
     * Returns the same mTitile field that getmTitile reads, so a later setmTitile also changes
     * what callers of the interface see.
     */
    @Override
    public String getTitle() {
        return mTitile;
    }
}
