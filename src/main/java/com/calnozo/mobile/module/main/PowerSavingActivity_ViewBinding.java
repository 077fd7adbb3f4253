/*
 * Connects PowerSavingActivity's @BindView fields and its OnClick method to views found under a
 * given root view, and detaches them again. The constructor looks up each required id, casts the
 * view to the field's type and assigns it. The two clickable views get DebouncingOnClickListener
 * instances that forward to target.OnClick. Those two views are also kept in fields so that unbind
 * can remove their listeners after it nulls every bound field.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class PowerSavingActivity_ViewBinding implements Unbinder {
  private PowerSavingActivity target;

  /**
   * Kept only so that unbind can clear the listener on the optimize button.
   */
  private View view7f080079;

  /**
   * Kept only so that unbind can clear the listener on the back area.
   */
  private View view7f080416;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public PowerSavingActivity_ViewBinding(PowerSavingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerSavingActivity_ViewBinding(final PowerSavingActivity target, View source) {
    this.target = target;

    View view;
    // all_cache_tv is both a bound field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.all_cache_tv, "field 'all_cache_tv' and method 'OnClick'");
    target.all_cache_tv = Utils.castView(view, R.id.all_cache_tv, "field 'all_cache_tv'", TextView.class);
    view7f080079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.title_tv_back = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_back'", TextView.class);
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", LinearLayout.class);
    target.mDeive = Utils.findRequiredView(source, R.id.deive_view, "field 'mDeive'");
    target.bg_layou = Utils.findRequiredViewAsType(source, R.id.bg_layou, "field 'bg_layou'", LinearLayout.class);
    target.power_iv = Utils.findRequiredViewAsType(source, R.id.power_iv, "field 'power_iv'", ImageView.class);
    target.power_tv = Utils.findRequiredViewAsType(source, R.id.power_tv, "field 'power_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cleaning_ex_lv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view7f080416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerSavingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_cache_tv = null;
    target.occupation = null;
    target.title_tv_back = null;
    target.data_layout = null;
    target.mDeive = null;
    target.bg_layou = null;
    target.power_iv = null;
    target.power_tv = null;
    target.recyclerView = null;

    // The listeners are removed after the fields are nulled, using the views saved during binding.
    view7f080079.setOnClickListener(null);
    view7f080079 = null;
    view7f080416.setOnClickListener(null);
    view7f080416 = null;
  }
}
