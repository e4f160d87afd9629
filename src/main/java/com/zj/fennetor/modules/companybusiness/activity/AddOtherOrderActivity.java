/*
 * Builds and submits a material contract order workflow for one of three purchase kinds, chosen by
 * the orderType intent extra, and can save a draft and then export it as a downloadable file. Each
 * save runs as a chain of calls. A picture upload task runs first, its finish starts an attachment
 * upload task, and that task's finish calls save, which fills the WorkFlow → WorkFlowDocItem →
 * DocInfo → DocMaterialContractOrder tree and posts it. After a draft save started by "save and
 * export", the returned workflow replaces data and export fetches a file URL that FileDownloadUtil
 * downloads, reporting back through success and fail. The picList/annexList and picTemp/fileTemp
 * fields carry uploaded resources across repeated saves, while the approver and copy lists are
 * filled from the workflow template search.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * 添加采购页面(其他采购/措施采购/办公采购)
 */

public class AddOtherOrderActivity extends BaseActivity implements
        PicSelectView.OnPhotoClickListener, FileDownloadUtil.Listener {
    /**
     * Attachment grid; its getAnnexPaths list is what the attachment upload task receives, and its
     * positions index the delete and preview callbacks.
     */
    private AnnexSelectView annex_annex;//附件
    private TextView contract_name_value,
            contract_note_value, contract_date_value,contract_material_price_value;
    /**
     * Number of attachment paths right after initView loaded the existing ones. Positions below it
     * are attachments that also sit in annexList at the same index, which the long-click delete
     * relies on.
     */
    private int annex_annexSize;

    private PicSelectView picSelectView;

    private RecyclerView list_authority_confirm, list_authority_view;
    /**
     * Each adapter holds the same list object as the field below, so getWorkFlowTemplateUser edits
     * these lists in place and then notifies the adapters.
     */
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();


    protected static final int NUM_COLUMNS = 5;
    /**
     * Shared cap of 5 for both photos and attachments, checked in onClick before opening a picker.
     */
    protected static final int MAX_PIC_COUNT = 5;
    /**
     * Request code for the camera permission asked in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Recreated by newPicTask/newFileTask on every save, so each save gets fresh listeners
     * carrying that save's export flag.
     */
    private UploadResourceQiNiuTask mPicTask, mFileTask;
    /**
     * Resources attached to the document and sent by save; in edit mode they start as the loaded
     * lists and grow with upload results.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private String mWarehouseId;
    /**
     * Sent as isDraft=1 or 0. It also decides whether a successful save closes the screen (submit)
     * or stays open (draft).
     */
    private boolean saveDraft = false;//是否是保存草稿
    /**
     * Resources added by the previous upload round. Each new round removes them from
     * picList/annexList before adding its own results, so saving a draft twice with two local
     * photos leaves two entries, not four.
     */
    private List<Resource> picTemp = new ArrayList<>(),
            fileTemp = new ArrayList<>();

    private MaterialUnit unitType;
    private MaterialType materialtype;
    private String unitName;

    /**
     * Request code passed when asking for the storage permissions in selectFile.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    private TimePickerView pvCustomTime;

    /**
     * Set together in the date picker's onTimeSelect and read only by save.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private OptionsPickerView<String> pvOptions;
    private List<String> pickerList;
    /**
     * Which list pvOptions is showing: 0 for the contract relationship options, 1 for the material
     * type options.
     */
    private int index = 0;
    /**
     * Downloader fetched lazily in export, with this activity registered once as its listener.
     */
    private FileDownloadUtil instance;

    private int orderType;//采购类型 1=措施采购 2=办公采购 其他=其他采购
    /**
     * Workflow being edited, or null for a new order. save reuses it, and a successful draft save
     * replaces it with the server's workflow so export has an id.
     */
    private WorkFlow data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_other_order;
    }

    @Override
    public String getDynTitle() {
        // Any orderType other than 1 or 2, including the default 0 when the extra is missing,
        // gives the "other purchase" title. orderType is assigned only in getAppPatternLayoutInfo.
        if (orderType == 1) {
            return "添加措施采购";
        } else if (orderType == 2) {
            return "添加办公采购";
        }
        return "添加其他采购";
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The only place the three launch extras written by launchMe are read into fields.
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", 0);
            mWarehouseId = intent.getStringExtra("mWarehouseId");
            data = (WorkFlow) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("保存并导出");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Draft mode plus export=true makes the upload chain end in save(true),
                        // which calls export once the server returns the saved workflow.
                        saveDraft = true;
                        newPicTask(true);
                        mPicTask.doExecute(picSelectView.getPhotoPaths());
                    }
                });
                return tv;
            }
        };
    }

    /**
     * The listener swaps the previous round's uploaded pictures for this round's, then starts the
     * attachment upload, so save runs only after both uploads finish, pictures first.
     */
    private void newPicTask(final boolean export) {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> dataList) {
                if (picList == null)
                    picList = new ArrayList<>();
                // picList may hold the previous round's results; removing picTemp first keeps
                // repeated saves from adding duplicates. picTemp then holds this round's results.
                picList.removeAll(picTemp);
                picTemp.clear();
                if (dataList != null) {
                    picList.addAll(dataList);
                    picTemp.addAll(dataList);
                }

                newFileTask(export);
                List<String> strings = annex_annex.getAnnexPaths();
                // A null path list is replaced by an empty one so the task still runs and its
                // listener still reaches save.
                if(strings == null)
                    strings = new ArrayList<>();
                mFileTask.doExecute(strings);
            }
        });
    }

    private void newFileTask(final boolean export) {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> strings) {
                // A null result becomes empty, so fileTemp and annexList are still reset before
                // save.
                if(strings == null)
                    strings = new ArrayList<>();
                if (annexList == null)
                    annexList = new ArrayList<>();
                annexList.removeAll(fileTemp);
                fileTemp.clear();
                fileTemp.addAll(strings);
                annexList.addAll(strings);
                // save is called only here, so every submit, draft save or export passes through
                // both uploads in order.
                save(export);
            }
        });
    }

    /**
     * Only reached from save's draft response after data was set from the server, so data.getId()
     * has a value here.
     */
    private void export() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/contract/export";
        url += String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), data.getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器繁忙");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Any code but 1 shows the busy message; on 1 the returned URL is handed to the
                // downloader, whose success or fail callback reports the result.
                if (response.getCode() != 1) {
                    T.showShort("服务器繁忙");
                } else {
                    if (instance == null) {
                        instance = FileDownloadUtil.getInstance();
                        instance.setListener(AddOtherOrderActivity.this);
                    }
                    WarehouseResult data = response.getData();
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

    /**
     * Reuses whatever the edited workflow already holds (the first doc item, its DocInfo and the
     * order) and creates only the missing levels, so an edit updates the existing objects. For a
     * new order, all four levels are built here.
     */
    private void save(final boolean export) {
        /**
         * 数据初始化
         */
        WorkFlow item = data;
        if(item == null)
            item = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        // Only the first doc item is ever read or written; any others are dropped when the list is
        // replaced below.
        if (item.getDocInfoList() != null&& item.getDocInfoList().size() > 0 && item.getDocInfoList().get(0) != null) {
            docItem = item.getDocInfoList().get(0);
        }
        DocInfo docInfo = docItem.getDocInfo();
        if(docInfo == null)
            docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();
        // Project and company ids are written on the workflow, the doc item and the doc info
        // alike.
        item.setProjectId(getCenter().getProjectId());
        docItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        item.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
        if(docMaterialContractOrder == null)
            docMaterialContractOrder = new DocMaterialContractOrder();

        // The workflow and doc types are the same for all three purchase kinds; the kind travels
        // only in the order's orderType.
        WorkFlowType workFlowType = WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_ORIGINAL;

        docMaterialContractOrder.setName(contract_name_value.getText().toString());//合同名称
        docMaterialContractOrder.setWarehouseId(mWarehouseId);//物资部门Id

        docMaterialContractOrder.setProjectId(getCenter().getProjectId());
        docMaterialContractOrder.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());


        docMaterialContractOrder.setNote(contract_note_value.getText().toString());//备注


        docMaterialContractOrder.setType(1);

        // mMonth is stored 1-based by the date picker, so a date in March arrives here as 3; if no
        // date was picked all three fields are still 0 and the stored date is kept.
        if (mYear != 0) {
            docMaterialContractOrder.setDocTime(DateUtils.getTimeInMillisByDay(mYear, mMonth, mDay));
        }
        // Empty price text leaves the price unset; text that does not parse as a double stops the
        // save with a message.
        String priceText = contract_material_price_value.getText().toString().trim();
        if (!TextUtils.isEmpty(priceText)) {
            try {
                docMaterialContractOrder.setPrice(Double.parseDouble(priceText));
            } catch (NumberFormatException e) {
                T.showShort("请输入正确的价格");
                return;
            }
        }
        docMaterialContractOrder.setOrderType(orderType);

        docInfo.setDocMaterialContractOrder(docMaterialContractOrder);
        // These lists now include this round's upload results added by the two task listeners.
        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);

        item.setType(workFlowType);
        // Status is SUBMIT for drafts too; the draft flag goes only in the isDraft query parameter
        // below.
        item.setStatus(WorkFlowStatus.SUBMIT);

        docInfo.setType(docType);
        docItem.setDocInfo(docInfo);
        // list is new and empty, so the workflow ends up with exactly this one doc item.
        list.add(0, docItem);
        item.setDocInfoList(list);
        item.setCreaterId(getCenter().getUserRole().getUserId());
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/submitDoc";
        url += String.format("?token=%s&type=%s&projectId=%s&isDraft=%s", getCenter().getUserTokenFromSharePre(), workFlowType, getCenter().getProjectId(), saveDraft ? "1" : "0");
        // The whole WorkFlow tree is sent as Gson JSON in the request body, with token, type,
        // project and draft flag in the query string.
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(item), new BaseResultCallback<DataResultMsgList<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResultMsgList<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                        // A draft keeps the screen open and takes the returned workflow, so a
                        // later save or export works on the server's copy.
                        if (saveDraft) {
                            WarehouseResult data = response.getData();
                            if (data != null) {
                                AddOtherOrderActivity.this.data = data.getWorkFlow();
                                // Exports only when the "save and export" button started this save
                                // and the response carried a workflow; otherwise just reports
                                // success.
                                if (AddOtherOrderActivity.this.data != null && export) {
                                    export();
                                } else
                                    T.showShort("提交成功");
                            } else
                                T.showShort("提交成功");
                        } else {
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
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    // errMsg holds a JSON list of item names. Backslashes and spaces are stripped
                    // before parsing, and the names are joined with commas. For example, ["A","B"]
                    // becomes "A,B", and the last comma is cut before the budget message.
                    case -101:
                        if (response.getErrMsg() instanceof String) {
                            if(!TextUtils.isEmpty(response.getErrMsg())) {
                                List<String> errList = (List<String>) GsonUtil.fromJson(response.getErrMsg().replace("\\", "").replace(" ", ""), List.class);
                                String name = "";
                                for (String str : errList) {
                                    name += str + ",";
                                }
                                T.showShort(name.substring(0, name.length() - 1) + "采购数量超过预算");
                            } else
                                T.showShort("采购数量超过预算");
                        }

                        break;
                }
            }
        });

    }

    /**
     * Runs screen setup: registers for events, wires the form, photo and attachment grids and
     * approver lists, requests the workflow template, and either requests a contract code for a
     * new order or fills the form from the edited workflow.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent receives category choices while
        // the screen exists.
        EventBus.getDefault().register(this);
        // Built before the date field is looked up, which works because its listener touches
        // contract_date_value only when a date is chosen later.
        initCustomTimePicker(true);
        contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        contract_date_value = (TextView) findViewById(R.id.contract_date_value);
        contract_material_price_value = (TextView) findViewById(R.id.contract_material_price_value);
        ((TextView)findViewById(R.id.fill_person_name)).setText(getCenter().getUserRole().getUserName());

        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);

        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                // Position indexes the attachment grid's own path list, which may mix loaded
                // attachments and newly picked local files.
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddOtherOrderActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(AddOtherOrderActivity.this, R.style.dialog, "是否删除该文件?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    annex_annex.removeAnnexPath(position);
                                    // Keeps annexList in step with the grid. With 3 loaded
                                    // attachments and 1 new file, deleting position 1 removes
                                    // annexList[1] and the count drops to 2. The new file now sits
                                    // at position 2, which is not below 2, so deleting it leaves
                                    // annexList alone.
                                    if (position < annex_annexSize) {
                                        annex_annexSize--;
                                        annexList.remove(position);
                                    }
                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }
        });

        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);

        mVerifierAdapter = new AuthorityAdapter(AddOtherOrderActivity.this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(AddOtherOrderActivity.this, viewerList);
        // Separate horizontal layout managers, since a RecyclerView cannot share one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(layoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        initOptionPicker();
        // Asynchronous; the approver and copy lists fill in when the response arrives.
        getWorkFlowTemplateUser();
        if(data == null)
            getContractCode();
        else{
            List<WorkFlowDocItem> lists = data.getDocInfoList();
            if(lists != null && lists.size() > 0) {
                WorkFlowDocItem item = lists.get(0);
                if (item != null) {
                    DocInfo docInfo = item.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder order = docInfo.getDocMaterialContractOrder();
                        if(order != null) {
                            // When the intent carried no warehouse id, the order's id is used and
                            // data is cleared. save then builds a new WorkFlow from the form,
                            // while the name, note and attachments loaded below still prefill it.
                            if (TextUtils.isEmpty(mWarehouseId))
                                getContractCode();
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                mWarehouseId = order.getWarehouseId();
                                data = null;
                            }
                            contract_name_value.setText(order.getName());
                            contract_note_value.setText(order.getNote());
                        }
                        // May be null; the upload listener creates a new list if so.
                        picList = docInfo.getPicAttachmentList();
                        List<String> qiniulistTemp = new ArrayList<>();
                        if(picList != null) {
                            // Uploaded pictures become URL paths in the grid, which
                            // onPhotoLongClick recognises by their "http" prefix.
                            for (Resource resource : picList) {
                                qiniulistTemp.add(resource.getQiniuUrl());
                            }
                        }
                        picSelectView.setPhotoPaths(qiniulistTemp);
                        annexList = docInfo.getOtherAttachmentList();
                        List<String> annexListTemp = new ArrayList<>();
                        if (annexList != null) {
                            annex_annex.setAnnexResource(annexList);
                        }


                    }
                }
            }
        }
        // Baseline count of loaded attachments, taken after any prefill above; the long-click
        // delete compares positions against it.
        annex_annexSize = annex_annex.getAnnexPaths().size();

    }

    private void getContractCode() {
        JsonObject jsonObject = new JsonObject();
        String url = "https://api.example/lwbaoproSvc/gwn/s/materialContractOrder/getCode";
        // Token, company and project go in the query string; the body is an empty JSON object.
        url += String.format("?token=%s&companyId=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                T.showShort("合同编号获取失败请退出重试");
            }

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        data.getCode();
                    }
                } else
                    T.showShort("合同编号获取失败请退出重试");
            }

        });
    }

    /**
     * Without the storage permission it only requests read and write access and opens nothing, so
     * the user taps again once it is granted. Otherwise it opens a chooser for any openable file
     * with request code 1, which forResultOk matches.
     */
    private void selectFile() {
        //如果还没有获取到权限，就去获取
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contract_add_img:
                List<String> photos = picSelectView.getPhotoPaths();
                // With 4 photos the picker opens; with 5 the limit message shows instead. The
                // attachment case below works the same way.
                if (photos == null || photos.size() < MAX_PIC_COUNT) {
                    selectPhoto();
                } else {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                }
                break;
            case R.id.contract_annex:
                List<String> annexes = annex_annex.getAnnexPaths();
                if (annexes == null || annexes.size() < MAX_PIC_COUNT) {
                    selectFile();
                } else {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                }
                break;
            case R.id.contract_related_value:
                SelectContractNewActivity.launchMe(this, 1, 0);
                break;
            case R.id.contract_material_type_name:
                // The shared options picker gets its item list swapped before each show, and index
                // records which list it is.
                index = 1;
                pickerList = Arrays.asList("物料","机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if(pvOptions!=null){
                    pvOptions.show();
                }
                break;
            case R.id.contract_relationship_value:
                index = 0;
                pickerList = Arrays.asList("商务合同内","商务合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if(pvOptions!=null){
                    pvOptions.show();
                }
                break;
            case R.id.contract_date_value:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            // Submitting validates the name and date first; saving a draft (below) skips
            // validation and goes straight to the uploads.
            case R.id.submit_approval:
                saveDraft = false;
                judge();
                break;
            case R.id.save_draft:
                saveDraft = true;
                newPicTask(false);
                mPicTask.doExecute(picSelectView.getPhotoPaths());
                break;
        }
    }

    /**
     * The date text is set only by the date picker, so a non-empty field means mYear, mMonth and
     * mDay hold a picked date.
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
        newPicTask(false);
        mPicTask.doExecute(picSelectView.getPhotoPaths());

    }

    /**
     * Called through EventBus's onEvent naming convention. Only the material category choice is
     * handled, storing the category's unit type and unit name.
     */
    public void onEvent(EventManager em) {
        if (em.getType() == EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE) {
            MaterialCategory category = em.getCategory();
            if (category != null) {
                unitType = category.getUnitType();
                unitName = category.getMaterialUnit();
            }
        }
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * dayEnable picks both the text format and which wheels show; initView passes true, giving
     * year, month and day.
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        final SimpleDateFormat format;
        if (dayEnable) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            format = new SimpleDateFormat("yyyy-MM");
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Opens on today. The range runs from five years back to today, so future dates cannot be
        // picked.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar startRange = Calendar.getInstance();
        startRange.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endRange = Calendar.getInstance();
        endRange.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = format.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added before storing.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                contract_date_value.setText(time);
            }
        })
                .setDate(startDate)
                .setRangDate(startRange, endRange)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the wheels'
                                // current date before closing; cancel only closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(dayEnable ? new boolean[]{true, true, true, false, false, false} : new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private void initOptionPicker() {//条件选择器初始化

        // Items are supplied later through setPicker in onClick, so one picker serves both option
        // lists.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            }
        })

                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(0xFF000000)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();



    }

    /**
     * Searches the workflow templates for this project and the contract order type, then fills the
     * copy (VIEW) and approver (CONFIRM) lists from the first template's authorities.
     */
    private void getWorkFlowTemplateUser(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId",getCenter().getProjectId());
        jsonObject.addProperty("type",WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlowTemplate/search";
        url += String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(AddOtherOrderActivity.this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if(response == null)
                    return;
                switch (response.getCode()) {
                    case 1://获取成功
                        // Cleared in place rather than replaced, because the adapters hold these
                        // same list objects.
                        if(verifyerList.size() > 0)
                            verifyerList.clear();
                        if(viewerList.size() > 0)
                            viewerList.clear();
                        if(response.getData() == null || response.getData().getWorkFlowTemplateList() == null || response.getData().getWorkFlowTemplateList().size() <= 0)
                            break;
                        if(response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                            for (WorkFlowTemplateUserAuthority authority : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                // Only authorities with a project role are kept. Each is inserted
                                // at the front, so the copy list ends up in reverse response
                                // order.
                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW))
                                    viewerList.add(0, authority);
                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM))
                                    verifyerList.add(0, authority);
                                // Sorts approvers by ascending getSort value. Because the sort is
                                // stable, entries with equal values keep their reversed insertion
                                // order.
                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                    @Override
                                    public int compare(WorkFlowTemplateUserAuthority right, WorkFlowTemplateUserAuthority left) {
                                        return right.getSort() - left.getSort();
                                    }
                                });
                            }
                        }
                        // Runs only when a template was found; the empty-template case breaks out
                        // before these calls.
                        mVerifierAdapter.notifyDataSetChanged();
                        mViewerAdapter.notifyDataSetChanged();
                        break;
                    case 0://获取失败
                        T.showShort("信息获取失败,请重试");
                        break;
                    case -53://Token失效
                        T.showShort("Token失效,请重新登录");
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Extra keys match those read in getAppPatternLayoutInfo; the WorkFlow goes in as a
     * Serializable extra and comes back as a copy.
     */
    public static void launchMe(Activity activity, int requestCode,String warehouseId ,WorkFlow data,int orderType) {
        Intent intent = new Intent(activity, AddOtherOrderActivity.class);
        intent.putExtra("mWarehouseId", warehouseId);
        intent.putExtra("data", data);
        intent.putExtra("orderType", orderType);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public void getPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
                return;
            }
            picSelectView.addPhotoPath(photoPath);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = null;
            uri = data.getData();
            if (requestCode == 1) {
                String path = FileUtil.getPath(this, uri);
                File file = new File(path);
                if (file.exists() && file.length() > 1) {
                    if (file.length() > 200 * 1024 * 1024) {
                        T.showShort("该文件过大，无法使用");
                        return;
                    }
                    annex_annex.addAnnexPath(path);
                }
            }
        }
    }

    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * On API 23 and later, a missing camera permission only triggers the request and no dialog
     * opens; on older versions the dialog opens directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求相机权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                //已经申请到权限
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            //不做权限管理
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                List<String> strings = picSelectView.getPhotoPaths();
                if (strings != null && strings.size() > position) {
                    String string = strings.get(position);
                    int index = -1;
                    // 已上传的图片同时从 picList 中移除
                    if (!TextUtils.isEmpty(string) && string.startsWith("http")) {
                        index = -1;
                        for (int i = 0; picList != null && i < picList.size(); i++) {
                            if (string.endsWith(picList.get(i).getQiniuUrl())) {
                                index = i;
                                break;
                            }
                        }
                        if (index > -1) {
                            picList.remove(index);
                        }
                    }
                }
                // The grid entry is removed even when no matching picList entry was found.
                picSelectView.removePhotoPath(position);
            }
        }).show();
    }

    @Override
    public void success(File file) {
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
