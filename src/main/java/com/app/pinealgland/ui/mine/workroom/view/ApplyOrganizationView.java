/*
 * Defines the contract for the screen that applies to join an organization. It holds only shared
 * constants: request codes for the child screens it opens, and the extra keys used to pass name,
 * head image, introduction, tag, store id and the compile flag between screens.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 申请加入机构
 */
public interface ApplyOrganizationView extends MvpView {

    int REQ_ORGANIZATION = 9; // 机构
    int REQ_USERNAME = 101;
    int REQ_INTRO = 102;
    int REQ_TAG = 103;
    int REQ_HEAD = 104;
    int REQ_STORE = 105;

    String KEY_ORGANIZATION_USERNAME = "ApplyOrganizationUsername";
    String KEY_ORGANIZATION_INTRODUCTION = "ApplyOrganizationIntroduction";
    String KEY_ORGANIZATION_TAG = "ApplyOrganizationTag";
    String KEY_ORGANIZATION_HEAD_URI = "ApplyOrganizationHeadUri";

    String KEY_NAME = "name";
    String KEY_HEAD = "head";
    String KEY_INTRO = "intro";
    String KEY_TAG = "tag";
    String KEY_IS_COMPILE = "isCompile";
    String KEY_STORE_ID = "storeId";

}
