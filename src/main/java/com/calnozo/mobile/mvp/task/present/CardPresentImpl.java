/*
 * Drives a CardView from a CardModel. getHomeCard shows progress and passes this presenter to the
 * model. Each callback hides progress before forwarding the bean or error to the view.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.CardModel;
import com.calnozo.mobile.mvp.task.view.CardView;

public class CardPresentImpl implements ICardImpl {

    CardView cardView;
    CardModel cardModel;

    public CardPresentImpl(CardView cardView) {
        this.cardView = cardView;
        cardModel=new CardModel();
    }
    public void getHomeCard(String param){
        cardView.showProgress();
        cardModel.getHomeCard(param,this);
    }

    @Override
    public void newDatas(CardBean cardBean) {
        // Hiding comes first here, so the indicator is already gone when the view's handler runs.
        cardView.hideProgress();
        cardView.newDatas(cardBean);
    }

    @Override
    public void onSuccess(GoldBean cardBean) {
        cardView.hideProgress();
        cardView.onSuccess(cardBean);
    }

    @Override
    public void showLoadFailMsg(Throwable cardBean) {
        cardView.hideProgress();
        cardView.showLoadFailMsg(cardBean);
    }

    public void getTargetPerfect(String param){
    }
}
