/*
 * Uses the generic OnLoadDataListListener<GoldBean> callback and a generic BaseView<GoldBean>
 * rather than dedicated interfaces. Success maps to the view's newDatas and failure to
 * showLoadFailMsg. getGoldDouble and getSigninDouble both reply with a GoldBean through the same
 * onSuccess. The view therefore cannot tell from the callback alone which request answered.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.GoldDoubleModel;

public class GoldDoublePresentImpl implements OnLoadDataListListener<GoldBean> {

    BaseView<GoldBean> goldDoubleView;
    GoldDoubleModel goldDoubleModel;

    public GoldDoublePresentImpl(BaseView<GoldBean> goldDoubleView) {
        this.goldDoubleView = goldDoubleView;
        goldDoubleModel=new GoldDoubleModel();
    }
    @Override
    public void onSuccess(GoldBean doubleGold) {
        // Progress is hidden before the data is handed over, on both the success and the failure
        // path.
        goldDoubleView.hideProgress();
        goldDoubleView.newDatas(doubleGold);
    }

    @Override
    public void onFailure(Throwable throwable) {
        goldDoubleView.hideProgress();
        goldDoubleView.showLoadFailMsg(throwable);
    }

    public void getGoldDouble(String param){
        goldDoubleView.showProgress();
        goldDoubleModel.getGoldDouble(param,this);
    }

    public void getSigninDouble(String param){
        goldDoubleView.showProgress();
        goldDoubleModel.getSigninDouble(param,this);
    }

}
