/*
 * Wires InviteFriendsActivity to its layout. The two text fields are looked up from a root view,
 * and six clickable views get listeners that forward every click to target.OnClick. unbind
 * reverses each step and nulls every reference it set.
 */
package com.calnozo.mobile.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the guard against a second
   * call.
   */
  private InviteFriendsActivity target;

  private View titleLayoutBackView;

  private View copyView;

  private View shareQqLayoutView;

  private View wxShareLayoutView;

  private View wxShareLayout2View;

  private View wxSharePyqLayoutView;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or of
    // the wrong type, so a layout change surfaces here at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.mCodeNumber = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'mCodeNumber'", TextView.class);
    // The local variable view is reused for each clickable id, and a copy is kept in its own field
    // so that unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives while the first is still being
    // dispatched. The six listeners differ only in the view they are attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'OnClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_layout, "method 'OnClick'");
    shareQqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_layout, "method 'OnClick'");
    wxShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_layout2, "method 'OnClick'");
    wxShareLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_pyq_layout, "method 'OnClick'");
    wxSharePyqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Calling unbind twice throws, rather than silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCodeNumber = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through the anonymous classes.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    shareQqLayoutView.setOnClickListener(null);
    shareQqLayoutView = null;
    wxShareLayoutView.setOnClickListener(null);
    wxShareLayoutView = null;
    wxShareLayout2View.setOnClickListener(null);
    wxShareLayout2View = null;
    wxSharePyqLayoutView.setOnClickListener(null);
    wxSharePyqLayoutView = null;
  }
}
