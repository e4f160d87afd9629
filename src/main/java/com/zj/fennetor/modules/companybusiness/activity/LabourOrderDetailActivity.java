/*
 * Shows one labour purchase order from a WorkFlow passed in through the Intent and offers the
 * approval actions that fit the user's authority and the workflow state. initView reads the
 * workflow and authority fields that getAppPatternLayoutInfo fills from the Intent extras, fills
 * the order fields, photos and attachments from the first document item, and counts the confirm
 * entries to pick which buttons to show. Approve and withdraw go through a confirm dialog. A
 * rejection reason comes back through EventBus into onEvent. All three decisions end in
 * approval_pass, which posts to a workflow endpoint and closes the screen on success. A separate
 * path, an upload task feeding archive, sends the whole workflow back with the uploaded contract
 * files and the date chosen in the time picker.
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
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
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

public class LabourOrderDetailActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labour_order_detail;
    }

    @Override
    public String getDynTitle() {
        return "劳务采购详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Starts this screen for a result with request code 0. The workflow and authority go in under
     * the keys "workFlow" and "authority", which getAppPatternLayoutInfo reads back with
     * getSerializableExtra, so the keys must match on both sides.
     */
    public static void launchMe(Activity from, WorkFlow workflow, UserAuthority userAuthority) {
        Intent intent = new Intent(from, LabourOrderDetailActivity.class);
        intent.putExtra("workFlow", workflow);
        intent.putExtra("authority", userAuthority);
        from.startActivityForResult(intent, 0);
    }

    /**
     * Holds the confirm dialog shown last, so that onAfter in approval_pass can dismiss it once
     * the request ends.
     */
    private CommomDialog commomDialog;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView contract_file;
    private TextView btn_approval_again;
    private LinearLayout approval_menu;
    private WorkFlow workflow;
    private UserAuthority userAuthority;
    /**
     * Set in onEvent just before approval_pass(1) is called; that call reads it for the rejection
     * body.
     */
    private String turnbackReason;
    private View ll_pic;
    private View ll_annex;
    /**
     * Order data of the first document item, kept so that archive can update it and put it back
     * into the workflow.
     */
    private DocMaterialContractOrder docMaterialProgram;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // With no Intent both fields stay null; initView then leaves the order fields and the
        // approval menu as the layout defines them.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayoutRight) {
                // The right-hand title button opens the approval history for this same workflow,
                // with request code 0.
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApprovalDetailActivity.launchMe(LabourOrderDetailActivity.this, 0, workflow);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in doInDestroy, so onEvent only receives
        // events while this screen exists.
        EventBus.getDefault().register(this);
        //合同编号
        TextView contract_num_value = (TextView) findViewById(R.id.contract_num_value);
        final ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        //合同名称
        TextView contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        //合同总价
        TextView contract_price_value = (TextView) findViewById(R.id.contract_price_value);
        //关联对象
        TextView contract_related_value = (TextView) findViewById(R.id.contract_related_value);
        //合同关系
        TextView contract_relationship_value = (TextView) findViewById(R.id.contract_relationship_value);
        //签订时间
        TextView contract_date_value = (TextView) findViewById(R.id.contract_date_value);
        //合同类型
        TextView contract_type_value = (TextView) findViewById(R.id.contract_type_value);
        // The type label is a fixed text and does not depend on the order data.
        contract_type_value.setText("劳务采购采购");

        ll_pic = findViewById(R.id.ll_pic);
        ll_annex = findViewById(R.id.ll_annex);
        //合同备注
        TextView contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        //结算数
        TextView contract_settlement_num = (TextView) findViewById(R.id.contract_settlement_num);
        // The photo list is view-only: needAdd(false) is set later, and add and long-press do
        // nothing. Tapping a photo opens the path at that index in PhotoActivity.
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });
//        附件
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // Tapping an attachment opens the path at that position with FilePreviewUtil; add and
        // long-press do nothing.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                FilePreviewUtil.FileClickOpen(LabourOrderDetailActivity.this,annex_annex.getAnnexPaths().get(position));
            }

            @Override
            public void onAddClick() {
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

        // Only the first document item is shown. Each level is null-checked, so a missing piece
        // leaves the remaining fields with their layout text.
        if (workflow != null) {
            List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialContractOrder();
                        if (docMaterialProgram != null) {
                            int contractType = docMaterialProgram.getContractType();
                            contract_related_value.setText(docMaterialProgram.getAttachedObjectName());
                            // A contractType of 1 shows "within purchase contract"; any other
                            // value shows "outside purchase contract".
                            contract_relationship_value.setText(contractType == 1 ? "采购合同内" : "采购合同外");
                            // getDocTime is taken as epoch milliseconds and shown as
                            // year-month-day in the device's default time zone.
                            contract_date_value.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docMaterialProgram.getDocTime())));
                            contract_num_value.setText(docMaterialProgram.getOrderNo());
                            contract_name_value.setText(docMaterialProgram.getName());
                            // The total is formatted by NumUtil and wrapped with a "total price"
                            // prefix and a yuan suffix.
                            contract_price_value.setText("总价:" + NumUtil.formatNum(docMaterialProgram.getTotalPrice()) + "元");
                            contract_note_value.setText(docMaterialProgram.getNote());
                            contract_settlement_num.setText(String.valueOf(docMaterialProgram.getSettlementCnt()));
                        }
                        // Collects the Qiniu URL of each picture attachment. When there are none,
                        // the picture section is hidden, but the empty list is still handed to the
                        // view.
                        List<Resource> picAttachmentList = docInfo.getPicAttachmentList();
                        List<String> photoPaths = new ArrayList<>();
                        if (picAttachmentList != null) {
                            for (Resource resource : picAttachmentList) {
                                photoPaths.add(resource.getQiniuUrl());
                            }
                        }
                        if (photoPaths.size() == 0) {
                            ll_pic.setVisibility(View.GONE);
                        }
                        contract_photo_select.needAdd(false);
                        contract_photo_select.setPhotoPaths(photoPaths);

                        List<Resource> otherAttachmentList = docInfo.getOtherAttachmentList();//附件
                        List<String> annexPaths = new ArrayList<>();
                        if (otherAttachmentList != null) {
                            for (Resource resource : otherAttachmentList) {
                                annexPaths.add(resource.getQiniuUrl());
                            }
                        }

                        // Hides the attachment section when the list is null or empty. The view
                        // receives the Resource list itself rather than the collected paths.
                        if (otherAttachmentList == null || otherAttachmentList.size() == 0) {
                            ll_annex.setVisibility(View.GONE);
                        }

                        //                        附件
                        annex_annex.needAdd(false);

                        annex_annex.setAnnexResource(otherAttachmentList);
                    }
                }
            }
        }
        // Both start as fresh objects instead of null. appUserRole ends up as the authority entry
        // whose user id equals the creator id of the first document; if several entries match, the
        // last one wins.
        WorkFlowUserAuthority appUserRole = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
        if (workflow != null) {
            // The counters are fields, so they are reset before the recount.
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority workFlowUserAuthority : workflow.getAuthorityList()) {
                    if (workFlowUserAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        appUserRole = workFlowUserAuthority;
                    }
                }
            }

            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the confirm entries from last to first, clearing each entry's wait flag
                // and counting its status. Because the walk runs backwards, the WAIT entry left in
                // workFlowConfirmInfo is the earliest one in the list. For example, statuses
                // CONFIRM, WAIT, WAIT give confirm_confirm 1 and confirm_wait 2, and keep the
                // entry at index 1.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        workFlowConfirmInfo = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            // The checks run in order, and a later matching block overrides the visibility set by
            // an earlier one. VIEW hides the whole menu. EDIT shows the menu with every button
            // hidden except btn_approval_again, which keeps its layout visibility.
            if (userAuthority != null) {
                //查看时隐藏审批按钮组
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                //编辑
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);
                }

                // Approve and reject appear only when all of these hold: the workflow is SUBMIT,
                // the user holds CONFIRM, a WAIT entry with an id was found, and that entry's
                // confirmer is the logged-in user stored in shared preferences.
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && workFlowConfirmInfo != null && workFlowConfirmInfo.getId() != null && workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    contract_file.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }

                // A confirmed workflow seen with ARCHIVE authority shows only the contract_file
                // button.
                if (WorkFlowStatus.CONFIRM.equals(workflow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.VISIBLE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }

        }
        // Posting the scroll defers it until after layout, so the view returns to the top once the
        // contents have been filled in.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.scrollTo(0,0);
            }
        });
        // The picker is built with the day column on, so dates are kept to the day.
        initCustomTimePicker(true);
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Counts of CONFIRM, REJECT and WAIT confirm entries, filled by initView.
     */
    private int confirm_confirm;
    private int confirm_reject;
    private int confirm_wait;

    private UploadResourceQiNiuTask mPicTask;
    private List<Resource> annexList = new ArrayList<>();
    private int annex_annexSize;
    /**
     * Request code for the storage permission request made in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    //文件
    private void selectFile() {
        // Without write permission, this asks for write and read storage and returns without
        // opening a picker. The chooser only opens on a call made once permission is already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 1 here is the one that forResultOk matches.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    protected static final int NUM_COLUMNS = 5;
    protected static final int MAX_PIC_COUNT = 5;
    protected static final int OPEN_CANMER = 3;

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        // Only successful results that carry data are handled. For request 1, the chosen Uri is
        // resolved through FileUtil.getPath.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                FileUtil.getPath(this, uri);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The settlement count opens the settlement list for this workflow id, passing the
            // same authority along.
            case R.id.contract_settlement_num:
                if (workflow != null) {
                    SettlementListActivity.launchMe(this, 0, workflow.getId(),userAuthority);
                }
                break;
            case R.id.contract_sign_time://合同签订时间
                // pvCustomTime is built at the end of initView; the null check covers a tap that
                // comes before that.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.btn_approval_pass:
                // Approval needs the user to confirm in the dialog; only a confirmed choice calls
                // approval_pass(0).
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
            case R.id.btn_approval_no_pass://审批不通过
                // Opens CreatFolderDialog. The rejection request itself is sent from onEvent, once
                // a refuse event with a non-empty reason arrives.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                // Withdrawing the process also needs a confirmed dialog before approval_pass(2)
                // runs.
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
                // Resubmitting opens AddMaterialOrderActivity with the current workflow.
                AddMaterialOrderActivity.launchMe(LabourOrderDetailActivity.this, 0, null, workflow);
                break;
        }

    }

    /**
     * 自定义时间
     */

    private TimePickerView pvCustomTime;
    /**
     * Filled when the user confirms the picker, with the month 1-based. Until a date is picked
     * they stay 0, and archive sends those zeros.
     */
    private int mYear;
    private int mMonth;
    private int mDay;


    /**
     * The selectable range runs from the same calendar date five years back up to today, and the
     * picker starts on today. showDay switches the day column and the output format between
     * year-month-day and year-month.
     */
    private void initCustomTimePicker(final boolean showDay) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar curr = Calendar.getInstance();
        // Only year, month and date are set, so selectedDate and endDate keep the current time of
        // day from Calendar.getInstance.
        selectedDate.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DATE));

        Calendar startDate = Calendar.getInstance();
        startDate.set(curr.get(Calendar.YEAR) - 5, curr.get(Calendar.MONTH), curr.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DATE));


        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = null;
                if (showDay) {
                    format = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    format = new SimpleDateFormat("yyyy-MM");
                }
                String dateStr = format.format(date);
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                mYear = instance.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added: a date in March gives MONTH 2 and
                // stores mMonth 3.
                mMonth = instance.get(Calendar.MONTH) + 1;
                mDay = instance.get(Calendar.DAY_OF_MONTH);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver its selection to
                                // onTimeSelect, which updates mYear, mMonth and mDay. Cancel below
                                // only dismisses, leaving those fields unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, showDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D).build();
    }


    /**
     * A refuse event with an empty reason is ignored. The save-success event closes this screen;
     * archive posts that same event before finishing.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(event.getRefuseReason())) {
                    turnbackReason = event.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS:
                finish();
                break;

        }
    }

    /**
     * mark selects the action. 0 confirms with a CONFIRM status body. 1 rejects through the cancel
     * endpoint with the reason. 2 withdraws through the del endpoint with an empty body. The token
     * and workflow id always go in the query string. Any other mark leaves the url empty.
     */
    private void approval_pass(final int mark) {
        String url = "";
        String json = "{}";
        switch (mark) {
            case 0:
                url = "https://api.example/svc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter()
                        .getUserTokenFromSharePre(), workflow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://api.example/svc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter()
                        .getUserTokenFromSharePre(), workflow.getId());
                JsonObject reasonJson = new JsonObject();
                // All spaces are stripped from the reason, so "too few docs" is sent as
                // "toofewdocs". This relies on turnbackReason being non-null, which onEvent sets
                // before calling with mark 1.
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonJson.toString();
                break;
            case 2:
                url = "https://api.example/svc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter()
                        .getUserTokenFromSharePre(), workflow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // A null response is ignored. Code 1 hides the menu, shows the message for the
                // chosen mark and finishes. Code 0 shows a retry message. Code -53 says the token
                // expired and asks the user to log in again. Code -96 says the user's approval is
                // recorded and later reviewers are pending, then finishes. Other codes do nothing.
                if (response != null) {
                    switch (response.getCode()) {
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
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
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
                // Runs after both success and error, so the confirm dialog is closed either way.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }


    /**
     * Creates the upload task; when uploading finishes, the uploaded resources are passed straight
     * to archive.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceList) {
                archive(resourceList);
            }
        });
    }


    /**
     * Writes the uploaded files and the picked year, month and day into the order, then puts the
     * order back on the first document. A failure there is caught and printed, so the request is
     * still sent.
     */
    private void archive(List<Resource> resourceList) {
        if (docMaterialProgram != null) {
            docMaterialProgram.setContractAttachmentList(resourceList);
            docMaterialProgram.setDocTimeYear(mYear);
            docMaterialProgram.setDocTimeMonth(mMonth);
            docMaterialProgram.setDocTimeDay(mDay);
        }
        try {
            workflow.getDocInfoList().get(0).getDocInfo().setDocMaterialContractOrder(docMaterialProgram);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole workflow is serialized by GsonUtil and re-parsed into a JsonObject, and that
        // JSON string is the request body.
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(GsonUtil.toJson(workflow));
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/workFlow/archive" + String.format("?token=%s", getCenter()
                .getUserTokenFromSharePre()), jsonObject.toString(), new
                BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Code 1 posts the save-success event and then finishes; this activity
                        // also receives that event in onEvent while registered. Code 0 shows a
                        // retry message, and other codes do nothing.
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("获取信息失败,请重试");
                                break;
                            case 1:
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                                finish();
                                break;
                        }
                    }
                });
    }
}
