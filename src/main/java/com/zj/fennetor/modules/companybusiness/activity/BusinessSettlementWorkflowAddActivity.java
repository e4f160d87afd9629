/*
 * Lets the user put together and submit a settlement approval workflow for the current project.
 * initView wires the pickers and lists. It loads the template approvers and viewers, restores
 * fields from a "workflow" extra when one is passed, and then loads the settlement rows.
 * Submitting runs a fixed chain: uploadImg uploads the photos, then uploadFile uploads the
 * attachments, then commit posts the WorkFlow. resList and annexList hold the attachment resources
 * that commit sends, and both the chain and the delete handlers change them. uploadedPicRes and
 * uploadedAnnexRes record what the last uploads added, so a later submit replaces those entries
 * instead of adding them again.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchaseInvoice;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchasePayment;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchaseSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.BusinessSettlementWorkflowListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.result.oa.BusinessPurchaseResult;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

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

public class BusinessSettlementWorkflowAddActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Request code for the storage permission requests made by the attachment buttons.
     * onRequestPermissionsResult matches this code to open the file chooser once access is
     * granted.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    /**
     * Filled in place by getWorkFlowTemplateUser. The AuthorityAdapter instances were built over
     * these same list objects, so they are cleared and refilled rather than replaced, and then the
     * adapters are notified.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<WorkFlowTemplateUserAuthority>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<WorkFlowTemplateUserAuthority>();
    /**
     * Read from the "type" extra at the start of initView. It must be set before
     * getWorkFlowTemplateUser, setWorkFlow and commit run, because all three read it.
     */
    private WorkFlowType type;
    private GsonBuilder builder;
    private Gson gson;
    private DocFile file;
    private WorkFlowUserAuthority userEditor;
    private long viewer_count;
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;
    private WorkFlow workflow;
    /**
     * Set only by setWorkFlow when the type value is 8. getCurrent reads its id.
     */
    private DocBusinessContract contract;
    private TimePickerView pvCustomTime;
    private AppPreferenceCenter mPCenter;
    private int mMonth,mDay,mYear;
    private double amount;
    private DocBusinessPurchase purchase;
    private Date parse;
    private ProgressDialog mDialog;

    private RecyclerView list_authority_confirm, list_authority_view;
    private TextView approval_approve;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private EditText approval_purchase_notes;
    private StringBuilder usage;

    private int pic_annexSize;
    private int annex_annexSize;
    /**
     * Pics from the last photo upload, replaced as a whole on each upload. The photo delete
     * handler also removes entries from it by position.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Picture resources that commit sends as the pic attachment list. It starts with the restored
     * workflow's pictures and gains one entry per uploaded photo.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Other-attachment resources that commit sends. It starts with the restored workflow's
     * attachments, so its leading indices line up with the annex view's initial entries.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Resources that the last photo upload added to resList. They are removed from resList before
     * a repeat submit adds the new ones, so a retried submit does not send them twice.
     */
    private List<Resource> uploadedPicRes = new ArrayList<>();
    /**
     * Mirrors uploadedPicRes for annexList, so that repeated submits replace the previous upload's
     * attachment resources instead of piling them up.
     */
    private List<Resource> uploadedAnnexRes = new ArrayList<>();
    private BusinessSettlementWorkflowListAdapter adapter;
    private RecyclerView settlement_recycler;

    @Override
    public Integer getNameResId() {
        return R.string.title_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_settlement_workflow;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public String getDynTitle() {
        return "提交结算审核";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        builder = new GsonBuilder();
        gson = builder.create();
        initCustomTimePicker();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // mPCenter is assigned before getWorkFlowTemplateUser and setWorkFlow run, because both
        // read the project id and token from it.
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        settlement_recycler = (RecyclerView) findViewById(R.id.settlement_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        settlement_recycler.setLayoutManager(layoutManager);

        adapter = new BusinessSettlementWorkflowListAdapter();
        settlement_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);
        approval_approve = (TextView) findViewById(R.id.approval_approve);
        // Shows the logged-in user's name from the preference center as the submitter.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this);
        verifierLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        viewerLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // Sends the template request before the workflow extra is read. Both depend only on type
        // and mPCenter, which are already set at this point.
        getWorkFlowTemplateUser();
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        // The workflow extra exists only with the three-argument launchMe. pic_annex, annex_annex
        // and the notes field are already looked up above, because setWorkFlow writes into them.
        if (workflow != null) {
            setWorkFlow(workflow);
        }

        // The photo grid allows at most 5 pictures, in 5 columns.
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        // Number of photo paths present when the picker is set up, including any restored by
        // setWorkFlow. A deleted position below this count also removes the entry at the same
        // index of picList when there is one, and the count drops by one.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        // A tap previews all current paths with the tapped one first. Add asks for the camera
        // permission on Android M and later.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(BusinessSettlementWorkflowAddActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 3 is not handled in onRequestPermissionsResult. After the
                        // user grants the camera permission, no dialog opens until add is tapped
                        // again.
                        ActivityCompat.requestPermissions(BusinessSettlementWorkflowAddActivity.this, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoLongClick(final int position) {
                CommomDialog dialog = new CommomDialog(BusinessSettlementWorkflowAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String remove = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // Only positions below the initial count line up with picList. Photos
                            // added after setup are past that count and only leave the view.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                if (position < picList.size()) {
                                    picList.remove(position);
                                }
                            }
                            if (remove.startsWith("http")){
                                Iterator<Resource> it = resList.iterator();
                                while(it.hasNext()){
                                    Resource resource = it.next();
                                    if(!TextUtils.isEmpty(resource.getQiniuUrl()) && resource.getQiniuUrl().equals(remove) || !TextUtils.isEmpty(resource.getUrl()) && resource.getUrl().equals(remove)){
                                        it.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        // Number of attachment entries present at setup, which are the ones restored into
        // annexList. It is used just like pic_annexSize.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {

            @Override
            public void onAnnexClick(int position) {
                String path=annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(BusinessSettlementWorkflowAddActivity.this,path);
            }

            @Override
            public void onAddClick() {
                // Unlike the photo add, this checks the storage permission on every API level. It
                // asks for both write and read access under REQUEST_READ_PHONE_STATE.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(BusinessSettlementWorkflowAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BusinessSettlementWorkflowAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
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
            public void onAnnexLongClick(final int position) {
                CommomDialog dialog = new CommomDialog(BusinessSettlementWorkflowAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Below the initial count, the view position is also the index into
                            // annexList. For example, with 3 restored files, deleting position 1
                            // removes annexList[1] and leaves the count at 2. Files picked later
                            // only leave the view.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

        // Loads the settlement rows last, once the adapter and its click listener are attached.
        getData();
    }

    /**
     * Posts the project id to the settlement search. On code 1 with a non-null list, it sorts the
     * rows by ascending contract type. It then gives the adapter the three price totals before the
     * rows, so the new data is drawn with current totals. Other codes and a null result leave the
     * list as it was.
     */
    private void getData() {
        JsonObject object = new JsonObject();
        String s = String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        object.addProperty("projectId",getCenter().getProjectId());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/businessContractSettlement/search2" + s, object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> warehouseResultDataResult) {
                if (warehouseResultDataResult.getCode() == 1) {
                    WarehouseResult result = warehouseResultDataResult.getData();
                    if (result!=null) {
                        List<DocBusinessContractSettlement> businessContractSettlementList = result.getBusinessContractSettlementList();
                        if (businessContractSettlementList!=null) {
                            Collections.sort(businessContractSettlementList, new Comparator<DocBusinessContractSettlement>() {
                                @Override
                                public int compare(DocBusinessContractSettlement o1, DocBusinessContractSettlement o2) {
                                    return o1.getContractType() - o2.getContractType();
                                }
                            });
                            adapter.setWithinContractPrice(result.getWithinContractPrice());
                            adapter.setWithOutContractPrice(result.getWithOutContractPrice());
                            adapter.setPaymentPrice(result.getPaymentPrice());
                            adapter.setNewData(businessContractSettlementList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches the clicks for the ids listed below; other ids do nothing.
        switch (v.getId()) {
            case R.id.approval_purchase_annex://添加附件
                // Same permission check and file chooser as the annex add button. The chosen file
                // comes back through forResultOk with request code 1.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
                break;
            case R.id.approval_purchase_pic://添加照片
                getPhotosHelper().showSelectPicDialog();
                break;
            case R.id.btn_purchase_commit://提交审批
                // Nothing is uploaded until the user confirms. Confirming starts the uploadImg →
                // uploadFile → commit chain.
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
                break;
            case R.id.rl_business_date:
                // The keyboard is hidden first so that it does not cover the date picker.
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.rl_business_name_choose:
                // Opens the order search with the current type and 0 as its third argument.
                BusinessOrderSearchActivity.launchMe(this, type, 0);
                break;
        }
    }

    /**
     * First step of the submit chain. With no photo paths it goes straight to uploadFile.
     * Otherwise the upload task receives every path in the grid, including restored remote URLs,
     * and its listener continues the chain.
     */
    private void uploadImg() {
        UploadPicQiNiuTask task = new UploadPicQiNiuTask(this);
        task.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Pic> pics) {
                if (pics != null && pics.size() > 0) {
                    // Drops the resources added by a previous upload before adding the new ones.
                    // This keeps resList free of duplicates when the user submits again after a
                    // failure.
                    resList.removeAll(uploadedPicRes);
                    uploadedPicRes.clear();
                    picList.clear();
                    picList.addAll(pics);
                    for (Pic pic : pics) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(pic.getQiniuUrl());
                        resource.setUrl(pic.getNativeUrl());
                        // Each resource is inserted at index 0, so the new pictures come first in
                        // reverse order. For example, pics [a, b] turn resList [r] into [b, a, r].
                        resList.add(0, resource);
                        uploadedPicRes.add(resource);
                    }
                    uploadFile();
                } else {
                    // When the task reports no pics, the chain goes on only if resList already
                    // holds pictures. If it is empty, no request is sent.
                    if (resList != null && resList.size() > 0) {
                        uploadFile();
                    }
                }
            }
        });
        List<String> photoPaths = new ArrayList<String>();
        photoPaths = pic_annex.getPhotoPaths();
        if (photoPaths == null || photoPaths.size() == 0) {
            uploadFile();
        } else {
            task.doExecute(photoPaths);
        }
    }

    /**
     * Second step of the submit chain. With no attachment paths it calls commit directly.
     * Otherwise commit runs from the upload listener after annexList has been updated.
     */
    private void uploadFile() {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> resources) {
                if (resources != null && resources.size() > 0) {
                    // Same replacement step as for pictures. New resources are appended to the end
                    // of annexList, after the restored ones.
                    annexList.removeAll(uploadedAnnexRes);
                    uploadedAnnexRes.clear();
                    uploadedAnnexRes.addAll(resources);
                    annexList.addAll(resources);
                    commit();
                } else {
                    // If nothing was uploaded, commit runs only when annexList is not empty.
                    // Otherwise the chain stops here.
                    if (annexList != null && annexList.size() > 0) {
                        commit();
                    }
                }
            }
        });
        List<String> annexPaths = new ArrayList<String>();
        annexPaths = annex_annex.getAnnexPaths();

        if (annexPaths == null || annexPaths.size() == 0) {
            commit();
        } else {
            task.doExecute(annexPaths);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                switch (requestCode) {
                    case 1:
                        final String path = FileUtil.getPath(BusinessSettlementWorkflowAddActivity.this, uri);
                        if (path != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(path);
                                    // A missing file or one of 0 or 1 byte is ignored without a
                                    // message. Over 200 MB (1024 × 1024 × 200 = 209,715,200
                                    // bytes), message 1 is sent; otherwise message 0 carries the
                                    // path.
                                    if (file.exists() && file.length() > 1) {
                                        if (file.length() > 1024 * 1024 * 200) {
                                            Message message = new Message();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                        } else {
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = path;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            }).start();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Created while the activity is being built, so it handles messages on the main thread. This
     * lets the background size check add the annex path safely to the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String path = (String) msg.obj;
                    annex_annex.addAnnexPath(path);
                    break;
                case 1:
                    T.showShort("该文件过大，无法使用");
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"), 1);
                } else {
                    T.showShort("请先允许文件权限");
                }
                break;
        }
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(path);
            }
        }
    }

    /**
     * Builds the JSON body by hand from type's string form and the project id, then searches the
     * workflow templates. Only the first template's authority list is used. VIEW entries with a
     * project role go to viewerList and CONFIRM entries to verifyerList, each inserted at the
     * front. Errors are ignored.
     */
    private void getWorkFlowTemplateUser() {
        StringBuilder builder = new StringBuilder();
        String body = builder.append("{\"type\":\"" + type + "\"")
                .append(",\"projectId\":\"" + mPCenter.getProjectId() + "\"}").toString();
        String param = String.format("?token=%s", mPCenter.getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + param, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                if (dataResult == null) {
                    return;
                }
                switch (dataResult.getCode()) {
                    case 0://信息获取失败,请重试
                        T.showShort("信息获取失败,请重试");
                        break;
                    case 1://成功
                        // Both lists are cleared before refilling, so a repeat response does not
                        // duplicate people.
                        if (verifyerList.size() > 0) {
                            verifyerList.clear();
                        }
                        if (viewerList.size() > 0) {
                            viewerList.clear();
                        }
                        if (dataResult.getData() != null) {
                            if (dataResult.getData().getWorkFlowTemplateList() != null && dataResult.getData().getWorkFlowTemplateList().size() > 0) {
                                if (dataResult.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                    for (final WorkFlowTemplateUserAuthority authority : dataResult.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                        if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW)) {
                                            // Front insertion reverses the server order, so for
                                            // example viewers [x, y] are shown as [y, x].
                                            // viewerList is not sorted afterwards.
                                            viewerList.add(0, authority);
                                        }
                                        if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                            verifyerList.add(0, authority);
                                        }
                                        // The sort runs after every entry. The final order matches
                                        // sorting once: approvers by ascending sort value.
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority o1, WorkFlowTemplateUserAuthority o2) {
                                                return o1.getSort() - o2.getSort();
                                            }
                                        });
                                    }
                                }
                                // The adapters are notified only when the template list is not
                                // empty. For an empty list, the cleared lists are not redrawn
                                // here.
                                mVerifierAdapter.notifyDataSetChanged();
                                mViewerAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case -53://Token失效,请重新登录
                        T.showShort("Token失效,请重新登录");
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Fills the form from an existing workflow, using the first doc item, which must exist. It
     * resets the three confirm counters to 0. For type value 8 it rebuilds contract from the
     * settlement's attached object id and name and restores the note. The remote picture and
     * attachment resources then replace resList and annexList.
     */
    private void setWorkFlow(WorkFlow workFlow) {
        if (workFlow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;

            DocInfo docInfo = workFlow.getDocInfoList().get(0).getDocInfo();

            DocWorkFlowBusinessContract docPurchase = new DocWorkFlowBusinessContract();
            DocWorkFlowBusinessContractInvoice docInvoice = new DocWorkFlowBusinessContractInvoice();
            DocWorkFlowBusinessContractIncome docPayment = new DocWorkFlowBusinessContractIncome();
            DocWorkFlowBusinessContractSettlement docSettlement = new DocWorkFlowBusinessContractSettlement();
            DocWorkFlowBusinessPurchase docPurchase1 = new DocWorkFlowBusinessPurchase();
            DocWorkFlowBusinessPurchaseInvoice docInvoice1 = new DocWorkFlowBusinessPurchaseInvoice();
            DocWorkFlowBusinessPurchasePayment docPayment1 = new DocWorkFlowBusinessPurchasePayment();
            DocWorkFlowBusinessPurchaseSettlement docSettlement1 = new DocWorkFlowBusinessPurchaseSettlement();

            if (type.getValue()==8){
                docSettlement = docInfo.getDocContractSettlement();
                contract = new DocBusinessContract();
                contract.setId(docSettlement.getAttachedObjectId());
                contract.setName(docSettlement.getAttachedObjectName());
                if(docSettlement.getNote()!=null){
                    approval_purchase_notes.setText(docSettlement.getNote());
                }
            }

            List<String> photoPaths = new ArrayList<>();
            if (workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource resource : workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    // The grid shows each picture by its Qiniu URL. This is why the delete handler
                    // matches "http" paths against resList.
                    photoPaths.add(resource.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            // Called even when the list is empty, which leaves the grid with no restored photos.
            pic_annex.setPhotoPaths(photoPaths);

            List<String> annexUrls = new ArrayList<>();
            if (workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource resource : workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    annexUrls.add(resource.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            // The annex view receives the whole annexList. Its initial positions therefore match
            // annexList indices, which the delete handler relies on.
            annex_annex.setAnnexResource(annexList);
        }
    }

    /**
     * Final step of the submit chain. It builds a WorkFlow with one doc item and sets the project
     * and company ids on the workflow, the item and the doc. It attaches resList and annexList as
     * they are after the uploads, and posts with status SUBMIT.
     */
    private void commit() {
        WorkFlowType type = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        DocWorkFlowBusinessContractSettlement docSettlement = new DocWorkFlowBusinessContractSettlement();

        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> itemList = new ArrayList<>();

        workFlow.setProjectId(mPCenter.getProjectId());
        item.setProjectId(mPCenter.getProjectId());
        docInfo.setProjectId(mPCenter.getProjectId());
        workFlow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);

        // The CUSTOM default is replaced by the activity's type straight away, and that type is
        // also used in the query string.
        type = this.type;
        // Only type value 8 sends the settlement block, with the adapter's current rows and the
        // note when it is not empty. Any other value sends doc type CUSTOM with no settlement.
        if (this.type.getValue()==8){
            docType = DocType.DOC_CONTRACT_SETTLEMENT;
            docSettlement.setProjectId(mPCenter.getProjectId());
            docSettlement.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
            docSettlement.setSettlementList(adapter.getData());
            if(!TextUtils.isEmpty(approval_purchase_notes.getText())){
                docSettlement.setNote(approval_purchase_notes.getText().toString());
            }

            docInfo.setDocContractSettlement(docSettlement);
        }

        workFlow.setType(type);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        item.setDocInfo(docInfo);
        itemList.add(0, item);
        workFlow.setDocInfoList(itemList);

        String workFlowJson = gson.toJson(workFlow, WorkFlow.class);
        String sb = String.format("?token=%s&type=%s&projectId=%s",
                mPCenter.getUserTokenFromSharePre(),
                type,
                mPCenter.getProjectId()
        );
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + sb, workFlowJson, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> warehouseResultDataResult) {
                // Code 1 posts an EventManager of TYPE_CONTRACT_CREATE so subscribers elsewhere
                // can refresh, then closes the screen. Code -101 and code 0 only show a message,
                // and the form stays open so the user can submit again.
                switch (warehouseResultDataResult.getCode()) {
                    case -101://金额超过限制
                        T.showShort("金额超过限制");
                        break;
                    case 0://信息保存失败,请重试
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1://成功
                        EventManager eventManager=new EventManager();
                        eventManager.setType(EventManager.TYPE_CONTRACT_CREATE);
                        EventBus.getDefault().post(eventManager);
                        T.showShort("提交成功");
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Chooses the contract endpoint when the activity's type value is below 9 and the purchase
     * endpoint otherwise. The branch reads this.type, while the query uses the type argument. The
     * matching contract or purchase must be non-null. The response does nothing beyond reading its
     * code.
     */
    private void getCurrent(final WorkFlowType type) {
        String url = null;
        String sb = null;
        if(this.type.getValue()<9){
            url = "https://www.service.example/lwbaoproSvc/gwn/s/businessContract/searchCurrentAmout";
            sb = String.format("?token=%s&type=%s&projectId=%s&constractId=%s",
                    mPCenter.getUserTokenFromSharePre(),
                    type,
                    mPCenter.getProjectId(),
                    contract.getId()
            );
        } else {
            url = "https://www.service.example/lwbaoproSvc/gwn/s/businessPurchase/searchCurrentAmout";
            sb = String.format("?token=%s&type=%s&projectId=%s&purchasetId=%s",
                    mPCenter.getUserTokenFromSharePre(),
                    type,
                    mPCenter.getProjectId(),
                    purchase.getId()
            );
        }
        OkHttpClientManager.postAsyn(url + sb, "{}", new BaseResultCallback<DataResult<BusinessPurchaseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<BusinessPurchaseResult> result) {
                switch (result.getCode()) {
                    case 0:
                        break;
                }
            }
        });
    }

    /**
     * Opens the screen empty for the given type.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessSettlementWorkflowAddActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen pre-filled from workFlow, which setWorkFlow reads in initView.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent intent = new Intent(activity, BusinessSettlementWorkflowAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workFlow);
        activity.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView, so the destroyed activity no longer receives
        // events.
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 register looks for methods named onEvent, and this empty handler gives the
     * activity one. Events of this type are received and ignored.
     */
    public void onEvent(EventManager event) {

    }

    /**
     * Builds the year-month-day picker. It starts at today and allows the range from four years
     * before to five years after today. For example, if today is day D of month M in year Y, the
     * range is D/M/(Y−4) to D/M/(Y+5).
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedDates = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        selectedDates.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
            }
        }).setDate(selectedDates)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Does nothing when no view has focus. HIDE_NOT_ALWAYS leaves a keyboard up if the user opened
     * it explicitly.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DocBusinessContractSettlement item = this.adapter.getItem(position);
        BusinessSettlementDetailActivity.launchMe(this,item);
    }
}
