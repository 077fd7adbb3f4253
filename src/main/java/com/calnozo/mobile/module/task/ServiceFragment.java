/*
 * Drives a task center screen: it loads a task summary for the signed-in user, renders a seven-day
 * sign-in strip, coin totals and three task lists, and routes taps to sign-in, reward claims,
 * reward videos and other activities. initData wires the adapters and two reward-video players and
 * requests the list, and onResume requests it again. TaskPresentImpl is given this fragment as its
 * TaskView, and newDatas, onSuccess and onSuccess2 render the summary, sign-in and claim results.
 * A reward video started by getAdvertising stores a task id in taskId. Closing either video
 * reports that id through getUpdateTask, whose reply reloads the list, and newDatas sets taskId
 * back to zero.
 */
package com.calnozo.mobile.module.task;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.DayTaskAdapter;
import com.calnozo.mobile.adapter.MoreTaskAdapter;
import com.calnozo.mobile.adapter.NewPersonAdapter;
import com.calnozo.mobile.base.BaseFragment;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.mvp.task.present.TaskPresentImpl;
import com.calnozo.mobile.mvp.task.view.TaskView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ServiceFragment extends BaseFragment implements TaskView {


    @BindView(R.id.task_my_3000_tv)
    TextView task_my_3000_tv;
    @BindView(R.id.task_my_3)
    TextView task_my_3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.more_layout)
    LinearLayout more_layout;
    @BindView(R.id.sing_day_number)
    TextView mSingDay;
    @BindView(R.id.task_progress)
    TextView task_progress;
    @BindView(R.id.service_open_red_envelope_layout)
    LinearLayout openRedEnvelopeLayout;
    @BindView(R.id.daily_recycler)
    RecyclerView daily_recycler;
    @BindView(R.id.welfare_recycler)
    RecyclerView mWelfareRecycler;
    @BindView(R.id.sing_tomorrow_number)
    TextView tomorrow;
    @BindViews({R.id.gold_day_tv1, R.id.gold_day_tv2, R.id.gold_day_tv3, R.id.gold_day_tv4, R.id.gold_day_tv5, R.id.gold_day_tv6, R.id.gold_day_tv7})
    List<TextView> textDay;
    @BindViews({R.id.gold_1, R.id.gold_day2, R.id.gold_day3, R.id.gold_day4, R.id.gold_day5, R.id.gold_day6, R.id.gold_day7})
    List<TextView> textViews;
    //    添加推广任务
    MoreTaskAdapter moreTaskAdapter;
    //    新人任务
    NewPersonAdapter newPersonAdapter;
    //    每日任务
    DayTaskAdapter dayTaskAdapter;
    public TaskPresentImpl taskPresent;
    /**
     * Last summary passed to newDatas. It stays null until the first one arrives, which the
     * answer_one_layout tap checks before using it.
     */
    public ServiceBean taskBean;
    /**
     * Sign-in part of taskBean. newDatas, onSuccess and getSign read its day list by position, in
     * the same order as the seven textViews cells.
     */
    public ServiceBean.SignClockDataBean signClockDataBean;
    /**
     * Set by getTaskGather and read by onSuccess2 to choose between a toast and the double-award
     * screen.
     */
    private String type;//判断领取类型
    //是否有加入更多任务
    private int isJoinMoreTask;
    public QQIncentiveVideo qqIncentiveVideo;//腾讯广告奖励视频
    public PangolinIncentiveVideo pangolinIncentiveVideo;//穿山甲的广告视频
    /**
     * Sets up the three lists with their adapters and layout managers, sends the first task list
     * request, then builds the two video players whose close handlers read taskId.
     */
    @Override
    protected void initData() {
        // The presenter is handed this fragment as its TaskView.
        taskPresent = new TaskPresentImpl(this,getActivity());
        moreTaskAdapter = new MoreTaskAdapter(getActivity());
        newPersonAdapter = new NewPersonAdapter(this);
        dayTaskAdapter = new DayTaskAdapter(this);
        // Promotion tasks use four columns, new-user tasks three, and daily tasks a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(moreTaskAdapter);

        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 3);
        mWelfareRecycler.setLayoutManager(manager1);
        mWelfareRecycler.setAdapter(newPersonAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(OrientationHelper.VERTICAL);
         daily_recycler.setLayoutManager(manager2);
         daily_recycler.setAdapter(dayTaskAdapter);
        //生态功能任务列表
        index();
        //穿山甲视频
        pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "PANGOLIN_REWARD_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onAdClose() {
                // Closing the video reports the stored task. A taskId of zero, as set by newDatas
                // or by the answer_one_layout request, reports nothing. The completion and error
                // callbacks are empty, so only closing the video counts.
                if (taskId != 0) {
                    getUpdateTask(taskId + "");
                }
            }
        });
        //腾讯广告奖励视频
        qqIncentiveVideo = new QQIncentiveVideo("GDT_REWARD_POS_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {
                // Same rule as the Pangolin player: only a close with a non-zero taskId sends a
                // report.
                if (taskId != 0) {
                    getUpdateTask(taskId + "");
                }
            }
        });
    }
 //获取任务列表
    private void index() {
        // Without a signed-in user no request is sent and the screen keeps what it shows.
        if (MyApplication.userBean == null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId",MyApplication.userBean.getUserId() + "");
        map.put("phoneType","Android");
        // Parameters are wrapped by ParamUtil.getParam before they reach the presenter, as in
        // every request here.
        taskPresent.index(ParamUtil.getParam(map));
    }
    //领取任务奖励
    public void getTaskGather(int taskId,String type){
        if (MyApplication.userBean == null){
            return;
        }
        // Stored before the request so onSuccess2, which renders a claim result, knows which kind
        // of reward was claimed.
        this.type = type;
        Map<String, Object> map = new HashMap<>();
        map.put("taskId",taskId);
        map.put("userId",MyApplication.userBean.getUserId() + "");
        taskPresent.getTaskGather(ParamUtil.getParam(map));
    }
    @Override
    public void newDatas(ServiceBean taskBean) {
        // Resetting taskId ends any pending ad report. After a refresh, closing an ad reports
        // nothing until getAdvertising stores a new id.
        taskId = 0;
        this.taskBean = taskBean;
        mSingDay.setText(taskBean.getSignClockData().getDays() + "");
        tomorrow.setText(taskBean.getSignClockData().getTomoCoin() + "");


        signClockDataBean = taskBean.getSignClockData();

        //签到数据
        for (int i = 0; i < signClockDataBean.getDayList().size(); i++) {
            // The second check below fixes each cell's final look. A signed day (isClock 1) shows
            // the done icon, an unsigned today shows the blank sign icon, and any other day shows
            // its coin amount. Example: isToday 1 with isClock 0 gives sign_icon, and isToday 0
            // with isClock 0 and coin 20 gives the text "20". Cells map by position to seven bound
            // views, so dayList must hold no more than seven entries.
            if (signClockDataBean.getDayList().get(i).getIsToday() == 1 && signClockDataBean.getDayList().get(i).getIsClock() == 0) {
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.sign_icon);
            }else {
                textViews.get(i).setText("" + signClockDataBean.getDayList().get(i).getCoin());
                textViews.get(i).setBackgroundResource(R.mipmap.service_sign_icon);
            }
            if (signClockDataBean.getDayList().get(i).getIsClock() == 1 ){
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.task_sing_ok);
            }else {
                if (signClockDataBean.getDayList().get(i).getIsToday() == 1) {
                    textViews.get(i).setText("");
                    textViews.get(i).setBackgroundResource(R.mipmap.sign_icon);
                } else {
                    textViews.get(i).setText("" + signClockDataBean.getDayList().get(i).getCoin());
                    textViews.get(i).setBackgroundResource(R.mipmap.service_sign_icon);
                }
            }

        }

        // An empty promotion list hides both the grid and its header instead of showing an empty
        // grid. A later list with tasks shows them again.
        if (taskBean.getMoreTaskList().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            more_layout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            more_layout.setVisibility(View.VISIBLE);
            moreTaskAdapter.notifyAdapter(taskBean.getMoreTaskList(),false);
        }
            // The new-user and daily lists are refreshed on every summary, even when they are
            // empty.
            newPersonAdapter.notifyAdapter(taskBean.getNewTaskList(),false);
            dayTaskAdapter.notifyAdapter(taskBean.getTaskList(),false);
            // Shows the coin total and its estimated cash value, e.g. coinToBalance 0.3 gives
            // ≈0.3元.
            task_my_3000_tv.setText(taskBean.getCoin() + "");
            task_my_3.setText("≈" + taskBean.getCoinToBalance()+"元");
            // The app id and secret sent by the server are copied into static fields of
            // MyApplication, so every refresh replaces them.
            MyApplication.WX_BINGD_ID = taskBean.getAppID();
            MyApplication.APP__BINGD_SERECET = taskBean.getAppSecret();

            // Shows finished over total, e.g. 3 of 10 tasks gives 任务进度3/10.
            task_progress.setText("任务进度" + taskBean.getTaskNum() + "/" + taskBean.getTaskTotalNum());
            moreTaskAdapter.setJoinMoreTask(taskBean.getIsJoinMoreTask());

    }

    @Override
    public void onSuccess(GoldBean data) {
        // Opens the double-award screen with the sign-in ad code, then updates the strip at once
        // without waiting for a reload.
        DoubleAwardActivity.start(data,getActivity(),"签到","PANGOLIN_SIGN_CODE_ID");
        for (int i = 0; i < signClockDataBean.getDayList().size(); i++){
            // Today's cell gets the done icon. Every other day's textDay label is rewritten as its
            // day number plus 天, e.g. day 3 becomes 3天. signClockDataBean is non-null here because
            // getSign checks it before a sign-in is sent.
            if (signClockDataBean.getDayList().get(i).getIsToday() == 1){
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.task_sing_ok);
            }else {
                textDay.get(i).setText(signClockDataBean.getDayList().get(i).getDay() + "天");
            }
        }


    }

    @Override
    public void onSuccess2(GoldBean data) {
        // type comes from the last getTaskGather call. The phone-binding reward only shows a
        // toast, and any other type opens the double-award screen.
        if (type.equals("绑定手机号")) {
            ToastUtil.showTip("领取成功");
        }else {
            // With the step switch on, the ad code passed is "0"; otherwise it is null.
            if (MyApplication.userBean.getStepSwitch() == 1){
                DoubleAwardActivity.start(data,getActivity(),type,"0");
            }else {
                DoubleAwardActivity.start(data, getActivity(), type, null);
            }
        }
    }


    /**
     * The progress and load-failure callbacks are empty, so a failed load leaves the previous
     * content on screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    /**
     * One handler for every bound tap. The seven sign-in cells map to day indices 0 to 6 in the
     * same order as textViews. Each launch case goes on only when Utils.isFastClick() returns
     * true, and each tap fills a new Intent.
     */
    @OnClick({R.id.service_red_envelope_farm_layout, R.id.service_movement_gold_layout, R.id.service_lucky_draw_layout,
            R.id.service_open_red_envelope_layout, R.id.service_answer_layout,  R.id.answer_one_layout,
            R.id.gold_1, R.id.gold_day2, R.id.gold_day3, R.id.gold_day4, R.id.gold_day5, R.id.gold_day6, R.id.gold_day7, R.id.carve_gold_iv})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.gold_1:
                getSign(0);
                break;
            case R.id.gold_day2:
                getSign(1);
                break;
            case R.id.gold_day3:
                getSign(2);
                break;
            case R.id.gold_day4:
                getSign(3);
                break;
            case R.id.gold_day5:
                getSign(4);
                break;
            case R.id.gold_day6:
                getSign(5);
                break;
            case R.id.gold_day7:
                getSign(6);
                break;
//                趣味问答
            case R.id.service_answer_layout:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), InterestingAnswerActivity.class);
                getActivity().startActivity(intent);
                break;
//                红包农场
            case R.id.service_red_envelope_farm_layout:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), FarmActivity.class);
                startActivity(intent);
                break;
//                运动金币
            case R.id.service_movement_gold_layout:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), SportsActivity.class);
                getActivity().startActivity(intent);
                break;
//                抽抽乐
            case R.id.service_lucky_draw_layout:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), LuckyDrawActivity.class);
                startActivity(intent);
                break;
//                福利红包
            case R.id.service_open_red_envelope_layout:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), WelfareRedPackageActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.answer_one_layout:
                // Ad place 26 is requested with task id "0", so closing this video reports no task
                // and refreshes nothing. Before the task list has loaded the tap does nothing.
                if (taskBean != null && taskBean.getIsExtraAward() == 1){
                    //激励视频添加双倍领取金币
                    getAdvertising(26, "0");
                }
                break;
//                雕谷子
            case R.id.carve_gold_iv:
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), CarveGoldActivity.class);
                getActivity().startActivity(intent);
                break;



        }
    }
      /**
       * Called only from the day cells, with dayIndex 0 to 6, which must lie inside dayList.
       */
      private void getSign(int dayIndex){
          if (!Utils.isFastClick()) {
              return;
          }
          // getClock depends on this check, because it reads userBean without a guard of its own.
          if (MyApplication.userBean == null || signClockDataBean == null) {
              return;
          }
          // Only today's cell starts a sign-in; tapping any other day shows a toast. Until
          // signClockDataBean has loaded the tap does nothing.
          if (signClockDataBean.getDayList().get(dayIndex).getIsToday() == 1){
              getClock();
          }else {
              ToastUtil.showTip("未到签到时间");
          }
    }

    /**
     * Sends only the user id. onSuccess then renders the sign-in result from the signClockDataBean
     * that getSign has already checked.
     */
    private void getClock() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.userBean.getUserId() + "");
        taskPresent.getClock(ParamUtil.getParam(map));
    }


    /**
     * 监测对方应用使用情况权限
     *
     * @return 是否已授权
     */
    public boolean checkUsagePermission() {
        // Below KitKat no check is made and true is returned. Otherwise the usage-stats app op for
        // this app's own uid must be MODE_ALLOWED. Any other mode opens the permission dialog and
        // returns false, so the caller gets false while the dialog is up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    getActivity().getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                getPermissionDialog();
                return false;
            }
        }
        return true;
    }

    public void getPermissionDialog() {
        // Builds a full-screen dialog with a transparent background, so only the inflated layout's
        // own content is drawn over the screen.
        final Dialog dialog = new Dialog(mActivity, R.style.HelpDialog);
        LinearLayout inflate = (LinearLayout) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_permission_layout, null);

        dialog.setContentView(inflate);
        dialog.findViewById(R.id.go_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent mIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // Opens the system usage-access screen with request code 1 and closes the dialog.
                // The result comes back to this fragment's onActivityResult.
                startActivityForResult(mIntent, 1);
                dialog.dismiss();

            }
        });
        // Tapping the root layout closes the dialog, and so do back and touches outside it, as set
        // below.
        dialog.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Task to report when a reward video closes; zero means none.
     */
    private int taskId;
    public void getAdvertising(int id, String taskId) {
        // taskId must be a decimal integer string, or parseInt throws before any request is sent.
        // It is stored first so that either player's close callback can read it.
        this.taskId = Integer.parseInt(taskId);
        // 展示三方广告视频
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", id);
        // The user id is read from SharedPreferenceHelper here, not from MyApplication.userBean.
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean data) {
                // adPlatform 1 plays the Pangolin video and 2 plays the Tencent one. Any other
                // value, and any request error, plays nothing and leaves taskId set until newDatas
                // clears it.
                if (data.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                } else if (data.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();
                }

            }
        });

    }
    //调用完成广告后新增更新接口
    public void getUpdateTask(String taskId) {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from SharedPreferenceHelper, as in getAdvertising.
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        map.put("taskId", taskId);

        HttpData.getInstance().getUpdateTask(ParamUtil.getParam(map), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed report shows the error message as a toast and does not reload the list.
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean data) {
                 // Any reply, whatever its content, requests the task list again through index.
                 index();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }
    @Override
    public void onResume() {
        super.onResume();
      // Reloads the summary each time the fragment resumes, for example after the user returns
      // from an activity opened by OnClick.
      index();
    }
  
}
