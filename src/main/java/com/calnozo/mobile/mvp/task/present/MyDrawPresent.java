package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.MyDrawBean;
import com.calnozo.mobile.mvp.task.model.RedDrawModel;

/**
 * Uses the same RedDrawModel class as RedDrawPresent, but with its own instance and the generic
 * single-result listener.
 */
public class MyDrawPresent implements OnLoadDataListListener<MyDrawBean> {

    BaseView<MyDrawBean> splashView;
    RedDrawModel redDrawModel;

    public MyDrawPresent(BaseView<MyDrawBean> splashView) {
        this.splashView = splashView;
        redDrawModel=new RedDrawModel();
    }
    @Override
    public void onSuccess(MyDrawBean doubleGold) {
        // Hiding progress first clears it even if the view throws.
        splashView.hideProgress();
        splashView.newDatas(doubleGold);
    }

    @Override
    public void onFailure(Throwable throwable) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(throwable);
    }

    public void getMyDaw(String param){
        splashView.showProgress();
        redDrawModel.getMyDaw(param,this);
    }

}
