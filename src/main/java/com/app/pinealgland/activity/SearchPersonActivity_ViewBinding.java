/*
 * Assigns each ButterKnife-bound field of SearchPersonActivity by looking up its view id, in the
 * activity's decor view or in a given root, and sets those fields back to null on unbind.
 */
package com.app.pinealgland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

public class SearchPersonActivity_ViewBinding implements Unbinder {
  private SearchPersonActivity target;

  @UiThread
  public SearchPersonActivity_ViewBinding(SearchPersonActivity target) {
    // Looks views up across the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPersonActivity_ViewBinding(SearchPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or has another type,
    // so a field is never left null here.
    target.listenerSearchSp = Utils.findRequiredViewAsType(source, R.id.listener_search_sp, "field 'listenerSearchSp'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_container_ll, "field 'searchLayout'", LinearLayout.class);
    target.searchActionDeleteIv = Utils.findRequiredViewAsType(source, R.id.search_action_delete_iv, "field 'searchActionDeleteIv'", ImageView.class);
    target.searchHistoryFl = Utils.findRequiredViewAsType(source, R.id.search_history_fl, "field 'searchHistoryFl'", FlowLayout.class);
    target.searchHistoryContainerLl = Utils.findRequiredViewAsType(source, R.id.search_history_container_ll, "field 'searchHistoryContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listenerSearchSp = null;
    target.searchLayout = null;
    target.searchActionDeleteIv = null;
    target.searchHistoryFl = null;
    target.searchHistoryContainerLl = null;
  }
}
