/*
 * Lets the user fill in a workflow submission of a given WorkFlowType, with a note, picture and
 * file attachments and a linked material contract order, either blank or prefilled from an
 * existing WorkFlow, and posts it to the server. On start it loads the confirm and view
 * authorities of the type's template into two horizontal lists. Submitting runs a callback chain:
 * the pictures are uploaded, then the files, and only then does commit build and post the WorkFlow
 * JSON. resList and annexList are shared by the widgets' long-press handlers, the upload callbacks
 * and commit. pic_annexSize and annex_annexSize mark how many leading entries came from the
 * prefilled workflow.
 */
package com.zj.fennetor.modules.workflow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractActivity;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class WorkFlowAddTemplateActivity extends BaseActivity {

    /**
     * Supplies the layout whose ids, the input widgets, the authority lists and the click targets,
     * are looked up in initView and dispatched in onClick.
     */
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_flow_template;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    /**
     * Request code for the camera permission request made before opening the photo picker.
     */
    protected final static int OPEN_CANMER = 3;
    /**
     * Limit that onClick checks for both pictures and attachments; the widgets' add tiles use
     * their own maximum of 5, set in initPicView.
     */
    protected final static int MAX_PIC_COUNT = 3;
    protected final static int NUM_COLUMNS = 4;
    /**
     * Request code used when asking for the external-storage permissions before opening the file
     * chooser.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    private EditText payment_order_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private TextView approval_approve;
    /**
     * Resources that the last picture upload put at the front of resList; uploadImg takes them
     * back out of resList before uploading again, so a second submit does not stack copies.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Picture resources sent as the pic attachment list; its first pic_annexSize entries are the
     * prefilled remote images, in the same order as the widget's first paths.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Resources sent as the other-attachment list; the first annex_annexSize entries come from the
     * prefilled workflow, and anything after them is appended by uploadFile.
     */
    private List<Resource> annexList = new ArrayList<>(); //附件
    /**
     * Filled by getWorkFlowTemplateUser and shown through mVerifierAdapter; both adapters hold
     * these list objects, so the lists are cleared and refilled in place, never replaced.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private ProgressDialog mDialog;
    private AppPreferenceCenter mPCenter;
    private String mWarehouseId;
    private WorkFlow workflow;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    /**
     * Submit confirmation dialog, kept in a field so the submit callback's onAfter can close it.
     */
    private CommomDialog commomDialog;

    /**
     * Must be non-null before submit is accepted; set by the contract picker result or, when
     * editing, to an empty instance by setWorkFlow.
     */
    private MaterialContractOrder materialContractOrder;
    private WorkFlowType type;

    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    private Gson gson;
    private String bodyStr;
    private TimePickerView pvCustomTime;
    /**
     * Count of prefilled remote photos still shown, captured in initPicView after setWorkFlow and
     * decremented when one of them is deleted; held as a double but used as a count.
     */
    private double pic_annexSize;
    /**
     * Count of prefilled attachments still shown, kept the same way as pic_annexSize.
     */
    private double annex_annexSize;
    private int mYear;
    private int mMonth;
    private Date parse;


    /**
     * Order matters here: the preference center and the extras must be read before the template
     * request, which needs type, and before setWorkFlow. initPicView runs last, so the size fields
     * count the paths that setWorkFlow has just loaded.
     */
    @Override
    protected void initView() {
        initCustomTimePicker();
        mPCenter=mPCenter;
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Non-cancelable progress dialog that is handed to the submit callback.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = (WorkFlowType) getIntent().getSerializableExtra("type");

        payment_order_notes = findViewById(R.id.payment_order_notes);
        pic_annex = findViewById(R.id.pic_annex);
        annex_annex = findViewById(R.id.annex_annex);
        approval_approve = findViewById(R.id.approval_approve);
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());


        list_authority_confirm = findViewById(R.id.list_authority_confirm);
        list_authority_view = findViewById(R.id.list_authority_view);
        final LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);


        // The adapters wrap verifyerList and viewerList directly, so refilling those lists and
        // calling notifyDataSetChanged refreshes the rows.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);

        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        getWorkFlowTemplateUser();
        // workflow is present only when the screen was started through the editing launchMe
        // overload.
        if (null != workflow) {
            setWorkFlow(workflow);
        }
        initPicView();
    }

    /**
     * Prefills the form from the first doc item of an existing workflow, so the doc info list must
     * hold at least one item; for type value 18 the existing payment object must also be non-null.
     * Picture URLs go to the photo widget while the matching Resource objects replace resList in
     * the same order, which is what lets a later long-press remove entry i from both.
     */
    private void setWorkFlow(WorkFlow workflow) {
        if (null != workflow) {
            // An empty order is enough to pass the non-null check in onClick, so an edited
            // workflow can be resubmitted without picking a contract again.
            materialContractOrder = new MaterialContractOrder();
            DocInfo docInfo = workflow.getDocInfoList().get(0).getDocInfo();
            DocMaterialContractOrderPayment docMaterialContractOrderPayment = new DocMaterialContractOrderPayment();
            if (type.getValue() == 18) {
                DocMaterialContractOrderPayment existingPayment = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderPayment();
                if (!TextUtils.isEmpty(existingPayment.getNote())) {
                    payment_order_notes.setText(existingPayment.getNote());
                }
            }

            List<String> pics = new ArrayList<>();
            if (null != workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource res : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    pics.add(res.getQiniuUrl());
                }
                if (null!=resList&&resList.size()>0){
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }

            // Called even when there are no pictures, so the widget is reset to an empty list.
            pic_annex.setPhotoPaths(pics);

            List<String> others = new ArrayList<>();
            if (null != workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource other : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    others.add(other.getQiniuUrl());
                }
                if (null!=annexList&&annexList.size()>0){
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }


            // Unlike the photo widget, the attachment widget is given the Resource list itself
            // rather than URL strings.
            annex_annex.setAnnexResource(annexList);
        }
    }


    /**
     * Builds one WorkFlow holding exactly one WorkFlowDocItem and one DocInfo, stamps the project
     * and company ids on all three, serialises the result with Gson and posts it. It runs only at
     * the end of the upload chain, because it sends resList and annexList as they stand at that
     * moment.
     */
    private void commit() {
        final WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItems = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());


        DocMaterialContractOrderPayment docMaterialContractOrderPayment = new DocMaterialContractOrderPayment();
        WorkFlowType workFlowType = type;
        // The doc type is the contract-order payment type for every workflow type; only the
        // payment payload itself is limited to type value 18.
        DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_PAYMENT;
        if (type.getValue() == 18) {
            docMaterialContractOrderPayment.setWarehouseId(mWarehouseId);
            docMaterialContractOrderPayment.setProjectId(getCenter().getProjectId());
            docMaterialContractOrderPayment.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            // materialContractOrder is dereferenced here; onClick refuses to start submission
            // while it is null.
            docMaterialContractOrderPayment.setAttachedObjectId(materialContractOrder.getId());
            docMaterialContractOrderPayment.setAttachedObjectName(materialContractOrder.getName());
            // A blank note is left unset rather than sent as an empty string.
            if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
                docMaterialContractOrderPayment.setNote(payment_order_notes.getText().toString());
            }
            docInfo.setDocMaterialContractOrderPayment(docMaterialContractOrderPayment);
        }


        // The lists are handed over by reference, so their contents at serialisation time are what
        // gets sent.
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);
        workFlow.setType(workFlowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);

        workFlowDocItem.setDocInfo(docInfo);
        workFlowDocItems.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItems);
        gson = new Gson();
        bodyStr = gson.toJson(workFlow, WorkFlow.class);
        // The token, the type's string form and the project id go in the query string, and the
        // serialised workflow goes in the body; mDialog is passed to the callback together with
        // the activity.
        OkHttpClientManager.postAsyn("https://api.buildsvc.example/appSvc/gwn/s/workFlow/submitDoc" +
                        String.format("?token=%s&type=%s&projectId=%s",
                                mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId()),
                bodyStr, new


                        BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                            @Override
                            public void onError(Request request, Exception e) {
                                T.showShort("服务器错误");
                            }

                            @Override
                            public void onResponse(DataResult<WarehouseResult> result) {
                                // Code 1 closes the screen; codes 0 and -101 show their own
                                // messages and keep the form open for another try; any other code
                                // is ignored.
                                switch (result.getCode()) {
                                    case 1:
                                        T.showShort("提交成功");
                                        finish();
                                        break;
                                    case 0:
                                        T.showShort("信息保存失败,请重试");
                                        break;
                                    case -101:
                                        T.showShort("金额超过限制");
                                        break;
                                    default:
                                        break;
                                }

                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();

                                // When onAfter runs, the confirmation dialog is closed if it is
                                // still showing.
                                if (commomDialog != null && commomDialog.isShowing()) {
                                    commomDialog.dismiss();
                                }

                            }
                        }

        );


    }

    /**
     * Dispatches clicks for the attachment and picture widgets, the submit button, the contract
     * row and the date row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.annex_annex:
                // This local shadows the annexList field: it is the widget's path list, which
                // counts prefilled and newly added files alike.
                List<String> annexList = annex_annex.getAnnexPaths();
                // With MAX_PIC_COUNT at 3, a fourth attachment is refused here, before any
                // permission check.
                if (null != annexList && annexList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "个附件");
                    return;
                }
                selectFile();
                break;
            case R.id.payment_commit:
                // Submission needs a contract order; for a new entry, that means the user must
                // first return from the contract picker.
                if (null == materialContractOrder) {
                    T.showShort("请检查输入");
                    return;
                }
                commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Calling uploadImg starts the picture upload, file upload and commit
                            // chain.
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();

                break;
            case R.id.pic_annex:
                List<String> picList = pic_annex.getPhotoPaths();
                if (null != picList && picList.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                    return;
                }
                //检查某个权限
                selectPhoto();
                break;
            case R.id.rl_payment_order:
                KeyboardUtil.hideSoftKeyboard(getActivity());
                // Request code 0 routes the picked contract back to case 0 of forResultOk.
                SelectContractActivity.launchMe(this,mWarehouseId,type,0);
                break;
            case R.id.rl_purchase_date:
                KeyboardUtil.hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two results this screen asks for: 0 from the contract picker and 1 from the file
     * chooser.
     */
    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        switch (requestCode) {
            case 0://所属合同返回
                if (data != null) {
                    // The picker returns the order as a serializable extra named data; a null
                    // intent leaves the current order unchanged.
                    materialContractOrder = (MaterialContractOrder) data.getSerializableExtra("data");
                }
                break;
            case 1:
                if (data != null) {
                    // The chooser returns a content URI, which is turned into a file path so the
                    // size can be checked and the path stored in the attachment widget.
                    String fileSrc = FileUtil.getPath(this, data.getData());
                    File file = new File(fileSrc);
                    // Files that do not exist or are at most one byte long are dropped without a
                    // message. The limit 1024 * 1024 * 200 is 209,715,200 bytes, so a
                    // 210,000,000-byte file is refused with a message.
                    if (file.exists() && file.length() > 1) {
                        if (file.length() > 1024 * 1024 * 200) {
                            T.showShort("该文件过大，无法使用");
                        } else {
                            annex_annex.addAnnexPath(fileSrc);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Submission runs in a fixed order: upload the local pictures, then upload the attachments,
     * then commit. commit serialises resList and annexList, so both uploads must finish before it
     * runs.
     */
    private void uploadImg() {
        // Undoes the previous attempt: resources that an earlier picture upload put into resList
        // are removed and the tracker is cleared, so retrying after a failed commit does not send
        // them twice.
        resList.removeAll(picList);
        picList.clear();
        // Trims annexList back to its prefilled entries. With 2 prefilled files and 1 appended by
        // an earlier upload, a size of 3 is cut to 2 before uploadFile appends again.
        if (annexList.size() > (int) annex_annexSize) {
            annexList.subList((int) annex_annexSize, annexList.size()).clear();
        }
        UploadPicQiNiuTask picQiNiuTask = new UploadPicQiNiuTask(this);
        picQiNiuTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> list) {
                // Each uploaded Pic becomes a Resource inserted at index 0 of both lists, so the
                // new pictures sit ahead of the prefilled ones and come out in the reverse of the
                // returned order.
                if (null != list && list.size() > 0) {
                    for (Pic pic : list) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(pic.getQiniuUrl());
                        resource.setUrl(pic.getNativeUrl());
                        resList.add(0, resource);
                        picList.add(0, resource);
                    }
                    uploadFile();
                } else if (null != resList && resList.size() > 0) {
                    uploadFile();
                }
            }
        });

        List<String> list = new ArrayList<>();
        // The widget's paths include the local files added by getPhoto and, when editing, the
        // remote URLs loaded by setWorkFlow.
        list = pic_annex.getPhotoPaths();
        if (null != list && list.size() != 0)
            picQiNiuTask.doExecute(list);
        else {
            // With no paths at all, the chain skips straight to the file step.
            uploadFile();
        }

    }

    /**
     * Second step of the chain: uploads the attachment widget's paths, appends the returned
     * resources to annexList and then calls commit. If the upload returns nothing and annexList is
     * also empty, commit is not called; if there are no paths, commit runs at once.
     */
    private void uploadFile() {
        UploadResourceQiNiuTask picQiNiuTask = new UploadResourceQiNiuTask(this);
        picQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> list) {
                if (null != list && list.size() > 0) {
                    // Appended after the prefilled entries, which is why uploadImg trims annexList
                    // to annex_annexSize before each run.
                    annexList.addAll(list);
                    commit();
                } else if (null != annexList && annexList.size() > 0) {
                    commit();
                }
            }
        });
        List<String> list = new ArrayList<>();
        list = annex_annex.getAnnexPaths();
        if (null != list && list.size() != 0)
            picQiNiuTask.doExecute(list);
        else {
            commit();
        }
    }


    /**
     * Receives a path from the photo helper's picker and applies the same rule as the file
     * chooser: the file must exist, be over one byte and be at most 200 MiB before it is added to
     * the photo widget.
     */
    @Override
    public void getPhoto(String path) {
        File f = new File(path);
        if (f.exists() && f.length() > 1) {
            if (f.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(path);
            }
        }

    }

    /**
     * From API 23 the camera permission is checked at run time. If it is missing, the request is
     * made with OPEN_CANMER and the picker does not open on this tap. Earlier versions open the
     * picker directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }

    }

    /**
     * If write access is missing, asks for both storage permissions with REQUEST_READ_PHONE_STATE.
     * Otherwise it opens a system chooser for any openable file, whose result arrives in case 1 of
     * forResultOk.
     */
    private void selectFile() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);

        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);

        }
    }

    /**
     * Configures both widgets and their listeners. It must run after setWorkFlow, because it
     * records how many prefilled paths each widget holds into pic_annexSize and annex_annexSize.
     */
    private void initPicView() {

        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // The widgets allow 5 items in 5 columns, while onClick separately caps taps on the widget
        // at MAX_PIC_COUNT.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(WorkFlowAddTemplateActivity.this,
                            Manifest.permission.CAMERA);
                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WorkFlowAddTemplateActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                OPEN_CANMER);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the tapped path, with every current path passed as an array
                // for browsing.
                PhotoActivity.launchMe(getActivity(), null, pic_annex
                        .getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
                new CommomDialog(WorkFlowAddTemplateActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The path is read before removal, because the index no longer points
                            // at it afterwards.
                            String path = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // Only indexes below pic_annexSize are prefilled photos mirrored in
                            // resList. With 3 prefilled photos and 1 local one, deleting index 1
                            // removes resList entry 1 and lowers the count to 2. The local photo
                            // then sits at index 2, which is not below 2, so deleting it leaves
                            // resList alone.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                resList.remove(position);
                            }

                            // For a remote image, every remaining resList entry with the same URL
                            // is also dropped; removal goes through the iterator so the list can
                            // shrink during the walk.
                            if (path.startsWith("http")) {
                                for (Iterator<Resource> iterator = resList.iterator(); iterator.hasNext(); ) {
                                    Resource resource = iterator.next();
                                    if (!TextUtils.isEmpty(resource.getQiniuUrl()) && resource.getQiniuUrl().equals(path)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        }); // 注册监听器

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        // Records the prefilled attachment count, used the same way as pic_annexSize.
        annex_annexSize = annex_annex.getAnnexPaths().size();


        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {


                if (ContextCompat.checkSelfPermission(WorkFlowAddTemplateActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(WorkFlowAddTemplateActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);

                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);

                }
            }

            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(WorkFlowAddTemplateActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(int position) {

                new CommomDialog(WorkFlowAddTemplateActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // As with photos, only indexes below annex_annexSize have a twin in
                            // annexList; removing it and decrementing the count keeps the
                            // remaining prefilled entries aligned with the widget.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        }); // 注册监听器
    }

    /**
     * Fetches the workflow template for the current project and type, then splits the first
     * template's authorities into confirmers and viewers. type must be non-null here. Network
     * errors are ignored without a message.
     */
    private void getWorkFlowTemplateUser() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("type", type.toString());

        OkHttpClientManager.postAsyn("https://api.buildsvc.example/appSvc/gwn/s/workFlowTemplate/search" +
                        String.format("?token=%s",
                                getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new


                        BaseResultCallback<DataResult<WarehouseResult>>(this) {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(DataResult<WarehouseResult> result) {
                                if (null != result) {
                                    switch (result.getCode()) {
                                        case 1:
                                            // Both lists are emptied on every successful reply
                                            // before they are refilled, so a repeated call does
                                            // not duplicate rows.
                                            if (verifyerList.size() > 0) {
                                                verifyerList.clear();
                                            }
                                            if (viewerList.size() > 0) {
                                                viewerList.clear();
                                            }
                                            if (null != result.getData() && null != result.getData().getWorkFlowTemplateList() && result.getData().getWorkFlowTemplateList().size() > 0) {

                                                if (null != result.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                    for (WorkFlowTemplateUserAuthority userAuthority : result.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                        // Entries without a project role are skipped, and
                                                        // getAuthority must be non-null for any entry that
                                                        // has one. Each match is inserted at the front, so
                                                        // viewers end up in the reverse of the server's
                                                        // order.
                                                        if (null != userAuthority.getUserProjectRole() && userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                                                            viewerList.add(0, userAuthority);
                                                        }
                                                        if (null != userAuthority.getUserProjectRole() && userAuthority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                            verifyerList.add(0, userAuthority);
                                                        }
                                                        // The sort runs once per authority entry inside the
                                                        // loop. After the last one, confirmers are in
                                                        // ascending getSort order; for example, sorts 3, 1,
                                                        // 2 become 1, 2, 3.
                                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                            @Override
                                                            public int compare(WorkFlowTemplateUserAuthority first, WorkFlowTemplateUserAuthority second) {

                                                                return first.getSort() - second.getSort();

                                                            }
                                                        });
                                                    }
                                                }

                                                // The adapters are told to refresh only when a
                                                // template was returned, although the lists are
                                                // cleared on any code 1 reply.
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
                                        default:
                                            break;
                                    }
                                }

                            }
                        }
                );
    }

    /**
     * Starts a new entry: passes the warehouse id and type with no workflow, so a contract must be
     * picked before submit.
     */
    public static void launchMe(Activity context, WorkFlowType type, String warehouseId) {
        Intent intent = new Intent(context, WorkFlowAddTemplateActivity.class);
        intent.putExtra("mWarehouseId", warehouseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts an edit of an existing workflow. No warehouse id is passed, so mWarehouseId stays
     * null and commit sends a null warehouse id for type value 18.
     */
    public static void launchMe(Activity context, WorkFlowType type, WorkFlow workflow) {
        Intent intent = new Intent(context, WorkFlowAddTemplateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workflow);
        context.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "添加发票";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Builds a date-only picker whose range runs from the same day four years ago to the current
     * moment, opening on today.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth, 1); //这里是设置当月的第一天

        Calendar endDate = Calendar.getInstance();
        // Despite its name, endDate is four years before today and is passed as the range start;
        // endLastDate, the current time, is the range end.
        endDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        Calendar endLastDate = Calendar.getInstance();
        Calendar selLastDate = Calendar.getInstance();
        // The six type flags map to year, month, day, hour, minute and second, so only the first
        // three wheels are shown; the custom layout supplies the finish and cancel buttons.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);

            }
        }).setDate(selLastDate)
                .setRangDate(endDate, endLastDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's date to the OnTimeSelectListener
                                // before the picker closes; the cancel button only closes it.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();

    }
}
