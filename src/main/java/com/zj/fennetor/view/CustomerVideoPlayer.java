/*
 * Extends the library's standard video player to use its own layout resource and to choose
 * start-button visuals from the player state. The visuals depend on whether the start button in
 * that layout is an animated ENPlayView or a plain ImageView.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zj.fennetor.R;

import moe.codeest.enviews.ENPlayView;

public class CustomerVideoPlayer extends StandardGSYVideoPlayer {
    public CustomerVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomerVideoPlayer(Context context) {
        super(context);
    }

    public CustomerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ENPlayView branch animates over 500 ms and only distinguishes playing from any other
     * state, error included. The ImageView branch also gives the error state its own selector. A
     * button of any other type is left unchanged.
     */
    @Override
    protected void updateStartImage() {
        if(mStartButton instanceof ENPlayView){
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if(mCurrentState == CURRENT_STATE_PLAYING){
                enPlayView.play();
            }else if (mCurrentState == CURRENT_STATE_ERROR){
                enPlayView.pause();
            }else {
                enPlayView.pause();
            }
        }else if (mStartButton instanceof ImageView){
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }


    }
    /**
     * The base player inflates the resource returned here, so that layout's start button decides
     * which branch of updateStartImage runs.
     */
    @Override
    public int getLayoutId(){
        return R.layout.customer_video_player;
    }

}
