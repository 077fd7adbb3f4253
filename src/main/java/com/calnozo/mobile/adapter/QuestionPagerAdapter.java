package com.calnozo.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.fragment.AnswerFragment;

import java.util.List;

/**
 * One AnswerFragment page per question of the round. The pages are told through
 * setUserVisibleHint which one shows, since AnswerFragment runs its countdown from that call.
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {
    private final List<QuestionsBean.QuestionsListBean> list;

    public QuestionPagerAdapter(FragmentManager fm, List<QuestionsBean.QuestionsListBean> list) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return new AnswerFragment(list.get(position), position, list.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
