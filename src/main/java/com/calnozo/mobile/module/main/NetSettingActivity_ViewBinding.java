/*
 * Binds NetSettingActivity's view fields to views found under a root view, and sends clicks on
 * nine views to the activity's one OnClick method, each through a DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root, so it can only find views
 * once the activity's content has been set. Each required lookup throws if its id is missing from
 * the layout or the view has the wrong type, so the layout must contain every listed id. unbind
 * undoes this once: it clears the activity's fields, detaches and drops the stored click views,
 * and throws IllegalStateException on a second call.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class NetSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is kept so unbind can clear them, and setting it to null
   * in unbind marks this binding as used up.
   */
  private NetSettingActivity target;

  /**
   * Each view7f field holds one view that was given a click listener, so unbind can remove that
   * listener later. Of these nine views, the activity itself also keeps only the save view.
   */
  private View view7f080375;

  private View view7f080304;

  private View view7f0800c0;

  private View view7f080416;

  private View view7f080345;

  private View view7f080103;

  private View view7f08014a;

  private View view7f08030a;

  private View view7f0800d5;

  public NetSettingActivity_ViewBinding(NetSettingActivity target) {
    // Delegates with the decor view, the root of the window's tree, so every view inflated into
    // the activity's content lies below it.
    this(target, target.getWindow().getDecorView());
  }

  public NetSettingActivity_ViewBinding(final NetSettingActivity target, View source) {
    this.target = target;

    // Reused for each click target: the view is looked up once, stored in its own field, and then
    // given its listener.
    View view;
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'relativeLayout'", RelativeLayout.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
    target.used_traffic_tv = Utils.findRequiredViewAsType(source, R.id.used_traffic_tv, "field 'used_traffic_tv'", TextView.class);
    target.operator_information_layout = Utils.findRequiredViewAsType(source, R.id.operator_information_layout, "field 'operator_information_layout'", LinearLayout.class);
    target.operator_information_layout2 = Utils.findRequiredViewAsType(source, R.id.operator_information_layout2, "field 'operator_information_layout2'", ScrollView.class);
    target.NetSetting_layout = Utils.findRequiredViewAsType(source, R.id.NetSetting_layout, "field 'NetSetting_layout'", LinearLayout.class);
    target.cache_number_tv = Utils.findRequiredViewAsType(source, R.id.cache_number_tv, "field 'cache_number_tv'", TextView.class);
    target.city_name_tv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'city_name_tv'", TextView.class);
    target.operator_name_tv = Utils.findRequiredViewAsType(source, R.id.operator_name_tv, "field 'operator_name_tv'", TextView.class);
    target.brand_name_tv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brand_name_tv'", TextView.class);
    target.account_day_name_tv = Utils.findRequiredViewAsType(source, R.id.account_day_name_tv, "field 'account_day_name_tv'", EditText.class);
    target.operator_information_tv = Utils.findRequiredViewAsType(source, R.id.operator_information_tv, "field 'operator_information_tv'", TextView.class);
    target.net_gross_layout_layout = Utils.findRequiredViewAsType(source, R.id.net_gross_layout_layout, "field 'net_gross_layout_layout'", LinearLayout.class);
    target.net_gross_number_tv = Utils.findRequiredViewAsType(source, R.id.net_gross_number_tv, "field 'net_gross_number_tv'", TextView.class);
    // save is both an activity field and a click target, so it is found untyped first, then cast
    // for the field, and the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'OnClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view7f080375 = view;
    // All nine listeners call the same target.OnClick, which has to tell the views apart by the
    // view passed in. The debouncing base class suppresses rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.data_plan_tv = Utils.findRequiredViewAsType(source, R.id.data_plan_tv, "field 'data_plan_tv'", TextView.class);
    // These views are only click targets, so the activity gets no field for them, but the view is
    // still stored here for unbind.
    view = Utils.findRequiredView(source, R.id.operator_information, "method 'OnClick'");
    view7f080304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view7f080416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_layout, "method 'OnClick'");
    view7f080345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout, "method 'OnClick'");
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnClick'");
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operator_layout, "method 'OnClick'");
    view7f08030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_layout, "method 'OnClick'");
    view7f0800c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_plan_layout, "method 'OnClick'");
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetSettingActivity target = this.target;
    // Copying target into a local and nulling the field before clearing anything makes a second
    // unbind fail at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.title_tv_title = null;
    target.title_iv_back = null;
    target.used_traffic_tv = null;
    target.operator_information_layout = null;
    target.operator_information_layout2 = null;
    target.NetSetting_layout = null;
    target.cache_number_tv = null;
    target.city_name_tv = null;
    target.operator_name_tv = null;
    target.brand_name_tv = null;
    target.account_day_name_tv = null;
    target.operator_information_tv = null;
    target.net_gross_layout_layout = null;
    target.net_gross_number_tv = null;
    target.save = null;
    target.data_plan_tv = null;

    // Removing each listener releases the listener objects, which capture the activity, from the
    // views. The stored views are then dropped as well.
    view7f080375.setOnClickListener(null);
    view7f080375 = null;
    view7f080304.setOnClickListener(null);
    view7f080304 = null;
    view7f080416.setOnClickListener(null);
    view7f080416 = null;
    view7f080345.setOnClickListener(null);
    view7f080345 = null;
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
  }
}
