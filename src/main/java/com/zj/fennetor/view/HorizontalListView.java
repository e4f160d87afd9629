/*
 * Builds one child view per adapter item each time the data changes, without reusing views, and
 * places them side by side starting at -scrollOffset. onMeasure sums the children's natural widths
 * into contentWidth, which both the drag handler and onLayout use to keep scrollOffset between 0
 * and the overflow width. Touches go to a GestureDetector before normal dispatch: drags change
 * scrollOffset and request layout, while taps are matched to a child by its bounds and reported as
 * item clicks.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right: every item of the adapter is shown in a row, the row can be
 * dragged sideways when wider than the view, and a tap on an item goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; kept within 0 to max(0, contentWidth - width).
     */
    private int scrollOffset;
    /**
     * Sum of the measured child widths from the last onMeasure.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;

    /**
     * Any change or invalidation of the adapter's data rebuilds all the children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector, and this view, receive the rest of
                // the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals items further right. Example: contentWidth 900, width 600, offset 280
                // and distanceX 50 give min(330, 300) = 300.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, Math.max(0, contentWidth - getWidth())));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The child index equals the adapter position because rebuild adds one child per
                // item, in order. Touch coordinates and child bounds are both in this view's
                // space, and the bounds already include the scroll shift.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this view after it is
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the leftmost item.
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuild() {
        // Children are dropped and recreated from scratch, and getView receives no convertView.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without layout params take their own width and the full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get at most this view's height, unbounded only when the parent gives no limit,
        // and any width they want.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int maxHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the parent's width when it is exact and otherwise takes
        // min(contentWidth, limit), so the view can be narrower than its content, which is when
        // dragging applies.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-clamped here because a rebuild or a size change may have shrunk the overflow since
        // the last drag.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, contentWidth - (right - left))));
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, including ones the children consume; the view
        // reports the event handled if either side did.
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
