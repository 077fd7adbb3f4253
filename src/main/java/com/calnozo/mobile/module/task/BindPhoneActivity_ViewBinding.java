/*
 * Connects BindPhoneActivity's annotated fields and its OnClick handler to views found under a
 * root view, and undoes this in unbind. The constructor looks up each id, assigns the target's
 * fields, and attaches DebouncingOnClickListener instances that forward to target.OnClick. It
 * keeps the three clickable views so unbind can remove their listeners. unbind works once, and a
 * second call throws.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View sendVerifyTvView;
    private View bingPhoneView;
    private View titleLayoutBackView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'OnClick'");
        target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
        sendVerifyTvView = view;
        // The debouncing listener ignores a click that arrives before the previous click's posted
        // reset has run, so a fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.editText = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'editText'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bing_phone, "field 'bing_phone' and method 'OnClick'");
        target.bing_phone = Utils.castView(view, R.id.bing_phone, "field 'bing_phone'", TextView.class);
        bingPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The back view gets only a listener and no field, so it is stored just for unbind.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleLayoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A null target means unbind already ran; clearing it first makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSendVerifyTv = null;
        target.editText = null;
        target.mCodeEt = null;
        target.title_tv_title = null;
        target.bing_phone = null;

        // Removing the listeners drops the anonymous listeners that hold the activity.
        sendVerifyTvView.setOnClickListener(null);
        sendVerifyTvView = null;
        bingPhoneView.setOnClickListener(null);
        bingPhoneView = null;
        titleLayoutBackView.setOnClickListener(null);
        titleLayoutBackView = null;
    }
}
