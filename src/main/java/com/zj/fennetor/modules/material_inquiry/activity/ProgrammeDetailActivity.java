/*
 * Shows one material-programme approval workflow passed in through the Intent and lets the current
 * user approve, reject or withdraw it. getAppPatternLayoutInfo reads the workflow, authority and
 * requirement extras into fields, and initView uses them to fill text, photo and attachment views
 * from the first document item and to decide which approval buttons appear. Button taps in onClick
 * open confirmation dialogs or other screens. A rejection reason comes back as an EventBus event,
 * which is why initView registers and doInDestroy unregisters. approval_pass posts the chosen
 * action to the server, reports the result with a toast and closes the screen on success.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialProgram;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeDetailActivity extends BaseActivity {

    /**
     * Approval buttons whose visibility initView sets from the user's authority and the confirm
     * records; their taps are handled in onClick by view id.
     */
    private TextView approval_status,btn_approval_pass,btn_approval_no_pass,btn_approval_cancel,btn_approval_again;
    private View inquiry_info;
    private LinearLayout approval_menu;
    /**
     * Kept as a field so onAfter in approval_pass can dismiss whichever confirmation dialog
     * started the request.
     */
    private CommomDialog commomDialog;
    private LinearLayout ll_pic,ll_annex;
    /**
     * Set only from a refuse event carrying a non-empty reason, and read only by approval_pass(1).
     */
    private String turnbackReason;
    /**
     * These three come from Intent extras in getAppPatternLayoutInfo and stay null when the screen
     * is opened through the extras-free launchMe, in which case initView skips all workflow
     * handling.
     */
    private UserAuthority userAuthority;
    private WorkFlow workflow;
    /**
     * Assigned in initView from the programme data; onClick needs it non-null before opening the
     * supplier screen.
     */
    private InquirySupplier inquirySupplier;
    private TextView reason_text;
    private MaterialRequirement requirement;

    /**
     * The extra keys "workFlow", "authority" and "requirement" must match the keys read in
     * getAppPatternLayoutInfo. The result is requested with code 0.
     */
    public static void launchMe(Activity activity,WorkFlow workFlow,UserAuthority authority,MaterialRequirement requirement) {
        Intent intent = new Intent(activity, ProgrammeDetailActivity.class);
        intent.putExtra("workFlow",workFlow);
        intent.putExtra("authority",authority);
        intent.putExtra("requirement",requirement);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_programme_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The fields are assigned here because initView reads them, so they must be set before it
        // runs; a missing extra leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
            requirement = (MaterialRequirement) intent.getSerializableExtra("requirement");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout view) {
                // The top-right text opens the approval history for the same workflow, with
                // request code 0.
                TextView rightView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                rightView.setText("审批详情");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ProgrammeDetailActivity.this,0,workflow);
                    }
                });
                return rightView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive the rejection reason and the submit-success signal.
        // doInDestroy undoes it.
        EventBus.getDefault().register(this);
        final AnnexSelectView annex_annex;
        final PicSelectView contract_photo_select;
        TextView inquiry_name = (TextView) findViewById(R.id.inquiry_name);
        TextView material_name = (TextView) findViewById(R.id.material_name);
        TextView programme_price  = (TextView) findViewById(R.id.programme_price);
        TextView supplier_name  = (TextView) findViewById(R.id.supplier_name);//供应商名称
        TextView total_price  = (TextView) findViewById(R.id.total_price);

        PicSelectView pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        ll_annex = (LinearLayout) findViewById(R.id.ll_annex);
        inquiry_info = findViewById(R.id.inquiry_info);
        // Without a requirement the inquiry block is hidden, which also removes the view whose tap
        // opens InquiryDetailActivity.
        if (requirement == null){
            inquiry_info.setVisibility(View.GONE);
        }
        TextView contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        // The contract photos are read-only: add and long-press do nothing, and a tap opens the
        // photo at that position from the list set further down.
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });

        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // Attachments are read-only as well; a tap previews the path at that position through
        // FilePreviewUtil.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int position) {
                FilePreviewUtil.FileClickOpen(ProgrammeDetailActivity.this, annex_annex.getAnnexPaths().get(position));
            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });

        LinearLayout layout = (LinearLayout) findViewById(R.id.material_type_container);
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        reason_text = (TextView) findViewById(R.id.reason_text);

        // Descends workflow, first doc item, DocInfo, DocMaterialProgram, checking each for null;
        // only the first doc item is ever shown.
        if (workflow != null) {
            workflow.getStatus();

            List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem item = docInfoList.get(0);
                if (item != null) {
                    DocInfo docInfo = item.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialProgram docMaterialProgram = docInfo.getDocMaterialProgram();
                        if (docMaterialProgram != null) {
                            MaterialType materialType = docMaterialProgram.getMaterialType();
                            String materialCategory = docMaterialProgram.getMaterialCategory();

                            reason_text.setText(docMaterialProgram.getSelectedReason());
                            // Joins the type name and category with a dash: type "Steel", category
                            // "Rebar" gives "Steel-Rebar", and a null type gives "-Rebar".
                            material_name.setText((materialType !=null?materialType.getName():"")+"-"+materialCategory);
                            programme_price.setText("总价："+docMaterialProgram.getTotalPrice()+"元");
                            total_price.setText(docMaterialProgram.getTotalPrice()+"");
                            contract_note_value.setText(docMaterialProgram.getNote());
                            inquirySupplier = docMaterialProgram.getInquirySupplier();
                            // Everything in this block, including the requirement pictures and the
                            // model rows, runs only when the programme has a supplier.
                            if (inquirySupplier != null){
                                supplier_name.setText(inquirySupplier.getName());

                                MaterialRequirement materialRequirement = docMaterialProgram.getMaterialRequirement();
                                if (materialRequirement != null){
                                    // When a requirement is present, its name replaces the
                                    // total-price text set a few lines above in programme_price.
                                    programme_price.setText(materialRequirement.getName());
                                    inquiry_name.setText(materialRequirement.getName());

                                    // Each requirement picture becomes its getQiniuUrl string; a
                                    // null list still yields an empty path list, so pic_annex is
                                    // always reset.
                                    List<Resource> picList = materialRequirement.getPicList();
                                    List<String> paths = new ArrayList<>();
                                    if (picList != null){
                                        for (Resource objectString : picList) {
                                            paths.add(objectString.getQiniuUrl());
                                        }
                                    }
                                    pic_annex.needAdd(false);
                                    pic_annex.setPhotoPaths(paths);
                                }

                                List<InquiryModel> materialModelList = null;
                                if (docMaterialProgram.getMaterialInquiry() != null){
                                    materialModelList = docMaterialProgram.getMaterialInquiry().getMaterialModelList();
                                }
                                if (materialModelList != null){
                                    // The loop variable is final so each row's click listener
                                    // captures its own model. One inflated row per model is
                                    // appended to the container, and a tap opens that model's
                                    // category detail.
                                    for (final InquiryModel inquiryModel : materialModelList) {
                                        View view = LayoutInflater.from(this).inflate(R.layout.item_material_type_view, null);
                                        TextView name = (TextView) view.findViewById(R.id.name);
                                        TextView code = (TextView) view.findViewById(R.id.code);
                                        name.setText(inquiryModel.getMaterialName());
                                        code.setText(inquiryModel.getCode());
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CategoryDetailActivity.launchMe(getActivity(),0,inquiryModel);
                                            }
                                        });
                                        layout.addView(view);
                                    }
                                }
                            }

                        }

                        // This attachment handling sits outside the DocMaterialProgram check, so
                        // it runs whenever a DocInfo exists, even without programme data.
                        List<Resource> picAttachmentList = docInfo.getPicAttachmentList();
                        List<String> paths = new ArrayList<>();
                        if (picAttachmentList != null){
                            for (Resource objectString : picAttachmentList) {
                                paths.add(objectString.getQiniuUrl());
                            }
                        }
                        // With no photo URLs the picture section is hidden, but the view still
                        // receives the empty list.
                        if (paths.size() == 0){
                            ll_pic.setVisibility(View.GONE);
                        }
                        contract_photo_select.needAdd(false);
                        contract_photo_select.setPhotoPaths(paths);

                        List<Resource> attachmentList = docInfo.getOtherAttachmentList();
                        List<String> annexPaths = new ArrayList<>();
                        if (attachmentList != null){
                            for (Resource objectString : attachmentList) {
                                annexPaths.add(objectString.getQiniuUrl());
                            }
                        }
                        // The attachment section is hidden when the list is null or empty; the
                        // annex view is then given the Resource list itself.
                        if (attachmentList == null ||  attachmentList.size() == 0){
                            ll_annex.setVisibility(View.GONE);
                        }
                        annex_annex.needAdd(false);
                        annex_annex.setAnnexResource(attachmentList);
                    }
                }
            }
        }


        // Default objects stand in when nothing matches below, so the later checks can call their
        // getters without a null test on author or info.
        WorkFlowUserAuthority author = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo info = new WorkFlowConfirmInfo();
        if (workflow != null) {

            // The counters are reset before the confirm records are tallied, so a repeated
            // initView does not add to old totals.
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0
                    && workflow.getDocInfoList() != null && workflow.getDocInfoList().size() > 0
                    && workflow.getDocInfoList().get(0) != null && workflow.getDocInfoList().get(0).getDocInfo() != null) {
                // If several authorities belong to the document creator, the last one in the list
                // wins. This runs only when docInfoList has a first item with a DocInfo.
                for (WorkFlowUserAuthority authority : workflow.getAuthorityList()) {
                    //通过自己发布流程获取最后审批节点
                    if (authority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        author = authority;
                    }
                }
            }

            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the confirm records from last to first, clearing each isWait flag and
                // counting statuses. Because the scan is backward and the last assignment wins,
                // info ends as the WAIT record with the lowest index: for statuses [CONFIRM, WAIT,
                // WAIT], i=2 sets info to index 2, then i=1 replaces it with index 1, leaving
                // confirm_confirm 1 and confirm_wait 2.
                for (int i = workflow.getConfirmInfoList().size()-1; i >=0 ; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);

                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {

                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        info = workflow.getConfirmInfoList().get(i);

                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            // VIEW hides the whole menu. EDIT shows the menu but hides pass, no-pass and cancel,
            // leaving btn_approval_again as the layout sets it.
            if (userAuthority != null) {
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);

                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);

                    if (author.getUserId() != null && author.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                    }
                }
                // Pass and no-pass appear only when the workflow is SUBMIT, the user has CONFIRM
                // authority, a waiting record with an id was found, and that record's confirmer is
                // the logged-in user. This check is independent of the VIEW and EDIT branches.
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && info != null && info.getId() != null && info.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && info.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void doInDestroy() {
        // Unregisters before the base teardown so no event reaches onEvent after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_approval_pass:
                // Passing asks for confirmation first; only a confirmed dialog sends mark 0 to
                // approval_pass.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // Rejection opens a reason dialog; the typed reason arrives later in onEvent,
                // which then calls approval_pass(1).
                CreatFolderDialog.launchMe(this,null,null,"6");
                break;
            case R.id.btn_approval_cancel:
                // Withdrawal also asks for confirmation and, when confirmed, sends mark 2, the
                // delete request.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                if (workflow != null){
                    // Resubmission hands the same workflow to ProgrammeConfirmActivity; a later
                    // submit-success event closes this screen.
                    ProgrammeConfirmActivity.launchMe(this, workflow);
                    List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
                    if (docInfoList != null && docInfoList.size() > 0) {
                        WorkFlowDocItem item = docInfoList.get(0);
                        if (item != null) {
                            item.getDocInfo();
                        }

                    }
                }
                break;
            case R.id.supplier_name:
                if (inquirySupplier != null){
                    // Opens the supplier by id with request code 0, only when initView found a
                    // supplier.
                    SupplierDetailActivity.launchMe(this,inquirySupplier.getId(),0);
                }
                break;
            case R.id.inquiry_info:
                // Passes the requirement from the Intent, which is non-null whenever this view is
                // visible, because initView hides it otherwise.
                InquiryDetailActivity.launchMe(this,requirement,0);
            default:
                break;
        }
    }

    /**
     * A refuse event with an empty reason is ignored, so no rejection is sent without text. A
     * submit-success event closes this screen.
     */
    public void onEvent(EventManager eventManager) {
        int type = eventManager.getType();
        switch (type) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_PROGRAMME_SUBMIT_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the request from mark: 0 confirms, 1 rejects with a reason, and 2 deletes the
     * workflow by id. Each URL carries the stored token and the workflow id, so workflow must be
     * non-null here. The body stays "{}" unless a case sets it.
     */
    private void approval_pass(final int mark) {
        String urllink = "";
        String params = "{}";
        switch (mark) {
            case 0:
                urllink = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(),workflow.getId());
                params ="{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                // The rejection goes to the cancel endpoint with the reason as the JSON body.
                // Spaces are removed before quoting, so "too high" is sent as
                // {"turnbackReason":"toohigh"}.
                urllink = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                // quote() escapes the reason so it cannot break out of the JSON string
                params = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                urllink = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),workflow.getId());
                break;
            default:
                break;
        }
        // The JSON body is posted asynchronously, and the reply is parsed into a DataResult by the
        // callback.
        OkHttpClientManager.postAsyn(urllink, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response!=null){
                    // Code 0 reports failure and keeps the screen open for a retry. Code 1 hides
                    // the menu, shows the toast for the action taken and closes. Code -96 means
                    // this approval was recorded but others must still approve, and it also
                    // closes. Code -53 asks the user to log in again. Any other code shows
                    // nothing.
                    switch (response.getCode()) {
                        case 0://审批失败
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            // The inner switch reuses mark to pick the message, so the toast
                            // always names the action that was sent.
                            switch (mark) {
                                case 0:
                                    T.showShort("审核通过");
                                    break;
                                case 1:
                                    T.showShort("审核不通过");
                                    break;
                                case 2:
                                    T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;
                        case -96://审批成功
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the confirmation dialog if it is still open. The rejection path never
                // creates one, so the null check matters.
                if (commomDialog!=null&&commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the screen with no extras, so workflow, authority and requirement stay null and only
     * the static layout, without the inquiry block, is shown.
     */
    public static void launchMe(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, ProgrammeDetailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fixed title text; isDynTitle returning true marks it as the title to use.
     */
    @Override
    public String getDynTitle() {
        return "详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Confirm tallies written in initView; confirm_confirm is read in the EDIT authority check.
     */
    private int confirm_wait,confirm_confirm,confirm_reject;

}
