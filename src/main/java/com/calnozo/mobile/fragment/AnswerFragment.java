/*
 * Shows one quiz question with up to three choices and a ten-second countdown, and submits the
 * answer for checking. The timer starts when the page becomes visible, and it is cancelled when
 * the page is hidden. Picking a choice sends its ident through the presenter. If time runs out
 * with no choice, "D" is sent instead. onSuccess1 takes the answer result, marks the buttons when
 * a choice was made, and posts an AnswerEvent with the next position.
 */
package com.calnozo.mobile.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseFragment;
import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.AnswerEvent;
import com.calnozo.mobile.event.NetworkEvent;
import com.calnozo.mobile.mvp.task.present.AnswerPresentImpl;
import com.calnozo.mobile.mvp.task.view.AnswerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseFragment implements AnswerView {
    @BindView(R.id.question_stem)
    TextView mTitle;
    @BindView(R.id.item_time)
    TextView mTime;
    @BindView(R.id.tv_number)
    TextView mAnswerNumber;
    @BindViews({R.id.ra_a, R.id.ra_b, R.id.ra_c})
    List<RadioButton> radioButtons;
    @BindView(R.id.quetion_choice_group)
    RadioGroup radioGroup;
    QuestionsBean.QuestionsListBean question;
    CountDownTimer countDownTimer;
    AnswerPresentImpl answerPresent;
    /**
     * -1 means nothing has been picked yet. Once a choice is made it never returns to -1, so the
     * timeout submission and the result marking both depend on it.
     */
    private int checkedIndex = -1;
    private int size;
    /**
     * Zero-based index of this question; it is shown one-based and passed on as postion + 1.
     */
    private int postion;

    /**
     * size is the total number of questions, shown in the header.
     */
    public AnswerFragment(QuestionsBean.QuestionsListBean question, int postion, int size) {
        this.question = question;
        this.size = size;
        this.postion = postion;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 10000 ms in total with a tick every 1000 ms. Each call with true starts a new timer.
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long mill) {
                    try {
                        // Shows whole seconds left; for example, 9500 ms gives 9. The catch
                        // absorbs failures such as mTime being null when the views are not bound.
                        mTime.setText(mill / 1000 + "″");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFinish() {
                    // No choice made in time: submit "D" as the answer
                    if (checkedIndex == -1) {
                        getAnswerResult("D");
                    }

                }
            }.start();

        } else {
            // Cancelling on hide stops a hidden page from ticking or sending the timeout answer.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;

            }

        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_answer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        answerPresent = new AnswerPresentImpl(this, getActivity());
        // For example, postion 0 with size 5 shows question 1 of 5.
        mAnswerNumber.setText("第" + (postion + 1) + "题/共" + size + "题");
        mTitle.setText(question.getTitle());
        // Options fill the three buttons in list order, so the list may hold at most three
        // answers. "\r" separates the ident from the text. Buttons past the list are hidden.
        for (int i = 0; i < question.getQuestionsAnswerList().size(); i++) {
            radioButtons.get(i).setText(question.getQuestionsAnswerList().get(i).getIdent() + "\r" + question.getQuestionsAnswerList().get(i).getAnswer());
        }
        for (int i = question.getQuestionsAnswerList().size(); i < radioButtons.size(); i++) {
            radioButtons.get(i).setVisibility(View.GONE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its option index. Setting checkedIndex off -1 stops
                // the timeout submission. Every change of choice submits again.
                for (int t = 0; t < radioButtons.size(); t++) {
                    if (radioButtons.get(t).getId() == checkedId) {
                        checkedIndex = t;
                        getAnswerResult(question.getQuestionsAnswerList().get(t).getIdent());

                    }
                }

            }
        });
    }

    private void getAnswerResult(String ident) {
        Map<String, Object> map = new HashMap<>();
        // Returns without sending anything when the fragment is detached, since the user id is
        // read through the activity.
        if (getActivity() == null) return;
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        map.put("questionsId", question.getQuestionsId());
        map.put("ident", ident);
        // The request carries userId, questionsId and the chosen or timeout ident.
        answerPresent.getAnswerResult(ParamUtil.getParam(map));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable s) {

    }

    @Override
    public void onSuccess(QuestionsBean result) {

    }

    @Override
    public void onSuccess1(AnswerResultBean result) {
        // After a timeout no button is marked, and only the event is posted.
        if (checkedIndex != -1) {
            // getIsTrue equal to 1 means the picked answer was right, and only that button gets
            // the yes image.
            if (result.getIsTrue() == 1) {
                radioButtons.get(checkedIndex).setBackgroundResource(R.mipmap.answer_yes);

            } else {
                // The button whose ident matches the result's ident gets the yes image. The picked
                // button's no image is set last, so it wins if both are the same button.
                for (int i = 0; i < question.getQuestionsAnswerList().size(); i++) {
                    if (question.getQuestionsAnswerList().get(i).getIdent().equals(result.getIdent())) {
                        radioButtons.get(i).setBackgroundResource(R.mipmap.answer_yes);
                    }

                }
                radioButtons.get(checkedIndex).setBackgroundResource(R.mipmap.answer_no);
            }

        }
        // Posted for every result, timeouts included, so listeners move on either way.
        EventBus.getDefault().post(new AnswerEvent(postion + 1, result));


    }

    @Override
    public void onSuccess2(GoldBean result) {

    }

    @Override
    public void onSuccess3(BaseBean result) {

    }

    @Override
    public void newDatas(AnswerBean datas) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(NetworkEvent event) {

    }

}
