/*
 * Binds the header layout's seven views to a FragmentListenerHeaderViewBinder.ViewHolder by
 * resource id, and clears them again. The constructor fills every field from the given root view.
 * unbind must run once after that; a second call throws.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.VerticalTextView;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;
import com.base.pinealagland.ui.viewpagerindicator.LinePageIndicator;

public class FragmentListenerHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder whose fields were filled. Set to null by unbind, so a null here means the
	 * bindings are already cleared.
	 */
	private FragmentListenerHeaderViewBinder.ViewHolder target;

	@UiThread
	public FragmentListenerHeaderViewBinder$ViewHolder_ViewBinding(FragmentListenerHeaderViewBinder.ViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view has a
		// different class. A layout change therefore fails here, when the holder is created,
		// rather than later.
		target.searchActionTv = Utils.findRequiredViewAsType(source, R.id.search_action_tv, "field 'searchActionTv'", TextView.class);
		target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
		target.topicHvp = Utils.findRequiredViewAsType(source, R.id.topic_hvp, "field 'topicHvp'", ViewPager.class);
		target.notificationListenerTv = Utils.findRequiredViewAsType(source, R.id.notification_listener_tv, "field 'notificationListenerTv'", VerticalTextView.class);
		target.topicTpi = Utils.findRequiredViewAsType(source, R.id.topic_tpi, "field 'topicTpi'", LinePageIndicator.class);
		target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
		target.tvQuickMatch = Utils.findRequiredViewAsType(source, R.id.tv_quick_match, "field 'tvQuickMatch'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentListenerHeaderViewBinder.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so any later unbind call hits the check above.
		this.target = null;

		target.searchActionTv = null;
		target.convenientBanner = null;
		target.topicHvp = null;
		target.notificationListenerTv = null;
		target.topicTpi = null;
		target.topTv = null;
		target.tvQuickMatch = null;
	}
}
