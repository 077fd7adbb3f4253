/*
 * Presenter for a FarmView backed by a FarmModel. Six request methods show progress and pass their
 * parameter, plus this presenter, to the model method of the same name. Five result callbacks and
 * one failure callback forward to the view and then hide progress. Different requests share
 * callback types, so the view relies on which callback fires, not on the bean type.
 */
package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.FarmModel;
import com.calnozo.mobile.mvp.task.view.FarmView;

public class FarmPresentImpl implements IFarmPresentImpl {

    FarmView farmView;
    FarmModel farmModel;
    Context context;

    public FarmPresentImpl(FarmView farmView, Context con) {
        this.farmView = farmView;
        farmModel=new FarmModel();
        context=con;
    }
    @Override
    public void newDatas(FarmBean result) {
        farmView.newDatas(result);
        farmView.hideProgress();
    }

    @Override
    public void onSuccess(GoldBean result) {
        farmView.onSuccess(result);
        farmView.hideProgress();
    }

    /**
     * onSuccess and onSuccess1 both take a GoldBean. The model decides which one a reply arrives
     * on.
     */
    @Override
    public void onSuccess1(GoldBean result) {
        farmView.onSuccess1(result);
        farmView.hideProgress();
    }

    @Override
    public void onSuccess2(BaseBean result) {
        // onSuccess2 and onSuccess3 both deliver a BaseBean. As with the GoldBean pair, only the
        // callback name separates them.
        farmView.onSuccess2(result);
        farmView.hideProgress();
    }

    @Override
    public void onSuccess3(BaseBean result) {
        farmView.onSuccess3(result);
        farmView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable throwable) {
        farmView.showLoadFailMsg(throwable);
        farmView.hideProgress();
    }

    /**
     * Every request method raises the same indicator. Any callback hides it, whichever request it
     * answers.
     */
    public void getFarmList(String param){
        farmView.showProgress();
        farmModel.getFarmList(param,this);
    }
    public void getFarmSow(String param){
        farmView.showProgress();
        farmModel.getFarmSow(param,this);
    }

    public void getFarmMature(String param){
        farmView.showProgress();
        farmModel.getFarmMature(param,this);
    }

    public void getFarmProp(String param){
        farmView.showProgress();
        farmModel.getFarmProp(param,this);
    }

    public void getFarmSeed(String param){
        farmView.showProgress();
        farmModel.getFarmSeed(param,this);
    }

    public void getFarmGather(String param){
        farmView.showProgress();
        farmModel.getFarmGather(param,this);
    }


}
