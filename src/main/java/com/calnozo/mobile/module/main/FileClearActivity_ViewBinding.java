/*
 * Connects FileClearActivity's six text-view fields and its four clickable rows to the layout, and
 * undoes that in unbind. Each clickable view gets a debouncing listener that forwards the tapped
 * view to FileClearActivity.OnClick, which tells the rows apart by id. The views are kept in
 * fields so unbind can detach exactly those listeners. unbind clears the target reference first,
 * so a second call throws IllegalStateException.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class FileClearActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private FileClearActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View picClearLayoutView;

  private View vioceClearLayoutView;

  private View musicClearLayoutView;

  private View titleLayoutBackView;

  /**
   * Searches from the activity's decor view, so the content layout must be set first.
   */
  public FileClearActivity_ViewBinding(FileClearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileClearActivity_ViewBinding(final FileClearActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class stops binding with an error naming the quoted
    // field.
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'occupation'", TextView.class);
    target.cache_numer_tv = Utils.findRequiredViewAsType(source, R.id.cache_numer_tv, "field 'cache_numer_tv'", TextView.class);
    target.cache_numer_tv2 = Utils.findRequiredViewAsType(source, R.id.cache_numer_tv2, "field 'cache_numer_tv2'", TextView.class);
    target.title_tv_back = Utils.findRequiredViewAsType(source, R.id.title_tv_back, "field 'title_tv_back'", TextView.class);
    target.cache_numer_tv3 = Utils.findRequiredViewAsType(source, R.id.cache_numer_tv3, "field 'cache_numer_tv3'", TextView.class);
    target.installed_percent_tv = Utils.findRequiredViewAsType(source, R.id.installed_percent_tv, "field 'installed_percent_tv'", TextView.class);
    // All four rows share one handler, and the view passed through lets OnClick switch on its id.
    view = Utils.findRequiredView(source, R.id.pic_clear_layout, "method 'OnClick'");
    picClearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vioce_clear_layout, "method 'OnClick'");
    vioceClearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_clear_layout, "method 'OnClick'");
    musicClearLayoutView = view;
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
  }

  @Override
  public void unbind() {
    FileClearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at the check above instead
    // of touching the views twice.
    this.target = null;

    target.occupation = null;
    target.cache_numer_tv = null;
    target.cache_numer_tv2 = null;
    target.title_tv_back = null;
    target.cache_numer_tv3 = null;
    target.installed_percent_tv = null;

    // Detaching every listener stops later taps from reaching an activity whose fields are now
    // null.
    picClearLayoutView.setOnClickListener(null);
    picClearLayoutView = null;
    vioceClearLayoutView.setOnClickListener(null);
    vioceClearLayoutView = null;
    musicClearLayoutView.setOnClickListener(null);
    musicClearLayoutView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
