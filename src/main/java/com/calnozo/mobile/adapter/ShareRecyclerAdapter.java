/*
 * Holds its own list of share targets, which loadData replaces as a whole, and fills each row of
 * the item_share layout with that target's icon and label. Taps go to at most one listener. The
 * position it receives is read when the tap happens rather than saved at bind time, so it still
 * matches the row if items moved in between.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel's targets (icon and label); a tap reports the target's position.
 */
public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list; loadData copies the caller's items into it, so later edits to
     * the caller's list only show after another loadData.
     */
    private final List<ShareLayoutBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ShareRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears and refills the list, then redraws every row; an empty list empties the panel, and a
     * null list makes addAll throw.
     */
    public void loadData(List<ShareLayoutBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShareLayoutBean bean = list.get(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.name.setText(bean.getName());
        // A fresh listener is set on every bind, so a recycled row never keeps the handler of the
        // item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are simply ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_share_iv);
            name = itemView.findViewById(R.id.item_share_tv);
        }
    }
}
