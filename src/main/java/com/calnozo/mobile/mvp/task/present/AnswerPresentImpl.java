/*
 * Connects an AnswerView to an AnswerModel for an answer screen. Each request method first shows
 * the view's progress indicator. It then passes its string parameter to the matching model method,
 * with this presenter as the callback target. Replies come back through the IAnswerPresentImpl
 * methods, which forward the bean to the view method of the same name and then hide progress. The
 * failure path ends the same way. All five request methods share one indicator, so the first reply
 * to arrive hides it even if another request is still pending.
 */
package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.mvp.task.model.AnswerModel;
import com.calnozo.mobile.mvp.task.view.AnswerView;

public class AnswerPresentImpl implements IAnswerPresentImpl {

    /**
     * The view receives both the progress calls and every forwarded result. It is set once, in the
     * constructor.
     */
    AnswerView answerView;
    AnswerModel answerModel;
    Context context;

    public AnswerPresentImpl(AnswerView answerView, Context con) {
        this.answerView = answerView;
        // The presenter builds its own model rather than receiving one, so the model cannot be
        // replaced from outside.
        answerModel=new AnswerModel();
        context=con;
    }
    @Override
    public void newDatas(AnswerBean favourableList) {
        // The bean is forwarded before progress is hidden, so the view's handler runs while the
        // indicator is still visible.
        answerView.newDatas(favourableList);
        answerView.hideProgress();
    }

    @Override
    public void onSuccess(QuestionsBean favourableList) {
        answerView.onSuccess(favourableList);
        answerView.hideProgress();
    }

    @Override
    public void onSuccess1(AnswerResultBean favourableList) {
        answerView.onSuccess1(favourableList);
        answerView.hideProgress();
    }

    @Override
    public void onSuccess2(GoldBean favourableList) {
        answerView.onSuccess2(favourableList);
        answerView.hideProgress();
    }

    @Override
    public void onSuccess3(BaseBean baseBean) {
        answerView.onSuccess3(baseBean);
        answerView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Hiding progress here stops the indicator from staying on screen after a failed request.
        answerView.showLoadFailMsg(throwable);
        answerView.hideProgress();
    }

    public void getAnswer(String param){
        answerView.showProgress();
        // Passing this is the only route back from the model. The view learns the outcome only
        // when the model calls one of the callbacks above.
        answerModel.getAnswer(param,this);
    }
    public void getAnswerData(String param){
        answerView.showProgress();
        answerModel.getAnswerData(param,this);
    }
    public void getAnswerResult(String param){
        answerView.showProgress();
        answerModel.getAnswerResult(param,this);
    }
    public void getAnswerReward(String param){
        answerView.showProgress();
        answerModel.getAnswerReward(param,this);
    }
    public void getAnswerPhysical(String param){
        answerView.showProgress();
        answerModel.getAnswerPhysical(param,this);
    }

}
