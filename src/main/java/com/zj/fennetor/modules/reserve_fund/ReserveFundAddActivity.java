/*
 * Lets a user fill in and submit a petty-cash request: either an application (type value 16) or a
 * return against an earlier record (type value 17). The form can be prefilled from a PettyCash or
 * an existing WorkFlow passed in the launching Intent. initView reads the Intent extras, adapts
 * the form to the type, prefills it through setWorkFlow, loads approvers and viewers
 * asynchronously, and sets up the picture and attachment views. Submission runs as a chain: judge
 * validates, then uploadImg, uploadFile and commit run in sequence, with the upload callbacks
 * leading on to the next step. resList and annexList hold the picture and attachment records sent
 * on submit, and pic_annexSize and annex_annexSize mark how many of them were prefilled.
 */
package com.zj.fennetor.modules.reserve_fund;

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
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocPettyCash;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.util.qiniu.NumUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 备用金登记
 */
public class ReserveFundAddActivity extends BaseActivity {
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Reads the "type" extra directly rather than using the field, so the title does not
        // depend on initView having run. Every launchMe overload sets this extra; without it
        // getName would be called on null.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        return type.getName();
    }

    @Override public Integer getLayoutResId() {
        return R.layout.activity_reserve_fund_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private AnnexSelectView annex_annex;
    private PicSelectView pic_annex;
    private GsonBuilder builder;
    /**
     * Number of photo paths the picture view held when initPicView ran, which covers the photos
     * prefilled by setWorkFlow. The first pic_annexSize entries of resList belong to those photos,
     * index for index.
     */
    private int pic_annexSize;
    /**
     * Same boundary for the attachment view: the first annex_annexSize entries of annexList are
     * attachments that existed before the user added any.
     */
    private int annex_annexSize;
    private Gson gson;
    /**
     * Non-cancelable progress dialog handed to the submit callback in commit.
     */
    private ProgressDialog mDialog;
    private AppPreferenceCenter mPCenter ;
    /**
     * Flow type from the Intent. Its getValue of 16 or 17 selects the application or return form
     * and the DocType sent on submit.
     */
    private WorkFlowType type;
    /**
     * Record being returned, present only when launched through the overload that takes a
     * PettyCash. It supplies the amount, readyReturnAmount and id for a type 17 form.
     */
    private PettyCash pettyCash;
    /**
     * Existing flow to prefill from, present only when launched through the overload that takes a
     * WorkFlow.
     */
    private WorkFlow workflow;
    // 选择审批人列表
    private RecyclerView list_authority_confirm;
    private AuthorityAdapter mVerifierAdapter;
    // 选择查阅人列表
    private RecyclerView list_authority_view;
    private AuthorityAdapter mViewerAdapter;
    // 审批人和查阅人
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    // 附件和图片
    private List<Pic> resList = new ArrayList<>();
    /**
     * The first annex_annexSize entries are prefilled attachments; uploadFile appends newly
     * uploaded Resource records after them.
     */
    private List<Resource> annexList = new ArrayList<>();
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;

    private EditText reserve_reason;
    private EditText reserve_amount;
    private TextView approval_approve;
    private EditText approval_purchase_notes;
    private EditText reserve_return_amount;
    private TextView reserve_ready_return_amount;
    private View rl_reserve_return_amount;
    private View rl_reserve_ready_return_amount;
    // 图片(申请/归还)标题
    private TextView tv_flow_pic;
    // 备注(申请/归还)标题
    private TextView tv_approval_purchase_notes;
    private View rl_receive_way;
    private View rl_receive_person;
    private View rl_receive_bank;
    private View rl_receive_branch_bank;
    private View rl_receive_card;
    private TextView receive_way;
    private EditText receive_person;
    private EditText receive_bank;
    private EditText receive_branch_bank;
    private EditText receive_card;
    @Override
    protected void initView() {
        // Serializes the WorkFlow request body in commit.
        builder = new GsonBuilder();
        gson = builder.create();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Each extra is null when the launching overload did not set it; only "type" is set by
        // every overload.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        pettyCash = (PettyCash) getIntent().getSerializableExtra("pettyCash");
        workflow = (WorkFlow)getIntent().getSerializableExtra("workflow");
        TextView tv_receive_way = (TextView) findViewById(R.id.tv_receive_way);
        TextView tv_receive_person = (TextView) findViewById(R.id.tv_receive_person);
        receive_way = (TextView) findViewById(R.id.receive_way);
        receive_person = (EditText) findViewById(R.id.receive_person);
        receive_bank = (EditText) findViewById(R.id.receive_bank);
        receive_branch_bank = (EditText) findViewById(R.id.receive_branch_bank);
        receive_card = (EditText) findViewById(R.id.receive_card);
        reserve_return_amount = (EditText) findViewById(R.id.reserve_return_amount);
        reserve_ready_return_amount = (TextView) findViewById(R.id.reserve_ready_return_amount);
        rl_receive_way = findViewById(R.id.rl_receive_way);
        rl_receive_person = findViewById(R.id.rl_receive_person);
        rl_receive_bank = findViewById(R.id.rl_receive_bank);
        rl_receive_branch_bank = findViewById(R.id.rl_receive_branch_bank);
        rl_receive_card = findViewById(R.id.rl_receive_card);
        rl_reserve_ready_return_amount = findViewById(R.id.rl_reserve_ready_return_amount);
        rl_reserve_return_amount = findViewById(R.id.rl_reserve_return_amount);
        tv_approval_purchase_notes = (TextView) findViewById(R.id.tv_approval_purchase_notes);
        tv_flow_pic = (TextView) findViewById(R.id.tv_flow_pic);
        reserve_reason = (EditText)findViewById(R.id.reserve_reason);
        reserve_amount = (EditText)findViewById(R.id.reserve_amount);
        approval_purchase_notes = (EditText)findViewById(R.id.approval_purchase_notes);
        reserve_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pic_annex = (PicSelectView)findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView)findViewById(R.id.annex_annex);
        approval_approve = (TextView)findViewById(R.id.approval_approve);
        // Shows the name from the user info stored in preferences as the applicant. commit takes
        // userId and userName from the user role, not from this view.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());
        list_authority_confirm = (RecyclerView)findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView)findViewById(R.id.list_authority_view);
        // Only values 16 and 17 adjust the form; any other value leaves the layout as inflated.
        switch (type.getValue()){
            case 16:
                tv_approval_purchase_notes.setText("备注(申请)");
                tv_flow_pic.setText("图片(申请)");
                reserve_reason.setFocusable(true);
                reserve_reason.setClickable(true);
                reserve_amount.setFocusable(true);
                reserve_amount.setClickable(true);
                // The return amount rows apply to returns only, so an application hides them.
                rl_reserve_ready_return_amount.setVisibility(View.GONE);
                rl_reserve_return_amount.setVisibility(View.GONE);
                break;
            // A return relabels the receive fields for the way money comes back. When a PettyCash
            // record was passed, it also prefills reason, amount and readyReturnAmount from that
            // record.
            case 17:
                tv_receive_way.setText("归还方式");
                tv_receive_person.setText("收款单位");
                tv_approval_purchase_notes.setText("备注(归还)");
                tv_flow_pic.setText("图片(归还)");
                if(pettyCash!=null){
                    if(!TextUtils.isEmpty(pettyCash.getContent())){
                        reserve_reason.setText(pettyCash.getContent());
                    }
                    // An amount of exactly 0 leaves the field empty.
                    if(pettyCash.getAmount()!=0){
                        Double amount = pettyCash.getAmount();
                        reserve_amount.setText(NumUtil.formatNum(amount));
                    }
                    double readyReturnAmount = pettyCash.getReadyReturnAmount();
                    reserve_ready_return_amount.setText(NumUtil.formatNum(readyReturnAmount));
                }
                // The borrowed amount is fixed for a return; the user enters only
                // reserve_return_amount.
                reserve_amount.setFocusable(false);
                reserve_amount.setClickable(false);
                rl_reserve_ready_return_amount.setVisibility(View.VISIBLE);
                rl_reserve_return_amount.setVisibility(View.VISIBLE);
                break;
        }
        // 审批人数据
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        // 查阅人数据
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        // getWorkFlowTemplateUser later clears and refills these same list objects and then calls
        // notifyDataSetChanged on both adapters.
        mVerifierAdapter = new AuthorityAdapter(this,verifyerList);
        mViewerAdapter = new AuthorityAdapter(this,viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        reserve_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 获取管理员审批人和查阅人
        getWorkFlowTemplateUser();
        // 设置参数
        if(workflow!=null){
            setWorkFlow(workflow);
        }
        // The picker position is the receive method: index 0 is transfer (bank fields required)
        // and index 1 is cash. judge and commit map the label back with indexOf, and commit sends
        // that index as payType.
        pickerList = Arrays.asList("转账","现金");
        // pvOptions is built here and must exist before setPicker is called on it.
        initOptionPicker();
        pvOptions.setPicker(pickerList);
        initPicView();
    }
    private OptionsPickerView<String> pvOptions;
    private List<String> pickerList;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Attach-file button. Without write storage permission it requests both storage
            // permissions and stops; otherwise it opens a system chooser for any openable file.
            case R.id.approval_purchase_annex:
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_READ_PHONE_STATE);
                }else{
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Request code 1 is the one forResultOk handles to add the chosen file to the
                    // attachment view.
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
                break;
            case R.id.approval_purchase_pic:
                // Below Android 6.0 permissions are granted at install time, so the runtime camera
                // check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},3);
                    }else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else{
                    getPhotosHelper().showSelectPicDialog();
                }
                break;
            case R.id.btn_purchase_commit: // 提交申请
                // Starts the submit chain; nothing is uploaded unless validation passes and the
                // user confirms.
                judge();
                break;
            case R.id.receive_way:
                pvOptions.show();
                break;
        }
    }

    /**
     * Validates the form and asks for confirmation before uploading. A transfer needs payee, bank,
     * branch and card number. Both methods need reason and amount, and a return (type 17) also
     * needs the return amount. In the transfer branch fields are checked in order, and only the
     * first missing one is reported.
     */
    private void judge(){
        // indexOf gives -1 when the label matches neither picker entry. For example, "现金" gives 1
        // and skips the bank checks.
        int index = pickerList.indexOf(receive_way.getText().toString());
        if(index == -1){
            T.showShort("请选择收款方式");
        }else if(index == 0 ){
            if(TextUtils.isEmpty(receive_person.getText().toString())){
                T.showShort("请输入收款人");
            }else if(TextUtils.isEmpty(receive_bank.getText().toString())){
                T.showShort("请输入银行名称");
            }else if(TextUtils.isEmpty(receive_branch_bank.getText().toString())){
                T.showShort("请输入开户支行");
            }else if(TextUtils.isEmpty(receive_card.getText().toString())){
                T.showShort("请输入银行卡号");
            }else if(TextUtils.isEmpty(reserve_reason.getText().toString()) || TextUtils.isEmpty(reserve_amount.getText().toString())
                    || (type.getValue() == 17 && TextUtils.isEmpty(reserve_return_amount.getText().toString()))){
                T.showShort("请检查输入");
            }else{
                // Confirming starts uploadImg, the first step of the upload and commit chain;
                // declining does nothing.
                new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                }).show();
            }

        }else{
            // Cash path: the same content checks as a transfer, but without the bank fields.
            if(TextUtils.isEmpty(reserve_reason.getText().toString()) || TextUtils.isEmpty(reserve_amount.getText().toString())
                    || (type.getValue() == 17 && TextUtils.isEmpty(reserve_return_amount.getText().toString()))){
                T.showShort("请检查输入");
            }else{
                new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        }
    }
    /**
     * The picker's selection sets both the receive_way label and the visibility of the bank rows,
     * keeping the form in step with what judge demands.
     */
    private void initOptionPicker(){//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String way = pickerList.get(options1);
                // Position 0 (transfer) shows the payee and bank rows. Cash hides them, and commit
                // then sends none of their values.
                if(options1 == 0){
                    rl_receive_person.setVisibility(View.VISIBLE);
                    rl_receive_bank.setVisibility(View.VISIBLE);
                    rl_receive_branch_bank.setVisibility(View.VISIBLE);
                    rl_receive_card.setVisibility(View.VISIBLE);
                }else{
                    rl_receive_person.setVisibility(View.GONE);
                    rl_receive_bank.setVisibility(View.GONE);
                    rl_receive_branch_bank.setVisibility(View.GONE);
                    rl_receive_card.setVisibility(View.GONE);
                }
                // judge and commit read this label back and look it up with indexOf, so it must be
                // exactly a pickerList entry.
                receive_way.setText(way);
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(0xFF000000)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x00000000)
                .build();
    }
    /**
     * 初始化图片选择View
     */
    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);
        // Taken after setWorkFlow has set the prefilled photos, so it counts them; later additions
        // land after this boundary.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // Same camera permission handling as the approval_purchase_pic button.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ReserveFundAddActivity.this, Manifest.permission.CAMERA);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(ReserveFundAddActivity.this, new String[]{Manifest.permission.CAMERA},3);
                    }else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else{
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the tapped photo together with the full list of paths.
                PhotoActivity.launchMe(getActivity(), null,pic_annex.getPhotoPaths().get(position),pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new CommomDialog(ReserveFundAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String url = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // Positions below pic_annexSize are prefilled photos whose Pic sits at
                            // the same index in resList, so that entry goes too and the boundary
                            // moves down. Example: 3 prefilled and 2 added; deleting position 1
                            // leaves pic_annexSize 2 and drops resList[1], while deleting position
                            // 4 only changes the view.
                            if(position<pic_annexSize){
                                pic_annexSize--;
                                resList.remove(position);
                            }
                            // For a remote URL, any remaining Pic with the same qiniuUrl is also
                            // dropped, so the deleted photo is not sent with the submission.
                            if(url.startsWith("http")){
                                Iterator<Pic> iterator = resList.iterator();
                                while (iterator.hasNext()){
                                    Pic value = iterator.next();
                                    if(!TextUtils.isEmpty(value.getQiniuUrl()) && value.getQiniuUrl().equals(url)){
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


        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        // Counts the attachment paths present at this point, after setWorkFlow ran; deletions
        // below this index are mirrored in annexList.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Same storage permission handling and chooser as the approval_purchase_annex
                // button.
                if(ContextCompat.checkSelfPermission(ReserveFundAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(ReserveFundAddActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_READ_PHONE_STATE);
                }else{
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
            }

            @Override
            public void onAnnexClick(int position) {
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ReserveFundAddActivity.this,url);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(ReserveFundAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Mirrors the picture rule: a prefilled attachment's Resource is
                            // removed from annexList at the same index, and the boundary shrinks
                            // by one.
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

    /**
     * 设置申请单
     * @param workflow
     */
    private void setWorkFlow(WorkFlow workflow){
        // Prefills the form from the first document of an existing flow. Reason, amount and note
        // come from its DocPettyCash. Pictures come from the application list for type 16 or the
        // return list for type 17, and other attachments go to annexList. Pic entries are rebuilt
        // from URLs so that resList matches pic_annex position for position.
        if(workflow!=null){
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            // Assumes the flow has at least one document item; only the first is read.
            DocInfo docInfo = workflow.getDocInfoList().get(0).getDocInfo();
            DocPettyCash docPettyCash = docInfo.getDocPettyCash();
            List<Pic> picInfoList = new ArrayList<>();
            List<Resource> resInfoList = new ArrayList<>();
            switch (type.getValue()){
                case 16:
                    if (!TextUtils.isEmpty(docPettyCash.getContent())){
                        reserve_reason.setText(docPettyCash.getContent());
                    }
                    if (docPettyCash.getAmount()!=0){
                        Double amount = docPettyCash.getAmount();
                        reserve_amount.setText(NumUtil.formatNum(amount));
                    }
                    if(!TextUtils.isEmpty(docPettyCash.getNote())){
                        approval_purchase_notes.setText(docPettyCash.getNote());
                    }
                    if(docInfo.getPicAttachmentList()!=null){
                        resInfoList.addAll(docInfo.getPicAttachmentList());
                    }
                    break;
                case 17:
                    if (!TextUtils.isEmpty(docPettyCash.getContent())){
                        reserve_reason.setText(docPettyCash.getContent());
                    }
                    if (docPettyCash.getAmount()!=0) {
                        Double amount = docPettyCash.getAmount();
                        reserve_amount.setText(NumUtil.formatNum(amount));
                    }
                    if (docPettyCash.getNote()!=null) {
                        approval_purchase_notes.setText(docPettyCash.getNote());
                    }
                    if(docInfo.getReturnPicList()!=null){
                        resInfoList.addAll(docInfo.getReturnPicList());
                    }
                    // readyReturnAmount comes from the PettyCash extra, not from the workflow.
                    if(pettyCash!=null){
                        double readyReturnAmount = pettyCash.getReadyReturnAmount();
                        reserve_ready_return_amount.setText(NumUtil.formatNum(readyReturnAmount));
                    }
                    break;
            }
            List<String> paths = new ArrayList<>();
            if(resInfoList!=null && resInfoList.size()>0) {
                if(resList!=null && resList.size()>0){
                    resList.clear();
                }
                // Resources without a qiniuUrl are skipped for both the view and resList, so the
                // two stay aligned. resList is cleared first so repeated calls do not stack
                // entries.
                for (Resource res : resInfoList) {
                    if(!TextUtils.isEmpty(res.getQiniuUrl())){
                        paths.add(res.getQiniuUrl());
                        Pic pic = new Pic();
                        pic.setQiniuUrl(res.getQiniuUrl());
                        resList.add(pic);
                    }
                }
            }
            pic_annex.setPhotoPaths(paths);
            List<String> resources = new ArrayList<>();
            if(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()!=null && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()>0){
                for (Resource res : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    resources.add(res.getQiniuUrl());
                }
                if(annexList!=null && annexList.size()>0){
                    annexList.clear();
                }
                // annexList is replaced by the flow's other attachments, which commit sends along
                // with any newly uploaded files.
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }
            annex_annex.setAnnexResource(annexList);
        }
    }

    /**
     * First step of the submit chain. It uploads every path in the picture view, appends the
     * returned Pic records to resList after the prefilled ones, and then calls uploadFile. With no
     * photos it goes straight to uploadFile.
     */
    private void uploadImg(){
        // Drops pictures appended by an earlier submission so that only the prefilled ones remain.
        if(resList.size()>pic_annexSize){
            // Example: 2 prefilled pictures and a first attempt that appended 3 give resList size
            // 5; this trims it back to 2 before the new upload result is appended.
            resList.subList(pic_annexSize, resList.size()).clear();
        }
        UploadPicQiNiuTask uploadPicTask = new UploadPicQiNiuTask(this);
        uploadPicTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> result) {
                if(result!=null && result.size()>0) {
                    resList.addAll(result);
                    uploadFile();
                }else{
                    if(resList!=null && resList.size()>0){
                        uploadFile();
                    }
                }
            }
        });
        List<String> path = new ArrayList<>();
        path = pic_annex.getPhotoPaths();
        if(path!=null && path.size()!=0){
            uploadPicTask.doExecute(path);
        }else{
            uploadFile();
        }
    }

    /**
     * Second step, same pattern for attachments. Uploaded Resource records are appended to
     * annexList and then commit is called. With no attachment paths it calls commit directly.
     */
    private void uploadFile(){
        // Drops attachments appended by an earlier submission so that only the prefilled ones remain.
        if(annexList.size()>annex_annexSize){
            // Example: annex_annexSize 1 and annexList size 4 after an earlier attempt leave only
            // the one prefilled entry.
            annexList.subList(annex_annexSize, annexList.size()).clear();
        }
        UploadResourceQiNiuTask uploadResTask = new UploadResourceQiNiuTask(this);
        uploadResTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                if(result!=null && result.size()>0){
                    annexList.addAll(result);
                    commit();
                }else{
                    if(annexList!=null && annexList.size()>0){
                        commit();
                    }
                }
            }
        });
        List<String> path = new ArrayList<>();
        path = annex_annex.getAnnexPaths();
        if(path!=null && path.size()!=0){
            uploadResTask.doExecute(path);
        }else{
            commit();
        }
    }

    /**
     * 提交数据
     */
    private void commit() {
        // Final step: builds one WorkFlow holding a single document item whose DocInfo carries a
        // DocPettyCash, serializes it with gson and posts it. The CUSTOM defaults are replaced:
        // flowType by the activity's type, and docType by the case for 16 or 17. docType stays
        // CUSTOM for any other value.
        WorkFlowType flowType = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        DocPettyCash docPettyCash = new DocPettyCash();
        final WorkFlow flow = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();
        // Project and company ids are copied onto the flow, the document item, the DocInfo and the
        // DocPettyCash alike.
        flow.setProjectId(mPCenter.getProjectId());
        docItem.setProjectId(mPCenter.getProjectId());
        docInfo.setProjectId(mPCenter.getProjectId());
        flow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        //提交申请单
        flowType = type;
        //申请金额和内容
        docPettyCash.setContent(reserve_reason.getText().toString());
        // Every "¥" is stripped before parsing, so "¥1500.5" becomes 1500.5. Text that still isn't
        // a number makes Double.valueOf throw NumberFormatException.
        docPettyCash.setAmount(Double.valueOf((reserve_amount.getText().toString().replace("¥",""))));

        // Only pictures with a non-empty qiniuUrl are converted to Resources; the rest are left
        // out of the request.
        List<Resource> rlist = new ArrayList<>();
        if(resList!=null && resList.size()>0){
            for (Pic pic:resList) {
                Resource res = new Resource();
                if(!TextUtils.isEmpty(pic.getQiniuUrl())){
                    res.setQiniuUrl(pic.getQiniuUrl());
                    rlist.add(res);
                }
            }
        }
        switch (type.getValue()){
            case 16:
                docType = DocType.DOC_APPLY_PETTY_CASH;
                docPettyCash.setNote(approval_purchase_notes.getText().toString());
                docInfo.setPicAttachmentList(rlist);
                break;
            case 17:
                docType = DocType.DOC_RETURN_PETTY_CASH;
                if(pettyCash!=null){
                    docPettyCash.setPettyCashId(pettyCash.getId());
                }
                // For a return the amount sent is the return amount, overwriting the value parsed
                // from reserve_amount above.
                docPettyCash.setAmount(Double.valueOf((reserve_return_amount.getText().toString().replace("¥", ""))));
                docPettyCash.setNote(approval_purchase_notes.getText().toString());
                docInfo.setReturnPicList(rlist);
                break;
        }
        docPettyCash.setUserId(mPCenter.getUserRole().getUserId());
        docPettyCash.setUserName(mPCenter.getUserRole().getUserName());
        // annexList is sent as it stands: the remaining prefilled attachments followed by those
        // uploaded in uploadFile.
        docInfo.setOtherAttachmentList(annexList);


        docPettyCash.setProjectId(mPCenter.getProjectId());
        docPettyCash.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        int index = pickerList.indexOf(receive_way.getText().toString());
        // payType is the picker position as text, "0" for transfer or "1" for cash once judge has
        // accepted the form.
        docPettyCash.setPayType(String.valueOf(index));
        // Bank details are filled only for a transfer; for cash they are left unset.
        if(index == 0){
            docPettyCash.setReceivingUnit(receive_person.getText().toString());
            docPettyCash.setReceivingBankName(receive_bank.getText().toString());
            docPettyCash.setReceivingBankBranch(receive_branch_bank.getText().toString());
            docPettyCash.setReceivingAccount(receive_card.getText().toString());
        }


        docInfo.setDocPettyCash(docPettyCash);
        flow.setType(flowType);
        flow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        docItem.setDocInfo(docInfo);
        // The flow carries exactly one document item, at index 0, the position setWorkFlow reads
        // back when a flow is reopened.
        list.add(0,docItem);
        flow.setDocInfoList(list);
        String bodyStr = gson.toJson(flow,WorkFlow.class);

        // The token, the flow type's string form and the project id go in the query string, and
        // the serialized flow goes in the body.
        OkHttpClientManager.postAsyn("https://backend.example/proSvc"+
                String.format("/gwn/s/workFlow/submitDoc?token=%s&type=%s&projectId=%s",mPCenter.getUserTokenFromSharePre(),flowType,mPCenter.getProjectId()), bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog,this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 posts an EventManager event of TYPE_CONTRACT_CREATE on the default
                // EventBus and closes the screen. Codes 0 and -101 keep the form open with a retry
                // or amount-over-limit message, and any other code gives no message. A resubmit
                // reruns uploadImg, whose trim step discards this attempt's uploaded records.
                switch (response.getCode()) {
                    case 1:
                        EventManager manager = new EventManager();
                        manager.setType(EventManager.TYPE_CONTRACT_CREATE);
                        EventBus.getDefault().post(manager);
                        T.showShort("提交成功");
                        ReserveFundAddActivity.this.finish();
                        break;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                }
            }
        });

    }

    /**
     * Accepts a picture path only if the file exists, is larger than 1 byte and is at most
     * 209715200 bytes (200 MiB). Larger files are refused with a message; missing or tiny files
     * are ignored silently.
     */
    @Override
    public void getPhoto(String filePath) {
        File file = new File(filePath);
        if(file.exists() && file.length()>1){
            if(file.length()>209715200){
                T.showShort("该文件过大，无法使用");
            }else{
                pic_annex.addPhotoPath(filePath);
            }
        }

    }
    /**
     * 获取管理员申请单和审阅人
     */
    private void getWorkFlowTemplateUser() {
        // The body is assembled by hand. With projectId 42 it reads
        // {"type":"<type>","projectId":"42"}, where <type> is type's toString.
        String bodyStr = "{\"type\":\""+type+"\"";
        bodyStr += ",\"projectId\":\"" + mPCenter.getProjectId() + "\"}";
        // Errors are ignored, leaving both lists empty.
        OkHttpClientManager.postAsyn("https://backend.example/proSvc"+String.format("/gwn/s/workFlowTemplate/search?token=%s",mPCenter.getUserTokenFromSharePre()), bodyStr, new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 replaces both lists with the first template's authorities. Codes 0 and
                // -53 only produce retry and token-expired messages; a null response or any other
                // code changes nothing.
                if(response !=null){
                    switch (response.getCode()){
                        case 1:
                            if (verifyerList.size()>0)
                                verifyerList.clear();
                            if (viewerList.size()>0)
                                viewerList.clear();
                            if(response.getData()!=null && response.getData().getWorkFlowTemplateList()!=null && response.getData().getWorkFlowTemplateList().size()>0){
                                if(response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()!=null) {
                                    for (WorkFlowTemplateUserAuthority item : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                        // Entries without a user project role are skipped.
                                        // Inserting at index 0 reverses the viewers' order:
                                        // authorities A, B, C give viewerList C, B, A.
                                        if (item.getUserProjectRole() != null && item.getAuthority().equals(UserAuthority.VIEW)) {
                                            viewerList.add(0, item);
                                        }
                                        if (item.getUserProjectRole() != null && item.getAuthority().equals(UserAuthority.CONFIRM)) {
                                            verifyerList.add(0, item);
                                        }
                                        //确认人排序
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority o1, WorkFlowTemplateUserAuthority o2) {
                                                // Approvers are re-sorted ascending by getSort after
                                                // each item, so their final order ignores the
                                                // insertion order: sorts 3, 1, 2 end up as 1, 2, 3.
                                                return o1.getSort() - o2.getSort();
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

    /**
     * Request code for the storage permission request made by both attach-file handlers.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    @Override
    protected void forResultOk(IActivityExtender activity, int reqCode, int resCode, Intent data) {
        super.forResultOk(activity, reqCode, resCode, data);
        if (resCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (reqCode == 1) {
                    final String path = FileUtil.getPath(this, uri);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(path);
                            // A file counts as present if File.exists says so or fileIsExists
                            // finds it through a file URI built from the absolute path.
                            if (file.exists() || fileIsExists("file:///" + file.getAbsolutePath())) {
                                // Files of 0 or 1 byte are dropped without any message; the
                                // 209715200-byte limit is the same one getPhoto applies.
                                if(file.length()>1){
                                    if(file.length()>209715200){
                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }else{
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = path;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }
    /**
     * Parses strFile as a URI and checks for a file derived from its path; any exception while
     * doing so yields false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            Uri uri = Uri.parse(strFile);
            File f = new File(uri.getPath() + uri.getPathSegments());
            if (f.exists()) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there.
     * what 0 carries the path to add, and what 1 signals an oversize file.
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

    /**
     * 申请单
     * @param context
     * @param type 申请类型
     */
    public static void launchMe(Activity context,WorkFlowType type) {
        // New application: only the type extra is set, so the form starts empty apart from the
        // approvers loaded in initView.
        Intent intent = new Intent(context, ReserveFundAddActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 归还
     * @param context
     * @param type 申请类型
     */
    public static void launchMe(Activity context,WorkFlowType type,PettyCash pettyCash) {
        // Return of an existing record: the PettyCash prefills reason, amount and
        // readyReturnAmount, and its id is sent with a type 17 submission.
        Intent intent = new Intent(context, ReserveFundAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("pettyCash",pettyCash);
        context.startActivity(intent);
    }

    /**
     * 申请单
     * @param context
     * @param type 申请类型
     */
    public static void launchMe(Activity context,WorkFlowType type,WorkFlow workFlow) {
        // Reopens an existing flow: setWorkFlow prefills text, pictures and attachments from its
        // first document item.
        Intent intent = new Intent(context, ReserveFundAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("workflow",workFlow);
        context.startActivity(intent);
    }
}
