/*
 * Presenter joining a WaterClockView to a WaterClockModel. Both request methods show progress and
 * pass the parameter plus this presenter to the model. The model's callbacks here hide progress
 * before handing card details, a gold result or an error to the view.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.WaterClockModel;
import com.calnozo.mobile.mvp.task.view.WaterClockView;

public class WaterClockImpl implements  IWaterClockImpl {

    WaterClockModel waterClockModel;
    WaterClockView waterClockView;

    public WaterClockImpl(WaterClockView waterClockView) {
        this.waterClockView = waterClockView;
        this.waterClockModel = new WaterClockModel();
    }

    @Override
    public void newDatas(CardDetailBean cardDetailBean) {
        // Progress is hidden before the view gets the data, the reverse of the order
        // TaskPresentImpl uses.
        waterClockView.hideProgress();
        waterClockView.newDatas(cardDetailBean);
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        waterClockView.hideProgress();
        waterClockView.onSuccess(goldBean);
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        waterClockView.hideProgress();
        waterClockView.showLoadFailMsg(e);
    }

    public void getTargetDetail(String param) {
        waterClockView.showProgress();
        waterClockModel.getTargetDetail(param,this);
    }

    public void getTargetClock(String param) {
        waterClockView.showProgress();
        waterClockModel.getTargetClock(param,this);
    }
}
