/*
 * Plays one training video and shows its title, creation time, body text and a list of mind-map
 * images, all taken from the TrainingVideo passed as the serializable extra "data" by launchMe.
 * initView registers the player with setVideoPlayer and sets the video path before it calls
 * initMedia with the cover picture URL. Without data, initMedia still runs but with a null cover
 * path. The title bar's finish button closes the screen.
 */
package com.zj.fennetor.modules.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.TitleView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zj.fennetor.BaseMediaActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.train.TrainingVideo;
import com.zj.fennetor.modules.train.adapter.TrainPicAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 培训视频
 */

public class TrainDetailActivity extends BaseMediaActivity implements
        TitleView.OnFinishBtnClickListener{

    /**
     * Null when the launching intent carries no "data" extra; then the texts stay empty and no
     * video path is set.
     */
    private TrainingVideo data;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_train_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            data = (TrainingVideo) intent.getSerializableExtra("data");
        }
        TextView train_title = (TextView) findViewById(R.id.train_title);
        TextView train_date = (TextView) findViewById(R.id.train_date);
        TextView train_content = (TextView) findViewById(R.id.train_content);

        RecyclerView train_pic = (RecyclerView) findViewById(R.id.train_pic);
        TitleView title = (TitleView) findViewById(R.id.title_view);
        title.setOnFinishBtnClickListener(this);
        setVideoPlayer((StandardGSYVideoPlayer) findViewById(R.id.surface));
        String path = null;
        if(data != null) {
            // Shows as "model name-title", for example "Safety-Intro" for model "Safety" and title
            // "Intro".
            title.setText(data.getModelName() + "-" + data.getTitle());
            setPath(data.getVideoURL());
            train_pic.setNestedScrollingEnabled(false);
            train_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            TrainPicAdapter adapter = new TrainPicAdapter();
            train_pic.setAdapter(adapter);
            train_title.setText(data.getTitle());
            // createTime is treated as epoch milliseconds and formatted in the device's default
            // time zone.
            train_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(data.getCreateTime())));
            train_content.setText(data.getBodyContent());
            adapter.setNewData(data.getMindMappingList());
            path = data.getCoverPictureURL();
        }
        // This runs last so that the player and path set above are in place; path stays null when
        // no video was passed.
        initMedia(path);
    }

    @Override
    public void onFinish() {
        finish();
    }

    public static void launchMe(Activity activity, TrainingVideo data) {
        Intent intent = new Intent(activity, TrainDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
}
