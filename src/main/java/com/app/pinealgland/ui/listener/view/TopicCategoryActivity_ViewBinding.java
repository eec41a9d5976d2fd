/*
 * Wires TopicCategoryActivity's layout to its fields and clicks with Butter Knife. The constructor
 * looks up each view by id, casts it into the activity's field, and for clickable ones installs a
 * debouncing listener that forwards to the one onViewClicked method. The 21 clickable views are
 * also kept in this object's own fields so that unbind can remove their listeners and null every
 * activity field. Construct it after the layout is set and call unbind once when the page goes
 * away; a second unbind throws.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public class TopicCategoryActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it first, which is how a repeated unbind is detected.
   */
  private TopicCategoryActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; seven of them, such
   * as ll_price and ll_sex, have no activity field and are reachable only through these fields.
   */
  private View viewActionCancelTv;

  private View viewActionOkTv;

  private View viewActionTopFb;

  private View viewLlPrice;

  private View viewFlExpand;

  private View viewLlHome;

  private View viewLlCertificate;

  private View viewLlAge;

  private View viewLlSchool;

  private View viewLlConstellation;

  private View viewLlProfessional;

  private View viewLlCharacter;

  private View viewIvClear;

  private View viewToolbarTitle;

  private View viewEtSearch;

  private View viewLlSex;

  private View viewLlTopic;

  private View viewTvExpandFilter;

  private View viewLlService;

  private View viewTvTopicSort;

  private View viewIvSwitch;

  @UiThread
  public TopicCategoryActivity_ViewBinding(TopicCategoryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCategoryActivity_ViewBinding(final TopicCategoryActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view: found once, cast into the field, saved, then given a
    // listener.
    View view;
    // Required lookups throw with the quoted field name if the id is missing or the view has
    // another type, so a layout change shows up here at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Field name and id differ here (rvTopic from gv_topic); when editing the layout, search by id
    // rather than by field name.
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.gv_topic, "field 'rvTopic'", RecyclerView.class);
    // Lookup and cast are split so the same View can also get a listener; the description names
    // both the field and onViewClicked for the error message.
    view = Utils.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'onViewClicked'");
    target.llTopic = Utils.castView(view, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    viewLlTopic = view;
    // DebouncingOnClickListener drops taps that follow a delivered click too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to one onViewClicked, which must tell views apart by id; adding a
        // clickable view means handling its id there too.
        target.onViewClicked(p0);
      }
    });
    // The pull-to-refresh list is cast to the project's own PullRecyclerExtends, so a plain
    // RecyclerView at this id would fail the cast.
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecyclerExtends.class);
    // The filter expander is bound like llTopic: field plus click.
    view = Utils.findRequiredView(source, R.id.tv_expand_filter, "field 'tvExpandFilter' and method 'onViewClicked'");
    target.tvExpandFilter = Utils.castView(view, R.id.tv_expand_filter, "field 'tvExpandFilter'", TextView.class);
    viewTvExpandFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Filter rows pair a RecyclerView grid from a gv_ id with an expand text; some rows' headers
    // get their click binding further down without any field.
    target.rvSex = Utils.findRequiredViewAsType(source, R.id.gv_sex, "field 'rvSex'", RecyclerView.class);
    target.tvSexExpand = Utils.findRequiredViewAsType(source, R.id.tv_sex_expand, "field 'tvSexExpand'", TextView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.gv_service, "field 'rvService'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field tvService reads tv_service_expand, unlike the other rows' Expand names.
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service_expand, "field 'tvService'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.gv_home, "field 'rvHome'", RecyclerView.class);
    target.tvHomeExpand = Utils.findRequiredViewAsType(source, R.id.tv_home_expand, "field 'tvHomeExpand'", TextView.class);
    target.rvCertificate = Utils.findRequiredViewAsType(source, R.id.gv_certificate, "field 'rvCertificate'", RecyclerView.class);
    target.tvCertificateExpand = Utils.findRequiredViewAsType(source, R.id.tv_certificate_expand, "field 'tvCertificateExpand'", TextView.class);
    target.rvAge = Utils.findRequiredViewAsType(source, R.id.gv_age, "field 'rvAge'", RecyclerView.class);
    target.tvAgeExpand = Utils.findRequiredViewAsType(source, R.id.tv_age_expand, "field 'tvAgeExpand'", TextView.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.gv_school, "field 'rvSchool'", RecyclerView.class);
    // School, constellation, professional and character headers each get both a field and a click,
    // in the same pattern as llTopic.
    view = Utils.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onViewClicked'");
    target.llSchool = Utils.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    viewLlSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchoolExpand = Utils.findRequiredViewAsType(source, R.id.tv_school_expand, "field 'tvSchoolExpand'", TextView.class);
    target.rvConstellation = Utils.findRequiredViewAsType(source, R.id.gv_constellation, "field 'rvConstellation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_constellation, "field 'llConstellation' and method 'onViewClicked'");
    target.llConstellation = Utils.castView(view, R.id.ll_constellation, "field 'llConstellation'", LinearLayout.class);
    viewLlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConstellationExpand = Utils.findRequiredViewAsType(source, R.id.tv_constellation_expand, "field 'tvConstellationExpand'", TextView.class);
    target.rvProfessional = Utils.findRequiredViewAsType(source, R.id.gv_professional, "field 'rvProfessional'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_professional, "field 'llProfessional' and method 'onViewClicked'");
    target.llProfessional = Utils.castView(view, R.id.ll_professional, "field 'llProfessional'", LinearLayout.class);
    viewLlProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProfessionalExpand = Utils.findRequiredViewAsType(source, R.id.tv_professional_expand, "field 'tvProfessionalExpand'", TextView.class);
    target.rvCharacter = Utils.findRequiredViewAsType(source, R.id.gv_character, "field 'rvCharacter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_character, "field 'llCharacter' and method 'onViewClicked'");
    target.llCharacter = Utils.castView(view, R.id.ll_character, "field 'llCharacter'", LinearLayout.class);
    viewLlCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCharacterExpand = Utils.findRequiredViewAsType(source, R.id.tv_character_expand, "field 'tvCharacterExpand'", TextView.class);
    // rlSearch is only a field with no click binding, unlike the clear icon and the search box
    // below.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box takes a click listener too, so taps on the EditText also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_sort, "field 'tvTopicSort' and method 'onViewClicked'");
    target.tvTopicSort = Utils.castView(view, R.id.tv_topic_sort, "field 'tvTopicSort'", TextView.class);
    viewTvTopicSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch icon follows the same pattern; what a click does is decided in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer and the price grid are plain fields; the price header ll_price is bound near the
    // end with only a click.
    target.drawLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'drawLayout'", DrawerLayout.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'rvPrice'", RecyclerView.class);
    target.tvPriceExpand = Utils.findRequiredViewAsType(source, R.id.tv_price_expand, "field 'tvPriceExpand'", TextView.class);
    // fabTop comes from action_top_fb, another id that does not follow the field name.
    view = Utils.findRequiredView(source, R.id.action_top_fb, "field 'fabTop' and method 'onViewClicked'");
    target.fabTop = Utils.castView(view, R.id.action_top_fb, "field 'fabTop'", FloatingActionButton.class);
    viewActionTopFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // grayLayout is cast to plain View, so any view type at gray_layout is accepted.
    target.grayLayout = Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'grayLayout'", View.class);
    // Cancel and OK share the single handler, like every other clickable view here.
    view = Utils.findRequiredView(source, R.id.action_cancel_tv, "field 'actionCancelTv' and method 'onViewClicked'");
    target.actionCancelTv = Utils.castView(view, R.id.action_cancel_tv, "field 'actionCancelTv'", TextView.class);
    viewActionCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_ok_tv, "field 'actionOkTv' and method 'onViewClicked'");
    target.actionOkTv = Utils.castView(view, R.id.action_ok_tv, "field 'actionOkTv'", TextView.class);
    viewActionOkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Remaining plain fields; none of them gets a listener, so unbind only nulls them.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.tvTopicExpand = Utils.findRequiredViewAsType(source, R.id.tv_topic_expand, "field 'tvTopicExpand'", TextView.class);
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", NestedScrollView.class);
    // tlNine is a second TabLayout, separate from tabLayout bound at the top.
    target.tlNine = Utils.findRequiredViewAsType(source, R.id.nine_tab_layout, "field 'tlNine'", TabLayout.class);
    target.ivNineExpand = Utils.findRequiredViewAsType(source, R.id.iv_nine_expand, "field 'ivNineExpand'", ImageView.class);
    target.clNineTab = Utils.findRequiredViewAsType(source, R.id.cl_nine_tab, "field 'clNineTab'", ConstraintLayout.class);
    // From here views are bound for clicks only: the description names just the method and no
    // activity field is set, so only this object's view field keeps them.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_expand, "method 'onViewClicked'");
    viewFlExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certificate, "method 'onViewClicked'");
    viewLlCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    viewLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toolbar_title is click-bound as well, so taps on the title reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked'");
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCategoryActivity target = this.target;
    // A second call throws IllegalStateException because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind is refused.
    this.target = null;

    // Every activity field set in the constructor is nulled, so code that runs after unbind must
    // not touch them.
    target.tabLayout = null;
    target.rvTopic = null;
    target.llTopic = null;
    target.pullRecycler = null;
    target.tvExpandFilter = null;
    target.rvSex = null;
    target.tvSexExpand = null;
    target.rvService = null;
    target.llService = null;
    target.tvService = null;
    target.rvHome = null;
    target.tvHomeExpand = null;
    target.rvCertificate = null;
    target.tvCertificateExpand = null;
    target.rvAge = null;
    target.tvAgeExpand = null;
    target.rvSchool = null;
    target.llSchool = null;
    target.tvSchoolExpand = null;
    target.rvConstellation = null;
    target.llConstellation = null;
    target.tvConstellationExpand = null;
    target.rvProfessional = null;
    target.llProfessional = null;
    target.tvProfessionalExpand = null;
    target.rvCharacter = null;
    target.llCharacter = null;
    target.tvCharacterExpand = null;
    target.rlSearch = null;
    target.ivClear = null;
    target.etSearch = null;
    target.tvTopicSort = null;
    target.ivSwitch = null;
    target.drawLayout = null;
    target.rvPrice = null;
    target.tvPriceExpand = null;
    target.fabTop = null;
    target.grayLayout = null;
    target.actionCancelTv = null;
    target.actionOkTv = null;
    target.llTab = null;
    target.tvTopicExpand = null;
    target.slRoot = null;
    target.tlNine = null;
    target.ivNineExpand = null;
    target.clNineTab = null;

    // Listeners are removed through the saved views so a late click can no longer call
    // onViewClicked on an activity whose fields are null.
    viewActionCancelTv.setOnClickListener(null);
    viewActionCancelTv = null;
    viewActionOkTv.setOnClickListener(null);
    viewActionOkTv = null;
    viewActionTopFb.setOnClickListener(null);
    viewActionTopFb = null;
    // The click-only views are released the same way; no activity field ever pointed at them.
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewFlExpand.setOnClickListener(null);
    viewFlExpand = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlCertificate.setOnClickListener(null);
    viewLlCertificate = null;
    viewLlAge.setOnClickListener(null);
    viewLlAge = null;
    viewLlSchool.setOnClickListener(null);
    viewLlSchool = null;
    viewLlConstellation.setOnClickListener(null);
    viewLlConstellation = null;
    viewLlProfessional.setOnClickListener(null);
    viewLlProfessional = null;
    viewLlCharacter.setOnClickListener(null);
    viewLlCharacter = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlTopic.setOnClickListener(null);
    viewLlTopic = null;
    viewTvExpandFilter.setOnClickListener(null);
    viewTvExpandFilter = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewTvTopicSort.setOnClickListener(null);
    viewTvTopicSort = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
  }
}
