package com.pridano.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * “我的”页面的一行，文字取自布局的 android:text，点击交给自己的 OnClickListener。
 */
public class MineItemView extends AppCompatTextView {

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener::onClick);
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
