/*
 * Shows the details of one DocFile passed in the launching intent, filling labelled ContentView
 * rows from its fields. Buttons preview the file, open its change record, or, when launched with
 * distribute set, hand just this file to BatchDetailActivity. The screen registers with EventBus
 * in initView and unregisters in doInDestroy. It closes itself when a
 * TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH event arrives, so it leaves together with the batch flow it
 * started.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DocDetailActivity extends BaseActivity {
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView; without it the bus keeps a reference to the
        // destroyed activity and would still call onEvent on it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registered before anything else so onEvent can finish this screen once a later screen
        // posts the close-and-refresh event.
        EventBus.getDefault().register(this);
        // Both launchMe overloads put this extra, and the field reads below dereference it
        // directly, so callers must supply a DocFile.
        file = (DocFile) getIntent().getSerializableExtra("file");
        // Defaults to false when started through the two-argument launchMe, which leaves the
        // distribution controls untouched.
        distribute = getIntent().getBooleanExtra("distribute", false);

        ll_outer = findViewById(R.id.ll_outer);
        cv_category = findViewById(R.id.cv_category);
        cv_cooperate = findViewById(R.id.cv_cooperate);
        cv_origin = findViewById(R.id.cv_origin);
        cv_origin_name = findViewById(R.id.cv_origin_name);
        cv_doc_name = findViewById(R.id.cv_doc_name);
        cv_doc_des = findViewById(R.id.cv_doc_des);
        cv_file_name = findViewById(R.id.cv_file_name);
        cv_upload_date = findViewById(R.id.cv_upload_date);
        cv_upload_person = findViewById(R.id.cv_upload_person);
        tv_record = findViewById(R.id.tv_record);
        divide = findViewById(R.id.divide);
        tv_distribute_now = findViewById(R.id.tv_distribute_now);

        // Category 1 is shown as internal and 2 as external, and only external files keep the
        // ll_outer block with the cooperator and source rows; any other value hides that block and
        // shows "--".
        if (file.getDocFileCategory() == 1) {
            ll_outer.setVisibility(View.GONE);
            cv_category.setValue("内部文件");
        } else if (file.getDocFileCategory() == 2) {
            cv_category.setValue("外部文件");
            cv_cooperate.setValue(file.getOuterDocFileSourceFromName());
            cv_origin.setValue(file.getOuterDocFileSourceTypeName());
            cv_origin_name.setValue(file.getOuterDocFileSourceName());
        } else {
            ll_outer.setVisibility(View.GONE);
            cv_category.setValue("--");
        }
        cv_doc_name.setValue(file.getDocFileNameType());
        cv_doc_des.setValue(file.getName());
        cv_file_name.setValue(file.getFileName());

        // With no creator name, the person row is hidden and the date row is relabelled as a
        // receive time: a positive receivedTime is shown, otherwise the create time (e.g.
        // receivedTime 0 falls back to createTime). With a creator name, updateTime is shown
        // instead.
        if (TextUtils.isEmpty(file.getCreateUserName())) {
            cv_upload_person.setVisibility(View.GONE);
            cv_upload_date.setKey("接收时间");
            if (file.getReceivedTime() > 0) {
                cv_upload_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", file.getReceivedTime()));
            } else {
                cv_upload_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", file.getCreateTime()));
            }
        } else {
            cv_upload_person.setValue(file.getCreateUserName());
            cv_upload_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", file.getUpdateTime()));
        }

        // The divider and distribute button are only ever made visible here; there is no else
        // branch, so without the flag they stay as the layout defines them.
        if (distribute) {
            divide.setVisibility(View.VISIBLE);
            tv_distribute_now.setVisibility(View.VISIBLE);
        }

    }

    ContentView cv_category, cv_cooperate, cv_origin, cv_origin_name, cv_doc_name, cv_doc_des, cv_file_name, cv_upload_date, cv_upload_person;
    View ll_outer;
    TextView tv_record;
    private View tv_distribute_now;
    private View divide;
    DocFile file;
    private boolean distribute;

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            // Opens a preview of the file's remote URL.
            case R.id.tv_watch:
                if (file == null)
                    return;
                FilePreviewUtil.FileClickOpen(getActivity(), file.getQiniuUrl());
                break;
            case R.id.tv_record:
                if (file == null)
                    return;
                // The change record is looked up by the source file id, not by this file's own id.
                ChangeRecordActivity.launchMe(getActivity(), file.getDocSrcFileId());
                break;
            case R.id.tv_distribute_now:
                // BatchDetailActivity.launchMe takes a list, so the single file is wrapped in a
                // one-element list.
                ArrayList<DocFile> docFiles = new ArrayList<>();
                docFiles.add(file);
                BatchDetailActivity.launchMe(this,0,docFiles,true,"");
                break;
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    public String getDynTitle() {
        return "文件详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Leaves out the distribute extra, so initView reads it as false.
     */
    public static void launchMe(Activity activity, DocFile file) {
        Intent intent = new Intent(activity, DocDetailActivity.class);
        intent.putExtra("file", file);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, DocFile file, boolean distribute) {
        Intent intent = new Intent(activity, DocDetailActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("distribute", distribute);
        activity.startActivity(intent);
    }

    /**
     * Called by EventBus for posted EventManager objects; every type except
     * TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH is ignored.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH) {
            finish();
        }
    }
}
