/*
 * Full-screen, zoomable viewer for the images of a chat, paged sideways in a ViewPager. The list
 * comes from "imageList" and the first page shown from "position". Each page is a PhotoView that
 * loads the local file when it still exists, otherwise the remote image with its thumbnail. A tap
 * on any page closes the viewer.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.ChatImageBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 聊天图片的大图浏览：左右滑动切换会话里的图片，可缩放，单击退出。
 * extra "imageList" 是图片列表，"position" 是最先显示的一张。
 */
public class ChatBigImageActivity extends BaseActivity {

    private ArrayList<ChatImageBean> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getParcelableArrayListExtra("imageList");
        // A missing extra becomes an empty list, so the adapter reports 0 pages instead of failing
        // on null.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Set after setAdapter because the pager needs the page count to apply a starting
        // position.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(viewPager);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, because instantiateItem returns the PhotoView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ChatImageBean image = images.get(position);
            String local = image.getLocalUrl();
            // The local copy wins only if its path is set and the file is still on disk. A deleted
            // file falls back to the network.
            if (!TextUtils.isEmpty(local) && new File(local).exists()) {
                Glide.with(ChatBigImageActivity.this).load(new File(local)).into(photoView);
            } else {
                // The thumbnail request is shown while the full remote image is loading.
                Glide.with(ChatBigImageActivity.this).load(image.getRemoteUrl())
                        .thumbnail(Glide.with(ChatBigImageActivity.this).load(image.getThumbnailUrl()))
                        .into(photoView);
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, matching the identity check in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }
}
