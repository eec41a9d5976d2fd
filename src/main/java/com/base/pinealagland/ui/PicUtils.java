/*
 * Static helpers that put images into Android views, mostly through Glide: plain, circle-cropped,
 * rounded, dimmed or blurred loads from URLs, URIs, files, resources and bitmaps, plus setters for
 * compound drawables and backgrounds. User head images are addressed by getHeadUrl from a uid and
 * cached under a per-uid signature kept in SharePref. changeSignature replaces that signature, so
 * the next load that uses it misses Glide's caches and fetches again. The self-head path shows
 * localHeadUri first, and 40 seconds later resetHeadCache clears it and bumps the signature.
 * loadCover grows a FrameLayout to the image's aspect ratio using the shared itemWidth, and
 * savePicture copies a file into the public Pictures folder.
 */
package com.base.pinealagland.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.pinealagland.R;
import com.base.pinealagland.ui.core.ImageLoadTarget;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.UtilInitializer;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.ThreadHelper;
import com.base.pinealagland.util.toast.ToastUtils;
import com.base.pinealagland.util.transform.CircleCropTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Observable;
import rx.Subscriber;

public class PicUtils {
    private static final String LOG_TAG = "PicUtils";
    private static final String EMPTY = "";

    // thumbnails
    /**
     *  缩略图
     */
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    public static final int BIG = 3;
    public static final int ORIGIN = 4;
    /**
     * UNSPECIFIED is also the "no resource" value: the loadPic, loadCirclePic and loadRoundRectPic
     * overloads that take a drawable id skip the load when the id equals it.
     */
    public static final int UNSPECIFIED = 0;

    /**
     * 互动频道群
     */
    public static final String FREE_GROUP = "free_group";
    /**
     * 收费频道群
     */
    public static final String CHARGE_GROUP = "charge_group";
    /**
     * Widest cover container width seen so far. applyCoverDrawable only ever raises it and sizes
     * every cover from it, so a cover in a narrower parent is still sized from the widest value
     * seen.
     */
    public static int itemWidth;
    /**
     * Local URI of the current user's head image. While it is non-null, updateSelfHead and
     * updateSelfCircleHead show it instead of the network image, and resetHeadCache sets it back
     * to null.
     */
    public static Uri localHeadUri = null;
    /**
     * Ensures only one delayed reset is scheduled at a time. It is set in scheduleHeadCacheReset
     * and cleared only by resetHeadCache.
     */
    private static boolean headResetPending = false;
    /**
     * Prefix for head URLs of numeric uids. It is public and mutable, and getHeadUrl uses whatever
     * value it holds at the moment it runs.
     */
    public static String PIC_DOMAIN = "";

    /**
     * Appends an OSS resize query to the url.
     */
    public static String cutPic(String url, int size, int type){
        // StringBuilder(String) needs a non-null argument, so a null url throws here.
        StringBuilder sb = new StringBuilder(url);
        sb.append("?x-oss-process=image/resize,m_fill,h_"+size+""+type);
        return sb.toString();
    }

    /**
     * Fills the layout with one level icon (chosen by flag) per level count.
     */
    public static void setUserLevel(String flag,String level,LinearLayout layout){
        // A null layout makes the call a no-op. An empty flag hides the layout and leaves any
        // existing children in place.
        if(layout!=null) {
            if(TextUtils.isEmpty(flag)){
                layout.setVisibility(View.GONE);
                return;
            }

            // lvl stays -1 for any flag other than "0" to "4", and the check below then hides the
            // layout.
            int lvl = -1;
            switch (flag){
                case "0":
                    lvl = R.drawable.icon_level_0;
                    break;
                case "1":
                    lvl = R.drawable.icon_level_1;
                    break;
                case "2":
                    lvl = R.drawable.icon_level_2;
                    break;
                case "3":
                    lvl = R.drawable.icon_level_3;
                    break;
                case "4":
                    lvl = R.drawable.icon_level_4;
                    break;
            }
            if (lvl == -1) {
                layout.setVisibility(View.GONE);
            } else {
                // count is how many copies of the chosen icon to show. For example, flag "2" with
                // a level that parses to 3 adds three ImageViews, each showing icon_level_2. A
                // count of 0 or less hides the layout.
                int count = NumberUtils.parseCount(level);
                if(count>0){
                    // The old icons are removed first, so calling this again replaces the row
                    // instead of appending to it.
                    layout.removeAllViews();
                    layout.setVisibility(View.VISIBLE);
                    for(int i=0;i<count;i++){
                        ImageView iv = new ImageView(layout.getContext());
                        iv.setImageResource(lvl);
                        layout.addView(iv);
                    }
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void setUserLevel(String level,ImageView image){

    }

    /**
     * set text  drawable
     *
     * @param tv             text view
     * @param drawableLeft   left icon
     * @param drawableTop    top icon
     * @param drawableRight  right icon
     * @param drawableBottom bottom icon
     */
    @Deprecated
    public static void setCompoundDrawables(TextView tv, @DrawableRes int drawableLeft, @DrawableRes int
            drawableTop, @DrawableRes int drawableRight, @DrawableRes int drawableBottom) {
        // Ids of 0 or below are passed on as null, so that side gets no drawable. Positive ids are
        // resolved through the text view's Resources and then sized by the Drawable overload
        // below.
        Context context=tv.getContext();
        if(context!=null){
            setCompoundDrawables(tv, drawableLeft<=0?null:context.getResources().getDrawable(drawableLeft), drawableTop<=0?null:context.getResources().getDrawable(drawableTop),drawableRight<=0?null:context.getResources().getDrawable(drawableRight),drawableBottom<=0?null:context.getResources().getDrawable(drawableBottom));
        }
    }

    public static void setCompoundDrawables(TextView tv, Drawable drawableLeft, Drawable drawableTop,
                                            Drawable drawableRight, Drawable drawableBottom) {
        // TextView.setCompoundDrawables draws each drawable with the bounds it already has. Each
        // non-null drawable is therefore first given bounds matching its minimum size, and null
        // sides stay empty.
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        }
        tv.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public static void setBackground(View view, Drawable background) {
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older releases fall back to
        // setBackgroundDrawable, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static void loadPic(ImageView imageView, Uri picUri, ImageLoadTarget.Listener onImageLoadListener) {
        if (picUri != null && imageView != null) {
            // A null uri or view makes this a no-op. Otherwise ImageLoadTarget receives the result
            // and is handed the listener.
            Glide.with(imageView.getContext()).load(picUri).into(new ImageLoadTarget(imageView, onImageLoadListener));
        }
    }

    public static void loadPicFeeling(@NonNull ImageView cornersView,@NonNull
                                      String url){
        Context mContext = cornersView.getContext();
        // Dims the image with a brightness value of -0.15 and shows the placeholder color until
        // the load finishes.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(mContext,-0.15f))
                .into(cornersView);
    }

    public static void loadPic(@NonNull ImageView cornersView,@NonNull String url,float corners){
        Context mContext = cornersView.getContext();
        // The float argument is handed to BrightnessFilterTransformation as its brightness value.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(mContext,corners))
                .into(cornersView);
    }

    public static void loadPic(@NonNull ImageView cornersView,
                               int drawableRes, float corners){
        Context mContext = cornersView.getContext();
        Glide.with(mContext)
                .load(drawableRes)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(mContext,corners))
                .into(cornersView);
    }

    public static void loadPicRecommend(@NonNull ImageView cornersView,@NonNull String url){
        Context mContext = cornersView.getContext();
        Glide.with(mContext)
                .load(url)
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(mContext,-0.2f))
                .placeholder(R.color.placeholder)
                .into(cornersView);
    }

    /**
     * inner background photo
     * @param cornersView
     * @param url
     * @param corners
     */
    public static void loadPicRecommend(@NonNull ImageView cornersView,@NonNull String url,int corners){
        Context mContext = cornersView.getContext();
        // corners is in dp and is turned into pixels through DensityUtils.dpToPx before it reaches
        // the rounded-corner transformation. That transformation uses a margin of 0 on all
        // corners.
        Glide.with(mContext)
                .load(url)
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(mContext,-0.2f))
                .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(UtilInitializer.getInstance().getContext(),
                        DensityUtils.dpToPx(corners), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.color.placeholder)
                .into(cornersView);
    }

    public static void loadPicPackage(@NonNull ImageView cornersView,@NonNull String url){
        Context mContext = cornersView.getContext();
        // Blurs the image with a fixed BlurTransformation radius of 50.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(mContext, 50))
                .into(cornersView);
    }

    public static void loadPicPackage(@NonNull ImageView cornersView,@NonNull String url,int corners){
        Context mContext = cornersView.getContext();
        // Here the int argument is used as the blur radius in place of the fixed 50.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(mContext, corners))
                .into(cornersView);
    }

    public static void loadPicPackage(@NonNull ImageView cornersView,@DrawableRes int resId){
        Context mContext = cornersView.getContext();
        Glide.with(mContext)
                .load(resId)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(mContext, 50))
                .into(cornersView);
    }
    public static void loadPic(ImageView imageView, Uri picUri) {
        if (imageView != null && picUri != null) {
            Glide.with(imageView.getContext()).load(picUri).into(imageView);
        }
    }

    public static void loadPic(ImageView imageView, @DrawableRes int drawableRes) {
        // A drawable id equal to UNSPECIFIED skips the load and leaves the view unchanged.
        if (drawableRes != UNSPECIFIED) {
            Glide.with(imageView.getContext()).load(drawableRes).into(imageView);
        }
    }

    public static void loadPic(ImageView imageView, String url, @DrawableRes int errorResId) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            // errorResId is set only as the placeholder shown while loading. No error image is set
            // for a failed load.
            Glide.with(imageView.getContext()).load(url).placeholder(errorResId).into(imageView);
        }
    }
    public static void loadPic(ImageView imageView, File file) {
        // Only an existing file that is not a directory is loaded. Anything else leaves the view
        // unchanged.
        if (imageView != null && file != null && file.exists() && !file.isDirectory()) {
            Glide.with(imageView.getContext()).load(file).into(imageView);
        }
    }

    public static void loadPic(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && imageView != null)
            Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadPic(ImageView imageView, String url, ImageLoadTarget.Listener onImageLoadListener) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            Glide.with(imageView.getContext()).load(url).into(new ImageLoadTarget(imageView, onImageLoadListener));
        }
    }

    public static void downloadPic(String url) {
        // Fetches the url into Glide's cache without binding any view. It uses the context from
        // UtilInitializer, so no view or caller context is needed.
        Glide.with(UtilInitializer.getInstance().getContext()).load(url).downloadOnly(-1, -1);
    }

    public static void loadCirclePic(ImageView imageView, @DrawableRes int drawableRes) {
        if (imageView != null && drawableRes != UNSPECIFIED) {
            Context context = imageView.getContext();
            // CropCircleTransformation crops the result to a circle before it is shown.
            Glide.with(context)
                    .load(drawableRes)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                    .into(imageView);
        }
    }

    public static void loadCirclePic(ImageView imageView, Uri file) {
        if (imageView != null && file != null) {
            Context context = imageView.getContext();
            Glide.with(context)
                    .load(file)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                    .into(imageView);
        }
    }

    public static void loadCirclePic(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            Context context = imageView.getContext();
            Glide.with(context)
                    .load(url)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                    .into(imageView);
        }
    }

    public static void loadCirclePic(ImageView imageView, String url, @DrawableRes int errorResId, ImageLoadTarget.Listener onImageLoadListener) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Context context = imageView.getContext();
            // The placeholder shows while loading. ImageLoadTarget then receives the
            // circle-cropped result and passes it to the listener.
            Glide.with(context).load(url).placeholder(errorResId).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context)).into(new ImageLoadTarget(imageView, onImageLoadListener));
        }
    }

    public static void loadCirclePic(ImageView imageView, Uri picUri, @DrawableRes int errorResId, ImageLoadTarget.Listener onImageLoadListener) {
        if (imageView != null && picUri != null) {
            Context context = imageView.getContext();
            Glide.with(context).load(picUri).placeholder(errorResId).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context)).into(new ImageLoadTarget(imageView, onImageLoadListener));
        }
    }

    public static void loadCirclePicNoCache(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            Context context = imageView.getContext();
            // Skips both the memory cache and the disk cache, so every call fetches the url again
            // and stores nothing.
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                    .into(imageView);
        }
    }

    public static void loadRoundRectPic(ImageView imageView, Bitmap bitmap,
                                        int radius) {
        if (bitmap != null && imageView != null) {
            // The bitmap is re-encoded as JPEG bytes so Glide can load it as a byte-array model.
            // JPEG has no alpha channel, so transparent pixels are not kept.
            Context context = imageView.getContext();
            //ROUNDED圆角
            Glide.with(context).load(bitmapToByteArray(bitmap))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context
                            , DensityUtils.dpToPx(radius),
                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation
                            .CornerType.ALL))
                    .into(imageView);
        }
    }

    public static void loadRoundRectPic(ImageView imageView, @DrawableRes int drawableRes,
                                        int radius) {
        if (drawableRes != UNSPECIFIED && imageView != null) {
            // radius is in dp and is converted to pixels. All four corners are rounded with a
            // margin of 0.
            Glide.with(UtilInitializer.getInstance().getContext()).load(drawableRes)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation
                            (UtilInitializer.getInstance().getContext(), DensityUtils.dpToPx(radius), 0,
                                    jp.wasabeef.glide.transformations.RoundedCornersTransformation
                                            .CornerType.ALL)).into(imageView);
        }
    }

    public static void loadRoundRectPic(ImageView imageView, String url, int radius) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            Glide.with(UtilInitializer.getInstance().getContext()).load(url)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                            UtilInitializer.getInstance().getContext(), DensityUtils.dpToPx(radius),
                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
                            .ALL)).into(imageView);
        }
    }

    /**
     * Bitmap to byte array.
     *
     * @param bitmap bitmap
     * @return byte array.
     */
    private static byte[] bitmapToByteArray(Bitmap bitmap) {
        // Starts as an empty array, which is what the caller gets back if compression throws.
        byte[] result = new byte[0];
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. The bitmap is only read here, and the
            // encoded bytes collect in the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            Log.e(LOG_TAG, "bitmap2ByteArray", e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static void loadHeadNoCache(ImageView imageView, int picDpi, String uid) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            // changeSignature runs before every load, so the signature is always new and Glide
            // treats each call as an uncached request.
            changeSignature(uid);
            Glide.with(UtilInitializer.getInstance().getContext()).load(getHeadUrl(uid, picDpi)).signature(new StringSignature(getSavedSignature(uid))).into(imageView);
        }
    }

    public static void loadCircleHeadNoCache(ImageView imageView, int picDpi, String uid) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            // Same pattern as loadHeadNoCache, with the result also cropped to a circle.
            changeSignature(uid);
            Glide.with(UtilInitializer.getInstance().getContext()).load(getHeadUrl(uid, picDpi)).signature(new StringSignature(getSavedSignature(uid)))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(UtilInitializer.getInstance().getContext())).into(imageView);
        }
    }

    public static void updateSelfCircleHead(ImageView imageView, int picDpi, String uid) {
        if (imageView != null) {
            // A pending local head takes precedence over the network image. Showing it schedules
            // the 40-second reset, unless a reset is already pending.
            if (localHeadUri != null) {
                loadCirclePic(imageView, localHeadUri);
                scheduleHeadCacheReset(uid);
            } else {
                loadCircleHead(imageView, picDpi, uid);
            }
        }
    }

    public static void updateSelfHead(ImageView imageView, int picDpi, String uid) {
        if (imageView != null) {
            if (localHeadUri != null) {
                loadPic(imageView, localHeadUri);
                scheduleHeadCacheReset(uid);
            } else {
                loadHead(imageView, picDpi, uid);
            }
        }
    }

    // Resets the head cache once, 40 seconds after the local head was shown.
    private static void scheduleHeadCacheReset(String uid) {
        // Calls made while a reset is pending are ignored, so only the uid captured by the first
        // call is reset.
        if (!headResetPending) {
            headResetPending = true;
            // Observable.timer emits once after 40 seconds on RxJava's computation scheduler, so
            // resetHeadCache runs on that scheduler and not on the caller's thread.
            Observable.timer(40L, TimeUnit.SECONDS).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Long aLong) {
                    resetHeadCache(uid);
                }
            });
        }
    }

    public static void resetHeadCache(String uid) {
        // Bumping the signature makes the next head load for this uid miss Glide's caches, so the
        // server image is fetched instead of a cached copy.
        changeSignature(uid);
        // Once localHeadUri is cleared, updateSelfHead falls back to loadHead with the new
        // signature. Clearing the pending flag lets a later local head schedule another reset.
        localHeadUri = null;
        headResetPending = false;
    }

    public static void loadHead(ImageView imageView, int picDpi, String uid) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            // The saved signature is part of Glide's cache key, so cached copies stay in use until
            // changeSignature replaces it.
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(getHeadUrl(uid, picDpi)).signature(new StringSignature(getSavedSignature(uid)))
                    .into(imageView);
        }
    }

    public static void loadHeadFocus(@NonNull ImageView headImage, int picDpi, String uid) {
        // Darkens the head with a brightness value of -0.3. There is no uid check, and an empty
        // uid reaches Glide as the empty URL that getHeadUrl returns.
        Glide.with(UtilInitializer.getInstance().getContext())
                .load(getHeadUrl(uid, picDpi))
                .bitmapTransform(new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(UtilInitializer.getInstance().getContext(), -0.3f))
                .signature(new StringSignature(getSavedSignature(uid)))
                .into(headImage);
    }

    public static void loadCircleHead(ImageView imageView, int picDpi, String uid) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(getHeadUrl(uid, picDpi))
                    .signature(new StringSignature(getSavedSignature(uid)))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(UtilInitializer.getInstance().getContext()))
                    .into(imageView);
        }
    }

    public static void loadCircleHead(ImageView imageView, int picDpi, String uid,
                                      @DrawableRes int errorResId) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            // errorResId serves as both the placeholder and the image shown when the load fails.
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(getHeadUrl(uid, picDpi)).placeholder(errorResId)
                    .error(errorResId)
                    .signature(new StringSignature(getSavedSignature(uid)))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(UtilInitializer.getInstance().getContext()))
                    .into(imageView);
        }
    }

    public static void loadCircleHead(ImageView imageView, int picDpi, String uid,
                                      @DrawableRes int errorResId, int borderWidth, int borderColor) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            // Both caches are skipped, so every call fetches again. CircleCropTransformation
            // receives the border width and color.
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(getHeadUrl(uid, picDpi))
                    .placeholder(errorResId)
                    .error(errorResId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new StringSignature(getSavedSignature(uid)))
                    .bitmapTransform(new CircleCropTransformation(UtilInitializer.getInstance().getContext(), borderWidth, borderColor))
                    .into(imageView);
        }
    }

    public static void loadRoundRectHead(ImageView imageView, int picDpi, String uid, int radius) {
        if (!TextUtils.isEmpty(uid) && imageView != null) {
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(getHeadUrl(uid, picDpi))
                    .signature(new StringSignature(getSavedSignature(uid)))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(UtilInitializer.getInstance().getContext(),
                            DensityUtils.dpToPx(radius),
                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        }
    }

    public static void loadRoundRectHead(ImageView imageView, int radius, String uid) {
        if (imageView != null) {
            // picDpi is fixed to 1 and no signature is set, so this load uses Glide's default
            // cache key for the URL.
            Glide.with(UtilInitializer.getInstance().getContext()).load(getHeadUrl(uid, 1))
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(UtilInitializer.getInstance().getContext(), DensityUtils.dpToPx(radius),
                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation
                            .CornerType.ALL))
                    .into(imageView);
        }
    }

    /**
     * Loads the cover into a new ImageView whose height follows the image's aspect ratio. The
     * layout's tag keeps the load's target, so a new call cancels the load before it.
     *
     * @param layout
     * @param cover
     * @param defResource
     */
    public static void loadCover(@NonNull FrameLayout layout, String cover, @DrawableRes int defResource) {
        if (!TextUtils.isEmpty(cover)) {
            // The tag holds the Target of the previous load. Clearing it cancels that request, so
            // a late result cannot add a second image to the layout.
            if (layout.getTag() instanceof Target) {
                Glide.clear((Target<?>) layout.getTag());
            }
            if (layout.getChildCount() > 0) {
                ImageView iv = null;
                try {
                    // A first child that is not an ImageView throws ClassCastException here. The
                    // exception is caught and leaves iv null, so only removeAllViews runs.
                    iv = (ImageView) layout.getChildAt(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (iv != null) {
                    Glide.clear(iv);
                }

                layout.removeAllViews();
            }
            // into() returns the SimpleTarget, which is stored as the tag so the next call can
            // cancel it.
            layout.setTag(Glide.with(UtilInitializer.getInstance().getContext())
                    .load(cover)
                    .placeholder(defResource)
                    .into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            // A url loaded without asBitmap is delivered as a GlideDrawable, which
                            // is what the cast relies on.
                            applyResource((GlideDrawable) resource, glideAnimation);
                        }

                        public void applyResource(GlideDrawable drawable, GlideAnimation glideAnimation) {
                            applyCoverDrawable(drawable,layout,cover);
                        }
                    }));
        }
    }

    protected static void applyCoverDrawable(GlideDrawable drawable,@NonNull FrameLayout layout,String cover){
        if(layout!=null){
            // The intrinsic size is read in the callback and captured by the posted Runnable.
            final int w = drawable.getIntrinsicWidth();
            final int h = drawable.getIntrinsicHeight();
            // Posting defers the resize until the layout's pending layout pass has run, so
            // getWidth returns the measured width.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = layout.getLayoutParams();

                    int parentWidth = layout.getWidth();

                    // itemWidth only grows, so a parent narrower than an earlier one is still
                    // sized from the wider value.
                    if (parentWidth > itemWidth){
                        itemWidth = parentWidth;
                    }

                    // The height keeps the image's aspect ratio. For example, itemWidth 720 with a
                    // 1080x1920 image gives 720*1920/1080 = 1280. The long product avoids int
                    // overflow, and w must be non-zero for the division.
                    params.height = (int) ((long) itemWidth * h / w);
                    Log.i(LOG_TAG, "resize:  width -- > " + itemWidth + "height --> "
                            + params.height +  " url:" + cover);

                    ImageView iv = new ImageView(layout.getContext());
                    iv.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                    // The new ImageView fills the width and takes the computed height. CENTER_CROP
                    // absorbs any rounding left by the integer division.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout
                            .LayoutParams
                            .MATCH_PARENT, params.height);
                    // The height was written into the layout's existing params object, and addView
                    // requests a layout pass, so the new height takes effect.
                    layout.addView(iv, layoutParams);
                    iv.setImageDrawable(drawable);
                }
            });
        }
    }

    public static void loadCover(@NonNull ImageView image, String cover) {
        if (!TextUtils.isEmpty(cover)) {
            // centerCrop fills the view's bounds and trims whatever overflows.
            Glide.with(UtilInitializer.getInstance().getContext())
                    .load(cover)
                    .centerCrop()
                    .into(image);

        }
    }

    public static String getHeadUrl(String uid, int picDpi) {
        if(TextUtils.isEmpty(uid)){
            // An empty uid maps to an empty URL, which every caller then hands to Glide unchanged.
            return "";
        }
        // Three fixed ids map to fixed group images instead of per-user paths.
        if("4567".equals(uid)){
            return "https://www.app.example/image/group_type_all.png";
        } else if(FREE_GROUP.equals(uid)){
            return "https://www.app.example/image/group_icon.png";
        } else if(CHARGE_GROUP.equals(uid)){
            return "https://www.app.example/image/group_icon_charge.png";
        }  else {
            try {
                // A numeric uid gives PIC_DOMAIN + (uid % 255) + "/" + uid + "/size_240.png". For
                // example, uid "1000" gives 1000 % 255 = 235, so the path after the prefix is
                // "235/1000/size_240.png". picDpi does not affect the result.
                return PIC_DOMAIN + Long.parseLong(uid) % 255 + "/" + uid +
                        "/size_" + (240) + ".png";
            } catch (Exception e) { }
        }
        // Reached only when the uid does not parse as a long: the NumberFormatException is
        // swallowed and the result is empty.
        return "";
    }

    private static String buildSharePrefKey(String uid) {
        // One SharePref key per uid; for example, uid "1000" uses "user_head_1000".
        return String.format("user_head_%s", uid);
    }

    public static String changeSignature(String uid) {
        String key = buildSharePrefKey(uid);
        // The signature is the uid followed by the current time in milliseconds. Two calls within
        // the same millisecond produce the same value.
        String signature = uid + System.currentTimeMillis();
        SharePref.getInstance().saveString(key, signature);
        return signature;
    }

    private static String getSavedSignature(String uid) {
        String key = buildSharePrefKey(uid);
        String value = SharePref.getInstance().getString(key, EMPTY);
        // When the stored value comes back empty, a new signature is created and saved. Every
        // later call for that uid then returns that value until changeSignature runs again.
        if (TextUtils.isEmpty(value)) {
            value = changeSignature(uid);
        }
        return value;
    }

    public static void savePicture(String imagePath) {
        // The copy is handed to ThreadHelper.execute as a Runnable. imagePath names the source
        // file, and the copy keeps that file's name.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                //生成文件
                File file = new File(imagePath);
                //文件名字
                String name = file.getName();
                //获取sdcard公共的图片位置
                File dir = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES), "myalbum");//保存到该文件夹下
                //看这个位置是否存在,如果不存在的话,就创建
                if (!dir.exists()) {
                    // mkdir creates only the myalbum folder itself, not any missing parent
                    // directories.
                    dir.mkdir();
                }
                //获得新文件的路径
                File picFile = new File(dir, name);

                FileInputStream fileInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // Opening the output stream truncates any file with the same name already in
                    // myalbum, so that file is overwritten.
                    fileOutputStream = new FileOutputStream(picFile);
                    FileChannel inChannel = fileInputStream.getChannel();
                    FileChannel outChannel = fileOutputStream.getChannel();
                    // Copies the source through the file channels, starting at position 0 and
                    // requesting its full size.
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    fileOutputStream.flush();
                    if (picFile.exists()) {
                        // The media scanner broadcast makes the copied file visible to gallery
                        // apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(picFile);
                        intent.setData(uri);
                        UtilInitializer.getInstance().getContext().sendBroadcast(intent);
                        ToastUtils.show("");

                    } else {
                        ToastUtils.show("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("");
                } finally {
                    // Closing each stream also closes the channel obtained from it. Each close is
                    // tried separately, so a failing input close still lets the output close run.
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
