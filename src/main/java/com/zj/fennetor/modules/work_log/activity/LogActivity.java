/*
 * Shows one work log read-only: its text, its pictures and a title built from its creation time.
 * The log comes from the intent; the top-right button opens LogEditActivity with the same log and
 * list position. When a LogEditEvent arrives on EventBus this screen closes, and doInDestroy
 * unregisters it from the bus.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.work_log.event.LogEditEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity {
    /**
     * These extra keys hold the same strings as LogEditActivity's keys, so the log and position
     * pass unchanged between the two screens.
     */
    private static final String INTENT_WORK_LOG = "work_log";
    private static final String INTENT_POSITION = "position";

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.log_pic_select)
    PicSelectView picSelectView;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // mWorkLog is assigned here, not in initView; setView and getDynTitle dereference it, so
        // both depend on this method having run first.
        mWorkLog = (WorkLog) getIntent().getSerializableExtra(INTENT_WORK_LOG);
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout content) {
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("编辑");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position defaults to 0 when the extra is absent. It is forwarded so
                        // the edit screen can report which list row changed.
                        LogEditActivity.launchMe(getActivity(), mWorkLog, getIntent().getIntExtra(INTENT_POSITION, 0));
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        // Registering lets onEvent(LogEditEvent) close this screen after an edit is saved. It is
        // paired with the unregister in doInDestroy.
        EventBus.getDefault().register(this);
        picSelectView.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int position) {
                // The position indexes getPhotoPaths, which holds the URL list that setView
                // filled.
                PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        setView();
    }


    private TextView mTvButton;
    WorkLog mWorkLog;

    private void setView() {
        mTvContent.setText(mWorkLog.getContent());
        List<Pic> picList = mWorkLog.getPicList();
        List<String> picUrls = new ArrayList<String>();
        // The null check sits in the loop condition, so a log with no picture list gives an empty
        // URL list instead of failing.
        for (int i = 0; picList != null && i < picList.size(); i++) {
            picUrls.add(picList.get(i).getQiniuUrl());
        }
        // The add slot is turned off because this screen only displays pictures.
        picSelectView.needAdd(false);
        picSelectView.setPhotoPaths(picUrls);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_log;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The creation time is formatted as year, month, day, hour and minute.
        return DateUtils.getDateFormat("yyyy年MM月dd日 HH:mm", mWorkLog.getCreateTime());
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log;
    }

    public static void launchMe(Activity activity, WorkLog workLog, int position) {
        Intent intent = new Intent(activity, LogActivity.class);
        intent.putExtra(INTENT_WORK_LOG, workLog);
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * Any LogEditEvent closes this screen, whatever position it carries, so the old copy of the
     * log is not left on display.
     */
    public void onEvent(LogEditEvent event) {
        finish();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
