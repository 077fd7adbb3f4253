/*
 * Wires WaterClockActivity's annotated fields to views looked up under a root view, and routes
 * clicks on four views to its OnClick method. Each lookup is required and names the field or
 * method in its failure message, so a missing or mistyped view fails here. unbind detaches
 * everything and may run only once.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class WaterClockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private WaterClockActivity target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View waterClockBtnView;
  private View titleLayoutRightView;
  private View androidWaterClockView;
  private View titleLayoutBackView;

  public WaterClockActivity_ViewBinding(WaterClockActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WaterClockActivity_ViewBinding(final WaterClockActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.mWaterClockRecycler = Utils.findRequiredViewAsType(source, R.id.water_clock_recycler, "field 'mWaterClockRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.water_clock_btn, "field 'mWaterClock' and method 'OnClick'");
    target.mWaterClock = Utils.castView(view, R.id.water_clock_btn, "field 'mWaterClock'", TextView.class);
    waterClockBtnView = view;
    // ButterKnife's debouncing listener drops a click that follows another on the same main-thread
    // pass; OnClick also applies isFastClick to two of the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_right, "field 'relativeLayout' and method 'OnClick'");
    target.relativeLayout = Utils.castView(view, R.id.title_layout_right, "field 'relativeLayout'", RelativeLayout.class);
    titleLayoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'mTitleIv'", ImageView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.water_titles, "field 'titles'", TextView.class);
    // Bound for its click only; no field receives it.
    view = Utils.findRequiredView(source, R.id.android_water_clock, "method 'OnClick'");
    androidWaterClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaterClockActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWaterClockRecycler = null;
    target.mWaterClock = null;
    target.relativeLayout = null;
    target.mTitleIv = null;
    target.titles = null;

    // Listeners are removed so the views no longer call back into the activity.
    waterClockBtnView.setOnClickListener(null);
    waterClockBtnView = null;
    titleLayoutRightView.setOnClickListener(null);
    titleLayoutRightView = null;
    androidWaterClockView.setOnClickListener(null);
    androidWaterClockView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
