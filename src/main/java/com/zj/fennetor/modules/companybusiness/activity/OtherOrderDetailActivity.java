/*
 * Shows one purchase-order approval workflow handed in by the caller and lets the current user act
 * on it. initView fills read-only fields, photos and attachments from the workflow's first
 * document. It then chooses which approval buttons to show from three things: the caller's
 * authority, the workflow status, and tallies of the confirmation records. Approve and revoke go
 * through a confirmation dialog and then approval_pass, which posts to the workflow service.
 * Reject starts a dialog, and the request is sent only when onEvent receives a refuse event
 * carrying a reason. initView depends on workflow and userAuthority, which are set only in
 * getAppPatternLayoutInfo from the launching intent. The EventBus registration made in initView is
 * released in doInDestroy.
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

public class OtherOrderDetailActivity extends BaseActivity {
    /**
     * Request code used when asking for the storage read and write permissions in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    protected static final int NUM_COLUMNS = 5;
    protected static final int MAX_PIC_COUNT = 5;

    private UploadResourceQiNiuTask mPicTask;
    private List<Resource> annexList = new ArrayList<>();
    private DocMaterialContractOrder docMaterialProgram;
    private WorkFlow workflow;
    private double amount;
    private int annex_annexSize;
    private TimePickerView pvCustomTime;
    /**
     * Date picked in the time picker, split into parts; mMonth is 1-based. archive copies these
     * into the order before posting.
     */
    private int mYear, mMonth, mDay;
    private UserAuthority userAuthority;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    private TextView contract_file;
    private View ll_pic;
    private View ll_annex;
    private LinearLayout approval_menu;
    private CommomDialog commomDialog;
    /**
     * Per-status counts of confirmation records, reset to zero and recounted in initView each time
     * a workflow is present.
     */
    private int confirm_wait;
    private int confirm_reject;
    private int confirm_confirm;
    /**
     * Reason received with the refuse event; approval_pass(1) puts it in the request body.
     */
    private String turnbackReason;
    protected static final int OPEN_CANMER = 3;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_other_order_detail;
    }

    /**
     * Starts this screen for a result with request code 0. It passes the workflow and authority as
     * serializable extras under the keys "workFlow" and "authority", which getAppPatternLayoutInfo
     * reads back.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, OtherOrderDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Both fields are filled only here; if the intent lacks them they stay null, and initView
        // then skips the detail and button logic.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }

        // Adds a right-side text button to the navigation bar that opens the approval detail
        // screen for the same workflow with request code 0.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationBar) {
                TextView textView = (TextView) View.inflate(OtherOrderDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApprovalDetailActivity.launchMe(OtherOrderDetailActivity.this, 0, workflow);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registers this activity so EventBus delivers events to onEvent; doInDestroy undoes this.
        EventBus.getDefault().register(this);
        TextView contract_num_value = (TextView) findViewById(R.id.contract_num_value);
        final ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        TextView contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        TextView contract_price_value = (TextView) findViewById(R.id.contract_price_value);
        TextView contract_related_value = (TextView) findViewById(R.id.contract_related_value);
        TextView contract_relationship_value = (TextView) findViewById(R.id.contract_relationship_value);
        TextView contract_sign_time = (TextView) findViewById(R.id.contract_date_value);
        TextView contract_type_value = (TextView) findViewById(R.id.contract_type_value);
        ll_annex = findViewById(R.id.ll_annex);
        ll_pic = findViewById(R.id.ll_pic);
        TextView contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        TextView contract_settlement_num = (TextView) findViewById(R.id.contract_settlement_num);
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.contract_photo_select);
        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int index) {
                // The tapped index refers to the same path list given to the view through
                // setPhotoPaths further down, so it opens that photo in PhotoActivity.
                List<String> photoPaths = contract_photo_select.getPhotoPaths();
                PhotoActivity.launchMe(getActivity(), 0, photoPaths.get(index));
            }

            @Override
            public void onPhotoLongClick(int index) {

            }
        });
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {

            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexClick(int index) {
                // Previews the tapped attachment by the path at that index, using the list the
                // view built from setAnnexResource.
                List<String> annexPaths = annex_annex.getAnnexPaths();
                FilePreviewUtil.FileClickOpen(OtherOrderDetailActivity.this, annexPaths.get(index));

            }

            @Override
            public void onAnnexLongClick(int index) {
            }
        });
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        contract_file = (TextView) findViewById(R.id.contract_file);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);

        // Only the first document item of the workflow is displayed. Each level is null-checked,
        // so missing data leaves the fields as the layout defines them.
        if (workflow != null) {
            List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialContractOrder();
                        if (docMaterialProgram != null) {
                            // Order types 1, 2 and 3 map to three purchase-category labels; any
                            // other value leaves the label untouched.
                            int contractType = docMaterialProgram.getOrderType();
                            if (contractType == 1) {
                                contract_type_value.setText("措施采购");
                            } else if (contractType == 2) {
                                contract_type_value.setText("办公采购");
                            } else if (contractType == 3) {
                                contract_type_value.setText("其他采购");
                            }
                            int type = docMaterialProgram.getContractType();
                            // docTime is read as epoch milliseconds and shown as year-month-day in
                            // the device's default time zone.
                            long docTime = docMaterialProgram.getDocTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            contract_sign_time.setText(sdf.format(new Date(docTime)));
                            contract_num_value.setText(docMaterialProgram.getOrderNo());
                            contract_name_value.setText(docMaterialProgram.getName());
                            double totalMoney = docMaterialProgram.getPrice();
                            // Picks the largest unit that divides the price exactly. For example,
                            // 300000000 gives 3 in hundred-million units and 50000 gives 5 in
                            // ten-thousand units. 12345 matches neither, so it is shown as 12345
                            // in plain yuan. A price of 0 matches the first branch.
                            if (totalMoney % 100000000 == 0) {
                                contract_price_value.setText("总价:" + NumUtil.formatNum(totalMoney / 100000000) + "亿元");
                            } else if (totalMoney % 10000 == 0) {
                                contract_price_value.setText("总价:" + NumUtil.formatNum(totalMoney / 10000) + "万元");
                            } else {
                                contract_price_value.setText("总价:" + NumUtil.formatNum(totalMoney) + "元");
                            }
                            contract_note_value.setText(docMaterialProgram.getNote());
                            contract_settlement_num.setText(String.valueOf(docMaterialProgram.getSettlementCnt()));
                        }
                        // Collects each picture's storage URL. The photo section is hidden when no
                        // pictures are attached.
                        List<Resource> pics = docInfo.getPicAttachmentList();
                        List<String> paths = new ArrayList<>();
                        if (pics != null) {
                            for (Resource pic : pics) {
                                paths.add(pic.getQiniuUrl());
                            }
                        }
                        if (paths.size() == 0) {
                            ll_pic.setVisibility(View.GONE);
                        }
                        contract_photo_select.needAdd(false);
                        contract_photo_select.setPhotoPaths(paths);
                        List<Resource> annexs = docInfo.getOtherAttachmentList();
                        List<String> annexPaths = new ArrayList<>();
                        if (annexs != null) {
                            for (Resource annex : annexs) {
                                annexPaths.add(annex.getQiniuUrl());
                            }
                        }
                        // The attachment section is hidden when the list is null or empty. The
                        // attachment view receives the Resource list itself, not URLs.
                        if (annexs == null || annexs.size() == 0) {
                            ll_annex.setVisibility(View.GONE);
                        }
                        annex_annex.needAdd(false);
                        annex_annex.setAnnexResource(annexs);
                    }
                }
            }
        }

        // Placeholder objects rather than null, so the getUserId and getId checks below see empty
        // values when nothing matches.
        WorkFlowUserAuthority authority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo info = new WorkFlowConfirmInfo();
        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority workFlowUserAuthority : workflow.getAuthorityList()) {
                    // Keeps the authority entry whose user is the document's creator; if several
                    // match, the last one wins.
                    if (workFlowUserAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        authority = workFlowUserAuthority;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks backwards, so info ends up as the waiting record with the lowest index.
                // Every record's wait flag is cleared along the way. For example, statuses
                // [CONFIRM, WAIT, WAIT] give confirm_confirm 1, confirm_wait 2, and info set to
                // the record at index 1.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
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
            if (userAuthority != null) {
                // These checks are independent ifs, not else-ifs. A later matching block can
                // change visibility again.
                if (userAuthority.equals(UserAuthority.VIEW)) {//无审核权
                    approval_menu.setVisibility(View.GONE);
                }
                // The creator sees the menu but not the approve, reject, revoke or archive
                // buttons. btn_approval_again keeps whatever visibility the layout gives it.
                if (userAuthority.equals(UserAuthority.EDIT)) {//创建人
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);
                    if (authority.getUserId() != null && authority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        if (confirm_confirm == 0 && confirm_reject == 0) {//无任何审批
                        }
                    }
                }
                // Approve and reject buttons appear only when three conditions hold: the workflow
                // is submitted, the caller has confirm authority, and the earliest waiting record
                // belongs to the signed-in user. info is never null here; the getId check tells a
                // real record from the placeholder.
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    if (info != null && info.getId() != null) {
                        if (info.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && info.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            contract_file.setVisibility(View.GONE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_approval_cancel.setVisibility(View.GONE);
                            btn_approval_again.setVisibility(View.GONE);
                        }
                    }
                }
                // Once the workflow is confirmed, a user with archive authority sees only the
                // archive control.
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
        // Posted so the scroll happens after the filled-in views have been laid out; otherwise the
        // screen may open scrolled down.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.scrollTo(0, 0);
            }
        });
        // Builds the picker with the day column enabled, so picks carry year, month and day.
        initCustomTimePicker(true);
    }

    @Override
    protected void doInDestroy() {
        // Unregisters before the base cleanup so no event reaches this activity after destruction.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Without write permission it only requests storage permissions and returns. With permission
     * granted it opens a chooser for any openable file type under request code 1.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            switch (requestCode) {
                case 1:
                    String path = FileUtil.getPath(this, uri);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the clicked view; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.contract_settlement_num:
                if (workflow != null) {
                    // Opens the settlement list for this workflow, passing the caller's authority
                    // along.
                    SettlementListActivity.launchMe(this, 0, workflow.getId(), userAuthority);
                }
                break;
            case R.id.contract_sign_time:
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;
            case R.id.btn_approval_pass:
                // The dialog is stored in a field so the request callback in approval_pass can
                // dismiss it. Only a confirmed choice sends the approve request (mark 0).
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
                // Rejecting sends nothing here. The request goes out from onEvent when a refuse
                // event with a non-empty reason arrives.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                // Same pattern as approving, but a confirmed choice sends the revoke request (mark
                // 2).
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
                // Reopens the order editor with the existing workflow so it can be submitted
                // again.
                AddMaterialOrderActivity.launchMe(this, 0, null, workflow);
                break;

            default:
                break;
        }
    }

    /**
     * 选择时间
     *
     * @param dayEnable 是否选择到日期,否则只选到月份
     */
    private void initCustomTimePicker(final boolean dayEnable) {

        // Sets the selectable range. startDate is today; endDate is the same day five years
        // earlier. They are passed as setRangDate(endDate, startDate), so the picker spans from
        // five years ago up to today, and its initial selection is today.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        final Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        final Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE));
        Calendar date = Calendar.getInstance();
        date.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat;
                if (dayEnable) {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                }
                simpleDateFormat.format(date);

                // Splits the chosen date into parts. Calendar months count from 0, so March comes
                // back as 2 and is stored as 3.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }).setDate(date)
                .setRangDate(endDate, startDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button calls returnData, which delivers the
                        // current selection to onTimeSelect, then closes the picker. The cancel
                        // button only closes it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Called by EventBus for EventManager posts. A save-success event closes this screen. A refuse
     * event with a non-empty reason stores the reason and sends the reject request; an empty
     * reason is ignored.
     */
    public void onEvent(EventManager ev) {
        switch (ev.getType()) {
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS:
                finish();
                break;
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(ev.getRefuseReason())) {
                    turnbackReason = ev.getRefuseReason();
                    approval_pass(1);
                }

                break;
            default:
        }
    }

    /**
     * mark selects the action: 0 confirms with a CONFIRM status body, 1 rejects with the stored
     * reason, 2 deletes the workflow with an empty JSON body. Each request carries the saved token
     * and the workflow id as query parameters. Any other mark leaves url empty.
     */
    private void approval_pass(final int mark) {
        String url = "";
        String body = "{}";
        switch (mark) {
            case 0://通过
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                body = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://不通过
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                // All spaces are removed from the reason before it is placed into the JSON text,
                // so "not ok" becomes "notok".
                body = "{\"turnbackReason\":\"" + turnbackReason.replace(" ", "") + "\"}";
                break;
            case 2://撤销流程
                url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                break;
        }

        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the confirmation dialog if it is still open once the request has
                // completed.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // Code 1 hides the menu, shows the toast for the sent action, and finishes.
                    // Code 0 reports failure and -53 an expired token; both keep the screen open.
                    // Code -96 is handled like success: the screen closes with a message that
                    // others still need to approve. Other codes and a null response do nothing.
                    switch (response.getCode()) {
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
                                case 3:
                                    break;
                            }
                            finish();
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
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Creates the upload task; once uploading finishes, the uploaded resources are handed to
     * archive.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                archive(resources);
            }
        });
    }

    /**
     * Attaches the uploaded resources and the picked date parts to the order, then writes the
     * order back into the workflow's first document. It serializes the whole workflow and posts it
     * to the archive endpoint with the saved token. If the document path is missing, the exception
     * is printed and the workflow is posted without the change.
     */
    private void archive(List<Resource> resources) {
        if (docMaterialProgram != null) {
            docMaterialProgram.setContractAttachmentList(resources);
            docMaterialProgram.setDocTimeYear(mYear);
            docMaterialProgram.setDocTimeMonth(mMonth);
            docMaterialProgram.setDocTimeDay(mDay);
        }
        try {
            workflow.getDocInfoList().get(0).getDocInfo().setDocMaterialContractOrder(docMaterialProgram);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonParser parse = new JsonParser();  //创建json解析器
        // Serializes with GsonUtil, then reparses into a JsonObject, whose text becomes the
        // request body.
        JsonObject json = (JsonObject) parse.parse(GsonUtil.toJson(workflow));
        String url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/archive" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // On code 1 the save-success event goes to every EventBus subscriber, including
                // this activity's onEvent. Code 0 shows a failure toast; other codes do nothing.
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

    /**
     * Fixed title for this screen; isDynTitle returns true alongside it.
     */
    @Override
    public String getDynTitle() {
        return "物资采购详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
