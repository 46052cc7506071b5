/*
 * RecyclerView adapter for FunctionItemInfo rows; each row shows the function's name and buttons
 * chosen by its used flag. It keeps its own copy of the rows, replaced through resetData. Button
 * taps go to one OnMoveListener as an operation code plus the row position, and the listener makes
 * every data change.
 */
package com.pridano.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.cuiniaoai.R;
import com.pridano.Image.selector.bean.FunctionItemInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list, filled by resetData: callers' lists are copied into it and not held.
     */
    private List<FunctionItemInfo> mDataList = new ArrayList<>();
    private OnMoveListener mOnMoveListener;

    public FunctionAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_function, viewGroup, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        // Captured by the click lambdas; because resetData rebinds every row through
        // notifyDataSetChanged, the captured index matches the current data.
        final int currentPosition = position;

        FunctionItemInfo functionItemInfo = mDataList.get(currentPosition);
        holder.mItemName.setText(functionItemInfo.getFunctionName());
        boolean useState = functionItemInfo.getIsUsed();
        // Unused rows get only an add button. Used rows get delete, plus up except on the first
        // row and down except on the last. Example: with 3 used rows, row 0 shows down only, row 2
        // shows up only, and row 1 shows both.
        if (!useState) {
            holder.mItemAdd.setVisibility(View.VISIBLE);
        } else {
            holder.mItemDelete.setVisibility(View.VISIBLE);
            holder.mItemUp.setVisibility(currentPosition == 0 ? View.GONE : View.VISIBLE);
            holder.mItemDown.setVisibility(getItemCount() - 1 == currentPosition ? View.GONE : View.VISIBLE);
        }
        // Codes passed to the listener: 0 add, 1 delete, 2 up, 3 down; taps do nothing while no
        // listener is set.
        holder.mItemAdd.setOnClickListener(v -> {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMoveClick(0, currentPosition);
            }
        });

        holder.mItemDelete.setOnClickListener(v -> {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMoveClick(1, currentPosition);
            }
        });

        holder.mItemUp.setOnClickListener(v -> {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMoveClick(2, currentPosition);
            }
        });
        holder.mItemDown.setOnClickListener(v -> {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMoveClick(3, currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list empties the adapter.
     */
    public void resetData(List<FunctionItemInfo> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // Refreshes the whole list, which also rebinds the positions captured by the button
        // listeners.
        notifyDataSetChanged();
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        mOnMoveListener = onMoveListener;
    }

    /**
     * operate is one of the codes 0 to 3 sent from onBindViewHolder, and position is the row's
     * adapter position at bind time.
     */
    public interface OnMoveListener {
        void onMoveClick(int operate, int position);
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        TextView mItemName;
        ImageView mItemDown;
        ImageView mItemDelete;
        ImageView mItemAdd;
        ImageView mItemUp;

        /**
         * Looks up the five views once per holder, so binding does not search the view tree.
         */
        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemName = itemView.findViewById(R.id.fun_text_name);
            mItemDown = itemView.findViewById(R.id.fun_image_down);
            mItemDelete = itemView.findViewById(R.id.fun_image_delete);
            mItemAdd = itemView.findViewById(R.id.fun_image_add);
            mItemUp = itemView.findViewById(R.id.fun_image_up);
        }
    }

    public void dealFunctionIcon(FunctionItemInfo functionItemInfo, FunctionViewHolder functionViewHolder) {

    }
}
