/*
 * Wires DoubleAwardActivity's annotated fields and its click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it into the matching field. It gives abandon, draw_gold and close debounced listeners that all
 * call the activity's OnClick; close gets a listener but no field. unbind nulls the fields and
 * detaches the three listeners, and a second call throws because target is already null.
 */
package com.calnozo.mobile.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class DoubleAwardActivity_ViewBinding implements Unbinder {
  private DoubleAwardActivity target;

  private View abandonView;

  private View drawGoldView;

  private View closeView;

  public DoubleAwardActivity_ViewBinding(DoubleAwardActivity target) {
    // The activity form binds against the window's decor view, so the content layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DoubleAwardActivity_ViewBinding(final DoubleAwardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mGold = Utils.findRequiredViewAsType(source, R.id.award_gold_numebr, "field 'mGold'", TextView.class);
    target.coinToBalance = Utils.findRequiredViewAsType(source, R.id.coinToBalance, "field 'coinToBalance'", TextView.class);
    target.my_gold_layout = Utils.findRequiredViewAsType(source, R.id.my_gold_layout, "field 'my_gold_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.abandon, "field 'abandon' and method 'OnClick'");
    target.abandon = Utils.castView(view, R.id.abandon, "field 'abandon'", TextView.class);
    abandonView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_gold, "field 'draw_gold' and method 'OnClick'");
    target.draw_gold = Utils.castView(view, R.id.draw_gold, "field 'draw_gold'", TextView.class);
    drawGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.double_layout = Utils.findRequiredViewAsType(source, R.id.double_layout, "field 'double_layout'", RelativeLayout.class);
    target.share_double_layout = Utils.findRequiredViewAsType(source, R.id.share_double_layout, "field 'share_double_layout'", LinearLayout.class);
    target.double_iv = Utils.findRequiredViewAsType(source, R.id.double_iv, "field 'double_iv'", ImageView.class);
    // close has only a click binding; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoubleAwardActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGold = null;
    target.coinToBalance = null;
    target.my_gold_layout = null;
    target.abandon = null;
    target.draw_gold = null;
    target.mExpressContainer = null;
    target.double_layout = null;
    target.share_double_layout = null;
    target.double_iv = null;

    // Removing the listeners drops the views' references back to the activity.
    abandonView.setOnClickListener(null);
    abandonView = null;
    drawGoldView.setOnClickListener(null);
    drawGoldView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
