/*
 * Pages start in a fixed order: inflate the layout from getLayoutId, bind it with ButterKnife,
 * then run initData and initView before the view is returned. The host activity is saved on attach
 * so subclasses can use it as mActivity.
 */
package com.calnozo.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every page: inflates its layout, binds its views, then runs initData and initView.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initView() {
    }

    public static float sp2px(Context context, float spValue) {
        return BaseActivity.sp2px(context, spValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the view references while the fragment itself may live on, for
        // example in a pager, until its view is created again.
        unbinder.unbind();
    }
}
