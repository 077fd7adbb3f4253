/*
 * Binds PhotoActivity's views by id. The constructor fills mContentPv with the required PhotoView
 * and routes back-button clicks to the activity's OnClick. unbind clears the field and the
 * listener.
 */
package com.calnozo.mobile.module;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.calnozo.mobile.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View viewTitleLayoutBack;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // With no source view given, views are looked up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mContentPv = Utils.findRequiredViewAsType(source, R.id.content_pv, "field 'mContentPv'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    viewTitleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind is an error. Nulling target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentPv = null;

    // Removing the listener drops the anonymous class that still references the activity.
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
  }
}
