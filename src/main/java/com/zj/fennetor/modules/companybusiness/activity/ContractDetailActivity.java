/*
 * Shows one material contract approval workflow, passed in through the launch intent, and lets the
 * current user act on it according to the authority value given by the caller. initView takes the
 * first document item of the workflow, fills the contract fields, price rows and attachment views,
 * then counts the confirm entries and picks which approval buttons to show from the workflow
 * status, the caller's authority and the pending confirmer. Pass, reject and withdraw all go
 * through approval_pass, which posts to a workflow endpoint chosen by an integer code; the reject
 * reason arrives later through an EventBus event handled in onEvent. Archiving takes a sign date
 * from the time picker, then uploads the picked scan files through UploadResourceQiNiuTask, whose
 * finish callback calls archive to post the whole workflow back. The EventBus registration made in
 * initView is removed in doInDestroy.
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
import com.google.gson.JsonElement;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 描述: 合同详情
 */
public class ContractDetailActivity extends BaseActivity {

    /**
     * Top-bar view built in createRightNavigation; tapping it opens the approval detail screen for
     * the same workflow.
     */
    private TextView approval_status;
    private TextView btn_approval_again;
    private LinearLayout container;
    /**
     * Sign date parts set only by the time picker callback; mMonth is one-based. mYear stays 0
     * until a date is picked, and onClick uses that 0 to block archiving.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Counts of confirm entries in the WAIT, CONFIRM and REJECT states. initView resets all three
     * to 0 and then counts them again.
     */
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;
    private TextView contract_sign_time;//签约时间
    private TimePickerView pvCustomTime;//时间选择器

    /**
     * Limit on contract scan files, checked in onClick before a file is picked and also passed to
     * the annex view; NUM_COLUMNS sets that view's grid width.
     */
    protected static final int         MAX_PIC_COUNT = 5;
    protected static final int         NUM_COLUMNS   = 5;
    protected static final int         OPEN_CANMER   = 3;
    private                List<Resource> annexList     = new ArrayList<>();
    private UploadResourceQiNiuTask mPicTask;
    private LinearLayout approval_menu;
    private TextView contract_file;
    private TextView btn_approval_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_no_pass;
    /**
     * Workflow read from the launch intent. initView, approval_pass and archive all read it, and
     * archive writes the edited contract order back into it before posting it.
     */
    private WorkFlow workflow;//流程实体类

    /**
     * Puts the workflow and authority under the keys "workFlow" and "authority", which
     * getAppPatternLayoutInfo reads back. The activity is started for a result with request code
     * 0.
     */
    public static void launchMe(Activity from, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent t = new Intent(from, ContractDetailActivity.class);
        t.putExtra("workFlow", workFlow);
        t.putExtra("authority", userAuthority);
        from.startActivityForResult(t, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_detail;
    }

    /**
     * Contract order taken from the first document item in initView and changed in archive; it
     * stays null when the workflow has no such item.
     */
    private DocMaterialContractOrder docMaterialProgram;
    private double totalAmount;
    private int annex_annexSize;
    private UserAuthority userAuthority;//用户权限
    /**
     * Reject reason held between onEvent and approval_pass(1), which sends it with its spaces
     * removed.
     */
    private String turnbackReason;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        //获取intent携带的参数
        Intent intent = getIntent();
        if (intent != null) {
            // Both fields stay null if the intent lacks the extras; initView then skips the
            // contract fields and the button rules, because they check these values for null
            // first.
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout topbarRightNavigation) {
                // The view is built with a null parent, so it gets its layout params from the
                // frame it is returned to.
                approval_status = (TextView) View.inflate(getActivity(), R.layout
                        .textview_right_top, null);
                approval_status.setText("审批详情");
                approval_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ContractDetailActivity.this, 0, workflow);
                    }
                });
                return approval_status;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        //合同编号
        TextView  contract_num_value = (TextView) findViewById(R.id.contract_num_value);
        ScrollView sv                = (ScrollView) findViewById(R.id.scroll_view);
        //合同名称
        TextView contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        //合同类型
        TextView contract_material_type_name = (TextView) findViewById(R.id.contract_material_type_name);
        //合同总价
        TextView contract_total_price = (TextView) findViewById(R.id.contract_total_price);
        //物料容器
        container = (LinearLayout) findViewById(R.id.contract_material_container);
        //备注
        final TextView contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        //能结算单数量
        final TextView contract_settlement_num = (TextView) findViewById(R.id.contract_settlement_num);
        contract_sign_time = (TextView) findViewById(R.id.contract_sign_time);//签约时间
        TextView contract_sign      = (TextView) findViewById(R.id.contract_sign);
        TextView contract_file_add  = (TextView) findViewById(R.id.contract_file_add);
        TextView tv_contract_file   = (TextView) findViewById(R.id.tv_contract_file);
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        // Tapping a thumbnail opens PhotoActivity with the URL at that position. The add and
        // long-click callbacks are empty, and needAdd(false) is called later anyway.
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), Integer.valueOf(0), contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        // Editable list of contract scan files: at most MAX_PIC_COUNT entries in NUM_COLUMNS
        // columns. Its add tile calls selectFile, and a tapped entry opens its path with
        // FilePreviewUtil.
        contract_file_annex = (AnnexSelectView) findViewById(R.id.contract_file_annex);
        contract_file_annex.setHorizontalSpacing(10);
        contract_file_annex.setVerticalSpacing(10);
        contract_file_annex.setMaxPicCount(MAX_PIC_COUNT);
        contract_file_annex.setNumColumns(NUM_COLUMNS);
        annex_annexSize = contract_file_annex.getAnnexPaths().size();
        contract_file_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String url = contract_file_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ContractDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }

            @Override
            public void onAddClick() {
                selectFile();
            }
        });

        // Read-only view for the document's other attachments. Its add callback does nothing, and
        // tapping an entry previews it the same way as in contract_file_annex.
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int position) {
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ContractDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        contract_file = (TextView) findViewById(R.id.contract_file);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        // Data comes only from the first element of getDocInfoList, and each level is checked for
        // null, so a missing piece leaves its fields empty instead of throwing.
        if (workflow != null) {
            //获取当前流程状态
            WorkFlowStatus workStatus = workflow.getStatus();
            //获取单据列表
            List<WorkFlowDocItem> workFlowDocItemsList = workflow.getDocInfoList();
            if (workFlowDocItemsList != null && workFlowDocItemsList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = workFlowDocItemsList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialContractOrder();
                        if (docMaterialProgram != null) {
                            //合同编号
                            contract_num_value.setText(docMaterialProgram.getCode());
                            //合同名称
                            contract_name_value.setText(docMaterialProgram.getName());
                            //合同类型
                            MaterialType materialType    = docMaterialProgram.getMaterialType();
                            String       materialCatergory = docMaterialProgram.getMaterialCategory();
                            // Shows the type name and the category joined by a hyphen. With a null
                            // type the text starts with the hyphen, for example "-" plus the
                            // category.
                            contract_material_type_name.setText((materialType == null ? "" : materialType.getName()) + "-" + materialCatergory);
                            //合同总价
                            double totalPrice = docMaterialProgram.getTotalPrice();
                            // Picks the largest unit that divides the total exactly. For example,
                            // 300000000 gives "3亿元". 250000000 leaves a remainder of 50000000 by
                            // 100000000 but none by 10000, so it gives "25000万元". 1234.5 falls
                            // through to yuan. A total of 0 divides by both, so it takes the first
                            // branch.
                            if (totalPrice % 100000000 == 0) {
                                contract_total_price.setText("总价:" + NumUtil.formatNum((totalPrice / 100000000)) + "亿元");
                            } else if (totalPrice % 10000 == 0) {
                                contract_total_price.setText("总价:" + NumUtil.formatNum(totalPrice / 10000) + "万元");
                            } else {
                                contract_total_price.setText("总价:" + NumUtil.formatNum(totalPrice) + "元");
                            }
                            //备注
                            contract_note_value.setText(docMaterialProgram.getNote());
                            //可结算单数量
                            contract_settlement_num.setText(String.valueOf(docMaterialProgram.getSettlementCnt()));
                            //物料种类展示
                            List<InquiryModel> inquiryModelList = docMaterialProgram.getInquiryModelList();
                            if (inquiryModelList != null) {
                                for (InquiryModel inquiryModel : inquiryModelList) {
                                    // One row is built per material model and added to container.
                                    // A null model still adds a row, with only its layout
                                    // defaults.
                                    View item = LayoutInflater.from(this).inflate(R.layout.item_programme_material_type, null);
                                    TextView Model_type = (TextView) item.findViewById(R.id.material_type_name);//物料代码
                                    TextView Model_code = (TextView) item.findViewById(R.id.material_type_code);//物料编码
                                    TextView price = (TextView) item.findViewById(R.id.price);//单价
                                    TextView price_value = (TextView) item.findViewById(R.id.price_value);//单价值
                                    TextView unit_value = (TextView) item.findViewById(R.id.unit_value);//数量值
                                    TextView unit = (TextView) item.findViewById(R.id.unit);//单位
                                    TextView total_price = (TextView) item.findViewById(R.id.total_price);//总价
                                    TextView total_price_value = (TextView) item.findViewById(R.id.total_price_value);//总价值
                                    if (inquiryModel != null) {
                                        Model_type.setText(inquiryModel.getCode());
                                        Model_code.setText(inquiryModel.getMaterialName());
                                        double unitPrice = inquiryModel.getPrice();
                                        // Uses the same unit rule as the contract total. Only the
                                        // yuan branch formats with two fixed decimals, so 12.5
                                        // shows as "12.50". The 亿 and 万 values go through
                                        // NumUtil.formatNum.
                                        if (unitPrice % 100000000 == 0) {
                                            price.setText("单价(亿元)");
                                            price_value.setText(NumUtil.formatNum(unitPrice / 100000000));
                                        } else if (unitPrice % 10000 == 0) {
                                            price.setText("单价(万元)");
                                            price_value.setText(NumUtil.formatNum(unitPrice / 10000));
                                        } else {
                                            price.setText("单价(元)");
                                            price_value.setText(new DecimalFormat("####0.00").format(unitPrice));
                                        }
                                        unit_value.setText("" + inquiryModel.getAmount());
                                        MaterialUnit materialUnit = inquiryModel.getUnitType();
                                        if (materialUnit != null) {
                                            //自定义单位
                                            if (MaterialUnit.OTHER.equals(materialUnit)) {
                                                unit.setText("单位(" + inquiryModel.getMaterialUnit() + ")");
                                            } else {
                                                unit.setText("单位(" + materialUnit.getName() + ")");
                                            }
                                        }
                                        double itemTotalPrice = inquiryModel.getTotalPrice();
                                        // The item total uses the same unit rule as the unit price
                                        // but always formats with two decimals. For example, 50000
                                        // becomes "5.00" under "总价(万元)".
                                        if (itemTotalPrice % 100000000 == 0) {
                                            total_price.setText("总价(亿元)");
                                            total_price_value.setText(new DecimalFormat("####0.00").format(itemTotalPrice / 100000000));
                                        } else if (itemTotalPrice % 10000 == 0) {
                                            total_price.setText("总价(万元)");
                                            total_price_value.setText(new DecimalFormat("####0.00").format(itemTotalPrice / 10000));
                                        } else {
                                            total_price.setText("总价(元)");
                                            total_price_value.setText(new DecimalFormat("####0.00").format(itemTotalPrice));
                                        }
                                    }
                                    container.addView(item);
                                }
                            }

                            // Only archived workflows show the sign date and the stored contract
                            // attachments, and those attachments cannot be added to here.
                            if (WorkFlowStatus.ARCHIVE.equals(workflow.getStatus())) {
                                //签约时间
                                contract_sign_time.setText(DateUtils.getDateFormat("yyyy-MM-dd", docMaterialProgram.getDocTime()));
                                List<Resource> annexList       = docMaterialProgram.getContractAttachmentList();
                                List<String>   qiniu_link_annex = new ArrayList<>();
                                if (annexList != null) {
                                    for (Resource resource : annexList) {
                                        qiniu_link_annex.add(resource.getQiniuUrl());
                                    }
                                }
                                contract_file_annex.needAdd(false);
                                contract_file_annex.setAnnexResource(annexList);
                                contract_sign.setVisibility(View.VISIBLE);
                                contract_sign_time.setVisibility(View.VISIBLE);
                                tv_contract_file.setVisibility(View.VISIBLE);
                                contract_file_annex.setVisibility(View.VISIBLE);
                            }
                        }

                        //图片和附件展示
                        List<Resource> picList = docInfo.getPicAttachmentList();
                        List<String>   path    = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                path.add(resource.getQiniuUrl());
                            }
                        }
                        contract_photo_select.needAdd(false);
                        contract_photo_select.setPhotoPaths(path);

                        List<Resource> annexList     = docInfo.getOtherAttachmentList();
                        List<String>   qiniu_link_annex = new ArrayList<>();
                        if (annexList != null) {
                            for (Resource resource : annexList) {
                                qiniu_link_annex.add(resource.getQiniuUrl());
                            }
                        }
                        annex_annex.needAdd(false);
                        annex_annex.setAnnexResource(annexList);
                    }
                }
            }
        }
        //WorkFlowStatus   流程状态
        //WorkFlowUserAuthority  角色鉴权
        //WorkFlowConfirmInfo  查看审批信息状态
        //WorkFlowConfirmInfoStatus  审批人信息鉴权
        WorkFlowUserAuthority user_authority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo   confirm_info   = new WorkFlowConfirmInfo();
        //遍历workflow订单状态进行菜单下标设置
        if (workflow != null) {
            // The counters start again at zero before the confirm list is scanned.
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            //获取当前合同用户权限
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                //获取流程实体中存储的用户权限值和合同中存储的用户Id的用户权限值
                for (WorkFlowUserAuthority userAuthority : workflow.getAuthorityList()) {
                    // The loop variable hides the userAuthority field inside this loop. It keeps
                    // the authority entry whose user id equals the creator id of the first
                    // document; if several match, the last one wins.
                    if (userAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        user_authority = userAuthority;
                    }
                }
            }
            //此处循环判断流程中，审批人进行审批的状态次数
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the list from the end and clears the wait flag on each entry. Each WAIT
                // entry replaces confirm_info, so the lowest-index WAIT entry is the one kept. For
                // example, [CONFIRM, WAIT, WAIT] gives confirm_confirm=1, confirm_wait=2 and
                // confirm_info at index 1.
                for (int i = (workflow.getConfirmInfoList().size()) - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirm_info = workflow.getConfirmInfoList().get(i);
                        confirm_wait += 1;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }
            // From here on, userAuthority is the field from the intent. The checks below are not
            // exclusive: each one that matches overrides the visibility set by the ones before it.
            if (userAuthority != null) {
                //如果当前用户角色处于 查看状态
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                //如果当前用户角色处于 编辑状态
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    // Editors see the menu, but pass, reject, withdraw and archive are all hidden.
                    // btn_approval_again keeps its layout visibility.
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);
                    if (user_authority.getUserId() != null && user_authority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                    }
                }
                //流程在提交状态下审批人能看到相关视图显示
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && confirm_info != null && confirm_info.getId() != null && confirm_info.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirm_info.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {//如果流程状态为 审核中
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    contract_file.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }
                //合同流程状态为 审批通过,并且当前用户为归档人时能显示文件选择
                if (WorkFlowStatus.CONFIRM.equals(workflow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    // An archiver on a CONFIRM workflow gets the archive button, the date field
                    // and the file-add control. Clicks on these are routed to onClick below.
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.VISIBLE);
                    btn_approval_again.setVisibility(View.GONE);
                    //签约时间选择监听
                    contract_sign_time.setOnClickListener(this);
                    //文件上传监听
                    contract_file_add.setOnClickListener(this);
                    contract_file_add.setVisibility(View.VISIBLE);
                    contract_sign.setVisibility(View.VISIBLE);
                    contract_sign_time.setVisibility(View.VISIBLE);
                    tv_contract_file.setVisibility(View.VISIBLE);
                    contract_file_annex.setVisibility(View.VISIBLE);
                }
            }
        }
        // Posting the scroll makes it run after the added material rows have been laid out, so the
        // screen opens at the top.
        final ScrollView scrollContainer = sv;
        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollContainer.scrollTo(0, 0);
            }
        });
        // The picker is built with a day column. Until this runs, pvCustomTime is null, and
        // onClick checks for that.
        initCustomTimePicker(true);
    }



    @Override
    protected void doInDestroy() {
        // Matches the register call in initView, so this activity stops getting events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    private AnnexSelectView contract_file_annex;

    /**
     * Request code used for the storage permission request in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * Without write permission, this asks for both storage permissions and returns without opening
     * a picker, so the user has to tap again after granting. Otherwise it opens a chooser over any
     * openable content under request code 1.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);

        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Only a successful result with data is used. Request code 1 is the file chooser from
        // selectFile, and its URI is turned into a file path and added to the scan list.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                String path = FileUtil.getPath(this, uri);
                contract_file_annex.addAnnexPath(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every listener that passes this activity, including those set
        // in initView.
        switch (v.getId()) {
            //审批通过
            case R.id.btn_approval_pass:
                // The dialog is kept in commomDialog so that approval_pass can dismiss it in
                // onAfter when the request ends.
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
            //审批不通过
            case R.id.btn_approval_no_pass:
                // No request is sent here. The rejection goes out only when onEvent gets a
                // TYPE_MATERIAL_APPROVE_REFUSE event with a non-empty reason.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            //撤回
            case R.id.btn_approval_cancel:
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
            //审批不通过后需要重新进行编辑操作
            case R.id.btn_approval_again:
                // Opens the order editor with the current workflow so that a rejected order can be
                // edited and sent again.
                AddMaterialOrderActivity.launchMe(this, 0, null, workflow);
                break;
            case R.id.contract_file:
                // Archiving needs a sign date first, because archive copies mYear, mMonth and mDay
                // into the contract order.
                if (mYear == 0) {
                    T.showShort("请选择签约时间");
                    return;
                }
                // newPicTask must run first, since it creates mPicTask and attaches the listener
                // that calls archive when the upload finishes.
                newPicTask();
                mPicTask.doExecute(contract_file_annex.getAnnexPaths());
                break;
            case R.id.contract_file_add://上传合同扫描件
                List<String> list = contract_file_annex.getAnnexPaths();
                // Stops at MAX_PIC_COUNT files. For example, with 5 paths already listed, the
                // picker is not opened.
                if (list != null && list.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5个附件");
                    return;
                }
                selectFile();
                break;
            case R.id.contract_sign_time://签约日期选择
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.contract_total_price_container://物资种类
                // Shows or hides the material rows each time it is tapped.
                if (container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.contract_settlement_num://可结算单列表
                // Opens the settlement list for this workflow id with the caller's authority;
                // nothing happens without a workflow.
                if (workflow != null) {
                    SettlementListActivity.launchMe(this, 0, workflow.getId(), userAuthority);
                }
                break;
        }

    }

    /**
     * 签约时间选择器
     *
     * @param isDay 需要显示天就填true 不需要则填false
     */
    private void initCustomTimePicker(final boolean isDay) {

        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法,需要回传有偏移量的月份值,如果Calendar.set(2016,6,28)就是2016年7月28日
        //设置默认选中的时间(当前时间)
        Calendar        selectedDate = Calendar.getInstance();
        // The selectable range runs from the same day five years back up to today. For example, if
        // today is the 10th of a month, the start is the 10th of that month five years earlier.
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // When a date is confirmed, the callback shows it and splits it into mYear, mMonth and
        // mDay. mMonth is shifted by one, so March gives 3.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf;
                // The display pattern follows isDay, but the stored fields always include the day.
                if (isDay) {//显示天
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                } else {//不显示天
                    sdf = new SimpleDateFormat("yyyy-MM");
                }
                String sign_time = sdf.format(date);
                Calendar sign_time_calendar = Calendar.getInstance();
                sign_time_calendar.setTime(date);//存入系统Calendar的时间
                mYear = sign_time_calendar.get(Calendar.YEAR);//获取年
                mMonth = sign_time_calendar.get(Calendar.MONTH) + 1;//获取月,系统Calendar的月从0开始,所以需要加1
                mDay = sign_time_calendar.get(Calendar.DAY_OF_MONTH);//获取天
                contract_sign_time.setText(sign_time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel selection to onTimeSelect
                                // before the picker closes; cancel only closes it and leaves the
                                // stored date as it was.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();

                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, isDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private CommomDialog commomDialog;

    /**
     * A contract-saved event closes this screen. A refuse event with a non-empty reason stores it
     * and sends the rejection through approval_pass(1); an empty reason is ignored.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS:
                finish();
                break;
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    approval_pass(1);
                }
        }
    }

    /**
     * pos chooses the request: 0 confirms with a CONFIRM status body, 1 cancels with the reject
     * reason as the body, and 2 deletes the workflow by id with an empty JSON body. Every request
     * carries the stored user token.
     */
    private void approval_pass(final int pos) {
        String url  = "";
        String json = "{}";
        switch (pos) {
            case 0:
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                json = "{\"status\":\"CONFIRM\"}";

                break;
            case 1:
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                //通过Gson生成,转义驳回理由中的特殊字符
                JsonObject reasonJson = new JsonObject();
                // Gson builds the body so that quotes or backslashes in the reason are escaped.
                // Spaces are removed first, so "too high" is sent as "toohigh".
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonJson.toString();

                break;
            case 2:
                // This endpoint takes the workflow id under the parameter name id, not workFlowId.
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());

                break;
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {

                    // Code 1 hides the menu, shows a message for the action chosen by pos and
                    // closes the screen. Code -96 also closes it. Codes 0 and -53 only show a
                    // message, so the user stays here and can try again.
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (pos) {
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
                        case -53://Token失效,请重新登录
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96://您已审核通过，等待后续人员审核
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs when the request ends and closes any confirm dialog that is still shown,
                // whatever the response was.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

        });
    }

    /**
     * A new task is created for each archive attempt. Its finish callback gets the uploaded
     * resources and passes them straight to archive.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);

        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> responseResources) {
                //上传完毕，提交归档
                archive(responseResources);
            }
        });

    }

    /**
     * 提交合同签订时间,合同扫描件
     */
    private void archive(List<Resource> data) {
        //合同扫描件Bean
        if (docMaterialProgram != null) {
            // The uploaded resources replace the contract attachment list, and the picked date is
            // written as separate year, month and day fields.
            docMaterialProgram.setContractAttachmentList(data);
            //签约时间只包含年月日所以只取年月日
            docMaterialProgram.setDocTimeYear(mYear);
            docMaterialProgram.setDocTimeMonth(mMonth);
            docMaterialProgram.setDocTimeDay(mDay);
        }
        //将合同单据写回流程实体
        try {
            // Any exception from a missing list or element is printed, and the workflow is then
            // posted without the edited order.
            workflow.getDocInfoList().get(0).getDocInfo().setDocMaterialContractOrder(docMaterialProgram);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //执行入参
        JsonElement element = new JsonParser().parse(GsonUtil.toJson(workflow));
        // The whole workflow, not only the contract order, is serialized and parsed back into a
        // JsonObject to form the request body.
        JsonObject  obj     = (JsonObject) element;
        //组合URL
        String args = String.format("token=%s", getCenter().getUserTokenFromSharePre());
        // Only the token is sent in the query string; the workflow id travels inside the body.
        OkHttpClientManager.postAsyn("https://app.example/lwbaoproSvc/gwn/s/workFlow/archive" + "?" + args, obj.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // On success, the saved-contract event is posted and this screen closes.
                        // Code 0 shows a message, and other codes are ignored.
                        switch (response.getCode()) {
                            case 1:
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                                finish();
                                break;
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                            default:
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
        // Tells the base activity to use getDynTitle for the screen title.
        return true;
    }

    @Override
    public String getDynTitle() {
        return "物资采购详情";
    }
}
