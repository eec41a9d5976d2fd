/*
 * Builds an emoji panel in code: a GridView that takes the height left above a row of tabs, one
 * tab per package. Choosing a tab filters the global expression list by type, swaps in a new
 * adapter and highlights that tab. A grid click looks the item up in the same filtered list and
 * routes it to one of three listener methods according to the current type. The panel starts on
 * the small package.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.entity.ExpressionEntity;
import com.app.pinealgland.utils.ExpressionUtils;
import com.app.pinealgland.utils.im.ExpressionAdapter;
import com.base.pinealagland.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的表情面板：上面是当前表情包的表情格子，下面切换表情包。
 * 表情按 ExpressionEntity.type 分包：0 小表情（插入输入框），1 大表情，2 龙猫表情（直接发送）。
 */
public class EmojiPackageView extends LinearLayout {

    private static final int TYPE_SMALL = 0;
    private static final int TYPE_BIG = 1;
    private static final int TYPE_LONG_MAO = 2;
    /**
     * Tab i switches to type i, so the order of titles must match the type values 0, 1 and 2.
     */
    private static final String[] PACKAGE_TITLES = {"表情", "大表情", "龙猫"};

    private final GridView gridView;
    private final List<TextView> tabViews = new ArrayList<>();
    private int currentType = TYPE_SMALL;
    /**
     * This is the same list object handed to the grid's adapter, so a click position indexes it
     * directly.
     */
    private List<ExpressionEntity> currentList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EmojiPackageView(Context context) {
        this(context, null);
    }

    public EmojiPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(DensityUtils.dp2px(8));
        // Height 0 with weight 1 lets the grid fill whatever height the tab row leaves.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener == null) {
                    return;
                }
                ExpressionEntity emoji = currentList.get(position);
                switch (currentType) {
                    case TYPE_BIG:
                        onItemClickListener.onBigEmojiClick(emoji);
                        break;
                    case TYPE_LONG_MAO:
                        onItemClickListener.onLongMaoEmojiClick(emoji);
                        break;
                    // Any type other than TYPE_BIG and TYPE_LONG_MAO goes to onEmojiClick.
                    default:
                        onItemClickListener.onEmojiClick(emoji);
                        break;
                }
            }
        });

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(0xFFF5F5F5);
        int padding = DensityUtils.dp2px(10);
        for (int i = 0; i < PACKAGE_TITLES.length; i++) {
            final int type = i;
            TextView tab = new TextView(context);
            tab.setText(PACKAGE_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPackage(type);
                }
            });
            tabs.addView(tab);
            tabViews.add(tab);
        }
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showPackage(TYPE_SMALL);
    }

    private void showPackage(int type) {
        currentType = type;
        // A fresh list is built on each call, so the previous adapter keeps its own list.
        currentList = new ArrayList<>();
        for (Object item : ExpressionUtils.getExpressionList()) {
            // Each item of the expression list is cast to ExpressionEntity, and only those whose
            // type equals the chosen tab are kept.
            ExpressionEntity entity = (ExpressionEntity) item;
            if (entity.getType() == type) {
                currentList.add(entity);
            }
        }
        // Small emoji get seven columns; the two other packages get four.
        gridView.setNumColumns(type == TYPE_SMALL ? 7 : 4);
        gridView.setAdapter(new ExpressionAdapter(currentList, getContext()));
        for (int i = 0; i < tabViews.size(); i++) {
            // The selected tab turns white and the others turn transparent, so the tab row's
            // background shows through them.
            tabViews.get(i).setBackgroundColor(i == type ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 小表情，包括删除键（name 为 "delete_expression"）
         */
        void onEmojiClick(ExpressionEntity emoji);

        void onBigEmojiClick(ExpressionEntity emoji);

        void onLongMaoEmojiClick(ExpressionEntity emoji);
    }
}
