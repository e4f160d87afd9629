/*
 * Makes a FrameLayout fill itself from a layout resource given by the contentLayout attribute. The
 * attribute-reading constructors store that id first, then initView calls recoverContentLayout,
 * which inflates the resource into this view. Subclasses can override getContentLayoutResId or
 * initView to change what gets inflated and when.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cyrarex.android.R;

public class LayoutWrapperView extends FrameLayout {

    private int contentLayoutResId;

    public LayoutWrapperView(Context context) {
        super(context);
        initView();
    }

    public LayoutWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
        initView();
    }

    public LayoutWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
        initView();
    }

    protected void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Widget_LayoutWrapperView, defStyleAttr, defStyleAttr);
        try {
            this.contentLayoutResId = ta.getResourceId(R.styleable.Widget_LayoutWrapperView_contentLayout, 0);
        } finally {
            ta.recycle();
        }
    }

    protected void initView(){
        recoverContentLayout();
    }

    protected void recoverContentLayout(){
        loadLayout(getContentLayoutResId());
    }

    /**
     * Children are removed first, so a second call replaces the content instead of stacking it. A
     * null or zero id leaves the view with no children.
     */
    protected final void loadLayout(Integer layoutResId){
        removeAllViews();
        if(layoutResId != null && layoutResId !=0){
            View.inflate(getContext(), layoutResId, this);
        }
    }


    protected int getContentLayoutResId() {
        return contentLayoutResId;
    }

}
