/*
 * Butter Knife view binding for BatteryActivity: it fills the battery view, the title bar views
 * and the two text views from the root view. It also connects title_layout_back and
 * title_layout_right to OnClick through debouncing listeners. unbind clears those fields, detaches
 * both listeners and throws if called again.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.calnozo.mobile.view.BatteryView;

public class BatteryActivity_ViewBinding implements Unbinder {
  private BatteryActivity target;

  private View titleBackView;
  private View titleRightView;

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // The window's decor view is the search root, so every lookup covers the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a BatteryView, so the
    // layout must provide that exact type.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery, "field 'batteryView'", BatteryView.class);
    target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", ImageView.class);
    target.predict_time = Utils.findRequiredViewAsType(source, R.id.predict_time, "field 'predict_time'", TextView.class);
    target.battery_tip = Utils.findRequiredViewAsType(source, R.id.battery_tip, "field 'battery_tip'", TextView.class);
    // The two title-bar click areas have no fields; they are kept only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleBackView = view;
    // The debouncing listener drops a repeat click that comes before the first is handled, so one
    // tap cannot open the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_right, "method 'OnClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryActivity target = this.target;
    // The null check makes unbind a single-use call; the target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryView = null;
    target.title_iv_back = null;
    target.title_tv_title = null;
    target.title_iv_right = null;
    target.predict_time = null;
    target.battery_tip = null;

    // Detaching the listeners removes their references to the activity from the views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
