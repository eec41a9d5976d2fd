/*
 * Holds the common listener filters as four static arrays, each read from SharePref and split on
 * underscores. Each name array is paired by index with its value array.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.base.pinealagland.util.file.SharePref;

/**
 * 倾听者列表的公共筛选项：话题和服务价格，名称与查询值按下标一一对应。
 * 这些数组在类加载时从 SharePref 读一次，没有保存过时用默认值。
 */
public class FragmentListenerPresenter {

    /**
     * Initialized once when the class loads, so a later write under these keys is not seen in this
     * process. The default lists give 14 topics and 14 values.
     */
    public static final String[] sCommonTAG = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_TAGS",
                    "情感挽回_婚姻关系_失恋陪护_心理咨询_家庭关系_职场减压_学业问题_同性恋情_人际关系_个人成长_两性关系_情绪疏导_知命占卜_摆脱单身").split("_");

    public static final String[] sCommonTAG_VAL = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_TAGS_VAL",
                    "1_2_16_29_4_3_10_9_11_12_13_14_8_100").split("_");

    public static final String[] sCommonSERVICE_CHARGE = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_SERVICE_CHARGE",
                    "1元/分钟以下_1-2元/分钟_2-3元/分钟_3元/分钟以上").split("_");

    public static final String[] sCommonSERVICE_CHARGE_VAL = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_SERVICE_CHARGE_VAL",
                    "1_2_3_4").split("_");
}
