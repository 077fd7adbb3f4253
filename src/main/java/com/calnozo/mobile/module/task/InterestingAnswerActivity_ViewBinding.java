/*
 * Connects InterestingAnswerActivity to its layout. The constructor looks up each bound view by
 * id, casts it into the activity's field, and routes taps on the red package, start button, energy
 * layout and back button to the activity's OnClick through debouncing listeners. It keeps each of
 * those four views so that unbind can detach their listeners and null the fields.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class InterestingAnswerActivity_ViewBinding implements Unbinder {
  private InterestingAnswerActivity target;

  /**
   * Views that received click listeners, held only so that unbind can remove them.
   */
  private View view7f080086;

  private View view7f080082;

  private View view7f080416;

  private View view7f0803c7;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public InterestingAnswerActivity_ViewBinding(InterestingAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterestingAnswerActivity_ViewBinding(final InterestingAnswerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has the wrong type, so a layout mismatch fails here at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.interesting_answer_bg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.balance, "field 'textView'", TextView.class);
    target.mEnergyValue = Utils.findRequiredViewAsType(source, R.id.energy_value, "field 'mEnergyValue'", TextView.class);
    // The red package is both a field and a click target, so one lookup serves both, and castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.answer_red_package, "field 'mRedPackage' and method 'OnClick'");
    target.mRedPackage = Utils.castView(view, R.id.answer_red_package, "field 'mRedPackage'", ImageView.class);
    view7f080086 = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread re-enables
    // clicks, and all these listeners share that state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.explain_tv = Utils.findRequiredViewAsType(source, R.id.explain_tv, "field 'explain_tv'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    target.interesting_answer_iv = Utils.findRequiredViewAsType(source, R.id.interesting_answer_iv, "field 'interesting_answer_iv'", ImageView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.answer_head, "field 'mHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_challenge, "method 'OnClick'");
    view7f0803c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_energy_layout, "method 'OnClick'");
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view7f080416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterestingAnswerActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.mEnergyValue = null;
    target.mRedPackage = null;
    target.mTitle = null;
    target.explain_tv = null;
    target.explain = null;
    target.interesting_answer_iv = null;
    target.mHeadIv = null;

    // Removing the listeners drops their references to the activity.
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f0803c7.setOnClickListener(null);
    view7f0803c7 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080416.setOnClickListener(null);
    view7f080416 = null;
  }
}
