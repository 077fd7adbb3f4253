/*
 * Fetches a MyDrawBean through RedDrawModel.getMyDaw and shows it in a generic BaseView. The
 * generic OnLoadDataListListener callback is used, so success becomes newDatas and failure becomes
 * showLoadFailMsg. Progress is hidden before either is forwarded.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.MyDrawBean;
import com.calnozo.mobile.mvp.task.model.RedDrawModel;

public class MyDrawPresent implements OnLoadDataListListener<MyDrawBean> {

    BaseView<MyDrawBean> myDrawView;
    RedDrawModel redDrawModel;

    public MyDrawPresent(BaseView<MyDrawBean> myDrawView) {
        this.myDrawView = myDrawView;
        // MyDrawPresent creates its own RedDrawModel, separate from the one RedDrawPresent
        // creates.
        redDrawModel=new RedDrawModel();
    }
    @Override
    public void onSuccess(MyDrawBean doubleGold) {
        myDrawView.hideProgress();
        myDrawView.newDatas(doubleGold);
    }

    @Override
    public void onFailure(Throwable throwable) {
        myDrawView.hideProgress();
        myDrawView.showLoadFailMsg(throwable);
    }

    public void getMyDaw(String param){
        myDrawView.showProgress();
        redDrawModel.getMyDaw(param,this);
    }

}
