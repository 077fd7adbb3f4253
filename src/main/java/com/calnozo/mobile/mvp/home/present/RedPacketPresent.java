package com.calnozo.mobile.mvp.home.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.home.model.RedPacketModel;

/**
 * Registers itself as the model listener; getRedPacket shows progress and either callback hides
 * it.
 */
public class RedPacketPresent implements OnLoadDataListListener<GoldBean> {

    BaseView<GoldBean> splashView;
    RedPacketModel redPacketModel;

    public RedPacketPresent(BaseView<GoldBean> splashView) {
        this.splashView = splashView;
        this.redPacketModel = new RedPacketModel();
    }

    @Override
    public void onSuccess(GoldBean bean) {
        // Hides progress before handing over the data, unlike the other presenters.
        splashView.hideProgress();
        splashView.newDatas(bean);
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(t);
    }

    public void getRedPacket(String activityId){
        splashView.showProgress();
        redPacketModel.getRedPacket(activityId,this);
    }
}
