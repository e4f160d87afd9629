/*
 * Loads a remote image and adjusts the measured size to a fixed aspect ratio taken from attributes
 * or, without one, to the real proportions of an ImageInfo. setImageByWidth and setImageByHeight
 * store the ImageInfo and which side drives the other. They then start the load and request a
 * layout so onMeasure applies the ratio again. setImage clears the info, so only the attribute
 * ratios apply to plain URLs.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zj.fennetor.R;
import com.zj.fennetor.data.ImageInfo;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

public class ScaledImageView extends ExtendedImageView {

    private boolean imageByWidth;
    private ImageInfo image;
    private boolean forceRetrieve;
    private float forceHeightByWidth;
    private float forceWidthByHeight;

    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledImageView(Context context) {
        super(context);
    }

    @Override
    protected void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.extractAttrs(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Widget_ScaledImageView, defStyleAttr, defStyleAttr);
        try {
            // indices into Widget_ScaledImageView
            this.forceHeightByWidth = ta.getFloat(0, -1);
            this.forceWidthByHeight = ta.getFloat(2, -1);
            this.forceRetrieve = ta.getBoolean(1, false);
        }finally {
            ta.recycle();
        }
    }

    public void setImageByWidth(ImageInfo image, IAutoDisposeHost disposeHost){
        setImageInfo(image, true, disposeHost);
    }

    public void setImageByHeight(ImageInfo image, IAutoDisposeHost disposeHost){
        setImageInfo(image, false, disposeHost);
    }

    public void setImage(String remoteUrl, IAutoDisposeHost disposeHost){
        this.image = null;
        this.imageByWidth = false;
        setImageRemoteUrl(remoteUrl, null, disposeHost, null, null, forceRetrieve);
        requestLayout();
    }

    private void setImageInfo(ImageInfo image, boolean imageByWidth, IAutoDisposeHost disposeHost){
        this.image = image;
        this.imageByWidth = imageByWidth;
        setImageRemoteUrl(image == null ? null : image.getUri(), null, disposeHost, null, null, forceRetrieve);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //当布局期望是固定宽高时，优先判断；
        if(forceHeightByWidth >0){
            // Attribute ratios win over the image info, and forceHeightByWidth wins over
            // forceWidthByHeight. For example, a width of 300 with forceHeightByWidth of 1.5 gives
            // round(300 / 1.5) = 200 as the height.
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth()/ this.forceHeightByWidth));
        }else if(forceWidthByHeight>0){
            // Here the value multiplies the height: a height of 100 with 2.0 gives a width of 200.
            setMeasuredDimension(Math.round(getMeasuredHeight()* this.forceWidthByHeight), getMeasuredHeight());
        }else {
            if (image != null) {
                //根据图片真实大小，设置宽高
                if (imageByWidth) {
                    if (image.getWidth() > 0) {
                        // Integer arithmetic multiplies first, then divides and truncates. For
                        // example, a width of 300 for a 1000x667 image gives 300 * 667 / 1000 =
                        // 200. A zero or negative image width leaves the superclass measurement
                        // unchanged.
                        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * image.getHeight() / image.getWidth());
                    }
                } else {
                    if (image.getHeight() > 0) {
                        setMeasuredDimension(getMeasuredHeight() * image.getWidth() / image.getHeight(), getMeasuredHeight());
                    }
                }
            }
        }
    }


}
