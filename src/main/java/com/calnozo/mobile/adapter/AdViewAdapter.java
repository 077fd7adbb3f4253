/*
 * Holds ad views handed over in batches and shows each inside its own full-width FrameLayout row.
 * Callers add views as ads load and remove one when it is closed. Binding moves the view out of
 * whatever parent it had into the row being bound.
 */
package com.calnozo.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ad views, one per row, as the feed ad wrappers (FeedRecycler, NativeRecycler) fill it.
 */
public class AdViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows follow insertion order.
     */
    private final List<View> views = new ArrayList<>();

    public void add(List<? extends View> ads) {
        views.addAll(ads);
        notifyDataSetChanged();
    }

    /** Takes a closed ad out of the list. */
    public void remove(View ad) {
        // View keeps Object's equals, so this matches only the exact ad instance; an unknown view
        // is ignored.
        int index = views.indexOf(ad);
        if (index >= 0) {
            views.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        View adView = views.get(position);
        // A View can have only one parent, so another row or container that still holds this ad
        // must release it first; otherwise addView throws IllegalStateException.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        frame.removeAllViews();
        frame.addView(adView);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }
}
