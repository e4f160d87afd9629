/*
 * Form screen for creating, or reopening from a passed-in WorkFlow, a labour purchase order
 * document: the user fills in a name, note, signing date, related contract, in-contract or
 * out-of-contract relationship, price, photos and attachments, and then submits it for approval,
 * saves it as a draft, or saves and exports it. Every save runs one chain of calls: newPicTask
 * uploads the photo paths, its callback builds newFileTask and uploads the attachment paths, and
 * that callback calls save, which posts the WorkFlow as JSON. The saveDraft flag, set before the
 * chain starts, decides the isDraft query value and whether the screen then finishes, stays open,
 * or goes on to export. The shared lists picList and annexList collect uploaded Resources, while
 * picTemp and fileTemp remember the last uploaded batch so a repeated save replaces it instead of
 * adding it twice.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.DataResultMsgList;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.util.FileDownloadUtil;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * Besides being the form screen, it receives photo-grid clicks through
 * PicSelectView.OnPhotoClickListener and download outcomes through FileDownloadUtil.Listener,
 * which export triggers.
 */
public class AddLabourOrderActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener, FileDownloadUtil.Listener {



    /**
     * Form fields whose text save copies into the order and judge checks before submitting;
     * contract_related_value and contract_date_value only show what the contract selection or time
     * picker returned.
     */
    private TextView contract_name_value,contract_note_value,contract_related_value,contract_relationship_value,contract_date_value,contract_material_price_value;

    private PicSelectView picSelectView;

    private AnnexSelectView annex_annex;

    /**
     * Comes from the launching Intent and is sent as the order's warehouseId; when it is empty and
     * a WorkFlow was passed, initView takes it from that stored order instead.
     */
    private String mWarehouseId;

    /**
     * Both this and MAX_PIC_COUNT are 5, so the photo grid and the attachment grid each use five
     * columns and accept at most five items.
     */
    protected static final int NUM_COLUMNS = 5;

    protected static final int MAX_PIC_COUNT = 5;
    /**
     * Approvers (CONFIRM authority) from the workflow template; this same list object is handed to
     * mVerifierAdapter, and getWorkFlowTemplateUser clears and refills it in place before
     * notifying the adapter.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();

    // 审批人
    private RecyclerView list_authority_confirm;
    //抄送人
    private RecyclerView list_authority_view;

    /**
     * Copy recipients (VIEW authority), filled in place for mViewerAdapter in the same way as
     * verifyerList.
     */
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();

    private AuthorityAdapter mVerifierAdapter;

    private AuthorityAdapter  mViewerAdapter;

    /**
     * Contract chosen on the selection screen and returned under request code 0; judge requires
     * it, and save sends its id and name as the attached object.
     */
    private MaterialContract materialContract;

    /**
     * Photo Resources that save sends as picAttachmentList; initView replaces it with the stored
     * document's list when editing, and uploads and long-click deletions change it afterwards.
     */
    private List<Resource> picList = new ArrayList<>();

    /**
     * Attachment Resources sent as otherAttachmentList; its first annex_annexSize entries line up
     * by position with the attachment paths loaded from the stored document.
     */
    private List<Resource> annexList = new ArrayList<>();

    /**
     * WorkFlow being edited, or null for a new order; save reuses it when non-null, and a
     * successful draft save replaces it with the server's copy, so a later save updates that copy
     * and export uses its id.
     */
    private WorkFlow data;

    /**
     * True for save-draft and save-and-export, false for submit-for-approval; save reads it both
     * when building the query (isDraft 1 or 0) and when handling the response.
     */
    private boolean saveDraft = false;

    /**
     * Resources added to picList by the previous photo upload; on a second save that batch is
     * removed from picList before the new one is added, so saving twice does not list the same
     * photos twice.
     */
    private List<Resource> picTemp = new ArrayList<>();

    /**
     * Same role as picTemp, for the attachment Resources added to annexList.
     */
    private List<Resource> fileTemp = new ArrayList<>();
    private MaterialType materialtype;

    private TimePickerView pvCustomTime;

    /**
     * Date chosen in the time picker, with a 1-based month; mYear stays 0 until a date is picked,
     * and save uses that to skip setDocTime.
     */
    private int mYear, mMonth, mDay;

    private MaterialUnit unitType;

    private String unitName;

    /**
     * Tells the shared options picker which field it is serving: 0 for the purchase relationship,
     * 1 for the material type list; the select listener applies a choice only when it is 0.
     */
    private int index = 0;

    /**
     * Position picked in the relationship list (0 or 1), or -1 while nothing has been picked;
     * judge refuses to submit while it is -1, and save sends it as contractType.
     */
    private int contractType = -1;

    private OptionsPickerView<String> pvOptions;

    /**
     * Options currently loaded into pvOptions; the select listener reads the chosen text back from
     * it by position.
     */
    private List<String> pickerList;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_labour_order;
    }



    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand navigation button labelled save and export, which runs the same upload
        // chain as save-draft but with the export flag set.
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout rightView) {
                TextView add = (TextView) View.inflate(AddLabourOrderActivity.this.getActivity(), R.layout.textview_right_top,null);
                add.setText("保存并导出");
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before the chain starts because save reads it only once
                        // both uploads have finished; with it set, a successful save keeps the
                        // screen open and exports using the returned WorkFlow.
                        saveDraft = true;
                        newPicTask(true);
                        mPicTask.doExecute(picSelectView.getPhotoPaths());
                    }
                });
                return add;
            }
        };
    }

    /**
     * Fetched lazily on the first successful export response, with this activity registered as its
     * listener, so success and fail below report on the download.
     */
    private FileDownloadUtil instance;

    /**
     * Number of attachment paths present right after initView, which are the ones that have
     * matching annexList entries at the same positions. Example: with 2 loaded attachments and 1
     * added by the user, a long-press delete at position 2 removes only the path, while a delete
     * at position 0 also removes annexList[0] and lowers this count to 1.
     */
    private int annex_annexSize;

    private UploadResourceQiNiuTask mPicTask,mFileTask;

    /**
     * Builds a fresh photo upload task whose callback carries the export flag into the attachment
     * step; callers must call this before mPicTask.doExecute, since the previous task holds the
     * previous flag.
     */
    private void newPicTask(final boolean export) {
        mPicTask = new UploadResourceQiNiuTask(AddLabourOrderActivity.this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources){
                // Removes the previous batch and records the new one, so picList ends up with the
                // loaded photos plus only the latest upload.
                picList.removeAll(picTemp);
                picTemp.clear();
                // A null result adds nothing, but the chain still goes on to the attachment upload
                // and save.
                if (resources != null) {
                    picList.addAll(resources);
                    picTemp.addAll(resources);
                }
                // Attachments are uploaded only after the photo upload has finished, so that save
                // sees both resource lists complete.
                newFileTask(export);
                List<String> paths = annex_annex.getAnnexPaths();
                // A null path list is replaced by an empty one so the file task still runs and its
                // callback still reaches save.
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                mFileTask.doExecute(paths);
            }
        });
    }
    /**
     * Builds the attachment upload task, whose callback is the only caller of save; export tells
     * save whether to export after a successful draft save.
     */
    private void newFileTask(final boolean export) {
        mFileTask = new UploadResourceQiNiuTask(AddLabourOrderActivity.this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // A null result counts as an empty batch so the previous batch is still cleared
                // and save still runs.
                if (resources == null) {
                    resources = new ArrayList<>();
                }
                annexList.removeAll(fileTemp);
                fileTemp.clear();
                fileTemp.addAll(resources);
                annexList.addAll(resources);
                //编辑——提交
                save(export);
            }
        });
    }


    /**
     * Asks the server to export the current workflow, identified by data's id, so callers must
     * have set data first; on code 1 it starts a download of the returned url, and success or fail
     * below report the outcome.
     */
    private void export() {
        OkHttpClientManager.postAsyn("https://service.example/gwn/s/workFlow/contract/export" +
                String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), data.getId()), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器繁忙");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result.getCode() != 1) {
                    T.showShort("服务器繁忙");
                } else {
                    // The downloader is created and given its listener only once and then reused
                    // for later exports.
                    if (instance == null) {
                        instance = FileDownloadUtil.getInstance();
                        instance.setListener(AddLabourOrderActivity.this);
                    }
                    // This local variable shadows the field of the same name; it holds only the
                    // export response payload.
                    WarehouseResult data = result.getData();
                    if (data != null) {
                        String url = data.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            instance.download(url);
                        } else {
                            T.showShort("文件地址有误");
                        }
                    }
                }
            }
        });
    }

    @Override
    public String getDynTitle() {
        return "添加劳务采购";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Builds the WorkFlow to submit. When data and its first document item, DocInfo and
     * DocMaterialContractOrder exist they are reused and only the form fields are overwritten, so
     * values this method does not set are sent back as they were; missing pieces are created
     * empty.
     */
    private void save(boolean export) {
        WorkFlow workFlow = data != null ? data : new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        // Each level is checked for null or emptiness before use; any gap falls back to the new
        // WorkFlowDocItem made above.
        if (workFlow.getDocInfoList() != null) {
            if (workFlow.getDocInfoList().size() > 0) {
                if (workFlow.getDocInfoList().get(0) != null) {
                    workFlowDocItem = workFlow.getDocInfoList().get(0);
                }
            }
        }

        DocInfo docInfo = workFlowDocItem.getDocInfo();
        docInfo = docInfo != null ? docInfo : new DocInfo();
        // The document list is rebuilt with the single first item, so the submitted WorkFlow
        // carries exactly one document item.
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
        docMaterialContractOrder = docMaterialContractOrder != null ? docMaterialContractOrder : new DocMaterialContractOrder();
        // Type and document type are fixed to the original material contract order; the same type
        // goes into the query string and into the template search.
        WorkFlowType type = WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_ORIGINAL;
        docMaterialContractOrder.setName(contract_name_value.getText().toString());
        docMaterialContractOrder.setWarehouseId(mWarehouseId);
        docMaterialContractOrder.setProjectId(getCenter().getProjectId());
        docMaterialContractOrder.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docMaterialContractOrder.setNote(contract_note_value.getText().toString());
        // Type 1 and order type 0 are constants here; the relationship picked by the user travels
        // separately as contractType.
        docMaterialContractOrder.setType(1);
        if (materialContract != null) {
            docMaterialContractOrder.setAttachedObjectId(materialContract.getId());
            docMaterialContractOrder.setAttachedObjectName(materialContract.getName());
        }
        docMaterialContractOrder.setContractType(contractType);
        // A date is written only after one has been picked, so an edited order with no new pick
        // keeps the docTime it was loaded with.
        if (mYear != 0) {
            docMaterialContractOrder.setDocTime(DateUtils.getTimeInMillisByDay(mYear, mMonth, mDay));
        }
        // An empty price leaves the order's existing price unchanged; otherwise the text is parsed
        // as a double.
        String priceText = contract_material_price_value.getText().toString();
        if (!TextUtils.isEmpty(priceText)) {
            docMaterialContractOrder.setPrice(Double.parseDouble(priceText));
        }
        docMaterialContractOrder.setOrderType(0);
        docInfo.setDocMaterialContractOrder(docMaterialContractOrder);
        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);
        workFlow.setType(type);
        // Status is always SUBMIT; whether this is a draft is carried only by the isDraft query
        // value built from saveDraft.
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        workFlowDocItemList.add(0,workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItemList);
        workFlow.setCreaterId(getCenter().getUserRole().getUserId());
        // A final copy of the export argument so the anonymous response callback can read it.
        final boolean finalExport = export;
        OkHttpClientManager.postAsyn("https://service.example/gwn/s/workFlow/submitDoc"
                +String.format("?token=%s&type=%s&projectId=%s&isDraft=%s",getCenter().getUserTokenFromSharePre(),type,getCenter().getProjectId(),saveDraft?"1":"0")
                , GsonUtil.toJson(workFlow), new BaseResultCallback<DataResultMsgList<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResultMsgList<WarehouseResult> response) {
                // Codes 0, 1, -53, -84 and -101 each get their own message or action; any other
                // code gets no handling.
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        // Every successful save, draft or not, posts TYPE_SAVE_CONTRACT_SUCCESS on
                        // the default EventBus.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                        // After a draft save the screen stays open; the returned workflow is
                        // stored in data so that further saves update it and export has an id to
                        // send.
                        if (saveDraft) {
                            WarehouseResult data = response.getData();
                            if (data != null) {
                                AddLabourOrderActivity.this.data = data.getWorkFlow();
                                if (AddLabourOrderActivity.this.data != null && finalExport) {
                                    export();
                                }else{
                                    T.showShort("提交成功");
                                }
                            }else{
                                T.showShort("提交成功");
                            }
                        }else{
                            T.showShort("提交成功");
                            finish();
                        }

                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                    case -84:
                        T.showShort("该物资信息已存在");
                        break;
                    case -101:
                        // For -101 the error message is treated as a JSON array of names:
                        // backslashes and spaces are stripped, the names are joined with commas
                        // and the trailing comma is cut off. Example: a message of ["A", "B"]
                        // becomes "A,B" in front of the over-budget text.
                        if (response.getErrMsg() instanceof String) {
                            if (!TextUtils.isEmpty(response.getErrMsg())) {
                                List<String> list = GsonUtil.fromJson(response.getErrMsg().replace("\\", "").replace(" ", ""),List.class);
                                String error = "";
                                for (String errorWarehouse : list) {
                                    error += errorWarehouse+",";
                                }
                                error = error.substring(0, error.length() - 1);
                                T.showShort(error+"采购数量超过预算");
                            }else{
                                T.showShort("采购数量超过预算");
                            }
                        }

                        break;
                }
            }
        });

    }


    /**
     * Runs in this order: register for events, build the time picker, read the extras, bind views
     * and adapters, build the options picker, load the template users, then either request a
     * contract code for a new order or fill the form from the passed WorkFlow.
     */
    @Override
    protected void initView() {
        // Registration is paired with the unregister in doInDestroy; onEvent below receives events
        // only while registered.
        EventBus.getDefault().register(this);
        initCustomTimePicker(true);
        Intent passValue = getIntent();
        if(null != passValue){
            mWarehouseId = passValue.getStringExtra("mWarehouseId");
            data = (WorkFlow) passValue.getSerializableExtra("data");
        }
        contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        contract_related_value = (TextView) findViewById(R.id.contract_related_value);
        contract_relationship_value = (TextView) findViewById(R.id.contract_relationship_value);
        contract_date_value = (TextView) findViewById(R.id.contract_date_value);
        contract_material_price_value = (TextView) findViewById(R.id.contract_material_price_value);
        TextView fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        // The filling person shown is always the current user, taken from the user role.
        fill_person_name.setText(getCenter().getUserRole().getUserName());
        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(),16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);


        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        // Tapping add opens the file chooser, tapping an attachment previews it by path, and a
        // long press asks for confirmation before deleting it.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
            @Override
            public void onAddClick() {
                selectFile();
            }
            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                //文件查看
                FilePreviewUtil.FileClickOpen(AddLabourOrderActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                    //文件删除
                CommomDialog commomDialog = new CommomDialog(AddLabourOrderActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener(){
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Deleting a path removes annexList's entry at the same position only for
                        // the loaded attachments below annex_annexSize, since attachments added in
                        // this session have no annexList entry yet.
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
            }
        });
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // The options picker must exist before the relationship or material type field is clicked,
        // because onClick calls setPicker on it.
        initOptionPicker();
        getWorkFlowTemplateUser();
        // A new order asks for a contract code; an existing WorkFlow is unpacked level by level
        // with a null check at each step.
        if (data == null) {
            getContractCode();
        }else{
            List<WorkFlowDocItem> docInfoList = data.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
                        if (docMaterialContractOrder != null) {
                            // When no warehouse id came with the Intent, a code is requested, the
                            // warehouse id is taken from the stored order and data is set to null,
                            // so save builds a new WorkFlow that copies the loaded fields, photos
                            // and attachments instead of updating the old one.
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                getContractCode();
                            }
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                mWarehouseId = docMaterialContractOrder.getWarehouseId();
                                data = null;
                            }
                            contract_name_value.setText(docMaterialContractOrder.getName());
                            contract_note_value.setText(docMaterialContractOrder.getNote());
                        }
                        // Loaded photos are shown by their getQiniuUrl values, so they appear as
                        // URL paths in the grid; onPhotoLongClick matches those paths back to
                        // picList entries.
                        picList = docInfo.getPicAttachmentList() != null ? docInfo.getPicAttachmentList() : new ArrayList<Resource>();
                        List<String> strings = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                strings.add(resource.getQiniuUrl());
                            }
                        }
                        picSelectView.setPhotoPaths(strings);
                        // Loaded attachments go to the attachment view as Resources; a missing
                        // list becomes an empty one so later uploads and deletions can use it.
                        annexList = docInfo.getOtherAttachmentList();
                        List<String> list = new ArrayList<>();
                        if (annexList != null) {
                            annex_annex.setAnnexResource(annexList);
                        } else {
                            annexList = new ArrayList<>();
                        }
                    }
                }
            }
        }
        // Taken last, after any loaded attachments have been placed, so it counts exactly the
        // paths that mirror annexList.
        annex_annexSize = annex_annex.getAnnexPaths().size();
    }

    /**
     * Posts an empty JSON body with token, company and project in the query; a non-1 code or a
     * request error shows a message asking the user to leave the screen and retry.
     */
    private void getContractCode() {
        com.google.gson.JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://service.example/gwn/s/materialContractOrder/getCode"
                +String.format("?token=%s&companyId=%s&projectId=%s",getCenter().getUserTokenFromSharePre(),getCenter().getUserInfoFromSharePre().getCompanyInfoId(),getCenter().getProjectId())
                , jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    DemandEntry data = result.getData();
                    if (data != null) {
                        data.getCode();
                    }
                }else{
                    T.showShort("合同编号获取失败请退出重试");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                T.showShort("合同编号获取失败请退出重试");
            }
        });
    }

    /**
     * 选择文件
     */
    private void selectFile() {
        // Without write-storage permission it only requests the read and write storage
        // permissions; the chooser opens on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The chooser accepts any MIME type from openable sources; its result comes back in
            // forResultOk under request code 1.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_related_value:
                // The chosen contract comes back through forResultOk under request code 0.
                SelectContractNewActivity.launchMe(this,2,0);
                break;
            case R.id.submit_approval:
                // Submitting clears the draft flag and goes through judge's checks; save-draft
                // skips those checks entirely.
                saveDraft = false;
                judge();
                break;
            case R.id.contract_add_img:
                List<String> list = picSelectView.getPhotoPaths();
                // The same limit of MAX_PIC_COUNT applies to photos here and to attachments below,
                // checked against the paths currently shown in each grid.
                if (list != null && list.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.contract_annex:
                List<String> paths = annex_annex.getAnnexPaths();
                if (paths != null && paths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.save_draft:
                saveDraft = true;
                // A draft save never exports, so a successful draft save keeps the screen open and
                // shows the success message.
                newPicTask(false);
                mPicTask.doExecute(picSelectView.getPhotoPaths());
                break;
            case R.id.contract_relationship_value:
                // The relationship picker lists inside and outside the business contract, in that
                // order, so the picked position 0 or 1 becomes contractType.
                index = 0;
                pickerList = Arrays.asList("商务合同内","商务合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();  //弹出自定义条件选择器
                }
                break;
            case R.id.contract_date_value:
                if (pvCustomTime != null) {
                    pvCustomTime.show();//弹出自定义时间选择器
                }
                break;
            case R.id.contract_material_type_name:
                // The material type list uses index 1, which the select listener does not act on.
                index = 1;
                pickerList = Arrays.asList("物料","机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();  //弹出自定义条件选择器
                }
                break;

        }
    }

    /**
     * Checks name, signing date, related contract and relationship in that order, stops at the
     * first failure with a message, and only when all pass starts the upload chain without export.
     */
    private void judge() {
        if (TextUtils.isEmpty(contract_name_value.getText().toString())) {
            T.showShort("请先输入合同名称");
            return;
        }
        if (TextUtils.isEmpty(contract_date_value.getText().toString())) {
            T.showShort("请选择合同签订时间");
            return;
        }
        if (materialContract == null) {
            T.showShort("请选择关联合同");
            return;
        }
        if (contractType == -1) {
            T.showShort("请选择关采购关系");
            return;
        }
        newPicTask(false);
        mPicTask.doExecute(picSelectView.getPhotoPaths());
    }

    /**
     * Hides the soft keyboard for the focused view of the given activity and does nothing when no
     * view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void doInDestroy() {
        // Unregisters before the base class teardown, matching the register call at the start of
        // initView.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Starts the screen for a result; the extras keys mWarehouseId and data are the ones initView
     * reads, and either may be null for a new order.
     */
    public static void launchMe(Activity activity,  int requestCode, String mWarehouseId,WorkFlow data) {
        Intent intent = new Intent(activity, AddLabourOrderActivity.class);
        intent.putExtra("mWarehouseId",mWarehouseId);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 得到照片
     *
     * @param path
     */
    @Override
    public void getPhoto(String path) {
        // Accepts only an existing file longer than 1 byte; the length is in bytes, so anything
        // over 209715200 (200 MiB) is rejected with a message.
        File f = new File(path);
        if (f.exists() && f.length() > 1) {
            if (f.length() > 209715200) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(path);
            }
        }
    }

    @Override
    protected void forResultOk(IActivityExtender context, int requestCode, int resultCode, Intent data) {
        // Request code 1 is the file chooser started by selectFile, and code 0 is the contract
        // selection; results are ignored unless RESULT_OK comes with data.
        super.forResultOk(context, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                // The content Uri is turned into a file path, which then passes the same existence
                // and size checks as photos before it is added to the attachment grid.
                String path = FileUtil.getPath(this, uri);
                File f = new File(path);
                if (f.exists() && f.length() > 1) {
                    if (f.length() > 209715200) {
                        T.showShort("该文件过大，无法使用");
                    } else {
                        annex_annex.addAnnexPath(path);
                    }
                }
            } else if (requestCode == 0) {
                materialContract = (MaterialContract) data.getSerializableExtra("data");
                if (materialContract != null) {
                    contract_related_value.setText(materialContract.getName());
                }
            }
        }
    }

    /**
     * The photo grid's add tile goes through the same permission check as the add-image button.
     */
    @Override
    public void onAddClick() {
        selectPhoto();
    }
    /**
     * Request code passed when storage permissions are requested in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * Camera permission is checked only from Android M on, since runtime permissions start at that
     * version; on older versions the picture dialog opens directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Request code passed when camera permission is requested in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;

    @Override
    public void onPhotoClick(int position) {
        // Opens the tapped photo full-size using the path at the same position in the grid.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        // After confirmation the grid path is always removed; for an http path, which is a loaded
        // or uploaded photo, the first picList Resource whose getQiniuUrl is a suffix of that path
        // is removed too so the next save does not send it again.
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> paths = picSelectView.getPhotoPaths();
                if (paths != null && paths.size() > position) {
                    String path = paths.get(position);
                    if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                        //删除图片列表中相应资源
                        int index = -1;
                        if (null != picList && picList.size() > 0) {
                            for (int arrayPosition = 0; arrayPosition < picList.size(); arrayPosition++) {
                                if (path.endsWith(picList.get(arrayPosition).getQiniuUrl())) {
                                    index = arrayPosition;
                                    break;
                                }
                            }
                        }
                        if (index > -1) {
                            picList.remove(index);
                        }
                    }
                }
                picSelectView.removePhotoPath(position);
            }
        }).show();
    }


    @Override
    public void success(File file) {
        // Reports the folder the downloader saved the export into, as given by instance.getPath().
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    /**
     * EventBus delivers posted EventManager objects to this method by its name; only the material
     * category choice is used, and it stores the category's unit type and unit name.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE) {
            MaterialCategory category = eventManager.getCategory();
            if (category != null) {
                unitType = category.getUnitType();
                unitName = category.getMaterialUnit();
            }
        }
    }

    /**
     * Builds the date picker with today preselected and a range from five years before today up to
     * today; dayEnable adds the day column and switches the shown format from yyyy-MM to
     * yyyy-MM-dd.
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Same month and day as today, five years earlier, which sets the earliest date the picker
        // allows.
        startDate.set(selectedDate.get(Calendar.YEAR)-5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time;
                //选中事件回调
                SimpleDateFormat format = dayEnable?new SimpleDateFormat("yyyy-MM-dd"):new SimpleDateFormat("yyyy-MM");
                time = format.format(date);
                // The chosen date is split into fields with the month made 1-based, since
                // Calendar.MONTH counts from 0: a March pick gives Calendar.MONTH 2 and mMonth 3.
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                mYear = instance.get(Calendar.YEAR);
                mMonth = instance.get(Calendar.MONTH) + 1;
                mDay = instance.get(Calendar.DATE);
                contract_date_value.setText(time);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which fires onTimeSelect above, and then dismisses; cancel dismisses
                        // without changing the stored date.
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
                .setType(new boolean[]{true, true, dayEnable,false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xff24ad9d)
                .build();

    }

    /**
     * One options picker serves both list fields; onClick swaps in the list and sets index before
     * showing it, and the listener reads both when the user confirms.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(index==0) {
                    // options1 is the position in pickerList, so the relationship list yields 0 or
                    // 1 and the matching text is shown in the field.
                    contractType = options1;
                    contract_relationship_value.setText(pickerList.get(options1));
                }
            }
        })
                .setTitleText("请选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }


    /**
     * Searches the approval template for this project and document type. On code 1 it clears both
     * lists, walks the first template's authority list, puts items that have a project role into
     * viewerList (VIEW) or verifyerList (CONFIRM), and notifies both adapters; request errors are
     * ignored and leave the lists as they were.
     */
    private void getWorkFlowTemplateUser() {
        com.google.gson.JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type",WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        OkHttpClientManager.postAsyn("https://service.example/gwn/s/workFlowTemplate/search"
                        +String.format("?token=%s",getCenter().getUserTokenFromSharePre())
                , jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result == null) {
                    return;
                }
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息获取失败,请重试");
                        break;
                    case 1:
                        // Both lists are emptied first so a repeated load replaces the entries
                        // rather than adding to them.
                        if (verifyerList.size() > 0) {
                            verifyerList.clear();
                        }
                        if (viewerList.size() > 0) {
                            viewerList.clear();
                        }
                        if (result.getData() != null) {
                            if (result.getData().getWorkFlowTemplateList() != null) {
                                if (result.getData().getWorkFlowTemplateList().size() > 0) {
                                    if (result.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                        for (WorkFlowTemplateUserAuthority item : result.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                            if (item.getUserProjectRole() != null) {
                                                // Inserting at index 0 reverses the response order
                                                // for copy recipients, which are not sorted
                                                // afterwards.
                                                if (item.getAuthority().equals(UserAuthority.VIEW)) {
                                                    viewerList.add(0,item);
                                                }
                                            }
                                            if (item.getUserProjectRole() != null) {
                                                if (item.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    verifyerList.add(0,item);
                                                }
                                            }
                                            // Approvers are re-sorted by ascending getSort after
                                            // every item, so the final order is ascending whatever
                                            // the response order: sorts 3, 1, 2 end as 1, 2, 3.
                                            Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                @Override
                                                public int compare(WorkFlowTemplateUserAuthority o1, WorkFlowTemplateUserAuthority o2) {
                                                    return o1.getSort() - o2.getSort();
                                                }
                                            });
                                        }
                                    }
                                    // Adapters are notified only when the response held at least
                                    // one template; a code 1 response without one leaves the
                                    // cleared lists on screen without a refresh.
                                    mVerifierAdapter.notifyDataSetChanged();
                                    mViewerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                }
            }
        });
    }

}
