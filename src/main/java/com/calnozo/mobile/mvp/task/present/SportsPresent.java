/*
 * Links a SportsView to a SportsModel. Four request methods show progress and call the same-named
 * model method with this presenter as the callback. Replies arrive as a SportsBean, two BaseBean
 * variants or a GoldBean. Each callback forwards to the view and then hides progress, and failures
 * follow the same path. All requests share one indicator.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.SportsBean;
import com.calnozo.mobile.mvp.task.model.SportsModel;
import com.calnozo.mobile.mvp.task.view.SportsView;

public class SportsPresent implements SportsPresentImpl {

    SportsView sportsView;
    SportsModel sportsModel;

    public SportsPresent(SportsView sportsView) {
        this.sportsView = sportsView;
        // The model is created here and lives as long as the presenter.
        sportsModel=new SportsModel();
    }
    public void getSports(String param){
        sportsView.showProgress();
        sportsModel.getSports(param,this);
    }

    public void getUpdateSex(String param){
        sportsView.showProgress();
        // getUpdateSex shares the progress indicator with the other sports requests. The first
        // reply of any of them hides it.
        sportsModel.getUpdateSex(param,this);
    }
    public void getSportsApply(String param){
        sportsView.showProgress();
        sportsModel.getSportsApply(param,this);
    }
    public void getSportsGather(String param){
        sportsView.showProgress();
        sportsModel.getSportsGather(param,this);
    }

    @Override
    public void newDatas(SportsBean favourableList) {
        sportsView.newDatas(favourableList);
        sportsView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean favourableList) {
        sportsView.onSuccess(favourableList);
        sportsView.hideProgress();
    }

    @Override
    public void onSuccess1(BaseBean favourableList) {
        // onSuccess and onSuccess1 both carry a BaseBean. The view knows which reply it got only
        // by which method is invoked.
        sportsView.onSuccess1(favourableList);
        sportsView.hideProgress();
    }

    @Override
    public void onSuccess2(GoldBean favourableList) {
        sportsView.onSuccess2(favourableList);
        sportsView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        sportsView.showLoadFailMsg(throwable);
        sportsView.hideProgress();
    }
}
