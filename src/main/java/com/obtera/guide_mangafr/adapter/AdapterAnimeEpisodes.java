/*
 * A RecyclerView adapter for one anime's episode rows with an endless-scroll footer. items holds
 * Episodes and, while a page loads, a null entry that getItemViewType shows as the item_loading
 * row. A scroll listener installed by the constructor calls onLoadMoreListener once the last
 * position is visible and no load is pending. setLoading appends the footer. insertData and
 * setLoaded remove it and clear the loading flag, which blocks further requests until then.
 */
package com.obtera.guide_mangafr.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtera.guide_mangafr.R;
import com.obtera.guide_mangafr.data.Constant;
import com.obtera.guide_mangafr.model.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode cells of one anime. A null item stands for the loading row at the end of the list.
 */
public class AdapterAnimeEpisodes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Anything getItemViewType returns other than VIEW_ITEM inflates the loading row.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;

    /**
     * The constructor stores the caller's list itself, so setLoading, insertData and setLoaded
     * change that list too, and it must accept add and remove.
     */
    private List<Episode> items = new ArrayList<>();
    /**
     * Set by the scroll listener just before onLoadMore and cleared only by setLoaded, which
     * insertData also calls.
     */
    private boolean loading;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Episode obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * view must use a LinearLayoutManager, because the scroll listener casts its layout manager on
     * every scroll.
     */
    public AdapterAnimeEpisodes(Context context, RecyclerView view, List<Episode> items) {
        this.items = items;
        lastItemViewDetector(view);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) {
            return new OriginalViewHolder(inflater.inflate(R.layout.row_episode, parent, false));
        }
        // The loading row needs no view lookups, so a bare anonymous holder is enough, and
        // onBindViewHolder leaves it as inflated.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only episode rows are bound; the footer has nothing to fill.
        if (holder instanceof OriginalViewHolder) {
            final Episode e = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.name.setText(e.name);
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, e, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading footer.
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * The footer and flag are cleared before positionStart is measured, so new episodes are
     * announced where the footer was. For example, 24 episodes plus footer become 24 after
     * setLoaded; a page of 6 is then added and notifyItemRangeInserted(24, 6) is called.
     */
    public void insertData(List<Episode> items) {
        setLoaded();
        int positionStart = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    /**
     * Removes null footer entries and notifies each removed position so the loading row
     * disappears. With no footer present, only the flag changes.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Does not set the loading flag; only the scroll listener sets it.
     */
    public void setLoading() {
        items.add(null);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Asks for more once the last item shows, with current_page = episodes loaded / page size.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // On an empty list, findLastVisibleItemPosition gives RecyclerView.NO_POSITION
                // (-1), which equals getItemCount() - 1, so a scroll event then also asks for a
                // page.
                if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                    // Loading is set first: the listener may end it at once with setLoaded.
                    loading = true;
                    // Integer division gives the number of full pages already held. With a page
                    // size of 24, holding 24 items gives 1, and holding 30 gives 1 as well.
                    onLoadMoreListener.onLoadMore(getItemCount() / Constant.EPISODE_PER_REQUEST);
                }
            }
        });
    }

}
