/*
 * Shows one purchase order carried by a workflow and lets the current user act on it according to
 * their authority. launchMe passes the workflow and authority as extras; getAppPatternLayoutInfo
 * reads them and adds a title-bar button that opens the approval history. initView fills the
 * fields and attachment grids from the first document item, counts the confirmation statuses and
 * chooses which approval buttons to show. Button taps and EventBus events lead either to
 * approval_pass, which posts a confirm, cancel or delete request, or to the archive path, which
 * picks files, uploads them with UploadResourceQiNiuTask and posts the whole workflow through
 * archive; a successful request closes the screen.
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
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Column count for the contract attachment grid set up in initView.
     */
    protected static final int NUM_COLUMNS = 5;
    protected static final int OPEN_CANMER = 3;
    /**
     * Upper bound on contract attachments; it is passed to the grid and also checked before the
     * picker opens from the contract_file_add button.
     */
    protected static final int MAX_PIC_COUNT = 5;
    /**
     * Holds the last pass or cancel dialog so that the request callback in approval_pass can
     * dismiss it in onAfter.
     */
    private CommomDialog commomDialog;
    private TextView approval_status;
    private LinearLayout approval_menu;//审核
    private TextView btn_approval_no_pass,btn_approval_again,btn_approval_pass,btn_approval_cancel,contract_file;
    /**
     * The order taken from the first document item; archive writes the uploaded attachments into
     * it and then places it back into the workflow.
     */
    private DocMaterialContractOrder docMaterialProgram;
    private AnnexSelectView contract_file_annex;
    /**
     * Assigned from the intent extras in getAppPatternLayoutInfo, and read by initView and by
     * every request.
     */
    private WorkFlow workflow;//合同细节
    private UserAuthority userAuthority;
    /**
     * Filled by initView: the number of confirmation entries that are CONFIRM, REJECT and WAIT.
     */
    private int confirm_confirm,confirm_reject,confirm_wait;
    private String turnbackReason;
    /**
     * Kept in step with the first annex_annexSize paths of the contract grid: a delete below that
     * index removes the matching entry here as well.
     */
    private List<Resource> annexList = new ArrayList<Resource>();
    private int annex_annexSize;
    private TimePickerView pvCustomTime;
    private int mYear,mMonth,mDay;
    /**
     * Request code passed with the storage permission request in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;//文件读写权限
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_detail;
    }
    /**
     * The extra keys must match those read in getAppPatternLayoutInfo. The screen is started for a
     * result with request code 0.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow,UserAuthority authority) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivityForResult(intent, 0);
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The workflow and authority fields are assigned here rather than in initView, and
        // initView depends on both.
        Intent intent = this.getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        AppPatternLayoutInfo appPatternLayoutInfo = new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout contentView){
                approval_status = (TextView)View.inflate(getActivity(), R.layout.textview_right_top,null);
                approval_status.setText("审批详情");
                approval_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the approval history of the same workflow, with request code 0.
                        ApprovalDetailActivity.launchMe(OrderDetailActivity.this,0,workflow);
                    }
                });
                return approval_status;
            }
        };
        return appPatternLayoutInfo;
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }
    @Override
    public String getDynTitle() {
        return "其他采购详情";
    }
    @Override
    protected void initView() {
        // Registers for EventBus so that onEvent receives the refusal reason and the order-saved
        // event; doInDestroy unregisters.
        EventBus.getDefault().register(this);
        final ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        TextView order_num = (TextView) findViewById(R.id.contract_num_value);
        TextView order_name = (TextView) findViewById(R.id.contract_name_value);
        TextView order_type = (TextView) findViewById(R.id.contract_material_type_name);
        TextView order_price = (TextView) findViewById(R.id.order_price_value);
        TextView order_date = (TextView) findViewById(R.id.order_purchase_date_value);
        TextView order_note = (TextView) findViewById(R.id.contract_note_value);
        final PicSelectView picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int position) {
                // The tapped position indexes the same URL list that setPhotoPaths filled below.
                PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {  }
        });
        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        TextView contract_file_add = (TextView) findViewById(R.id.contract_file_add);
        TextView tv_contract_file = (TextView) findViewById(R.id.tv_contract_file);
        contract_file_annex = (AnnexSelectView) findViewById(R.id.contract_file_annex);
        contract_file_annex.setHorizontalSpacing(10);
        contract_file_annex.setVerticalSpacing(10);
        contract_file_annex.setMaxPicCount(MAX_PIC_COUNT);
        contract_file_annex.setNumColumns(NUM_COLUMNS);
        // Takes the grid's path count before any resources are loaded into it; the delete handler
        // uses this count as the border between the first paths and the ones added later.
        annex_annexSize = contract_file_annex.getAnnexPaths().size();
        contract_file_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Opens the system file picker. If the storage permission is missing, it only
                // requests the permission.
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                String url = contract_file_annex.getAnnexPaths().get(position);
                // The tapped position indexes the grid's current path list, which includes files
                // added in this session.
                FilePreviewUtil.FileClickOpen(OrderDetailActivity.this,url);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(OrderDetailActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            contract_file_annex.removeAnnexPath(position);
                            // For example, if annex_annexSize is 3 and position 1 is deleted, the
                            // count drops to 2 and annexList loses its entry at index 1. Deleting
                            // position 4 removes only the grid path.
                            if (position<annex_annexSize){
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            // The dialog closes only on confirm; a cancel tap leaves its dismissal
                            // to CommomDialog.
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });
        // The other-attachments grid is read-only, so only a tap, which previews the file, does
        // anything.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexClick(int position) {
                FilePreviewUtil.FileClickOpen(OrderDetailActivity.this,annex_annex.getAnnexPaths().get(position));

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
        // Only the first document item of the workflow is shown; if any level from the item list
        // down to the order is null or empty, the matching fields stay blank.
        if (workflow != null) {
            workflow.getStatus();
            final List<WorkFlowDocItem> docInfoList = workflow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                final WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    final DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        docMaterialProgram = docInfo.getDocMaterialContractOrder();
                        if (docMaterialProgram != null) {
                            order_num.setText(docMaterialProgram.getCode());
                            order_name.setText(docMaterialProgram.getName());
                            try {
                                // The order type is used as an index into AddOrderActivity.type.
                                // An out-of-range or failing lookup is caught and leaves the type
                                // text unset.
                                order_type.setText(AddOrderActivity.type[docMaterialProgram.getOrderType()]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            order_price.setText(String.valueOf(docMaterialProgram.getPrice()));
                            // The document time is shown as a date only, in year-month-day form.
                            order_date.setText(DateUtils.getDateFormat("yyyy-MM-dd",docMaterialProgram.getDocTime()));
                            order_note.setText(docMaterialProgram.getNote());
                        }
                        // Once the workflow is archived, its stored contract attachments are shown
                        // read-only, with no add tile.
                        if (WorkFlowStatus.ARCHIVE.equals(workflow.getStatus()) && docMaterialProgram != null){
                            final List<Resource> picList = docMaterialProgram.getContractAttachmentList();
                            final List<String> contractFileUrls = new ArrayList<>();
                            if (picList != null) {
                                for (Resource resource : picList) {
                                    contractFileUrls.add(resource.getQiniuUrl());
                                }
                            }
                            contract_file_annex.needAdd(false);
                            contract_file_annex.setAnnexResource(picList);
                            tv_contract_file.setVisibility(View.VISIBLE);
                            contract_file_annex.setVisibility(View.VISIBLE);
                        }
                        final List<Resource> picList = docInfo.getPicAttachmentList();
                        final List<String> picUrls = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                picUrls.add(resource.getQiniuUrl());
                            }
                        }
                        // Photos are view-only here: the add tile is turned off and a tap opens
                        // PhotoActivity.
                        picSelectView.needAdd(false);
                        picSelectView.setPhotoPaths(picUrls);
                        final List<Resource> otherAttachmentList = docInfo.getOtherAttachmentList();
                        final List<String> otherAttachmentUrls = new ArrayList<>();
                        if (otherAttachmentList != null) {
                            for (Resource resource : otherAttachmentList) {
                                otherAttachmentUrls.add(resource.getQiniuUrl());
                            }
                        }
                        annex_annex.needAdd(false);
                        annex_annex.setAnnexResource(otherAttachmentList);
                    }
                }
            }
        }
        // Both start as empty objects so that later checks can call their getters without a null
        // test.
        WorkFlowUserAuthority userEditor = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo userConfirm = new WorkFlowConfirmInfo();
        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList()!=null&&workflow.getAuthorityList().size()>0){
                for (WorkFlowUserAuthority userAuthority:workflow.getAuthorityList()) {
                    // Each pass reads the creator id from the first document item. userEditor ends
                    // up as the last authority entry whose user id matches that creator.
                    if (userAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())){
                        userEditor = userAuthority;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the list from last to first, clearing each entry's wait flag and counting
                // its status. With statuses [CONFIRM, WAIT, WAIT], the counts are confirm 1 and
                // wait 2, and userConfirm ends at index 1, because the backward walk leaves the
                // WAIT entry with the lowest index in place last.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        userConfirm = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }
            // The checks below run in order, and a later match can override the visibility set by
            // an earlier one.
            if (userAuthority!=null){
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                // Edit authority shows the menu but hides pass, reject, cancel and archive, so
                // only the reapply button keeps whatever state the layout gave it.
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    //编辑
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.GONE);
                    if (userEditor.getUserId() != null && userEditor.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }
                // Pass and reject appear only while the workflow is submitted, the user has
                // confirm authority, and the pending confirmer found above is the logged-in user.
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT)&&userAuthority.equals(UserAuthority.CONFIRM)){
                    if (userConfirm!=null&&userConfirm.getId()!=null) {
                        if (userConfirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && userConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            contract_file.setVisibility(View.GONE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_approval_cancel.setVisibility(View.GONE);
                            btn_approval_again.setVisibility(View.GONE);
                        }
                    }
                }
                // Archiving is offered once the workflow is confirmed and the user has archive
                // authority. The add button is wired to onClick here and nowhere else in initView.
                if (WorkFlowStatus.CONFIRM.equals(workflow.getStatus())&&userAuthority.equals(UserAuthority.ARCHIVE)){
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    contract_file.setVisibility(View.VISIBLE);
                    btn_approval_again.setVisibility(View.GONE);
                    contract_file_add.setOnClickListener(this);
                    contract_file_add.setVisibility(View.VISIBLE);
                    tv_contract_file.setVisibility(View.VISIBLE);
                    contract_file_annex.setVisibility(View.VISIBLE);
                }
            }
        }
        // Posted so that it runs after the filled content has been laid out; this returns the view
        // to the top.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.scrollTo(0,0);
            }
        });
    }
    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }
    /**
     * When the write permission is not granted, this call requests both storage permissions and
     * opens no picker. Otherwise it opens a chooser for any openable file type with request code
     * 1, which forResultOk handles.
     */
    private void selectFile() {
        //先检查该权限是否被用户授予，若未授予则调用ActivityCompat.requestPermissions方法向用户申请权限（即动态获取权限）
        if (ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请读写存储权限
            ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            //允许程序访问该权限时执行代码
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }
    /**
     * Adds the picked file to the contract attachments
     */
    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        // The base class runs first; the file path is handled only for RESULT_OK with non-null
        // data.
        super.forResultOk(activity, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The URI of the selected file
            final Uri uri = data.getData();
            if (requestCode == 1) {
                // FileUtil turns the content URI into a path. The grid holds this path until the
                // archive button uploads it.
                String path = FileUtil.getPath(this, uri);
                contract_file_annex.addAnnexPath(path);
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_approval_cancel://撤销
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Mark 2 asks approval_pass to delete the workflow.
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass://不通过
                // Reject opens a dialog for the reason. The reason returns through onEvent, which
                // then calls approval_pass with mark 1.
                CreatFolderDialog.launchMe(this,null,null,"6");
                break;
            case R.id.btn_approval_pass://通过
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
            case R.id.btn_approval_again://重新申请
                // Opens the order editor with this workflow. A TYPE_SAVE_ORDER_SUCCESS event then
                // closes this screen through onEvent.
                AddOrderActivity.launchMe(this,0,workflow);
                break;
            case R.id.contract_file_add://合同存档
                List<String> files = contract_file_annex.getAnnexPaths();
                // Blocks the picker once the grid already holds MAX_PIC_COUNT paths; for example,
                // with 5 files present it shows a message instead of opening the picker.
                if (files!= null && files.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传"+MAX_PIC_COUNT+"个附件");
                    break;
                }
                selectFile();
                break;
            case R.id.contract_file://存档
                // A new upload task is created before every execute; its finish listener passes
                // the uploaded resources to archive.
                newPicTask();
                mPicTask.doExecute(contract_file_annex.getAnnexPaths());
                break;
            case R.id.contract_settlement_num://结算单
                if (workflow!=null){
                    SettlementListActivity.launchMe(this, 0,workflow.getId(),userAuthority);
                }
                break;
        }
    }
    /**
     * Called by EventBus. A refusal with an empty or null reason sends no request.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    turnbackReason = eventManager.getRefuseReason();
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_SAVE_ORDER_SUCCESS:
                finish();
                break;
        }
    }
    /**
     * 0:同意订单  1:不同意订单  2:撤销订单
     */
    private void approval_pass(final int mark) {
        // Mark 0 posts status CONFIRM to the confirm endpoint. Mark 1 posts the refusal reason to
        // the cancel endpoint, with every space removed, so "too high" is sent as "toohigh". Mark
        // 2 posts an empty JSON object to the delete endpoint, using the workflow id as the id
        // parameter. All three pass the stored token in the query.
        String ApiStr = "";
        String bodyStr = "{}";
        switch (mark) {
            case 0:
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                bodyStr = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                JsonObject body = new JsonObject();
                // turnbackReason is set only by onEvent, which calls this method with mark 1 right
                // after setting it.
                body.addProperty("turnbackReason", turnbackReason.replace(" ",  ""));
                bodyStr = body.toString();
                break;
            case 2:
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(ApiStr, bodyStr, new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        // Code 1 hides the menu, shows a message for the mark, and finishes the
                        // screen.
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:
                                    T.showShort("审核成功");
                                    break;
                                case 1:
                                    T.showShort("成功拒绝审核");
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
                        // Code -96 also hides the menu and finishes the screen, like a success;
                        // any other code, and a null response, leave the screen as it is.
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
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }
    /**
     * Replaced by newPicTask on every archive tap.
     */
    private UploadResourceQiNiuTask mPicTask;
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                archive(result);
            }
        });
    }
    /**
     * Puts the uploaded resources into the order as its contract attachments, writes the order
     * back into the first document item, and posts the whole workflow, serialized through Gson, to
     * the archive endpoint.
     */
    private void archive(List<Resource> attach) {
        if (docMaterialProgram != null) {
            docMaterialProgram.setContractAttachmentList(attach);
        }
        try {
            // A failure while writing back to the first document item is caught, and the workflow
            // is still posted as it stands.
            workflow.getDocInfoList().get(0).getDocInfo().setDocMaterialContractOrder(docMaterialProgram);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JsonParser jsonParser = new JsonParser();
        final JsonObject param = (JsonObject) jsonParser.parse(GsonUtil.toJson(workflow));
        OkHttpClientManager.postAsyn(
                "https://api.example/appSvc/gwn/s/workFlow/archive" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        switch (response.getCode()) {
                            case 1:
                                // On success, other screens learn of it through a
                                // TYPE_SAVE_CONTRACT_SUCCESS event before this screen closes.
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                                finish();
                                break;
                            case 0:
                                // Code 0 only shows a retry message and keeps the screen open, so
                                // the archive button can be tapped again.
                                T.showShort("获取信息失败,请重试");
                                break;
                        }
                    }
                });
    }
}
