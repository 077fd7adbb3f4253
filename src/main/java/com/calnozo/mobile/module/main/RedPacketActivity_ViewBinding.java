/*
 * Looks up RedPacketActivity's four views by id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. unbind may run only once, because the target reference
 * is cleared on the first call.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

/**
 * Binds RedPacketActivity's views (written by hand in the shape of the generated bindings).
 */
public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketActivity_ViewBinding(RedPacketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of the wrong class. The
    // quoted text names the field in that error.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.giftrain_view, "field 'relativeLayout'", LinearLayout.class);
    target.iv_count_prepare = Utils.findRequiredViewAsType(source, R.id.iv_count_prepare, "field 'iv_count_prepare'", ImageView.class);
    target.mCountDownNumView = Utils.findRequiredViewAsType(source, R.id.iv_count_timer, "field 'mCountDownNumView'", ImageView.class);
    target.loot_gold_tv = Utils.findRequiredViewAsType(source, R.id.loot_gold_tv, "field 'loot_gold_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the check above instead of
    // touching the activity again.
    this.target = null;

    target.relativeLayout = null;
    target.iv_count_prepare = null;
    target.mCountDownNumView = null;
    target.loot_gold_tv = null;
  }
}
