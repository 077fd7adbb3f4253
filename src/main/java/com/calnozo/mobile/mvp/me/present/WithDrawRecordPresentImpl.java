package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.WithDrawRecordBean;
import com.calnozo.mobile.mvp.me.model.WithDrawRecordModel;

/**
 * This typed listener is called raw by WithDrawRecordModel, so WithDrawRecordBean is checked by a
 * runtime cast, not by the compiler.
 */
public class WithDrawRecordPresentImpl implements OnLoadDataListListener<WithDrawRecordBean> {

    BaseView<WithDrawRecordBean> splashView;
    Context context;
    WithDrawRecordModel homeModel;

    public WithDrawRecordPresentImpl(BaseView<WithDrawRecordBean> splashView, Context context) {
        this.splashView = splashView;
        this.context = context;
        this.homeModel = new WithDrawRecordModel();
    }

    /**
     * page goes to the model as its code; either callback hides the progress shown here.
     */
    public void getWithDrawRecord(String page) {
        splashView.showProgress();
        homeModel.getWithDrawRecord(page, this);
    }

    @Override
    public void onSuccess(WithDrawRecordBean json) {
        splashView.newDatas(json);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }
}
