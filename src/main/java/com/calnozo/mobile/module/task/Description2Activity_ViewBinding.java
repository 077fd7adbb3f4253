/*
 * Binds Description2Activity's title TextView and its back button to views under a root view,
 * forwarding back clicks to OnClick through a debouncing listener. unbind clears the field and
 * removes the listener, and throws if called a second time.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class Description2Activity_ViewBinding implements Unbinder {
    private Description2Activity target;

    private View titleLayoutBackView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public Description2Activity_ViewBinding(Description2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Description2Activity_ViewBinding(final Description2Activity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        // The back view has no field on the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleLayoutBackView = view;
        // The debouncing listener ignores a click that arrives before the previous click's posted
        // reset has run, so fast taps finish the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Description2Activity target = this.target;
        // A null target means bindings were already cleared; nulling it first makes a repeat call
        // throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;

        titleLayoutBackView.setOnClickListener(null);
        titleLayoutBackView = null;
    }
}
