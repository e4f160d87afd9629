/*
 * Browses external storage one folder at a time in a RecyclerView. show replaces the list with the
 * folder's visible entries, puts folders first and records the folder in current. Tapping a folder
 * calls show again; tapping a file ends the screen with RESULT_OK. Back walks current up toward
 * root before leaving. Callers start it with launchMe and read the chosen absolute path in
 * onActivityResult.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file on the device for upload: lists a folder (folders first), a folder opens, a file is
 * returned to the caller as the "path" extra of request 1020.
 */
public class DocChooseActivity extends BaseActivity {
    /**
     * Request code used by launchMe; callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 1020;

    TextView tv_path;
    RecyclerView rv_list;
    BaseQuickAdapter<File, BaseViewHolder> adapter;
    File root;
    File current;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        tv_path = (TextView) findViewById(R.id.tv_path);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_select_company) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                // A trailing "/" marks folders, e.g. "Download/", because folders and files share
                // one row layout.
                helper.setText(R.id.tv_company, item.isDirectory() ? item.getName() + "/" : item.getName());
            }
        };
        adapter.bindToRecyclerView(rv_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                File file = adapter.getItem(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra("path", file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        // Starts at the external storage root, which is also where back stops climbing.
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        current = dir;
        tv_path.setText(dir.getAbsolutePath());
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // listFiles gives null when dir cannot be read or is not a folder, and the list then shows
        // empty.
        File[] all = dir.listFiles();
        if (all != null) {
            // File's natural order compares path names, so each group comes out in name order
            // before the split below.
            Arrays.sort(all);
            for (File f : all) {
                if (f.isHidden()) continue;
                if (f.isDirectory()) dirs.add(f);
                else files.add(f);
            }
        }
        // Appending the files after the dirs puts every folder above every file. For example,
        // a.txt and folder b sort as [a.txt, b] but show as [b/, a.txt].
        dirs.addAll(files);
        adapter.setNewData(dirs);
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder until the storage root, then closes without a choice.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            // Reached at root, at a folder with no parent, or before any show call. No result is
            // set, so the caller receives RESULT_CANCELED.
            super.onBackPressed();
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_doc_choose;
    }

    @Override
    public String getDynTitle() {
        return "选择文件";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    public static void launchMe(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DocChooseActivity.class), REQUEST_CODE);
    }
}
