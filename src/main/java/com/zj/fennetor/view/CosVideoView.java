/*
 * Extends VideoView with a measure step that takes the size given by the parent, whatever the
 * video's own dimensions. The listener and key overrides only delegate to VideoView.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CosVideoView extends VideoView {
    public CosVideoView(Context context) {
        super(context);
    }

    public CosVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CosVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED.
     * The view therefore fills the space it is offered, and the video is not letterboxed to its
     * aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0,widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
