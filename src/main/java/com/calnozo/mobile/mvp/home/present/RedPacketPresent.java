/*
 * Drives the red packet request. getRedPacket shows progress on the view and hands this object to
 * RedPacketModel as the listener. Its callbacks then hide the progress and deliver the GoldBean or
 * the error to the view.
 */
package com.calnozo.mobile.mvp.home.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.home.model.RedPacketModel;

public class RedPacketPresent implements OnLoadDataListListener<GoldBean> {

    BaseView<GoldBean> redPacketView;
    RedPacketModel redPacketModel;

    public RedPacketPresent(BaseView<GoldBean> redPacketView) {
        this.redPacketView = redPacketView;
        this.redPacketModel = new RedPacketModel();
    }

    @Override
    public void onSuccess(GoldBean bean) {
        // Progress is hidden first, then the coin result is passed on; the other presenters here
        // use the reverse order.
        redPacketView.hideProgress();
        redPacketView.newDatas(bean);
    }

    @Override
    public void onFailure(Throwable t) {
        redPacketView.hideProgress();
        redPacketView.showLoadFailMsg(t);
    }

    public void getRedPacket(String param){
        redPacketView.showProgress();
        redPacketModel.getRedPacket(param,this);
    }
}
