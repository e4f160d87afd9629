/*
 * Shows one seal application, received as the "data" extra, and lets the user confirm it by
 * attaching at most one sealed-file picture. The extra is read in getAppPatternLayoutInfo, and
 * initView fills the form only if data is already set by then. Pressing the confirm button runs
 * uploadFile, which either uploads the picked pictures through UploadResourceQiNiuTask or skips
 * the upload. Then commit posts the result to the confirm endpoint. A response code of 1 closes
 * the screen.
 */
package com.zj.fennetor.modules.seal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.SealManagement;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.List;

/**
 * 确认用印
 */
public class ConfirmSealActivity extends BaseActivity {


    /**
     * The application being shown; when it is null the form stays empty and the confirm button
     * stays hidden.
     */
    private SealManagement data;
    private SimpleAnnex annex_annex;
    /**
     * URL of the first seal file, opened when the file row is tapped; it stays null when the
     * application has no file.
     */
    private String qiniuUrl;
    /**
     * Copied from data in initView and sent as the id query parameter by commit.
     */
    private String id;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_confirm_seal;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast needs the extra to have been stored as a Serializable SealManagement, which
            // is how launchMe stores it.
            data = (SealManagement) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // The button starts hidden; only file status 0 or 1 makes it visible again below.
        tv_confirm.setVisibility(View.GONE);
        ContentView reason = (ContentView) findViewById(R.id.reason);
        ContentView file = (ContentView) findViewById(R.id.file);
        file.hideStar();
        ContentView paper = (ContentView) findViewById(R.id.paper);
        ContentView company_project = (ContentView) findViewById(R.id.company_project);
        ContentView two_side = (ContentView) findViewById(R.id.two_side);
        ContentView apply_seal = (ContentView) findViewById(R.id.apply_seal);
        TextView tv_note = (TextView) findViewById(R.id.tv_note);
        TextView star = (TextView) findViewById(R.id.star);
        TextView reimbursement_type = (TextView) findViewById(R.id.reimbursement_type);
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        annex_annex.bindGetPhotosHelper(getPhotosHelper());
        // Allows only one picture to be picked.
        annex_annex.setMaxPicCount(1);
        if (data != null) {
            id = data.getId();
            reason.setValue(data.getApplyReason());
            List<Resource> sealFile = data.getSealFile();
            // Only the first resource is shown, and only when the list is non-empty and its first
            // entry is non-null.
            if (sealFile != null && sealFile.size() > 0 && sealFile.get(0) != null) {
                Resource resource = sealFile.get(0);
                qiniuUrl = resource.getQiniuUrl();
                String name = resource.getName();
                try {
                    // Shows the text after the first "_" found at index 5 or later. For example,
                    // "abcde_f_report.pdf" becomes "f_report.pdf". With no such "_", indexOf gives
                    // -1, so the whole name is shown. A null name throws, and the catch sets the
                    // raw name instead.
                    file.setValue(name.substring(name.indexOf("_", 5) + 1));
                } catch (Exception e) {
                    file.setValue(name);
                }
            }
            paper.setValue(data.getFilePaper());
            // 0 means project seal; any other value means company seal.
            company_project.setValue((data.getProjectOrCompanyStatus() == 0) ? "项目盖章" : "公司盖章");
            // Only 1 shows yes; any other value shows no.
            two_side.setValue((data.getTwoSidesSealedStatus() == 1) ? "是" : "否");
            apply_seal.setValue(data.getSealPinJieName());
            tv_note.setText(data.getSealInstructions());
            int fileStatus = data.getFileStatus();
            // Status 0 is the sealing step and status 1 the submit step; both show the button and
            // let the user pick a file. Any other status is read-only: it lists the finished
            // sealed files and hides the button, the type label and the required-star marker.
            if (fileStatus == 0) {
                tv_confirm.setText("确认盖章");
                tv_confirm.setVisibility(View.VISIBLE);
                annex_annex.needAddWithAnnexListener(true);
                annex_annex.setAttachmentAddListener();
                // At status 0 the star (file required) stays visible only for two-sided sealing,
                // matching the check in onClick.
                if (data.getTwoSidesSealedStatus() != 1) {
                    star.setVisibility(View.GONE);
                }
            } else if (fileStatus == 1) {
                tv_confirm.setText("确认提交");
                tv_confirm.setVisibility(View.VISIBLE);
                annex_annex.needAddWithAnnexListener(true);
                 annex_annex.setAttachmentAddListener();
            } else {
                tv_confirm.setVisibility(View.GONE);
                annex_annex.needAddWithAnnexListener(false);
                annex_annex.setAnnexResource(data.getOverSealFile());
                reimbursement_type.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file: {
                // Opens the seal file at qiniuUrl through FilePreviewUtil.
                FilePreviewUtil.FileClickOpen(this, qiniuUrl);
            }
            break;
            case R.id.tv_confirm: {
                // The && binds first, so this reads (status 0 and two-sided) or status 1. For
                // example, status 0 with two-sided flag 0 skips the empty-attachment check.
                if (data.getFileStatus() == 0 && data.getTwoSidesSealedStatus() == 1||data.getFileStatus() == 1
                       ) {
                    if (annex_annex.isAttachmentEmpty()) {
                        T.showShort("请上传盖章文件");
                    } else {
                        uploadFile();
                    }
                } else {
                    // Status 0 with one-sided sealing does not require a file; a picked one is still uploaded.
                    uploadFile();
                }
            }
            break;
        }
    }

    /**
     * With no picked paths, commit runs at once with no file. Otherwise the task uploads the
     * paths, and its listener, which is registered before doExecute, commits the returned
     * resources, or null when nothing comes back.
     */
    private void uploadFile() {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(ConfirmSealActivity.this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> results) {
                if (results != null && results.size() > 0) {
                    commit(results, id);
                } else {
                    commit(null, id);
                }
            }
        });
        List<String> paths = annex_annex.getAnnexPaths();
        if (paths == null || paths.size() == 0) {
            commit(null, id);
        } else {
            task.doExecute(paths);
        }
    }


    /**
     * The body is "{}" unless there are results. In that case each Resource is serialized with
     * GsonUtil, parsed back into a JSON element and added to the overSealFile array. The token and
     * id travel in the query string.
     */
    private void commit(List<Resource> results, String id) {
        JsonObject json = new JsonObject();
        if (results != null && results.size() > 0) {
            JsonArray array = new JsonArray();
            for (Resource result : results) {
                array.add(new JsonParser().parse(GsonUtil.toJson(result)));
            }
            json.add("overSealFile", array);
        }

        String tag = String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/affirmSealManagement/add" + tag, json.toString(),
                new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(ConfirmSealActivity.this) {
                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        // Only code 1 shows the success toast and closes the screen. Other codes,
                        // and errors handled by the empty onError, leave the user on this screen.
                        if (response.getCode() == 1) {
                            T.showShort("提交成功");
                            ConfirmSealActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }


    /**
     * Stores the application under "data", the key that getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity activity, SealManagement data) {
        Intent intent = new Intent(activity, ConfirmSealActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        // Fixed title for this screen, used because isDynTitle returns true.
        return "申请信息";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
