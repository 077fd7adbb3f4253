/*
 * The constructor finds each view in source by its id and assigns it to the fragment's fields.
 * Every clickable view is kept in a field of its own so that unbind can remove its listener. All
 * fourteen click targets call the single target.OnClick, which must tell them apart by view id.
 * The Utils lookups throw IllegalStateException when an id is missing or the view has the wrong
 * type, so the layout must contain every id listed here. unbind may run only once.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

/**
 * Connects ServiceFragment's fields, its two seven-day lists and its OnClick handler to the views
 * of fragment_service; unbind reverses this.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private ServiceFragment target;

    /**
     * These fourteen fields hold the views that got click listeners, kept only so that unbind can
     * detach the listeners and drop the references.
     */
    private View serviceOpenRedEnvelopeLayoutView;
    private View serviceRedEnvelopeFarmLayoutView;
    private View serviceMovementGoldLayoutView;
    private View serviceLuckyDrawLayoutView;
    private View serviceAnswerLayoutView;
    private View answerOneLayoutView;
    private View gold1View;
    private View goldDay2View;
    private View goldDay3View;
    private View goldDay4View;
    private View goldDay5View;
    private View goldDay6View;
    private View goldDay7View;
    private View carveGoldIvView;

    /**
     * source is the root of the fragment's inflated layout, and every lookup below searches within
     * it.
     */
    public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the field named in its message, if the id is absent or
        // the view is not of the requested type, so binding never leaves these fields null.
        target.task_my_3000_tv = Utils.findRequiredViewAsType(source, R.id.task_my_3000_tv, "field 'task_my_3000_tv'", TextView.class);
        target.task_my_3 = Utils.findRequiredViewAsType(source, R.id.task_my_3, "field 'task_my_3'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
        target.mSingDay = Utils.findRequiredViewAsType(source, R.id.sing_day_number, "field 'mSingDay'", TextView.class);
        target.task_progress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'task_progress'", TextView.class);
        // This layout is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.service_open_red_envelope_layout, "field 'openRedEnvelopeLayout' and method 'OnClick'");
        target.openRedEnvelopeLayout = Utils.castView(view, R.id.service_open_red_envelope_layout, "field 'openRedEnvelopeLayout'", LinearLayout.class);
        serviceOpenRedEnvelopeLayoutView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.daily_recycler = Utils.findRequiredViewAsType(source, R.id.daily_recycler, "field 'daily_recycler'", RecyclerView.class);
        target.mWelfareRecycler = Utils.findRequiredViewAsType(source, R.id.welfare_recycler, "field 'mWelfareRecycler'", RecyclerView.class);
        target.tomorrow = Utils.findRequiredViewAsType(source, R.id.sing_tomorrow_number, "field 'tomorrow'", TextView.class);
        // The farm entry is only a click target; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.service_red_envelope_farm_layout, "method 'OnClick'");
        serviceRedEnvelopeFarmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_movement_gold_layout, "method 'OnClick'");
        serviceMovementGoldLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_lucky_draw_layout, "method 'OnClick'");
        serviceLuckyDrawLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_answer_layout, "method 'OnClick'");
        serviceAnswerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_one_layout, "method 'OnClick'");
        answerOneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The seven gold views are click targets here and also members of textViews below, so each
        // is looked up twice: once as a View for its listener and once as a TextView for the list.
        view = Utils.findRequiredView(source, R.id.gold_1, "method 'OnClick'");
        gold1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day2, "method 'OnClick'");
        goldDay2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day3, "method 'OnClick'");
        goldDay3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day4, "method 'OnClick'");
        goldDay4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day5, "method 'OnClick'");
        goldDay5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day6, "method 'OnClick'");
        goldDay6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_day7, "method 'OnClick'");
        goldDay7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // This is the last listener set; every clickable view shares the same OnClick entry point.
        view = Utils.findRequiredView(source, R.id.carve_gold_iv, "method 'OnClick'");
        carveGoldIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // List order follows the ids, day 1 first: index i is day i of dayList.
        target.textDay = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv1, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv2, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv3, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv4, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv5, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv6, "field 'textDay'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day_tv7, "field 'textDay'", TextView.class));
        // Same order as textDay: index 0 is day 1 and index 6 is day 7. Because required lookups
        // throw rather than return null, the filter keeps all seven entries.
        target.textViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.gold_1, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day2, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day3, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day4, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day5, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day6, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.gold_day7, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        // Copying the field and then nulling it makes any later unbind throw "Bindings already
        // cleared."
        ServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding views after they are torn down;
        // code in the fragment that runs after this point sees null.
        target.task_my_3000_tv = null;
        target.task_my_3 = null;
        target.recyclerView = null;
        target.more_layout = null;
        target.mSingDay = null;
        target.task_progress = null;
        target.openRedEnvelopeLayout = null;
        target.daily_recycler = null;
        target.mWelfareRecycler = null;
        target.tomorrow = null;
        target.textDay = null;
        target.textViews = null;

        // Removing each listener breaks the reference from the view back to the fragment through
        // the listener, and each field is nulled right after it is used.
        serviceOpenRedEnvelopeLayoutView.setOnClickListener(null);
        serviceOpenRedEnvelopeLayoutView = null;
        serviceRedEnvelopeFarmLayoutView.setOnClickListener(null);
        serviceRedEnvelopeFarmLayoutView = null;
        serviceMovementGoldLayoutView.setOnClickListener(null);
        serviceMovementGoldLayoutView = null;
        serviceLuckyDrawLayoutView.setOnClickListener(null);
        serviceLuckyDrawLayoutView = null;
        serviceAnswerLayoutView.setOnClickListener(null);
        serviceAnswerLayoutView = null;
        answerOneLayoutView.setOnClickListener(null);
        answerOneLayoutView = null;
        // The seven gold listeners are cleared here, while the same views held in textViews were
        // released when the list field was set to null above.
        gold1View.setOnClickListener(null);
        gold1View = null;
        goldDay2View.setOnClickListener(null);
        goldDay2View = null;
        goldDay3View.setOnClickListener(null);
        goldDay3View = null;
        goldDay4View.setOnClickListener(null);
        goldDay4View = null;
        goldDay5View.setOnClickListener(null);
        goldDay5View = null;
        goldDay6View.setOnClickListener(null);
        goldDay6View = null;
        goldDay7View.setOnClickListener(null);
        goldDay7View = null;
        // carve_gold_iv is released last, which completes the fourteen listeners set in the
        // constructor.
        carveGoldIvView.setOnClickListener(null);
        carveGoldIvView = null;
    }
}
