/*
 * Looks up the activity's view pager by id and stores it in the activity's field, and unbind later
 * sets that field back to null. The one-argument constructor searches the activity window's whole
 * decor view.
 */
package com.calnozo.mobile.module.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.calnozo.mobile.view.ViewPagerSlide;

public class DialogInterestingAnswerActivity_ViewBinding implements Unbinder {
  private DialogInterestingAnswerActivity target;

  public DialogInterestingAnswerActivity_ViewBinding(DialogInterestingAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogInterestingAnswerActivity_ViewBinding(DialogInterestingAnswerActivity target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or it is not a
    // ViewPagerSlide.
    target.viewPagerSlide = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPagerSlide'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    DialogInterestingAnswerActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerSlide = null;
  }
}
