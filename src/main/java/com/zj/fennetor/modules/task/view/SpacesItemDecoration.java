/*
 * Gives every RecyclerView item the same pixel insets on all four sides, fixed at construction;
 * getItemOffsets applies them to each item alike, the first and last included.
 */
package com.zj.fennetor.modules.task.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每一项四周留出间距（像素）：上、左、右、下。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int left;
    private int right;
    private int bottom;

    public SpacesItemDecoration(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours add up: bottom 8 on one row and top 8 on the next leave 16 px between them.
        outRect.set(left, top, right, bottom);
    }
}
