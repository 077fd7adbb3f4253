package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.task.model.BingPhoneModel;
import com.calnozo.mobile.mvp.task.view.BingPhoneView;

/**
 * Forwards each model result to the view, then hides progress. index and getCode share one
 * progress indicator.
 */
public class BingPhonePresentImpl implements IBingPhonePresentImpl {

    BingPhoneView taskView;
    BingPhoneModel taskMode;
    Context context;

    public BingPhonePresentImpl(BingPhoneView splashView, Context con) {
        this.taskView = splashView;
        taskMode=new BingPhoneModel();
        context=con;
    }
    @Override
    public void newDatas(BaseBean baseBean) {
        taskView.newDatas(baseBean);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        taskView.onSuccess(baseBean);
        taskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        taskView.showLoadFailMsg(throwable);
        taskView.hideProgress();
    }

    /**
     * index asks the model through getData. param is passed through without any check.
     */
    public void index(String param){
        taskView.showProgress();
        taskMode.getData(param,this);
    }

    public void getCode(String param){
        taskView.showProgress();
        taskMode.getCode(param,this);
    }
}
