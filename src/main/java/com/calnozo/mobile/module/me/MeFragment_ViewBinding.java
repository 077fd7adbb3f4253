/*
 * Connects a MeFragment to its views through ButterKnife. The constructor finds each required view
 * under the given root and stores it in the fragment's fields. It also gives the clickable views
 * debouncing listeners that all forward to the fragment's single OnClick method, which must tell
 * them apart by view id. The clickable views are kept here as well, so that unbind can detach
 * their listeners. unbind may run once after construction; afterwards the fragment's view fields
 * are null and a second call throws.
 */
package com.calnozo.mobile.module.me;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark the binding as already
   * cleared.
   */
  private MeFragment target;

  /**
   * Clickable views are stored only so unbind can remove their listeners. Four of them (setting,
   * service, finance detail, feedback) have no matching field on the fragment.
   */
  private View withdrawBalanceView;
  private View mAddCodeView;
  private View my_invite_friends_layoutView;
  private View my_permission_layoutView;
  private View my_setting_layoutView;
  private View my_service_layoutView;
  private View finance_detail_layoutView;
  private View my_feedback_layoutView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view has a different type. The quoted description goes into that message, so a layout
    // without me_name_tv fails here at bind time rather than later with a NullPointerException.
    target.mName = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'mName'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.me_id_tv, "field 'mID'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.me_invitation_code_tv, "field 'mCode'", TextView.class);
    target.my_gold = Utils.findRequiredViewAsType(source, R.id.my_gold, "field 'my_gold'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is fetched once with findRequiredView and
    // type-checked with castView. That same View object is assigned to the field, remembered for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.withdrawBalance, "field 'withdrawBalance' and method 'OnClick'");
    target.withdrawBalance = Utils.castView(view, R.id.withdrawBalance, "field 'withdrawBalance'", TextView.class);
    withdrawBalanceView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, then calls doClick. Every listener in this class passes the clicked
    // view to target.OnClick, so that method must switch on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.todayCoin = Utils.findRequiredViewAsType(source, R.id.todayCoin, "field 'todayCoin'", TextView.class);
    target.receiveCoin = Utils.findRequiredViewAsType(source, R.id.receiveCoin, "field 'receiveCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_add_code, "field 'mAddCode' and method 'OnClick'");
    target.mAddCode = Utils.castView(view, R.id.me_add_code, "field 'mAddCode'", TextView.class);
    mAddCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.receiveCoin_layout = Utils.findRequiredViewAsType(source, R.id.receiveCoin_layout, "field 'receiveCoin_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout, "field 'my_invite_friends_layout' and method 'OnClick'");
    target.my_invite_friends_layout = Utils.castView(view, R.id.my_invite_friends_layout, "field 'my_invite_friends_layout'", RelativeLayout.class);
    my_invite_friends_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.me_picture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'me_picture'", ImageView.class);
    target.current_integral = Utils.findRequiredViewAsType(source, R.id.current_integral, "field 'current_integral'", TextView.class);
    target.Score_points_today = Utils.findRequiredViewAsType(source, R.id.Score_points_today, "field 'Score_points_today'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.mExpressContainer2 = Utils.findRequiredViewAsType(source, R.id.express_container2, "field 'mExpressContainer2'", FrameLayout.class);
    target.mRedCountTv = Utils.findRequiredViewAsType(source, R.id.red_count_tv, "field 'mRedCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_permission_layout, "field 'my_permission_layout' and method 'OnClick'");
    target.my_permission_layout = Utils.castView(view, R.id.my_permission_layout, "field 'my_permission_layout'", RelativeLayout.class);
    my_permission_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.audit_layout1 = Utils.findRequiredViewAsType(source, R.id.audit_layout1, "field 'audit_layout1'", LinearLayout.class);
    // The setting, service, finance detail and feedback rows are click targets only. The fragment
    // holds no field for them, so the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    my_setting_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    my_service_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_detail_layout, "method 'OnClick'");
    finance_detail_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    my_feedback_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Copying target to a local and clearing this.target first makes a second unbind fail fast
    // with IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree. Fragment code
    // that reads any of these after unbind gets null.
    target.mName = null;
    target.mID = null;
    target.mCode = null;
    target.my_gold = null;
    target.smartRefreshLayout = null;
    target.withdrawBalance = null;
    target.todayCoin = null;
    target.receiveCoin = null;
    target.mAddCode = null;
    target.receiveCoin_layout = null;
    target.my_invite_friends_layout = null;
    target.me_picture = null;
    target.current_integral = null;
    target.Score_points_today = null;
    target.mExpressContainer = null;
    target.mExpressContainer2 = null;
    target.mRedCountTv = null;
    target.my_permission_layout = null;
    target.audit_layout1 = null;

    // Each anonymous listener holds the fragment as target. Removing the listeners stops the views
    // from keeping the fragment reachable.
    withdrawBalanceView.setOnClickListener(null);
    withdrawBalanceView = null;
    mAddCodeView.setOnClickListener(null);
    mAddCodeView = null;
    my_invite_friends_layoutView.setOnClickListener(null);
    my_invite_friends_layoutView = null;
    my_permission_layoutView.setOnClickListener(null);
    my_permission_layoutView = null;
    my_setting_layoutView.setOnClickListener(null);
    my_setting_layoutView = null;
    my_service_layoutView.setOnClickListener(null);
    my_service_layoutView = null;
    finance_detail_layoutView.setOnClickListener(null);
    finance_detail_layoutView = null;
    my_feedback_layoutView.setOnClickListener(null);
    my_feedback_layoutView = null;
  }
}
