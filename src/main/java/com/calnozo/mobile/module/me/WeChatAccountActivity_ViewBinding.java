/*
 * Binds WeChatAccountActivity's title and name fields and its back and submit click targets with
 * ButterKnife. Both listeners forward to the activity's OnClick, which switches on the view id.
 * unbind clears the fields and listeners once and throws if called again.
 */
package com.calnozo.mobile.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class WeChatAccountActivity_ViewBinding implements Unbinder {
  private WeChatAccountActivity target;

  private View titleLayoutBackView;
  private View submitTvView;

  /**
   * Binds against the activity window's decor view, so every id must be present in the activity's
   * layout.
   */
  public WeChatAccountActivity_ViewBinding(WeChatAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeChatAccountActivity_ViewBinding(final WeChatAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    // real_name_et must be an EditText, otherwise binding fails here. The activity reads its text
    // when submit is clicked.
    target.mName = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'OnClick'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeChatAccountActivity target = this.target;
    // A null target marks the binding as cleared, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mName = null;

    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
