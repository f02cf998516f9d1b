/*
 * Stand-in for BGA's recycler adapter (not to be had): a list of models shown with one item layout,
 * with header and footer views before and after the data. Subclasses fill each item view.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;

    protected final RecyclerView mRecyclerView;
    private final int mItemLayoutId;
    private final List<M> mData = new ArrayList<>();
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private BGAOnRVItemClickListener mOnRVItemClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mItemLayoutId = itemLayoutId;
    }

    /** Shows model, at data position, in itemView. */
    protected abstract void fillData(View itemView, int position, M model);

    /**
     * Returns this adapter, which counts headers and footers itself, unlike BGA, whose method
     * returns a separate wrapping adapter.
     */
    public RecyclerView.Adapter getHeaderAndFooterAdapter() {
        return this;
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public List<M> getData() {
        return mData;
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    public void setData(List<M> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addMoreData(List<M> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER_TYPE + position;
        }
        int footer = position - mHeaders.size() - mData.size();
        return footer >= 0 ? FOOTER_TYPE + footer : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE) {
            return new RecyclerView.ViewHolder(mFooters.get(viewType - FOOTER_TYPE));
        }
        if (viewType >= HEADER_TYPE) {
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - HEADER_TYPE));
        }
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRVItemClickListener != null) {
                    mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, holder.getAdapterPosition() - mHeaders.size());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            int dataPosition = position - mHeaders.size();
            fillData(holder.itemView, dataPosition, mData.get(dataPosition));
        }
    }
}
