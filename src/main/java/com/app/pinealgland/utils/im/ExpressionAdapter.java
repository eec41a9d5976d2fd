/*
 * Fills expression grid rows by inflating row_expression only when no recycled view is supplied.
 * Each row shows the entity's image resource, and only entities of type 1 also show a text label.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter;
import com.app.pinealgland.entity.ExpressionEntity;

import java.util.List;

public class ExpressionAdapter extends BaseListAdapter<ExpressionEntity> {

    public ExpressionAdapter(List<ExpressionEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(getContext(), R.layout.row_expression, null);

        ExpressionEntity entity = getItem(position);

        TextView text = (TextView) convertView.findViewById(R.id.tv_diy_name);

        if (entity.getType() == 1) {
            // Drops the first and last characters of the name, so "[hi]" shows as "hi". A name
            // shorter than two characters makes substring throw.
            text.setText(entity.getName().substring(1, entity.getName().length() - 1));
            text.setVisibility(View.VISIBLE);
        } else
            text.setVisibility(View.GONE);

        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_expression);
        iv.setImageResource(entity.getResId());

        return convertView;
    }
}
