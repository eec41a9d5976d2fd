/*
 * Renders HeaderBean entries as section header rows in the pull-to-refresh list. The base
 * adapter's hooks cast the generic holder and item to their concrete types and hand them to
 * createViewHolder and bindViewHolder. Each holder looks up its views once, when it is created,
 * and binding only writes the title text.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.HeaderBean;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

public class HeaderBeanViewBinder extends BaseRecyclerAdapter {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object headerBean) {
        // The casts assume this binder only gets holders it created itself and HeaderBean items,
        // which is the class it is registered against in PackageActivity.setUpData.
        bindViewHolder((ViewHolder) viewHolder, (HeaderBean) headerBean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }


    @NonNull

    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself, but viewGroup still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.item_header_bean, viewGroup, false);
        return new ViewHolder(root);
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderBean title) {
        // Only the title is written; lineV keeps whatever the layout gives it.
        holder.titileTV.setText(title.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_v)
        ImageView lineV;
        @BindView(R.id.title_tv)
        TextView titileTV;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills lineV and titileTV from itemView by means of the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
