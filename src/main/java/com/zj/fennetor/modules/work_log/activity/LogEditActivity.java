/*
 * Creates a new work log, or edits the one passed in the intent. Tapping the top-right button with
 * non-empty text uploads the picker's photo paths through a fresh UploadPicQiNiuTask. Its
 * uploadFinish callback hands the resulting Pic list to submit, which posts the JSON built by
 * getWorkLogJson. On a success code it posts a LogEditEvent or a LogCreateEvent on EventBus and
 * finishes. isEdit, set in initView from whether a log was passed, decides which event is sent and
 * whether deleting a photo also drops it from the log's saved picture list.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.work_log.event.LogCreateEvent;
import com.zj.fennetor.modules.work_log.event.LogEditEvent;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 编辑工作日志
 */
public class LogEditActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {
    private static final String INTENT_WORK_LOG = "work_log";
    /**
     * Caps the picker at three pictures, shown in NUM_COLUMNS columns.
     */
    private static final int MAX_PIC_COUNT = 3;
    private static final int NUM_COLUMNS = 3;
    private static final String INTENT_POSITION = "position";

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.pic_select)
    PicSelectView mPicSelectView;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout content) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isEmpty only checks for zero length, so text made of spaces still passes
                        // and is submitted.
                        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                            T.showShort("请填写工作日志");
                        } else {
                            // A new task is built on each tap so its listener is bound to submit
                            // before doExecute starts the upload.
                            newTask();
                            // Every path now in the picker is handed to the task. submit runs only
                            // when uploadFinish fires.
                            mTask.doExecute(mPicSelectView.getPhotoPaths());
                        }
                    }
                });
                textView.setText("完成");
                return textView;
            }
        };
    }

    /**
     * 新建或提交工作编辑
     */
    private void submit(List<Pic> pics) {
        // The user token from shared preferences goes in the query string; the log itself goes in
        // the body.
        String url = "https://www.workbuild.example/proSvc/gwn/s/workLog" + "?token=" + getCenter().getUserTokenFromSharePre();
        // The callback is given the progress dialog and this activity.
        OkHttpClientManager.postAsyn(url, getWorkLogJson(pics), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success; any other code leaves the screen open with the
                // user's input intact.
                if (response.getCode() == 1) {
                    if (isEdit) {
                        // The position comes from the intent (default 0) and tells the list which
                        // row to replace with the returned log.
                        LogEditEvent logEditEvent = new LogEditEvent(getIntent().getIntExtra(INTENT_POSITION, 0), response.getWorkLog());
                        EventBus.getDefault().post(logEditEvent);
                    } else {
                        LogCreateEvent logCreateEvent = new LogCreateEvent(response.getWorkLog());
                        EventBus.getDefault().post(logCreateEvent);
                    }
                    // Finishing after the post means any open LogActivity has already received the
                    // edit event and closed too.
                    finish();
                }
            }
        });
    }

    /**
     * Fills mWorkLog (a new one in create mode) with the text, user ID, project ID and uploaded
     * pictures, then serializes it. The appended pictures are then trimmed off again. Example: 2
     * saved pictures plus 1 upload serialize as 3; afterwards entries from index 2 onward are
     * cleared, leaving 2.
     */
    public String getWorkLogJson(List<Pic> pics) {
        if (mWorkLog == null) {
            mWorkLog = new WorkLog();
        }
        mWorkLog.setContent(mEtContent.getText().toString());
        // Records the picture count before appending, so the trim below knows where the new
        // entries start.
        int savedPicCount = mWorkLog.getPicList() == null ? 0 : mWorkLog.getPicList().size();
        mWorkLog.addPicList(pics);
        mWorkLog.setUserId(getCenter().getUserInfoFromSharePre().getId());
        mWorkLog.setProjectId(getCenter().getProjectId());
        String json = GsonUtil.toJson(mWorkLog);
        // The uploaded pictures go into this request only, so a later submit does not add them twice.
        if (mWorkLog.getPicList() != null && mWorkLog.getPicList().size() > savedPicCount) {
            mWorkLog.getPicList().subList(savedPicCount, mWorkLog.getPicList().size()).clear();
        }
        return json;
    }

    @Override
    protected void initView() {
        // This is null when launched from the list's write button, which puts the screen in create
        // mode.
        mWorkLog = (WorkLog) getIntent().getSerializableExtra(INTENT_WORK_LOG);
        // The date label shows the current time, not the log's creation time.
        mTvDate.setText(DateUtils.getDateFormat("yyyy年MM月dd日 HH:mm", System.currentTimeMillis()));
        mPicSelectView.setMaxPicCount(MAX_PIC_COUNT);
        mPicSelectView.setNumColumns(NUM_COLUMNS);
        mPicSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        mPicSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        mPicSelectView.setOnPhotoClickListener(this);
        isEdit = mWorkLog != null;
        if (isEdit) {
            mEtContent.setText(mWorkLog.getContent());
            List<String> pathUrl = new ArrayList<>();
            // Saved pictures are loaded first and in order. onPhotoLongClick relies on picker
            // indexes matching picList indexes for these entries.
            if (mWorkLog.getPicList() != null) {
                for (int i = 0; i < mWorkLog.getPicList().size(); i++) {
                    pathUrl.add(mWorkLog.getPicList().get(i).getQiniuUrl());
                }
            }
            mPicSelectView.setPhotoPaths(pathUrl);
        }
    }

    UploadPicQiNiuTask mTask;

    /**
     * The listener chains the upload to submit, so the request carries the Pic objects the upload
     * returns.
     */
    private void newTask() {
        mTask = new UploadPicQiNiuTask(getActivity());
        mTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> pics) {
                submit(pics);
            }
        });
    }

    @Override
    protected void forResultOk(IActivityExtender socialFragmentActivity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(socialFragmentActivity, requestCode, resultCode, data);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_edit_log;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edit_log;
    }

    WorkLog mWorkLog;
    boolean isEdit;

    public static void launchMe(Activity activity, WorkLog workLog, int position) {
        Intent intent = new Intent(activity, LogEditActivity.class);
        intent.putExtra(INTENT_WORK_LOG, workLog);
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 209715200L) {
                T.showShort("该文件过大，无法使用");
            } else {
                mPicSelectView.addPhotoPath(path);
            }
        }
    }

    @Override
    public void onAddClick() {
        // On Android 6 and later, when the camera permission is missing, this tap only requests it
        // (request code 3) and does not open the picker dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 3);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        PhotoActivity.launchMe(getActivity(), 0, mPicSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPicSelectView.removePhotoPath(position);
                        // In edit mode the saved log loses the picture as well, but only when the
                        // index lies inside picList. Example: 2 saved pictures and a new one at
                        // index 2; long-pressing index 2 removes it from the picker only, since 2
                        // is not greater than 2.
                        if (isEdit && mWorkLog.getPicList() != null && mWorkLog.getPicList().size() > position) {
                            mWorkLog.getPicList().remove(position);
                        }
                    }
                })
                .show();
    }
}
