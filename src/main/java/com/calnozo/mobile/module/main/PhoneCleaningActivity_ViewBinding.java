/*
 * Binds PhoneCleaningActivity's views from either the window's decor view or a given root, and
 * sends every click on the bound targets to the activity's OnClick(View). All views are looked up
 * in one pass, and each one is required. Those that take clicks are also kept here, so that
 * unbind() can remove their listeners and release the activity.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

/**
 * Wires the six fields and four click targets of PhoneCleaningActivity. unbind() clears exactly
 * these.
 */
public class PhoneCleaningActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private PhoneCleaningActivity target;

  private View allCacheView;
  private View allCacheTvView;
  private View checkBoxView;
  private View titleBackView;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set when this
   * runs.
   */
  @UiThread
  public PhoneCleaningActivity_ViewBinding(PhoneCleaningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCleaningActivity_ViewBinding(final PhoneCleaningActivity target, View source) {
    this.target = target;

    View view;
    // The field recyclerView is bound to the cleaning_ex_lv id; the two names differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cleaning_ex_lv, "field 'recyclerView'", RecyclerView.class);
    // all_cache_tv is both a field and a click target, hence the separate find and cast.
    view = Utils.findRequiredView(source, R.id.all_cache_tv, "field 'all_cache_tv' and method 'OnClick'");
    target.all_cache_tv = Utils.castView(view, R.id.all_cache_tv, "field 'all_cache_tv'", TextView.class);
    allCacheTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'check_box' and method 'OnClick'");
    target.check_box = Utils.castView(view, R.id.check_box, "field 'check_box'", ImageView.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cache_numer_tv = Utils.findRequiredViewAsType(source, R.id.cache_numer_tv, "field 'cache_numer_tv'", TextView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    // all_cache and title_layout_back have no activity field; their views are kept only for
    // unbind().
    view = Utils.findRequiredView(source, R.id.all_cache, "method 'OnClick'");
    allCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleBackView = view;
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
    PhoneCleaningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.all_cache_tv = null;
    target.ivState = null;
    target.check_box = null;
    target.cache_numer_tv = null;
    target.title_tv_title = null;

    // The listeners are removed because each anonymous listener holds the activity through the
    // captured target parameter.
    allCacheTvView.setOnClickListener(null);
    allCacheTvView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    allCacheView.setOnClickListener(null);
    allCacheView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
