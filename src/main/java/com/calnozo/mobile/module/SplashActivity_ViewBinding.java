/*
 * Butter Knife binding for SplashActivity. The one-argument constructor looks views up from the
 * window's decor view. Both views are required and typed, so a missing id or wrong view class
 * throws at bind time. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.calnozo.mobile.module;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tautology = Utils.findRequiredViewAsType(source, R.id.tautology, "field 'tautology'", Button.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tautology = null;
    target.mSplashContainer = null;
  }
}
