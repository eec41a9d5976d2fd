/*
 * Opens the Umeng share panel for a web link, limited to the platforms in displaylist, with a
 * title, thumbnail and description. A toast reports success or failure. shareTopic builds a topic
 * page URL from the API domain and delegates to share. getInstance hands out a lazily created,
 * stateless instance.
 */
package com.app.pinealgland.utils;

import android.app.Activity;

import com.app.pinealgland.injection.util.network.NetworkBase;
import com.base.pinealagland.util.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页到微信、朋友圈、QQ、QQ 空间和微博（友盟分享面板）。
 */
public class ShareHelper {

    /**
     * 分享面板上的平台。
     */
    public static final SHARE_MEDIA[] displaylist = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
    };

    /**
     * 应用 logo，作没有配图的分享的缩略图。
     */
    public static final String img_log = NetworkBase.getDOMAIN() + "image/logo.png";

    /**
     * Path relative to NetworkBase.getDOMAIN(); the topic id is appended directly after "id=".
     */
    private static final String TOPIC_URL = "html/topic/detail.html?id=";

    private static ShareHelper instance;

    /**
     * The instance holds no fields, so any instance behaves the same as this one.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(Activity activity, String title, String imageUrl, String content, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // The thumbnail is loaded from imageUrl. Callers without a picture can pass img_log.
        web.setThumb(new UMImage(activity, imageUrl));
        web.setDescription(content);
        new ShareAction(activity).setDisplayList(displaylist)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only success and error produce a toast. Start and cancel callbacks are
                        // empty, so a cancelled share shows nothing.
                        ToastUtils.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .withMedia(web)
                .open();
    }

    /**
     * 分享一条心情（话题）的 H5 页。
     */
    public void shareTopic(Activity activity, String title, String imageUrl, String topicId, String content) {
        // The id is appended unencoded; for example, id "42" gives the domain followed by
        // "html/topic/detail.html?id=42".
        share(activity, title, imageUrl, content, NetworkBase.getDOMAIN() + TOPIC_URL + topicId);
    }
}
