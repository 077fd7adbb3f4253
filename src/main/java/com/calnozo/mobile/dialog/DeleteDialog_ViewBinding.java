/*
 * Connects DeleteDialog's annotated fields and its click handler to views in an inflated layout,
 * and undoes that later. The constructor looks up each required view by id and assigns it to the
 * dialog. For the two buttons it also installs click listeners that forward to the dialog's
 * onClick. unbind clears the dialog's fields and the button listeners, and it may run only once
 * for each binding.
 */
package com.calnozo.mobile.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class DeleteDialog_ViewBinding implements Unbinder {
    private DeleteDialog target;

    /**
     * Kept so that unbind can still remove the listeners after the target's fields are cleared.
     */
    private View btnPositiveView;
    private View btnNegativeView;

    public DeleteDialog_ViewBinding(DeleteDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

        View view;
        // findRequiredView throws when the id is missing from the layout, and the message names
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onClick'");
        target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
        btnPositiveView = view;
        // The debouncing listener ignores clicks that come before its posted re-enable runs, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onClick'");
        target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", Button.class);
        btnNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteDialog target = this.target;
        // target is nulled just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnPositive = null;
        target.btnNegative = null;

        // Removing the listeners drops their references back to the dialog.
        btnPositiveView.setOnClickListener(null);
        btnPositiveView = null;
        btnNegativeView.setOnClickListener(null);
        btnNegativeView = null;
    }
}
