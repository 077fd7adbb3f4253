/*
 * Connects a LuckyDrawView to a LuckyDrawModel. getLucky, getLuckyData and getLuckyExtra each show
 * progress and pass their parameter and this presenter to the model method of the same name.
 * Replies arrive as a LuckyBean, DialBeginBean or GoldBean through separate callbacks. Each
 * callback forwards to the view and then hides progress, and failures do the same.
 */
package com.calnozo.mobile.mvp.task.present;

import android.content.Context;

import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;
import com.calnozo.mobile.mvp.task.model.LuckyDrawModel;
import com.calnozo.mobile.mvp.task.view.LuckyDrawView;

public class LuckyDrawPresentImpl implements ILuckyDrawPresentImpl {

    LuckyDrawView luckyDrawView;
    LuckyDrawModel luckyDrawModel;
    Context context;

    /**
     * The parameter is named taskView but must be a LuckyDrawView. It becomes the only target for
     * results and progress.
     */
    public LuckyDrawPresentImpl(LuckyDrawView taskView, Context con) {
        this.luckyDrawView = taskView;
        luckyDrawModel=new LuckyDrawModel();
        context=con;
    }
    @Override
    public void newDatas(LuckyBean luckyBean) {
        luckyDrawView.newDatas(luckyBean);
        // Forwarding first means the view handles the LuckyBean while the indicator is still
        // visible.
        luckyDrawView.hideProgress();
    }

    @Override
    public void onSuccess(DialBeginBean luckyBean) {
        luckyDrawView.onSuccess(luckyBean);
        luckyDrawView.hideProgress();
    }

    @Override
    public void onSuccess1(GoldBean luckyBean) {
        luckyDrawView.onSuccess1(luckyBean);
        luckyDrawView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        luckyDrawView.showLoadFailMsg(throwable);
        luckyDrawView.hideProgress();
    }

    /**
     * The three request methods share one indicator. Whichever callback fires first hides it.
     */
    public void getLucky(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getLucky(param,this);
    }

    public void getLuckyData(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getLuckyData(param,this);
    }

    public void getLuckyExtra(String param){
        luckyDrawView.showProgress();
        luckyDrawModel.getLuckyExtra(param,this);
    }

}
