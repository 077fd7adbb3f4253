/*
 * Binds RelationActivity's three text fields and two click targets with ButterKnife. Both
 * listeners forward to the activity's OnClick, which switches on the view id. unbind clears the
 * fields and listeners once and throws if called again.
 */
package com.calnozo.mobile.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class RelationActivity_ViewBinding implements Unbinder {
  private RelationActivity target;

  private View titleLayoutBackView;
  private View clearCacheTvView;

  /**
   * An activity binds against its window's decor view, so every id below must be found somewhere
   * in the activity's content hierarchy.
   */
  public RelationActivity_ViewBinding(RelationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelationActivity_ViewBinding(final RelationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.business_tv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'business_tv'", TextView.class);
    // The back view and clear_cache_tv have no field on the activity. They are kept here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_tv, "method 'OnClick'");
    clearCacheTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelationActivity target = this.target;
    // A null target marks a binding that is already cleared, so a repeated unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.one_tv = null;
    target.business_tv = null;

    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    clearCacheTvView.setOnClickListener(null);
    clearCacheTvView = null;
  }
}
