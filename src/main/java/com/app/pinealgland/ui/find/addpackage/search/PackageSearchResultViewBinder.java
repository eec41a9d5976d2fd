/*
 * Binds the single not-found row used by package lists and other search lists. The title comes
 * from the item when it has one; otherwise the type given at construction picks a default text,
 * and the second text view appears only when the item asks for the filter hint.
 */
package com.app.pinealgland.ui.find.addpackage.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 列表里“没有找到”的提示行（占满一行）。没有标题时按列表类型显示默认文字；需要时提示调整筛选条件。
 */
public class PackageSearchResultViewBinder extends BaseRecyclerAdapter<PackageSearchResult, PackageSearchResultViewBinder.ViewHolder> {

    /**
     * 套餐列表
     */
    private static final int TYPE_PACKAGE = 102;
    /**
     * 工作室搜索
     */
    private static final int TYPE_WORK_ROOM = 124;

    /**
     * List kind chosen by the caller; only 102 and 124 have their own text, and any other value
     * falls back to the listener message.
     */
    private final int type;

    /**
     * @param type 102 套餐列表，124 工作室搜索，153 倾听者 / 群组列表
     */
    public PackageSearchResultViewBinder(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_package_search_result, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PackageSearchResult item) {
        // A null or empty title falls back to the per-type default text.
        holder.titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? getDefaultTitle() : item.getTitle());
        // Visibility is set in both directions because rows are recycled; a row bound earlier with
        // the hint would otherwise keep showing it.
        holder.screenTv.setVisibility(item.isScreen() ? View.VISIBLE : View.GONE);
    }

    private String getDefaultTitle() {
        // E.g. type 124 gives the studio message, while 153 or any unknown value reaches the
        // default branch.
        switch (type) {
            case TYPE_PACKAGE:
                return "没有找到相关套餐，看看最热的套餐吧";
            case TYPE_WORK_ROOM:
                return "没有找到相关工作室";
            default:
                return "没有找到相关倾听者";
        }
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView screenTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            screenTv = (TextView) itemView.findViewById(R.id.screen_tv);
        }
    }
}
