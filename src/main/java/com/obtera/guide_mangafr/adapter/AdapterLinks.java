/*
 * Shows links by provider name in a RecyclerView and passes row taps on to a listener set from
 * outside. Each row inflates row_link. Binding sets the provider text and attaches a click handler
 * to the row's parent layout, which forwards the bound Link and its position. The list can be
 * replaced or cleared at runtime, and each change redraws every row.
 */
package com.obtera.guide_mangafr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtera.guide_mangafr.R;
import com.obtera.guide_mangafr.model.Link;

import java.util.ArrayList;
import java.util.List;

public class AdapterLinks extends RecyclerView.Adapter<AdapterLinks.ViewHolder> {

    /**
     * Starts empty, but the constructor replaces it with the caller's list. Whatever is assigned
     * must not be null, because getItemCount calls size() on it.
     */
    private List<Link> items = new ArrayList<>();
    private Context ctx;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Link obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView provider;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            provider = (TextView) v.findViewById(R.id.provider);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
        }
    }

    public AdapterLinks(Context context, List<Link> items) {
        // Stores the caller's list reference rather than a copy.
        this.items = items;
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured at bind time and passed unchanged to the listener when the row is
        // tapped.
        final Link l = items.get(position);
        holder.provider.setText(l.provider);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, l, position);
                }
            }
        });
    }

    public void setListData(List<Link> items) {
        this.items = items;
        // notifyDataSetChanged redraws every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
