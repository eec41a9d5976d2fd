/*
 * ConvenientBanner asks it for a new Holder each time a banner page is created.
 */
package com.app.pinealgland.widget.loopbanner.holder;

/**
 * 为轮播的每一页创建一个 Holder。
 */
public interface HolderCreator {
    Holder createHolder();
}
