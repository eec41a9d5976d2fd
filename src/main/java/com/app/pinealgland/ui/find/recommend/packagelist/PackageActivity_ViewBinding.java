/*
 * Links PackageActivity's annotated fields to views from its layout and sends clicks on the expand
 * area to onClick; unbind undoes both. The one-argument constructor looks views up under the
 * window's decor view.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public class PackageActivity_ViewBinding implements Unbinder {
  private PackageActivity target;

  private View flExpandView;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // The decor view holds the whole window's views, so every id above is searched across the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecyclerExtends.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    target.diverBottom = Utils.findRequiredView(source, R.id.diver_bottom, "field 'diverBottom'");
    // The view is kept in flExpandView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_expand, "method 'onClick'");
    flExpandView = view;
    // The click is debounced, so a quick double tap calls onClick once instead of opening the
    // topic popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // The first unbind nulls this.target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.pullRecycler = null;
    target.tabLayout = null;
    target.ivExpand = null;
    target.grayLayout = null;
    target.diverBottom = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    flExpandView.setOnClickListener(null);
    flExpandView = null;
  }
}
