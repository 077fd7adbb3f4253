/*
 * Butter Knife view binding for AccelerateDetailsActivity: it stores the text view, the list and
 * the title view in the activity's fields. It also sends clicks on title_layout_back and
 * all_cache_tv to OnClick through debouncing listeners. unbind clears the fields and detaches both
 * listeners, and a second unbind call throws.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class AccelerateDetailsActivity_ViewBinding implements Unbinder {
  private AccelerateDetailsActivity target;

  private View titleBackView;
  private View allCacheView;

  @UiThread
  public AccelerateDetailsActivity_ViewBinding(AccelerateDetailsActivity target) {
    // The decor view is the search root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccelerateDetailsActivity_ViewBinding(final AccelerateDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain every id used here.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textViews, "field 'textView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.accelerate_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    // Both click views are looked up only to attach handlers; they are stored so unbind can detach
    // them.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleBackView = view;
    // The debouncing listener drops a second click that comes before the first is handled, so
    // OnClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_cache_tv, "method 'OnClick'");
    allCacheView = view;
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
    AccelerateDetailsActivity target = this.target;
    // unbind works only once; the null target shows that the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mRecyclerView = null;
    target.title_tv_title = null;

    // Removing the listeners drops their references to the activity held by the views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    allCacheView.setOnClickListener(null);
    allCacheView = null;
  }
}
