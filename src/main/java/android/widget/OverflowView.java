/*
 * Lays this FrameLayout over an anchor view that is looked up by id in the hosting Activity. It
 * copies the anchor's left, right and height, and shifts its top by gaps from
 * WidgetUtil.calculateGap, optionally measured through a boundary view. On the first layout that
 * finds the anchor, it subscribes to the scrolling events of each anchor ancestor that implements
 * IScrollListener. It also subscribes to the layout requests of one shared ancestor that
 * implements ILayoutListener. Each event calls requestLayout so the position is recomputed, and
 * the subscriptions live in listenersHost until detach.
 */
package android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.R;
import cyrarex.android.utilities.WidgetUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.widget.ILayoutListener;
import cyrarex.android.widget.IScrollListener;
import cyrarex.android.widget.ScrollingEventArgs;

public class OverflowView extends FrameLayout {

    /**
     * Ids are read from attributes; the lookup in getBoundaryView and getAnchorView runs only when
     * the id is above 0.
     */
    private int boundaryViewId;
    private int anchorViewId;

    private View boundaryView;
    private View anchorView;

    /**
     * Set around the nested layout() call in onLayout, so an onLayout that layout() re-enters
     * takes the plain FrameLayout path instead of recomputing the position again.
     */
    private boolean isInRelayout = false;

    private EventListenerBase<View, ScrollingEventArgs> scrollingListener = new EventListenerBase<View,ScrollingEventArgs>(){
        @Override
        public void onEvent(View sender, ScrollingEventArgs args) {
            requestLayout();//todo：仅调整位置不需要执行measure
        }
    };
    private EventListenerBase<View, EventArgs> layoutRequestedListener = new EventListenerBase<View,EventArgs>(){
        @Override
        public void onEvent(View sender, EventArgs args) {
            requestLayout();//todo：仅调整位置不需要执行measure
        }
    };
    private IAutoDisposeHost listenersHost = null;

    public OverflowView(Context context) {
        super(context);
    }

    public OverflowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public OverflowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    protected void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Widget_OverflowView, defStyleAttr, defStyleAttr);
        try {
            this.boundaryViewId = ta.getResourceId(R.styleable.Widget_OverflowView_boundaryView, 0);
            this.anchorViewId = ta.getResourceId(R.styleable.Widget_OverflowView_anchorView, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the cached anchor and its subscriptions makes the next layout after reattaching
        // look the anchor up again and subscribe afresh.
        disposeListeners();
        anchorView = null;
        super.onDetachedFromWindow();
    }

    private void disposeListeners(){
        if(listenersHost!=null){
            listenersHost.disposeHost(false);
            listenersHost =null;
        }
    }

    private View getAnchorView(){
        // The lookup runs only while no anchor is cached. getContext() must be an Activity, or the
        // cast throws ClassCastException.
        if(anchorView==null && anchorViewId >0){
            anchorView = ((Activity)getContext()).findViewById(anchorViewId);
            // Earlier subscriptions are disposed before new ones are made, so old and new
            // listeners are not kept side by side.
            disposeListeners();
            if(anchorView !=null){
                listenersHost = new IAutoDisposeHost.SimpleImplementation();
                List<ViewParent> anchorParents = new ArrayList<>();
                ViewParent p = anchorView.getParent();
                // Walks each View ancestor of the anchor up to the root, recording them so the
                // second walk can test for shared ancestry.
                while(p instanceof View){
                    anchorParents.add(p);
                    if(p instanceof IScrollListener){
                        ((IScrollListener)p).forScrolling().add(listenersHost, scrollingListener);
                    }
                    p = p.getParent();
                }
                // outermost own ancestor that is also an ancestor of the anchor
                ILayoutListener selfLayoutListener = null;
                p = getParent();
                // The loop overwrites selfLayoutListener on each match, so the last match wins.
                // For example, if both the parent and the grandparent qualify, the grandparent is
                // used.
                while(p instanceof View){
                    if((p instanceof ILayoutListener) && anchorParents.contains(p)){
                        selfLayoutListener = (ILayoutListener)p;
                    }
                    p = p.getParent();
                }
                if(selfLayoutListener!=null){
                    selfLayoutListener.forLayoutRequested().add(listenersHost, layoutRequestedListener);
                }
            }
        }
        return anchorView;
    }

    private View getBoundaryView(){
        if(boundaryView ==null && boundaryViewId >0){
            boundaryView = ((Activity)getContext()).findViewById(boundaryViewId);
        }
        return boundaryView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View anchorView = getAnchorView();
        if(isInRelayout || anchorView == null){
            super.onLayout(changed, l, t, r, b);
        }else{
            View boundaryView = getBoundaryView();
            int baseline = 0;
            // Without a boundary, the baseline is the anchor's gap computed against null. With a
            // boundary, the anchor-to-boundary gap is clamped at 0 and the boundary's own gap is
            // added to it.
            if(boundaryView ==null){
                baseline = WidgetUtil.calculateGap(anchorView, null);
            }else{
                baseline = Math.max(0, WidgetUtil.calculateGap(anchorView, boundaryView));
                baseline += WidgetUtil.calculateGap(boundaryView, null);
            }
            int selfGap = WidgetUtil.calculateGap(this, null);
            // For example, a baseline of 300, a selfGap of 250 and a getTop() of 50 give 300 -
            // (250 - 50) = 100 as the new top.
            int offset = baseline - (selfGap - getTop());
            int top = offset;
            int bottom = top + anchorView.getHeight();
            // The horizontal bounds are taken from the anchor's getLeft and getRight, which are
            // relative to the anchor's own parent, and they replace the l and r passed in.
            l = anchorView.getLeft();
            r = anchorView.getRight();
            isInRelayout = true;
            layout(l, top, r, bottom);
            isInRelayout = false;
        }
    }

}
