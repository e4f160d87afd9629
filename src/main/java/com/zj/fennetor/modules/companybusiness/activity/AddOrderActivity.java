/*
 * Form screen for creating or editing an "other purchase" order: it gathers name, order type,
 * price, purchase date, note, photos and file attachments, then submits them as a workflow
 * document. On start it fetches the order code and the approval and copy-to roles through two
 * asynchronous requests, and it pre-fills the form when a WorkFlow is passed in for editing. After
 * the submit dialog is confirmed, judge validates the fields and starts a fixed chain: photo
 * upload, then attachment upload, then save. picList and annexList carry the server-side Resource
 * entries through this chain, and mNewPicCount and mNewAnnexCount mark how many entries at the end
 * of each list came from the last upload.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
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
 * 其他采购
 */
public class AddOrderActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {
    /**
     * order_num is only filled by getContractCode, and judge refuses to submit while it is empty;
     * order_type shows a label from type and is sent as that label's index.
     */
    private TextView order_num, order_name,order_type,order_date,order_note;
    private EditText order_price;
    private AnnexSelectView annex_annex;
    //选择岗位的控件
    private RecyclerView list_authority_confirm, list_authority_view;
    //审批、抄送 岗位人员数据源
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    //审批、抄送 岗位人员适配器
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    private PicSelectView picSelectView;
    /**
     * Resources for photos already on the server, plus those added by the latest upload; save
     * sends this list as the picture attachments.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Number of attachments loaded from the server at the front of annex_annex; positions below it
     * line up one-to-one with annexList indexes, which the long-click delete relies on.
     */
    private int annex_annexSize;
    private List<Resource> annexList = new ArrayList<>();
    /**
     * How many entries at the end of picList and annexList were added by the last upload; every
     * submit uploads the local files again, so these are dropped before the new ones are added.
     */
    private int mNewPicCount, mNewAnnexCount;
    /**
     * Both tasks are created again on every submit by newPicTask and newFileTask, so each submit
     * gets its own listener.
     */
    private UploadResourceQiNiuTask mPicTask, mFileTask;
    private TimePickerView pvCustomTime;
    private OptionsPickerView<String> pvOptions;
    /**
     * A label's index in this array is the order type number stored on the order, so reordering
     * the entries changes what existing orders decode to.
     */
    public static String[] type = new String[]{"劳务", "措施","办公用品","其他订单"};
    private List<String> pickerList;
    private String mWarehouseId;
    //图片最多五张
    protected final static int MAX_PIC_COUNT = 5;
    //每行显示5个
    protected final static int NUM_COLUMNS = 5;

    /**
     * Month is 1-based here: the picker callback adds 1 to Calendar.MONTH, and saved orders are
     * read back unchanged.
     */
    private int mYear, mMonth, mDay;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_order;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent parentIntent = getIntent();
        // Arrays.asList gives a fixed-size list backed by type, so indexOf in save returns the
        // same index used to decode a saved order.
        pickerList = Arrays.asList(type);
        // Set first for a new order; the edit branch below replaces it with the warehouse stored
        // on the order.
        mWarehouseId = parentIntent.getStringExtra("mWarehouseId");
        WorkFlow workFlow = (WorkFlow) parentIntent.getSerializableExtra("data");
        order_num = (TextView) findViewById(R.id.contract_num_value);
        order_name = (TextView) findViewById(R.id.contract_name_value);
        order_type = (TextView) findViewById(R.id.contract_material_type_name);
        order_price = (EditText) findViewById(R.id.order_price_value);
        order_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        order_date = (TextView) findViewById(R.id.order_purchase_date_value);
        order_note = (TextView) findViewById(R.id.contract_note_value);
        TextView fill_person_name = (TextView) findViewById(R.id.fill_person_name);
        fill_person_name.setText(getCenter().getUserRole().getUserName());
        picSelectView = (PicSelectView) findViewById(R.id.contract_photo_select);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(linearLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // These three requests run asynchronously, so the code, roles and picker data can arrive
        // after the edit branch below has run.
        getWorkFlowTemplateUser();
        initCustomTimePicker(true);
        initOptionPicker();
        getContractCode();

        //若编辑已有数据执行
        if (workFlow!=null){
            List<WorkFlowDocItem> docItemList = workFlow.getDocInfoList();
            if (docItemList!=null&&docItemList.size()>0){
                WorkFlowDocItem docSubItem = docItemList.get(0);
                if (docSubItem!=null){
                    DocInfo docInfo = docSubItem.getDocInfo();
                    if (docInfo!=null){
                        DocMaterialContractOrder order = docInfo.getDocMaterialContractOrder();
                        if (order!=null){
                            mWarehouseId = order.getWarehouseId();
                            order_name.setText(order.getName());
                            try{
                                // A stored type outside 0..3 throws and is caught, leaving the
                                // type empty, so judge would then stop the submit with the "type
                                // empty" message.
                                order_type.setText(type[order.getOrderType()]);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            order_price.setText(order.getPrice()+"");
                            mDay = order.getDocTimeDay();
                            mMonth = order.getDocTimeMonth();
                            mYear = order.getDocTimeYear();
                            // Built without zero padding (e.g. year-3-5), while the picker writes
                            // yyyy-MM-dd (year-03-05); only emptiness of this text is checked
                            // later.
                            order_date.setText(mYear + "-" + mMonth+ "-" + mDay);
                            order_note.setText(order.getNote());
                            // picList is replaced by the server list so that edits and re-uploads
                            // act on it; a null list becomes an empty one so later subList and
                            // addAll calls work.
                            picList = docInfo.getPicAttachmentList();
                            List<String> picLists = new ArrayList<>();
                            if (picList != null) {
                                for (Resource resource : picList) {
                                    picLists.add(resource.getQiniuUrl());
                                }
                            } else {
                                picList = new ArrayList<>();
                            }
                            picSelectView.setPhotoPaths(picLists);
                            // annexList likewise becomes the server's attachment list, or an empty
                            // list, and annex_annex is filled from it.
                            annexList = docInfo.getOtherAttachmentList();
                            List<String> annexStringList = new ArrayList<>();
                            if (annexList != null) {
                                for (Resource resource : annexList) {
                                    annexStringList.add(resource.getQiniuUrl());
                                }
                            } else {
                                annexList = new ArrayList<>();
                            }
                            annex_annex.setAnnexResource(annexList);
                        }
                    }
                }
            }
        }

        // Taken after the edit branch, so it counts the server attachments just loaded, or
        // whatever annex_annex starts with for a new order.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {

            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                //此路径可能为本地或者服务器
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddOrderActivity.this, path);

            }

            @Override
            public void onAnnexLongClick(int position) {
                //删除
                new CommomDialog(AddOrderActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Only server-loaded entries have a matching annexList index; deleting
                            // one shrinks annex_annexSize so later positions still line up. Local
                            // files (position >= annex_annexSize) are only removed from the view.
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
    }

    /**
     * Checks in order code, name, price, type and date, and stops at the first empty one; if all
     * are present it starts the upload chain, whose last step calls save.
     */
    private void judge(){
        String num = order_num.getText().toString();
        String name = order_name.getText().toString();
        String price = order_price.getText().toString();
        String type = order_type.getText().toString();
        String date = order_date.getText().toString();
        if (TextUtils.isEmpty(num)){
            T.showShort("合同编号获取失败请退出重试");
            return;
        }
        if (TextUtils.isEmpty(name)){
            T.showShort("订单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(price)){
            T.showShort("订单金额不能为空");
            return;
        }
        if (TextUtils.isEmpty(type)){
            T.showShort("订单类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(date)){
            T.showShort("采购时间不能为空");
            return;
        }


        // The task must exist before doExecute; its listener continues the chain with the
        // attachment upload.
        newPicTask();
        mPicTask.doExecute(picSelectView.getPhotoPaths());
    }

    /**
     * 照片上传
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> net) {
                // Drops the previous submit's uploads before adding new ones, e.g. 2 server photos
                // plus mNewPicCount 3 gives size 5, so subList(2, 5) is cleared and 2 remain. With
                // mNewPicCount 0 the range is empty and nothing is removed.
                picList.subList(picList.size() - mNewPicCount, picList.size()).clear();
                mNewPicCount = 0;
                if (net != null) {
                    picList.addAll(net);
                    mNewPicCount = net.size();
                }
                // Attachments are uploaded only after photos finish, so save always sees both
                // lists updated; a null path list becomes empty so the task still runs and reaches
                // save.
                newFileTask();
                List<String> paths = annex_annex.getAnnexPaths();
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                mFileTask.doExecute(paths);
            }
        });
    }

    /**
     * 附件上传
     */
    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> net) {
                // A null result counts as zero new files, so mNewAnnexCount becomes 0 and the next
                // trim removes nothing.
                if (net == null) {
                    net = new ArrayList<>();
                }
                // Same trim as for photos: the mNewAnnexCount entries added by the last upload are
                // removed before this upload's Resources are appended.
                annexList.subList(annexList.size() - mNewAnnexCount, annexList.size()).clear();
                annexList.addAll(net);
                mNewAnnexCount = net.size();
                save();
            }
        });
    }

    /**
     * 保存采购订单信息
     */
    private void save() {

        // Builds WorkFlow, then one WorkFlowDocItem, DocInfo and DocMaterialContractOrder; project
        // and company ids are copied onto every level.
        WorkFlow flow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();

        flow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        flow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        DocMaterialContractOrder docMaterialContractOrder = new DocMaterialContractOrder();
        WorkFlowType type = WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_ORIGINAL;

        docMaterialContractOrder.setCode(order_num.getText().toString());
        docMaterialContractOrder.setName(order_name.getText().toString());
        docMaterialContractOrder.setWarehouseId(mWarehouseId);
        docMaterialContractOrder.setProjectId(getCenter().getProjectId());
        docMaterialContractOrder.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docMaterialContractOrder.setNote(order_note.getText().toString());
        // Stores the label's index, e.g. "措施" gives 1; text not in the list gives -1.
        docMaterialContractOrder.setOrderType(pickerList.indexOf(order_type.getText().toString()));
        docMaterialContractOrder.setDocTimeYear(mYear);
        docMaterialContractOrder.setDocTimeDay(mDay);
        docMaterialContractOrder.setDocTimeMonth(mMonth);
        // If the price text does not parse as a double, setPrice is not called and the order goes
        // out without a price set here.
        try {
            docMaterialContractOrder.setPrice(Double.parseDouble(order_price.getText().toString()));
        }catch (Exception e){
            e.printStackTrace();
        }
        docMaterialContractOrder.setType(1);


        docInfo.setDocMaterialContractOrder(docMaterialContractOrder);

        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);
        flow.setType(type);
        flow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // The edited form is always sent as a single doc item at index 0, matching how the edit
        // branch reads index 0.
        workFlowDocItemList.add(0, workFlowDocItem);
        flow.setDocInfoList(workFlowDocItemList);

        flow.setCreaterId(getCenter().getUserRole().getUserId());

        // Token, workflow type and project id go in the query string; the workflow itself is the
        // JSON body.
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc"
                + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                type, getCenter().getProjectId());

        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(flow),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        int code = response.getCode();
                        // Only code 1 posts TYPE_SAVE_ORDER_SUCCESS and closes the screen; other
                        // codes leave the form open so it can be submitted again, and unknown
                        // codes show nothing.
                        switch (code) {
                            case 1:
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_ORDER_SUCCESS));
                                T.showShort("提交成功");
                                finish();
                                break;
                            case 0:
                                T.showShort("信息保存失败,请重试");
                                break;
                            case -53:
                                T.showShort("Token失效,请重新登录");
                                break;
                            case -84:
                                T.showShort("该物资信息已存在");
                                break;
                            case -101:
                                T.showShort("数量超过限制");
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * 获取合同编码code
     * 1   成功
     */
    private void getContractCode() {
        // The body is an empty JSON object; token, company and project are passed in the query.
        JsonObject object = new JsonObject();
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/materialContractOrder/getCode" +
                String.format("?token=%s&companyId=%s&projectId=%s",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                        getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                int code = response.getCode();
                // On success the code fills order_num, which judge requires; a null data object
                // leaves it empty without any message.
                if (code == 1) {
                    DemandEntry demandEntry = response.getData();
                    if (demandEntry != null) {
                        String demandCode = demandEntry.getCode();
                        order_num.setText(demandCode);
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
     * Click handler for the form's views, which are matched by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_add_img:
                List<String> paths = picSelectView.getPhotoPaths();
                // Photo and attachment adds are both limited to MAX_PIC_COUNT entries, counting
                // server and local paths together.
                if (paths != null && paths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                    return;
                }
                selectPhoto();
                break;
            case R.id.contract_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                    return;
                }
                selectFile();
                break;
            case R.id.order_purchase_date_value:
                KeyboardUtil.hideKeyboard(this, v);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.submit_approval:
                showHint();
                break;

            case R.id.contract_material_type_name:
                // The picker gets its items each time it opens, before it is shown.
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideKeyboard(this, v);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * A confirmed dialog runs judge, then closes; cancelling does nothing.
     */
    private void showHint() {
        new CommomDialog(AddOrderActivity.this,R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            judge();
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Without write-storage permission it requests both storage permissions with
     * REQUEST_READ_PHONE_STATE and opens nothing, so the user has to tap again. With permission it
     * opens a chooser for any openable file using request code 1, which forResultOk handles.
     */
    private void selectFile() {
        //查看权限是否开启
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(AddOrderActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            Intent target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("*/*");
            target.addCategory(Intent.CATEGORY_OPENABLE);
            Intent intent = Intent.createChooser(target, "Select a File to Upload");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * isDay controls whether a day column is shown and whether the text is yyyy-MM-dd or yyyy-MM;
     * only year, month and (when isDay) day columns appear, since the hour, minute and second
     * flags are false.
     */
    private void initCustomTimePicker(final boolean isDay) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Sets today's date on a separate Calendar, which the picker uses as its initial
        // selection.
        now.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from five years before today to five years after, on the same
        // month and day.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String date_string;
                if (isDay) {
                    date_string = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    date_string = new SimpleDateFormat("yyyy-MM").format(date);
                }
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based, e.g. March gives 2, so 1 is added to store 3.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DATE);
                order_date.setText(date_string);
            }
        }).setDate(now).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // returnData makes the picker send its current selection to onTimeSelect;
                        // the custom layout's finish button has to call it, then dismiss.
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
        }).setContentTextSize(18).setType(new boolean[]{true, true, isDay, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.2f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false).setDividerColor(0xFF24AD9D).build();

    }


    //处理选择文件的返回结果
    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent intent) {
        // Only request code 1 (the file chooser) is handled; a cancelled result or missing intent
        // is ignored.
        super.forResultOk(activityExtender, requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                Uri uri = intent.getData();
                switch (requestCode) {
                    case 1:
                        // The content Uri is turned into a file path so the file can be checked
                        // and later uploaded by path.
                        String filePath = FileUtil.getPath(this, uri);

                        File file = new File(filePath);
                        // Files of 0 or 1 byte, or missing, are skipped silently; larger than
                        // 1024*1024*200 = 209,715,200 bytes is rejected with a message.
                        if (file.exists() && file.length() > 1) {
                            if (file.length() > 1024 * 1024 * 200) {
                                T.showShort("该文件过大，无法使用");
                                return;
                            }
                            annex_annex.addAnnexPath(filePath);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The picker has one level; options1 is the index into pickerList, and that label is written
     * to order_type.
     */
    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                order_type.setText(pickerList.get(options1));
            }
        }).setTitleText("请选择").setContentTextSize(20)//设置滚轮文字大小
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
     * 获取审批人、抄送人岗位
     */
    private void getWorkFlowTemplateUser() {
        // Asks for the approval template of the MATERIAL_CONTRACT_ORDER_ORIGINAL workflow type for
        // the current project; failures are not reported.
        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" +
                String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {

                if (response != null) {
                    int code = response.getCode();
                    switch (code) {
                        case 1:
                            //清除之前数据
                            if (verifyerList.size() > 0) {
                                verifyerList.clear();
                            }
                            if (viewerList.size() > 0) {
                                viewerList.clear();
                            }

                            // Only the first template in the result is used; both lists have
                            // already been cleared, so a response with no template empties them
                            // without refreshing the adapters.
                            if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null && response.getData().getWorkFlowTemplateList().size() > 0) {
                                if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                    for (WorkFlowTemplateUserAuthority wf : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {

                                        // Roles without a project role are skipped; VIEW roles go
                                        // to the copy-to list and CONFIRM roles to the approval
                                        // list, each inserted at the front.
                                        if (wf.getUserProjectRole() != null && wf.getAuthority().equals(UserAuthority.VIEW)) {
                                            viewerList.add(0, wf);

                                        }
                                        if (wf.getUserProjectRole() != null && wf.getAuthority().equals(UserAuthority.CONFIRM)) {
                                            verifyerList.add(0, wf);
                                        }
                                        // Keeps the approval list in ascending getSort order; it
                                        // runs once per role, so the list is sorted after the last
                                        // insert.
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority workFlowTemplateUserAuthority, WorkFlowTemplateUserAuthority t1) {
                                                int tag1 = workFlowTemplateUserAuthority.getSort();
                                                int tag2 = t1.getSort();
                                                return tag1 - tag2;
                                            }
                                        });
                                    }
                                }

                                // The adapters hold these same list objects, so a notify is enough
                                // to show the new roles.
                                mVerifierAdapter.notifyDataSetChanged();
                                mViewerAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        default:
                            break;
                    }
                }

            }

        });

    }

    @Override
    public String getDynTitle() {
        return "添加其他采购";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Opens the screen for a new order tied to the given warehouse id.
     */
    public static void launchMe(Activity activity, int requestCode, String warehouseId) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        intent.putExtra("mWarehouseId", warehouseId);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Opens the screen to edit an existing order; initView reads it from the "data" extra and
     * takes the warehouse id from the order.
     */
    public static void launchMe(Activity activity, int requestCode, WorkFlow workFlow) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        intent.putExtra("data",workFlow);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Tap on the photo grid's add icon; it follows the same path as the add-photo button but
     * without the count check.
     */
    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * 选取照片
     */
    private void selectPhoto() {

        // On API 23 and above the camera permission is requested with OPEN_CANMER first and the
        // picker is not opened on that tap; older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(AddOrderActivity.this, new String[]{
                                Manifest.permission.CAMERA},
                        OPEN_CANMER);

            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    protected final static int OPEN_CANMER = 3;
    //存储权限申请的请求码
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * Receives a chosen or taken photo path; it applies the same size rules as attachments before
     * adding the path to the grid.
     */
    @Override
    public void getPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
                return;
            }
            picSelectView.addPhotoPath(photoPath);
        }
    }

    /**
     * Opens the tapped photo by its path, which may be local or a server URL.
     */
    @Override
    public void onPhotoClick(int position) {
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));

    }

    /**
     * Confirms, then removes the photo from the grid. For server photos, whose paths start with
     * "http", it also removes the first picList entry whose Qiniu URL the path ends with, so that
     * entry is not sent again by save.
     */
    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> paths = picSelectView.getPhotoPaths();
                if (paths != null && paths.size() > position) {
                    String path = paths.get(position);
                    if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                        int removePosition = -1;
                        if (picList != null) {
                            for (int i = 0; i < picList.size(); i++) {
                                if (!path.endsWith(picList.get(i).getQiniuUrl())) {
                                    continue;
                                }
                                removePosition = i;
                                break;
                            }
                        }
                        if (removePosition > -1) {
                            picList.remove(removePosition);
                        }
                    }
                }
                // Runs for local and server paths alike; local photos exist only in the grid, so
                // nothing else needs updating.
                picSelectView.removePhotoPath(position);
            }
        }).show();
    }

}
