/*
 * An image view that always reports a height equal to its measured width, so it draws as a square
 * whose size follows the width it is given.
 */
package com.pridano.Image.selector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

class SquaredImageView extends AppCompatImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is used only in the normal measure pass; the final height is overwritten
        // with the width.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }
}
