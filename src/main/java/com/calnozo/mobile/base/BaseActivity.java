/*
 * Screens start in a fixed order: the layout from getLayoutId, then ButterKnife binding, then
 * initData and initView, so both hooks can use bound views. The class also keeps at most one
 * loading dialog, made by DialogUtil, and dismisses it along with the binding in onDestroy.
 */
package com.calnozo.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnozo.mobile.R;
import com.calnozo.mobile.util.DialogUtil;

/**
 * Every screen: sets its layout, binds its views, then runs initData and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up only exist once
        // the layout is set.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Multiplies by scaledDensity and adds 0.5 but returns a float, so nothing is rounded: 14 sp
     * at scaledDensity 3 gives 42.5.
     */
    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    /**
     * Rounds to the nearest dp: 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the loading dialog with a message. */
    public void getDialogLoading(String msg) {
        // The dialog is shown first because setText does nothing while no dialog exists.
        showLoadingDialog();
        setText(msg);
    }

    /** Changes the loading dialog's message. */
    public void setText(String msg) {
        if (loadingDialog != null) {
            ((TextView) loadingDialog.findViewById(R.id.loading_tv)).setText(msg);
        }
    }

    /** Ends the loading dialog once its work is done. */
    public void stopAnimation() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog() {
        // A dialog that is already showing is reused; a missing or hidden one is replaced with a
        // new one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtil.showLoadingDialog(this);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field means the next showLoadingDialog builds a new dialog, and setText
            // does nothing until then.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        unbinder.unbind();
        super.onDestroy();
    }
}
