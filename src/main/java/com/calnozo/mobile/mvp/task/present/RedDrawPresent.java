/*
 * Presenter joining a RedDrawView to a RedDrawModel. getRedDraw, getRedDrawJoin and getRedDetail
 * show progress and pass their parameter with this presenter to the model. RedDrawBean, BaseBean
 * and RedDrawDetailBean replies come back through separate callbacks. Each forwards to the view
 * and then hides progress.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;
import com.calnozo.mobile.mvp.task.model.RedDrawModel;
import com.calnozo.mobile.mvp.task.view.RedDrawView;

public class RedDrawPresent implements IReaDrawPresentImpl {

    RedDrawView redDrawView;
    RedDrawModel redDrawModel;

    public RedDrawPresent(RedDrawView redDrawView) {
        this.redDrawView = redDrawView;
        // This model instance belongs to this presenter alone, even though MyDrawPresent uses the
        // same model class.
        redDrawModel=new RedDrawModel();
    }
    public void getRedDraw(String param){
        redDrawView.showProgress();
        redDrawModel.getRedDraw(param,this);
    }
    public void getRedDrawJoin(String param){
        redDrawView.showProgress();
        redDrawModel.getRedDrawJoin(param,this);
    }

    public void getRedDetail(String param){
        redDrawView.showProgress();
        // Detail replies come back through onSuccess1 with a RedDrawDetailBean, if the model
        // reports them there.
        redDrawModel.getRedDetail(param,this);
    }
    @Override
    public void newDatas(RedDrawBean doubleGold) {
        redDrawView.newDatas(doubleGold);
        redDrawView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean doubleGold) {
        redDrawView.onSuccess(doubleGold);
        redDrawView.hideProgress();
    }

    @Override
    public void onSuccess1(RedDrawDetailBean doubleGold) {
        redDrawView.onSuccess1(doubleGold);
        redDrawView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        redDrawView.showLoadFailMsg(throwable);
        redDrawView.hideProgress();
    }

}
