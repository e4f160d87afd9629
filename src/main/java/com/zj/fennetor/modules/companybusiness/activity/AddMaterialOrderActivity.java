/*
 * Lets a user create or edit a material purchase order and send it as a workflow document. The
 * header fields, model rows, photos and attachments are filled from pickers, child screens and
 * EventBus events into shared fields (contractType, materialtype, unitType, unitName,
 * materialContract) and into the rows of container. On submit or draft save, mPicTask uploads the
 * photos first. Its finish callback builds and runs mFileTask for the attachments, and that task's
 * callback calls save, which posts a WorkFlow holding one WorkFlowDocItem. Save-and-export runs
 * the same chain as a draft and, once the server returns a WorkFlow, requests an export file and
 * downloads it through FileDownloadUtil. The approver and CC lists come from the first workflow
 * template the server returns for this project and type.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplate;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.SelectInquiryModelActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

public class AddMaterialOrderActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener, FileDownloadUtil.Listener {

    /**
     * Five grid columns; MAX_PIC_COUNT equals this value, so both the photo grid and the
     * attachment grid are capped at five items.
     */
    protected static final int NUM_COLUMNS = 5;
    protected static final int MAX_PIC_COUNT = NUM_COLUMNS;
    /**
     * Request code that selectPhoto passes to requestPermissions when the camera permission is
     * missing.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Request code that selectFile passes when it asks for the storage read and write permissions.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private AnnexSelectView annex_annex;

    private RecyclerView list_authority_view;
    private RecyclerView list_authority_confirm;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    private PicSelectView picSelectView;
    /**
     * Template entries with CONFIRM authority, sorted by getSort ascending. mVerifierAdapter holds
     * this same list instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    /**
     * Template entries with VIEW authority, shown by mViewerAdapter. Like verifyerList, it is
     * mutated in place because the adapter shares the instance.
     */
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private OptionsPickerView<String> pvOptions;
    private TimePickerView pvCustomTime;
    /**
     * Attachment upload task. newFileTask builds a new one inside the photo task's callback each
     * time, and only its callback calls save.
     */
    private UploadResourceQiNiuTask mFileTask;
    /**
     * Photo upload task. newPicTask rebuilds it before every submit, draft save or export, so it
     * must be created before doExecute is called.
     */
    private UploadResourceQiNiuTask mPicTask;
    /**
     * Year picked in the time picker. It stays 0 until a date is chosen in this session, and save
     * skips setting docTime while it is 0.
     */
    private int mYear;
    /**
     * Month stored 1-based: onTimeSelect adds 1 to Calendar.MONTH, so picking March stores 3.
     */
    private int mMonth;
    private int mDay;
    private TextView contract_date_value;
    private TextView contract_relationship_value;
    private TextView contract_related_value;
    private TextView contract_name_value;
    private TextView contract_note_value;
    private TextView contract_material_type_name;
    private TextView contract_material_category_name;
    /**
     * Uploaded photo resources sent as picAttachmentList. When an existing order is opened for
     * editing, the document's list (or an empty one) replaces it.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    /**
     * True for draft and export saves. It sends isDraft=1, makes getMaterialType skip its row
     * checks, and keeps the screen open after a successful save.
     */
    private boolean saveDraft = false;
    /**
     * Resources added to picList by the last photo upload. They are removed from picList before
     * the next upload's results are added, so repeated saves do not stack copies. For example,
     * picList [A] plus upload [B] gives [A,B] with picTemp [B]; the next upload [B2] removes B,
     * giving [A,B2].
     */
    private List<Resource> picTemp = new ArrayList<>();
    /**
     * Same bookkeeping as picTemp, applied to annexList for attachment uploads.
     */
    private List<Resource> fileTemp = new ArrayList<>();
    /**
     * Items currently loaded into pvOptions. The chosen position indexes into this list in
     * onOptionsSelect.
     */
    private List<String> pickerList;
    /**
     * Tells onOptionsSelect what the shared picker is choosing: 0 means purchase relationship,
     * anything else means material type. It is set just before the picker is shown.
     */
    private int index = 0;
    /**
     * Purchase relationship as the picker row position (0 or 1), or -1 when nothing has been
     * chosen. judge refuses to submit at -1, and initView shows one label for 1 and the other
     * label for any other value.
     */
    private int contractType = -1;
    private MaterialType materialtype;
    /**
     * Warehouse id from the intent. When editing without one, initView takes it from the loaded
     * order.
     */
    private String mWarehouseId;
    private LinearLayout container;
    /**
     * Workflow being edited, or null for a new order. save mutates and posts it when it is
     * non-null. A successful draft save replaces it with the server's returned WorkFlow, so later
     * saves and export use that record.
     */
    private WorkFlow data;
    /**
     * Unit of the chosen category. When it is null or OTHER, row labels use unitName instead of
     * its display name.
     */
    private MaterialUnit unitType;
    private String unitName;
    /**
     * Set only from the SelectContractNewActivity result (request code 0) in forResultOk. judge
     * requires it before submitting.
     */
    private MaterialContract materialContract;//关联合同
    /**
     * Number of attachments that came from the loaded document and sit at the front of
     * annex_annex. A long-press delete removes from annexList only at positions below this count,
     * because later entries are local paths that were never added to annexList.
     */
    private int annex_annexSize;
    /**
     * Download helper, fetched lazily in export with this activity registered as its success and
     * fail listener.
     */
    private FileDownloadUtil instance;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_material_order;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {

        // Adds a top-right text button that saves the order as a draft and then exports it.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigationContainer) {
                TextView rightNavigation = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                rightNavigation.setText("保存并导出");
                rightNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // saveDraft is set before the chain starts because save and
                        // getMaterialType read it. newPicTask(true) carries the export flag
                        // through to save's success branch, and it must run before doExecute
                        // because it replaces mPicTask.
                        saveDraft = true;
                        newPicTask(true);
                        mPicTask.doExecute(picSelectView.getPhotoPaths());
                    }
                });
                return rightNavigation;
            }
        };
    }

    /**
     * Builds the photo task whose finish callback swaps last round's uploaded resources out of
     * picList, records the new ones in picTemp, and then starts the attachment upload. The export
     * flag is passed along unchanged to newFileTask and then to save.
     */
    private void newPicTask(final boolean export) {
        mPicTask = new UploadResourceQiNiuTask(AddMaterialOrderActivity.this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // removeAll has to come before clear, because it relies on picTemp still holding
                // the previous round's resources.
                picList.removeAll(picTemp);
                picTemp.clear();
                // A null result adds nothing, but the chain still goes on to the attachment
                // upload.
                if (resources != null) {
                    picList.addAll(resources);
                    picTemp.addAll(resources);
                }
                newFileTask(export);
                // A null attachment path list is replaced by an empty one, so doExecute always
                // receives a list.
                List<String> paths = annex_annex.getAnnexPaths();
                if (paths == null)
                    paths = new ArrayList<>();
                mFileTask.doExecute(paths);
            }
        });
    }

    /**
     * Builds the attachment task. Its callback replaces last round's uploaded attachments in
     * annexList with this round's, then calls save with the export flag.
     */
    private void newFileTask(final boolean export) {
        mFileTask = new UploadResourceQiNiuTask(AddMaterialOrderActivity.this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // A null result is treated as an empty list, so fileTemp and annexList are cleared
                // and refilled consistently.
                if (resources == null)
                    resources = new ArrayList<>();
                annexList.removeAll(fileTemp);
                fileTemp.clear();
                fileTemp.addAll(resources);
                annexList.addAll(resources);
                save(export);
            }
        });
    }

    /**
     * Posts an export request for the workflow in data, passing the token and data's id in the
     * query string. data must be non-null; save's callback checks this before calling. On code 1 a
     * non-empty url is downloaded, an empty url shows a toast, and a null result payload shows
     * nothing.
     */
    private void export() {
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/workFlow/contract/export" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), data.getId()), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器繁忙");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result.getCode() == 1) {
                    // The downloader singleton is fetched and given this activity as listener only
                    // on the first export.
                    if (instance == null) {
                        instance = FileDownloadUtil.getInstance();
                        instance.setListener(AddMaterialOrderActivity.this);
                    }
                    WarehouseResult warehouseResult = result.getData();
                    if (warehouseResult != null) {
                        String url = warehouseResult.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            instance.download(url);
                        } else {
                            T.showShort("文件地址有误");
                        }
                    }
                } else
                    T.showShort("服务器繁忙");
            }
        });
    }


    //保存修改
    private void save(boolean export) {
        // When editing, the loaded WorkFlow object itself is mutated and posted, so fields not set
        // here keep the values the server sent.
        final WorkFlow params;
        if (data == null) {
            params = new WorkFlow();
        } else {
            params = data;
        }
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        // Only the first document item is reused. A missing list, an empty list or a null first
        // entry starts a fresh WorkFlowDocItem.
        if (params.getDocInfoList() != null && params.getDocInfoList().size() > 0 && params.getDocInfoList().get(0) != null) {
            workFlowDocItem = params.getDocInfoList().get(0);
        }
        DocInfo docInfo = workFlowDocItem.getDocInfo();
        if (docInfo == null) {
            docInfo = new DocInfo();
        }
        // A new list that will hold only this one item replaces the workflow's document list
        // before posting.
        List<WorkFlowDocItem> docInfoList = new ArrayList<>();
        params.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        params.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // The existing contract order is reused when present, so its server-side fields survive.
        // Every field listed below is then overwritten from the form.
        DocMaterialContractOrder contractOrder = docInfo.getDocMaterialContractOrder();
        if (contractOrder == null) {
            contractOrder = new DocMaterialContractOrder();
        }
        // The workflow type and document type are fixed for this screen. The type is also written
        // into the submit query string.
        WorkFlowType type = WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL;
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_ORIGINAL;
        contractOrder.setName(contract_name_value.getText().toString());
        contractOrder.setWarehouseId(mWarehouseId);
        contractOrder.setProjectId(getCenter().getProjectId());
        contractOrder.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        contractOrder.setMaterialType(materialtype);
        contractOrder.setMaterialCategory(contract_material_category_name.getText().toString());
        // With true, getMaterialType skips every row check and never returns null, so draft rows
        // may be incomplete. With false it repeats the checks that judge already passed.
        if (saveDraft) {
            contractOrder.setInquiryModelList(getMaterialType(true));
        } else {
            contractOrder.setInquiryModelList(getMaterialType(false));
        }
        contractOrder.setNote(contract_note_value.getText().toString());
        contractOrder.setType(1);
        // Without a contract picked in this session, the attached object fields keep whatever the
        // reused order held.
        if (materialContract != null) {
            contractOrder.setAttachedObjectId(materialContract.getId());
            contractOrder.setAttachedObjectName(materialContract.getName());
        }
        contractOrder.setContractType(contractType);
        // mYear is 0 when no date was picked in this session. docTime is then left untouched,
        // which on edit keeps the loaded value.
        if (mYear != 0) {
            contractOrder.setDocTime(DateUtils.getTimeInMillisByDay(mYear, mMonth, mDay));
        }
        contractOrder.setUnitType(unitType);
        contractOrder.setMaterialUnit(unitName);
        contractOrder.setOrderType(4);
        docInfo.setDocMaterialContractOrder(contractOrder);
        docInfo.setPicAttachmentList(picList);
        docInfo.setOtherAttachmentList(annexList);
        params.setType(type);
        // Status is always SUBMIT. Whether this is a draft is sent separately through the isDraft
        // query parameter.
        params.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        docInfoList.add(0, workFlowDocItem);
        params.setDocInfoList(docInfoList);
        params.setCreaterId(getCenter().getUserRole().getUserId());
        // The body is the whole WorkFlow serialized by GsonUtil. The query carries token, type,
        // project id and isDraft as 1 or 0.
        OkHttpClientManager.postAsyn(
                "https://app.example/svc/gwn/s/workFlow" + "/submitDoc"
                        + String.format("?token=%s&type=%s&projectId=%s&isDraft=%s",
                        getCenter().getUserTokenFromSharePre(), type, getCenter().getProjectId(), saveDraft ? "1" : "0"),
                GsonUtil.toJson(params),

                new BaseResultCallback<DataResultMsgList<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResultMsgList<WarehouseResult> response) {
                        // Code 1 is success; -84, -101, -53 and 0 each show a toast; any other
                        // code shows nothing.
                        switch (response.getCode()) {
                            case 1:
                                // The success event is posted for drafts and submits alike, before
                                // any branch below.
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                                // A draft keeps the screen open and stores the returned WorkFlow
                                // in data, so the next save updates it and export has an id.
                                // Export runs only when the chain started from the save-and-export
                                // button.
                                if (saveDraft) {
                                    WarehouseResult result = response.getData();
                                    if (result != null) {
                                        data = result.getWorkFlow();
                                        if (data != null) {
                                            if (export) {
                                                export();
                                            } else {
                                                T.showShort("提交成功");
                                            }
                                        } else {
                                            T.showShort("提交成功");
                                        }
                                    } else {
                                        T.showShort("提交成功");
                                    }
                                } else {
                                    // A normal submit shows a toast and closes the screen.
                                    T.showShort("提交成功");
                                    finish();
                                }
                                break;
                            case -84:
                                T.showShort("该物资信息已存在");
                                break;
                            case -101:
                                // errMsg is parsed as a JSON array of names after all backslashes
                                // and spaces are stripped. The names are joined with commas and
                                // the trailing comma is cut: ["A","B"] becomes "A,B" followed by
                                // the over-budget text.
                                if (response.getErrMsg() instanceof String) {
                                    String errMsg = response.getErrMsg();
                                    if (!TextUtils.isEmpty(response.getErrMsg())) {
                                        List<String> strings = GsonUtil.fromJson(errMsg.replace("\\", "").replace(" ", ""), List.class);
                                        String text = "";
                                        for (String tmp : strings) {
                                            text += tmp + ",";
                                        }
                                        text = text.substring(0, text.length() - 1);
                                        T.showShort(text + "采购数量超过预算");
                                    } else {
                                        T.showShort("采购数量超过预算");
                                    }
                                }
                                break;
                            case -53:
                                T.showShort("Token失效,请重新登录");
                                break;
                            case 0:
                                T.showShort("信息保存失败,请重试");

                                break;
                        }
                    }
                });

    }


    @Override
    protected void initView() {
        // Registers for EventBus events, and doInDestroy unregisters. The time picker is built
        // first; its callback only touches contract_date_value later, once the user picks a date.
        EventBus.getDefault().register(this);
        initCustomTimePicker(true);
        Intent intent = getIntent();
        if (intent != null) {
            mWarehouseId = intent.getStringExtra("mWarehouseId");
            // A null data value means a new order. Otherwise the workflow is loaded into the form
            // below.
            data = (WorkFlow) intent.getSerializableExtra("data");
        }
        contract_name_value = (TextView) findViewById(R.id.contract_name_value);
        contract_note_value = (TextView) findViewById(R.id.contract_note_value);
        contract_related_value = (TextView) findViewById(R.id.contract_related_value);
        contract_relationship_value = (TextView) findViewById(R.id.contract_relationship_value);
        contract_date_value = (TextView) findViewById(R.id.contract_date_value);
        ((TextView) findViewById(R.id.fill_person_name)).setText(getCenter().getUserRole().getUserName());

        // The photo grid shares the five-item cap and column count. Add and photo clicks route to
        // this activity's OnPhotoClickListener methods.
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
        // Callbacks for the attachment grid: the add tile, tapping to preview, and long-pressing
        // to delete.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                // The position indexes annex_annex's path list, which holds loaded entries first
                // and locally added paths after them.
                List<String> annexPaths = annex_annex.getAnnexPaths();
                String annexs = annexPaths.get(position);
                FilePreviewUtil.FileClickOpen(AddMaterialOrderActivity.this, annexs);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(AddMaterialOrderActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The entry is always removed from the grid, but from annexList only
                            // within the loaded prefix, which keeps the two aligned by position.
                            // Example: 3 loaded and 1 local; deleting position 1 drops
                            // annexList[1] and the count becomes 2. The local entry then sits at
                            // position 2, so deleting it touches only the grid.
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

        contract_material_type_name = (TextView) findViewById(R.id.contract_material_type_name);
        contract_material_category_name = (TextView) findViewById(R.id.contract_material_category_name);
        container = (LinearLayout) findViewById(R.id.contract_material_container);
        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);
        // Each adapter holds the same list instance it displays, so getWorkFlowTemplateUser
        // refills the lists in place.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        final LinearLayoutManager layoutManager_confirm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager layoutManager_view = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(layoutManager_confirm);
        list_authority_view.setLayoutManager(layoutManager_view);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // pvOptions must exist before any click shows it, and onClick calls setPicker on it.
        initOptionPicker();
        // Approver and CC lists are requested for new and edited orders alike.
        getWorkFlowTemplateUser();
        if (data == null) {
            getContractCode();
        } else {
            //处理编辑数据显示
            List<WorkFlowDocItem> workFlowDocItems = data.getDocInfoList();
            if (workFlowDocItems != null && workFlowDocItems.size() > 0) {
                WorkFlowDocItem workFlowDocItem = workFlowDocItems.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder orderDoc = docInfo.getDocMaterialContractOrder();
                        if (orderDoc != null) {
                            // With no warehouse id in the intent, a code request is started. Since
                            // that call does not set mWarehouseId, the second check still sees it
                            // empty: the warehouse is taken from the order and data is nulled.
                            // save then builds a new WorkFlow, so this path saves a copy instead
                            // of updating.
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                getContractCode();
                            }
                            if (TextUtils.isEmpty(mWarehouseId)) {
                                mWarehouseId = orderDoc.getWarehouseId();
                                data = null;
                            }
                            contract_related_value.setText(orderDoc.getAttachedObjectName());
                            contractType = orderDoc.getContractType();
                            // Shows one label when contractType is 1 and the other label for any
                            // other value.
                            contract_relationship_value.setText(contractType == 1 ? "采购合同内" : "采购合同外");
                            contract_name_value.setText(orderDoc.getName());
                            materialtype = orderDoc.getMaterialType();
                            if (MaterialType.MATERIEL.equals(materialtype)) {
                                contract_material_type_name.setText("物料");
                            } else if (MaterialType.TOOL.equals(materialtype)) {
                                contract_material_type_name.setText("机具");
                            }
                            // unitType and unitName must be set before addMaterialType runs,
                            // because the row unit labels read these fields.
                            unitType = orderDoc.getUnitType();
                            unitName = orderDoc.getMaterialUnit();
                            contract_material_category_name.setText(orderDoc.getMaterialCategory());
                            List<InquiryModel> models = orderDoc.getInquiryModelList();
                            // Each non-null model becomes a row. These rows get no tag, so
                            // getMaterialType sends no code or unit for them.
                            if (models != null) {
                                for (InquiryModel model : models) {
                                    if (model != null)
                                        addMaterialType(model);
                                }
                            }
                            contract_note_value.setText(orderDoc.getNote());
                        }
                        // The field is replaced by the document's list, and null becomes an empty
                        // list. The stored urls are what onPhotoLongClick matches against when
                        // deleting.
                        picList = docInfo.getPicAttachmentList();
                        if (picList == null) {
                            picList = new ArrayList<>();
                        }
                        List<String> imgUrls = new ArrayList<>();
                        if (picList != null) {
                            for (Resource resource : picList) {
                                imgUrls.add(resource.getQiniuUrl());
                            }
                        }
                        picSelectView.setPhotoPaths(imgUrls);
                        annexList = docInfo.getOtherAttachmentList();
                        if (annexList == null) {
                            annexList = new ArrayList<>();
                        }
                        List<String> annexUrls = new ArrayList<>();
                        if (annexList != null) {
                            // The attachment grid is seeded from the document's resources, and
                            // their count becomes annex_annexSize below.
                            annex_annex.setAnnexResource(annexList);
                        }
                    }
                }
            }
        }
        // Snapshot of how many attachments came from the server: zero for a new order, and it does
        // not change as local files are added.
        annex_annexSize = annex_annex.getAnnexPaths().size();
    }

    /**
     * Adds one filled row for a model, either from an edit load or from an inquiry selection. The
     * unit label uses the activity's unitType and unitName, not the model's. The row is numbered
     * by its position in container.
     */
    private void addMaterialType(final InquiryModel inquiryModel) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_material_type_select_name, null);
        TextView material_num = (TextView) inflate.findViewById(R.id.material_num);
        TextView tvUnit = (TextView) inflate.findViewById(R.id.unit);
        TextView material_type_name = (TextView) inflate.findViewById(R.id.material_type_name);
        TextView price_value = (TextView) inflate.findViewById(R.id.price_value);
        TextView unit_value = (TextView) inflate.findViewById(R.id.unit_value);
        price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            tvUnit.setText("数量(" + unitName + ")");
        } else {
            tvUnit.setText("数量(" + unitType.getName() + ")");
        }
        inflate.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a row is removed, the remaining rows are renumbered so labels run 1..n;
                // deleting row 2 of 3 relabels the old row 3 as 2.
                AddMaterialOrderActivity.this.container.removeView(inflate);
                for (int i = 0; i < AddMaterialOrderActivity.this.container.getChildCount(); i++) {
                    TextView childNum = (TextView) ((AddMaterialOrderActivity.this.container.getChildAt(i)).findViewById(R.id.material_num));
                    childNum.setText("型号" + (i + 1));
                }
            }
        });
        material_type_name.setText(inquiryModel.getMaterialCategory());
        // Price and amount are shown as double text, e.g. 12.0 becomes "12.0", which parseNumber
        // reads back as 12.0.
        price_value.setText(inquiryModel.getPrice() + "");
        unit_value.setText(inquiryModel.getAmount() + "");
        // The count is read before the row is added, so the first row gets 1.
        material_num.setText("型号" + (container.getChildCount() + 1));
        container.addView(inflate);
    }

    /**
     * Posts an empty JSON object with token, company and project in the query. Code 1 reads the
     * returned DemandEntry's code; other codes and network errors show a toast.
     */
    private void getContractCode() {
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/materialContractOrder/getCode" + String.format("?token=%s&companyId=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId()), params.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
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
     * Without storage write permission, this asks for read and write and returns without opening
     * the chooser. With permission, it opens a chooser for any openable file under request code 1,
     * which forResultOk handles as an attachment.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("*/*");
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            Intent intent = Intent.createChooser(chooseFile, "Select a File to Upload");
            startActivityForResult(intent, 1);
        }


    }

    /**
     * Dispatches layout clicks by view id. The type and category label texts are read once for the
     * guards below.
     */
    @Override
    public void onClick(View v) {
        String typeName = contract_material_type_name.getText().toString();
        String keyName = contract_material_category_name.getText().toString();
        switch (v.getId()) {
            case R.id.submit_approval:
                // Submit validates everything in judge before any upload starts. A draft save
                // skips that and uploads at once.
                saveDraft = false;
                judge();
                break;
            case R.id.save_draft:
                saveDraft = true;
                newPicTask(false);
                mPicTask.doExecute(picSelectView.getPhotoPaths());
                break;
            case R.id.contract_date_value:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.contract_related_value:
                // Request code 0 makes forResultOk store the chosen MaterialContract.
                SelectContractNewActivity.launchMe(this, 1, 0);
                break;
            case R.id.contract_relationship_value:
                // index is set before the picker is shown so onOptionsSelect treats the chosen
                // position as contractType.
                index = 0;
                pickerList = Arrays.asList("商务合同内", "商务合同外");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.contract_material_type_name:
                // Choosing a material type resets the category, unitType and all rows in
                // onOptionsSelect, because those depend on the type.
                index = 1;
                pickerList = Arrays.asList("物料", "机具");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.contract_material_category_name:
                // The category screen needs a type first. Its choice returns as a
                // TYPE_MATERIAL_CATEGORY_CHOOSE event.
                if (TextUtils.isEmpty(typeName)) {
                    T.showShort("请先选择类型");
                } else
                    BudgetCategoryChooseActivity.launchMe(this, 0, 0, materialtype, null);
                break;
            case R.id.add_material_type:
                // Models need both type and category. The chosen list returns as a
                // TYPE_INQUIRY_MODEL_SELECT event, and each entry becomes a row.
                if (TextUtils.isEmpty(typeName)) {
                    T.showShort("请先选择类型");
                } else if (TextUtils.isEmpty(keyName)) {
                    T.showShort("请先选择种类");
                } else {
                    ArrayList<InquiryModel> inquiryModels = new ArrayList<>();
                    SelectInquiryModelActivity.launchMe(this, materialtype, keyName, unitType, inquiryModels, unitName);
                }
                break;
            case R.id.contract_add_img:
                List<String> pics = picSelectView.getPhotoPaths();
                // Loaded urls and local paths both count toward the cap of five photos.
                if (pics != null && pics.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.contract_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                // The same cap of five applies to attachments, loaded and local together.
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5个附件");
                } else
                    selectFile();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: row contents, name,
     * type, category, at least one row, date, related contract, and relationship. Only when all
     * pass does it start the upload chain with export false.
     */
    private void judge() {
        String typeName = contract_material_type_name.getText().toString();
        String keyName = contract_material_category_name.getText().toString();
        String name = contract_name_value.getText().toString();
        // Row checks come first; a null result means getMaterialType already showed its toast.
        List<InquiryModel> materialType = getMaterialType(false);
        if (materialType == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            T.showShort("请先输入合同名称");
            return;
        }
        if (TextUtils.isEmpty(typeName)) {
            T.showShort("请先选择类型");
            return;
        }
        if (TextUtils.isEmpty(keyName)) {
            T.showShort("请先选择种类");
            return;
        }
        // An empty container passes getMaterialType as an empty list and is caught here.
        if (materialType.size() <= 0) {
            T.showShort("请添加型号");
            return;
        }
        // The date is checked through the label text. initView does not fill this label, so an
        // edited order also needs a date picked on this screen.
        if (TextUtils.isEmpty(contract_date_value.getText().toString())) {
            T.showShort("请选择合同签订时间");
            return;
        }
        // Loading an order only sets the label, not materialContract, so a contract must be picked
        // in this session before submitting.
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
     * Adds a blank row whose name field opens SelectMaterialModelActivity with that row's current
     * index. The chosen model returns as a TYPE_MATERIAL_MODEL_SELECT event and fills the row at
     * that index.
     */
    private void addMaterialType() {
        final View inflate = View.inflate(AddMaterialOrderActivity.this, R.layout.item_material_type_select_name, null);
        TextView material_num = (TextView) inflate.findViewById(R.id.material_num);
        TextView tvUnit = (TextView) inflate.findViewById(R.id.unit);
        TextView price_value = (TextView) inflate.findViewById(R.id.price_value);
        TextView unit_value = (TextView) inflate.findViewById(R.id.unit_value);


        price_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        unit_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
            tvUnit.setText("单位(" + unitName + ")");
        } else {
            tvUnit.setText("单位(" + unitType.getName() + ")");
        }
        if (unitType != null) {
            tvUnit.setText("单位(" + unitType.getName() + ")");
        }
        inflate.findViewById(R.id.material_type_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(inflate);
                for (int i = 0; i < container.getChildCount(); i++) {
                    TextView childNum = (TextView) ((container.getChildAt(i)).findViewById(R.id.material_num));
                    childNum.setText("型号" + (i + 1));
                }
            }
        });
        final TextView material_type_name = (TextView) inflate.findViewById(R.id.material_type_name);
        material_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeName = contract_material_type_name.getText().toString();
                String keyName = contract_material_category_name.getText().toString();
                // The index is computed at click time, so it stays correct after earlier rows have
                // been deleted.
                SelectMaterialModelActivity.launchMe(AddMaterialOrderActivity.this, materialtype, keyName, container.indexOfChild(inflate), null);
            }
        });
        material_num.setText("型号" + (container.getChildCount() + 1));
        container.addView(inflate);
    }

    /**
     * Builds one InquiryModel per row in the container. With flag false, it stops at the first
     * empty name, duplicate name, zero price or zero amount, shows a toast and returns null. Price
     * and amount text is read with Double.parseDouble; empty text counts as 0.
     */
    private List<InquiryModel> getMaterialType(final boolean flag) {
        List<InquiryModel> models = new ArrayList<>();
        int childCount = container.getChildCount();
        // Names already seen in this pass; only the keys matter. Rows "A", "B", "A" fail at the
        // third row as a duplicate.
        Map<String, String> codeMap = new HashMap<>();
        for (int i = 0; i < childCount; i++) {
            InquiryModel model = new InquiryModel();
            model.setMaterialType(materialtype);
            model.setMaterialCategory(contract_material_category_name.getText().toString());
            View childAt = container.getChildAt(i);

            // The tag is set by TYPE_MATERIAL_MODEL_SELECT and supplies unit type, unit name and
            // code. Untagged rows leave those unset.
            InquiryModel tag = (InquiryModel) container.getChildAt(i).getTag();
            TextView name = (TextView) childAt.findViewById(R.id.material_type_name);
            TextView price = (TextView) childAt.findViewById(R.id.price_value);
            TextView amount = (TextView) childAt.findViewById(R.id.unit_value);
            String modelName = name.getText().toString();
            model.setMaterialName(modelName);

            // The brace-less if governs the whole else-if chain. With flag true none of the checks
            // run and codeMap stays empty.
            if (!flag)
                if (TextUtils.isEmpty(modelName)) {
                    T.showShort("有型号名称为空");
                    return null;
                } else if (codeMap.containsKey(modelName)) {
                    T.showShort("型号" + modelName + "重复");
                    return null;
                } else if (parseNumber(price) == 0) {
                    T.showShort("型号" + modelName + "单价为0");
                    return null;
                } else if (parseNumber(amount) == 0) {
                    T.showShort("型号" + modelName + "数量为0");
                    return null;
                } else {
                    codeMap.put(modelName, "");
                }
            if (tag != null) {
                model.setUnitType(tag.getUnitType());
                model.setMaterialUnit(tag.getMaterialUnit());
                model.setCode(tag.getCode());
            }
            // Text that is not a number makes parseNumber throw NumberFormatException here; the
            // fields are limited to decimal input.
            model.setPrice(parseNumber(price));
            model.setAmount(parseNumber(amount));
            models.add(model);
        }
        return models;
    }

    /**
     * Trims the text, returns 0 for empty text, and otherwise uses Double.parseDouble: " 1.5 "
     * gives 1.5, and an empty field gives 0, which the row checks reject.
     */
    private double parseNumber(TextView view) {
        String text = view.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }


    /**
     * greenrobot EventBus delivers posted EventManager objects to this onEvent method. Each case
     * updates shared fields or rows from a child screen's result.
     */
    public void onEvent(EventManager event) {
        int type = event.getType();
        switch (type) {
            case EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE:
                MaterialCategory category = event.getCategory();
                if (category != null) {
                    //增加物料大类选择监听消息 如果选择物料大类发生改变 清除当前全部型号
                    unitType = category.getUnitType();
                    unitName = category.getMaterialUnit();
                    contract_material_category_name.setText(category.getName());
                    container.removeAllViews();
                }
                break;
            case EventManager.TYPE_MATERIAL_MODEL_SELECT:
                //选中的物料类型
                InquiryModel inquiryModel = event.getInquiryModel();
                int clickIndex = event.getClickIndex();
                // Needs a model with a name and a valid index, namely the one passed when that row
                // opened the model screen.
                if (inquiryModel != null && !TextUtils.isEmpty(inquiryModel.getMaterialName()) && clickIndex != -1) {
                    final View inflate = container.getChildAt(clickIndex);
                    // The whole model is kept as the row's tag, and getMaterialType later reads
                    // its unit and code from it.
                    container.getChildAt(clickIndex).setTag(inquiryModel);
                    if (inflate != null) {
                        TextView material_num = (TextView) inflate.findViewById(R.id.material_num);
                        // The row label switches from position numbering to the model's code. A
                        // later row deletion renumbers it by position again.
                        material_num.setText("型号: " + inquiryModel.getCode());
                        TextView material_type_name = (TextView) inflate.findViewById(R.id.material_type_name);
                        material_type_name.setText(inquiryModel.getMaterialName());
                        TextView price_value = (TextView) inflate.findViewById(R.id.price_value);
                        price_value.setText(String.valueOf(inquiryModel.getPrice()));
                        TextView unit_value = (TextView) inflate.findViewById(R.id.unit_value);
                        unit_value.setText(String.valueOf(inquiryModel.getAmount()));
                        TextView tvUnit = (TextView) inflate.findViewById(R.id.unit);
                        String unitName = "";
                        // Unlike addMaterialType, this label uses the model's own unit: its
                        // free-text unit when the type is null or OTHER, otherwise the type's
                        // name.
                        if (inquiryModel.getUnitType() == null || inquiryModel.getUnitType() == MaterialUnit.OTHER) {
                            unitName = "单位(" + inquiryModel.getMaterialUnit() + ")";
                        } else {
                            unitName = "单位(" + inquiryModel.getUnitType().getName() + ")";
                        }
                        if (TextUtils.isEmpty(unitName)) {
                            unitName = "";
                        }
                        if (unitName != null) {
                            tvUnit.setText(unitName);
                        }
                    }
                }
                break;
            case EventManager.TYPE_INQUIRY_MODEL_SELECT:
                // Each selected model is appended as a new row, in list order.
                List<InquiryModel> models = event.getModels();
                for (int i = 0; i < models.size(); i++) {
                    InquiryModel model = models.get(i);
                    addMaterialType(model);
                }
                break;
        }
    }


    /**
     * Hides the soft keyboard using the focused view's window token, and does nothing when no view
     * has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置年月日
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // startDate is today, used as the initial selection.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar earliestDate = Calendar.getInstance();
        // earliestDate is the lower bound, five years before today. latestDate is the
        // upper bound, today.
        earliestDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar latestDate = Calendar.getInstance();
        // Today is also the upper bound, so future dates cannot be chosen.
        latestDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats with the day when dayEnable is true, otherwise year and month only. It
                // also stores year, 1-based month and day for save; picking the 5th of March
                // stores mMonth 3 and mDay 5.
                SimpleDateFormat simpleDateFormat = null;
                Calendar shortCalendar = Calendar.getInstance();
                shortCalendar.setTime(date);
                if (dayEnable) {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                }
                String dateString = simpleDateFormat.format(date);
                mYear = shortCalendar.get(Calendar.YEAR);
                mMonth = shortCalendar.get(Calendar.MONTH) + 1;
                mDay = shortCalendar.get(Calendar.DAY_OF_MONTH);
                contract_date_value.setText(dateString);

            }
        })
                .setDate(startDate)
                .setRangDate(earliestDate, latestDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button calls returnData, which fires
                        // onTimeSelect, and then dismisses. Cancel only dismisses.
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
     * Builds one options picker shared by the relationship and material type choices; index
     * decides how a selection is applied.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For the relationship choice, the row position itself, 0 or 1, becomes
                // contractType.
                if (index == 0) {
                    contractType = options1;
                    contract_relationship_value.setText(pickerList.get(options1));
                } else {
                    contract_material_type_name.setText(pickerList.get(options1));
                    // materialtype is set by matching the label text. Category, unitType and all
                    // rows are then cleared because they belong to the previous type; unitName is
                    // left as it was.
                    if ("物料".equals(pickerList.get(options1)))
                        materialtype = MaterialType.MATERIEL;
                    if ("机具".equals(pickerList.get(options1)))
                        materialtype = MaterialType.TOOL;
                    contract_material_category_name.setText("");
                    unitType = null;
                    container.removeAllViews();
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(0xFFFFFFFF)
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
     * Posts project id and workflow type to the template search. On code 1 it clears both lists
     * and refills them from the first template's authority list. A network error is ignored
     * without a toast.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject params = new JsonObject();
        params.addProperty("projectId", getCenter().getProjectId());
        params.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/workFlowTemplate/search" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                params.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 1:
                                    if (verifyerList.size() > 0) {
                                        verifyerList.clear();
                                    }
                                    if (viewerList.size() > 0) {
                                        viewerList.clear();
                                    }
                                    if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null && response.getData().getWorkFlowTemplateList().size() > 0) {
                                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            // Each authority with a project role is inserted at
                                            // the front of its matching list, so viewers end up in
                                            // reverse response order. verifyerList is re-sorted by
                                            // getSort ascending after every entry: sorts 3, 1, 2
                                            // become [1, 2, 3].
                                            for (WorkFlowTemplateUserAuthority authority : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                if (authority.getUserProjectRole() != null) {
                                                    if (authority.getAuthority().equals(UserAuthority.VIEW)) {
                                                        viewerList.add(0, authority);
                                                    }
                                                }
                                                if (authority.getUserProjectRole() != null) {
                                                    if (authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                        verifyerList.add(0, authority);
                                                    }
                                                }
                                                Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority authority, WorkFlowTemplateUserAuthority t1) {
                                                        return authority.getSort() - t1.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        // The adapters share these list instances, so notifying is
                                        // enough to redraw the new contents.
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                            }
                        }
                    }

                });

    }

    @Override
    protected void doInDestroy() {
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }


    /**
     * Starts this screen for a result. warehouseId and data may be null, and initView reads them
     * back under the same extra keys.
     */
    public static void launchMe(Activity activity, int requestCode, String warehouseId, WorkFlow data) {
        Intent intent = new Intent(activity, AddMaterialOrderActivity.class);
        intent.putExtra("mWarehouseId", warehouseId);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Photo helper callback. The file must exist and be longer than 1 byte; anything over 200 *
     * 1024 * 1024 = 209,715,200 bytes is rejected with a toast.
     */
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
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                // The content uri is turned into a file path by FileUtil, then the same existence
                // and 200 MB rules as getPhoto apply.
                String path = FileUtil.getPath(this, uri);
                File file = new File(path);
                if (file.exists() && file.length() > 1) {
                    if (file.length() > 200 * 1024 * 1024) {
                        T.showShort("该文件过大，无法使用");
                        return;
                    }
                    annex_annex.addAnnexPath(path);
                }
            } else if (requestCode == 0) {
                // The chosen contract arrives as a Serializable extra under "data".
                materialContract = (MaterialContract) data.getSerializableExtra("data");
                if (materialContract != null)
                    contract_related_value.setText(materialContract.getName());
            }
        }
    }

    /**
     * The photo grid's add tile opens the same flow as the add-image button.
     */
    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * On Android M and later, runtime permissions apply, so the camera permission is requested
     * when it is missing; otherwise the picture dialog opens directly.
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

    @Override
    public void onPhotoClick(int position) {
        // Opens the tapped photo's path or url in PhotoActivity.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        // After confirmation, a remote path starting with http removes the first picList resource
        // whose qiniuUrl ends that path, so it is not sent again. A local path only leaves the
        // grid, and the grid entry is removed in both cases.
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> photoPaths = picSelectView.getPhotoPaths();
                if (photoPaths != null && photoPaths.size() > position) {
                    String flagUrl = photoPaths.get(position);
                    if (!TextUtils.isEmpty(flagUrl) && flagUrl.startsWith("http")) {
                        int flagIndex = -1;
                        if (picList != null) {
                            for (int i = 0; i < picList.size(); i++) {
                                if (flagUrl.endsWith(picList.get(i).getQiniuUrl())) {
                                    flagIndex = i;
                                    break;
                                }
                            }
                        }
                        if (flagIndex > -1) {
                            picList.remove(flagIndex);
                        }
                    }
                }
                picSelectView.removePhotoPath(position);
            }

        }).show();
    }

    @Override
    public void success(File file) {
        T.showShort("附件已保存至" + instance.getPath()
                + "文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    @Override
    public String getDynTitle() {
        return "添加物资采购";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
