/*
 * Two requests made through HttpData.getInstance(), each passing param through and sending its
 * reply or error to the IFriendPresentImpl supplied for that call; failures from either request go
 * to showLoadFailMsg.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.mvp.task.present.IFriendPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

/**
 * 邀请好友
 */

public class FriendModel {
    /**
     * The getInviteWakeup reply is a bare BaseBean delivered to onSuccess.
     */
    public void getInviteWakeup(String param,final IFriendPresentImpl listener){
        HttpData.getInstance().getInviteWakeup(param,new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onSuccess(baseBean);
            }
        });
    }

    /**
     * The FriendBean from getMyFriend goes to newDatas, so the two requests never share a success
     * callback.
     */
    public void getMyFriend(String param,final IFriendPresentImpl listener){
        HttpData.getInstance().getMyFriend(param,new Observer<FriendBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(FriendBean friendBean) {
                listener.newDatas(friendBean);
            }
        });
    }
}
