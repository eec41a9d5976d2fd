package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.app.pinealgland.data.entity.FragmentListenerHeader;

import java.util.ArrayList;

/**
 * 垂直滚动轮播的一行文字（首页动态）：每条停留 textStillTime，切换动画 animTime。
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<FragmentListenerHeader.TrendBean> textList = new ArrayList<>();
    private int currentId = -1;
    private long textStillTime = 3000;
    private long animTime = 300;
    private boolean scrolling = false;
    private OnItemClickListener itemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId).getContent());
            }
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.DKGRAY);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return t;
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    /**
     * 设置上下滚动的动画时长
     */
    public void setAnimTime(long animDuration) {
        animTime = animDuration;
        AnimationSet in = new AnimationSet(true);
        TranslateAnimation inTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.addAnimation(inTranslate);
        in.setDuration(animTime);
        AnimationSet out = new AnimationSet(true);
        TranslateAnimation outTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.addAnimation(outTranslate);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextList(ArrayList<FragmentListenerHeader.TrendBean> list) {
        textList = list;
        currentId = -1;
    }

    /**
     * 开始轮播；已在轮播时从头开始
     */
    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        scrolling = true;
        handler.post(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, textStillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scrollTask);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
