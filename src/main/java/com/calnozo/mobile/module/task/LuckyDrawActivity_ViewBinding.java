/*
 * Connects LuckyDrawActivity's view fields and its OnClick handler to the layout and undoes this
 * in unbind. The constructor looks up each view by id, assigns it to the activity's field, and
 * attaches a listener that forwards clicks to OnClick for the back, rule and invite views. Views
 * with listeners are kept here so unbind can detach them, and a second unbind throws.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.lwang.library.LuckyPanelView;
import com.superluo.textbannerlibrary.TextBannerView;

public class LuckyDrawActivity_ViewBinding implements Unbinder {
  private LuckyDrawActivity target;

  private View view2131231767;

  private View view2131231766;

  private View view2131231388;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuckyDrawActivity_ViewBinding(final LuckyDrawActivity target, View source) {
    this.target = target;

    View view;
    target.textBannerView = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'textBannerView'", TextBannerView.class);
    target.luckyPanelView = Utils.findRequiredViewAsType(source, R.id.lucky_panel_view, "field 'luckyPanelView'", LuckyPanelView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    // The rule view is both a field and a click source, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.title_layout_right, "field 'mRightTitle' and method 'OnClick'");
    target.mRightTitle = Utils.castView(view, R.id.title_layout_right, "field 'mRightTitle'", RelativeLayout.class);
    view2131231767 = view;
    // Butterknife's debouncing listener drops a click that arrives immediately after another,
    // which keeps a double tap from opening the rule dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view2131231766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lucky_draw_invite_iv, "method 'OnClick'");
    view2131231388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuckyDrawActivity target = this.target;
    // target is nulled on the first call, so calling unbind again fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBannerView = null;
    target.luckyPanelView = null;
    target.mTitle = null;
    target.mRightTitle = null;
    target.mTitleTv = null;

    // Removing the listeners stops the views from holding references that call back into the
    // activity.
    view2131231767.setOnClickListener(null);
    view2131231767 = null;
    view2131231766.setOnClickListener(null);
    view2131231766 = null;
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
  }
}
