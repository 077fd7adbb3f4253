package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.FarmModel;
import com.calnozo.mobile.mvp.task.view.FarmView;

/**
 * Presenter for farm actions. Six requests report back through five result callbacks plus
 * showLoadFailMsg. The model decides which callback each request reaches.
 */
public class FarmPresentImpl implements IFarmPresentImpl {

    FarmView luckyDrawView;
    FarmModel luckyDrawModel;
    Context context;

    public FarmPresentImpl(FarmView taskView, Context con) {
        this.luckyDrawView = taskView;
        luckyDrawModel=new FarmModel();
        context=con;
    }
    @Override
    public void newDatas(FarmBean luckyBean) {
        luckyDrawView.newDatas(luckyBean);
        luckyDrawView.hideProgress();
    }

    @Override
    public void onSuccess(GoldBean luckyBean) {
        luckyDrawView.onSuccess(luckyBean);
        luckyDrawView.hideProgress();
    }

    /**
     * onSuccess and onSuccess1 both carry a GoldBean, so only the method name tells the view which
     * result arrived.
     */
    @Override
    public void onSuccess1(GoldBean luckyBean) {
        luckyDrawView.onSuccess1(luckyBean);
        luckyDrawView.hideProgress();
    }

    @Override
    public void onSuccess2(BaseBean luckyBean) {
        luckyDrawView.onSuccess2(luckyBean);
        luckyDrawView.hideProgress();
    }

    @Override
    public void onSuccess3(BaseBean luckyBean) {
        luckyDrawView.onSuccess3(luckyBean);
        luckyDrawView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable throwable) {
        luckyDrawView.showLoadFailMsg(throwable);
        luckyDrawView.hideProgress();
    }

    /**
     * Each request shows progress before calling the model. Progress is shared, so the first reply
     * of overlapping requests hides it.
     */
    public void getFarmList(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmList(param,this);
    }
    public void getFarmSow(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmSow(param,this);
    }

    public void getFarmMature(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmMature(param,this);
    }

    public void getFarmProp(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmProp(param,this);
    }

    public void getFarmSeed(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmSeed(param,this);
    }

    public void getFarmGather(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getFarmGather(param,this);
    }


}
