/*
 * Shows app entries with an icon, a name, a cache size formatted by FileUtils.byteToMB, and a
 * checked or unchecked mark. The adapter never changes the check state itself. A tap hands the
 * row's position and the list being shown to the listener, which must change the entity and notify
 * the adapter before the row redraws. Its ViewHolder is reused by AcclerateListAdapter and
 * FileListAdapter, which inflate the same item_clean_app layout.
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
import com.calnozo.mobile.util.FileUtils;
import com.calnozo.mvplibrary.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps with cache on the phone-cleaning screen: icon, name, cache size and a check mark. A tap is
 * reported to the listener, which toggles the entry.
 */
public class PhoneCleanAdapter extends RecyclerView.Adapter<PhoneCleanAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * pos is the holder's adapter position at tap time. list is the adapter's own list, so
         * changes to its entries show after a notify.
         */
        void onItemClickListener(int pos, List<AppInfoEntity> list);
    }

    private final Context context;
    /**
     * After notifyAdapter(list, false) this is the caller's own list. A later call with isAdd true
     * then appends to that caller's list.
     */
    private List<AppInfoEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PhoneCleanAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the given list itself (not a copy), so the host's later changes show after
     * notifyDataSetChanged. isAdd appends it to the current rows instead.
     */
    public void notifyAdapter(List<AppInfoEntity> list, boolean isAdd) {
        if (isAdd) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfoEntity entity = list.get(position);
        holder.icon.setImageDrawable(entity.getAppIcon());
        holder.name.setText(entity.getAppName());
        holder.size.setText(FileUtils.byteToMB(entity.getCacheSize()));
        holder.check.setImageResource(entity.isChecked() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        // A new listener is set on every bind. The position is read from the holder when tapped
        // rather than captured, so it follows rows that have moved. It can be -1 (NO_POSITION) if
        // the row was just removed, and the listener receives that value as it is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(holder.getAdapterPosition(), list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-visible so that the other adapters using item_clean_app can bind the same four
     * views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            size = itemView.findViewById(R.id.item_size);
            check = itemView.findViewById(R.id.item_check);
        }
    }
}
