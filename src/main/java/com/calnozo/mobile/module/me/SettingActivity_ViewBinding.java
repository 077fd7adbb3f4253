/*
 * Binds SettingActivity's three text fields, its relativeLayout field and five click targets with
 * ButterKnife. Every listener forwards to the activity's single OnClick, which branches on the
 * view id. The click views are kept so unbind can detach them, and unbind throws if it runs a
 * second time.
 */
package com.calnozo.mobile.module.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View privateAgreeTv2View;
  private View clearCacheTvView;
  private View titleLayoutBackView;
  private View privateAgreeTvView;
  private View checkRlView;

  /**
   * Activities bind against the window's decor view, so every id below must be present in the
   * activity's layout or binding throws.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mCheckTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'mCheckTv'", TextView.class);
    target.mCacheNumberTv = Utils.findRequiredViewAsType(source, R.id.cache_number_tv, "field 'mCacheNumberTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    // private_agree_tv2 is both the relativeLayout field and a click target. castView requires it
    // to be a RelativeLayout; any other type fails binding with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.private_agree_tv2, "field 'relativeLayout' and method 'OnClick'");
    target.relativeLayout = Utils.castView(view, R.id.private_agree_tv2, "field 'relativeLayout'", RelativeLayout.class);
    privateAgreeTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining four ids (clear_cache_tv, title_layout_back, private_agree_tv, check_rl) are
    // click targets only. check_rl still forwards to OnClick, where no case matches its id, so it
    // reaches the default branch.
    view = Utils.findRequiredView(source, R.id.clear_cache_tv, "method 'OnClick'");
    clearCacheTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_agree_tv, "method 'OnClick'");
    privateAgreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_rl, "method 'OnClick'");
    checkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckTv = null;
    target.mCacheNumberTv = null;
    target.mTitle = null;
    target.relativeLayout = null;

    // The listeners hold the activity as target. Detaching them keeps the views from keeping the
    // activity reachable after unbind.
    privateAgreeTv2View.setOnClickListener(null);
    privateAgreeTv2View = null;
    clearCacheTvView.setOnClickListener(null);
    clearCacheTvView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    privateAgreeTvView.setOnClickListener(null);
    privateAgreeTvView = null;
    checkRlView.setOnClickListener(null);
    checkRlView = null;
  }
}
