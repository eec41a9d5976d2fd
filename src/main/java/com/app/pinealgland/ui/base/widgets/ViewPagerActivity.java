package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.ui.PicUtils;

import java.util.ArrayList;

/**
 * 左右滑动查看一组图片，点击图片关闭。
 */
public class ViewPagerActivity extends RBaseActivity {

    private static final String ARG_PICS = "com.app.pinealgland.ui.base.widgets.ViewPagerActivity.ARG_PICS";

    private ViewPager viewPager;
    private TextView indicatorTv;
    private ArrayList<String> pics;

    public static Intent getStartIntent(Context context, ArrayList<String> pics) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putStringArrayListExtra(ARG_PICS, pics);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_view_pager);
    }

    @Override
    protected void setUpView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorTv = (TextView) findViewById(R.id.tv_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    @Override
    protected void setUpData() {
        pics = getIntent().getStringArrayListExtra(ARG_PICS);
        if (pics == null) {
            pics = new ArrayList<>();
        }
        viewPager.setAdapter(new PicPagerAdapter());
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        indicatorTv.setText(pics.isEmpty() ? "" : String.format("%d/%d", position + 1, pics.size()));
    }

    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            PicUtils.loadPic(imageView, pics.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
