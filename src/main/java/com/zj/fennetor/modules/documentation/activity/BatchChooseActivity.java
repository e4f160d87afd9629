/*
 * Shows an action sheet that offers distribution, send-out and deletion for one file, a folder or
 * a list of file ids, then opens the next batch screen and closes. initView hides options based on
 * sub-permission, isNeedSendOut and innerOrOuter, and relabels distribution for self-created
 * files. onClick reads the launch extras again and calls click with action type 0 for
 * distribution, 1 for send-out or 2 for delete. click tries fileId first, then docFile, and
 * otherwise opens BatchActivity for a folder or an id list. Single-file choices are collected in
 * docFiles and handed to BatchDetailActivity.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;

public class BatchChooseActivity extends BaseActivity {
    TextView tv_title;
    TextView tv_outer;
    TextView tv_distribution;
    TextView tv_delete;
    DocFile docFile;
    String fileId;
    /**
     * Holds the files passed to BatchDetailActivity. It is filled either from docFile in click or
     * from the first result of getDocFileByIds.
     */
    ArrayList<DocFile> docFiles = new ArrayList<>();
    boolean isCreateBySelf;
    /**
     * Set only by the launchMe variant that takes a share argument, and false otherwise.
     */
    private boolean share;

    @Override
    protected void initView() {
        isCreateBySelf = getIntent().getBooleanExtra("isCreateBySelf", false);
        share = getIntent().getBooleanExtra("share", false);
        fileId = getIntent().getStringExtra("fileId");
        tv_title = findViewById(R.id.tv_title);
        tv_outer = findViewById(R.id.tv_outer);
        tv_delete = findViewById(R.id.tv_delete);
        tv_distribution = findViewById(R.id.tv_distribution);
        // For files not created by the user, lacking the operate permission hides all three
        // actions. For self-created files, it hides only distribution, and send-out and delete
        // remain subject to the checks below.
        if (!isCreateBySelf) {
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                tv_outer.setVisibility(View.GONE);
                tv_distribution.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
            }
        } else {
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                tv_distribution.setVisibility(View.GONE);
            }
        }
        // This check runs after the permission check, so send-out is hidden whenever the caller
        // did not request it, even with permission.
        if (!getIntent().getBooleanExtra("isNeedSendOut", false)) {
            tv_outer.setVisibility(View.GONE);
        }
        // Any positive innerOrOuter hides delete. The default of 0 keeps it.
        if (getIntent().getIntExtra("innerOrOuter", 0) > 0) {
            tv_delete.setVisibility(View.GONE);
        }
        docFile = (DocFile) getIntent().getSerializableExtra("docFile");
        if (docFile != null) {
            tv_title.setText(docFile.getName());
        }
        // When fileName is present it overrides the docFile name, because it is set afterwards.
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName != null) {
            tv_title.setText(fileName);
        }
        // Only self-created files are relabelled: "分发文件" when sharing, "同步文件" otherwise.
        if (isCreateBySelf) {
            if (share) {
                tv_distribution.setText("分发文件");
            } else {
                tv_distribution.setText("同步文件");
            }
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_batch_choose;
    }

    /**
     * Each launchMe variant sets a different subset of extras. Extras it leaves out read as null,
     * false or 0 in initView and onClick.
     */
    public static void launchMe(Activity activity, String folderId, boolean isNeedSendOut, boolean isCreateBySelf) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, String folderId, boolean isNeedSendOut, boolean isCreateBySelf, boolean isCompanyOuter) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isCompanyOuter", isCompanyOuter);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, boolean isNeedSendOut, int innerOrOuter, ArrayList<String> fileIds) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("innerOrOuter", innerOrOuter);
        intent.putExtra("fileIds", fileIds);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, DocFile docFile, boolean isNeedSendOut, boolean isCreateBySelf, boolean isCompanyOuter) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("docFile", docFile);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("isCompanyOuter", isCompanyOuter);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, DocFile docFile, boolean isNeedSendOut, boolean isCreateBySelf, boolean isCompanyOuter, boolean share) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("docFile", docFile);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("isCompanyOuter", isCompanyOuter);
        intent.putExtra("share", share);
        activity.startActivity(intent);
    }

    /**
     * With fileId set, click fetches the file by id instead of opening BatchActivity.
     */
    public static void launchMe(Activity activity, boolean isNeedSendOut, int innerOrOuter, String fileId, String fileName) {
        Intent intent = new Intent(activity, BatchChooseActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("isNeedSendOut", isNeedSendOut);
        intent.putExtra("innerOrOuter", innerOrOuter);
        activity.startActivity(intent);
    }

    /**
     * Fetches the single file by id and, on success, forwards only the first returned entry with
     * an empty folderId, then closes. A non-1 code, null data or an empty list shows a toast and
     * keeps the sheet open.
     */
    private void getDocFileByIds(final int flag, final boolean isCreateBySelf, final boolean isCompanyOuter) {
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/docFile/getDocFileByIdList" + String.format(
                "?token=%s",
                getCenter().getUserTokenFromSharePre()
        );
        JsonObject jsonObject = new JsonObject();

        jsonObject.add("docFileIdList", getFileIdList());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                if (dataResult.getCode() == 1 && dataResult.getData() != null
                        && dataResult.getData().getDocFileList() != null && dataResult.getData().getDocFileList().size() > 0) {
                    docFiles.add(dataResult.getData().getDocFileList().get(0));
                    BatchDetailActivity.launchMe(getActivity(), flag, docFiles, "", isCreateBySelf, isCompanyOuter);
                    finish();
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Builds a one-element array holding fileId.
     */
    private JsonArray getFileIdList() {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(fileId);
        return jsonArray;
    }

    /**
     * The routing order is fileId, then docFile, then the id list or folder. For example, a launch
     * with fileIds and innerOrOuter 2 reaches the id-list BatchActivity entry with the chosen
     * type.
     */
    private void click(int type, int innerOrOuter, boolean isCreateBySelf, boolean isCompanyOuter, String folderId, ArrayList<String> fileIds) {
        if (fileId != null) {
            getDocFileByIds(type, isCreateBySelf, isCompanyOuter);
            return;
        }
        if (docFile != null) {
            docFiles.add(docFile);
            // Sharing a file with the distribute action (type 0) goes to ShareBatchActivity
            // instead. The file is still added to docFiles first.
            if (share && type == 0) {
                ShareBatchActivity.launchMe(this, docFile);
            } else {
                BatchDetailActivity.launchMe(getActivity(), type, docFiles, folderId, isCreateBySelf, isCompanyOuter);
            }
            finish();
            return;
        }
        // A positive innerOrOuter means the sheet was opened with an id list. Otherwise the
        // folder-based BatchActivity entry is used, with folderId possibly null.
        if (innerOrOuter > 0) {
            BatchActivity.launchMe(getActivity(), type, innerOrOuter, fileIds);
        } else {
            BatchActivity.launchMe(getActivity(), type, folderId, isCreateBySelf, isCompanyOuter);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Reloads docFile from the intent on every click, so click always sees the extra that was
        // passed in.
        docFile = (DocFile) getIntent().getSerializableExtra("docFile");
        String folderId = getIntent().getStringExtra("folderId");
        int innerOrOuter = getIntent().getIntExtra("innerOrOuter", 0);
        ArrayList<String> fileIds = getIntent().getStringArrayListExtra("fileIds");
        boolean isCompanyOuter = getIntent().getBooleanExtra("isCompanyOuter", false);
        switch (v.getId()) {
            // Tapping the background or cancel dismisses the sheet without any action.
            case R.id.ll_root:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_outer:
                click(1, innerOrOuter, isCreateBySelf, isCompanyOuter, folderId, fileIds);
                break;
            case R.id.tv_distribution:
                click(0, innerOrOuter, isCreateBySelf, isCompanyOuter, folderId, fileIds);
                break;
            case R.id.tv_delete:
                click(2, innerOrOuter, isCreateBySelf, isCompanyOuter, folderId, fileIds);
                break;
            default:
                break;
        }
    }
}
