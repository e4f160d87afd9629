/*
 * Shows a material purchase contract order carried inside a workflow and lets the current user
 * approve, reject, withdraw or archive it. The workflow and user authority are read from the
 * launching intent in getAppPatternLayoutInfo, and initView depends on them being set by then: it
 * fills the views from the first doc item and picks which action buttons to show from the workflow
 * status, the authority and per-status counts of confirm entries. Button taps go through onClick.
 * Approve and withdraw run approval_pass directly after a confirm dialog, while reject runs it
 * only when onEvent receives a refusal event with a reason. Archiving uploads the picked contract
 * files with UploadResourceQiNiuTask, and its finish callback calls archive, which posts the whole
 * modified workflow. EventBus is registered in initView and unregistered in doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 采购合同
 */
public class MaterialOrderDetailActivity extends BaseActivity {

    /**
     * 权限
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Workflow from the intent extra "workFlow"; its first doc item supplies the contract order,
     * and archive sends this whole object to the server.
     */
    private WorkFlow workflow;
    /**
     * Contract order taken from the first doc item in initView; archive writes the uploaded
     * attachments and the picked sign date into it before posting.
     */
    private DocMaterialContractOrder docMaterialProgram;
    /**
     * Authority from the intent extra "authority"; initView compares it with VIEW, EDIT, CONFIRM
     * and ARCHIVE to decide which action buttons are visible.
     */
    private UserAuthority userAuthority;
    /**
     * Shows the stored sign date for archived workflows, or the date chosen in the time picker
     * while archiving.
     */
    private TextView contract_sign_time;
    protected static final int NUM_COLUMNS = 5;
    protected static final int OPEN_CANMER = 3;
    /**
     * Cap on contract attachments, enforced by the annex view setter and again by the size check
     * in the contract_file_add click case.
     */
    protected static final int MAX_PIC_COUNT = 5;

    /**
     * Starts the screen for a result with request code 0; the extra keys must match the ones read
     * in getAppPatternLayoutInfo, or workflow and userAuthority stay null and initView shows no
     * content.
     */
    public static void launchMe(Activity activity, WorkFlow workflow, UserAuthority authority) {
        Intent intent = new Intent(activity, MaterialOrderDetailActivity.class);
        intent.putExtra("workFlow", workflow);
        intent.putExtra("authority", authority);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_material_order_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The fields are filled here rather than in initView, so initView relies on this having
        // already run; with a null intent both stay null.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                // The right-hand title action opens the approval detail screen for the same
                // workflow, reading the field when tapped.
                TextView rightView = (TextView) View.inflate(MaterialOrderDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                rightView.setText("审批详情");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(MaterialOrderDetailActivity.this, 0, workflow);
                    }
                });
                return rightView;
            }
        };
    }

    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView contract_file;
    private TextView btn_approval_again;
    /**
     * Counts of confirm entries in WAIT, CONFIRM and REJECT status; they are reset to zero and
     * recounted in initView on each pass.
     */
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;
    /**
     * One field shared by the approve and withdraw dialogs, so that onAfter in approval_pass can
     * dismiss whichever one is still showing.
     */
    private CommomDialog commomDialog;
    /**
     * Set in onEvent from a non-empty refusal reason just before approval_pass(1) reads it, so it
     * is not null on that path.
     */
    private String turnbackReason;
    private List<Resource> annexList = new ArrayList<Resource>();
    private LinearLayout container;
    private int annex_annexSize;
    private AnnexSelectView contract_file_annex;
    /**
     * Wrappers of the other-attachment and photo sections, hidden in initView when there is
     * nothing to show.
     */
    View ll_annex;
    View ll_pic;

    @Override
    protected void initView() {
        // 注册event
        EventBus.getDefault().register(this);

        TextView contract_num_value = (TextView) findViewById(R.id.contract_num_value);
        TextView contract_related_value = (TextView) findViewById(R.id.contract_related_value);
        TextView contract_relationship_value = (TextView) findViewById(R.id.contract_relationship_value);
        TextView contract_date_value = (TextView) findViewById(R.id.contract_date_value);
        TextView contract_type_value = (TextView) findViewById(R.id.contract_type_value);
        // This screen only handles purchase orders, so the type label is fixed text rather than
        // read from the order.
        contract_type_value.setText("物资采购");
        ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        TextView contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        TextView contract_material_type = (TextView) findViewById(R.id.contract_material_type_name);
        TextView contract_total_price = (TextView) findViewById(R.id.contract_total_price);
        container = (LinearLayout) findViewById(R.id.contract_material_container);
        TextView contract_note = (TextView) findViewById(R.id.contract_note_value);
        /**
         * 合同
         */
        TextView contract_settlement_num = (TextView) findViewById(R.id.contract_settlement_num);
        contract_sign_time = (TextView) findViewById(R.id.contract_sign_time);
        TextView contract_sign = (TextView) findViewById(R.id.contract_sign);
        ll_annex = findViewById(R.id.ll_annex);
        ll_pic = findViewById(R.id.ll_pic);
        TextView contract_file_add = (TextView) findViewById(R.id.contract_file_add);
        TextView tv_contract_file = (TextView) findViewById(R.id.tv_contract_file);

        // Photo grid used only for display: a tap opens PhotoActivity on the path at that
        // position, and add and long-press do nothing.
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {
            }

            @Override
            public void onAddClick() {
            }
        });

        //合同附件
        contract_file_annex = (AnnexSelectView) findViewById(R.id.contract_file_annex);
        contract_file_annex.setHorizontalSpacing(10);
        contract_file_annex.setVerticalSpacing(10);
        contract_file_annex.setMaxPicCount(MAX_PIC_COUNT);
        contract_file_annex.setNumColumns(NUM_COLUMNS);
        // Taken once at setup, before any attachment has been added.
        annex_annexSize = contract_file_annex.getAnnexPaths().size();
        contract_file_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int location) {
                String url = contract_file_annex.getAnnexPaths().get(location);
                FilePreviewUtil.FileClickOpen(MaterialOrderDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int location) {

            }
        });
        // Read-only grid for the document's other attachments; a tap previews the file and add and
        // long-press do nothing.
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int location) {
                String url = annex_annex.getAnnexPaths().get(location);
                FilePreviewUtil.FileClickOpen(MaterialOrderDetailActivity.this, url);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexLongClick(int location) {
            }
        });

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);//通过
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);//不通过
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        contract_file = (TextView) findViewById(R.id.contract_file);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);

        // Each level is null-checked, and only the first doc item is used; any later items are
        // ignored.
        if (workflow != null) {
            List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem docItem = docInfoList.get(0);
                if (docItem != null) {
                    DocInfo docInfo = docItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialContractOrder();
                        if (docMaterialProgram != null) {
                            int contractType = docMaterialProgram.getContractType();

                            contract_related_value.setText(docMaterialProgram.getAttachedObjectName());
                            // A contract type of 1 shows the in-contract label, and any other
                            // value shows the out-of-contract label.
                            contract_relationship_value.setText(contractType == 1 ? "采购合同内" : "采购合同外");
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            // docTime is passed to new Date(long), so it is read as epoch
                            // milliseconds and shown as year-month-day.
                            contract_date_value.setText(simpleDateFormat.format(new Date(docMaterialProgram.getDocTime())));
                            contract_num_value.setText(docMaterialProgram.getOrderNo());
                            contract_name_value.setText(docMaterialProgram.getName());

                            // Builds the label as type name, a dash, then category; a null type
                            // leaves the label starting with "-", and a null category is appended
                            // by StringBuilder as the text "null".
                            StringBuilder sb = new StringBuilder();
                            MaterialType materialType = docMaterialProgram.getMaterialType();
                            sb.append(materialType != null ? materialType.getName() : "");
                            sb.append("-");
                            String materialCategory = docMaterialProgram.getMaterialCategory();
                            sb.append(materialCategory);
                            contract_material_type.setText(sb.toString());

                            // The largest unit that divides the price exactly is used, and the
                            // hundred-million branch must come first because such amounts are also
                            // multiples of 10000. For example, 300000000 becomes 3 in
                            // hundred-millions, 50000 becomes 5 in ten-thousands and 12345.5 stays
                            // in yuan; 0 passes the first test and shows as 0 in hundred-millions.
                            double totalPrice = docMaterialProgram.getTotalPrice();
                            if (totalPrice % 100000000 == 0) {
                                contract_total_price.setText("总价:" + NumUtil.formatNum(totalPrice / 100000000) + "亿元");
                            } else if (totalPrice % 10000 == 0) {
                                contract_total_price.setText("总价:" + NumUtil.formatNum(totalPrice / 10000) + "万元");
                            } else {
                                contract_total_price.setText("总价:" + NumUtil.formatNum(totalPrice) + "元");
                            }
                            contract_note.setText(docMaterialProgram.getNote());
                            contract_settlement_num.setText(String.valueOf(docMaterialProgram.getSettlementCnt()));
                            // Inflates one row per inquiry model into the collapsible container; a
                            // null entry still adds a row that keeps the layout's default text.
                            List<InquiryModel> inquiryModelList = docMaterialProgram.getInquiryModelList();
                            if (inquiryModelList != null) {
                                for (InquiryModel inquiryModel : inquiryModelList) {
                                    View view = LayoutInflater.from(this).inflate(R.layout.item_programme_material_type, null);
                                    TextView txt_material_type_name = (TextView) view.findViewById(R.id.material_type_name);
                                    TextView txt_material_type_code = (TextView) view.findViewById(R.id.material_type_code);
                                    TextView tv_price = (TextView) view.findViewById(R.id.price);
                                    TextView txt_price_value = (TextView) view.findViewById(R.id.price_value);
                                    TextView txt_unit_value = (TextView) view.findViewById(R.id.unit_value);
                                    TextView unit = (TextView) view.findViewById(R.id.unit);
                                    TextView txt_total_price = (TextView) view.findViewById(R.id.total_price);
                                    TextView total_price_value = (TextView) view.findViewById(R.id.total_price_value);

                                    if (inquiryModel != null) {
                                        txt_material_type_name.setText(inquiryModel.getCode());
                                        txt_material_type_code.setText(inquiryModel.getMaterialName());

                                        // Unit price uses the same exact-divisibility rule as the
                                        // order total, and the column header changes to match the
                                        // unit chosen.
                                        double price = inquiryModel.getPrice();
                                        if (price % 100000000 == 0) {
                                            tv_price.setText("单价(亿元)");
                                            txt_price_value.setText(NumUtil.formatNum(price / 100000000));
                                        } else if (price % 10000 == 0) {
                                            tv_price.setText("单价(万元)");
                                            txt_price_value.setText(NumUtil.formatNum(price / 10000));
                                        } else {
                                            tv_price.setText("单价(元)");
                                            txt_price_value.setText(NumUtil.formatNum(price));
                                        }
                                        txt_unit_value.setText(inquiryModel.getAmount() + "");
                                        // When the unit type is OTHER, the free-text material unit
                                        // is shown instead of the enum name; a null unit type
                                        // leaves the label at its layout default.
                                        if (inquiryModel.getUnitType() != null) {
                                            if (!MaterialUnit.OTHER.equals(inquiryModel.getUnitType())) {
                                                unit.setText("单位(" + inquiryModel.getUnitType().getName() + ")");
                                            } else {
                                                unit.setText("单位(" + inquiryModel.getMaterialUnit() + ")");
                                            }
                                        }

                                        // Line total uses the same three-way unit choice, so each
                                        // row can show a different unit in its header.
                                        double total = inquiryModel.getTotalPrice();
                                        if (total % 100000000 == 0) {
                                            txt_total_price.setText("总价(亿元)");
                                            total_price_value.setText(NumUtil.formatNum(total / 100000000));
                                        } else if (total % 10000 == 0) {
                                            txt_total_price.setText("总价(万元)");
                                            total_price_value.setText(NumUtil.formatNum(total / 10000));
                                        } else {
                                            txt_total_price.setText("总价(元)");
                                            total_price_value.setText(NumUtil.formatNum(total));
                                        }
                                    }
                                    container.addView(view);
                                }
                            }

                            // Only archived workflows show the sign date and the contract
                            // attachments, and the add tile is switched off so the files can only
                            // be viewed.
                            if (WorkFlowStatus.ARCHIVE.equals(workflow.getStatus())) {
                                contract_sign_time.setText(DateUtils.getDateFormat("yyyy-MM-dd", docMaterialProgram.getDocTime()));

                                List<Resource> contractAttachmentList = docMaterialProgram.getContractAttachmentList();
                                List<String> contract_file_annexList = new ArrayList<String>();
                                if (contractAttachmentList != null) {
                                    for (Resource resource : contractAttachmentList) {
                                        contract_file_annexList.add(resource.getQiniuUrl());
                                    }
                                }
                                contract_file_annex.needAdd(false);
                                contract_file_annex.setAnnexResource(contractAttachmentList);
                                contract_sign.setVisibility(View.VISIBLE);
                                contract_sign_time.setVisibility(View.VISIBLE);
                                tv_contract_file.setVisibility(View.VISIBLE);
                                contract_file_annex.setVisibility(View.VISIBLE);
                            }

                        }
                        // Photo and other-attachment sections are filled for every doc info that
                        // was found, even when the contract order itself is null; each section is
                        // hidden only when it has no entries.
                        List<Resource> picAttachmentList = docInfo.getPicAttachmentList();
                        List<String> photoStringList = new ArrayList<String>();
                        if (picAttachmentList != null) {
                            for (Resource resource : picAttachmentList) {
                                photoStringList.add(resource.getQiniuUrl());
                            }
                        }
                        if (photoStringList.size() == 0) {
                            ll_pic.setVisibility(View.GONE);
                        }
                        contract_photo_select.needAdd(false);
                        contract_photo_select.setPhotoPaths(photoStringList);

                        List<Resource> otherAttachmentList = docInfo.getOtherAttachmentList();
                        List<String> annexStringList = new ArrayList<String>();
                        if (otherAttachmentList != null) {
                            for (Resource resource : otherAttachmentList) {
                                annexStringList.add(resource.getQiniuUrl());
                            }
                        }
                        if (otherAttachmentList == null || otherAttachmentList.size() == 0) {
                            ll_annex.setVisibility(View.GONE);
                        }
                        annex_annex.needAdd(false);
                        annex_annex.setAnnexResource(otherAttachmentList);
                    }
                }
            }
        }

        // Default instances keep the later checks free of null: the empty authority has a null
        // user id, so the check at the EDIT branch fails, and the empty confirm entry has a null
        // id, so the CONFIRM branch is skipped.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirm = new WorkFlowConfirmInfo();

        if (workflow != null) {
            confirm_confirm = 0;
            confirm_wait = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority userAuthority : workflow.getAuthorityList()) {
                    // Looks for the authority entry of the document's creator, comparing ids with
                    // the first doc item's creator id; if several match, the last one wins.
                    if (userAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = userAuthority;
                    }
                }
            }

            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the confirm list backwards, clearing each entry's wait flag and counting
                // statuses. Because the walk goes backwards, confirm ends as the lowest-index WAIT
                // entry: for statuses [CONFIRM, WAIT, WAIT] the counts are 1 confirmed and 2
                // waiting, and confirm is the entry at index 1.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);

                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirm = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            if (userAuthority != null) {
                // VIEW hides the whole action menu; the later checks can still show it again when
                // their status conditions hold.
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    // EDIT shows the menu but hides approve, reject, withdraw and archive, so only
                    // the restart button keeps its layout visibility.
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);

                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        if (confirm_confirm == 0) {
                            if (confirm_reject > 0) {
                            }
                        }
                    }
                }

                //流程审核-CONFIRM
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && (confirm != null && confirm.getId() != null)) {
                    if (confirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        // Approval buttons appear only when the workflow is submitted, the user
                        // has CONFIRM authority, and the earliest waiting entry belongs to the
                        // logged-in user and is still WAIT.
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        contract_file.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        btn_approval_again.setVisibility(View.GONE);
                    }
                }

                //流程归档-ARCHIVE
                if (WorkFlowStatus.CONFIRM.equals(workflow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    // Archive mode is for a confirmed workflow viewed with ARCHIVE authority: only
                    // the archive button shows, and the sign date and attachment add become
                    // editable.
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.VISIBLE);
                    btn_approval_again.setVisibility(View.GONE);

                    // Both listeners route to this activity's onClick, where the
                    // contract_sign_time case opens the date picker and contract_file_add opens
                    // the file chooser.
                    contract_sign_time.setOnClickListener(this);
                    contract_file_add.setOnClickListener(this);
                    contract_file_add.setVisibility(View.VISIBLE);
                    contract_sign.setVisibility(View.VISIBLE);
                    contract_sign_time.setVisibility(View.VISIBLE);
                    tv_contract_file.setVisibility(View.VISIBLE);
                    contract_file_annex.setVisibility(View.VISIBLE);
                }
            }

        }
        // Posting waits until the rows added above have been laid out, so the scroll to the top
        // applies to the final content height.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.scrollTo(0, 0);
            }
        });
        // The picker is built once here with a day column; onClick only shows it.
        initCustomTimePicker(true);
    }

    @Override
    protected void doInDestroy() {
        //注销注册的EventBus
        EventBus.getDefault().unregister(this);
        // Unregistering before the base teardown stops events from reaching a finished activity.
        super.doInDestroy();
    }

    private void selectFile() {
        // Without write permission this call only requests both storage permissions with code 1001
        // and returns, so the chooser does not open; the user has to tap add again once permission
        // is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            // Opens a chooser for any openable file type with request code 1, which forResultOk
            // treats as a contract attachment pick.
            Intent target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("*/*");
            target.addCategory(Intent.CATEGORY_OPENABLE);
            Intent intent = Intent.createChooser(target, "Select a File to Upload");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 选择文件
     *
     * @param extender
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode,
                               int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and non-null data is handled: the returned URI is
        // resolved to a path by FileUtil.getPath and added to the contract attachment grid.
        super.forResultOk(extender, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                String fileName = FileUtil.getPath(this, uri);
                contract_file_annex.addAnnexPath(fileName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; contract_sign_time and contract_file_add only reach here
        // after archive mode set this activity as their listener.
        switch (v.getId()) {
            case R.id.contract_total_price_container:
                // Toggles the item rows under the total price, so tapping the total expands or
                // collapses the detail list.
                if (container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.contract_settlement_num:
                // Opens the linked settlement list for this workflow, passing the same authority
                // on.
                if (workflow != null) {
                    //关联结算单
                    SettlementListActivity.launchMe(this, 0, workflow.getId(), userAuthority);
                }
                break;
            case R.id.btn_approval_pass:
                // The approve request is sent only when the dialog is confirmed; the dialog stays
                // open until onAfter in approval_pass dismisses it.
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
                //拒绝
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;

            case R.id.btn_approval_cancel:
                // Withdraw uses the same confirm pattern with mark 2, which deletes the workflow.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                //撤销
                break;

            case R.id.contract_file:
                // A fresh upload task is created on each tap so its finish listener calls archive
                // with this batch of resources. If no date was picked, mYear, mMonth and mDay are
                // still 0 when archive copies them.
                newPicTask();
                mPicTask.doExecute(contract_file_annex.getAnnexPaths());
                break;
            case R.id.contract_file_add:
                // Stops at MAX_PIC_COUNT entries with a short message and returns before
                // selectFile; the grid's own add tile calls selectFile without this check.
                List<String> annexPaths = contract_file_annex.getAnnexPaths();
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5个附件");
                    return;
                }
                selectFile();
                break;
            case R.id.btn_approval_again:
                //重新发起
                //进入编辑界面
                AddMaterialOrderActivity.launchMe(this, 0, null, workflow);
                break;
            case R.id.contract_sign_time:
                // The picker is built at the end of initView, so the null check only matters if a
                // tap arrives before that.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }


    /**
     * 单据归档
     */
    private TimePickerView pvCustomTime;
    private double amount;
    /**
     * Date parts from the last picker selection, with the month stored as 1 to 12; archive copies
     * them into the contract order.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private void initCustomTimePicker(boolean isShowDay) {

        // The allowed range runs from the same calendar day five years back up to today, and today
        // is the initial selection. Only year, month and day are set, so the time-of-day fields
        // keep the current time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        // Despite its name, this is the lower bound of the range; endEndDate is the upper bound.
        endDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endEndDate = Calendar.getInstance();
        endEndDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String format;
                // The day is shown only when the day column is enabled, so the text format matches
                // the wheels on display.
                if (isShowDay) {
                    format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    format = new SimpleDateFormat("yyyy-MM").format(date);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so a March selection reads 2 and is stored as 3.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                contract_sign_time.setText(format);
            }
        }).setDate(startDate).setRangDate(endDate, endEndDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Custom buttons: finish calls returnData, which delivers the wheel
                        // selection to onTimeSelect before the picker closes, while cancel closes
                        // it without changing the date fields.
                        TextView tvQueding = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivQuxiao = (TextView) v.findViewById(R.id.iv_cancel);
                        tvQueding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivQuxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, isShowDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * EventBus delivers events to this method by its onEvent name. A refusal with an empty reason
     * is ignored, and archive posts the save-success event that closes the screen here.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                //审核不通过，提交拒绝原因
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS:

                finish();

                break;

            default:
                break;

        }
    }

    /**
     * mark selects the call: 0 confirms with status CONFIRM, 1 sends the refusal reason to the
     * cancel endpoint, and 2 deletes the workflow with an empty JSON body. The token and workflow
     * id go in the query string.
     */
    private void approval_pass(final int mark) {
        String url = "";
        String postParams = "{}";

        switch (mark) {
            case 0:
                //同意
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                postParams = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                //拒绝
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                JsonObject reasonObject = new JsonObject();
                // All spaces are removed from the reason before sending, so "no stock left" is
                // sent as "nostockleft".
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                postParams = reasonObject.toString();
                break;
            case 2:
                //撤销流程
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                break;
        }

        OkHttpClientManager.postAsyn(url, postParams, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    int code = response.getCode();
                    // Code 1 hides the menu, shows a message for the mark and finishes, which
                    // returns to the caller started with startActivityForResult. Code -96 also
                    // hides the menu and finishes with its own message. Code 0 and -53 only show a
                    // message and keep the screen open, and any other code does nothing.
                    switch (code) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:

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
                        case -96:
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
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onAfter() {
                // Runs whatever the outcome, so the confirm dialog opened in onClick closes even
                // when the request fails.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaced on each archive tap by newPicTask; onClick calls doExecute right after creating it.
     */
    private UploadResourceQiNiuTask mPicTask;

    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(MaterialOrderDetailActivity.this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceResult) {
                // Upload completion is the only path into archive, so archiving always sends the
                // resources returned by this upload.
                archive(resourceResult);
            }
        });
    }

    private void archive(List<Resource> resourceResult) {
        // Puts the uploaded contract files and the picked sign date on the order, then writes the
        // order back into the first doc item so the serialized workflow carries them.
        if (docMaterialProgram != null) {
            docMaterialProgram.setContractAttachmentList(resourceResult);
            docMaterialProgram.setDocTimeYear(mYear);
            docMaterialProgram.setDocTimeMonth(mMonth);
            docMaterialProgram.setDocTimeDay(mDay);
        }
        try {
            // If the doc list or doc info is missing, the exception is only logged and the
            // workflow is sent without the updated order.
            workflow.getDocInfoList().get(0).getDocInfo().setDocMaterialContractOrder(docMaterialProgram);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        // Serializes the whole workflow with GsonUtil and parses it into a JsonObject, whose
        // string form becomes the request body; the token goes in the query string.
        JsonObject object = (JsonObject) parser.parse(GsonUtil.toJson(workflow));
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/archive"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                // Code 1 broadcasts save success, which also reaches this activity's onEvent, and
                // closes the screen. Code 0 shows a failure message, and other codes do nothing.
                switch (dataResult.getCode()) {
                    case 0:
                        T.showShort("获取信息失败,请重试");
                        break;
                    case 1:
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public boolean isDynTitle() {
        // A true value means the title comes from getDynTitle rather than from the layout.
        return true;
    }

    @Override
    public String getDynTitle() {
        return "物资采购详情";
    }


}
