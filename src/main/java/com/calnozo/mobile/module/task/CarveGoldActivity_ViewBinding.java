/*
 * Connects CarveGoldActivity's title view, its two five-element view lists and its OnClick handler
 * to views under a root view, and detaches them in unbind. The back view and each of the five
 * layouts get a DebouncingOnClickListener that forwards to target.OnClick. Each of these views is
 * kept in a field so unbind can remove its listener. The same five layout ids are looked up a
 * second time to build the linearLayouts list, so each layout is both a click target and a list
 * element. unbind works once and throws if called again.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class CarveGoldActivity_ViewBinding implements Unbinder {
    private CarveGoldActivity target;

    private View titleLayoutBackView;
    private View carveOneLayoutView;
    private View carveTwoLayoutView;
    private View carveThreeLayoutView;
    private View carveFourLayoutView;
    private View carveFiveLayoutView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public CarveGoldActivity_ViewBinding(CarveGoldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarveGoldActivity_ViewBinding(final CarveGoldActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
        target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", TextView.class);
        // Each clickable view is stored before its listener is set so unbind can later reach it;
        // the description string only feeds the error message for a missing id.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleLayoutBackView = view;
        // The debouncing listener ignores a click that arrives before the previous click's posted
        // reset has run, so quick repeat taps do not start two ad requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carve_one_layout, "method 'OnClick'");
        carveOneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carve_two_layout, "method 'OnClick'");
        carveTwoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carve_three_layout, "method 'OnClick'");
        carveThreeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carve_four_layout, "method 'OnClick'");
        carveFourLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carve_five_layout, "method 'OnClick'");
        carveFiveLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Since every lookup is required and throws when missing, the filtered list always holds
        // all five layouts in id order. This order is what ties a layout to the index OnClick
        // reads from the entry list.
        target.linearLayouts = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.carve_one_layout, "field 'linearLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.carve_two_layout, "field 'linearLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.carve_three_layout, "field 'linearLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.carve_four_layout, "field 'linearLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.carve_five_layout, "field 'linearLayouts'", LinearLayout.class));
        // Built in the same order as linearLayouts, so avatar i and layout i share an index.
        target.imageViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.carve_one_iv, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.carve_two_iv, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.carve_three_iv, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.carve_four_iv, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.carve_five_iv, "field 'imageViews'", ImageView.class));
    }

    @Override
    public void unbind() {
        CarveGoldActivity target = this.target;
        // A null target means bindings were already cleared; nulling it first makes a second call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list fields are simply nulled; the layouts inside them lose their listeners through
        // the per-view fields below.
        target.title_iv_right = null;
        target.linearLayouts = null;
        target.imageViews = null;

        // Removing each listener releases the anonymous listeners that capture the activity.
        titleLayoutBackView.setOnClickListener(null);
        titleLayoutBackView = null;
        carveOneLayoutView.setOnClickListener(null);
        carveOneLayoutView = null;
        carveTwoLayoutView.setOnClickListener(null);
        carveTwoLayoutView = null;
        carveThreeLayoutView.setOnClickListener(null);
        carveThreeLayoutView = null;
        carveFourLayoutView.setOnClickListener(null);
        carveFourLayoutView = null;
        carveFiveLayoutView.setOnClickListener(null);
        carveFiveLayoutView = null;
    }
}
