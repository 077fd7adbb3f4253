package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.mvp.task.model.FriendModel;
import com.calnozo.mobile.mvp.task.view.FriendView;

/**
 * getInviteWakeup and getMyFriend share this presenter as callback and use one progress indicator.
 */
public class FriendPresent implements IFriendPresentImpl {

    FriendView splashView;
    FriendModel prenticeModel;

    public FriendPresent(FriendView splashView) {
        this.splashView = splashView;
        prenticeModel=new FriendModel();
    }
    public void getInviteWakeup(String param){
        splashView.showProgress();
        prenticeModel.getInviteWakeup(param,this);
    }
    public void getMyFriend(String param){
        splashView.showProgress();
        prenticeModel.getMyFriend(param,this);
    }


    @Override
    public void newDatas(FriendBean favourableList) {
        // The view gets the data before progress is hidden. If the view throws, progress remains
        // shown.
        splashView.newDatas(favourableList);
        splashView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean favourableList) {
        splashView.onSuccess(favourableList);
        splashView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        splashView.showLoadFailMsg(throwable);
        splashView.hideProgress();
    }
}
