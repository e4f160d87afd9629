/*
 * Provides a form screen that creates or edits a business contract settlement, with a contract
 * category, a name, a reported amount, an approved amount, notes, up to five photos and up to five
 * other files. When a settlement extra is passed in, the fields are prefilled from it, and commit
 * updates that same object instead of a new one. Submitting runs a chain in which uploadImg
 * uploads the photos, its callback starts uploadFile for the files, and that callback calls
 * commit, which builds the JSON and posts it. This order means resList and annexList are filled
 * before they are attached to the settlement. The delete handlers keep picList, resList and
 * annexList, plus the two size counters, in step with the paths held by the two picker views.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class BusinessSettlementAddActivity extends BaseActivity {
    private AppPreferenceCenter mPCenter;
    private TextView business_settlement_related;
    private TextView business_settlement_name;
    private TextView business_submit_value;
    private TextView business_approval_value;
    private EditText approval_purchase_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Number of photo paths the view held when initView ran; a delete at a lower position also
     * removes the matching entry from picList.
     */
    private int pic_annexSize;
    /**
     * Number of file paths the view held when initView ran; a delete at a lower position also
     * removes the matching entry from annexList.
     */
    private int annex_annexSize;

    private TimePickerView pvCustomTime;

    private OptionsPickerView<String> pvOptions;
    private Gson gson;//Gson解析
    private GsonBuilder builder;
    private WorkFlowType type;
    private DocBusinessContractSettlement settlement;
    /**
     * Photo upload results from the last successful uploadImg; each upload replaces the whole
     * list.
     */
    private List<Pic> picList = new ArrayList<>();
    private ProgressDialog mDialog;
    /**
     * Photo attachments sent as the settlement's picAttachmentList; rebuilt from the upload
     * results and pruned when an http photo is deleted.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * File attachments sent as the settlement's otherAttachmentList; replaced by the results of
     * each file upload.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * The size check in forResultOk runs on a worker thread, so it reports back through this
     * Handler. Because the Handler is created with the activity, its messages are handled on the
     * thread that created it, where views can be changed. Message 0 carries an accepted file path
     * for the annex view, and message 1 means the file was over the limit.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String path = (String) msg.obj;
                    annex_annex.addAnnexPath(path);
                    break;
                case 1:
                    // 文件超过大小上限
                    T.showShort("该文件过大，无法使用");
                    break;
            }
        }
    };
    /**
     * Request code used by both storage permission requests; onRequestPermissionsResult matches on
     * it to open the file chooser once access is granted.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * The three contract category labels (in contract, outside contract, deduction item). The
     * stored contract type is the label's index plus one, so it runs from 1 to 3.
     */
    private List<String> pickerList = Arrays.asList("合同内","合同外","扣款项");
    @Override
    public Integer getNameResId() {
        return R.string.title_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_settlement_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The picker is built first so it exists before any click can show it.
        initOptionPicker();
        builder = new GsonBuilder();
        gson = builder.create();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        mPCenter= AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Both extras are read before the views are filled; settlement stays null on the create
        // path, which only passes type.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        settlement = (DocBusinessContractSettlement) getIntent().getSerializableExtra("settlement");
        business_settlement_related = (TextView) findViewById(R.id.business_settlement_related);
        business_settlement_name = (TextView) findViewById(R.id.business_settlement_name);
        business_submit_value = (TextView) findViewById(R.id.business_submit_value);
        business_approval_value = (TextView) findViewById(R.id.business_approval_value);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);

        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // The photo grid holds at most five photos in a single row of five columns.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // Below Android 6.0 permissions are granted at install, so the chooser opens at
                // once; from 6.0 on, camera access is checked at run time first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    getPhotosHelper().showSelectPicDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(BusinessSettlementAddActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Asks for camera access with request code 3 and does not open the chooser
                        // here.
                        ActivityCompat.requestPermissions(BusinessSettlementAddActivity.this, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the tapped photo and passes all current paths as an array,
                // so the viewer can move between them.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
                new CommomDialog(BusinessSettlementAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The path is read before removePhotoPath, because after removal this
                            // position refers to a different photo or none at all.
                            String photoPath = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);

                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                picList.remove(position);
                            }
                            // Only remote (http) photos can match an uploaded resource. The loop
                            // removes every resource whose qiniuUrl or url equals the path, and it
                            // uses the iterator's remove so that removing during the loop is
                            // allowed.
                            if (photoPath.startsWith("http")) {
                                Iterator<Resource> resourceIterator = resList.iterator();
                                while (resourceIterator.hasNext()) {
                                    Resource resource = resourceIterator.next();
                                    if ((!TextUtils.isEmpty(resource.getQiniuUrl()) && resource.getQiniuUrl().equals(photoPath))
                                            || (!TextUtils.isEmpty(resource.getUrl()) && resource.getUrl().equals(photoPath))) {
                                        resourceIterator.remove();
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
        // The file grid follows the same limits as the photo grid: five items in five columns.
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Files can be read only with storage access. Without it, both storage permissions
                // are requested, and onRequestPermissionsResult opens the chooser if access is
                // granted.
                if (ContextCompat.checkSelfPermission(BusinessSettlementAddActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BusinessSettlementAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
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
            public void onAnnexClick(int position) {
                String annexPath = annex_annex.getAnnexPaths().get(position);
                // Opening the file for preview is left to FilePreviewUtil, using the stored path.
                FilePreviewUtil.FileClickOpen(BusinessSettlementAddActivity.this,annexPath);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(BusinessSettlementAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The entry is removed from the view first; annexList is trimmed only
                            // when the position is below annex_annexSize.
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

        if(settlement!=null){
            // The index is getContractType()-1, so only contract types 1 to 3 can be shown here.
            // Type 0 (none chosen) leaves the field empty; a value above 3 throws
            // IndexOutOfBoundsException.
            if(settlement.getContractType()>0){
                business_settlement_related.setText(pickerList.get(settlement.getContractType()-1));
            }
            // The amounts are turned into text by concatenation, so the shown text is whatever
            // Java's string conversion gives for the getter's value.
            business_settlement_name.setText(settlement.getName());
            business_submit_value.setText(settlement.getReportBudgetPrice()+"");
            business_approval_value.setText(settlement.getPrice()+"");
            approval_purchase_notes.setText(settlement.getNote());
        }

    }

    /**
     * The chosen first-column index is mapped through pickerList onto the related field. commit
     * later turns that text back into a contract type by looking up its index.
     */
    private void initOptionPicker() {
        //创建选项选择器
        pvOptions = new OptionsPickerBuilder(BusinessSettlementAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                business_settlement_related.setText(pickerList.get(options1));
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换选项时是否还原之前选择的值
                .isCenterLabel(false)
                .setOutSideColor(0)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_business_settlement_related:
                hideSoftKeyboard(BusinessSettlementAddActivity.this);
                // The item list is set again each time, just before the picker is shown.
                pvOptions.setPicker(pickerList);
                pvOptions.show();
                break;
            case R.id.approval_purchase_pic:
                getPhotosHelper().showSelectPicDialog();
                break;
            case R.id.approval_purchase_annex:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Shares the same request code as the annex view's add button, so both routes
                    // end in the same chooser logic after permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);

                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            1);
                }

                break;
            case R.id.btn_purchase_commit:
                // The upload chain starts only after the user confirms; the dialog is dismissed
                // right after uploadImg is called, not once the upload completes.
                new CommomDialog(BusinessSettlementAddActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * First step of the submit chain. When the photo view has paths, they are uploaded and the
     * listener continues the chain; when it has none, uploadFile is called directly.
     */
    private void uploadImg() {
        UploadPicQiNiuTask upload = new UploadPicQiNiuTask(this);
        upload.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Pic> result) {
                // A non-empty result replaces picList and resList entirely, and each Pic becomes a
                // Resource holding both its qiniu URL and its native URL.
                if (result != null && result.size() > 0) {
                    picList.clear();
                    resList.clear();
                    picList.addAll(result);
                    for (Pic pic : result) {
                        Resource resource = new Resource();
                        resource.setQiniuUrl(pic.getQiniuUrl());
                        resource.setUrl(pic.getNativeUrl());
                        // Inserting at index 0 stores the photos in reverse upload order. For
                        // example, results [a, b] give [b, a].
                        resList.add(0, resource);
                    }
                    uploadFile();
                } else {
                    // When the result is empty, the chain goes on only if resList already holds
                    // attachments; otherwise the submission stops here.
                    if (resList != null && resList.size() > 0) {
                        uploadFile();
                    }
                }
            }
        });
        List<String> paths = new ArrayList<String>();
        // The new ArrayList is replaced at once by the view's own list, which is then handed to
        // the task.
        paths = pic_annex.getPhotoPaths();
        if (paths != null && paths.size() != 0) {
            upload.doExecute(paths);
        } else {
            uploadFile();
        }
    }

    /**
     * Second step of the chain, with the same shape as uploadImg. It uploads the file paths and
     * calls commit from the listener, or calls commit directly when there are no files.
     */
    private void uploadFile() {
        UploadResourceQiNiuTask upload = new UploadResourceQiNiuTask(this);
        upload.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> result) {
                // A non-empty result replaces annexList; an empty one still commits when annexList
                // already holds files.
                if (result != null && result.size() > 0) {
                    annexList.clear();
                    annexList.addAll(result);
                    commit();
                } else {
                    if (annexList != null && annexList.size() > 0) {
                        commit();
                    }
                }
            }
        });
        List<String> paths = new ArrayList<String>();
        paths = annex_annex.getAnnexPaths();
        if (paths != null && paths.size() != 0) {
            upload.doExecute(paths);
        } else {
            commit();
        }


    }

    @Override
    public void getPhoto(String photoPath) {
        File photoFile = new File(photoPath);
        if (photoFile.exists() && photoFile.length() > 1) {
            if (photoFile.length() > 1024 * 1024 * 200) { // 文件大小上限 200MB
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(photoPath);
            }
        }
    }
    /**
     * Final step of the chain: it fills the settlement from the form and posts it as JSON.
     */
    private void commit() {
        WorkFlowType type= WorkFlowType.CUSTOM;
        DocType docType=DocType.CUSTOM;
        DocBusinessContractSettlement settlement = new DocBusinessContractSettlement();
        // In edit mode, the settlement passed in is updated in place, so any fields the form does
        // not touch keep their values.
        if(this.settlement!=null){
            settlement = this.settlement;
        }
        // The CUSTOM default is overwritten here, so the query's type is whatever the launch
        // intent supplied.
        type=this.type;
        settlement.setProjectId(mPCenter.getProjectId());
        settlement.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        settlement.setName(business_settlement_name.getText().toString());
        // The contract type is the position of the shown text in pickerList plus one. For example,
        // the second label gives 1 + 1 = 2, and text that is not in the list gives -1 + 1 = 0.
        settlement.setContractType(pickerList.indexOf(business_settlement_related.getText())+1);
        // Both value fields must hold text that Double.parseDouble accepts; empty or non-numeric
        // text shows a message and nothing is submitted.
        try {
            settlement.setReportBudgetPrice(Double.parseDouble(business_submit_value.getText().toString()));
            settlement.setPrice(Double.parseDouble(business_approval_value.getText().toString()));
        } catch (NumberFormatException e) {
            T.showShort("请输入正确的金额");
            return;
        }
        // The attachment lists are set by reference, as the upload callbacks left them.
        settlement.setPicAttachmentList(resList);
        settlement.setOtherAttachmentList(annexList);
        // The note is set only when the field has text, so in edit mode an emptied field keeps the
        // old note.
        if(!TextUtils.isEmpty(approval_purchase_notes.getText())){
            settlement.setNote(approval_purchase_notes.getText().toString());
        }
        String text = gson.toJson(settlement, DocBusinessContractSettlement.class);
        // Token, workflow type and project id go in the query string, and the settlement goes in
        // the request body.
        String url = "https://service.example/lwbaoproSvc/gwn/s/businessContractSettlement"+ String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type,mPCenter.getProjectId());
        // The progress dialog is handed to the callback together with this activity.
        OkHttpClientManager.postAsyn(url, text, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                int code = response.getCode();
                // Code 1 means saved, 0 means the save failed and -101 means the amount is over
                // the limit; any other code shows nothing here.
                switch (code) {
                    case 1:
                        // A TYPE_CONTRACT_CREATE event is posted on the default EventBus so other
                        // subscribers can react, and then this screen closes.
                        EventManager eventManager = new EventManager();
                        eventManager.setType(EventManager.TYPE_CONTRACT_CREATE);
                        EventBus.getDefault().post(eventManager);
                        T.showShort(("提交成功"));
                        finish();
                        break;
                    case 0:
                        T.showShort(("信息保存失败,请重试"));
                        break;
                    case -101:
                        T.showShort(("金额超过限制"));
                        break;
                }
            }
        });
    }
    /**
     * Create entry point: only the type extra is set, so initView leaves the form empty.
     */
    public static void launchMe(Activity activity,WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessSettlementAddActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
    /**
     * Edit entry point: the type and settlement extras are put in the intent.
     */
    public static void launchMe(Activity activity,WorkFlowType type,DocBusinessContractSettlement settlement) {
        Intent intent = new Intent(activity, BusinessSettlementAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("settlement",settlement);
        activity.startActivity(intent);
    }
    /**
     * Puts the type and a workflow extra into the intent.
     */
    public static void launchMe(Activity activity,WorkFlowType type,WorkFlow workFlow){
        Intent intent = new Intent(activity, BusinessSettlementAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("workflow",workFlow);
        activity.startActivity(intent);
    }
    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view; when nothing has focus, the method does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender me, int requestCode, int resultCode, Intent data) {
        super.forResultOk(me, requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            Uri filePath =  data.getData();
            switch (requestCode){
                case 1:
                // The content Uri is turned into a file path before the size check.
                final String path = FileUtil.getPath(BusinessSettlementAddActivity.this, filePath);
                // The file checks run on a new thread, and the results go back through handler
                // message 1 (over 209,715,200 bytes) or 0 (accepted, carrying the path). Files
                // that do not exist or are one byte or less send no message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File photoFile = new File(path);
                        if (photoFile.exists() && photoFile.length() > 1) {
                            if (photoFile.length() > 1024 * 1024 * 200) { // 文件大小上限 200MB
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0;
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
        // Handles only the storage request code; if the first permission is granted, the same file
        // chooser opens with request code 1.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        1);
            } else {
                // A denied or empty result shows a message asking for file permission.
                T.showShort("请先允许文件权限");
            }
            return;
        }


    }
}
