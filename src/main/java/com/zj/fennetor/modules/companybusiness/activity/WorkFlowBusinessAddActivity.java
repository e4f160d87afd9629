/*
 * Lets a user fill in and submit one business document for an approval workflow: a contract, an
 * order, or an invoice, income, payment or settlement tied to one of them. The numeric value of
 * the WorkFlowType passed in the launching Intent picks which of these it is. initView wires the
 * form, fetches the template's verifier and viewer lists, and prefills the form through
 * setWorkFlow when an existing WorkFlow is passed. A chosen parent contract or order arrives as an
 * EventBus event, which stores it and fetches its amount limit via getCurrent. Submission runs as
 * a chain: field checks in onClick, a confirm dialog, uploadImg, uploadFile, then commit, which
 * serialises the WorkFlow with Gson and posts it. Attachments are tracked twice, as display paths
 * in the two select views and as Resource lists sent to the server, and several counters keep the
 * two in step.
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
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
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
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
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
 * Description: 提交合同,提交采购
 */
public class WorkFlowBusinessAddActivity extends BaseActivity {

    private EditText business_name_input;
    private EditText business_num;
    private EditText business_amount;
    private EditText approval_purchase_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private TextView approval_approve;
    /**
     * Number of photos in the view once initView has run, which counts those prefilled from an
     * existing workflow. The long-click delete lowers it, so that positions below it still map
     * onto picList.
     */
    private int pic_annexSize;
    /**
     * Number of file entries in the view after prefill. Positions below it map one to one onto the
     * front of annexList, and the long-click delete relies on that.
     */
    private int annex_annexSize;
    private TextView business_name_choose;
    private TextView business_date;
    private RelativeLayout rl_business_name_choose;
    private RelativeLayout rl_business_name_input;
    private RelativeLayout rl_business_date;
    private TextView tv_business_name_choose;
    private TextView tv_business_name_input;
    private TextView tv_business_amount;
    private TextView tv_business_date;
    private TextView tv_business_num;
    /**
     * Date picker built once by initCustomTimePicker and shown when the date row is tapped. It
     * writes the chosen day into business_date as yyyy-MM-dd.
     */
    private TimePickerView pvCustomTime;

    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Document variant read from the Intent extra "type". Its getValue drives the labels, the
     * required fields, the amount checks and which document commit builds and setWorkFlow reads.
     * initView dereferences it without a null check, so every launch must supply it, as both
     * launchMe overloads do.
     */
    private WorkFlowType type;
    /**
     * Verifiers and viewers shown in the two horizontal lists. The adapters hold these same list
     * objects, so getWorkFlowTemplateUser clears and refills them in place and then notifies,
     * instead of replacing the references.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private WorkFlowUserAuthority userEditor;
    private long viewer_count;

    /**
     * Gson instance used in commit to serialise the WorkFlow request body.
     */
    private Gson gson;
    /**
     * Non-cancelable progress dialog that commit hands to the submit callback.
     */
    private ProgressDialog mDialog;
    private GsonBuilder builder;
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;

    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    private StringBuilder usage;
    /**
     * Holds the date that commit parses from business_date. While it is null, the submitted
     * docTime is 0.
     */
    private Date parse;
    /**
     * Parent contract for type values below 9 and parent order for the rest. onEvent sets it, or
     * setWorkFlow rebuilds it from the stored id and name. getCurrent and commit dereference it,
     * so for types 6 to 8 and 10 to 12 a parent must be chosen first.
     */
    private DocBusinessContract contract;
    private DocBusinessPurchase purchase;
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;


    /**
     * Pics returned by the picture upload task, appended after each upload. Only the long-click
     * delete touches it again, removing the entry at the deleted position.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Picture Resources sent as the pic attachment list. Prefilled ones come from setWorkFlow.
     * Freshly uploaded ones are inserted at the front in uploadImg, so right after an upload the
     * first uploadedPicCount entries are that upload's pictures.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * File Resources sent as the other attachment list. Prefilled entries sit at the front and
     * freshly uploaded ones are appended, so the last uploadedAnnexCount entries come from the
     * latest upload.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Counts from the previous submit attempt. uploadImg uses them to strip that attempt's
     * Resources before uploading again, so a retry after a failed commit does not send the same
     * attachments twice.
     */
    private int uploadedPicCount;
    private int uploadedAnnexCount;
    private WorkFlow workflow;
    /**
     * Limit that getCurrent returns for the chosen parent. It is a lower bound for types 8 and 12
     * and an upper bound for types 6, 7, 10 and 11. It stays 0 until a response with code 1
     * arrives.
     */
    private double amount;
    private AppPreferenceCenter mPCenter;
    private DocFile file;
    /**
     * Request code for the storage permission request. onRequestPermissionsResult matches it to
     * open the file chooser once permission is granted.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * Receives the outcome of the background file-size check in forResultOk. The Handler is built
     * when the activity object is created on the main thread, so handleMessage runs there and may
     * touch views. what 0 adds the path in obj to the file view, and what 1 shows the too-large
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String str = (String) msg.obj;
                    annex_annex.addAnnexPath(str);
                    break;
                case 1:
                    T.showShort("该文件过大，无法使用");
                    break;
            }
        }
    };


    @Override
    public Integer getNameResId() {
        return R.string.title_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_purchase;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    /**
     * Sets up the whole form, and the order of steps matters. EventBus registration comes first so
     * that onEvent can receive selection events. type is read before any branch uses it.
     * setWorkFlow runs before pic_annexSize and annex_annexSize are sampled, so those counts
     * include the prefilled attachments.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        builder = new GsonBuilder();
        gson = builder.create();

        initCustomTimePicker();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // The preference center supplies the user, the project id and the token used by every
        // request in this class.
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");


        //初始化控件ID
        rl_business_name_choose = (RelativeLayout) findViewById(R.id.rl_business_name_choose);
        rl_business_name_input = (RelativeLayout) findViewById(R.id.rl_business_name_input);
        rl_business_date = (RelativeLayout) findViewById(R.id.rl_business_date);

        tv_business_name_choose = (TextView) findViewById(R.id.tv_business_name_choose);
        tv_business_name_input = (TextView) findViewById(R.id.tv_business_name_input);
        tv_business_num = (TextView) findViewById(R.id.tv_business_num);
        tv_business_amount = (TextView) findViewById(R.id.tv_business_amount);
        tv_business_date = (TextView) findViewById(R.id.tv_business_date);

        business_name_choose = (TextView) findViewById(R.id.business_name_choose);
        business_name_input = (EditText) findViewById(R.id.business_name_input);
        business_num = (EditText) findViewById(R.id.business_num);
        business_amount = (EditText) findViewById(R.id.business_amount);
        business_date = (TextView) findViewById(R.id.business_date);

        //允许输入小数
        business_amount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);


        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);
        approval_approve = (TextView) findViewById(R.id.approval_approve);
        // Shows the current user's name as the applicant.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());


        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);


        // Two separate managers are created because a RecyclerView LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(layoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);

        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        // Starts the asynchronous template lookup. Its callback fills verifyerList and viewerList
        // later.
        getWorkFlowTemplateUser();


        //传入已有流程时回填内容
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        // Editing path: the first document of the passed workflow fills the fields and the
        // attachment views.
        if (workflow != null) {
            setWorkFlow(workflow);
        }

        //判断是合同还是采购
        if (type.getValue() != 5 && type.getValue() != 9) {
            rl_business_name_choose.setVisibility(View.VISIBLE);
            rl_business_name_input.setVisibility(View.GONE);
        } else {
            rl_business_name_choose.setVisibility(View.GONE);
            rl_business_name_input.setVisibility(View.VISIBLE);
        }

        //判断所属合同还是所属采购
        if (type.getValue() < 9) {
            tv_business_name_choose.setText("所属合同");
            tv_business_name_input.setText("合同名称");

        } else {
            tv_business_name_choose.setText("所属订单");
            tv_business_name_input.setText("订单名称");
        }

        //设置输入框样式
        if (type.getValue() == 8 || type.getValue() == 12) {
            business_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            business_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // The label prefix is the text after the last '-' in the type name, so a name "X-Y" gives
        // "Y". With no dash, lastIndexOf returns -1 and the whole name is used.
        String name = type.getName().substring(type.getName().lastIndexOf("-")+1);

        //填写内容不同
        tv_business_num.setText(name + "名称");
        tv_business_amount.setText(name + "金额");
        tv_business_date.setText(name + "时间");


        //特殊成份
        switch (type.getValue()) {
            case 5:
                tv_business_num.setText(name + "编号");
                tv_business_date.setText(name + "签订时间");
                break;
            case 6:
                tv_business_date.setText("开票时间");
                break;
            case 7:
                break;
            case 8:
                break;

            case 10:
                tv_business_date.setText("收票时间");
                break;
            case 11:
                break;
            case 12:
                break;
            case 9:
                tv_business_num.setText(name + "编号");
                tv_business_date.setText("下单时间");
                break;

            default:
                break;
        }

        /*===============================================
                照片的设置
        ================================================*/

        pic_annex.setHorizontalSpacing(10);
        // The photo grid holds at most 5 photos in 5 columns. The count sampled below includes any
        // photos that setWorkFlow put in.
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annexSize = pic_annex.getPhotoPaths().size();

        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // From Android 6, the camera permission is checked at run time.
                // onRequestPermissionsResult has no case for request code 3, so after granting the
                // permission the user has to tap add again to get the picture dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(WorkFlowBusinessAddActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WorkFlowBusinessAddActivity.this, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new CommomDialog(WorkFlowBusinessAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            // The path is read before the view entry is removed, because the
                            // Resource match below needs it.
                            String photoPath = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);

                            // Positions below pic_annexSize hold prefilled photos, and lowering
                            // the count keeps that boundary right for later deletes. Example: with
                            // 3 prefilled and 2 new photos, deleting position 1 leaves
                            // pic_annexSize at 2, and the new photos now sit at positions 2 and 3.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                if (position < picList.size()) {
                                    picList.remove(position);
                                }
                            }

                            // Only remote paths can have a matching Resource. A Resource matches
                            // on either its uploaded URL or its plain URL, because prefilled
                            // photos are shown by their uploaded URL. The iterator's remove lets
                            // entries be dropped during the loop without a
                            // ConcurrentModificationException.
                            if (photoPath.startsWith("http")) {

                                for (Iterator<Resource> iterator = resList.iterator(); iterator.hasNext(); ) {
                                    Resource resource = iterator.next();
                                    if ((!TextUtils.isEmpty(resource.getQiniuUrl()) && resource.getQiniuUrl().equals(photoPath))
                                            || (!TextUtils.isEmpty(resource.getUrl()) && resource.getUrl().equals(photoPath))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });

        /*===============================================
                文件的设置
        ================================================*/

        annex_annex.setHorizontalSpacing(10);
        // Same 5-item grid for files. The count sampled below includes the entries set through
        // setAnnexResource in setWorkFlow.
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annexSize = annex_annex.getAnnexPaths().size();

        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Picking files needs storage permission. When it is missing, both read and write
                // are requested, and onRequestPermissionsResult opens the chooser after the grant.
                int result = ContextCompat.checkSelfPermission(WorkFlowBusinessAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //先判断有没有权限 ，没有就在这里进行权限的申请
                    ActivityCompat.requestPermissions(WorkFlowBusinessAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                } else {
                    //说明已经获取到读写sd卡权限了
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Accepts any MIME type but only openable content. Request code 1 is the code
                    // that forResultOk checks.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    WorkFlowBusinessAddActivity.this.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
            }

            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(WorkFlowBusinessAddActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(WorkFlowBusinessAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Only prefilled entries, those at positions below annex_annexSize,
                            // have a counterpart in annexList to remove here. Newly picked files
                            // exist only as paths until uploadFile sends them.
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


    }


    @Override
    public void onClick(View v) {
        // approval_purchase_pic and approval_purchase_annex repeat the add actions of the two
        // select views. The picture case opens the dialog without the camera permission check that
        // the photo view performs.
        switch (v.getId()) {
            case R.id.approval_purchase_pic:
                getPhotosHelper().showSelectPicDialog();
                break;
            case R.id.approval_purchase_annex:
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //先判断有没有权限 ，没有就在这里进行权限的申请
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
                break;
            case R.id.btn_purchase_commit:

                /**
                 * 检查字段
                 */
                boolean submit = true;

                // Types 6, 7, 8, 10, 11 and 12 need a chosen parent, and types 5 and 9 need a
                // typed name. Number, amount and date are required for all types. Any missing
                // field shows one generic toast and stops before any upload.
                if (type.getValue() > 5 && type.getValue() < 13 && type.getValue() != 9) {
                    if (TextUtils.isEmpty(business_name_choose.getText())) {
                        submit = false;
                    }
                }
                if (type.getValue() == 5 || type.getValue() == 9) {
                    if (TextUtils.isEmpty(business_name_input.getText())) {
                        submit = false;
                    }
                }
                if (TextUtils.isEmpty(business_num.getText()) || TextUtils.isEmpty(business_amount.getText())
                        || TextUtils.isEmpty(business_date.getText())) {
                    submit = false;
                }

                if (!submit) {
                    T.showShort("请检查输入");
                    return;
                }

                //结算金额不能低于下限，开票、收款、付款金额不能超过上限
                if (type.getValue() == 8 || type.getValue() == 12) {
                    if (amount > Double.valueOf(business_amount.getText().toString())) {
                        T.showShort("金额超限制");
                        return;
                    }
                }
                if (type.getValue() == 6 || type.getValue() == 7 || type.getValue() == 10 || type.getValue() == 11) {
                    if (amount < Double.valueOf(business_amount.getText().toString())) {
                        T.showShort("金额超限制");
                        return;
                    }
                }

                /**
                 * 上传
                 */
                new CommomDialog(this,R.style.dialog,"确认提交?",new CommomDialog.OnCloseListener(){
                    // Upload and commit start only after the user confirms. Cancelling leaves the
                    // lists and counters unchanged.
                    @Override
                    public void onClick(Dialog dialog,boolean confirm){
                        if(confirm){
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case R.id.rl_business_name_choose:
                // Opens the parent search screen for the current type. onEvent handles a chosen
                // contract or order.
                BusinessOrderSearchActivity.launchMe(this,type,0);
                break;
            case R.id.rl_business_date:

                // Hides the keyboard first so that it does not cover the picker.
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * First step of the submit chain: pictures upload here, then files in uploadFile, then commit
     * runs. Each step starts from the previous task's callback, which keeps that order even though
     * the uploads are asynchronous.
     */
    private void uploadImg() {
        // Removes the Resources added by the previous attempt. Uploaded pictures were inserted at
        // the front, so they are the first uploadedPicCount entries. Uploaded files were appended,
        // so they are the last uploadedAnnexCount entries. Example: 2 prefilled files plus 3
        // uploaded last time give a size of 5, and indexes 2 to 4 are removed. Math.min and
        // Math.max keep the ranges valid after deletes have shrunk the lists.
        resList.subList(0, Math.min(uploadedPicCount, resList.size())).clear();
        annexList.subList(Math.max(0, annexList.size() - uploadedAnnexCount), annexList.size()).clear();
        uploadedPicCount = 0;
        uploadedAnnexCount = 0;
        final UploadPicQiNiuTask aTask = new UploadPicQiNiuTask(this);
        aTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                // Each Pic becomes a Resource carrying its uploaded and local URL, inserted at
                // index 0, so the batch ends up in reverse order at the front of resList.
                if (picList != null && picList.size() > 0) {
                    WorkFlowBusinessAddActivity.this.picList.addAll(picList);
                    uploadedPicCount = picList.size();

                    for (Pic p : picList) {
                        Resource res = new Resource();
                        res.setQiniuUrl(p.getQiniuUrl());
                        res.setUrl(p.getNativeUrl());
                        WorkFlowBusinessAddActivity.this.resList.add(0, res);
                    }
                    uploadFile();
                } else {
                    // When the task returns no pictures, the chain continues only if resList
                    // already holds pictures. Otherwise it ends here and nothing is submitted.
                    if (resList != null && resList.size() > 0) {
                        uploadFile();
                    }
                }
            }
        });

        List<String> urls = new ArrayList<>();
        // Every path in the view goes to the task, including the remote URLs of prefilled photos.
        // An empty grid skips straight to the file step.
        urls = pic_annex.getPhotoPaths();

        if (urls != null && urls.size() != 0) {
            aTask.doExecute(urls);
        } else {
            uploadFile();
        }

    }

    /**
     * Second step of the chain: uploads the file view's paths, appends the returned Resources to
     * annexList, then calls commit. As with pictures, an empty result continues only when
     * annexList already has entries, and an empty file view goes straight to commit.
     */
    private void uploadFile() {
        final UploadResourceQiNiuTask upTask = new UploadResourceQiNiuTask(this);
        upTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resList) {
                if (resList != null && resList.size() > 0) {
                    WorkFlowBusinessAddActivity.this.annexList.addAll(resList);
                    uploadedAnnexCount = resList.size();

                    commit();
                } else {
                    if (annexList != null && annexList.size() > 0) {
                        commit();
                    }
                }
            }
        });
        List<String> urls = new ArrayList<>();
        urls = annex_annex.getAnnexPaths();

        if (urls != null && urls.size() != 0) {
            upTask.doExecute(urls);
        } else {
            commit();
        }
    }

    @Override
    public void getPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                pic_annex.addPhotoPath(photoPath);
            }
        }
    }

    /**
     * Fetches the workflow template for this type and project and splits the first template's
     * authorities into viewers and verifiers. The JSON body is built by hand, with the type
     * written through its toString.
     */
    private void getWorkFlowTemplateUser() {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"type\":\"").append(type).append("\"");
        jsonBuilder.append(",\"projectId\":\"").append(mPCenter.getProjectId()).append("\"}");
        // The token goes in the query string and the JSON goes in the body. The callback is bound
        // to this activity.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s",mPCenter.getUserTokenFromSharePre()),
                jsonBuilder.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Codes -53 and 0 only show toasts. The lists are cleared and refilled
                        // only on code 1, so on failure their earlier contents stay.
                        if (response != null) {
                            switch (response.getCode()) {

                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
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

                                    // Only the first template is read, and an entry is used only
                                    // if it has a user project role. VIEW entries go to viewers
                                    // and CONFIRM entries to verifiers, each inserted at index 0,
                                    // which reverses the server order for viewers. Verifiers are
                                    // then sorted ascending by getSort, so sorts 3, 1, 2 become 1,
                                    // 2, 3.
                                    if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null && response.getData().getWorkFlowTemplateList().size() > 0) {
                                        if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                            for (WorkFlowTemplateUserAuthority authority : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.VIEW)) {
                                                    WorkFlowBusinessAddActivity.this.viewerList.add(0, authority);
                                                }
                                                if (authority.getUserProjectRole() != null && authority.getAuthority().equals(UserAuthority.CONFIRM)) {
                                                    WorkFlowBusinessAddActivity.this.verifyerList.add(0, authority);
                                                }

                                                Collections.sort(WorkFlowBusinessAddActivity.this.verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                                    @Override
                                                    public int compare(WorkFlowTemplateUserAuthority order1, WorkFlowTemplateUserAuthority order2) {
                                                        return order1.getSort() - order2.getSort();
                                                    }
                                                });
                                            }
                                        }
                                        // The adapters hold the same list objects, so notifying is
                                        // enough to redraw them. This runs only when at least one
                                        // template came back.
                                        mVerifierAdapter.notifyDataSetChanged();
                                        mViewerAdapter.notifyDataSetChanged();
                                    }


                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Prefills the form from the first DocInfo of an existing workflow. Each type reads its own
     * document, and the objects created above are only defaults that the matching case replaces. A
     * zero price or a zero docTime leaves that field empty. Dates are shown as yyyy-MM-dd in the
     * device time zone.
     */
    private void setWorkFlow(WorkFlow workFlow) {
        if (workFlow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;


            // Precondition: the workflow has at least one doc item with a DocInfo, since index 0
            // is read unchecked here and again below.
            DocInfo docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            DocWorkFlowBusinessContract docContract = new DocWorkFlowBusinessContract();
            DocWorkFlowBusinessContractInvoice docInvoice = new DocWorkFlowBusinessContractInvoice();

            DocWorkFlowBusinessContractIncome docIncome = new DocWorkFlowBusinessContractIncome();
            DocWorkFlowBusinessContractSettlement contractSettlement = new DocWorkFlowBusinessContractSettlement();

            DocWorkFlowBusinessPurchase docPurchase = new DocWorkFlowBusinessPurchase();
            DocWorkFlowBusinessPurchaseInvoice docPurchaseInvoice = new DocWorkFlowBusinessPurchaseInvoice();
            DocWorkFlowBusinessPurchasePayment docPurchasePayment = new DocWorkFlowBusinessPurchasePayment();
            DocWorkFlowBusinessPurchaseSettlement purchaseSettlement = new DocWorkFlowBusinessPurchaseSettlement();


            switch (type.getValue()) {
                case 5:
                    docContract = workFlow.getDocInfoList().get(0).getDocInfo().getDocContract();

                    if (docContract.getName() != null) {
                        business_name_input.setText(docContract.getName());
                    }
                    if (docContract.getCode() != null) {
                        business_num.setText(docContract.getCode());
                    }
                    if (docContract.getPrice() != 0) {
                        Double aDouble = docContract.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }
                    if (docContract.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docContract.getDocTime())));
                    }
                    if (docContract.getNote() != null) {
                        approval_purchase_notes.setText(docContract.getNote());
                    }
                    break;
                case 6:
                    docInvoice = docInfo.getDocContractInvoice();

                    // Rebuilds the parent contract from the stored id and name so that getCurrent
                    // and commit can use it. The limit fetched next arrives asynchronously and
                    // then sets amount and the amount hint.
                    contract = new DocBusinessContract();
                    contract.setId(docInvoice.getAttachedObjectId());
                    contract.setName(docInvoice.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(contract.getName());

                    business_num.setText(docInvoice.getName());

                    if (docInvoice.getPrice() != 0) {
                        Double aDouble = docInvoice.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (docInvoice.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docInvoice.getDocTime())));
                    }

                    if (docInvoice.getNote() != null) {
                        approval_purchase_notes.setText(docInvoice.getNote());
                    }

                    break;
                case 7:
                    docIncome = docInfo.getDocContractIncome();

                    contract = new DocBusinessContract();
                    contract.setId(docIncome.getAttachedObjectId());
                    contract.setName(docIncome.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(contract.getName());

                    business_num.setText(docIncome.getName());

                    if (docIncome.getPrice() != 0) {
                        Double aDouble = docIncome.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (docIncome.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docIncome.getDocTime())));
                    }

                    if (docIncome.getNote() != null) {
                        approval_purchase_notes.setText(docIncome.getNote());
                    }

                    break;
                case 8:
                    contractSettlement = docInfo.getDocContractSettlement();

                    contract = new DocBusinessContract();
                    contract.setId(contractSettlement.getAttachedObjectId());
                    contract.setName(contractSettlement.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(contract.getName());

                    business_num.setText(contractSettlement.getName());

                    if (contractSettlement.getPrice() != 0) {
                        Double aDouble = contractSettlement.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (contractSettlement.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(contractSettlement.getDocTime())));
                    }

                    if (contractSettlement.getNote() != null) {
                        approval_purchase_notes.setText(contractSettlement.getNote());
                    }

                    break;
                case 9:
                    docPurchase = workFlow.getDocInfoList().get(0).getDocInfo().getDocBusinessPurchase();


                    if (docPurchase.getName() != null) {
                        business_name_input.setText(docPurchase.getName());
                    }
                    if (docPurchase.getCode() != null) {
                        business_num.setText(docPurchase.getCode());
                    }
                    if (docPurchase.getPrice() != 0) {
                        Double aDouble = docPurchase.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }
                    if (docPurchase.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docPurchase.getDocTime())));
                    }
                    if (docPurchase.getNote() != null) {
                        approval_purchase_notes.setText(docPurchase.getNote());
                    }
                    break;
                case 10:
                    docPurchaseInvoice = docInfo.getDocBusinessPurchaseInvoice();

                    // Same as the contract-based cases, but for the order-based types 10 to 12:
                    // purchase is rebuilt and its limit fetched.
                    purchase = new DocBusinessPurchase();
                    purchase.setId(docPurchaseInvoice.getAttachedObjectId());
                    purchase.setName(docPurchaseInvoice.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(purchase.getName());

                    business_num.setText(docPurchaseInvoice.getName());

                    if (docPurchaseInvoice.getPrice() != 0) {
                        Double aDouble = docPurchaseInvoice.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (docPurchaseInvoice.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docPurchaseInvoice.getDocTime())));
                    }

                    if (docPurchaseInvoice.getNote() != null) {
                        approval_purchase_notes.setText(docPurchaseInvoice.getNote());
                    }

                    break;
                case 11:
                    docPurchasePayment = docInfo.getDocBusinessPurchasePayment();

                    purchase = new DocBusinessPurchase();
                    purchase.setId(docPurchasePayment.getAttachedObjectId());
                    purchase.setName(docPurchasePayment.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(purchase.getName());

                    business_num.setText(docPurchasePayment.getName());

                    if (docPurchasePayment.getPrice() != 0) {
                        Double aDouble = docPurchasePayment.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (docPurchasePayment.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docPurchasePayment.getDocTime())));
                    }

                    if (docPurchasePayment.getNote() != null) {
                        approval_purchase_notes.setText(docPurchasePayment.getNote());
                    }

                    break;
                case 12:
                    purchaseSettlement = docInfo.getDocBusinessPurchaseSettlement();

                    purchase = new DocBusinessPurchase();
                    purchase.setId(purchaseSettlement.getAttachedObjectId());
                    purchase.setName(purchaseSettlement.getAttachedObjectName());

                    //获取当前限额
                    getCurrent(type);

                    business_name_choose.setText(purchase.getName());

                    business_num.setText(purchaseSettlement.getName());

                    if (purchaseSettlement.getPrice() != 0) {
                        Double aDouble = purchaseSettlement.getPrice();
                        business_amount.setText(NumUtil.formatNum(aDouble));
                    }

                    if (purchaseSettlement.getDocTime() != 0) {
                        business_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(purchaseSettlement.getDocTime())));
                    }

                    if (purchaseSettlement.getNote() != null) {
                        approval_purchase_notes.setText(purchaseSettlement.getNote());
                    }

                    break;
            }


            // Prefilled pictures: the view gets their uploaded URLs and resList gets the Resources
            // themselves, index for index, which the long-click delete relies on. The view is set
            // even when the list is empty.
            List<String> photoPaths = new ArrayList<>();
            if (workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource q : workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    photoPaths.add(q.getQiniuUrl());
                }

                if (resList != null && resList.size() > 0)
                    resList.clear();
                resList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            pic_annex.setPhotoPaths(photoPaths);


            // Prefilled files go into annexList, and the view is given that same list, so view
            // positions match annexList from the start.
            List<String> annexPaths = new ArrayList<>();
            if (workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource q : workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    annexPaths.add(q.getQiniuUrl());
                }

                if (annexList != null && annexList.size() > 0)
                    annexList.clear();
                annexList.addAll(workFlow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());

            }
            annex_annex.setAnnexResource(annexList);

        }
    }

    /**
     * Builds the WorkFlow request body from the form and the uploaded attachments and posts it.
     * Project and company ids go onto the workflow, the doc item, the DocInfo and the typed
     * document. Status is SUBMIT, and the single doc item goes at index 0.
     */
    private void commit() {
        WorkFlowType type = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;


        DocWorkFlowBusinessContract docContract = new DocWorkFlowBusinessContract();
        DocWorkFlowBusinessContractIncome docIncome = new DocWorkFlowBusinessContractIncome();
        DocWorkFlowBusinessContractInvoice docInvoice = new DocWorkFlowBusinessContractInvoice();
        DocWorkFlowBusinessContractSettlement contractSettlement = new DocWorkFlowBusinessContractSettlement();

        DocWorkFlowBusinessPurchase docPurchase = new DocWorkFlowBusinessPurchase();
        DocWorkFlowBusinessPurchasePayment docPurchasePayment = new DocWorkFlowBusinessPurchasePayment();
        DocWorkFlowBusinessPurchaseInvoice docPurchaseInvoice = new DocWorkFlowBusinessPurchaseInvoice();
        DocWorkFlowBusinessPurchaseSettlement purchaseSettlement = new DocWorkFlowBusinessPurchaseSettlement();


        WorkFlow mWorkFlow = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> docInfoList = new ArrayList<>();


        mWorkFlow.setProjectId(mPCenter.getProjectId());
        docItem.setProjectId(mPCenter.getProjectId());
        docInfo.setProjectId(mPCenter.getProjectId());

        mWorkFlow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


        // The lists are passed as they are, so they must already hold this attempt's uploads. The
        // chain through uploadImg and uploadFile calls commit only after those uploads finish.
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);


        // The local type starts as CUSTOM but is replaced by the activity's type. The same value
        // is also sent in the URL.
        type = this.type;

        switch (this.type.getValue()) {
            case 5:
                docType = DocType.DOC_BUSINESS_CONTRACT;

                docContract.setProjectId(mPCenter.getProjectId());
                docContract.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                // Empty or malformed date text throws ParseException, which is only printed.
                // docTime falls back to 0 when parse is null.
                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_contract = 0;
                if (parse != null) {
                    docTime_contract = parse.getTime();
                }

                docContract.setName(business_name_input.getText().toString());
                docContract.setCode(business_num.getText().toString());
                // Only type 5 strips a '¥' before parsing the amount. The other types parse the
                // text as it is.
                docContract.setPrice(Double.valueOf(business_amount.getText().toString().replace("¥", "")));
                docContract.setDocTime(docTime_contract);

                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docContract.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocContract(docContract);
                break;
            // Types 6 to 8 attach their document to the chosen contract's id and name. Types 10 to
            // 12 attach theirs to the chosen order.
            case 6:
                docType = DocType.DOC_CONTRACT_INVOICE;


                docInvoice.setProjectId(mPCenter.getProjectId());
                docInvoice.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());

                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_invoice = 0;
                if (parse != null) {
                    docTime_invoice = parse.getTime();
                }

                docInvoice.setAttachedObjectId(contract.getId());
                docInvoice.setAttachedObjectName(contract.getName());

                docInvoice.setName(business_num.getText().toString());
                docInvoice.setPrice(Double.valueOf(business_amount.getText().toString()));
                docInvoice.setDocTime(docTime_invoice);

                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docInvoice.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocContractInvoice(docInvoice);

                break;
            case 7:
                docType = DocType.DOC_CONTRACT_INCOME;

                docIncome.setProjectId(mPCenter.getProjectId());
                docIncome.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());

                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_income = 0;
                if (parse != null) {
                    docTime_income = parse.getTime();
                }

                docIncome.setAttachedObjectId(contract.getId());
                docIncome.setAttachedObjectName(contract.getName());

                docIncome.setName(business_num.getText().toString());
                docIncome.setPrice(Double.valueOf(business_amount.getText().toString()));
                docIncome.setDocTime(docTime_income);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docIncome.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocContractIncome(docIncome);
                break;
            case 8:
                docType = DocType.DOC_CONTRACT_SETTLEMENT;

                contractSettlement.setProjectId(mPCenter.getProjectId());
                contractSettlement.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_settlement = 0;
                if (parse != null) {
                    docTime_settlement = parse.getTime();
                }

                contractSettlement.setAttachedObjectId(contract.getId());
                contractSettlement.setAttachedObjectName(contract.getName());

                contractSettlement.setName(business_num.getText().toString());
                contractSettlement.setPrice(Double.valueOf(business_amount.getText().toString()));
                contractSettlement.setDocTime(docTime_settlement);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    contractSettlement.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocContractSettlement(contractSettlement);

                break;
            case 9:
                // Type 9 mirrors type 5 but builds an order document with name, code, price and
                // date, and no parent.
                docType = DocType.DOC_BUSINESS_PURCHASE;

                docPurchase.setProjectId(mPCenter.getProjectId());
                docPurchase.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_purchase = 0;
                if (parse != null) {
                    docTime_purchase = parse.getTime();
                }


                docPurchase.setName(business_name_input.getText().toString());
                docPurchase.setCode(business_num.getText().toString());
                docPurchase.setPrice(Double.valueOf(business_amount.getText().toString()));
                docPurchase.setDocTime(docTime_purchase);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docPurchase.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocBusinessPurchase(docPurchase);
                break;
            case 10:
                docType = DocType.DOC_PURCHASE_INVOICE;


                docPurchaseInvoice.setProjectId(mPCenter.getProjectId());
                docPurchaseInvoice.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_purchase_invoice = 0;
                if (parse != null) {
                    docTime_purchase_invoice = parse.getTime();
                }


                docPurchaseInvoice.setAttachedObjectId(purchase.getId());
                docPurchaseInvoice.setAttachedObjectName(purchase.getName());

                docPurchaseInvoice.setName(business_num.getText().toString());
                docPurchaseInvoice.setPrice(Double.valueOf(business_amount.getText().toString()));
                docPurchaseInvoice.setDocTime(docTime_purchase_invoice);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docPurchaseInvoice.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocBusinessPurchaseInvoice(docPurchaseInvoice);
                break;
            case 11:
                docType = DocType.DOC_PURCHASE_PAYMENT;


                docPurchasePayment.setProjectId(mPCenter.getProjectId());
                docPurchasePayment.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_purchase_payment = 0;
                if (parse != null) {
                    docTime_purchase_payment = parse.getTime();
                }


                docPurchasePayment.setAttachedObjectId(purchase.getId());
                docPurchasePayment.setAttachedObjectName(purchase.getName());

                docPurchasePayment.setName(business_num.getText().toString());
                docPurchasePayment.setPrice(Double.valueOf(business_amount.getText().toString()));
                docPurchasePayment.setDocTime(docTime_purchase_payment);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    docPurchasePayment.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocBusinessPurchasePayment(docPurchasePayment);


                break;
            case 12:
                docType = DocType.DOC_PURCHASE_SETTLEMENT;


                purchaseSettlement.setProjectId(mPCenter.getProjectId());
                purchaseSettlement.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(business_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long docTime_purchase_settlement = 0;
                if (parse != null) {
                    docTime_purchase_settlement = parse.getTime();
                }


                purchaseSettlement.setAttachedObjectId(purchase.getId());
                purchaseSettlement.setAttachedObjectName(purchase.getName());

                purchaseSettlement.setName(business_num.getText().toString());
                purchaseSettlement.setPrice(Double.valueOf(business_amount.getText().toString()));
                purchaseSettlement.setDocTime(docTime_purchase_settlement);
                if (!TextUtils.isEmpty(approval_purchase_notes.getText()))
                    purchaseSettlement.setNote(approval_purchase_notes.getText().toString());

                docInfo.setDocBusinessPurchaseSettlement(purchaseSettlement);
                break;
        }

        // The workflow type and the doc type set in the switch tell the server which typed
        // document in DocInfo is filled. A type value outside 5 to 12 leaves the doc type at
        // CUSTOM.
        mWorkFlow.setType(type);
        mWorkFlow.setStatus(WorkFlowStatus.SUBMIT);

        docInfo.setType(docType);

        docItem.setDocInfo(docInfo);
        docInfoList.add(0, docItem);
        mWorkFlow.setDocInfoList(docInfoList);


        // Serialised with the plain Gson from initView. The query carries the token, the type and
        // the project id.
        String json = gson.toJson(mWorkFlow, WorkFlow.class);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" +
                        String.format("?token=%s&type=%s&projectId=%s",
                                mPCenter.getUserTokenFromSharePre(),
                                type, mPCenter.getProjectId()),
                json, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 posts TYPE_CONTRACT_CREATE on EventBus and closes the screen.
                        // Codes 0 and -101 show toasts and keep the form open, so the user can
                        // submit again, and uploadImg then strips the previous attempt's uploads.
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("信息保存失败,请重试");
                                break;
                            case 1:
                                EventManager eventManager = new EventManager();
                                eventManager.setType(EventManager.TYPE_CONTRACT_CREATE);
                                EventBus.getDefault().post(eventManager);
                                T.showShort("提交成功");
                                finish();
                                break;
                            case -101:
                                T.showShort("金额超过限制");
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the current amount limit of the chosen parent. The activity's own type picks the
     * endpoint and the id: values below 9 use contract.getId() and the rest use purchase.getId(),
     * so the matching field must be set. The parameter is only written into the URL.
     */
    private void getCurrent(WorkFlowType type) {

        String url;

        if (this.type.getValue() < 9) {
            url = "https://api.example/lwbaoproSvc/gwn/s/businessContract/searchCurrentAmout"
                    + String.format("?token=%s&type=%s&projectId=%s&constractId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId(), contract.getId());
        } else {
            url = "https://api.example/lwbaoproSvc/gwn/s/businessPurchase/searchCurrentAmout"
                    + String.format("?token=%s&type=%s&projectId=%s&purchasetId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId(), purchase.getId());
        }

        OkHttpClientManager.postAsyn(url,
                "{}", new BaseResultCallback<DataResult<BusinessPurchaseResult>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(DataResult<BusinessPurchaseResult> response) {
                        // Only code 1 is handled. amount is stored and shown as the hint, prefixed
                        // 下限 for types 8 and 12 and 上限 otherwise, matching the checks in onClick.
                        // Other codes and network errors leave amount unchanged.
                        switch (response.getCode()) {

                            case 1:

                                amount = response.getData().getAmount();

                                if (WorkFlowBusinessAddActivity.this.type.getValue() == 8 || WorkFlowBusinessAddActivity.this.type.getValue() == 12) {
                                    business_amount.setHint("下限" + "¥" + NumUtil.formatNum(amount));
                                } else {
                                    business_amount.setHint("上限" + "¥" + NumUtil.formatNum(amount));
                                }

                                break;
                        }
                    }
                });
    }



    /**
     * EventBus 2 delivers posted EventManager objects to this method by its name while the
     * activity is registered, from initView until doInDestroy. A chosen contract or order is taken
     * only if its name is non-empty. It then replaces the current parent, fills the choose field
     * and refreshes the limit.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_CONTRACT_CHOOSE:
                if (eventManager.getContract() != null && !TextUtils.isEmpty(eventManager.getContract().getName())) {
                    this.contract = eventManager.getContract();
                    business_name_choose.setText(eventManager.getContract().getName());

                    getCurrent(type);
                }
                break;
            case EventManager.TYPE_PURCHASE_CHOOSE:
                if (eventManager.getPurchase() != null && !TextUtils.isEmpty(eventManager.getPurchase().getName())) {
                    this.purchase = eventManager.getPurchase();
                    business_name_choose.setText(eventManager.getPurchase().getName());

                    getCurrent(type);
                }
                break;
        }

    }

    /**
     * Opens a blank form for the given type.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, WorkFlowBusinessAddActivity.class);

        intent.putExtra("type", type);

        activity.startActivity(intent);
    }

    /**
     * Opens the form prefilled from an existing workflow. Both extras go through putExtra as
     * Serializable, which is how initView reads them back.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent intent = new Intent(activity, WorkFlowBusinessAddActivity.class);

        intent.putExtra("type", type);
        intent.putExtra("workflow", workFlow);
        activity.startActivity(intent);
    }

    /**
     * Unregisters from EventBus so that the destroyed activity no longer receives events and the
     * bus no longer holds a reference to it.
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initCustomTimePicker() {
        // Builds the date picker once. The range runs from today minus 4 years to today plus 5
        // years, on the same month and day, with today preselected.
        Calendar currentDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth, 1);
        Calendar endDate = Calendar.getInstance();

        startDate.set(currentDate.get(Calendar.YEAR) - 4, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        endDate.set(currentDate.get(Calendar.YEAR) + 5, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        selectedDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));

        // 时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {


                // The selection is written as yyyy-MM-dd, the same pattern that commit parses and
                // setWorkFlow formats.
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);

                business_date.setText(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout provides its own buttons. Finish calls returnData,
                        // which passes the wheel date to onTimeSelect, and then dismisses the
                        // picker. Cancel only dismisses it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D) //设置分割线的颜色
                .build();

    }

    /**
     * Hides the keyboard of the focused view. Nothing happens when no view has focus.
     */
    public static void hideSoftKeyboard(final Activity activity) {
        final View view = activity.getCurrentFocus();
        if (view != null) {
            final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handles the file chooser result. The selected Uri is turned into a path, and the file size
     * is checked on a worker thread, whose result goes back to handler.
     */
    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (null != data) {
                Uri originalUri = data.getData();//获取已经选中的文件的uri

                // Only request code 1, from the chooser, is handled. Other results go only to the
                // superclass.
                if (requestCode == 1) {
                    final String path = FileUtil.getPath(this, originalUri);

                    // 在子线程中检查文件大小，结果交给handler处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Same size rules as getPhoto. Missing files and files of 0 or 1 byte
                            // are dropped without a message. A file over 200 * 1024 * 1024 bytes
                            // sends what 1, and any other file sends what 0 with its path.
                            File file = new File(path);
                            if (file.exists() && file.length() > 1) {

                                if (file.length() > 200 * 1024 * 1024) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);

                                } else {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = path;
                                    handler.sendMessage(msg);
                                }

                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Only the storage request is handled. On a grant the chooser opens at once, and on a denial a
     * toast asks for file permission. Only the first result is checked, which belongs to write
     * storage, the first permission in the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //说明用户已经同意我们能去读写sd卡了
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    WorkFlowBusinessAddActivity.this.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);


                } else {
                    T.showShort("请先允许文件权限");
                }
                break;
        }
    }

}
