/*
 * Butter Knife view binding for AccelerateActivity: the constructor looks up each bound view in a
 * root view and stores it in the activity's fields, and it sends clicks on three views to the
 * activity's OnClick through debouncing listeners. unbind reverses this by clearing the fields and
 * detaching the listeners, and it must run only once per binding.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.calnozo.mobile.view.WaveView;

public class AccelerateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AccelerateActivity target;

  /**
   * The three click views are kept only so unbind can detach their listeners later.
   */
  private View viewDetailsView;
  private View allCacheView;
  private View titleBackView;

  @UiThread
  public AccelerateActivity_ViewBinding(AccelerateActivity target) {
    // Uses the window's decor view as the search root, so any view anywhere in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccelerateActivity_ViewBinding(final AccelerateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.accelerate_rl, "field 'recyclerView'", RecyclerView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.speed_tip, "field 'mTip'", TextView.class);
    // view_details is both stored in a field and wired to OnClick, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.view_details, "field 'view_details' and method 'OnClick'");
    target.view_details = Utils.castView(view, R.id.view_details, "field 'view_details'", TextView.class);
    viewDetailsView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so OnClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.number_cv, "field 'constraintLayout'", ConstraintLayout.class);
    target.xiao_rocket_iv = Utils.findRequiredViewAsType(source, R.id.xiao_rocket_iv, "field 'xiao_rocket_iv'", ImageView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.textWatchers, "field 'mWaveView'", WaveView.class);
    target.anim_iv = Utils.findRequiredViewAsType(source, R.id.anim_iv, "field 'anim_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.all_cache_tv, "field 'all_cache_tv' and method 'OnClick'");
    target.all_cache_tv = Utils.castView(view, R.id.all_cache_tv, "field 'all_cache_tv'", TextView.class);
    allCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    // title_layout_back has no field; it is looked up only to attach the click handler.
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
    AccelerateActivity target = this.target;
    // A second unbind call fails here instead of clearing an unrelated target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.textView = null;
    target.recyclerView = null;
    target.mTip = null;
    target.view_details = null;
    target.constraintLayout = null;
    target.xiao_rocket_iv = null;
    target.phone_number = null;
    target.mWaveView = null;
    target.anim_iv = null;
    target.all_cache_tv = null;
    target.app_name = null;
    target.title_tv_title = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer keep
    // it reachable.
    viewDetailsView.setOnClickListener(null);
    viewDetailsView = null;
    allCacheView.setOnClickListener(null);
    allCacheView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
