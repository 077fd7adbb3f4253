/*
 * Wraps each server endpoint as a call that returns nothing to the caller: the caller passes a
 * plain request string and an Observer, the string goes through RUtil.publicEncrypt into a request
 * body, the same-named APIService method is invoked, and HttpResultFunc unwraps the BaseHttpResult
 * reply into the typed bean. setSubscribe then runs the request on an IO thread and delivers
 * onNext, onError or onCompleted to the observer on the Android main thread. All endpoint methods
 * share one static APIService built from the inherited getRetrofit(), reached through the instance
 * from getInstance(). Results and failures arrive only through the observer.
 */
package com.calnozo.mobile.netdata.httpdata;

import android.util.Log;

import com.calnozo.mobile.MyApplication;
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
import com.calnozo.mobile.constant.RUtil;
import com.calnozo.mobile.netdata.api.APIService;
import com.calnozo.mobile.netdata.retrofit.ApiException;
import com.calnozo.mobile.netdata.retrofit.RetrofitUtils;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ToastUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description HttpData 封装各个网络接口请求
 */

public class HttpData extends RetrofitUtils {

    /**
     * Static initializers run in text order on first class load, so this line calls
     * getcacheDirectory, and through it MyApplication.getInstance(), before service is built.
     * Loading HttpData therefore needs the application object to be usable already, and creates
     * the cache folder on disk as a side effect.
     */
    private static File cacheDirectory = HttpData.getcacheDirectory();
    /**
     * One proxy shared by every instance and subclass; each endpoint method below calls the
     * APIService method of the same name and passes it only the encrypted body. Being static
     * final, it is built once per process from whatever getRetrofit returns at class load.
     */
    protected static final APIService service = getRetrofit().create(APIService.class);
    //单例模式，一次加载只会执行私有构造方法一次
    private static class SingletonHolder {
       /**
        * The JVM initializes this holder class only when getInstance first reads the field, and
        * class initialization is serialized, so concurrent first calls still see a single HttpData
        * object.
        */
       private static final HttpData INSTANCE = new HttpData();
    }

    /**
     * Returns the same object on every call; the endpoint methods read only static fields and keep
     * no per-instance state, so any caller can share it.
     */
    public static HttpData getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Worked path shared by every endpoint method: the request text is passed to
     * RUtil.publicEncrypt, the result is sent as the body, and the service returns an Observable
     * of BaseHttpResult<ActivateBean>. HttpResultFunc turns a code 200 reply into its ActivateBean
     * attr for onNext, and setSubscribe starts the call. A reply with any other code reaches
     * subscriber.onError as an ApiException, and onNext is never called.
     */
    public void getSplash(String encrypt, Observer<ActivateBean> subscriber){

        // The request text is written to the debug log before encryption; getFeedBack does the
        // same, and the other methods do not.
        LogUtil.d("==--", encrypt);

        // The charset in this media type also decides how RequestBody.create turns the string into
        // bytes, so the encrypted text is sent as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        // Kept as a raw Observable, so the compiler does not check that the bean type in
        // HttpResultFunc matches the Observer's type. When adding or editing a method, the service
        // method must emit BaseHttpResult of the same T as the HttpResultFunc argument and the
        // Observer. A mismatch only shows up at run time, when the observer receives a bean of the
        // wrong class.
        Observable observable = service.getSplash(requestBody)
                .map(new HttpResultFunc<ActivateBean>());
        // Subscribing inside setSubscribe is what starts the mapped chain. A method that built the
        // Observable but skipped this call would leave the observer with no events at all.
        setSubscribe(observable,subscriber);
    }

    /**
     * Same path as getSplash, yielding HomeBean. A non-200 code goes to onError, so the observer's
     * onNext branch can assume the server answered 200.
     */
    public void getHome(String encrypt, Observer<HomeBean> subscriber){
         RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getHome(requestBody)
                                       .map(new HttpResultFunc<HomeBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields MeBean from the reply's attr. Like every method here it returns void, so the result
     * or failure is visible only through subscriber.
     */
    public void getMeIndex(String encrypt, Observer<MeBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMeIndex(requestBody)
                .map(new HttpResultFunc<MeBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields WithdrawBean. getUserWithDraw below hits a different endpoint and yields GoldBean;
     * the names are close, so choose by the bean type needed.
     */
    public void getWithdraw(String encrypt, Observer<WithdrawBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getWithdraw(requestBody)
                .map(new HttpResultFunc<WithdrawBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * GoldBean result. If the reply message contains the substring checked in HttpResultFunc, a
     * tip is shown in addition to onNext.
     */
    public void getUserWithDraw(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getUserWithDraw(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields WithDrawRecordBean; an empty attr on a 200 reply arrives in onNext as null rather
     * than as an error.
     */
    public void getWithDrawRecord(String encrypt, Observer<WithDrawRecordBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getWithDrawRecord(requestBody)
                .map(new HttpResultFunc<WithDrawRecordBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * BaseBean result. This method and getSplash are the only ones that log the request text
     * before it is encrypted.
     */
    public void getFeedBack(String encrypt, Observer<BaseBean> subscriber){

        LogUtil.d("==--", encrypt);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFeedBack(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields FeedBackMsgBean through the same encrypt, map and subscribe steps as the other
     * endpoints.
     */
    public void getFeedBackMsg(String encrypt, Observer<FeedBackMsgBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFeedBackMsg(requestBody)
                .map(new HttpResultFunc<FeedBackMsgBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields ServiceBean. getMoreTaskDetails further down yields the nested
     * ServiceBean.MoreTaskListBean type from a separate endpoint.
     */
    public void getTask(String encrypt, Observer<ServiceBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getTask(requestBody)
                .map(new HttpResultFunc<ServiceBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * GoldBean result; this method and the task, double and sign-in calls that follow share the
     * GoldBean reply type, so one observer class can serve them all.
     */
    public void getClock(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getClock(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getTaskGather(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getTaskGather(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getGoldDouble(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getGoldDouble(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getSigninDouble(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getSigninDouble(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getAdvertising(String encrypt, Observer<AdvertisingBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAdvertising(requestBody)
                .map(new HttpResultFunc<AdvertisingBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * BaseBean result. The observer learns that the code was 200, plus whatever BaseBean carries
     * in attr.
     */
    public void getUpdateTask(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getUpdateTask(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * GoldBean result. A tip appears only when the reply message contains the checked substring,
     * regardless of which endpoint was called.
     */
    public void getClearGold(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getClearGold(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields FarmBean. Among the farm calls, getFarmSow, getFarmMature and getFarmProp yield
     * GoldBean, while getFarmGather and getFarmSeed yield BaseBean.
     */
    public void getFarmList(String encrypt, Observer<FarmBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmList(requestBody)
                .map(new HttpResultFunc<FarmBean>());
        setSubscribe(observable,subscriber);
    }
    public void getFarmSow(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmSow(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * BaseBean result, unlike getFarmSow above, so an observer written for GoldBean cannot be
     * reused here.
     */
    public void getFarmGather(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmGather(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getFarmSeed(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmSeed(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getFarmMature(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmMature(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getFarmProp(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getFarmProp(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields LuckyBean, whereas getLuckyData yields DialBeginBean and getLuckyExtra yields
     * GoldBean: three endpoints with three result types.
     */
    public void getLucky(String encrypt, Observer<LuckyBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getLucky(requestBody)
                .map(new HttpResultFunc<LuckyBean>());
        setSubscribe(observable,subscriber);
    }
    public void getLuckyData(String encrypt, Observer<DialBeginBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getLuckyData(requestBody)
                .map(new HttpResultFunc<DialBeginBean>());
        setSubscribe(observable,subscriber);
    }
    public void getLuckyExtra(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getLuckyExtra(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * BaseBean result; getAddDrawTimes below has the same request and reply shape but calls its
     * own endpoint.
     */
    public void getRedDrawAdd(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRedDrawAdd(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    public void getAddDrawTimes(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAddDrawTimes(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getInvitationShare(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getInvitationShare(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * BaseBean result; only the 200 code and the optional tip carry meaning for the observer.
     */
    public void getBingWx(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getBingWx(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields AnswerBean. The answer group returns AnswerBean, QuestionsBean, AnswerResultBean,
     * GoldBean and BaseBean across five endpoints, each with its own observer type.
     */
    public void getAnswer(String encrypt, Observer<AnswerBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAnswer(requestBody)
                .map(new HttpResultFunc<AnswerBean>());
        setSubscribe(observable,subscriber);
    }
    public void getAnswerData(String encrypt, Observer<QuestionsBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAnswerData(requestBody)
                .map(new HttpResultFunc<QuestionsBean>());
        setSubscribe(observable,subscriber);
    }
    public void getAnswerResult(String encrypt, Observer<AnswerResultBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAnswerResult(requestBody)
                .map(new HttpResultFunc<AnswerResultBean>());
        setSubscribe(observable,subscriber);
    }
    public void getAnswerReward(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAnswerReward(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    public void getAnswerPhysical(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAnswerPhysical(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields SportsBean. getSportsApply returns BaseBean and getSportsGather returns GoldBean from
     * the same request format.
     */
    public void getSports(String encrypt, Observer<SportsBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getSports(requestBody)
                .map(new HttpResultFunc<SportsBean>());
        setSubscribe(observable,subscriber);
    }
    public void getUpdateSex(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getUpdateSex(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getSportsApply(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getSportsApply(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getSportsGather(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getSportsGather(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields RedDrawBean. getRedDetail returns RedDrawDetailBean, and getRedDrawJoin and
     * getRedDrawAdd return BaseBean.
     */
    public void getRedDraw(String encrypt, Observer<RedDrawBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRedDraw(requestBody)
                .map(new HttpResultFunc<RedDrawBean>());
        setSubscribe(observable,subscriber);
    }
    public void getRedDrawJoin(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRedDrawJoin(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    public void getRedDetail(String encrypt, Observer<RedDrawDetailBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRedDetail(requestBody)
                .map(new HttpResultFunc<RedDrawDetailBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields MyDrawBean; the method name is used as it stands and matches the APIService method it
     * calls.
     */
    public void getMyDaw(String encrypt, Observer<MyDrawBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMyDaw(requestBody)
                .map(new HttpResultFunc<MyDrawBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields FriendBean through the shared encrypt, map and subscribe path.
     */
    public void getMyFriend(String encrypt, Observer<FriendBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMyFriend(requestBody)
                .map(new HttpResultFunc<FriendBean>());
        setSubscribe(observable,subscriber);
    }
    public void getInviteWakeup(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getInviteWakeup(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getBingPhone(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getBingPhone(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * BaseBean result. Like getBingPhone and getBindAli, a failure code surfaces only as
     * ApiException in onError.
     */
    public void getCode(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getCode(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getBindAli(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getBindAli(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * Yields MoreTaskBean. getMoreTaskDetail (BaseBean) and getMoreTaskDetails (MoreTaskListBean)
     * are separate endpoints whose names differ by one letter.
     */
    public void getMoreTask(String encrypt, Observer<MoreTaskBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMoreTask(requestBody)
                .map(new HttpResultFunc<MoreTaskBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Singular name, BaseBean result; do not confuse it with getMoreTaskDetails below.
     */
    public void getMoreTaskDetail(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMoreTaskDetail(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    public void getUpLoadText(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getUpLoadText(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }
    public void getRedPacket(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRedPacket(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields PermissionBean; as everywhere, its onNext runs on the main thread because of
     * setSubscribe.
     */
    public void getPermission(String encrypt, Observer<PermissionBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getPermission(requestBody)
                .map(new HttpResultFunc<PermissionBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields CarveBean, while getAddCarve below yields GoldBean.
     */
    public void getCarveGold(String encrypt, Observer<CarveBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getCarveGold(requestBody)
                .map(new HttpResultFunc<CarveBean>());
        setSubscribe(observable,subscriber);
    }

    public void getAddCarve(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAddCarve(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }

    public void getAddCode(String encrypt, Observer<BaseBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAddCode(requestBody)
                .map(new HttpResultFunc<BaseBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * The only method whose bean is a nested type. HttpResultFunc is parameterized with
     * ServiceBean.MoreTaskListBean so that it matches the Observer.
     */
    public void getMoreTaskDetails(String encrypt, Observer<ServiceBean.MoreTaskListBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getMoreTaskDetails(requestBody)
                .map(new HttpResultFunc<ServiceBean.MoreTaskListBean>());
        setSubscribe(observable,subscriber);
    }
    public void getReceiveMoreTask(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getReceiveMoreTask(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields CardBean; getTargetDetail returns CardDetailBean and getTargetClock returns GoldBean.
     */
    public void getHomeCard(String encrypt, Observer<CardBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getHomeCard(requestBody)
                .map(new HttpResultFunc<CardBean>());
        setSubscribe(observable,subscriber);
    }
    public void getTargetDetail(String encrypt, Observer<CardDetailBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getTargetDetail(requestBody)
                .map(new HttpResultFunc<CardDetailBean>());
        setSubscribe(observable,subscriber);
    }

    public void getTargetClock(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getTargetClock(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields WindpowerBean from the reply's attr.
     */
    public void getWeather(String encrypt, Observer<WindpowerBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getWeather(requestBody)
                .map(new HttpResultFunc<WindpowerBean>());
        setSubscribe(observable,subscriber);
    }
    public void getHomeLottery(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getHomeLottery(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * Yields FinanceDetailBean; a non-200 code yields no partial data, only onError.
     */
    public void getAccountDetails(String encrypt, Observer<FinanceDetailBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getAccountDetails(requestBody)
                .map(new HttpResultFunc<FinanceDetailBean>());
        setSubscribe(observable,subscriber);
    }

    /**
     * GoldBean result, following the same steps as getSplash.
     */
    public void getRandom(String encrypt, Observer<GoldBean> subscriber){

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(encrypt));
        Observable observable = service.getRandom(requestBody)
                .map(new HttpResultFunc<GoldBean>());
        setSubscribe(observable,subscriber);
    }
    /**
     * 接口传递，为了处理服务器请求出错的情况
     */
    private class HttpResultFunc<T> implements Func1<BaseHttpResult<T>,T> {

        /**
         * Runs once per reply inside map. A code other than 200 is thrown as ApiException, which
         * map turns into onError for the subscriber, so onNext is skipped. Otherwise it returns
         * the attr payload. Being a non-static inner class, each instance holds a reference to the
         * HttpData object.
         */
        @Override
        public T call(BaseHttpResult<T> httpResult) {
            // Logs the whole reply via its toString on every call, before the code is checked, so
            // both failures and successes appear in the debug log.
            LogUtil.d("httpData", "测试解雇" + httpResult);
            // Example: a reply with code 200 passes on. A reply with code 500, or any other value
            // such as 201, counts as a failure even if it carries an attr.
            if (httpResult.getCode() != 200){
                // The whole reply is handed to ApiException. No tip from the check below is shown
                // for failures, because control leaves here first.
                throw new ApiException(httpResult);
            }
            // This runs inside map, which sits before observeOn, so it executes on the background
            // thread, not the main thread. A reply without a message shows no tip. Only messages
            // containing this text are shown as a tip; all other messages are dropped without
            // being shown.
            if (httpResult.getMessage() != null && httpResult.getMessage().contains("金币")){
                // Reached only for 200 replies. The attr is still returned after the tip, so the
                // tip never replaces onNext.
                ToastUtil.showTip(null,httpResult.getMessage());
            }

            // attr may be null on a 200 reply. RxJava 1 allows null items, so onNext can receive
            // null and observers should check before use.
            return httpResult.getAttr();
        }
    }

    /**
     * Rx方式设置订阅
     * @param observable     操作符调用之后（map），返回的Observable
     * @param subscriber     观察者
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber){
        // subscribeOn(Schedulers.io()) sits closest to the source, so the network call runs on an
        // IO thread. observeOn then moves onNext, onError and onCompleted to the Android main
        // thread, where the observer may touch views directly. Public and static, so other code
        // can subscribe its own Observables the same way.
        observable.subscribeOn(Schedulers.io())//子线程访问网络
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//ui线程处理相应
                .subscribe(subscriber);
    }

    /**
     * 获取缓存路径
     */
    public static File getcacheDirectory() {
        // Builds a fixed-named folder under the app's external cache directory, creating it and
        // any missing parents on first use. getExternalCacheDir can return null when shared
        // storage is unavailable; the File(null, name) constructor then treats the name as a
        // relative path.
        File file = new File(MyApplication.getInstance().getApplicationContext().getExternalCacheDir(), "MyCishuoCache");
        if (!file.exists()) {
            // mkdirs returns false when creation fails. That result is only logged, and the File
            // is returned either way.
            boolean mkdirs = file.mkdirs();
            Log.e("file", "文件不存在  创建文件    " +  mkdirs);
        }else {
            // The folder already exists, so nothing is created; both branches log at error level.
            Log.e("file", "文件存在");
        }
        // Returns a path object only; no file handle is opened, so there is nothing for the caller
        // to close.
        return file;
    }
}
