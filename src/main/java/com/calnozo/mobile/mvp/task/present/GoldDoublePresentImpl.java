package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.model.GoldDoubleModel;

/**
 * Uses the generic single-result listener. getGoldDouble and getSigninDouble both end in
 * onSuccess, so the view cannot tell which request answered.
 */
public class GoldDoublePresentImpl implements OnLoadDataListListener<GoldBean> {

    BaseView<GoldBean> splashView;
    GoldDoubleModel goldDoubleModel;

    public GoldDoublePresentImpl(BaseView<GoldBean> splashView) {
        this.splashView = splashView;
        goldDoubleModel=new GoldDoubleModel();
    }
    @Override
    public void onSuccess(GoldBean doubleGold) {
        // Progress is hidden first, so it clears even if the view throws.
        splashView.hideProgress();
        splashView.newDatas(doubleGold);
    }

    @Override
    public void onFailure(Throwable throwable) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(throwable);
    }

    public void getGoldDouble(String param){
        splashView.showProgress();
        goldDoubleModel.getGoldDouble(param,this);
    }

    public void getSigninDouble(String param){
        splashView.showProgress();
        goldDoubleModel.getSigninDouble(param,this);
    }

}
