/*
 * Gives every grid cell a gap on its right and bottom as thick as the divider, and paints the
 * theme divider into that gap. The divider is read once from the context's listDivider attribute.
 * getItemOffsets reserves the space and onDraw fills it, both using the same thickness rule, so
 * they stay aligned.
 */
package com.zj.fennetor.modules.material_manager.itemDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under and to the right of every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        // Intrinsic height is -1 for drawables without a size, such as a plain color, so the
        // thickness is kept at one pixel or more.
        int size = Math.max(1, mDivider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip runs size pixels past the right edge, so it also fills the corner
            // square where it meets the right strip.
            mDivider.setBounds(left, bottom, right + size, bottom + size);
            mDivider.draw(c);
            mDivider.setBounds(right, top, right + size, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no theme divider no space is reserved, matching onDraw's early return.
        int size = mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
        outRect.set(0, 0, size, size);
    }
}
