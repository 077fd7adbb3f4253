/*
 * Binds HomeFragment's views from the inflated root that the caller passes as source, and unbind()
 * undoes the binding. The constructor looks up each id in turn. A missing id or a view of the
 * wrong type stops binding with an exception, so fields assigned before that point stay set and
 * the rest stay null. Views that are also click targets are kept in this class's own fields,
 * because the fragment has no field for several of them. Every one of their listeners hands the
 * clicked view to the fragment's single OnClick(View), which can tell them apart by id.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.youth.banner.Banner;

/**
 * Binds HomeFragment's view fields and routes clicks on its eighteen click targets to
 * OnClick(View). Written by hand in the shape of the generated bindings.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each of these eighteen view fields holds a click target only so that unbind() can detach its
   * listener; several of them, such as this one, have no matching field on the fragment.
   */
  private View home_titleView;

  private View file_clear_layoutView;

  private View wx_clear_layoutView;

  private View phone_cool_layoutView;

  private View phone_accelerate_layoutView;

  private View speed_layoutView;

  private View flow_monitoring_layoutView;

  private View windpower_layoutView;

  private View battery_layoutView;

  private View phone_electricity_layoutView;

  private View tv_actionView;

  private View home_carveView;

  private View number_goldView;

  private View home_randomView;

  private View imageView7View;

  private View imageView9View;

  private View imageView10View;

  private View imageView11View;

  /**
   * source must be a view tree that contains every id looked up below; there is no one-argument
   * constructor, so the caller always supplies it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each click target: it holds the view across the lookup, the cast, the save into a
    // field and the listener setup.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming field 'guard_day_number_tv'
    // when the id is absent or the view is not a TextView, so a layout change that drops or
    // retypes this view fails at bind time rather than later.
    target.guard_day_number_tv = Utils.findRequiredViewAsType(source, R.id.guard_day_number_tv, "field 'guard_day_number_tv'", TextView.class);
    target.farm_name_tv = Utils.findRequiredViewAsType(source, R.id.farm_name_tv, "field 'farm_name_tv'", TextView.class);
    target.app_size = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'app_size'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.home_bg_1 = Utils.findRequiredViewAsType(source, R.id.home_bg_1, "field 'home_bg_1'", ImageView.class);
    target.home_bg_2 = Utils.findRequiredViewAsType(source, R.id.home_bg_2, "field 'home_bg_2'", ImageView.class);
    target.home_bg_4 = Utils.findRequiredViewAsType(source, R.id.home_bg_4, "field 'home_bg_4'", ImageView.class);
    // Looked up and then cast in two steps because the same view serves both as a fragment field
    // and as a click target; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.imageView7, "field 'imageView7' and method 'OnClick'");
    target.imageView7 = Utils.castView(view, R.id.imageView7, "field 'imageView7'", ImageView.class);
    imageView7View = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps reaching the fragment after unbind() clears the field, until the listener itself is
    // removed. DebouncingOnClickListener drops clicks that arrive before it re-enables itself on
    // the main thread, which keeps a double tap from calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_carve, "field 'home_carve' and method 'OnClick'");
    target.home_carve = Utils.castView(view, R.id.home_carve, "field 'home_carve'", ImageView.class);
    home_carveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_random, "field 'home_random' and method 'OnClick'");
    target.home_random = Utils.castView(view, R.id.home_random, "field 'home_random'", ImageView.class);
    home_randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The banner is only bound as a field; no click is wired to it here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.number_gold, "field 'number_gold' and method 'OnClick'");
    target.number_gold = Utils.castView(view, R.id.number_gold, "field 'number_gold'", TextView.class);
    number_goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Both ad containers are found by the express_container ids, which differ from the field
    // names.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.mExpressContainer2 = Utils.findRequiredViewAsType(source, R.id.express_container2, "field 'mExpressContainer2'", FrameLayout.class);
    target.farm_name_layout = Utils.findRequiredViewAsType(source, R.id.farm_name_layout, "field 'farm_name_layout'", RelativeLayout.class);
    target.audit_layout = Utils.findRequiredViewAsType(source, R.id.audit_layout, "field 'audit_layout'", LinearLayout.class);
    target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
    // Only the method is bound for this id, so the error text names no field and the view is kept
    // solely in home_titleView.
    view = Utils.findRequiredView(source, R.id.home_title, "method 'OnClick'");
    home_titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This and the following layout rows follow the same pattern: a required lookup, a saved
    // reference for unbind(), and a listener that forwards the clicked view to OnClick.
    view = Utils.findRequiredView(source, R.id.file_clear_layout, "method 'OnClick'");
    file_clear_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_clear_layout, "method 'OnClick'");
    wx_clear_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_cool_layout, "method 'OnClick'");
    phone_cool_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_accelerate_layout, "method 'OnClick'");
    phone_accelerate_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_layout, "method 'OnClick'");
    speed_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_monitoring_layout, "method 'OnClick'");
    flow_monitoring_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.windpower_layout, "method 'OnClick'");
    windpower_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_layout, "method 'OnClick'");
    battery_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_electricity_layout, "method 'OnClick'");
    phone_electricity_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'OnClick'");
    tv_actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // imageView9 through imageView11 are click targets only; unlike imageView7, they get no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.imageView9, "method 'OnClick'");
    imageView9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView10, "method 'OnClick'");
    imageView10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView11, "method 'OnClick'");
    imageView11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Must be called exactly once; afterwards the fragment's bound fields are null and no bound view
   * calls back into it.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on this object no longer holds the fragment and the check above
    // rejects any further call.
    this.target = null;

    // Every field the constructor assigned on the fragment is reset to null, so the fragment keeps
    // none of these views.
    target.guard_day_number_tv = null;
    target.farm_name_tv = null;
    target.app_size = null;
    target.recyclerView = null;
    target.home_bg_1 = null;
    target.home_bg_2 = null;
    target.home_bg_4 = null;
    target.imageView7 = null;
    target.home_carve = null;
    target.home_random = null;
    target.banner = null;
    target.number_gold = null;
    target.mExpressContainer = null;
    target.mExpressContainer2 = null;
    target.farm_name_layout = null;
    target.audit_layout = null;
    target.more_layout = null;

    // Detaching each listener removes the view-to-fragment link that the anonymous listeners
    // created. Each view field is then nulled, so this object holds no views either.
    home_titleView.setOnClickListener(null);
    home_titleView = null;
    file_clear_layoutView.setOnClickListener(null);
    file_clear_layoutView = null;
    wx_clear_layoutView.setOnClickListener(null);
    wx_clear_layoutView = null;
    phone_cool_layoutView.setOnClickListener(null);
    phone_cool_layoutView = null;
    phone_accelerate_layoutView.setOnClickListener(null);
    phone_accelerate_layoutView = null;
    speed_layoutView.setOnClickListener(null);
    speed_layoutView = null;
    flow_monitoring_layoutView.setOnClickListener(null);
    flow_monitoring_layoutView = null;
    windpower_layoutView.setOnClickListener(null);
    windpower_layoutView = null;
    battery_layoutView.setOnClickListener(null);
    battery_layoutView = null;
    phone_electricity_layoutView.setOnClickListener(null);
    phone_electricity_layoutView = null;
    tv_actionView.setOnClickListener(null);
    tv_actionView = null;
    home_carveView.setOnClickListener(null);
    home_carveView = null;
    number_goldView.setOnClickListener(null);
    number_goldView = null;
    home_randomView.setOnClickListener(null);
    home_randomView = null;
    imageView7View.setOnClickListener(null);
    imageView7View = null;
    imageView9View.setOnClickListener(null);
    imageView9View = null;
    imageView10View.setOnClickListener(null);
    imageView10View = null;
    imageView11View.setOnClickListener(null);
    imageView11View = null;
  }
}
