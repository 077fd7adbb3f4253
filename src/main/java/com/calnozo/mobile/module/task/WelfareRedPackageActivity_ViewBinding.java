/*
 * Connects the activity's annotated fields and click method to the views in its layout. The
 * constructor looks up each required view, stores it in the matching field of the target, and
 * attaches debouncing listeners that forward four view ids to the target's OnClick. unbind
 * reverses all of this and may run only once.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calnozo.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;

public class WelfareRedPackageActivity_ViewBinding implements Unbinder {
  private WelfareRedPackageActivity target;

  private View viewTitleBack;

  private View viewMyDrawLayout;

  private View viewLuckyDrawTodayNumber;

  private View viewTitleRight;

  public WelfareRedPackageActivity_ViewBinding(WelfareRedPackageActivity target) {
    // With no source given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WelfareRedPackageActivity_ViewBinding(final WelfareRedPackageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails fast here.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitleTb'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.welfare_red_package_recycler, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.lucky_draw_today_number, "field 'lucky_draw_today_number' and method 'OnClick'");
    target.lucky_draw_today_number = Utils.castView(view, R.id.lucky_draw_today_number, "field 'lucky_draw_today_number'", TextView.class);
    viewLuckyDrawTodayNumber = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so a double tap cannot run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.every_12_hours = Utils.findRequiredViewAsType(source, R.id.every_12_hours, "field 'every_12_hours'", TextView.class);
    target.textBannerView = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'textBannerView'", TextBannerView.class);
    // Click-only views get no field on the target. The reference is kept only so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.title_iv_back, "method 'OnClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_draw_layout, "method 'OnClick'");
    viewMyDrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'OnClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareRedPackageActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are cleared from the activity's fields. After this any use of them in the activity
    // throws NullPointerException.
    target.mAppBarLayout = null;
    target.mTitleTb = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.lucky_draw_today_number = null;
    target.every_12_hours = null;
    target.textBannerView = null;

    // Listeners are removed so the views no longer hold references that reach the activity.
    viewLuckyDrawTodayNumber.setOnClickListener(null);
    viewLuckyDrawTodayNumber = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewMyDrawLayout.setOnClickListener(null);
    viewMyDrawLayout = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
