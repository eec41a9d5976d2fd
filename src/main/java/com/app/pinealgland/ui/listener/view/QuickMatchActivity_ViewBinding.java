/*
 * Binds QuickMatchActivity's views from a view tree into the activity's fields, and routes clicks
 * on fourteen views to the one handler target.onViewClicked, which must tell the sources apart by
 * the view it receives. The constructor looks up each id under the source view. Views that take
 * clicks are also kept in this object's private fields, so unbind can later detach their
 * listeners. unbind must follow construction exactly once: it clears the activity's fields and
 * every listener it set, and a second call throws.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class QuickMatchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private QuickMatchActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener; where the
   * activity also has a field for that view, that field is cleared separately.
   */
  private View viewAreaExpand;

  private View viewCancel;

  private View viewExpandTopic;

  private View viewCertificate;

  private View viewAge;

  private View viewSchool;

  private View viewConstellation;

  private View viewProfessional;

  private View viewCharacter;

  private View viewHome;

  private View viewReset;

  private View viewHigherScreen;

  private View viewTips;

  private View viewConfirm;

  @UiThread
  public QuickMatchActivity_ViewBinding(QuickMatchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMatchActivity_ViewBinding(final QuickMatchActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    // Looks up the id under source and casts it to the given class; the quoted text names the
    // field in the exception ButterKnife raises when the id is missing or of another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    // A view that is both a field and clickable is looked up once, cast into the activity's field,
    // and kept raw in viewExpandTopic for unbind.
    view = Utils.findRequiredView(source, R.id.tv_expand_topic, "field 'tvExpandTopic' and method 'onViewClicked'");
    target.tvExpandTopic = Utils.castView(view, R.id.tv_expand_topic, "field 'tvExpandTopic'", TextView.class);
    viewExpandTopic = view;
    // The debouncing listener drops rapid repeat taps before calling doClick. Every listener here
    // forwards to the same onViewClicked with the clicked view, so the handler has to branch on
    // v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.rvSex = Utils.findRequiredViewAsType(source, R.id.rv_sex, "field 'rvSex'", RecyclerView.class);
    target.tvHomeExpand = Utils.findRequiredViewAsType(source, R.id.tv_home_expand, "field 'tvHomeExpand'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.tvCertificateExpand = Utils.findRequiredViewAsType(source, R.id.tv_certificate_expand, "field 'tvCertificateExpand'", TextView.class);
    target.rvCertificate = Utils.findRequiredViewAsType(source, R.id.rv_certificate, "field 'rvCertificate'", RecyclerView.class);
    target.tvAgeExpand = Utils.findRequiredViewAsType(source, R.id.tv_age_expand, "field 'tvAgeExpand'", TextView.class);
    target.rvAge = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rvAge'", RecyclerView.class);
    target.tvSchoolExpand = Utils.findRequiredViewAsType(source, R.id.tv_school_expand, "field 'tvSchoolExpand'", TextView.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.tvConstellationExpand = Utils.findRequiredViewAsType(source, R.id.tv_constellation_expand, "field 'tvConstellationExpand'", TextView.class);
    target.rvConstellation = Utils.findRequiredViewAsType(source, R.id.rv_constellation, "field 'rvConstellation'", RecyclerView.class);
    target.tvProfessionalExpand = Utils.findRequiredViewAsType(source, R.id.tv_professional_expand, "field 'tvProfessionalExpand'", TextView.class);
    target.rvProfessional = Utils.findRequiredViewAsType(source, R.id.rv_professional, "field 'rvProfessional'", RecyclerView.class);
    target.tvCharacterExpand = Utils.findRequiredViewAsType(source, R.id.tv_character_expand, "field 'tvCharacterExpand'", TextView.class);
    target.rvCharacter = Utils.findRequiredViewAsType(source, R.id.rv_character, "field 'rvCharacter'", RecyclerView.class);
    // Handled the same way as tv_expand_topic: one lookup feeds the field, the unbind reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_area_expand, "field 'tvAreaExpand' and method 'onViewClicked'");
    target.tvAreaExpand = Utils.castView(view, R.id.tv_area_expand, "field 'tvAreaExpand'", TextView.class);
    viewAreaExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbSlowCompenstate = Utils.findRequiredViewAsType(source, R.id.cb_slow_compenstate, "field 'cbSlowCompenstate'", CheckBox.class);
    target.cbOnTime = Utils.findRequiredViewAsType(source, R.id.cb_on_time, "field 'cbOnTime'", CheckBox.class);
    target.llHigherScreen = Utils.findRequiredViewAsType(source, R.id.ll_higher_screen, "field 'llHigherScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_higher_screen, "field 'tvHigherScreen' and method 'onViewClicked'");
    target.tvHigherScreen = Utils.castView(view, R.id.tv_higher_screen, "field 'tvHigherScreen'", TextView.class);
    viewHigherScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    // From here on the views have no field in the activity and only their clicks are bound, so
    // this object's private field is the only reference kept for them.
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onViewClicked'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certificate, "method 'onViewClicked'");
    viewCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onViewClicked'");
    viewSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_constellation, "method 'onViewClicked'");
    viewConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_professional, "method 'onViewClicked'");
    viewProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_character, "method 'onViewClicked'");
    viewCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click binding; if any lookup above fails, the constructor throws before this point
    // and no binding object is returned.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMatchActivity target = this.target;
    // Guards against a second unbind. The first call nulls target, so a repeat reaches this line
    // with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the cleared state is in place for any later call.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; code that reads
    // them after unbind gets null.
    target.tvTime = null;
    target.tvTopicTitle = null;
    target.rvTopic = null;
    target.tvExpandTopic = null;
    target.rvPrice = null;
    target.rvSex = null;
    target.tvHomeExpand = null;
    target.rvHome = null;
    target.tvCertificateExpand = null;
    target.rvCertificate = null;
    target.tvAgeExpand = null;
    target.rvAge = null;
    target.tvSchoolExpand = null;
    target.rvSchool = null;
    target.tvConstellationExpand = null;
    target.rvConstellation = null;
    target.tvProfessionalExpand = null;
    target.rvProfessional = null;
    target.tvCharacterExpand = null;
    target.rvCharacter = null;
    target.tvAreaExpand = null;
    target.cbSlowCompenstate = null;
    target.cbOnTime = null;
    target.llHigherScreen = null;
    target.tvHigherScreen = null;
    target.tvPriceTitle = null;

    // Removing each listener drops that listener's captured reference to the activity, which the
    // views would otherwise keep holding.
    viewExpandTopic.setOnClickListener(null);
    viewExpandTopic = null;
    viewAreaExpand.setOnClickListener(null);
    viewAreaExpand = null;
    viewHigherScreen.setOnClickListener(null);
    viewHigherScreen = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewCertificate.setOnClickListener(null);
    viewCertificate = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewConstellation.setOnClickListener(null);
    viewConstellation = null;
    viewProfessional.setOnClickListener(null);
    viewProfessional = null;
    viewCharacter.setOnClickListener(null);
    viewCharacter = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
