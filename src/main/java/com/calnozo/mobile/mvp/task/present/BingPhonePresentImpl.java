/*
 * Links a BingPhoneView to a BingPhoneModel. index and getCode show progress and hand their
 * parameter to the model, with this presenter as the callback. Both result callbacks and the
 * failure callback forward to the view and then hide the indicator.
 */
package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.task.model.BingPhoneModel;
import com.calnozo.mobile.mvp.task.view.BingPhoneView;

public class BingPhonePresentImpl implements IBingPhonePresentImpl {

    BingPhoneView bingPhoneView;
    BingPhoneModel bingPhoneModel;
    Context context;

    public BingPhonePresentImpl(BingPhoneView bingPhoneView, Context con) {
        this.bingPhoneView = bingPhoneView;
        bingPhoneModel=new BingPhoneModel();
        context=con;
    }
    @Override
    public void newDatas(BaseBean baseBean) {
        // newDatas and onSuccess both carry a BaseBean. Only the callback the model chooses tells
        // the view which kind of reply it has.
        bingPhoneView.newDatas(baseBean);
        bingPhoneView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        bingPhoneView.onSuccess(baseBean);
        bingPhoneView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        bingPhoneView.showLoadFailMsg(throwable);
        bingPhoneView.hideProgress();
    }

    /**
     * index asks the model through getData. param is passed through without any check.
     */
    public void index(String param){
        bingPhoneView.showProgress();
        bingPhoneModel.getData(param,this);
    }

    public void getCode(String param){
        bingPhoneView.showProgress();
        // getCode shares its callbacks with index. If both are in flight, the first reply hides
        // progress for both.
        bingPhoneModel.getCode(param,this);
    }
}
