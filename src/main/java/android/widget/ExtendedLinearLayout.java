/*
 * Lays out children as a LinearLayout does, but measures and draws them in orders set by per-child
 * measureOrder and drawOrder values in its LayoutParams, independent of their index. The hierarchy
 * listener installed at construction keeps two lists in step as children are added and removed:
 * the children sorted by measure order, and child indexes sorted by draw order. While onMeasure
 * runs, getVirtualChildAt answers from the measure list, and getChildDrawingOrder answers from the
 * draw list. A listener set by callers is stored and called after the lists are updated.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ExtendedLinearLayout extends LinearLayout {
    /**
     * True only during onMeasure, which switches getVirtualChildAt to the measure-sorted list.
     */
    private boolean measuring;
    private SizeChangedListener mSizeChangedListener;
    /**
     * Children in ascending measure order; children with equal orders stay in the order they were
     * added.
     */
    private ArrayList<View> childrenWithMeasureOrder;
    /**
     * Child indexes in ascending draw order; stored indexes are shifted whenever a child is added
     * or removed so that they keep matching getChildAt.
     */
    private ArrayList<Integer> childrenWithDrawOrder;
    private ViewGroup.OnHierarchyChangeListener relayOnHierarchyChangeListener;
    private final Object lockChildrenWithOrder = new Object();

    /**
     * Carries the two ordering keys; both are 0 unless set, which keeps a child in its index-based
     * place.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        private int drawOrder;
        private int measureOrder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public final int getMeasureOrder() {
            return measureOrder;
        }

        public final int getDrawOrder() {
            return drawOrder;
        }
    }

    public ExtendedLinearLayout(Context context) {
        super(context);
        this.initilize();
    }

    public ExtendedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initilize();
    }

    /**
     * Turns on custom drawing order and installs the internal listener through super, because this
     * class's setOnHierarchyChangeListener only stores a listener to relay to.
     */
    private void initilize() {
        this.setChildrenDrawingOrderEnabled(true);
        this.childrenWithMeasureOrder = new ArrayList<View>();
        this.childrenWithDrawOrder = new ArrayList<Integer>();
        super.setOnHierarchyChangeListener(this.directOnHierarchyChangeListener);
    }

    public ExtendedLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ExtendedLinearLayout.LayoutParams(this.getContext(), attrs);
    }

    @Override
    protected ExtendedLinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params already of this type are kept; others are copied, and margins are kept when
        // present.
        if (p instanceof ExtendedLinearLayout.LayoutParams) {
            return (ExtendedLinearLayout.LayoutParams) p;
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new ExtendedLinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new ExtendedLinearLayout.LayoutParams(p);
        }
    }

    @Override
    protected ExtendedLinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new ExtendedLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private ViewGroup.OnHierarchyChangeListener directOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        public void onChildViewRemoved(View parent, View child) {
            ExtendedLinearLayout.this.handleChildViewRemoved(parent, child);
        }

        public void onChildViewAdded(View parent, View child) {
            ExtendedLinearLayout.this.handleChildViewAdded(parent, child);
        }
    };

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Callers' listeners are not installed directly; they are called after the order lists are
        // updated.
        this.relayOnHierarchyChangeListener = listener;
    }

    /**
     * Relies on indexOfChild still finding the child. That index is removed by value, then each
     * larger stored index drops by one; for example, stored [2,0,1] with index 0 removed becomes
     * [1,0].
     */
    private void handleChildViewRemoved(View parent, View child) {
        synchronized (this.lockChildrenWithOrder) {
            if (parent == ExtendedLinearLayout.this) {
                this.childrenWithMeasureOrder.remove(child);
                int removedIndex = this.indexOfChild(child);
                this.childrenWithDrawOrder.remove(Integer.valueOf(removedIndex));
                for (int i = 0; i < this.childrenWithDrawOrder.size(); i++) {
                    int storedIndex = this.childrenWithDrawOrder.get(i);
                    if (storedIndex > removedIndex) {
                        this.childrenWithDrawOrder.set(i, storedIndex - 1);
                    }
                }
            }
        }
        if (this.relayOnHierarchyChangeListener != null) {
            this.relayOnHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }

    private void handleChildViewAdded(View parent, View child) {
        synchronized (this.lockChildrenWithOrder) {
            if (parent == ExtendedLinearLayout.this) {
                // Insertion step: scan from the end for the last entry whose order is not above
                // the new child's and insert after it, so equal orders keep arrival order.
                int measureOrder = this.getChildMeasureOrder(child);
                int index = this.childrenWithMeasureOrder.size() - 1;
                for (; index >= 0; index--) {
                    if (measureOrder >= this.getChildMeasureOrder(this.childrenWithMeasureOrder.get(index))) {
                        break;
                    }
                }
                this.childrenWithMeasureOrder.add(index + 1, child);

                // The child is already at childIndex, so every stored index at or after it moves
                // up by one before the new index is inserted.
                int childIndex = this.indexOfChild(child);
                for (int i = 0; i < this.childrenWithDrawOrder.size(); i++) {
                    int storedIndex = this.childrenWithDrawOrder.get(i);
                    if (storedIndex >= childIndex) {
                        this.childrenWithDrawOrder.set(i, storedIndex + 1);
                    }
                }
                // The same insertion for draw order; for example, indexes 0 and 1 with orders 0
                // and 5 plus a new child at index 2 with order 3 give [0,2,1].
                int drawOrder = this.getChildDrawOrder(childIndex);
                index = this.childrenWithDrawOrder.size() - 1;
                for (; index >= 0; index--) {
                    if (drawOrder >= this.getChildDrawOrder(this.childrenWithDrawOrder.get(index))) {
                        break;
                    }
                }
                this.childrenWithDrawOrder.add(index + 1, childIndex);
            }
        }
        if (this.relayOnHierarchyChangeListener != null) {
            this.relayOnHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    /**
     * Children without this layout's params count as order 0.
     */
    private int getChildMeasureOrder(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ExtendedLinearLayout.LayoutParams) {
            ExtendedLinearLayout.LayoutParams visorLayoutParams = (ExtendedLinearLayout.LayoutParams) layoutParams;
            return visorLayoutParams.measureOrder;
        }
        return 0;
    }

    private int getChildDrawOrder(int index) {
        View child = this.getChildAt(index);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ExtendedLinearLayout.LayoutParams) {
            ExtendedLinearLayout.LayoutParams visorLayoutParams = (ExtendedLinearLayout.LayoutParams) layoutParams;
            return visorLayoutParams.drawOrder;
        }
        return 0;
    }

    @Override
    View getVirtualChildAt(int index) {
        if (this.measuring) {
            return this.childrenWithMeasureOrder.get(index);
        }
        return this.getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is raised only for the length of LinearLayout's measure pass.
        this.measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuring = false;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return this.childrenWithDrawOrder.get(i);
    }

    public SizeChangedListener getOnSizeChangedListener() {
        return this.mSizeChangedListener;
    }

    public void setOnSizeChangedListener(SizeChangedListener l) {
        this.mSizeChangedListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener is called after LinearLayout has handled the change.
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.mSizeChangedListener != null) {
            this.mSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
