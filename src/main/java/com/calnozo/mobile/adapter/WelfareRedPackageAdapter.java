/*
 * loadData turns each envelope's seconds-left into a fixed elapsedRealtime deadline, so a row
 * bound later shows the time remaining at that moment instead of restarting the full count. Each
 * bind runs one CountDownTimer per holder, stored under the holder's hashCode, and cancels that
 * holder's previous timer first so a recycled row never has two timers writing to it. A finished
 * countdown shows the drawing state and asks the hosting WelfareRedPackageActivity to reload,
 * which leads back to loadData. Timers keep running until cancelAllTimers or loadData stops them.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.module.task.WelfareRedPackageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare red envelopes: amount, title, a countdown to the draw and a join button. The button
 * reports the envelope's id and status; when a countdown ends the screen reloads the list.
 */
public class WelfareRedPackageAdapter extends RecyclerView.Adapter<WelfareRedPackageAdapter.ViewHolder> {

    private final Context context;
    private final List<RedDrawBean.RedEnvelopeListBean> list = new ArrayList<>();
    /** elapsedRealtime at which each row's envelope is drawn, by position. */
    private final List<Long> endTimes = new ArrayList<>();
    /** The running countdown of each shown row, by holder. */
    private final SparseArray<CountDownTimer> timers = new SparseArray<>();
    /**
     * Read only while binding, to choose the label for status-0 envelopes; a new value takes
     * effect through loadData.
     */
    private int drawTimes;
    private OnItemClickListener onItemClickListener;

    public WelfareRedPackageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the envelopes; drawTimes decides whether joining spends a draw or needs a video. */
    public void loadData(List<RedDrawBean.RedEnvelopeListBean> data, int drawTimes) {
        // Old timers are stopped first; otherwise their onFinish could trigger another reload
        // after the list has already been replaced.
        cancelAllTimers();
        this.drawTimes = drawTimes;
        list.clear();
        endTimes.clear();
        long now = SystemClock.elapsedRealtime();
        for (RedDrawBean.RedEnvelopeListBean bean : data) {
            list.add(bean);
            // Time is taken in seconds: with a time of 90, the deadline is now + 90000 ms. All
            // rows share the same now.
            endTimes.add(now + bean.getTime() * 1000);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops and forgets every running timer; rows keep whatever text they last showed.
     */
    public void cancelAllTimers() {
        for (int i = 0; i < timers.size(); i++) {
            timers.valueAt(i).cancel();
        }
        timers.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_red_package, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RedDrawBean.RedEnvelopeListBean bean = list.get(position);
        holder.money.setText(bean.getMoney() + "元");
        holder.title.setText(bean.getTitle());
        // Status 0 gets "立即参与" while draws remain and "看视频参与" when none do; every other status
        // gets "看视频再抽一次".
        if (bean.getStatus() == 0) {
            holder.button.setText(drawTimes > 0 ? "立即参与" : "看视频参与");
        } else {
            holder.button.setText("看视频再抽一次");
        }
        // The bean is captured at bind time, so the tap reports that envelope's id and status.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean.getRedEnvelopeId(), bean.getStatus());
                }
            }
        });
        // Re-enabled on every bind, because a recycled holder may have been disabled by
        // showDrawing for another row.
        holder.button.setEnabled(true);

        CountDownTimer old = timers.get(holder.hashCode());
        if (old != null) {
            old.cancel();
        }
        // Example: with a deadline 90000 ms after loading, a row bound 30 s later gets left =
        // 60000 and counts down from 00:01:00.
        long left = endTimes.get(position) - SystemClock.elapsedRealtime();
        // Once the deadline has passed, no new timer is made; the row just shows the drawing
        // state.
        if (left <= 0) {
            showDrawing(holder);
            return;
        }
        holder.time.setText(format(left));
        CountDownTimer timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.time.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timers.remove(holder.hashCode());
                showDrawing(holder);
                // The reload only happens when the adapter's context is that activity; under any
                // other context the row stays on the drawing state.
                if (context instanceof WelfareRedPackageActivity) {
                    ((WelfareRedPackageActivity) context).getRedDraw();
                }
            }
        };
        timers.put(holder.hashCode(), timer);
        timer.start();
    }

    private static void showDrawing(ViewHolder holder) {
        holder.time.setText("开奖中");
        holder.button.setEnabled(false);
    }

    /** "距开奖 hh:mm:ss". */
    private static String format(long millis) {
        // Rounds up to whole seconds, so 1 ms left shows 00:00:01. For 3661500 ms, s = 3662, which
        // gives 01:01:02. Hours do not wrap past 24.
        long s = (millis + 999) / 1000;
        return String.format("距开奖 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Reports the tapped envelope's redEnvelopeId and status. */
    public interface OnItemClickListener {
        void onItemClick(int redEnvelopeId, int status);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView money;
        TextView title;
        TextView time;
        TextView button;

        ViewHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.item_red_package_money);
            title = itemView.findViewById(R.id.item_red_package_title);
            time = itemView.findViewById(R.id.item_red_package_time);
            button = itemView.findViewById(R.id.item_red_package_btn);
        }
    }
}
