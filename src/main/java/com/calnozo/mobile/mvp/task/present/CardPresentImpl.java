package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.CardModel;
import com.calnozo.mobile.mvp.task.view.CardView;

/**
 * Unlike most presenters here, this one hides progress before telling the view. Progress is
 * therefore cleared even if the view callback throws.
 */
public class CardPresentImpl implements ICardImpl {

    CardView splashView;
    CardModel cardModel;

    public CardPresentImpl(CardView splashView) {
        this.splashView = splashView;
        cardModel=new CardModel();
    }
    public void getHomeCard(String param){
        splashView.showProgress();
        cardModel.getHomeCard(param,this);
    }

    @Override
    public void newDatas(CardBean cardBean) {
        splashView.hideProgress();
        splashView.newDatas(cardBean);
    }

    @Override
    public void onSuccess(GoldBean cardBean) {
        splashView.hideProgress();
        splashView.onSuccess(cardBean);
    }

    @Override
    public void showLoadFailMsg(Throwable cardBean) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(cardBean);
    }

    public void getTargetPerfect(String param){
    }
}
