package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.mvp.task.model.AnswerModel;
import com.calnozo.mobile.mvp.task.view.AnswerView;

/**
 * Presenter for the answer screens. Each request shows progress and passes this presenter to the
 * model as its callback. Every callback forwards the result to the view, then hides progress.
 */
public class AnswerPresentImpl implements IAnswerPresentImpl {

    AnswerView taskView;
    AnswerModel taskMode;
    Context context;

    public AnswerPresentImpl(AnswerView splashView, Context con) {
        this.taskView = splashView;
        taskMode=new AnswerModel();
        context=con;
    }
    @Override
    public void newDatas(AnswerBean favourableList) {
        // The view is told before progress is hidden, so if the view callback throws, progress
        // stays visible.
        taskView.newDatas(favourableList);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess(QuestionsBean favourableList) {
        taskView.onSuccess(favourableList);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess1(AnswerResultBean favourableList) {
        taskView.onSuccess1(favourableList);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess2(GoldBean favourableList) {
        taskView.onSuccess2(favourableList);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess3(BaseBean baseBean) {
        taskView.onSuccess3(baseBean);
        taskView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable throwable) {
        taskView.showLoadFailMsg(throwable);
        taskView.hideProgress();
    }

    /**
     * No count of pending requests is kept. With two calls in flight, the first reply hides
     * progress for both.
     */
    public void getAnswer(String param){
        taskView.showProgress();
        taskMode.getAnswer(param,this);
    }
    public void getAnswerData(String param){
        taskView.showProgress();
        taskMode.getAnswerData(param,this);
    }
    public void getAnswerResult(String param){
        taskView.showProgress();
        taskMode.getAnswerResult(param,this);
    }
    public void getAnswerReward(String param){
        taskView.showProgress();
        taskMode.getAnswerReward(param,this);
    }
    public void getAnswerPhysical(String param){
        taskView.showProgress();
        taskMode.getAnswerPhysical(param,this);
    }

}
