/*
 * Base adapter over a list. Subclasses create rows in getItemViewHolder and fill them by
 * overriding the empty onBindViewHolder. A subclass that wants clicks calls setItemOnClickEvent on
 * a holder, which sends taps to the listener set with setOnItemClickListener.
 */
package com.pridano.mvp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：子类用 getItemViewHolder 建行，setItemOnClickEvent 把行点击交给
 * OnItemClickListener。
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(List<T> list) {
        mList = list;
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built the same way.
        return getItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public View getView(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * 点击行时以该行当前的位置回调
     */
    public void setItemOnClickEvent(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it stays right after moves; it can be
                // NO_POSITION (-1) while the row is being removed.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<T> list) {
        mList = list;
        // The list is stored as passed, so later changes to it show only after another notify.
        notifyDataSetChanged();
    }
}
