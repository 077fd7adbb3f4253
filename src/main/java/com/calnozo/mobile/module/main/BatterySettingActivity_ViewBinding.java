/*
 * Butter Knife view binding for BatterySettingActivity: it only fills the back icon and title
 * fields, since the screen has no click handlers. unbind clears both fields once, and a second
 * call throws.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class BatterySettingActivity_ViewBinding implements Unbinder {
  private BatterySettingActivity target;

  @UiThread
  public BatterySettingActivity_ViewBinding(BatterySettingActivity target) {
    // The decor view is the search root, so both ids can be found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatterySettingActivity_ViewBinding(BatterySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has the wrong view type.
    target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatterySettingActivity target = this.target;
    // A null target means the fields were already released, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_iv_back = null;
    target.title_tv_title = null;
  }
}
