/*
 * Presenter for a MoreTaskView backed by a MoreTaskModel. Three request methods show progress and
 * call the matching model method, with this presenter as the callback. Results return as a
 * MoreTaskBean via newDatas or a BaseBean via onSuccess or onSuccess1. Each callback forwards to
 * the view before hiding progress, so the view handles the result while the indicator is still
 * shown. Failures go to showLoadFailMsg in the same order.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.MoreTaskBean;
import com.calnozo.mobile.mvp.task.model.MoreTaskModel;
import com.calnozo.mobile.mvp.task.view.MoreTaskView;

public class MoreTaskPresent implements IMoreTaskpRresentImpl {

    MoreTaskView moreTaskView;
    MoreTaskModel moreTaskModel;

    public MoreTaskPresent(MoreTaskView moreTaskView) {
        this.moreTaskView = moreTaskView;
        moreTaskModel=new MoreTaskModel();
    }
    /**
     * index fetches through the model's getMoreTask. param is passed through unchecked.
     */
    public void index(String param){
        moreTaskView.showProgress();
        moreTaskModel.getMoreTask(param,this);
    }

    /**
     * The detail request uses the same callbacks as index. The model decides which one carries its
     * reply.
     */
    public void getMoreTaskDetail(String param){
        moreTaskView.showProgress();
        moreTaskModel.getMoreTaskDetail(param,this);
    }
    /**
     * getUpdateTask also shares the indicator, so any reply to any of the three requests hides it.
     */
    public void getUpdateTask(String param){
        moreTaskView.showProgress();
        moreTaskModel.getUpdateTask(param,this);
    }

    @Override
    public void newDatas(MoreTaskBean favourableList) {
        moreTaskView.newDatas(favourableList);
        moreTaskView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean favourableList) {
        moreTaskView.onSuccess(favourableList);
        moreTaskView.hideProgress();
    }

    @Override
    public void onSuccess1(BaseBean favourableList) {
        // onSuccess1 carries the same BaseBean type as onSuccess. Only the method name separates
        // the two replies.
        moreTaskView.onSuccess1(favourableList);
        moreTaskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        moreTaskView.showLoadFailMsg(throwable);
        moreTaskView.hideProgress();
    }
}
