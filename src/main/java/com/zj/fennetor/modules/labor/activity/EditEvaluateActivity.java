/*
 * Edits the evaluation note for one labor history entry. The current note is prefilled from the
 * entry passed in the Intent. On save, the text is posted as a new evaluation for that labor in
 * the current project. On success, TYPE_ADD_ECALUTE_SUCCESS is broadcast so other screens can
 * refresh, and the screen closes.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.user.ProjectLaborEvaluate;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EditEvaluateActivity extends BaseActivity {

    private EditText content;
    private ProjectLaborHistoryInfo data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edit_ecaluate;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the history entry that launchMe puts under "data"; its labor id is needed
            // later to build the save URL.
            data = (ProjectLaborHistoryInfo) intent.getSerializableExtra("data");
        }
        content = (EditText) findViewById(R.id.content);
        if (data != null) {
            ProjectLaborEvaluate evaluateInfo = data.getEvaluateInfo();
            if (evaluateInfo != null) {
                // Prefills the latest evaluation note so the user edits the existing text instead
                // of starting empty.
                content.setText(evaluateInfo.getNote());
            }
        }
    }

    @Override
    public String getDynTitle() {
        return "编辑评价";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * 新增评价
     */
    private void addEvalute() {
        JsonObject params = new JsonObject();
        params.addProperty("note", content.getText().toString());
        String url = "https://www.service-host.example/lwbaoproSvc/gwn/s/project/addProjectLaborEvaluateByLaborId";
        // The token, project, company and labor ids go in the query string; only the note is in
        // the JSON body.
        url += String.format("?token=%s&projectId=%s&accountOrgId=%s&laborId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), data.getLaborId());
        OkHttpClientManager.postAsyn(url, params.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(this) {

            @Override
            public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> data) {
                // Only the result code is checked; code 1 means saved, and the returned history
                // list is not read.
                if (data.getCode() == 1) {
                    T.showShort("编辑成功");
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_ADD_ECALUTE_SUCCESS));
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Cancel closes without saving; save posts straight away with no confirmation dialog.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.save:
                addEvalute();
                break;
        }
    }

    @Authority(90012)
    public static void launchMe(Activity activity, ProjectLaborHistoryInfo data) {
        Intent intent = new Intent(activity, EditEvaluateActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
}
