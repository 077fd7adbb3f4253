/*
 * Draws one row per drink slot handed to loadData, showing the slot's time and a cup image chosen
 * from its status. Taps go to an optional listener with the row's current adapter position. The
 * caller must turn that position back into a slot through its own copy of the list.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.CardDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's eight cups: a cup per drink slot (grey = not yet, green = can claim, blue = claimed)
 * with its time. A tap reports the slot's position.
 */
public class WaterClockAdapter extends RecyclerView.Adapter<WaterClockAdapter.Holder> {
    private final Context context;
    /**
     * Owned copy of the slots; it changes only through loadData, which swaps the whole contents
     * and redraws every row.
     */
    private final List<CardDetailBean.DrinkListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public WaterClockAdapter(Context context) {
        this.context = context;
    }

    public void loadData(List<CardDetailBean.DrinkListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_water_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        CardDetailBean.DrinkListBean bean = list.get(position);
        holder.time.setText(bean.getTime());
        // Only 2 and 1 have their own images; any other value, such as 0 or an unknown 5, falls to
        // card_cup_empty.
        if (bean.getStatus() == 2) {
            holder.cup.setImageResource(R.mipmap.card_cup_full);
        } else if (bean.getStatus() == 1) {
            holder.cup.setImageResource(R.mipmap.card_cup_open);
        } else {
            holder.cup.setImageResource(R.mipmap.card_cup_empty);
        }
        // Set again on every bind so a recycled row cannot report the previous slot's handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so it follows later changes to
                    // the list; with no listener the tap is dropped.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The cup and time views are looked up once when the holder is created, and every later bind
     * reuses them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView cup;
        TextView time;

        Holder(View view) {
            super(view);
            cup = view.findViewById(R.id.item_water_cup);
            time = view.findViewById(R.id.item_water_time);
        }
    }
}
