/*
 * Presenter linking a TaskView screen to a TaskMode model. Each public request method shows the
 * view's progress indicator, then hands the parameter and this presenter to the model. The
 * callback methods pass a ServiceBean, a GoldBean or an error on to the view and then hide
 * progress. The view and model are fixed at construction.
 */
package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.mvp.task.model.TaskMode;
import com.calnozo.mobile.mvp.task.view.TaskView;

public class TaskPresentImpl implements ITaskPresentImpl {

    TaskMode taskMode;
    TaskView taskView;
    Context context;

    /**
     * Creates its own TaskMode, so each presenter instance has a separate model.
     */
    public TaskPresentImpl(TaskView taskView, Context context) {
        this.taskView = taskView;
        this.taskMode = new TaskMode();
        this.context = context;
    }

    @Override
    public void newDatas(ServiceBean serviceBean) {
        taskView.newDatas(serviceBean);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        taskView.onSuccess(goldBean);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess2(GoldBean goldBean) {
        taskView.onSuccess2(goldBean);
        taskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        taskView.showLoadFailMsg(e);
        taskView.hideProgress();
    }

    /**
     * Progress is shown before the model call, so a callback that arrives during that call still
     * hides it afterwards.
     */
    public void index(String param) {
        taskView.showProgress();
        taskMode.getHomeData(param,this);
    }

    public void getClock(String param) {
        taskView.showProgress();
        taskMode.getClock(param,this);
    }

    public void getTaskGather(String param) {
        taskView.showProgress();
        taskMode.getTaskGather(param,this);
    }
}
