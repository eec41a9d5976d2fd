/*
 * Shows a downloaded splash ad image and handles taps on it. show() decodes the image file named
 * by the link's title, using a sample size based on the screen, and fades it in with the skip
 * button once a drawable is set. Tapping the image stops the presenter's countdown and opens the
 * link's target one second later; tapping skip only stops the countdown. navigateToTarget either
 * switches MainActivity to a tab named by the first path entry, or builds an intent for another
 * activity class with typed extras taken from the parallel path, keys and values arrays.
 */
package com.app.pinealgland.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.presenter.LoadingPresenter;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.file.SharePref;

/**
 * 闪屏广告辅助类
 */

public class SplashAdHelper {

    /**
     * 显示广告信息
     */
    public static void show(final ImageView imageView, final TextView tvSkip, final PageLink pageLink, final LoadingPresenter presenter, final LoadingActivity activity) {
        //处理大图
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image dimensions, so no pixel memory is allocated before
        // the sample size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pageLink.getTitle(), options);
        float imageWidth = options.outWidth;
        float imageHeight = options.outHeight;
        int bitmapWidth = DensityUtils.getScreenWidth(imageView.getContext());
        int bitmapHeight = DensityUtils.getScreenHeight(imageView.getContext());
        float scale = 0;
        // Landscape images compare their height with the screen width, and other images compare
        // their width with the screen height; the zero checks avoid dividing by an unmeasured
        // screen. Example: a 2160x3840 image on a 1080x1920 screen gives 2160 / 1920 = 1.125, so
        // inSampleSize becomes 2 and the bitmap decodes at 1080x1920.
        if (imageWidth > imageHeight && bitmapWidth != 0) {
            scale = imageHeight / bitmapWidth;
        } else if (bitmapHeight != 0) {
            scale = imageWidth / bitmapHeight;
        }
        // A ratio of 1 or less leaves inSampleSize at its default, so the image decodes at full
        // size.
        if (scale > 1) {
            options.inSampleSize = (int) Math.ceil(scale);
        }
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel, half of what ARGB_8888 needs, and has no transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap adBitmap = BitmapFactory.decodeFile(pageLink.getTitle(), options);
        imageView.setImageBitmap(adBitmap);

        // 显示图片
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The check runs after the view has taken the bitmap; if decoding failed, the
                // drawable is null and the ad and skip button stay hidden, but both click
                // listeners are still set.
                if (imageView.getDrawable() != null) {
                    tvSkip.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    // 渐显动画
                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(1000);
                    imageView.startAnimation(animation);
                }

                // 跳转图片
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An ad with no target class does nothing on tap; otherwise the countdown
                        // is stopped first and navigation follows one second later.
                        if (!TextUtils.isEmpty(pageLink.getClassName())) {
                            presenter.stopCountDown();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateToTarget(pageLink, activity);
                                }
                            }, 1000L);
                        }
                    }
                });

                // 取消倒计时
                tvSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.stopCountDown();
                    }
                });
            }
        });
    }

    /**
     * 点击图片后，应用内跳转
     */
    private static void navigateToTarget(PageLink pageLink, LoadingActivity activity) {
        // For MainActivity targets, path[0] is a tab name; any name other than the five listed
        // leaves type at -1, and nothing is started.
        if (MainActivity.class.getName().equals(pageLink.getClassName())) {
            int type = -1;
            switch (pageLink.getPath()[0]) {
                case "homePage":
                    type = 0;
                    break;
                case "mood":
                    type = 1;
                    break;
                case "my":
                    type = 2;
                    break;
                case "im":
                    type = 3;
                    break;
                case "discover":
                    type = 4;
                    break;
            }
            switch (type) {
                case 0:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_home_page));
                    break;
                case 1:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_mood));
                    break;
                case 2:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_my));
                    break;
                case 3:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_im));
                    break;
                case 4:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_discover));
                    break;
            }
        } else {
            // Other targets are loaded by class name; any failure while loading the class, parsing
            // a value or starting the activity is only printed.
            try {
                Class cla = Class.forName(pageLink.getClassName());
                Intent intent = new Intent(activity, cla);
                // Each path entry names the type of an extra whose key and value sit at the same
                // index in keys and values. Example: path {"int","boolean"}, keys {"id","vip"} and
                // values {"7","true"} put id=7 and vip=true.
                for (int i = 0; i < pageLink.getPath().length; i++) {
                    switch (pageLink.getPath()[i]) {
                        case "int":
                            intent.putExtra(pageLink.getKeys()[i], Integer.parseInt(pageLink.getValues()[i]));
                            break;
                        case "long":
                            intent.putExtra(pageLink.getKeys()[i], Long.parseLong(pageLink.getValues()[i]));
                            break;
                        case "boolean":
                            intent.putExtra(pageLink.getKeys()[i], Boolean.parseBoolean(pageLink.getValues()[i]));
                            break;
                        // A String entry ends the loop: its value is opened as a web page, and the
                        // built intent and any later entries are discarded. For SimpleWebActivity
                        // targets, the current uid from preferences is added as a query parameter.
                        case "String":
                            if (SimpleWebActivity.class.getName().equals(pageLink.getClassName())) {
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, pageLink.getValues()[i] + "?uid=" + SharePref.getInstance().getString("current_uid")));
                            } else {
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, pageLink.getValues()[i]));
                            }
                            return;
                    }
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Describes one ad: title holds the local image file path, className the target activity, and
     * path, keys and values hold either a tab name or typed intent extras.
     */
    public static class PageLink {

        private String className;

        private String title;

        private String source;

        private String[] path;

        private String[] keys;

        private String[] values;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String[] getKeys() {
            return keys;
        }

        public void setKeys(String[] keys) {
            this.keys = keys;
        }

        public String[] getValues() {
            return values;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        public String[] getPath() {
            return path;
        }

        public void setPath(String[] path) {
            this.path = path;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }
}
