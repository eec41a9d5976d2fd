/*
 * Chooses the video address for a public class entity and starts TempVideoPlayer with that address
 * and the entity title.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.content.Context;
import android.text.TextUtils;

import com.app.pinealgland.entity.PublicClassEntity;

/**
 * 公开课的入口：有录播地址时播放录播，否则播放直播地址。
 */
public class PublicClassFragment {

    public static void start(PublicClassEntity entity, Context context) {
        // A null or empty getAipaiUrl falls back to getHdlUrl.
        String url = TextUtils.isEmpty(entity.getAipaiUrl()) ? entity.getHdlUrl() : entity.getAipaiUrl();
        context.startActivity(TempVideoPlayer.getStartIntent(context, url, entity.getTitle()));
    }
}
