/*
 * A FrameLayout whose height is forced to equal its measured width, so it always lays out as a
 * square sized by the width its parent allows.
 */
package com.pridano.Image.selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children were already measured against the original height spec in super.onMeasure; only
        // this layout's own height is replaced by its width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
