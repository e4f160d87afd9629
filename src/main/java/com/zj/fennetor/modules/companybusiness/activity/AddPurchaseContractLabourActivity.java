/*
 * Creates or edits a labour purchase contract workflow and submits it to the backend. initView
 * binds the form, loads the approver and viewer template, and either requests a contract code or
 * pre-fills the form from a WorkFlow passed in the intent. The date and option pickers, the photo
 * grid and the file grid write into fields that save() reads later. Submitting runs in a fixed
 * chain: judge checks the name, the photo upload runs, its callback starts the file upload, and
 * that callback calls save(). Each upload callback swaps its previous batch through picTemp or
 * fileTemp, so a repeated submit does not duplicate attachments in picList or annexList.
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
import com.zj.fennetor.bean.ne.materiel.DocMaterialContract;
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
 * Implements the PicSelectView photo callbacks (add, click, long click, getPhoto) and
 * FileDownloadUtil.Listener, which receives the result of the export download.
 */
public class AddPurchaseContractLabourActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener, FileDownloadUtil.Listener {

    /**
     * Column count shared by the photo grid and the annex grid.
     */
    protected static final int NUM_COLUMNS = 5;
    /**
     * Request code passed when selectFile asks for the storage permissions.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Caps both photos and annexes; onClick checks it before opening a picker, and both grid views
     * are given it as their maximum.
     */
    protected static final int MAX_PIC_COUNT = 5;
    /**
     * Request code passed when selectPhoto asks for the camera permission.
     */
    protected static final int OPEN_CANMER = 3;
    private TextView contract_material_category_name;
    /**
     * Shared by onClick, which sets it just before showing pvOptions, and the options listener,
     * which reads it to decide which field the chosen index belongs to.
     */
    private List<String> pickerList;
    private TextView contract_material_type_name;
    private MaterialType materialtype;
    private MaterialUnit unitType;
    private String unitName;
    private PicSelectView picSelectView;
    /**
     * WorkFlow from the intent. When it is non-null, save() updates it in place instead of
     * creating a new one; initView can reset it to null.
     */
    private WorkFlow data;
    private String mWarehouseId;
    private AnnexSelectView annex_annex;
    private UploadResourceQiNiuTask mFileTask;
    private UploadResourceQiNiuTask mPicTask;
    /**
     * Number of annexes present when initView finished, so positions below it are files loaded
     * from the existing workflow and line up with annexList indices.
     */
    private int annex_annexSize;
    /**
     * mMonth is 1-based, because onTimeSelect adds 1 to Calendar.MONTH. All three stay 0 until a
     * date is picked, and save() passes them on as they are.
     */
    private int mMonth;
    private int mYear;
    private int mDay;
    private TextView purchase_contract_price;
    private TextView contract_name_value;
    private TextView contract_note_value;
    private TimePickerView pvCustomTime;
    private TextView purchase_contract_date;
    private TextView purchase_first_part;
    private TextView purchase_part_b;
    /**
     * Index chosen in the contract relation picker (0 or 1); it defaults to 0 when nothing is
     * picked.
     */
    private int contractType;
    private OptionsPickerView<String> pvOptions;
    private TextView purchase_contract_relative;
    private AuthorityAdapter mVerifierAdapter;//确认人列表
    private AuthorityAdapter mViewerAdapter;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    /**
     * These two lists are the adapters' backing lists, so getWorkFlowTemplateUser must clear and
     * refill them in place and then notify the adapters.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<WorkFlowTemplateUserAuthority>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<WorkFlowTemplateUserAuthority>();
    private FileDownloadUtil instance;
    private List<Resource> picList = new ArrayList<>();//图片结果
    private List<Resource> annexList = new ArrayList<>();//文件
    /**
     * picTemp and fileTemp hold the resources returned by the most recent upload batch. The next
     * batch uses them to remove its predecessor's results before adding its own.
     */
    private List<Resource> picTemp = new ArrayList<>();//图片暂存
    private List<Resource> fileTemp = new ArrayList<>();//文件暂存

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_purchase_contract_labour;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    /**
     * Builds a fresh photo upload task per submit. Its finish callback records the uploaded photos
     * and then starts the file upload, so files are only sent after the photos finish.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // picList can be null after initView copies a missing attachment list from the
                // loaded DocInfo.
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                // On a second submit, the resources the first submit appended are removed first.
                // If the first run added two photos and the retry returns two again, picList ends
                // with two, not four.
                picList.removeAll(picTemp);
                picTemp.clear();
                if (resources != null) {
                    picList.addAll(resources);//成功图片集合
                    picTemp.addAll(resources);
                }
                // The file task is created here, not up front, so the chain photo upload, file
                // upload, save() always runs in that order.
                newFileTask();
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths == null) {
                    annexPaths = new ArrayList<>();
                }
                mFileTask.doExecute(annexPaths);
            }
        });
    }

    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // A null result is treated as empty, so the previous file batch is still removed
                // from annexList.
                if (resources == null) {
                    resources = new ArrayList<>();
                }
                if (annexList == null) {
                    annexList = new ArrayList<>();
                }
                annexList.removeAll(fileTemp);//先去掉失败前上传成功附件表
                fileTemp.clear();//清空文件暂存表
                fileTemp.addAll(resources);//压入成功的附件
                annexList.addAll(resources);//去掉失败附件后，再压入成功的附件
                // save() runs only after both uploads have reported, so the submitted DocInfo
                // carries both attachment lists.
                save();
            }
        });
    }

    /**
     * Asks the backend to export the current workflow, which needs data to be non-null for its id.
     * On code 1 it downloads the returned URL, and the outcome arrives in success() or fail().
     */
    private void export() {
        String url = "https://www.backend-service.example/lwbaoproSvc/gwn/s/workFlow/contract/export" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), data.getId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器繁忙");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result.getCode() == 1) {
                    // The download helper and its listener are set up on the first successful
                    // export only; later exports reuse the same instance.
                    if (instance == null) {
                        instance = FileDownloadUtil.getInstance();
                        instance.setListener(AddPurchaseContractLabourActivity.this);
                    }
                    WarehouseResult data = result.getData();
                    if (data != null) {
                        String url = data.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            instance.download(url);
                        } else {
                            T.showShort("文件地址有误");
                        }
                    }
                } else {
                    T.showShort("服务器繁忙");
                }
            }
        });
    }

    /**
     * Builds the WorkFlow to submit. It reuses data when present, otherwise a new one, and reuses
     * the first doc item and its DocInfo when they exist. It stamps project and company ids on
     * each level, fills a DocMaterialContract from the form fields, attaches picList and annexList
     * to the DocInfo, marks the workflow SUBMIT and posts it as JSON.
     */
    private void save() {
        //保存点击
        WorkFlow workFlow = null;
        if (data == null) {
            workFlow = new WorkFlow();
        } else {
            workFlow = data;
        }
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        // Only the first doc item is carried over; the list is replaced below with a one-element
        // list, so any further items in data are not sent.
        if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null) {
            workFlowDocItem = workFlow.getDocInfoList().get(0);
        }
        DocInfo docInfo = workFlowDocItem.getDocInfo();
        if (docInfo == null) {
            docInfo = new DocInfo();
        }
        List<WorkFlowDocItem> workFlowDocItems = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocMaterialContract docMaterialContract = new DocMaterialContract();
        WorkFlowType type = WorkFlowType.MATERIAL_CONTRACT;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT;
        docMaterialContract.setName(contract_name_value.getText().toString());
        docMaterialContract.setProjectId(getCenter().getProjectId());
        docMaterialContract.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docMaterialContract.setFirstParty(purchase_first_part.getText().toString());
        docMaterialContract.setSecondParty(purchase_part_b.getText().toString());
        // Example: picking 2021-03-05 stores mYear 2021, mMonth 3 and mDay 5, and those three
        // values are passed here unchanged.
        docMaterialContract.setDocTime(DateUtils.getTimeInMillisByDay(mYear, mMonth, mDay));
        docMaterialContract.setMaterialPrice(purchase_contract_price.getText().toString());
        docMaterialContract.setNote(contract_note_value.getText().toString());
        docMaterialContract.setType(2);
        docMaterialContract.setContractType(this.contractType);
        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);
        workFlow.setType(type);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // A new list is built, so the item always sits at index 0 whether it was reused or new.
        workFlowDocItems.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItems);
        workFlow.setCreaterId(getCenter().getUserRole().getUserId());

        // The query carries the token, the workflow type's string form and the project id; the
        // body is the JSON of finalWorkFlow.
        String url = "https://www.backend-service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" +
                String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), type, getCenter().getProjectId());
        final WorkFlow finalWorkFlow = workFlow;

        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(finalWorkFlow), new BaseResultCallback<DataResultMsgList<WarehouseResult>>(getProgressDialog(), this) {


            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResultMsgList<WarehouseResult> result) {
                // Code 1 broadcasts TYPE_SAVE_CONTRACT_SUCCESS on EventBus and closes the screen.
                // Codes 0, -53, -84 and -101 each produce their own message, and any other code
                // does nothing.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                        T.showShort("提交成功");
                        AddPurchaseContractLabourActivity.this.finish();
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                    case -84:
                        T.showShort("该物资信息已存在");
                        break;
                    case -101:
                        if (result.getErrMsg() instanceof String) {
                            if (!TextUtils.isEmpty(result.getErrMsg())) {
                                // errMsg holds a JSON array in string form. Backslashes and spaces
                                // are stripped, the rest is parsed as a list, and the items are
                                // joined with commas. Example: ["A", "B"] becomes "A,B,", and the
                                // substring drops the trailing comma before the budget text is
                                // appended.
                                List<String> strings = (List<String>) GsonUtil.fromJson(result.getErrMsg().replace("\\", "").replace(" ", ""), List.class);
                                String reason = "";
                                for (String string : strings) {
                                    reason = reason + string + ",";
                                }
                                T.showShort(reason.substring(0, reason.length() - 1) + "采购数量超过预算");
                            } else {
                                T.showShort("采购数量超过预算");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * flag true shows year, month and day and formats the result as yyyy-MM-dd; false hides the
     * day wheel and formats it as yyyy-MM. The selectable range runs from this day five years ago
     * up to today, and the picker opens on today.
     */
    private void initCustomTimePicker(boolean flag) {
        //初始化自定义时间选择器
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //开始时间：五年前的今天
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR) - 5, start.get(Calendar.MONTH), start.get(Calendar.DATE));
        //结束时间：今天
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE));
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str;
                if (flag)
                    str = new SimpleDateFormat("yyyy-MM-dd").format(date);
                else
                    str = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based, so March (2) is stored as 3. mDay is set even in
                // month-only mode.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DATE);
                purchase_contract_date.setText(str);
            }
        })
                .setDate(selectedDate)
                .setRangDate(start, end)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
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
                .setType(new boolean[]{true, true, flag, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(-14373475)
                .build();
    }

    /**
     * Order matters. EventBus and the pickers are set up first, then the intent extras are read.
     * Views and adapters must exist before the template request and the pre-fill write into them,
     * and annex_annexSize is taken last, after any loaded annexes are shown.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initCustomTimePicker(true);

        Intent intent = getIntent();
        if (intent != null) {
            mWarehouseId = intent.getStringExtra("mWarehouseId");
            data = (WorkFlow) intent.getSerializableExtra("data");
        }
        purchase_contract_relative = (TextView) findViewById(R.id.purchase_contract_relative);//合同关系
        purchase_first_part = (TextView) findViewById(R.id.purchase_first_part);//甲方
        purchase_part_b = (TextView) findViewById(R.id.purchase_part_b);//乙方
        contract_name_value = (TextView) findViewById(R.id.purchase_contract_name);//合同名字
        purchase_contract_date = (TextView) findViewById(R.id.purchase_contract_date);//日期
        purchase_contract_price = (TextView) findViewById(R.id.purchase_contract_price);//总金额
        contract_note_value = (TextView) findViewById(R.id.purchase_contract_note);//备注
        TextView fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        fill_person_name.setText(getCenter().getUserRole().getUserName());

        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);//照片最多传五张。
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);

        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);//附件
        annex_annex.setHorizontalSpacing(10);//设置item水平方向的距离
        annex_annex.setVerticalSpacing(10);//item垂直方向的距离
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);//附件最多传五个
        annex_annex.setNumColumns(NUM_COLUMNS);//设置列数
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                String annexPath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddPurchaseContractLabourActivity.this, annexPath);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                // Deleting a loaded annex (position below annex_annexSize) also removes it from
                // annexList and shrinks the count. With 3 loaded files and 1 new one, deleting
                // position 1 drops annexList[1] and sets the count to 2, while deleting position 3
                // only removes the path.
                new CommomDialog(AddPurchaseContractLabourActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(final Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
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

        contract_material_type_name = (TextView) findViewById(R.id.purchase_contract_type);
        contract_material_category_name = (TextView) findViewById(R.id.purchase_contract_category);

        //确认人
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(linearLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        initOptionPicker();//初始化选项选择器
        //流程子项
        getWorkFlowTemplateUser();
        // With no workflow passed in, this is a new contract, so only a contract code is
        // requested.
        if (data == null) {
            getContractCode();
        } else {
            List<WorkFlowDocItem> workFlowDocItems = data.getDocInfoList();
            if (workFlowDocItems != null && workFlowDocItems.size() > 0) {
                WorkFlowDocItem workFlowDocItem = workFlowDocItems.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
                        if (docMaterialContractOrder != null) {
                            // When no warehouse id was passed, a code is requested, the warehouse
                            // id comes from the order, and data is cleared so save() builds a new
                            // WorkFlow. The pre-fill below still reads from the local copies.
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                getContractCode();
                            }
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                mWarehouseId = docMaterialContractOrder.getWarehouseId();
                                data = null;
                            }
                            contract_name_value.setText(docMaterialContractOrder.getName());
                            materialtype = docMaterialContractOrder.getMaterialType();
                            // Material type labels: MATERIEL shows 物料, TOOL shows 机具, and any
                            // other value leaves the label untouched.
                            if (MaterialType.MATERIEL.equals(materialtype))
                                contract_material_type_name.setText("物料");
                            else if (MaterialType.TOOL.equals(materialtype))
                                contract_material_type_name.setText("机具");
                            unitType = docMaterialContractOrder.getUnitType();
                            unitName = docMaterialContractOrder.getMaterialUnit();
                            contract_material_category_name.setText(docMaterialContractOrder.getMaterialCategory());
                            contract_note_value.setText(docMaterialContractOrder.getNote());
                        }
                        // Loaded photos are shown through their qiniu URLs. onPhotoLongClick
                        // relies on those URLs to find the matching picList entry when one is
                        // deleted.
                        picList = docInfo.getPicAttachmentList();
                        List<String> picStrs = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource :
                                    picList) {
                                picStrs.add(resource.getQiniuUrl());
                            }
                        }
                        picSelectView.setPhotoPaths(picStrs);
                        annexList = docInfo.getOtherAttachmentList();
                        List<String> annexStrs = new ArrayList<>();
                        if (annexList != null) {
                            annex_annex.setAnnexResource(annexList);
                        }
                    }
                }
            }

        }
        // Recorded after any loaded annexes are shown, so it equals the number of pre-existing
        // files (0 for a new contract).
        annex_annexSize = annex_annex.getAnnexPaths().size();
    }

    /**
     * Posts an empty JSON body with token, company and project ids. A non-1 code and a transport
     * error both end in the same failure message.
     */
    private void getContractCode() {
        JsonObject jsonObject = new JsonObject();
        String url = "https://www.backend-service.example/lwbaoproSvc/gwn/s/materialContractOrder/getCode" +
                String.format("?token=%s&companyId=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    DemandEntry data = result.getData();
                    if (data != null) {
                        data.getCode();
                    }
                } else {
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
     * When write access to storage is missing, it requests both storage permissions and returns
     * without opening the picker. Otherwise it opens a chooser for any openable file type with
     * request code 1, which forResultOk handles.
     */
    private void selectFile() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        }else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }

    /**
     * Dispatches taps by view id. Both attachment buttons refuse once MAX_PIC_COUNT entries exist.
     * The two option rows set pickerList before showing the shared picker, so the listener can
     * tell them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approval_purchase_annex://附件
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.approval_purchase_pic://图片
                List<String> photoPaths = picSelectView.getPhotoPaths();
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.rl_purchase_contract_date:
                if (pvCustomTime != null) pvCustomTime.show();
                break;
            case R.id.rl_purchase_contract_relative:
                // The order of these entries matters, because the chosen index is stored as
                // contractType.
                pickerList = Arrays.asList("商务合同内", "商务合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) pvOptions.show();
                break;
            case R.id.rl_purchase_contract_type:
                pickerList = Arrays.asList("物料", "机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) pvOptions.show();
                break;
            case R.id.submit_approval:
                judge();
                break;
        }
    }


    /**
     * Only the contract name is required. A non-empty name starts the photo, file, save chain with
     * the paths currently in the photo grid.
     */
    private void judge() {
        if (TextUtils.isEmpty(contract_name_value.getText().toString())) {// 提交判断
            T.showShort("请先输入合同名称");
            return;
        }
        newPicTask();
        mPicTask.doExecute(picSelectView.getPhotoPaths());
    }

    /**
     * EventBus delivers events here while registered between initView and doInDestroy. Only a
     * category choice is handled, updating the unit fields and the shown category name.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE) {//选择物料或机具
            MaterialCategory category = event.getCategory();
            if (category != null) {
                unitType = category.getUnitType();
                unitName = category.getMaterialUnit();
                contract_material_category_name.setText(category.getName());
            }
        }
    }

    /**
     * Hides the soft keyboard only when a view currently has focus, because the window token comes
     * from that view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * One options picker serves both the material type row and the contract relation row. The
     * listener checks pickerList: a list containing 物料 is the type list, where index 0 means
     * MATERIEL and anything else means TOOL, and any other list is the relation list, whose index
     * becomes contractType.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (pickerList.contains("物料")) {
                    materialtype = options1 == 0 ? MaterialType.MATERIEL : MaterialType.TOOL;
                    contract_material_type_name.setText(pickerList.get(options1));
                    return;
                }
                contractType = options1;
                purchase_contract_relative.setText(pickerList.get(options1));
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
                .setOutSideColor(0)//设置外部遮罩颜色
                .build();
    }

    /**
     * Fetches the workflow template for this project and type. On code 1 it splits the first
     * template's authority entries that have a user role into viewers (VIEW) and confirmers
     * (CONFIRM), then refreshes both lists.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        String url = "https://www.backend-service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if(result!=null){
                            switch (result.getCode()) {
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (result.getData() == null || result.getData().getWorkFlowTemplateList() == null || result.getData().getWorkFlowTemplateList().size() <= 0) {
                                        break;
                                    }
                                    List<WorkFlowTemplateUserAuthority> authorityList = result.getData().getWorkFlowTemplateList().get(0).getAuthorityList();
                                    if (authorityList != null) {
                                        for (WorkFlowTemplateUserAuthority wFTUs : authorityList) {
                                            if (wFTUs.getUserProjectRole() != null && wFTUs.getAuthority().equals(UserAuthority.VIEW)) {
                                                // Inserting at the head reverses the response order,
                                                // so viewers end up in reverse order of the
                                                // response.
                                                viewerList.add(0, wFTUs);
                                            }
                                            if (wFTUs.getUserProjectRole() != null && wFTUs.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                verifyerList.add(0, wFTUs);// 帮助记录确认人的
                                            }
                                            // The sort runs after each entry, so confirmers end up
                                            // in ascending getSort order no matter where add(0)
                                            // placed them. Example: sorts 3, 1, 2 end as 1, 2, 3.
                                            Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                @Override
                                                public int compare(WorkFlowTemplateUserAuthority workFlowTemplateUserAuthority, WorkFlowTemplateUserAuthority t1) {
                                                    return workFlowTemplateUserAuthority.getSort() - t1.getSort();
                                                }
                                            });
                                        }
                                    }
                                    mVerifierAdapter.notifyDataSetChanged();
                                    mViewerAdapter.notifyDataSetChanged();
                                    break;
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }

                    // Transport errors are ignored here, so the lists keep whatever they held
                    // before.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * Unregisters from EventBus, matching the registration at the start of initView.
     */
    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Starts this screen for a result. The WorkFlow travels as a Serializable extra, matching
     * getSerializableExtra in initView.
     */
    public static void launchMe(Activity launcher, int requestCode, String mWarehouseId, WorkFlow data) {
        Intent intent = new Intent(launcher, AddPurchaseContractLabourActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("data", data);
        launcher.startActivityForResult(intent, requestCode);
    }
///////////////////////////////////////////////////////////////////////////
// 调用相机/图库获得图片
///////////////////////////////////////////////////////////////////////////
    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
                return;
            }
            picSelectView.addPhotoPath(path);
        }
    }

    //选择文件的返回结果
    @Override
    protected void forResultOk(IActivityExtender child, int requestCode, int resultCode, Intent data) {
        // Only request code 1, the file chooser from selectFile, is handled. The chosen URI is
        // turned into a path and checked with the same size limits as photos before it is added to
        // the annex grid.
        super.forResultOk(child, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri fileUri = data.getData();
            switch (requestCode) {
                case 1:
                    String filePath = FileUtil.getPath(this, fileUri);
                    File file = new File(filePath);
                    if (file.exists() && file.length() > 1) {
                        if (file.length() > 200 * 1024 * 1024) {
                            T.showShort("该文件过大，无法使用");
                            return;
                        }
                        annex_annex.addAnnexPath(filePath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * On API 23 and above, a missing camera permission triggers a request with OPEN_CANMER and the
     * method returns without showing the picture dialog.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断有没有权限，看是否是dangours权限;
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有权限去申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,},
                        OPEN_CANMER);
                return;
            }
        }
        getPhotosHelper().showSelectPicDialog();
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens the tapped photo with request code 0, using the path or URL that the grid holds at
        // that position.
        PhotoActivity.launchMe(getActivity(), 0 ,picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> list = picSelectView.getPhotoPaths();
                if (list != null && list.size() > position) {
                    String localPath=list.get(position);
                    if(!TextUtils.isEmpty(localPath)&&localPath.startsWith("http")){
                        int selectIndex=-1;
                        if(picList!=null&&picList.size()>0){
                            for (int i=0;i<picList.size();i++){
                                if(localPath.endsWith(picList.get(i).getQiniuUrl())){
                                    selectIndex=i;
                                    break;
                                }
                            }
                        }
                        if(selectIndex>-1){
                            picList.remove(selectIndex);
                        }
                    }
                }
                picSelectView.removePhotoPath(position);
            }
        };
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", clickListener)
                .show();
    }

    //附件下载成功的提示
    @Override
    public void success(File filePath) {
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    //附件下载失败的提示
    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    @Override
    public String getDynTitle() {
        return "添加劳务采购";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
