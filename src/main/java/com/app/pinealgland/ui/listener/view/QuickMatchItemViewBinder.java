/*
 * Adapter that renders each QuickMatchBean as one full-width item inflated from item_quick_match.
 * Its text and two flags belong to the adapter and are shared by all items. Clicking an item has
 * two outcomes: with fromHome set, it records a tracking event and starts QuickMatchActivity
 * itself; otherwise it posts a QuickMatchEvent on the default EventBus for a subscriber to handle.
 * The optional jackaroo label opens a web page. The setters only change the flags and notify
 * nothing, so already bound items change only when they are bound again.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.QuickMatchBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.util.Const;

import org.greenrobot.eventbus.EventBus;

public class QuickMatchItemViewBinder extends BaseRecyclerAdapter<QuickMatchBean,QuickMatchItemViewBinder.ViewHolder> {
    private String title;
    /**
     * Fixed at construction; only the two-argument constructor sets it, and it defaults to false.
     */
    private boolean fromHome = false;
    private boolean psyTestVisible = false;
    private boolean jackarooVisible = false;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_quick_match, parent, false);

        return new ViewHolder(itemView);
    }

    public QuickMatchItemViewBinder(String title) {
        this.title = title;
    }

    public QuickMatchItemViewBinder(String title, boolean fromHome) {
        this.title = title;
        this.fromHome = fromHome;
    }

    public void setPsyTestVisible(boolean psyTestVisible) {
        this.psyTestVisible = psyTestVisible;
    }

    public void setJackarooVisible(boolean jackarooVisible) {
        this.jackarooVisible = jackarooVisible;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull QuickMatchBean bean) {
        // Makes the item span every column in a staggered grid; under other layout managers the
        // params are of another type and nothing changes.
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
        viewHolder.tvTitle.setText(title);
        // A new listener is attached on every bind and captures this holder; fromHome is read when
        // the click happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromHome){
                    // Writes a static field that outlives this adapter, before the tracking call
                    // and the launch.
                    Const.ACTION_BINGUO_QUICK_MATCH = "start_quick_match_home_inner";
                    BinGoUtils.getInstances().track("portal_quick_match","quick_match_home_inner");
                    viewHolder.itemView.getContext().startActivity(QuickMatchActivity.buildJackarooIntent(viewHolder.itemView.getContext(),false));
                }else{
                    EventBus.getDefault().post(new BusEvent.QuickMatchEvent());
                }
            }
        });
        // GONE rather than INVISIBLE, so a hidden label takes no space in the item.
        viewHolder.tvPsyTest.setVisibility(psyTestVisible ? View.VISIBLE : View.GONE);
        viewHolder.tvJackaroo.setVisibility(jackarooVisible ? View.VISIBLE : View.GONE);
        viewHolder.tvJackaroo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time. If setJackarooVisible(false) is called after
                // binding and no rebind follows, the label stays on screen, and this check stops
                // the launch.
                if(jackarooVisible){
                    viewHolder.itemView.getContext().startActivity(SimpleWebActivity.getStartIntent(viewHolder.itemView.getContext(), SimpleWebActivity.WebUrls.JACKAROO_PAGE));
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that the superclass constructor stores in the inherited itemView.
         */
        View itemView;
        @BindView(R.id.tv_quick_match) TextView tvTitle;
        @BindView(R.id.tv_psy_test) TextView tvPsyTest;
        @BindView(R.id.tv_jackaroo) TextView tvJackaroo;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the three @BindView fields through
            // QuickMatchItemViewBinder$ViewHolder_ViewBinding. The returned Unbinder is not kept,
            // so the fields stay set for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }
}
