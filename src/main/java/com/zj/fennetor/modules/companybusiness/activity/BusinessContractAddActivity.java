/*
 * Lets the user fill in a business contract form, attach up to five photos and five files, see the
 * template's approvers and copy recipients, and submit everything as a workflow to the server.
 * Setup in initView reads the workflow type from the intent, loads the template users, and can
 * prefill the form from a workflow passed in the intent. Submitting runs a fixed chain: judge
 * validates the text fields, uploadImg uploads photos, uploadFile uploads files, and commit posts
 * the assembled workflow. The resList and annexList fields carry the photo and file resources
 * between these steps and into the request. Picked files come back through forResultOk, are
 * size-checked on a worker thread, and reach the annex view through the handler on the main
 * thread.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContract;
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
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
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

/**
 *@Description 业务合同
 */
public class BusinessContractAddActivity extends BaseActivity {

    /**
     * Request code for the storage permission request made when adding a file;
     * onRequestPermissionsResult opens the file chooser only for this code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    @Override
    public Integer getNameResId() {
        return R.string.title_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_contract_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private TextView contract_name;//名称
    private TextView contract_code;//合同编号
    private TextView project_name;//工程信息---名称
    private TextView project_address;//工程信息---地址
    private TextView tv_first_part;//一方
    private TextView tv_part_b;//B方
    private EditText approval_purchase_notes;//描述
    private EditText et_contract_price;//合同总价

    private AnnexSelectView annex_annex;//附件
    private PicSelectView pic_annex;//图片
    /**
     * Counts of prefilled photos and files, taken when the views are set up after any workflow
     * backfill; a view position below the count refers to a prefilled entry, and deleting such an
     * entry decrements the count.
     */
    private int pic_annexSize,annex_annexSize;//已有的图片/附件数目
    private List<Pic> picList =new ArrayList<>();//已上传的图片
    /**
     * Photo resources sent as the picture attachments in commit; holds prefilled resources from
     * setWorkFlow plus resources built from each photo upload.
     */
    private List<Resource> resList =new ArrayList<>();
    /**
     * File resources sent as the other attachments in commit; the first annex_annexSize entries
     * line up with the prefilled files shown in annex_annex.
     */
    private List<Resource> annexList =new ArrayList<>();
    /**
     * Resources from the most recent upload batch, removed from resList and annexList before a new
     * batch is added so that submitting again does not send the same attachment twice.
     */
    private List<Resource> uploadedRes =new ArrayList<>(),uploadedAnnex =new ArrayList<>();//上次提交上传的图片/附件

    private TextView approval_approve;

    private ProgressDialog mDialog;
    private AppPreferenceCenter mPCenter;

    private Gson gson;
    private GsonBuilder builder;

    private RecyclerView list_authority_confirm;//审批
    private RecyclerView list_authority_view;//抄送
    private AuthorityAdapter mVerifierAdapter,mViewerAdapter;
    private List<WorkFlowTemplateUserAuthority> verifyerList =new ArrayList<>();//审批人
    private List<WorkFlowTemplateUserAuthority> viewerList =new ArrayList<>();//抄送人

    private WorkFlowType type;
    private long viewer_count;
    private int confirm_confirm,confirm_reject,confirm_wait;

    private double amount;
    private DocBusinessContract contract;
    private DocFile file;
    private Date parse;
    private DocBusinessPurchase purchase;
    private StringBuilder usage;
    private WorkFlowUserAuthority userEditor;

    @Override
    protected void initView() {
        // The matching unregister is in doInDestroy; the subscriber's onEvent method below is what
        // EventBus looks up for this registration.
        EventBus.getDefault().register(this);

        builder=new GsonBuilder();

        gson = builder.create();

        initCustomTimePicker();

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);

        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        // The workflow type chosen by the launcher; it is sent in the template query and as the
        // type of the submitted workflow.
        type= (WorkFlowType) getIntent().getSerializableExtra("type");

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        contract_name = (TextView) findViewById(R.id.contract_name);
        contract_code = (TextView) findViewById(R.id.contract_code);
        project_name = (TextView) findViewById(R.id.project_name);
        project_address = (TextView) findViewById(R.id.project_address);
        tv_first_part = (TextView) findViewById(R.id.tv_first_part);
        tv_part_b = (TextView) findViewById(R.id.tv_part_b);
        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);
        et_contract_price = (EditText) findViewById(R.id.et_contract_price);

        approval_approve = (TextView) findViewById(R.id.approval_approve);
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);

        LinearLayoutManager  verifierLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager  viewerLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter=new AuthorityAdapter(this, verifyerList);
        mViewerAdapter=new AuthorityAdapter(this,viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // Runs before the backfill below; the request is asynchronous, so the approver lists fill
        // in whenever the response arrives.
        getWorkFlowTemplateUser();

        workflow= (WorkFlow) getIntent().getSerializableExtra("workflow");
        // Only the two-argument-plus-workflow launchMe puts this extra, so a plain launch shows an
        // empty form.
        if(workflow!=null){//回填已有的工作流
            setWorkFlow(workflow);
        }

        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        // Read after setWorkFlow so the count includes the photos loaded from an existing
        // workflow.
        pic_annexSize =pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // The runtime camera check is only made on Android 6.0 and later; on older
                // versions the picker dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BusinessContractAddActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Uses request code 3, which onRequestPermissionsResult does not handle,
                        // so the picker is not opened from the grant result.
                        ActivityCompat.requestPermissions(BusinessContractAddActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the full-screen viewer on the tapped photo, passing every current path so
                // the viewer can page through them.
                PhotoActivity.launchMe(BusinessContractAddActivity.this.getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new CommomDialog(BusinessContractAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            String url =pic_annex.getPhotoPaths().get(position);
                            // The path is read before removal because the view's list shifts once
                            // the entry is gone.
                            pic_annex.removePhotoPath(position);

                            // Only a prefilled photo (position below the prefilled count) shrinks
                            // the count and the uploaded-picture list; a photo added in this
                            // session has no entry there.
                            if(position<pic_annexSize){
                                pic_annexSize--;
                                if(position<picList.size()) picList.remove(position);
                            }
                            //同步删除list
                            if(url.startsWith("http")){//线上
                                // Only a URL starting with "http" can belong to a stored resource,
                                // so local paths skip this scan; a resource is dropped when either
                                // its Qiniu URL or its plain URL equals the removed path, and the
                                // iterator allows removal while scanning.
                                Iterator<Resource> it = resList.iterator();
                                while(it.hasNext()){
                                    Resource resource = it.next();
                                    if(!TextUtils.isEmpty(resource.getQiniuUrl())&&resource.getQiniuUrl().equals(url)||
                                            !TextUtils.isEmpty(resource.getUrl())&&resource.getUrl().equals(url)){
                                        it.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        // Read after setWorkFlow, which may have loaded existing files into the annex view.
        annex_annexSize =annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Unlike the photo button, this check runs on every SDK level; on older versions
                // the permission is granted at install so the chooser opens.
                if (ContextCompat.checkSelfPermission(BusinessContractAddActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BusinessContractAddActivity.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    //选择文件
                    Intent intent_ = new Intent ( Intent.ACTION_GET_CONTENT ) ;
                    intent_.setType ( "*/*" ) ;
                    intent_.addCategory ( Intent.CATEGORY_OPENABLE ) ;
                    // Request code 1 is the one forResultOk treats as a file pick.
                    startActivityForResult ( Intent.createChooser ( intent_ , "Select a File to Upload" ) , 1 ) ;
                }
            }

            @Override
            public void onAnnexClick(int position) {//点击预览
                String path= annex_annex.getAnnexPaths().get(position);
                // Paths here can be local file paths or the Qiniu URLs of prefilled files.
                FilePreviewUtil.FileClickOpen(BusinessContractAddActivity.this,path);
            }

            @Override
            public void onAnnexLongClick(final int position) {//长按移除
                new CommomDialog(BusinessContractAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            annex_annex.removeAnnexPath(position);

                            // Relies on annexList holding the prefilled files in the same order as
                            // the view, so the same position removes the matching resource.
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
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        // Cancelled picks or picks without data return nothing to handle.
        super.forResultOk ( extender, requestCode, resultCode, data );
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData () ;
            switch (requestCode) {
                case 1://附件
                    // Resolved on the main thread before the worker starts; the worker only reads
                    // the final path.
                    final String path= FileUtil.getPath(this,uri);
                    // The existence and size checks run off the main thread, and the result is
                    // handed to handler because views may only be changed on the main thread.
                    new Thread(new Runnable(){
                        @Override
                        public void run(){
                            File file = new File(path);
                            // Missing files and files of 0 or 1 bytes are dropped without any
                            // message.
                            if(file.exists() && file.length() > 1){
                                // The limit is 200 × 1024 × 1024 = 209715200 bytes; a file of
                                // exactly that size is still accepted.
                                if(file.length() > 209715200L){//文件过大
                                    Message msg=new Message();
                                    msg.what=1;
                                    handler.sendMessage(msg);
                                }else {//可以使用
                                    Message msg=new Message();
                                    msg.what=0;
                                    msg.obj=path;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // An empty result array, as for a cancelled request, counts as denied and shows the
            // permission message.
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //选择文件
                    Intent intent_ = new Intent ( Intent.ACTION_GET_CONTENT ) ;
                    intent_.setType ( "*/*" ) ;
                    intent_.addCategory ( Intent.CATEGORY_OPENABLE ) ;
                    startActivityForResult ( Intent.createChooser ( intent_ , "Select a File to Upload" ) , 1 ) ;

                } else {

                    T.showShort("请先允许文件权限");
                }
                break;
            }
        }
    }

    /**
     * Created as a field, so it is bound to the thread that constructs the activity, which is the
     * main thread; what 0 adds the path carried in obj to the annex view, what 1 shows the
     * too-large message.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch (msg.what){
                case 0:
                    String path= (String) msg.obj;
                    annex_annex.addAnnexPath(path);

                    break;
                case 1:
                    T.showShort("该文件过大，无法使用");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The submit button starts the validate, upload photos, upload files, commit chain.
            case R.id.btn_purchase_commit:
                judge();//检查输入项目
                break;
            case R.id.approval_purchase_annex://附件添加
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    //选择文件
                    Intent intent = new Intent ( Intent.ACTION_GET_CONTENT ) ;
                    intent.setType ( "*/*" ) ;
                    intent.addCategory ( Intent.CATEGORY_OPENABLE ) ;
                    startActivityForResult ( Intent.createChooser ( intent , "Select a File to Upload" ) , 1 ) ;
                }
                break;
            case R.id.approval_purchase_pic://照片添加
                getPhotosHelper().showSelectPicDialog();
                break;
            case R.id.rl_business_date:
                // Hides the keyboard first so it does not cover the date picker.
                hideSoftKeyboard(BusinessContractAddActivity.this);
                // The picker is built in initView, so this guard only matters if a click arrives
                // before setup.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.rl_business_name_choose:
                // Opens the order search screen for the current workflow type.
                BusinessOrderSearchActivity.launchMe(this,type,0);
                break;
        }
    }

    private void judge() {
        // All eight fields must be non-empty; TextUtils.isEmpty only tests for length zero, so a
        // field holding only spaces passes, and the price is checked as a number later in commit.
        if(!TextUtils.isEmpty(contract_name.getText().toString())&&!TextUtils.isEmpty(contract_code.getText().toString())
                &&!TextUtils.isEmpty(project_name.getText().toString())&&!TextUtils.isEmpty(project_address.getText().toString())
                &&!TextUtils.isEmpty(tv_first_part.getText().toString())&&!TextUtils.isEmpty(tv_part_b.getText().toString())
                &&!TextUtils.isEmpty(approval_purchase_notes.getText().toString())&&!TextUtils.isEmpty(et_contract_price.getText().toString())){

            uploadImg();//上传图片

        }else {
            T.showShort("请检查输入项");
        }
    }

    /**
     * 七牛上传  pic
     */
    private void uploadImg(){
        // The listener is set before doExecute so the finish callback is in place when the upload
        // ends.
        UploadPicQiNiuTask upload=new UploadPicQiNiuTask(this);
        upload.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> uploaded_pic) {
                // A non-empty result carries the Pic objects of this batch; each becomes a
                // Resource holding both the Qiniu URL and the local path, so the long-click
                // removal can match either form.
                if(uploaded_pic!=null&&uploaded_pic.size()>0){
                    picList.addAll(uploaded_pic);
                    // Drops the resources of the previous batch before adding this one, so a
                    // second submit does not list the same photo twice.
                    resList.removeAll(uploadedRes);
                    uploadedRes.clear();

                    Resource resource;
                    for(Pic bean:uploaded_pic){
                        resource=new Resource();
                        resource.setQiniuUrl(bean.getQiniuUrl());
                        resource.setUrl(bean.getNativeUrl());
                        // Each resource is inserted at index 0, so a batch of photos A then B
                        // yields [B, A, ...older entries].
                        resList.add(0,resource);
                        uploadedRes.add(resource);
                    }

                    uploadFile();//继续(文件的)上传
                }else {
                    // With an empty upload result the chain only goes on when resList already has
                    // photo resources, such as prefilled ones; otherwise no file upload and no
                    // commit follow.
                    if(resList!=null&&resList.size()>0){
                        uploadFile();
                    }
                }
            }
        });

        List<String> beUpload_pic=new ArrayList<>();
        List<String> contract_list= pic_annex.getPhotoPaths();
        beUpload_pic=contract_list;

        // With no photos in the view the photo upload is skipped and the chain goes straight to
        // the file upload.
        if(beUpload_pic==null||beUpload_pic.size()==0){
            uploadFile();//继续上传文件
        }else {
            upload.doExecute(beUpload_pic);
        }

    }

    /**
     * 七牛上传  file
     */
    private void uploadFile(){
        UploadResourceQiNiuTask upload=new UploadResourceQiNiuTask(this);
        upload.setOnUploadListener(new com.zj.fennetor.task.UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> uploaded_res) {
                // Replaces the previous batch in annexList with this one and records it in
                // uploadedAnnex, so each submit carries one copy of each uploaded file.
                if(uploaded_res!=null&&uploaded_res.size()>0){
                    annexList.removeAll(uploadedAnnex);
                    uploadedAnnex=uploaded_res;
                    annexList.addAll(uploaded_res);

                    commit();
                }else {
                    // As with photos, an empty result moves on to commit only when annexList
                    // already holds file resources.
                    if(annexList!=null&&annexList.size()>0){
                        commit();
                    }
                }
            }
        });

        List<String> beUpload_file=new ArrayList<>();
        List<String> annex_list= annex_annex.getAnnexPaths();
        beUpload_file=annex_list;

        // With no files in the view the request is committed straight away.
        if(beUpload_file==null||beUpload_file.size()==0){
            commit();//继续提交
        }else {
            upload.doExecute(beUpload_file);
        }
    }


    private WorkFlow workflow;
    private void setWorkFlow(WorkFlow workflow){
        // Reads the first document item of the workflow only; any further items are ignored when
        // filling the form.
        DocWorkFlowBusinessContract document=workflow.getDocInfoList().get(0).getDocInfo().getDocContract();
        if(document!=null){
            // The note is only set when present, so the description field keeps its empty text for
            // a null note.
            if(document.getNote()!=null){
                approval_purchase_notes.setText(document.getNote());//描述
            }
            contract_name.setText(document.getName());
            contract_code.setText(document.getCode());
            project_name.setText(document.getEngineeringName());
            project_address.setText(document.getEngineeringAddress());
            tv_first_part.setText(document.getFirstParty());
            tv_part_b.setText(document.getSecondParty());
        }

        // Attachments are only restored for workflow types whose numeric value is above 4; for the
        // others only the text fields are filled.
        if(workflow.getType().getValue()>4){

            List<String> new_pics =new ArrayList<>();
            if(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()!=null&&workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size()>0){
                for(Resource res:workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()){
                    // The view shows prefilled photos by their Qiniu URL, and the full Resource
                    // objects go into resList so they are sent again on commit.
                    new_pics.add(res.getQiniuUrl());
                }
                if(resList!=null&&resList.size()>0){
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            // Called even when the workflow has no pictures, which leaves the photo view with an
            // empty list.
            pic_annex.setPhotoPaths(new_pics);

            List<String> new_files =new ArrayList<>();
            if(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()!=null&&workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()>0){
                for(Resource res:workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()){
                    // The Qiniu URLs are gathered here, but the annex view is filled from the
                    // Resource list below.
                    new_files.add(res.getQiniuUrl());
                }
                if(annexList!=null&&annexList.size()>0){
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            // Passes annexList itself, which is why annex long-click removal can index into it by
            // view position.
            annex_annex.setAnnexResource(annexList);
        }
    }

    /**
     * 提交
     */
    private void commit() {
        WorkFlowType type= WorkFlowType.CUSTOM;
        final DocType type_doctype= DocType.CUSTOM;

        final DocWorkFlowBusinessContract doc_contract=new DocWorkFlowBusinessContract();
        WorkFlow business_contract=new WorkFlow();
        WorkFlowDocItem dochINfo_item=new WorkFlowDocItem();
        DocInfo info_item=new DocInfo();

        List<WorkFlowDocItem> docINfoList=new ArrayList<>();

        // The same project id and company id are written into the workflow, the document item, the
        // document info and the contract itself.
        business_contract.setProjectId(mPCenter.getProjectId());
        dochINfo_item.setProjectId(mPCenter.getProjectId());
        info_item.setProjectId(mPCenter.getProjectId());
        business_contract.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        dochINfo_item.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        info_item.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());

        // The lists filled by the upload steps become the document's picture and other
        // attachments.
        info_item.setPicAttachmentList(resList);
        info_item.setOtherAttachmentList(annexList);

        // The local type is replaced by the type the activity was launched with, and that value is
        // both stored on the workflow and sent in the query string.
        type= this.type;
        DocType contractDocType= DocType.DOC_BUSINESS_CONTRACT;

        doc_contract.setProjectId(mPCenter.getProjectId());
        doc_contract.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        doc_contract.setName(contract_name.getText().toString());//名称
        doc_contract.setCode( contract_code.getText().toString());//合同编号
        doc_contract.setEngineeringName( project_name.getText().toString());//工程信息---名称
        doc_contract.setEngineeringAddress( project_address.getText().toString());//工程信息---地址
        doc_contract.setFirstParty( tv_first_part.getText().toString());//一方
        doc_contract.setSecondParty( tv_part_b.getText().toString());//B方

        // judge only checks that this field is non-empty, so text that is not a number stops the
        // submit here.
        try {
            doc_contract.setPrice(Double.parseDouble(et_contract_price.getText().toString()));//合同总价
        } catch (NumberFormatException e) {
            T.showShort("请检查输入项");
            return;
        }
        // An empty note is left unset instead of being sent as an empty string.
        if(!TextUtils.isEmpty(approval_purchase_notes.getText())){
            doc_contract.setNote(approval_purchase_notes.getText().toString());//描述
        }

        info_item.setDocContract(doc_contract);

        business_contract.setType(type);
        // The workflow is created directly in submitted state, with a single document of the
        // business contract type.
        business_contract.setStatus(WorkFlowStatus.SUBMIT);
        info_item.setType(contractDocType);

        dochINfo_item.setDocInfo(info_item);

        // The list holds exactly one document item, the same shape setWorkFlow reads back with
        // get(0).
        docINfoList.add(0,dochINfo_item);

        business_contract.setDocInfoList(docINfoList);

        // Serialized with the Gson instance built in initView, so the request body is the JSON
        // form of the whole workflow tree.
        String param_doc=gson.toJson(business_contract, WorkFlow.class);

        String path= "https://api.example/svc/gwn/s/workFlow/submitDoc";

        // The type is formatted with %s, so its toString value goes into the query, for example
        // type=CUSTOM.
        String url_string = path + String.format(
                "?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type,mPCenter.getProjectId());

        OkHttpClientManager.postAsyn(url_string
                , param_doc
                , new BaseResultCallback<DataResult<WarehouseResult>>(mDialog,this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 posts a contract-created event for other subscribers and closes
                        // the screen, 0 and -101 show their messages and keep the form for another
                        // try, and any other code does nothing.
                        int status=response.getCode();
                        switch (status){
                            case 0://保存失败，请重试
                                T.showShort("信息保存失败,请重试");
                                break;
                            case 1://保存成功
                                EventManager event=new EventManager();
                                event.setType(EventManager.TYPE_CONTRACT_CREATE);
                                EventBus.getDefault().post(event);

                                T.showShort("提交成功");
                                finish();
                                break;
                            case -101:
                                T.showShort("金额超过限制");
                                break;
                        }
                    }
                });
    }

    @Override
    public void getPhoto(String path) {
        // Photos from the picker pass through the same existence and size rules as files, but on
        // the calling thread.
        File file = new File(path);
        if(file.exists() && file.length() > 1){
            // Same limit as for files: 209715200 bytes, that is 200 × 1024 × 1024.
            if(file.length() > 209715200L){//文件过大
                T.showShort("该文件过大，无法使用");
            }else {//可以使用
                pic_annex.addPhotoPath(path);
            }
        }
    }

    @Override
    protected void doInDestroy() {
        // Unregistering balances the register call in initView so the bus no longer holds this
        // activity after it is destroyed.
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    //顶部接收订阅
    public void onEvent(EventManager event) {

    }

    /**
     * 获取流程模板中的审批人和抄送人
     */
    private void getWorkFlowTemplateUser(){
        // Builds the JSON body by string concatenation; for type CUSTOM and project id 42 the body
        // becomes {"type":"CUSTOM","projectId":"42"}.
        String types="{\"type\":"+"\""+type+"\"";

        String projectId=types+",\"projectId\":"+"\""+ mPCenter.getProjectId()+"\"}";

        String path= "https://api.example/svc/gwn/s/workFlowTemplate/search";
        String url_string = path + String.format(
                "?token=%s", mPCenter.getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url_string, projectId, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code -53 means the token is no longer accepted, and only code 1 updates the
                // lists.
                if(response!=null){
                    int status=response.getCode();
                    switch (status){
                        case 0://信息获取失败,请重试
                            T.showShort("信息获取失败,请重试");
                            break;
                        case -53://Token失效,请重新登录
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 1://正常
                            // Both lists are cleared before refilling so a repeated response does
                            // not add the same people twice.
                            if(verifyerList.size()>0){
                                verifyerList.clear();
                            }
                            if(viewerList.size()>0){
                                viewerList.clear();
                            }

                            if(response.getData()!=null&&response.getData().getWorkFlowTemplateList()!=null&&response.getData().getWorkFlowTemplateList().size()>0){
                                if(response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()!=null){

                                    // Only the first template's authority list is used; entries
                                    // without a project role are skipped, VIEW entries become copy
                                    // recipients and CONFIRM entries become approvers, each
                                    // inserted at the front.
                                    for (WorkFlowTemplateUserAuthority people: response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                        if(people.getUserProjectRole()!=null){
                                            if(people.getAuthority().equals(UserAuthority.VIEW)){
                                                viewerList.add(0,people);
                                            }
                                        }
                                        if(people.getUserProjectRole()!=null){
                                            if(people.getAuthority().equals(UserAuthority.CONFIRM)){
                                                verifyerList.add(0,people);
                                            }
                                        }

                                        // Approvers end up in ascending sort order, for example
                                        // sort values 3, 1, 2 are shown as 1, 2, 3; copy
                                        // recipients are not sorted and appear in reverse of the
                                        // server order.
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>(){
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                                return lhs.getSort()-rhs.getSort();
                                            }
                                        });
                                    }
                                }

                                // Both adapters hold the same list instances filled above, so a
                                // notify is enough to redraw them.
                                mVerifierAdapter.notifyDataSetChanged();
                                mViewerAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts an empty form for the given workflow type.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {

        Intent intent = new Intent(activity, BusinessContractAddActivity.class);
        intent.putExtra("type",type);

        activity.startActivity(intent);
    }

    /**
     * Starts the form with an existing workflow whose contract fields, and for some types its
     * attachments, are filled in.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {

        Intent intent = new Intent(activity, BusinessContractAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("workflow",workFlow);

        activity.startActivity(intent);
    }

    private TimePickerView pvCustomTime;
    /**
     * 自定义布局显示时间选择器
     */
    private  int  mYear, mMonth, mDay;
    /**
     * Builds the date picker once; it is only shown from the date row click.
     */
    private void initCustomTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar.getInstance().set(mYear, mMonth, 1);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from four years before today to five years after, on the same
        // month and day, and the picker opens on today's date.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        endDate.set(selectedDate.get(Calendar.YEAR)+5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        currentDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted as year-month-day, for example 2 March of year Y
                // becomes Y-03-02.
                SimpleDateFormat formatter   =   new SimpleDateFormat   ("yyyy-MM-dd");
                String  sDate =   formatter.format(date);
            }
        })
                .setDate(currentDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {//自定义布局时，自定义布局的监听

                    @Override
                    public void customLayout(View v) {
                        final TextView  tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView  ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel values to onTimeSelect
                                // above, and the picker is then closed; the cancel button only
                                // closes it.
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
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view, so without a focused view there is nothing
        // to hide and the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
