/*
 * Drives one screen for applying for, returning, viewing and approving a guarantee letter. The
 * mode comes from the integer flag extra: 1 is a new editable application, 2 a return application,
 * 3 a workflow approval view, 4 a guarantee view and 5 a returned-guarantee view.
 * getAppPatternLayoutInfo copies the extras into fields, and initView uses those fields to choose
 * which setup methods fill and hide the ContentView rows. On submit, onClick validates the form
 * and judge sends it to the workflow submit service (followed by bindWorkFlow) or to the guarantee
 * service. EventBus events bring back refusal reasons and custom content text, and approval_pass
 * posts confirm or cancel decisions.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.DocGuarantee;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.organization.CompanyContent;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ApplyPersonGuaranteeActivity extends BaseActivity implements ContentView.OnOptionsPickListener {

    /**
     * Filled asynchronously by getCompanyContent in flag 1; onOptionsSelect copies its name into
     * the unit row when the first type is picked, and leaves the row unchanged while this is still
     * null.
     */
    private CompanyContent companyContent;
    /**
     * Picker options for the content row; choosing the last entry, "其他", also opens a text dialog,
     * and submission then sends the typed text as the remark.
     */
    public static final String[] contentList = new String[]{"投标保函", "履约保函", "预付款保函", "低价风险保证金保函", "其他"};
    /**
     * Set only by onOptionsSelect from contentList, so it holds the picked option even after the
     * content row's text is replaced by custom text; both submit methods send it as applyNote.
     */
    String applyNote;
    private ContentView cv_guarantee_unit, cv_guarantee_type, cv_guarantee_price, cv_guarantee_person, cv_guarantee_service_charge,
            cv_guarantee_pledge_or_not, cv_guarantee_pledge_price, cv_guarantee_validity, cv_guarantee_content;
    private TextView tv_commit, btn_approval_no_pass, btn_approval_pass;
    /**
     * Two type options assigned in initView; index 0 pairs with AssureCashStatus.PAY_RECEIVE and
     * the receiver label, and index 1 pairs with RECEIVE_RETURN and the issuer label, throughout
     * the class.
     */
    private String[] typeList;
    /**
     * Screen mode from the intent, read in getAppPatternLayoutInfo; a missing extra defaults to 0,
     * which matches no branch in initView, so no rows get filled.
     */
    private int flag;
    /**
     * turnbackReason holds the latest non-empty refusal text from onEvent and is read by
     * approval_pass mark 1.
     */
    private String title, turnbackReason;
    private View star, approval_menu;
    private RelativeLayout pic_container;
    private SimpleAnnex annex_annex;
    /**
     * Non-null only when a launchMe overload with a workflow was used; it controls the right-hand
     * details button, flag 3 and the approval request URLs.
     */
    private WorkFlow workFlow;
    /**
     * Required for flags 2, 4 and 5, whose setup methods dereference it without a null check, so
     * those modes must be opened with the seven-argument launchMe.
     */
    private Guarantee guarantee;
    /**
     * Decides which approval buttons setWorkFlowData leaves visible; a null value leaves both
     * buttons as the layout declares them.
     */
    private UserAuthority authority;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The fields set here are read later by initView and by the navigation button, so each
        // extra key must match the keys written by launchMe.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            flag = intent.getIntExtra("flag", 0);
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            authority = (UserAuthority) intent.getSerializableExtra("userAuthority");
            guarantee = (Guarantee) intent.getSerializableExtra("guarantee");
        }

        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigation) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes request code 0 and the current workflow to the approval detail
                        // screen.
                        ApprovalDetailActivity.launchMe(ApplyPersonGuaranteeActivity.this, 0, workFlow);
                    }
                });
                // A screen opened without a workflow has no approval history, so the button is
                // hidden rather than left to launch the detail screen with null.
                if (workFlow == null) {
                    tv.setVisibility(View.GONE);
                }

                return tv;
            }
        };
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_apply_person_guarantee;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated initView from failing; doInDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        cv_guarantee_unit = (ContentView) findViewById(R.id.cv_guarantee_unit);
        cv_guarantee_type = (ContentView) findViewById(R.id.cv_guarantee_type);
        cv_guarantee_content = (ContentView) findViewById(R.id.cv_guarantee_content);
        cv_guarantee_price = (ContentView) findViewById(R.id.cv_guarantee_price);
        cv_guarantee_person = (ContentView) findViewById(R.id.cv_guarantee_person);
        cv_guarantee_service_charge = (ContentView) findViewById(R.id.cv_guarantee_service_charge);
        cv_guarantee_pledge_or_not = (ContentView) findViewById(R.id.cv_guarantee_pledge_or_not);
        cv_guarantee_pledge_price = (ContentView) findViewById(R.id.cv_guarantee_pledge_price);
        cv_guarantee_validity = (ContentView) findViewById(R.id.cv_guarantee_validity);
        pic_container = (RelativeLayout) findViewById(R.id.pic_container);
        approval_menu = findViewById(R.id.approval_menu);
        star = findViewById(R.id.star);

        // Order matters: setup methods, onOptionsSelect, judge and the submit methods all address
        // the types by index 0 and 1.
        typeList = new String[]{"先出后收（上家）", "先收后退（下家）"};
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        // Hands the base activity's photo helper to the attachment view so it can pick images.
        annex_annex.bindGetPhotosHelper(getPhotosHelper());

        // Chained else-if branches run at most one setup path; flags 3 and 4 also require their
        // object to be present, while flags 2 and 5 assume guarantee is present.
        if (flag == 1) {
            // Starts the company lookup before the form is usable, so a quick type pick may find
            // companyContent still null.
            getCompanyContent();
            initApply();
        } else if (flag == 2) {
            initBack();
            setBackData();
        } else if (flag == 3 && workFlow != null) {
            setWorkFlowData();
        } else if (flag == 4 && guarantee != null) {
            setGuaranteeData();
        } else if (flag == 5) {
            initReturn();
            setReturn();
        }
    }

    /**
     * Read-only display for flag 5: initReturn has already hidden the commit button and the extra
     * rows, and this fills the type, unit, content and amount from guarantee and shows the return
     * certificates.
     */
    private void setReturn() {
        AssureCashStatus assureCashStatus = guarantee.getAssureCashStatus();
        // A status other than the two known ones leaves the type row empty; the comparison below
        // then fails, so the unit row gets the issuer label "开具方".
        if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[0]);
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[1]);
        }

        if (typeList[0].equals(cv_guarantee_type.getValue())) {
            cv_guarantee_unit.setKey("接收方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        } else {
            cv_guarantee_unit.setKey("开具方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        }

        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String applyNote = guarantee.getApplyNote();
        String applyNoteRemark = guarantee.getApplyNoteRemark();
        // A non-empty remark holds the free text entered for "其他", so it is shown in place of the
        // generic note.
        if (!TextUtils.isEmpty(applyNoteRemark)) {
            cv_guarantee_content.setValue(applyNoteRemark);
        } else {
            cv_guarantee_content.setValue(applyNote);
        }

        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));

        List<Resource> backCertificateList = guarantee.getBackCertificateList();
        // With no certificates the whole picture area is hidden; otherwise the attachment view
        // only shows them, with adding disabled by needAddWithAnnexListener(false) and the
        // required-field star hidden.
        if (backCertificateList != null && backCertificateList.size() > 0) {
            pic_container.setVisibility(View.VISIBLE);
            star.setVisibility(View.GONE);
            annex_annex.setVisibility(View.VISIBLE);
            annex_annex.setAnnexResource(backCertificateList);
            annex_annex.needAddWithAnnexListener(false);
        } else {
            pic_container.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the commit button because a returned guarantee is only viewed, and hides rows that
     * apply only to an issued guarantee.
     */
    private void initReturn() {
        tv_commit.setVisibility(View.GONE);
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        cv_guarantee_person.setVisibility(View.GONE);
    }

    /**
     * Request code passed with the camera permission request in selectPhoto, so a permission
     * result can be matched to this request.
     */
    protected static final int OPEN_CANMER = 3;

    /**
     * On Android 6.0 (API 23) and later the camera permission must be granted at run time: without
     * it a request is raised and the picker is not opened now; older versions grant it at install,
     * so the picker opens directly.
     */
    private void selectPhoto() {
        //相机权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ApplyPersonGuaranteeActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }


    /**
     * Prefills a flag 2 return application from the guarantee being returned, using the same
     * status-to-type and remark-over-note rules as setReturn; the commit button stays visible so
     * the user can submit.
     */
    private void setBackData() {
        AssureCashStatus assureCashStatus = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[0]);
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[1]);
        }

        if (typeList[0].equals(cv_guarantee_type.getValue())) {
            cv_guarantee_unit.setKey("接收方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        } else {
            cv_guarantee_unit.setKey("开具方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        }

        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String applyNote = guarantee.getApplyNote();
        String applyNoteRemark = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(applyNoteRemark)) {
            cv_guarantee_content.setValue(applyNoteRemark);
        } else {
            cv_guarantee_content.setValue(applyNote);
        }

        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
    }

    /**
     * Read-only view of an existing guarantee for flag 4: hides commit and the fee, pledge and
     * validity rows, and shows the submitter name and any guarantee attachments.
     */
    private void setGuaranteeData() {
        tv_commit.setVisibility(View.GONE);
        AssureCashStatus assureCashStatus = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[0]);
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)) {
            cv_guarantee_type.setValue(typeList[1]);
        }

        if (typeList[0].equals(cv_guarantee_type.getValue())) {
            cv_guarantee_unit.setKey("接收方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        } else {
            cv_guarantee_unit.setKey("开具方");
            cv_guarantee_unit.setVisibility(View.VISIBLE);
        }

        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String applyNote = guarantee.getApplyNote();
        String applyNoteRemark = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(applyNoteRemark)) {
            cv_guarantee_content.setValue(applyNoteRemark);
        } else {
            cv_guarantee_content.setValue(applyNote);
        }

        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
        guarantee.getStatus();
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);

        List<Resource> guaranteeList = guarantee.getGuaranteeList();
        if (guaranteeList != null && guaranteeList.size() > 0) {
            pic_container.setVisibility(View.VISIBLE);
            star.setVisibility(View.GONE);
            annex_annex.setVisibility(View.VISIBLE);
            annex_annex.setAnnexResource(guaranteeList);
            annex_annex.needAddWithAnnexListener(false);
        } else {
            pic_container.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the flag 3 approval view from the workflow's first document item, then from guarantee
     * when present, and finally decides which approval buttons to show.
     */
    private void setWorkFlowData() {
        tv_commit.setVisibility(View.GONE);
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        WorkFlowStatus status = workFlow.getStatus();
        // Each level of the nested document may be null, and a missing level leaves the rows empty
        // without raising an error.
        if (docInfoList != null && docInfoList.size() > 0) {
            WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
            if (workFlowDocItem != null) {
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if (docInfo != null) {
                    DocGuarantee docGuarantee = docInfo.getDocGuarantee();
                    if (docGuarantee != null) {
                        AssureCashStatus assureCashStatus = docGuarantee.getAssureCashStatus();
                        if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)) {
                            cv_guarantee_type.setValue(typeList[0]);
                        } else if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)) {
                            cv_guarantee_type.setValue(typeList[1]);
                        }

                        if (typeList[0].equals(cv_guarantee_type.getValue())) {
                            cv_guarantee_unit.setKey("接收方");
                            cv_guarantee_unit.setVisibility(View.VISIBLE);
                        } else {
                            cv_guarantee_unit.setKey("开具方");
                            cv_guarantee_unit.setVisibility(View.VISIBLE);
                        }

                        cv_guarantee_unit.setValue(docGuarantee.getPayUnit());
                        String applyNote = docGuarantee.getApplyNote();
                        String applyNoteRemark = docGuarantee.getApplyNoteRemark();
                        if (!TextUtils.isEmpty(applyNoteRemark)) {
                            cv_guarantee_content.setValue(applyNoteRemark);
                        } else {
                            cv_guarantee_content.setValue(applyNote);
                        }

                        cv_guarantee_price.setValue(NumUtil.formatNum(docGuarantee.getAmount()));
                        cv_guarantee_person.setValue(docGuarantee.getSubmitUserName());
                        docGuarantee.getApplyWorkFlowStatus();
                        int guarantee_flowStatus = docGuarantee.getStatus();
                        // Extra rows are hidden while the flow is submitted or rejected, or
                        // confirmed with a document status of 0 or 1; for example, CONFIRM with
                        // status 2 keeps them visible.
                        if ((WorkFlowStatus.CONFIRM.equals(status) && (guarantee_flowStatus == 0 || guarantee_flowStatus == 1))
                                || WorkFlowStatus.SUBMIT.equals(status) || WorkFlowStatus.REJECT.equals(status)) {
                            cv_guarantee_service_charge.setVisibility(View.GONE);
                            cv_guarantee_pledge_or_not.setVisibility(View.GONE);
                            cv_guarantee_pledge_price.setVisibility(View.GONE);
                            cv_guarantee_validity.setVisibility(View.GONE);
                            pic_container.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // When a guarantee was passed in, its status is checked with the same rule as above and
        // overrides the visibility set from the document; the else branch makes every extra row
        // visible.
        if (guarantee != null) {
            List<Resource> guaranteeList = guarantee.getGuaranteeList();
            cv_guarantee_service_charge.setValue(NumUtil.formatNum(guarantee.getFeeAmount()));
            // An idMortgage value of 1 means pledged and shows the pledge amount; any other value
            // shows "否" and hides the amount row.
            if (guarantee.getIdMortgage() == 1) {
                cv_guarantee_pledge_or_not.setValue("是");
                cv_guarantee_pledge_price.setValue(NumUtil.formatNum(guarantee.getMortgageAmount()));
            } else {
                cv_guarantee_pledge_or_not.setValue("否");
                cv_guarantee_pledge_price.setVisibility(View.GONE);
            }
            cv_guarantee_validity.setValue(guarantee.getEffectDate());

            star.setVisibility(View.GONE);
            annex_annex.setVisibility(View.VISIBLE);
            // Adding is disabled before the resources are set, so the attachment list is
            // display-only here.
            annex_annex.needAddWithAnnexListener(false);
            annex_annex.setAnnexResource(guaranteeList);

            int guaranteeStatus = guarantee.getStatus();
            if ((WorkFlowStatus.CONFIRM.equals(status) && (guaranteeStatus == 0 || guaranteeStatus == 1))
                    || WorkFlowStatus.SUBMIT.equals(status) || WorkFlowStatus.REJECT.equals(status)) {
                cv_guarantee_service_charge.setVisibility(View.GONE);
                cv_guarantee_pledge_or_not.setVisibility(View.GONE);
                cv_guarantee_pledge_price.setVisibility(View.GONE);
                cv_guarantee_validity.setVisibility(View.GONE);
                pic_container.setVisibility(View.GONE);
            } else {
                cv_guarantee_service_charge.setVisibility(View.VISIBLE);
                cv_guarantee_pledge_or_not.setVisibility(View.VISIBLE);
                cv_guarantee_pledge_price.setVisibility(View.VISIBLE);
                cv_guarantee_validity.setVisibility(View.VISIBLE);
                pic_container.setVisibility(View.VISIBLE);
            }
        }

        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        if (this.workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // Picks the authority entry whose user is the document creator; with several
                // matches the last one wins, and without one the fresh placeholder object remains.
                for (WorkFlowUserAuthority auth : workFlow.getAuthorityList()) {
                    if (auth.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = auth;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Cleared before refilling so a repeated call does not duplicate the confirm
                // entries.
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index = -1;
                // Walks from the last entry to the first, so the last WAIT assignment is the
                // lowest index. For statuses [CONFIRM, WAIT, WAIT], i=2 and then i=1 set
                // confirmer_index, leaving 1 with confirm_confirm 1, and only that entry gets
                // isWait 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirmInfo = workFlow.getConfirmInfoList().get(i);
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }
            // Builds a display entry for the creator from the matched head picture and the first
            // document's creator name and creation time.
            WorkFlowConfirmInfo workFlowConfirmInfo_creator = new WorkFlowConfirmInfo();
            if (workFlowUserAuthority != null && workFlowUserAuthority.getHeadPic() != null) {
                workFlowConfirmInfo_creator.setHeadPic(workFlowUserAuthority.getHeadPic());
            }
            workFlowConfirmInfo_creator.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            workFlowConfirmInfo_creator.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
            if (this.authority != null) {
                // VIEW and EDIT users only look, so both approval buttons are hidden.
                if (this.authority.equals(UserAuthority.VIEW)) {
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                }
                if (this.authority.equals(UserAuthority.EDIT)) {
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }
                // Approval buttons appear only for a CONFIRM user on a submitted flow who is the
                // confirmer of the current WAIT entry; the id null check excludes the placeholder
                // left when no entry is waiting.
                if (status.equals(WorkFlowStatus.SUBMIT) && this.authority.equals(UserAuthority.CONFIRM)) {
                    //审批权限是审批节点
                    if (confirmInfo != null && confirmInfo.getId() != null && confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        //通过,不通过
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    protected void doInDestroy() {
        // Mirrors the guarded registration in initView so onEvent stops being delivered once the
        // screen is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    /**
     * Sets up the editable flag 1 form: unit as free input, type and content as pickers, amount as
     * numeric input, and the applicant fixed to the current user's name; the fields filled in
     * later steps are hidden.
     */
    private void initApply() {
        cv_guarantee_unit.setFlag(ContentView.FLAG_INPUT);
        cv_guarantee_type.setFlag(ContentView.FLAG_CHOOSE);
        cv_guarantee_type.setOptionPickListenerAndPickList(this, typeList);
        cv_guarantee_content.setFlag(ContentView.FLAG_CHOOSE);
        cv_guarantee_content.setOptionPickListenerAndPickList(this, contentList);
        cv_guarantee_price.setInputType(ContentView.INPUT_NUM);
        cv_guarantee_price.setFlag(ContentView.FLAG_INPUT);
        cv_guarantee_person.setFlag(ContentView.FLAG_SHOW_ONLY);
        cv_guarantee_person.setValue(getCenter().getUserRole().getUserName());
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_container.setVisibility(View.GONE);
    }

    /**
     * Flag 2 shows only type, unit, content and amount; setBackData then fills them.
     */
    private void initBack() {
        cv_guarantee_person.setVisibility(View.GONE);
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_container.setVisibility(View.GONE);
    }

    /**
     * Builds a nested WorkFlow, WorkFlowDocItem, DocInfo and DocGuarantee tree with the project
     * and company ids set on each level, and posts it as JSON; a successful reply leads to
     * bindWorkFlow.
     */
    public void submitApplyWorkFlow() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> docInfoList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        /*付款*/
        int indexOfType = Arrays.binarySearch(typeList, cv_guarantee_type.getValue());
        WorkFlowType workFlowType = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        DocGuarantee docGuarantee = new DocGuarantee();
        docGuarantee.setUserId(getCenter().getUserRole().getUserId());
        docGuarantee.setUserName(getCenter().getUserRole().getUserName());
        if (indexOfType == 0) {
            workFlowType = WorkFlowType.GUARANTEE_PAY_RECEIVE_PAY;
            docType = DocType.DOC_GUARANTEE_PAY_RECEIVE_PAY;
            docGuarantee.setAssureCashStatus(AssureCashStatus.PAY_RECEIVE);
        } else if (indexOfType == 1) {
            workFlowType = WorkFlowType.GUARANTEE_RECEIVE_RETURN_RETURN;
            docType = DocType.DOC_GUARANTEE_RECEIVE_RETURN_RETURN;
            docGuarantee.setAssureCashStatus(AssureCashStatus.RECEIVE_RETURN);
            // For a return, the id of the guarantee being returned links the new document to it
            // when one was passed in.
            if (guarantee != null) {
                docGuarantee.setGuaranteeId(guarantee.getId());
            }
            // Commas are stripped before parsing, so "1,200.50" becomes 1200.5; for a return the
            // same figure is sent as both returnAmount and amount.
            docGuarantee.setReturnAmount(Double.parseDouble(cv_guarantee_price.getValue().replace(",", "")));
        }
        docGuarantee.setPayUnit(cv_guarantee_unit.getValue());
        docGuarantee.setApplyNote(applyNote);
        // Only the "其他" choice carries the content row's custom text as a remark; other choices
        // send the note alone.
        if ("其他".equals(applyNote)) {
            docGuarantee.setApplyNoteRemark(cv_guarantee_content.getValue());
        }
        docGuarantee.setAmount(Double.parseDouble(cv_guarantee_price.getValue().replace(",", "")));
        docGuarantee.setSubmitUserName(getCenter().getUserRole().getUserName());
        docGuarantee.setUserId(getCenter().getUserRole().getUserId());
        docGuarantee.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docGuarantee.setProjectId(getCenter().getProjectId());

        docInfo.setDocGuarantee(docGuarantee);
        workFlow.setType(workFlowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // The server reply is read back at index 0, so the single item is placed first.
        docInfoList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(docInfoList);
        // Token, workflow type and project id travel in the query string, while the workflow tree
        // is the JSON body.
        String url_submitWorkFlow = "https://api.example/svc/gwn/s/workFlow/submitDoc" + (String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), workFlowType.toString(), getCenter().getProjectId()));
        OkHttpClientManager.postAsyn(url_submitWorkFlow, GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 continues to bindWorkFlow and code 0 shows a retry toast; other codes,
                // and a code 1 reply missing any nested level, do nothing and leave the screen
                // open.
                switch (response.getCode()) {
                    case 1:
                        WarehouseResult warehouseResult = response.getData();
                        if (warehouseResult != null) {
                            WorkFlow workFlow = warehouseResult.getWorkFlow();
                            if (workFlow != null) {
                                List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
                                if (docInfoList != null && docInfoList.size() > 0) {
                                    WorkFlowDocItem docItem = docInfoList.get(0);
                                    if (docItem != null) {
                                        DocInfo docInfo = docItem.getDocInfo();
                                        if (docInfo != null) {
                                            DocGuarantee docGuarantee = docInfo.getDocGuarantee();
                                            if (docGuarantee != null) {
                                                String id = docGuarantee.getGuaranteeId();
                                                String workFlowId = workFlow.getId();
                                                WorkFlowType type = workFlow.getType();
                                                // GUARANTEE_PAY_RECEIVE_PAY maps to type "3" and
                                                // every other workflow type to "4", telling the bind
                                                // service which kind of object the id refers to.
                                                String typeNum = WorkFlowType.GUARANTEE_PAY_RECEIVE_PAY.equals(type) ? "3" : "4";
                                                bindWorkFlow(id, workFlowId, typeNum);

                                            }
                                        }
                                    }
                                }
                            }

                        }
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });

    }

    /**
     * Sends a flag 1 application of the second type directly as a Guarantee to the guarantee
     * service, with no workflow; success posts the submit event and closes the screen.
     */
    public void submitApplyGuarantee() {
        /*退还*/
        int indexOfType = Arrays.binarySearch(typeList, cv_guarantee_type.getValue());

        /*收款保函*/
        Guarantee guarantee_returnApply = new Guarantee();
        guarantee_returnApply.setUserId(getCenter().getUserRole().getUserId());
        guarantee_returnApply.setUserName(getCenter().getUserRole().getUserName());
        if (indexOfType == 0) {
            guarantee_returnApply.setAssureCashStatus(AssureCashStatus.PAY_RECEIVE);
        } else if (indexOfType == 1) {
            guarantee_returnApply.setAssureCashStatus(AssureCashStatus.RECEIVE_RETURN);
        }
        guarantee_returnApply.setApplyNote(applyNote);
        if ("其他".equals(applyNote)) {
            guarantee_returnApply.setApplyNoteRemark(cv_guarantee_content.getValue());
        }
        guarantee_returnApply.setPayUnit(cv_guarantee_unit.getValue());
        // Same comma stripping as in submitApplyWorkFlow; onClick has already rejected an empty,
        // "." or non-positive amount.
        guarantee_returnApply.setAmount(Double.parseDouble(cv_guarantee_price.getValue().replace(",", "")));
        guarantee_returnApply.setSubmitUserName(getCenter().getUserRole().getUserName());
        guarantee_returnApply.setUserId(getCenter().getUserRole().getUserId());
        guarantee_returnApply.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        guarantee_returnApply.setProjectId(getCenter().getProjectId());
        String url_submitGuaranteeApply = "https://api.example/svc/gwn/s/guarantee/addByPayReturn" + (String.format("?token=%s", getCenter().getUserTokenFromSharePre()));
        OkHttpClientManager.postAsyn(url_submitGuaranteeApply, GsonUtil.toJson(guarantee_returnApply), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;

                }
            }
        });
    }

    /**
     * Links the created guarantee id to its workflow id; all values are sent as query parameters
     * and the body is an empty JSON object.
     */
    public void bindWorkFlow(String id, String workFlowId, String type) {
        String url_bindWf = "https://api.example/svc/gwn/s/workflow/bindWorkFlowId" + (String.format("?token=%s&objectId=%s&workFlowId=%s&type=%s", getCenter().getUserTokenFromSharePre(), id, workFlowId, type));
        OkHttpClientManager.postAsyn(url_bindWf, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        // Other screens can refresh on this event type; this activity's onEvent
                        // has no case for it, so finish is the only local effect.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;

                }
            }
        });

    }

    /**
     * 新增 可更换权限的敏感操作方法
     *
     * @param context
     * @param requestCode
     */
    @Authority(20071)
    public static void launchMe(Activity context, int requestCode, String title, int flag) {
        Intent intent = new Intent(context, ApplyPersonGuaranteeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Used for approval views: supplies the workflow and the viewer's authority but no guarantee,
     * so flags 2, 4 and 5 must not be opened this way.
     */
    public static void launchMe(Activity context, int requestCode, String title, int flag, WorkFlow workflow, UserAuthority authority) {
        Intent intent = new Intent(context, ApplyPersonGuaranteeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("workFlow", workflow);
        intent.putExtra("userAuthority", authority);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The full overload; supplies the guarantee needed by flags 2, 4 and 5 and by the optional
     * details in flag 3.
     */
    public static void launchMe(Activity context, int requestCode, String title, int flag, WorkFlow workflow, UserAuthority authority, Guarantee guarantee) {
        Intent intent = new Intent(context, ApplyPersonGuaranteeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("workFlow", workflow);
        intent.putExtra("userAuthority", authority);
        intent.putExtra("guarantee", guarantee);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Holds the most recent confirmation dialog so approval_pass can dismiss it in onAfter once
     * the request ends.
     */
    private CommomDialog commomDialog;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order, and the first failing one shows a toast and stops:
            // type, content, amount text, amount value, then unit.
            case R.id.tv_commit:
                //申请类型:付款/收款
                String type = cv_guarantee_type.getValue();
                //申请事由
                String content = cv_guarantee_content.getValue();
                //申请金额
                String moneyNum = cv_guarantee_price.getValue().replace(",", "");
                if (TextUtils.isEmpty(type)) {
                    T.showShort("请选择申请类型");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    T.showShort("请选择申请内容");
                    return;
                }
                // A lone "." passes the empty check but cannot be parsed, so it is rejected before
                // parseDouble is reached.
                if (TextUtils.isEmpty(moneyNum) || ".".equals(moneyNum)) {
                    T.showShort("请输入保函金额");
                    return;
                }
                // A zero or negative amount is rejected.
                if (Double.parseDouble(moneyNum) <= 0) {
                    T.showShort("保函金额不能小于或者等于0");
                    return;
                }
                // The prompt names the role the unit row has for the chosen type, matching the
                // label set in onOptionsSelect.
                if (TextUtils.isEmpty(cv_guarantee_unit.getValue())) {
                    if (typeList[0].equals(cv_guarantee_type.getValue())) {
                        T.showShort("请输入接收方");
                    } else {
                        T.showShort("请输入开具方");
                    }
                    return;
                }
                commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Cancelling leaves the dialog to close itself; on confirm the submission
                        // starts and the dialog is then dismissed here.
                        if (confirm) {
                            judge();
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Unlike the submit dialog, this one stays open while the request runs
                            // and is closed by approval_pass's onAfter.
                            approval_pass(0);

                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // A refusal needs a reason, so a dialog opens in mode "6"; onEvent then handles
                // TYPE_MATERIAL_APPROVE_REFUSE by sending the cancel request.
                CreatFolderDialog.launchMe(ApplyPersonGuaranteeActivity.this, null, null, "6");
                break;
            case R.id.cv_guarantee_content_other:
                CreatFolderDialog.launchMe(ApplyPersonGuaranteeActivity.this, null, null, "9");
                break;
        }
    }


    /**
     * Routes the confirmed form: flag 1 with the first type goes through a workflow, flag 1 with
     * the second type goes straight to the guarantee service, and flag 2 always uses the workflow
     * path, whose second-type branch handles returns.
     */
    private void judge() {
        int indexOfType = Arrays.binarySearch(typeList, cv_guarantee_type.getValue());
        if (flag == 1 && indexOfType == 0) {
            submitApplyWorkFlow();
        } else if (flag == 1 && indexOfType == 1) {
            submitApplyGuarantee();
        } else if (flag == 2) {
            submitApplyWorkFlow();
        }
    }

    /**
     * Counts of confirmed and rejected entries, added to by setWorkFlowData's scan and never
     * reset.
     */
    private long confirm_confirm, confirm_reject;

    /**
     * Index of the earliest waiting confirm entry, or -1 when none is waiting.
     */
    private int confirmer_index;

    /**
     * mark 0 confirms, mark 1 cancels with turnbackReason, and mark 2 deletes by id; each uses the
     * workflow id in the query string, so workFlow must be non-null.
     */
    private void approval_pass(final int mark) {
        String url_proWorkFlow = "";
        String body = "{}";
        switch (mark) {
            case 0:
                url_proWorkFlow = "https://api.example/svc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                body = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url_proWorkFlow = "https://api.example/svc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // serialize so quotes or backslashes in the reason cannot break the JSON body
                body = GsonUtil.toJson(Collections.singletonMap("turnbackReason", turnbackReason.replace(" ", "")));
                break;
            case 2:
                url_proWorkFlow = "https://api.example/svc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        // This callback gets no progress dialog, unlike the submit requests.
        OkHttpClientManager.postAsyn(url_proWorkFlow, body, new BaseResultCallback<DataResult<WarehouseResult>>(ApplyPersonGuaranteeActivity.this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            // Success hides the approval menu, shows a toast for the action and
                            // closes the screen.
                            approval_menu.setVisibility(View.GONE);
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
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        // -96 is handled like success: the menu is hidden and the screen closed,
                        // with a message that this user's approval is recorded and later approvers
                        // remain.
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after every response and closes the pass dialog left open by onClick.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            // Overridden with an empty body, so a failed request shows no error message from this
            // screen.
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    /**
     * Delivered by EventBus because initView registers this activity; both cases ignore an empty
     * text. A refusal reason triggers the cancel request, and custom content text replaces the
     * content row.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(event.getRefuseReason())) {
                    turnbackReason = event.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_GUARANTEE_CONTENT_OTHER:
                if (!TextUtils.isEmpty(event.getRefuseReason())) {
                    cv_guarantee_content.setValue(event.getRefuseReason());
                }
                break;
        }
    }

    /**
     * Holds a copy of the workflow's confirm entries, refilled by setWorkFlowData.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        switch (v.getId()) {
            case R.id.cv_guarantee_type:
                cv_guarantee_type.setValue(typeList[options1]);
                // The first type uses the company name as a read-only receiver; the second makes
                // the issuer row editable so the user types it in.
                if (typeList[0].equals(cv_guarantee_type.getValue())) {
                    cv_guarantee_unit.setKey("接收方");
                    cv_guarantee_unit.setVisibility(View.VISIBLE);
                    cv_guarantee_unit.setFlag(ContentView.FLAG_SHOW_ONLY);
                    if (companyContent != null) {
                        cv_guarantee_unit.setValue(companyContent.getName());
                    }
                } else {
                    cv_guarantee_unit.setKey("开具方");
                    cv_guarantee_unit.setVisibility(View.VISIBLE);
                    cv_guarantee_unit.setFlag(ContentView.FLAG_INPUT);
                }
                break;
            case R.id.cv_guarantee_content:
                applyNote = contentList[options1];
                // For "其他" the dialog opens first and the row is set to "其他" now; custom text
                // arriving later through onEvent replaces it, while applyNote keeps "其他" so the
                // submit methods send the text as a remark.
                if (applyNote.equals("其他")) {
                    CreatFolderDialog.launchMe(ApplyPersonGuaranteeActivity.this, null, null, "9");
                }
                cv_guarantee_content.setValue(contentList[options1]);
                break;
        }
    }

    /**
     * Looks up the current company for the project; only a code 1 reply with data stores it, code
     * 0 shows an error toast, and other codes are ignored.
     */
    private void getCompanyContent() {
        String url_getCompanyContnet = "https://api.example/svc/gwn/s/guarantee/searchCompanyContent" +
                String.format("?token=%s&companyId=%s&projectId=%s",
                        getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url_getCompanyContnet, "{}", new BaseResultCallback<DataResult<CompanyContent>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<CompanyContent> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("服务器出错，请重试");
                        break;
                    case 1:
                        if (response.getData() != null) {
                            CompanyContent data = response.getData();
                            companyContent = data;
                        }
                        break;
                }
            }
        });
    }

}
