package com.calnozo.mobile.module.task;

import android.content.Intent;
import android.os.Handler;

import butterknife.BindView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.QuestionPagerAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.event.AnswerEvent;
import com.calnozo.mobile.event.AnswerFinishEvent;
import com.calnozo.mobile.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogInterestingAnswerActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPagerSlide viewPagerSlide;
    /**
     * Shared by all instances: start() stores the caller's list itself rather than a copy, so
     * clearing it in onDestroy also empties the caller's list. A destroy for a configuration
     * change leaves it, so the re-created screen keeps its questions.
     */
    static List<QuestionsBean.QuestionsListBean> listBeans = new ArrayList<>();
    private AnswerResultBean trueNum;
    QuestionPagerAdapter questionPagerAdapter;
    
    public static void start(InterestingAnswerActivity interestingAnswerActivity,List<QuestionsBean.QuestionsListBean> questionsListBeans){
        listBeans = questionsListBeans;

        Intent intent = new Intent(interestingAnswerActivity, DialogInterestingAnswerActivity.class);
        interestingAnswerActivity.startActivity(intent);
    }
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        viewPagerSlide.setCurrentItem(0);
        questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), listBeans);
        viewPagerSlide.setAdapter(questionPagerAdapter);
        viewPagerSlide.setOffscreenPageLimit(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_interesting_answer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        questionPagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerEvent(final AnswerEvent answerEvent) {
        // A message equal to the list size ends the quiz. Any other value is the page index to
        // show next, 3000 ms later.
        if (answerEvent.getMessage() == listBeans.size()) {
            trueNum = answerEvent.getTrueNum();
            finish();
        } else {
            // Move on to the next question after a short pause
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPagerSlide.setCurrentItem(answerEvent.getMessage());
                }
            },3000);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // trueNum stays null unless the final-question event arrived before closing, so listeners
        // can receive null. A destroy for re-creation, such as a rotation, ends no round.
        if (!isChangingConfigurations()) {
            EventBus.getDefault().post(new AnswerFinishEvent(true,trueNum));
        }
        // Pairs with register in initData. Without it the bus keeps a reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (!isChangingConfigurations() && listBeans != null) {
            listBeans.clear();
        }
    }

}
