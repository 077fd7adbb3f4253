/*
 * Declares the Retrofit contract for the app server. Each method maps to a POST at a path relative
 * to the Retrofit base URL, sends a prebuilt RequestBody unchanged as the body, and returns an
 * RxJava 1 Observable of the BaseHttpResult envelope, typed to that call's payload bean. Retrofit
 * generates the implementation through create(APIService.class). The Observable is cold, so no
 * request is made until something subscribes, and each subscription sends the request again.
 * Decoding needs a converter that can read the generic envelope type. The rx.Observable return
 * type needs an RxJava 1 call adapter registered on the same Retrofit instance.
 */
package com.calnozo.mobile.netdata.api;

import com.calnozo.mobile.base.BaseHttpResult;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.CarveBean;
import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.FeedBackMsgBean;
import com.calnozo.mobile.bean.FinanceDetailBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.HomeBean;
import com.calnozo.mobile.bean.LuckyBean;
import com.calnozo.mobile.bean.MeBean;
import com.calnozo.mobile.bean.MoreTaskBean;
import com.calnozo.mobile.bean.MyDrawBean;
import com.calnozo.mobile.bean.PermissionBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.bean.SportsBean;
import com.calnozo.mobile.bean.WindpowerBean;
import com.calnozo.mobile.bean.WithDrawRecordBean;
import com.calnozo.mobile.bean.WithdrawBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app server's calls, one per HttpData method and of the same name, each at the path of its
 * name. The body is the encrypted request (RUtil.publicEncrypt); the reply is the JSON envelope.
 */
public interface APIService {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path; a leading
     * slash would resolve from the host root and drop any path segment of the base URL. The path
     * string, not the method name, picks the route, so renaming a method leaves the request
     * unchanged, but editing a path changes the endpoint.
     */
    @POST("getSplash")
    Observable<BaseHttpResult<ActivateBean>> getSplash(@Body RequestBody body);

    /**
     * The type argument of BaseHttpResult is what the converter builds from the reply. Changing a
     * bean type here changes how every caller's reply for this call is decoded.
     */
    @POST("getHome")
    Observable<BaseHttpResult<HomeBean>> getHome(@Body RequestBody body);

    @POST("getMeIndex")
    Observable<BaseHttpResult<MeBean>> getMeIndex(@Body RequestBody body);

    @POST("getWithdraw")
    Observable<BaseHttpResult<WithdrawBean>> getWithdraw(@Body RequestBody body);

    /**
     * Several calls in this interface return GoldBean, so adding or changing a field in GoldBean
     * changes the decoded reply of each of them at once.
     */
    @POST("getUserWithDraw")
    Observable<BaseHttpResult<GoldBean>> getUserWithDraw(@Body RequestBody body);

    @POST("getWithDrawRecord")
    Observable<BaseHttpResult<WithDrawRecordBean>> getWithDrawRecord(@Body RequestBody body);

    /**
     * BaseBean is the payload type for calls, such as this one, that declare no dedicated bean of
     * their own.
     */
    @POST("getFeedBack")
    Observable<BaseHttpResult<BaseBean>> getFeedBack(@Body RequestBody body);

    @POST("getFeedBackMsg")
    Observable<BaseHttpResult<FeedBackMsgBean>> getFeedBackMsg(@Body RequestBody body);

    @POST("getTask")
    Observable<BaseHttpResult<ServiceBean>> getTask(@Body RequestBody body);

    @POST("getClock")
    Observable<BaseHttpResult<GoldBean>> getClock(@Body RequestBody body);

    @POST("getTaskGather")
    Observable<BaseHttpResult<GoldBean>> getTaskGather(@Body RequestBody body);

    @POST("getGoldDouble")
    Observable<BaseHttpResult<GoldBean>> getGoldDouble(@Body RequestBody body);

    @POST("getSigninDouble")
    Observable<BaseHttpResult<GoldBean>> getSigninDouble(@Body RequestBody body);

    @POST("getAdvertising")
    Observable<BaseHttpResult<AdvertisingBean>> getAdvertising(@Body RequestBody body);

    @POST("getUpdateTask")
    Observable<BaseHttpResult<BaseBean>> getUpdateTask(@Body RequestBody body);

    @POST("getClearGold")
    Observable<BaseHttpResult<GoldBean>> getClearGold(@Body RequestBody body);

    @POST("getFarmList")
    Observable<BaseHttpResult<FarmBean>> getFarmList(@Body RequestBody body);

    @POST("getFarmSow")
    Observable<BaseHttpResult<GoldBean>> getFarmSow(@Body RequestBody body);

    /**
     * getFarmGather returns BaseBean, while the neighbouring getFarmSow, getFarmMature and
     * getFarmProp return GoldBean. Keep each type as declared when touching one of these calls.
     */
    @POST("getFarmGather")
    Observable<BaseHttpResult<BaseBean>> getFarmGather(@Body RequestBody body);

    @POST("getFarmSeed")
    Observable<BaseHttpResult<BaseBean>> getFarmSeed(@Body RequestBody body);

    @POST("getFarmMature")
    Observable<BaseHttpResult<GoldBean>> getFarmMature(@Body RequestBody body);

    @POST("getFarmProp")
    Observable<BaseHttpResult<GoldBean>> getFarmProp(@Body RequestBody body);

    @POST("getLucky")
    Observable<BaseHttpResult<LuckyBean>> getLucky(@Body RequestBody body);

    /**
     * getLuckyData decodes into DialBeginBean, not LuckyBean, which is the payload of getLucky.
     */
    @POST("getLuckyData")
    Observable<BaseHttpResult<DialBeginBean>> getLuckyData(@Body RequestBody body);

    @POST("getLuckyExtra")
    Observable<BaseHttpResult<GoldBean>> getLuckyExtra(@Body RequestBody body);

    @POST("getRedDrawAdd")
    Observable<BaseHttpResult<BaseBean>> getRedDrawAdd(@Body RequestBody body);

    @POST("getAddDrawTimes")
    Observable<BaseHttpResult<BaseBean>> getAddDrawTimes(@Body RequestBody body);

    @POST("getInvitationShare")
    Observable<BaseHttpResult<BaseBean>> getInvitationShare(@Body RequestBody body);

    @POST("getBingWx")
    Observable<BaseHttpResult<BaseBean>> getBingWx(@Body RequestBody body);

    @POST("getAnswer")
    Observable<BaseHttpResult<AnswerBean>> getAnswer(@Body RequestBody body);

    @POST("getAnswerData")
    Observable<BaseHttpResult<QuestionsBean>> getAnswerData(@Body RequestBody body);

    @POST("getAnswerResult")
    Observable<BaseHttpResult<AnswerResultBean>> getAnswerResult(@Body RequestBody body);

    @POST("getAnswerReward")
    Observable<BaseHttpResult<GoldBean>> getAnswerReward(@Body RequestBody body);

    @POST("getAnswerPhysical")
    Observable<BaseHttpResult<BaseBean>> getAnswerPhysical(@Body RequestBody body);

    @POST("getSports")
    Observable<BaseHttpResult<SportsBean>> getSports(@Body RequestBody body);

    @POST("getUpdateSex")
    Observable<BaseHttpResult<BaseBean>> getUpdateSex(@Body RequestBody body);

    @POST("getSportsApply")
    Observable<BaseHttpResult<BaseBean>> getSportsApply(@Body RequestBody body);

    @POST("getSportsGather")
    Observable<BaseHttpResult<GoldBean>> getSportsGather(@Body RequestBody body);

    @POST("getRedDraw")
    Observable<BaseHttpResult<RedDrawBean>> getRedDraw(@Body RequestBody body);

    @POST("getRedDrawJoin")
    Observable<BaseHttpResult<BaseBean>> getRedDrawJoin(@Body RequestBody body);

    /**
     * The path is getRedDetail, without "Draw", even though the payload is RedDrawDetailBean; the
     * path must stay as the server route is named.
     */
    @POST("getRedDetail")
    Observable<BaseHttpResult<RedDrawDetailBean>> getRedDetail(@Body RequestBody body);

    /**
     * The path is getMyDaw exactly as written. It must match the server route character for
     * character, so it is used as it stands.
     */
    @POST("getMyDaw")
    Observable<BaseHttpResult<MyDrawBean>> getMyDaw(@Body RequestBody body);

    @POST("getMyFriend")
    Observable<BaseHttpResult<FriendBean>> getMyFriend(@Body RequestBody body);

    @POST("getInviteWakeup")
    Observable<BaseHttpResult<BaseBean>> getInviteWakeup(@Body RequestBody body);

    @POST("getBingPhone")
    Observable<BaseHttpResult<BaseBean>> getBingPhone(@Body RequestBody body);

    @POST("getCode")
    Observable<BaseHttpResult<BaseBean>> getCode(@Body RequestBody body);

    @POST("getBindAli")
    Observable<BaseHttpResult<BaseBean>> getBindAli(@Body RequestBody body);

    @POST("getMoreTask")
    Observable<BaseHttpResult<MoreTaskBean>> getMoreTask(@Body RequestBody body);

    /**
     * getMoreTaskDetail here (BaseBean) and getMoreTaskDetails further down
     * (ServiceBean.MoreTaskListBean) differ by one letter in both name and path. They reach
     * different routes with different payload types.
     */
    @POST("getMoreTaskDetail")
    Observable<BaseHttpResult<BaseBean>> getMoreTaskDetail(@Body RequestBody body);

    @POST("getUpLoadText")
    Observable<BaseHttpResult<BaseBean>> getUpLoadText(@Body RequestBody body);

    @POST("getRedPacket")
    Observable<BaseHttpResult<GoldBean>> getRedPacket(@Body RequestBody body);

    @POST("getPermission")
    Observable<BaseHttpResult<PermissionBean>> getPermission(@Body RequestBody body);

    @POST("getCarveGold")
    Observable<BaseHttpResult<CarveBean>> getCarveGold(@Body RequestBody body);

    @POST("getAddCarve")
    Observable<BaseHttpResult<GoldBean>> getAddCarve(@Body RequestBody body);

    @POST("getAddCode")
    Observable<BaseHttpResult<BaseBean>> getAddCode(@Body RequestBody body);

    /**
     * The payload is the nested ServiceBean.MoreTaskListBean, so the converter builds that nested
     * type directly rather than a whole ServiceBean as getTask does.
     */
    @POST("getMoreTaskDetails")
    Observable<BaseHttpResult<ServiceBean.MoreTaskListBean>> getMoreTaskDetails(@Body RequestBody body);

    @POST("getReceiveMoreTask")
    Observable<BaseHttpResult<GoldBean>> getReceiveMoreTask(@Body RequestBody body);

    @POST("getHomeCard")
    Observable<BaseHttpResult<CardBean>> getHomeCard(@Body RequestBody body);

    @POST("getTargetDetail")
    Observable<BaseHttpResult<CardDetailBean>> getTargetDetail(@Body RequestBody body);

    @POST("getTargetClock")
    Observable<BaseHttpResult<GoldBean>> getTargetClock(@Body RequestBody body);

    @POST("getWeather")
    Observable<BaseHttpResult<WindpowerBean>> getWeather(@Body RequestBody body);

    @POST("getHomeLottery")
    Observable<BaseHttpResult<GoldBean>> getHomeLottery(@Body RequestBody body);

    @POST("getAccountDetails")
    Observable<BaseHttpResult<FinanceDetailBean>> getAccountDetails(@Body RequestBody body);

    @POST("getRandom")
    Observable<BaseHttpResult<GoldBean>> getRandom(@Body RequestBody body);
}
