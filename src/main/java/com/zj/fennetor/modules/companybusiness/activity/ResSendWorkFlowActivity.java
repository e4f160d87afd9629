/*
 * Lets the user send a resource file to a chosen receiver through an approval workflow, and shows
 * an already submitted one. The screen fills in for workflow type value 4. initView registers on
 * EventBus, loads the template's approvers and viewers into two horizontal lists, and fills the
 * form from whichever extra launchMe supplied: a workflow, a file transaction, a file or a doc
 * file. Choosing the receiver opens SelectPersonActivity, and the pick comes back through onEvent
 * into the shared receiver field. After the user confirms, commit builds a WorkFlow with one doc
 * item around the file and posts it to the submitDoc service, then closes the screen on success.
 * The type field is set only in getDynTitle, and every other method reads it.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocFileStatus;
import com.zj.fennetor.bean.ne.materiel.DocFileTransaction;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowFile;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.materiel.activity.SelectPersonActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResSendWorkFlowActivity extends BaseActivity {
    private Gson gson;
    private GsonBuilder builder;
    private ProgressDialog mDialog;
    private AppPreferenceCenter mPCenter;
    //外调选择/绑定
    private RelativeLayout rl_purchase_receiver, rl_purchase_out_type, rl_purchase_type;

    /**
     * The file being sent. It can come from a workflow, a file transaction or the "file" extra,
     * and commit rewrites it into the submission payload.
     */
    private DocWorkFlowFile file;
    private DocFile docfile;
    private DocFileTransaction fileTransaction;
    private WorkFlow workflow;

    private WorkFlowType type;
    //外调方/接收方
    private SearchItem receiver;
    //外调类型/文件类型
    private TextView approval_purchase_out_type, approval_purchase_receiver, approval_purchase_type;
    //外调事由/文件说明
    private EditText approval_purchase_notes;
    //审批人
    private TextView approval_approve;

    private RecyclerView list_authority_confirm, list_authority_view;
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    /**
     * Both lists are shared with their adapters, so they are cleared and refilled in place rather
     * than replaced.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();

    private WorkFlowUserAuthority userEditor;

    /**
     * These counters are only reset to zero in setWorkFlow.
     */
    private int confirm_wait;       //待审批
    private int confirm_confirm;    //已审批
    private int confirm_reject;
    private long viewer_count;

    @Override
    public String getDynTitle() {
        // This is the only place the type field is assigned; initView, getWorkFlowTemplateUser,
        // setWorkFlow and commit all dereference it, so this must run before them.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        // Only type value 4 gets the resource-send title; any other type gets an empty string.
        return type.getValue() == 4 ? getResources().getString(R.string.title_resource_action_send) : "";
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_budget_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_send;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; while registered, onEvent receives the
        // receiver chosen in SelectPersonActivity.
        EventBus.getDefault().register(this);
        builder = new GsonBuilder();
        gson = builder.create();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        approval_purchase_out_type = (TextView) findViewById(R.id.approval_purchase_out_type);
        approval_purchase_receiver = (TextView) findViewById(R.id.approval_purchase_receiver);
        approval_purchase_type = (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);
        approval_approve = (TextView) findViewById(R.id.approval_approve);

        // The approver field always shows the current user's name, read from saved preferences.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(layoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);

        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);

        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // Runs asynchronously, and its callback fills the two adapter lists created just above.
        getWorkFlowTemplateUser();

        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");

        fileTransaction = (DocFileTransaction) getIntent().getSerializableExtra("fileTransaction");
        // setWorkFlow runs before the transaction check below, so when both extras are present the
        // transaction's file replaces the one taken from the workflow.
        if(workflow != null){
            setWorkFlow(workflow);
        }

        if(fileTransaction != null) {
            file = (DocWorkFlowFile) fileTransaction.getDocFile();
        }
        if (type.getValue() == 4) {
            //获取申领的资源信息
            if(workflow == null) {
                // The "file" and "docfile" extras are read only for a new request, when there is
                // no workflow extra.
                DocWorkFlowFile extraFile = (DocWorkFlowFile) getIntent().getSerializableExtra("file");
                if (extraFile != null) {
                    file = extraFile;
                }
                docfile = (DocFile) getIntent().getSerializableExtra("docfile");
            }
            if (file != null) {
                approval_purchase_receiver.setText(file.getName());
                approval_purchase_type.setText(file.getType());
            }
            // If both a file and a doc file were supplied, the doc file's name and type overwrite
            // the file's in the labels.
            if (docfile != null) {
                approval_purchase_receiver.setText(docfile.getName());
                approval_purchase_type.setText(docfile.getType());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_purchase_commit:
                // The out-type label holds the chosen receiver's name, so an empty label means no
                // receiver has been picked and nothing is submitted.
                if (!TextUtils.isEmpty(approval_purchase_out_type.getText())) {
                    final CommomDialog dialog = new CommomDialog(ResSendWorkFlowActivity.this, R.style.dialog, "确认提交?",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // commit runs before the dialog is dismissed, and only
                                        // when the user confirms; cancelling leaves the form
                                        // unchanged.
                                        commit();
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog.show();
                } else {
                    T.showShort("请检查输入");
                }

                break;
            case R.id.rl_purchase_out_type:
                // The result does not come back through onActivityResult; it arrives as an
                // EventBus event handled by onEvent.
                SelectPersonActivity.launchMe(this, 1, mPCenter.getUserRole().getUserId(), mPCenter.getProjectId());
                break;
        }
    }

    /**
     * 获取流程审批/查看人员
     */
    private void getWorkFlowTemplateUser() {
        // The body is built by string concatenation from type's toString and the project id, for
        // example {"type":"T","projectId":"P"} for type T and project P.
        String jsonStr = "{\"type\":\"" + type + "\"";
        jsonStr += ",\"projectId\":\"" + mPCenter.getProjectId() + "\"}";
        OkHttpClientManager.postAsyn("https://www.server.example/service/gwn/s/workFlowTemplate" + ("/search" +
                        String.format("?token=%s", mPCenter.getUserTokenFromSharePre())),
                jsonStr, new BaseResultCallback<DataResult<WarehouseResult>>(ResSendWorkFlowActivity.this) {
                    // Network failures are ignored, so the approver and viewer lists simply stay
                    // as they were.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            int code = response.getCode();
                            switch (code) {
                                case 0: //0代表不成功
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1: //1代表成功
                                    // Both lists are emptied on success even when the response has
                                    // no templates, which leaves both lists empty.
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null
                                            && response.getData().getWorkFlowTemplateList().size() > 0) {
                                        //审批流模板权限的配置,审批+查看人员
                                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            // Only the first template's authority list is used;
                                            // entries without a user project role are skipped.
                                            for (final WorkFlowTemplateUserAuthority item : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                if (item.getUserProjectRole() != null && item.getAuthority().equals(UserAuthority.VIEW)) {
                                                    // Inserting at index 0 puts viewers in the reverse
                                                    // of the server's order.
                                                    viewerList.add(0, item);
                                                }

                                                if (item.getUserProjectRole() != null && item.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    verifyerList.add(0, item);
                                                }
                                                // The approver list is sorted by its sort value
                                                // after every item, so it ends up in ascending
                                                // order; for example, sorts 3 and 1 give [1, 3].
                                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                                        return lhs.getSort() - rhs.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        // Both adapters are refreshed only when a template list
                                        // was returned.
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case -3: //-3代表权限不足
                                    T.showShort("权限不足");
                                    break;
                                case -53: //-53代表token失效
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }
                }
        );
    }

    /**
     * 绑定审批单信息
     *
     * @param item 审批单实体对象
     */
    private void setWorkFlow(WorkFlow item) {
        // Needs a non-empty doc info list whose first entry holds a workflow file with a resource.
        if (item != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;

            WorkFlowConfirmInfo info = new WorkFlowConfirmInfo();
            if(userEditor != null && userEditor.getHeadPic() != null){
                info.setHeadPic(userEditor.getHeadPic());
            }

            info.setConfirmer(item.getDocInfoList().get(0).getCreater());
            info.setConfirmTime(item.getDocInfoList().get(0).getCreateTime());

            file = item.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile();
            // The file's display name is replaced by its resource's name, which commit later uses
            // to derive the extension.
            file.setName(file.getResource().getName());

            if (type.getValue() == 4) {
                // Rebuilds the receiver from the stored to-user name and id, so a submitted
                // workflow can be submitted again without picking a receiver.
                receiver = new SearchItem(file.getToUserName(), file.getToUserId(), null);

                approval_purchase_out_type.setText(file.getToUserName());
                approval_purchase_receiver.setText(file.getResource().getName());
                approval_purchase_type.setText(file.getType());
                approval_purchase_notes.setText(file.getNote());
            }
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // These locals shadow the type field and default to CUSTOM; only type value 4 switches
        // them to the workflow-file values.
        WorkFlowType type = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        WorkFlow workflow = new WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo info = new DocInfo();

        List<WorkFlowDocItem> list = new ArrayList<>();
        // Project and company ids are set on all three objects: the workflow, its single doc item
        // and the doc info.
        workflow.setProjectId(mPCenter.getProjectId());
        item.setProjectId(mPCenter.getProjectId());
        info.setProjectId(mPCenter.getProjectId());

        workflow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        info.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());

        if (this.type.getValue() == 4) {
            type = WorkFlowType.WORKFLOW_FILE;
            docType = DocType.DOC_WORKFLOW_FILE;
            file.setDocFileStatus(DocFileStatus.WAIT);
            file.setCreateUserProjectRole(null);
            file.setUpdateUserProjectRole(null);

            // A receiver with a project role is addressed by user id; without one, by company id.
            if (receiver.getUserProjectRole() != null) {
                file.setToUserId(receiver.getUserId());
            } else {
                file.setToUserId(receiver.getCompanyId());
            }
            file.setToUserName(receiver.getShowName());

            // The sender is the current user's company, both as id and as display name.
            file.setFromUserId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
            file.setFromUserName(mPCenter.getUserRole().getCompanyName());

            file.setFromDocDatabaseId(file.getDocDatabaseId());

            // Only a name that starts with a dot is skipped. For "plan.pdf" the extension is
            // "PDF"; for a name with no dot, lastIndexOf gives -1 and the whole name, uppercased,
            // becomes the extension.
            if(file.getName().indexOf(".") != 0){
                file.setExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1).toUpperCase());
            }
            // The existing id is kept as objectId, and id and resource are then cleared from the
            // payload.
            if (file.getId() != null) {
                file.setObjectId(file.getId());
            }
            file.setId(null);
            file.setResource(null);
            // An empty notes field keeps the file's existing note instead of clearing it.
            if(!TextUtils.isEmpty(approval_purchase_notes.getText())){
                file.setNote(approval_purchase_notes.getText().toString());
            }
            info.setDocWorkFlowFile(file);
        }

        workflow.setType(type);
        workflow.setStatus(WorkFlowStatus.SUBMIT);
        info.setType(docType);
        item.setDocInfo(info);
        // The workflow always carries exactly one doc item.
        list.add(0, item);
        workflow.setDocInfoList(list);
        String json = gson.toJson(workflow, WorkFlow.class);
        mDialog.show();
        // The query string repeats the token, the workflow type (from the local type, not the
        // field) and the project id.
        OkHttpClientManager.postAsyn("https://www.server.example/service/gwn/s/workFlow" + ("/submitDoc" +
                        String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId())),
                json, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // The dialog shown before posting is closed on every response; onError
                        // only shows a server error message.
                        mDialog.dismiss();
                        int code = response.getCode();
                        switch (code) {
                            case 0: //0代表不成功
                                T.showShort("信息保存失败,请重试");
                                break;
                            case 1: //1代表成功
                                T.showShort("提交成功");
                                // The screen closes only on code 1; for code -3 nothing is shown.
                                ResSendWorkFlowActivity.this.finish();
                                break;
                            case -3: //-3代表权限不足
                                break;
                            case -53: //-53代表token失效
                                T.showShort("Token失效,请重新登录");
                                break;
                        }
                    }
                }
        );
    }

    public void onEvent(EventManager event) {
        // Ignores other event types and any receiver without a display name, so an empty pick
        // cannot replace a valid receiver.
        if (event.getType() == EventManager.TYPE_MATERIAL_RECIVER_CHOOSE && event.getReceiver() != null && !TextUtils.isEmpty(event.getReceiver().getShowName())) {
            receiver = event.getReceiver();
            approval_purchase_out_type.setText(event.getReceiver().getShowName());
        }
    }

    /**
     * 提交申请资源
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocWorkFlowFile file) {
        // Starts a new request from a workflow file, read back in initView under "file".
        Intent intent = new Intent(activity, ResSendWorkFlowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("file", file);
        activity.startActivity(intent);
    }

    /**
     * 提交申请资源
     */
    public static void launchMe(Activity activity, WorkFlowType type, DocFile file) {
        // Same as above, but for a doc file read under "docfile"; its labels override the file's.
        Intent intent = new Intent(activity, ResSendWorkFlowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("docfile", file);
        activity.startActivity(intent);
    }

    /**
     * 已提交的审批流详情
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workflow) {
        // Opens an already submitted workflow, read under "workflow" and bound by setWorkFlow.
        Intent intent = new Intent(activity, ResSendWorkFlowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workflow);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, WorkFlowType type, DocFileTransaction fileTransaction) {
        // Passes a file transaction; initView takes the transaction's doc file as the file to
        // send.
        Intent intent = new Intent(activity, ResSendWorkFlowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fileTransaction", fileTransaction);
        activity.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Undoes the registration made in initView so EventBus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus, since there is no window token to hide the keyboard
        // from.
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }


}
