/*
 * Shows the quiz questions as pages in a full-screen window with a transparent background, laid
 * over the activity. onCreate inflates the pager and attaches a host fragment to the activity, so
 * the adapter can use that fragment's child manager. It then makes the window match its parent on
 * both axes. dismiss reloads a packaged image into the activity's imageView.
 */
package com.calnozo.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.QuestionPagerAdapter;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.module.task.InterestingAnswerActivity;
import com.calnozo.mobile.view.ViewPagerSlide;

import java.util.List;

/**
 * Full-screen dialog that pages through the quiz questions. Each page is a fragment held by the
 * child fragment manager of a fragment whose view is this dialog's pager.
 */
public class DialogInterestingAnswer extends Dialog {
    Context context;
    InterestingAnswerActivity interestingAnswerActivity;
    List<QuestionsBean.QuestionsListBean> listBeans;
    QuestionPagerAdapter adapter;

    public DialogInterestingAnswer(InterestingAnswerActivity interestingAnswerActivity, List<QuestionsBean.QuestionsListBean> listBeans) {
        // The style gives the base theme; onCreate then overrides the window's size and
        // background.
        super(interestingAnswerActivity, R.style.HelpDialog1);
        this.interestingAnswerActivity = interestingAnswerActivity;
        this.listBeans = listBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Looks up the platform title divider by name; if it is not found, the null check skips
        // it.
        View titleDivider = findViewById(context.getResources()
                .getIdentifier("android:id/titleDivider", null, null)
        );
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.dialog_interesting_answer_layout);
        ViewPagerSlide slide = findViewById(R.id.view_pager);
        slide.setCurrentItem(0);
        // The activity's own manager seeks the pager in the activity layout, not in this window.
        PagerHost host = new PagerHost();
        host.pager = slide;
        // commitNow attaches the host synchronously; getChildFragmentManager on the next line
        // needs the fragment to be attached already.
        interestingAnswerActivity.getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        adapter = new QuestionPagerAdapter(host.getChildFragmentManager(), listBeans);
        slide.setAdapter(adapter);
        // A limit equal to the question count keeps every page alive, so each page keeps its state
        // when the user pages back and forth.
        slide.setOffscreenPageLimit(listBeans.size());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT on both axes, together with the transparent background below, lets the
        // layout cover the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The pages' host: its view is this dialog's pager. Public and static, as a fragment must be. */
    public static class PagerHost extends Fragment {
        /**
         * Must be set before the host is added, because onCreateView returns it instead of
         * inflating a view.
         */
        View pager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return pager;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // An android.resource URI to the same mipmap that serves as the placeholder, so that image
        // shows either way.
        String uri = "android.resource://" + getContext().getPackageName() + "/mipmap/interesting_answer_bg";
        // Uses the context captured in onCreate and loads into the activity's imageView field.
        Glide.with(context)
                .load(uri)
                .placeholder(R.mipmap.interesting_answer_bg)
                .centerCrop()
                .into(interestingAnswerActivity.imageView);
    }
}
