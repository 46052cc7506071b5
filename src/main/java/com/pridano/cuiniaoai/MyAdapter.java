/*
 * RecyclerView adapter for the function control strip. Each ItemContorlContent becomes an
 * item_control row whose label, text colour, background and icon show whether the item is checked.
 * getItemViewHolder creates the holders and attaches the base adapter's click handling.
 * onBindViewHolder fills each row after the base class has done its own binding.
 */
package com.pridano.cuiniaoai;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatero.cuiniaoai.R;
import com.pridano.mvp.base.BaseRecyclerViewAdapter;

import java.util.List;

public class MyAdapter extends BaseRecyclerViewAdapter<ItemContorlContent> {

    private static final String TAG = "MyAdapter";

    public MyAdapter(List<ItemContorlContent> mList,Context mContext) {
        super(mList);
        // Kept so onBindViewHolder can load the background drawables.
        this.mContext=mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        MyHolder myHolder = new MyHolder(getView(parent, R.layout.item_control));
        setItemOnClickEvent(myHolder);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemContorlContent content = mList.get(position);

        MyHolder myholder = (MyHolder) holder;
        // The label is the text before the first "识别". For example, "文字识别" splits to ["文字"] and
        // shows "文字". A name without that marker is shown whole.
        String[] split = content.getName().split("识别");

        myholder.contorlName.setText(split[0]);

        // Checked rows get white text, the filled background and getIconId; unchecked rows get
        // black text, the _un background and getIconId_un.
        if (content.isCheck()) {
            myholder.contorlName.setTextColor(Color.WHITE);
            myholder.itemControlRoot.setBackground(mContext.createConfigurationContext(new Configuration()).getResources().getDrawable(R.drawable.contorl_item_radius5_bg));
            myholder.contorlIvIcon.setBackgroundResource(content.getIconId());
        } else {
            myholder.contorlName.setTextColor(Color.BLACK);
            myholder.itemControlRoot.setBackground(mContext.createConfigurationContext(new Configuration()).getResources().getDrawable(R.drawable.contorl_item_radius5_bg_un));
            myholder.contorlIvIcon.setBackgroundResource(content.getIconId_un());
        }
    }

    /**
     * ButterKnife.bind fills the fields in the constructor through MyAdapter$MyHolder_ViewBinding,
     * which assigns them directly. That is why the fields cannot be private.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contorl_item_name)
        TextView contorlName;
        @BindView(R.id.contorl_item_iv_icon)
        ImageView contorlIvIcon;
        @BindView(R.id.item_control_root)
        ConstraintLayout itemControlRoot;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
