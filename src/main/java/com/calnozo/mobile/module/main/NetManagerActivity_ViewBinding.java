/*
 * Wires NetManagerActivity's annotated fields and its OnClick handler to views found by id, and
 * undoes that in unbind. The one-argument constructor uses the activity's window decor view as the
 * root; the other takes any root view. unbind may run only once.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.calnozo.mobile.view.CircleProgressBarView;

/**
 *  流量监控
 */

public class NetManagerActivity_ViewBinding implements Unbinder {
    private NetManagerActivity target;

    /**
     * These are kept only so unbind can remove the click listeners set on them.
     */
    private View titleBackView;
    private View titleRightView;

    public NetManagerActivity_ViewBinding(NetManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NetManagerActivity_ViewBinding(final NetManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout must contain all these ids.
        target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", ImageView.class);
        target.circleProgressBarView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgressBarView'", CircleProgressBarView.class);
        target.flow_size_tv = Utils.findRequiredViewAsType(source, R.id.flow_size_tv, "field 'flow_size_tv'", TextView.class);
        target.today_mb_tv = Utils.findRequiredViewAsType(source, R.id.today_mb_tv, "field 'today_mb_tv'", TextView.class);
        target.have_bai = Utils.findRequiredViewAsType(source, R.id.have_bai, "field 'have_bai'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_layout_right, "method 'OnClick'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NetManagerActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_iv_back = null;
        target.title_tv_title = null;
        target.title_iv_right = null;
        target.circleProgressBarView = null;
        target.flow_size_tv = null;
        target.today_mb_tv = null;
        target.have_bai = null;

        // The anonymous listeners capture the activity, so removing them drops the views'
        // references to it.
        titleBackView.setOnClickListener(null);
        titleBackView = null;

        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
