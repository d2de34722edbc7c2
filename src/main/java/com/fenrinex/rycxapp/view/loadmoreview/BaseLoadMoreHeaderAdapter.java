package com.fenrinex.rycxapp.view.loadmoreview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads more as its end shows: the rows of the given layout, then a footer row while
 * loading is shown; when the footer comes on screen, the listener is asked for the next page.
 */
public abstract class BaseLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final int mLayoutId;
    private List<T> mDatas;
    private boolean showLoading;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseLoadMoreHeaderAdapter(Context mContext, RecyclerView mRecyclerView, List<T> mDatas, int mLayoutId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mLayoutId = mLayoutId;
    }

    public abstract void convert(Context mContext, RecyclerView.ViewHolder holder, List<T> mDatas, int position);

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Whether the footer row shows after the rows. */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        notifyDataSetChanged();
    }

    /** Whether a page is on its way; the footer asks for no other meanwhile. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void updateData(List<T> data) {
        mDatas = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (showLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        TextView footer = new TextView(mContext);
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setText("加载中…");
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(mContext, holder, mDatas, position);
        } else if (!loading && !mDatas.isEmpty() && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
