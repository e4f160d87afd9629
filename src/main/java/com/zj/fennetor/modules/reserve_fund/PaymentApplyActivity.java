/*
 * Collects a payment request (name, amount, payee account name, bank, branch, card number,
 * purpose) with up to five photos and five file attachments, and submits it as a payment-apply
 * workflow document. initView wires the inputs, the photo grid, the attachment grid and two
 * horizontal lists, then asynchronously loads the workflow template that fills the approver and
 * viewer lists. Submitting is a fixed chain: judge validates the fields, the photo upload task
 * runs, its finish callback starts the file upload task, and that callback calls save, which
 * builds the WorkFlow and posts it. picList and annexList carry the upload results between these
 * steps and are read only when save runs.
 */
package com.zj.fennetor.modules.reserve_fund;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class PaymentApplyActivity extends BaseActivity  implements PicSelectView.OnPhotoClickListener
{

    /**
     * Caps both the photo grid and the attachment grid at five entries; NUM_COLUMNS uses the same
     * value, so a full grid fits one row.
     */
    protected static final int MAX_PIC_COUNT = 5;
    protected static final int NUM_COLUMNS = 5;
    /**
     * Request code sent with the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    private EditText payment_name_value;
    private EditText payment_price_value;
    private EditText payment_account_name_value;
    private EditText payment_bank_name;
    private EditText payment_branch_bank_name;
    private EditText payment_card_num;
    private EditText payment_purpose_value;
    private PicSelectView picSelectView;
    /**
     * Uploaded attachment resources, replaced by the file task's callback and sent by save as the
     * other-attachment list; long-click deletion keeps it aligned with the grid for indexes below
     * annex_annexSize.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Replaced on every submit; onPhotoLongClick also searches it so a deleted remote photo drops
     * its uploaded resource.
     */
    private List<Resource> picList = new ArrayList<>();//拍照上传的回调结果
    private UploadResourceQiNiuTask mPicTask;
    private UploadResourceQiNiuTask mFileTask;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    /**
     * The adapters hold these exact list objects, so the lists are cleared and refilled in place
     * rather than reassigned, and notifyDataSetChanged is enough to redraw.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private AuthorityAdapter mVerifierAdapter;// 确认人
    private AuthorityAdapter mViewerAdapter;// 查看人
    private AnnexSelectView annex_annex;
    /**
     * Number of attachment paths the grid held when initView finished; only deletions at a lower
     * index also remove an annexList entry.
     */
    private int annex_annexSize;
    /**
     * Request code used by selectFile when asking for storage permission.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_payment_apply;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo()
    {
        // Adds a right-hand title button that opens the application record list for the
        // payment-apply workflow type.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                TextView rightTextView = (TextView) View.inflate(PaymentApplyActivity.this.getActivity(), R.layout.textview_right_top, null);
                rightTextView.setText("申请记录");
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkFlowEditActivity.launchMe(PaymentApplyActivity.this,1, WorkFlowType.PAYMENT_APPLY);
                    }
                });
                return rightTextView;
            }
        };
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "付款申请";
    }

    @Override
    protected void initView() {


        payment_name_value = (EditText) findViewById(R.id.payment_name_value);
        payment_price_value = (EditText) findViewById(R.id.payment_price_value);
        payment_account_name_value = (EditText) findViewById(R.id.payment_account_name_value);
        payment_bank_name = (EditText) findViewById(R.id.payment_bank_name);
        payment_branch_bank_name = (EditText) findViewById(R.id.payment_branch_bank_name);
        payment_card_num = (EditText) findViewById(R.id.payment_card_num);
        payment_purpose_value = (EditText) findViewById(R.id.payment_purpose_value);

        // The photo grid reports add, tap and long-press back to this activity through the
        // OnPhotoClickListener methods below.
        picSelectView = (PicSelectView) findViewById(R.id.payment_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);


        list_authority_confirm = (RecyclerView) findViewById(R.id.approval_recycler);
        list_authority_view = (RecyclerView) findViewById(R.id.cc_recycler);

        // Each adapter wraps one of the lists that getWorkFlowTemplateUser refills, approvers in
        // the first and viewers in the second.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        // Two separate layout managers are needed because a RecyclerView cannot share one; both
        // scroll horizontally in normal order.
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);


        annex_annex=(AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        // The attachment grid's add tile opens the file chooser, a tap previews the file at that
        // path, and a long press asks before deleting it.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
            @Override
            public void onAddClick() {
                selectFile();
            }

            @Override
            public void onAnnexClick(int position) {
                // position indexes the grid's own path list, so the preview opens whatever path
                // the grid shows, local or remote.
                String path =  annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(PaymentApplyActivity.this,path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(PaymentApplyActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if(confirm){
                            annex_annex.removeAnnexPath(position);
                            // Only indexes below the recorded count have a matching annexList
                            // entry; e.g. with annex_annexSize 2, deleting position 1 removes
                            // annexList[1] and leaves the count at 1, while deleting position 3
                            // removes only the grid path.
                            if(position<annex_annexSize){
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });
        // Taken after the listener is set, so it reflects whatever paths the grid already held at
        // start.
        annex_annexSize=annex_annex.getAnnexPaths().size();
        // Asynchronous; the approver and viewer lists stay empty until the template response
        // arrives.
        getWorkFlowTemplateUser();
    }
    /**
     * Checks only the write permission but requests write and read together; when it is already
     * granted, opens a chooser for any openable file type with request code 1, which forResultOk
     * handles.
     */
    private void selectFile(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }
    /**
     * Starts this screen for a result with the caller's request code.
     */
    public static void launchMe(Activity from, int requestCode) {
        Intent intent = new Intent(from, PaymentApplyActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the photo grid's add tile.
     */
    @Override
    public void onAddClick() {
        selectPhoto();
    }

    private void selectPhoto() {
        // Runtime permission checks exist only from API 23; on older versions the camera
        // permission is granted at install, so the picker dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //没有授权，编写申请权限代码
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                //有授权
                getPhotosHelper().showSelectPicDialog();
            }

        } else {
            //低于23（6.0）的手机
            getPhotosHelper().showSelectPicDialog();

        }
    }
    /**
     * Opens the tapped photo's path in PhotoActivity with request code 0.
     */
    @Override
    public void onPhotoClick(int position) {
        //点击图片
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        //长按图片 删除
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> paths = picSelectView.getPhotoPaths();
                        // Guards against a stale position; if it is out of range, no resource is
                        // searched, and removePhotoPath still receives the position.
                        if (paths != null && paths.size() > position) {
                            String path = paths.get(position);
                            //从网络路径删除
                            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                                int posMax = -1;
                                for (int i = 0; picList != null && i < picList.size(); i++) {
                                    Resource resource = picList.get(i);
                                    if (path.endsWith(resource.getQiniuUrl())) {
                                        posMax = i;
                                        break;
                                    }
                                }
                                // Only the first matching resource is removed; an unmatched path
                                // leaves picList unchanged.
                                if (posMax > -1) {
                                    picList.remove(posMax);
                                }
                            }
                        }
                        // The grid path is removed whether or not an uploaded resource was found,
                        // so local and remote photos are both deleted from view.
                        picSelectView.removePhotoPath(position);
                    }
                }).show();
    }

    /**
     * Handles clicks for the attachment, add-photo and submit views; any other id falls through
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.contract_annex:   //上传附件
                selectFile();  //选择文件
                break;
            case R.id.payment_add_img:  //添加图片
                selectPhoto(); //调用相机
                break;
            case R.id.submit_payment:  //提交数据
                judge();

                break;
        }

    }

    /**
     * Checks the fields in form order, shows the prompt for the first empty one and stops there;
     * only when all seven are non-empty does it start the upload chain. TextUtils.isEmpty treats a
     * field holding only spaces as filled.
     */
    private void judge() {
        if (TextUtils.isEmpty(payment_name_value.getText().toString())){
            T.showShort("请输入付款名称");
        }else if (TextUtils.isEmpty(payment_price_value.getText().toString())){
            T.showShort("请输入付款金额");
        }else if (TextUtils.isEmpty(payment_account_name_value.getText().toString())){
            T.showShort("请输入账户名称");
        }else if (TextUtils.isEmpty(payment_bank_name.getText().toString())){
            T.showShort("请输入收款银行");
        }else if (TextUtils.isEmpty(payment_branch_bank_name.getText().toString())){
            T.showShort("请输入开户支行");
        }else if (TextUtils.isEmpty(payment_card_num.getText().toString())){
            T.showShort("请输入银行卡号");
        }else if (TextUtils.isEmpty(payment_purpose_value.getText().toString())){
            T.showShort("请输入款项用途");
        }else {
            // newPicTask must run first, since it creates the task and attaches the listener that
            // continues the chain.
            newPicTask();
            mPicTask.doExecute(picSelectView.getPhotoPaths());
        }
    }

    /**
     * A new task is built on each submit; its listener replaces picList with the uploaded photos
     * (null gives an empty list), then starts the file upload with the attachment grid's paths.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> picList) {
                List<String> files;
                // The qualified name is needed because the callback parameter shadows the picList
                // field.
                PaymentApplyActivity.this.picList.clear();
                if (picList != null) {
                    PaymentApplyActivity.this.picList.addAll(picList);
                }
                // The file task starts only after the photos finish, so the uploads run one after
                // the other and save sees both result lists filled.
                newFileTask();
                files = annex_annex.getAnnexPaths();
                // An empty list keeps doExecute from receiving null when the grid has no paths.
                if(null == files)files=new ArrayList<>();
                mFileTask.doExecute(files);
            }
        });
    }
    /**
     * Called with the path of a taken or picked photo; missing files and files of 0 or 1 byte are
     * ignored, and files over 200 × 1024 × 1024 = 209,715,200 bytes are rejected with a message.
     */
    @Override
    public void getPhoto(String path) {
        //照相回调
        File file = new File(path);
        if (file.exists() && file.length()>1){
            if (file.length()>200 * 1024 * 1024){
                T.showShort("该文件过大，无法使用");
            }else {
                picSelectView.addPhotoPath(path);
            }
        }

    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Only the chooser result from selectFile (request code 1) is handled; the content Uri is
        // resolved to a file path through FileUtil.getPath and filtered by the same size rules as
        // getPhoto.
        if (resultCode == RESULT_OK && data!=null ) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                String realPath=FileUtil.getPath(this, uri);
                File file = new File(realPath);
                if (file.exists() && file.length()>1){
                    if (file.length()>200 * 1024 * 1024){
                        T.showShort("该文件过大，无法使用");
                    }else {
                        annex_annex.addAnnexPath(realPath);
                    }
                }
            }
        }
    }

    /**
     * Here the picList parameter holds the uploaded attachments, not photos; null becomes an empty
     * list, annexList is replaced with the results, and save is called.
     */
    private void newFileTask(){
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> picList) {
                if(picList == null){
                    picList = new ArrayList<>();
                }
                annexList.clear();
                annexList.addAll(picList);
                save();
            }
        });
    }
    /**
     * Builds a WorkFlow holding one WorkFlowDocItem, whose DocInfo carries the payment entity plus
     * the photo and attachment resource lists, then posts it.
     */
    private void save() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo doc = new DocInfo();

        List<WorkFlowDocItem> docScheduleList = new ArrayList<>();

        // Project id and company id are copied to each of the three levels; the payment entity
        // below takes its company id from the user role instead of the stored user info.
        workFlow.setProjectId(getCenter().getProjectId());
        docItem.setProjectId(getCenter().getProjectId());
        doc.setProjectId(getCenter().getProjectId());

        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        doc.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        DocWorkFlowPayment entity  = new DocWorkFlowPayment();//填写对象

        WorkFlowType type = WorkFlowType.PAYMENT_APPLY;
        DocType docType = DocType.DOC_PAYMENT_APPLY;

        entity.setProjectId(getCenter().getProjectId());
        entity.setCompanyId(getCenter().getUserRole().getCompanyId());
        entity.setName(payment_name_value.getText().toString());
        // The amount text is converted with Double.parseDouble, so the amount field's text must be
        // numeric for the entity to be built.
        entity.setPrice(Double.parseDouble(payment_price_value.getText().toString()));
        entity.setReceivingUnit(payment_account_name_value.getText().toString());
        entity.setReceivingBankName(payment_bank_name.getText().toString());
        entity.setReceivingBankBranch(payment_branch_bank_name.getText().toString());
        entity.setReceivingAccount(payment_card_num.getText().toString());
        entity.setNote(payment_purpose_value.getText().toString());

        doc.setDocWorkFlowPayment(entity);
        // Both lists are passed as the current field objects, so they must already hold the upload
        // results when save runs.
        doc.setPicAttachmentList(picList);//图片
        doc.setOtherAttachmentList(annexList);//文件

        workFlow.setType(type);
        // The workflow is sent directly in SUBMIT status, with the payment document type set on
        // the DocInfo.
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        doc.setType(docType);//文件填写表单类型

        docItem.setDocInfo(doc);
        // The list starts empty, so the item becomes its only element.
        docScheduleList.add(0,docItem);
        workFlow.setDocInfoList(docScheduleList);

        workFlow.setCreaterId(getCenter().getUserRole().getUserId());

        // Token, workflow type and project id travel in the query string, while the body is the
        // whole WorkFlow serialized by GsonUtil.
        String url = "https://www.service.example/appSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(),type,getCenter().getProjectId());

        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(workFlow),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 posts a TYPE_SAVE_CONTRACT_SUCCESS event for any EventBus
                        // subscribers, shows success and closes the screen; the other listed codes
                        // show a message and keep the form, and any unlisted code shows nothing.
                        switch (response.getCode()) {
                            case 1://成功
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
                                T.showShort("提交成功");
                                PaymentApplyActivity.this.finish();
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
                        }

                    }
                });
    }
    /**
     * Posts the project id and the PAYMENT_APPLY type as JSON to fetch the workflow template;
     * network errors are ignored, leaving the lists unchanged.
     */
    private void getWorkFlowTemplateUser() {
        JsonObject jo = new JsonObject();
        jo.addProperty("projectId", getCenter().getProjectId());
        jo.addProperty("type", WorkFlowType.PAYMENT_APPLY.toString());

        String url = "https://www.service.example/appSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jo.toString(), new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            // The lists are cleared only on a success code, so a failure response
                            // keeps the previous entries.
                            if (verifyerList.size() > 0) {
                                verifyerList.clear();
                            }
                            if (viewerList.size() > 0) {
                                viewerList.clear();
                            }
                            // Only the first template in the response is used; the adapters are
                            // notified only when at least one template is present.
                            if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null && response.getData().getWorkFlowTemplateList().size() > 0) {
                                if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                    for (WorkFlowTemplateUserAuthority entity : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                        // Entries without a user project role are skipped; VIEW
                                        // entries go to the viewer list and CONFIRM entries to the
                                        // approver list, each inserted at the front, which
                                        // reverses the server order for viewers.
                                        if (entity.getUserProjectRole() != null && entity.getAuthority().equals(UserAuthority.VIEW)) {
                                            viewerList.add(0, entity);
                                        }

                                        if (entity.getUserProjectRole() != null && entity.getAuthority().equals(UserAuthority.CONFIRM)) {
                                            verifyerList.add(0, entity);
                                        }
                                        // The approver list is re-sorted after each entry, so it
                                        // ends ascending by getSort; e.g. sort values 3, 1, 2 end
                                        // up as 1, 2, 3.
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                                return lhs.getSort() - rhs.getSort();
                                            }

                                        });
                                    }
                                }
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
                    }
                }
            }
        });
    }

}
