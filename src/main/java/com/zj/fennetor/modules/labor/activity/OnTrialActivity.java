/*
 * Displays a trial entry with a title, text and an optional video, and lets the user call a phone
 * number. launchMe stores a Serializable Trial under the "data" extra, and initView reads it back.
 * The video path is set before the player is attached and initMedia runs, and the player is hidden
 * when no path is set.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TitleView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zj.fennetor.BaseMediaActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;

import java.io.Serializable;

public class OnTrialActivity extends BaseMediaActivity implements TitleView.OnFinishBtnClickListener {

    private Trial trial;
    public static void launchMe(Activity activity, Trial trial) {
        Intent intent = new Intent(activity, OnTrialActivity.class);
        // The "data" key must match the one read by getSerializableExtra in initView.
        intent.putExtra("data", trial);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        TitleView title_view = findViewById(R.id.title_view);
        StandardGSYVideoPlayer videoPlayer = findViewById(R.id.surface);
        TextView content = findViewById(R.id.content);
        title_view.setOnFinishBtnClickListener(this);
        Intent intent = getIntent();
        if(intent != null) {
            trial = (Trial) intent.getSerializableExtra("data");
        }
        if (trial != null) {
            title_view.setText(TextUtils.isEmpty(trial.title)?"":trial.title);
            content.setText(trial.content);
            // The path has to be set before setVideoPlayer and initMedia below, which run even
            // when trial is null.
            setPath(trial.path);
        }
        setVideoPlayer(videoPlayer);
        initMedia("");
        // Without a path there is nothing to play, so the player view is removed from the layout.
        if(TextUtils.isEmpty(getPath())) {
            videoPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.contact:
                try {
                    // Dials only when a trial exists and has a non-empty number. Any exception
                    // from the call is caught and printed.
                    if (trial != null && !TextUtils.isEmpty(trial.tel)) {
                    Behaviors.callPhone(OnTrialActivity.this, trial.tel);
                    }
                } catch(Exception e ) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_on_trial;
    }

    /**
     * Carrier for the screen's data. Its package-private fields are read directly by the activity.
     * The constructor takes its arguments in the order path, title, tel, content, which differs
     * from the field order.
     */
    public static class Trial implements Serializable {
        String title; String path; String content;String tel;

        public Trial(String path, String title, String tel, String content) {
            this.path = path;
            this.title = title;
            this.tel = tel;
            this.content = content;
        }
    }
}
