/*
 * The screen is reached through launchMe, which packs the DocFile into the intent. initView reads
 * it back and fills the name, type, size and time fields, and the open button passes the chosen
 * address to FilePreviewUtil. The file is kept in a field so the click handler works on the same
 * object initView displayed.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DataUtil;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.FilePreviewUtil;

/**
 * Preview of one resource file (video, office document, PDF, text, CAD or other): its name, type,
 * size and time, and an action that opens it, preferring the Qiniu URL as the resource list does.
 */
public class ResourcePreviewActivity extends BaseActivity {
    private DocFile file;

    public static void launchMe(Activity activity, DocFile file) {
        Intent intent = new Intent(activity, ResourcePreviewActivity.class);
        // The "file" key must match the one initView reads back with getSerializableExtra.
        intent.putExtra("file", file);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_preview;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public String getDynTitle() {
        return "文件预览";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // Reads the DocFile packed by launchMe. An empty name falls back to 未命名, a zero update
        // time shows blank, and the size text comes from DataUtil.getCapacity.
        file = (DocFile) getIntent().getSerializableExtra("file");
        ((TextView) findViewById(R.id.tv_preview_name)).setText(TextUtils.isEmpty(file.getName()) ? "未命名" : file.getName());
        ((TextView) findViewById(R.id.tv_preview_type)).setText(file.getType());
        ((TextView) findViewById(R.id.tv_preview_size)).setText(DataUtil.getCapacity(file.getSize()));
        ((TextView) findViewById(R.id.tv_preview_time)).setText(file.getUpdateTime() == 0 ? "" : DateUtils.getDateFormat("yyyy-MM-dd  HH:mm", file.getUpdateTime()));
        findViewById(R.id.tv_preview_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_preview_open) {
            String url = "";
            if (file.getResource() != null) {
                // An empty Qiniu address falls back to the plain url. With no resource at all, the
                // empty string is passed on.
                url = TextUtils.isEmpty(file.getResource().getQiniuUrl()) ? file.getResource().getUrl() : file.getResource().getQiniuUrl();
            }
            FilePreviewUtil.FileClickOpen(this, url);
        }
    }
}
