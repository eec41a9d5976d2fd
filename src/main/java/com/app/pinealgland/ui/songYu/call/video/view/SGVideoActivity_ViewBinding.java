/*
 * Binds the views of an SGVideoActivity layout to the activity's fields, and routes clicks on six
 * of them to the single onViewClicked method, which must tell them apart by the clicked view.
 * Construction looks up each view by resource id and fails at once if one is missing or has the
 * wrong type. unbind reverses this by nulling every field and detaching the six listeners. One
 * binding object serves one activity, and unbind may run only once.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.CircleImageView;

public class SGVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null here means the bindings are
     * already gone, and a second unbind throws.
     */
    private SGVideoActivity target;

    /**
     * The six clickable views are kept here so that unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewSelectCamera;
    private View viewVideoGift;
    private View viewVideoGuaduan;
    private View viewVideoPingbi;
    private View viewBtnAccept;
    private View viewBtnHandup;

    @UiThread
    public SGVideoActivity_ViewBinding(SGVideoActivity target) {
        // This form binds against the window's decor view, so the whole content tree is searched;
        // the content must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SGVideoActivity_ViewBinding(final SGVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the message names the field, so the layout and these fields must stay in step.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
        target.layoutPingbi = Utils.findRequiredViewAsType(source, R.id.layout_pingbi, "field 'layoutPingbi'", RelativeLayout.class);
        target.localvideoView = Utils.findRequiredViewAsType(source, R.id.localvideo_view, "field 'localvideoView'", FrameLayout.class);
        target.videoHint = Utils.findRequiredViewAsType(source, R.id.videoHint, "field 'videoHint'", TextView.class);
        // Clickable views are fetched as plain Views and then cast, so one reference fills the
        // field and also gets the listener; the description names both the field and the method
        // for the error message.
        view = Utils.findRequiredView(source, R.id.selectCamera, "field 'selectCamera' and method 'onViewClicked'");
        target.selectCamera = Utils.castView(view, R.id.selectCamera, "field 'selectCamera'", ImageButton.class);
        viewSelectCamera = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap on a call button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.videoTimeLabel = Utils.findRequiredViewAsType(source, R.id.videoTimeLabel, "field 'videoTimeLabel'", TextView.class);
        // Same pattern as selectCamera: every click handler forwards the clicked view, so
        // onViewClicked has to branch on its id.
        view = Utils.findRequiredView(source, R.id.videoGift, "field 'videoGift' and method 'onViewClicked'");
        target.videoGift = Utils.castView(view, R.id.videoGift, "field 'videoGift'", ImageButton.class);
        viewVideoGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.videoGuaduan, "field 'videoGuaduan' and method 'onViewClicked'");
        target.videoGuaduan = Utils.castView(view, R.id.videoGuaduan, "field 'videoGuaduan'", ImageButton.class);
        viewVideoGuaduan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.videoPingbi, "field 'videoPingbi' and method 'onViewClicked'");
        target.videoPingbi = Utils.castView(view, R.id.videoPingbi, "field 'videoPingbi'", ImageButton.class);
        viewVideoPingbi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", CircleImageView.class);
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.nameLabel, "field 'nameLabel'", TextView.class);
        target.statusLabel = Utils.findRequiredViewAsType(source, R.id.statusLabel, "field 'statusLabel'", TextView.class);
        // btnHandup and btnAccept are cast to ImageView, not ImageButton, so the cast type here
        // must match the widget used in the layout.
        view = Utils.findRequiredView(source, R.id.btnHandup, "field 'btnHandup' and method 'onViewClicked'");
        target.btnHandup = Utils.castView(view, R.id.btnHandup, "field 'btnHandup'", ImageView.class);
        viewBtnHandup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
        target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", ImageView.class);
        viewBtnAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining layouts are bound without click listeners.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.llHandup = Utils.findRequiredViewAsType(source, R.id.llHandup, "field 'llHandup'", LinearLayout.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
        target.llSLstart = Utils.findRequiredViewAsType(source, R.id.ll_SLstart, "field 'llSLstart'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SGVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references into the view tree once the binding
        // ends.
        target.videoView = null;
        target.layoutPingbi = null;
        target.localvideoView = null;
        target.videoHint = null;
        target.selectCamera = null;
        target.videoTimeLabel = null;
        target.videoGift = null;
        target.videoGuaduan = null;
        target.videoPingbi = null;
        target.videoLayout = null;
        target.thumb = null;
        target.nameLabel = null;
        target.statusLabel = null;
        target.btnHandup = null;
        target.btnAccept = null;
        target.llLayout = null;
        target.rootLayout = null;
        target.llHandup = null;
        target.llStart = null;
        target.llSLstart = null;

        // Listeners are removed through the saved views, because the matching target fields are
        // already null at this point.
        viewSelectCamera.setOnClickListener(null);
        viewSelectCamera = null;
        viewVideoGift.setOnClickListener(null);
        viewVideoGift = null;
        viewVideoGuaduan.setOnClickListener(null);
        viewVideoGuaduan = null;
        viewVideoPingbi.setOnClickListener(null);
        viewVideoPingbi = null;
        viewBtnHandup.setOnClickListener(null);
        viewBtnHandup = null;
        viewBtnAccept.setOnClickListener(null);
        viewBtnAccept = null;
    }
}
