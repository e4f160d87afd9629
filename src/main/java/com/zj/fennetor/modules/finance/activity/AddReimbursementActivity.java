/*
 * Collects an expense reimbursement request on one screen and submits it to a workflow endpoint.
 * The user picks cash or transfer payment, fills bank details for transfer, and adds one or more
 * detail rows to container_invoice, each with a description, prices, an optional invoice type and
 * tax rate, and receipt photos. Photos are uploaded as they are picked, and the returned URLs are
 * stored in each row's PicSelectView. A single shared options picker serves three selections; the
 * fields index and position tell its callback which selection it is and which row it applies to.
 * Submitting goes through a permission check, then judge(), a confirm dialog, and finally
 * commit(), which reads the rows back through getInvoiceList().
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.InvoiceType;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 费用报销申请
 */
public class AddReimbursementActivity extends BaseActivity {
    /**
     * Request code passed to ActivityCompat.requestPermissions when the camera permission is
     * missing in selectPhoto().
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Caches the Authority annotation of submit(), so the reflective lookup happens only on the
     * first call.
     */
    private static Annotation submitAuthority;
    /**
     * Static join-point description of submit(), built once in initJoinPoints() from the class's
     * static initializer.
     */
    private static JoinPoint.StaticPart submitJoinPoint;
    private TextView reimbursement_type, reimbursement_person, receive_bank , receive_branch_bank, receive_card_num;
    private LinearLayout ll_bank_info, container_invoice;
    /**
     * One picker instance reused for payment type, invoice type and tax rate; its list is swapped
     * by setPicker before each show().
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Labels currently loaded into pvOptions; the picker callback maps the chosen index back to a
     * label through this list.
     */
    private List<String> pickerList = new ArrayList<>();
    /**
     * Picker mode read by the picker callback: 0 means payment type, 1 means invoice type for a
     * row, 2 means tax rate for a row.
     */
    private int index;
    /**
     * Index of the detail row a picker choice or photo upload applies to, taken from the row
     * view's Integer tag.
     */
    private int position;
    private CommomDialog commomDialog;
    /**
     * Current payment type; it decides which row fields are shown, validated and sent. initView
     * sets it to TRANSFER.
     */
    private PaymentType payType;
    /**
     * Upload task for the most recent photo; getPhoto replaces it with a new task on each call.
     */
    private UploadResourceQiNiuTask mPicTask;

    static {
        // Must run before submit() is first called, because submit() passes submitJoinPoint to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Builds the static part describing execution of the private void submit() method, which
        // submit() uses to create a join point on each call.
        Factory factory = new Factory("AddReimbursementActivity.java", AddReimbursementActivity.class);
        submitJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "submit", "com.zj.fennetor.modules.finance.activity.AddReimbursementActivity", "", "", "", "void"), 411);
    }

    /**
     * Runs the method body only if the user holds the permission given by the Authority value. The
     * join point and the cached annotation are passed to submitAdvice. That method performs the
     * check and then calls submitBody, which holds the real submit logic. Any Throwable is
     * rethrown unchanged.
     */
    @Authority(20031)
    private void submit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(submitJoinPoint, this, this);
            PermissionAspect permissionAspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = submitAuthority;
            if (annotation == null) {
                // The lookup runs only while the cache is null; the result is stored in
                // submitAuthority for later calls.
                annotation = AddReimbursementActivity.class.getDeclaredMethod("submit").getAnnotation(Authority.class);
                submitAuthority = (Authority) annotation;
            }
            submitAdvice(this, joinPoint, permissionAspect, linkClosureAndJoinPoint, (Authority) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns normally; writing it as a throw statement tells the compiler
            // that control ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * Adds a "查看历史" text button to the right of the title bar. It opens
     * ReimbursementRecordActivity with two zero arguments.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView rightTv = (TextView) View.inflate(AddReimbursementActivity.this.getActivity(), R.layout.textview_right_top, null);
                rightTv.setText("查看历史");
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReimbursementRecordActivity.launchMe(AddReimbursementActivity.this, 0,0);
                    }
                });
                return rightTv;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_reimbursement;
    }

    @Override
    protected void initView() {
        // The picker is built first so that pvOptions is not null when any row's click handlers
        // try to show it.
        initOptionPicker();
        reimbursement_type = (TextView) findViewById(R.id.reimbursement_type);
        ll_bank_info = (LinearLayout) findViewById(R.id.ll_bank_info);
        reimbursement_person = (TextView) findViewById(R.id.reimbursement_person);
        receive_bank = (TextView) findViewById(R.id.receive_bank);
        receive_branch_bank = (TextView) findViewById(R.id.receive_branch_bank);
        receive_card_num = (TextView) findViewById(R.id.receive_card_num);
        // The applicant name comes from the current user role and is shown read-only; commit()
        // sends the same user name as the creator.
        reimbursement_person.setText(getCenter().getUserRole().getUserName());

        container_invoice = (LinearLayout) findViewById(R.id.container_invoice);
        //默认使用转账方式
        payType = PaymentType.TRANSFER;
        // payType must be set before addInvoice(), because both addInvoice and updateInvoice
        // choose the row layout from payType.
        reimbursement_type.setText("转账");
        addInvoice();
    }

    /**
     * Converts every row of container_invoice into a DocReimbursementItem, in row order. The price
     * fields read depend on payType and on the InvoiceType tag stored on rl_invoice_type. It
     * expects judge() to have passed, because non-empty checks are made only for some of the
     * fields it parses.
     */
    private List<DocReimbursementItem> getInvoiceList() {
        List<DocReimbursementItem> list = new ArrayList<>();
        int len = container_invoice.getChildCount();

        for(int index = 0; index < len; index++){
            View view = container_invoice.getChildAt(index);

            TextView reimbursement_content = (TextView) view.findViewById(R.id.reimbursement_content);
            RelativeLayout rl_invoice_type = (RelativeLayout) view.findViewById(R.id.rl_invoice_type);
            TextView with_price = (TextView) view.findViewById(R.id.with_price);

            TextView invoice_tax = (TextView) view.findViewById(R.id.invoice_tax);

            TextView in_price = (TextView) view.findViewById(R.id.in_price);
            TextView without_price = (TextView) view.findViewById(R.id.without_price);
            PicSelectView pic_select = (PicSelectView) view.findViewById(R.id.pic_select);

            DocReimbursementItem reimbursementItem = new DocReimbursementItem();
            reimbursementItem.setName(reimbursement_content.getText().toString());

            List<Resource> resourceList = new ArrayList<>();
            // These paths are the uploaded URLs that uploadFinish added to the view, so each one
            // is stored as the resource's URL as it stands.
            List<String> photoList = pic_select.getPhotoPaths();
            for(int i = 0; i < photoList.size(); i++){
                Resource resource = new Resource();

                //注入七牛 原url
                String qiniuUrl = photoList.get(i);
                resource.setQiniuUrl(qiniuUrl);
                //注入文件名
                resource.setName(new File(photoList.get(i)).getName());
                //注入文件扩展名
                try{
                    String qiniupath = photoList.get(i);
                    // The extension is the text after the last dot. For example, "x/photo.jpg"
                    // splits into ["x/photo", "jpg"] and gives "jpg". A path with no dot gives one
                    // element, and no extension is set.
                    String[] ext = qiniupath.split("\\.");
                    if(ext.length > 1){
                        resource.setExtension(ext[ext.length -1]);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                resourceList.add(resource);
            }

            reimbursementItem.setPicAttachmentList(resourceList);

            // For transfer, the amount with tax comes from with_price. The amount without tax
            // comes from without_price only once an invoice type has been picked. For a VAT
            // special invoice, the tax amount and rate are added as well.
            if(PaymentType.TRANSFER.equals(payType)){  //付款方式是转账
                if(!TextUtils.isEmpty(with_price.getText().toString())){
                    reimbursementItem.setWithTaxPrice(Double.parseDouble(with_price.getText().toString()));
                }

                Object obj = rl_invoice_type.getTag();
                if(obj instanceof InvoiceType){
                    InvoiceType invoiceType = (InvoiceType) obj;

                    reimbursementItem.setInvoiceType(invoiceType);
                    reimbursementItem.setWithoutTaxPrice(Double.parseDouble(without_price.getText().toString()));

                    if(InvoiceType.VAT_INVOICE.equals(invoiceType)){ //增值税专票需要设置字段
                        reimbursementItem.setTax(Double.parseDouble(in_price.getText().toString()));
                        if(!TextUtils.isEmpty(invoice_tax.getText().toString())){
                            // The picker label is turned into a fraction. For example, "13%"
                            // becomes "13", then 13 / 100 = 0.13.
                            reimbursementItem.setTaxRate(Double.parseDouble(invoice_tax.getText().toString().replace("%", "")) / 100);
                        }
                    }
                }
            }else{ //其余的方式无法填写发票类型
                // Cash rows have no invoice fields, so the one entered cost amount is sent both as
                // the price without tax and as the price with tax.
                reimbursementItem.setWithoutTaxPrice(Double.parseDouble(without_price.getText().toString()));
                reimbursementItem.setWithTaxPrice(Double.parseDouble(without_price.getText().toString()));
            }

            list.add(reimbursementItem);
        }

        return list;
    }

    /**
     * Builds the request as WorkFlow → one WorkFlowDocItem → DocInfo → DocWorkFlowReimbursement.
     * The same project id and company id are copied onto each level. It serializes the tree with
     * Gson and posts it asynchronously. Called only from the confirm dialog in submitBody, after
     * judge() has passed.
     */
    final void commit() {
        final WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        final DocWorkFlowReimbursement workFlowReimbursement = new DocWorkFlowReimbursement();
        WorkFlowType workFlowType = WorkFlowType.REIMBURSEMENT;
        DocType docType = DocType.DOC_REIMBURSEMENT;
        workFlowReimbursement.setProjectId(getCenter().getProjectId());
        workFlowReimbursement.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowReimbursement.setCreateUserName(getCenter().getUserRole().getUserName());

        workFlowReimbursement.setType(payType); //设置付款方式
        // Bank fields are sent only for transfer payments, and empty fields are left unset. Under
        // cash they are ignored even if the user typed them before switching.
        if(PaymentType.TRANSFER.equals(payType)){  //付款方式是转账
            if(!TextUtils.isEmpty(receive_bank.getText().toString())){
                workFlowReimbursement.setReceivingBankName(receive_bank.getText().toString());
            }

            if(!TextUtils.isEmpty(receive_branch_bank.getText().toString())){
                workFlowReimbursement.setReceivingBankBranch(receive_branch_bank.getText().toString());
            }

            if(!TextUtils.isEmpty(receive_card_num.getText().toString())){
                workFlowReimbursement.setReceivingAccount(receive_card_num.getText().toString());
            }

        }

        workFlowReimbursement.setReimbursementItemList(getInvoiceList());

        docInfo.setDocWorkFlowReimbursement(workFlowReimbursement);
        workFlow.setType(workFlowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        // The reimbursement document is the only entry in the workflow's document list.
        workFlowDocItemList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItemList);

        Gson gson = new Gson();
        String json = gson.toJson(workFlow, WorkFlow.class);
        String url = "https://www.builder.example/lwbaoproSvc/gwn/s/workFlow/submitDoc";
        // The token, workflow type and project id go in the query string, and the serialized
        // WorkFlow is the POST body.
        String fullUrl = url + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), workFlowType, getCenter().getProjectId());
        OkHttpClientManager.postAsyn(fullUrl, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                // Only code 1 closes the screen. Codes 0 and -101 show a message and keep the form
                // so it can be resent. Any other code does nothing visible.
                switch (dataResult.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        AddReimbursementActivity.this.finish();
                        break;
                    case -101:  //金额超过限制
                        T.showShort("金额超过限制");
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Inflates one detail row and wires its delete, invoice-type, tax-rate and photo handlers. It
     * tags the row with its index and appends it, then calls updateInvoice() so the new row
     * matches the current payment type. The handlers read the row's Integer tag when clicked, not
     * when created, so renumbering after a delete stays in effect.
     */
    private void addInvoice() {
        //初始化一个报销明细 item
        View view = LayoutInflater.from(this).inflate(R.layout.item_invoice, container_invoice, false);
        view.findViewById(R.id.invoice_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a row is removed, later rows shift down. Tags and "报销明细（n）" labels are
                // rewritten from 0 so that view tag, child position and label agree. For example,
                // deleting row 1 of 3 makes the old row 2 get tag 1 and label (2).
                container_invoice.removeView(view);
                //更改index顺序
                int len = container_invoice.getChildCount();
                for (int i = 0; i < len; i++) {
                    View item = container_invoice.getChildAt(i);
                    item.setTag(i);  //设置新的 index
                    TextView textView = (TextView) item.findViewById(R.id.invoice_index);
                    textView.setText("报销明细（" + (i + 1) + "）");
                }
                // The TextWatchers installed by updateInvoice capture a fixed row index, so they
                // are reinstalled here to match the new positions.
                updateInvoice();
            }
        });

        view.findViewById(R.id.rl_invoice_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 tells the picker callback to store the result as this row's invoice type.
                index = 1;
                position = (int) view.getTag();
                pickerList = Arrays.asList("增值税普票", "增值税专票");
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.setPicker(pickerList);
                    pvOptions.show();
                }
            }
        });

        view.findViewById(R.id.rl_invoice_tax).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 tells the picker callback to store a tax rate for this row and recompute
                // its prices.
                index = 2;
                position = (int) view.getTag();
                // These labels must match the strings handled in getTax(); any other label would
                // map to a rate of 0.
                pickerList = Arrays.asList("3%", "6%", "9%", "13%");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });

        // Hides the invoice fields at once for cash; updateInvoice() later applies the same layout
        // to every row again.
        if(PaymentType.CASH.equals(payType)){  //如果是现金的话,无法选择发票类型
            view.findViewById(R.id.rl_invoice_type).setVisibility(View.GONE);
            view.findViewById(R.id.rl_invoice_tax).setVisibility(View.GONE);
            view.findViewById(R.id.rl_in_price).setVisibility(View.GONE);
            view.findViewById(R.id.rl_with_price).setVisibility(View.GONE);
        }

        //更新item上面的 明细报销 （ i ） index
        TextView textView = (TextView) view.findViewById(R.id.invoice_index);
        // The child count before adding is the new row's zero-based index, so this label is
        // one-based. For example, with 2 rows present the new row shows (3).
        textView.setText("报销明细（" + (container_invoice.getChildCount() + 1) + "）");

        // The Integer tag is the row's index in container_invoice; every handler and the upload
        // callback rely on it to find the row again.
        view.setTag(container_invoice.getChildCount());
        final PicSelectView selectView = (PicSelectView) view.findViewById(R.id.pic_select);

        selectView.setNumColumns(5);
        selectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        selectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        selectView.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
                // Recording the row here lets uploadFinish know which row's PicSelectView receives
                // the uploaded URL.
                position = (int) view.getTag();  //动态设置position
                selectPhoto();
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the full-size viewer for the tapped photo's stored path.
                PhotoActivity.launchMe(getActivity(), 0, selectView.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(final int i) {
                new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal happens only after the user confirms; cancel leaves the
                                // photo in place.
                                selectView.removePhotoPath(i);
                            }
                        }).show();
            }
        });

        container_invoice.addView(view);

        // Brings the new row into line with payType and with the row's invoice type, which is
        // still unset at this point.
        updateInvoice();
    }

    /**
     * Creates an upload task whose listener adds the first returned resource's URL to the row at
     * index position, read when the upload finishes. An empty or null result list adds nothing.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(AddReimbursementActivity.this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resourceList) {
                if (resourceList != null && resourceList.size() > 0) {
                    Resource resource = resourceList.get(0);
                    View itemView = container_invoice.getChildAt(position);
                    PicSelectView selectView = (PicSelectView) itemView.findViewById(R.id.pic_select);

                    selectView.addPhotoPath(resource.getQiniuUrl());
                }
            }
        });
    }

    /**
     * Receives a chosen local photo path. It accepts only files that exist and are larger than 1
     * byte, and rejects files above 1024 * 1024 * 200 = 209,715,200 bytes with a message. An
     * accepted file is uploaded on its own in a new task.
     */
    @Override
    public void getPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");
            } else {
                List<String> filePaths = new ArrayList<>();
                filePaths.add(photoPath);

                //上传七牛
                newPicTask();
                // The file path list has exactly one entry, which is why uploadFinish reads only
                // index 0.
                mPicTask.doExecute(filePaths);
            }
        }
    }

    /**
     * On API 23 and above, the selection dialog opens only if CAMERA is already granted. Otherwise
     * a permission request is made with OPEN_CANMER and the dialog is not opened by this call.
     * Older versions show the dialog directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Handles clicks by view id: submit runs the permission-checked submit(), invoice_create adds
     * a row, and rl_reimbursement_type opens the picker in mode 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit://提交
                submit();
                break;
            case R.id.invoice_create:
                addInvoice();
                break;
            case R.id.rl_reimbursement_type:
                index = 0;
                // Position 0 is cash and position 1 is transfer; the picker callback's switch
                // relies on this order.
                pickerList = Arrays.asList("现金","转账");
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.setPicker(pickerList);
                    pvOptions.show();
                }
                break;
        }
    }

    @Override
    public String getDynTitle() {
        return "费用报销申请";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Logs the call and runs submitBody only if the permission check for the annotation value
     * passes. Judging by its name, that check also shows a toast when it fails. Exceptions raised
     * inside are printed and do not reach the caller.
     */
    private static final void submitAdvice(AddReimbursementActivity addReimbursementActivity, JoinPoint joinPoint, PermissionAspect permissionAspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                submitBody(addReimbursementActivity, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    /**
     * Validates the form with judge() and, if it passes, shows a confirmation dialog. commit()
     * runs only when the user confirms, and the dialog is dismissed either way. The dialog is kept
     * in the activity's commomDialog field.
     */
    private static final void submitBody(AddReimbursementActivity addReimbursementActivity, JoinPoint joinPoint) {
        if (addReimbursementActivity.judge()){
            final AddReimbursementActivity activity = addReimbursementActivity;
            addReimbursementActivity.commomDialog = new CommomDialog(activity, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        activity.commit();
                    }
                    dialog.dismiss();
                }
            });
            addReimbursementActivity.commomDialog.show();
        }
    }
    /**
     * 判断是否填写数据完整性
     */
    private boolean judge() {
        // Stops at the first failed check with a toast naming the missing field. The order is
        // payment type, then bank details for transfer, then at least one row, then each row in
        // turn. Row numbers in messages are one-based.
        if (payType == null){
            T.showShort("请选择报销方式");
            return false;
        }else if(PaymentType.TRANSFER.equals(payType)){ //使用转账的话需要填写银行信息
            if(TextUtils.isEmpty(receive_bank.getText().toString())){
                T.showShort("请输入银行名称");
                return false;
            }

            if(TextUtils.isEmpty(receive_branch_bank.getText().toString())){
                T.showShort("请输入开户支行");

                return false;
            }

            if(TextUtils.isEmpty(receive_card_num.getText().toString())){
                T.showShort("请输入银行卡号");
                return false;
            }
        }

        // An empty container is rejected, so commit() never sends an empty item list.
        int len = container_invoice.getChildCount();
        if(len <= 0){
            T.showShort("请添加报销明细");
            return false;
        }

        for(int index = 0; index < len ; index++){
            View view = container_invoice.getChildAt(index);

            TextView reimbursement_content = (TextView) view.findViewById(R.id.reimbursement_content);
            RelativeLayout rl_invoice_type = (RelativeLayout) view.findViewById(R.id.rl_invoice_type);
            TextView with_price = (TextView) view.findViewById(R.id.with_price);

            TextView invoice_tax = (TextView) view.findViewById(R.id.invoice_tax);

            TextView in_price = (TextView) view.findViewById(R.id.in_price);
            TextView without_price = (TextView) view.findViewById(R.id.without_price);
            PicSelectView pic_select = (PicSelectView) view.findViewById(R.id.pic_select);

            if(TextUtils.isEmpty(reimbursement_content.getText().toString())){
                T.showShort("请输入第"+ (index + 1) + "明细报销内容");
                return false;
            }

            if(pic_select.getPhotoPaths().size() <= 0){
                T.showShort("请输入第" + (index + 1) +  "明细发票/收据图片");
                return false;
            }

            //若使用转账的方式则，需要知道发票的其他信息
            if(PaymentType.TRANSFER.equals(payType)){
                // Transfer rows need the price with tax, a chosen invoice type, and for a VAT
                // special invoice a tax rate and consistent amounts. Cash rows need only the cost
                // amount.
                if(TextUtils.isEmpty(with_price.getText().toString())){
                    T.showShort("请输入第" + (index + 1) + "明细含税金额");
                    return false;
                }

                Object obj = rl_invoice_type.getTag();  //获取发票类型
                // A null tag means no invoice type has been picked for this row yet; the picker
                // callback in mode 1 sets it.
                if(obj == null){
                    T.showShort("请选择第" + ( index + 1 ) + "明细报销内容");
                    return false;
                }else if(obj instanceof InvoiceType){
                    InvoiceType invoiceType = (InvoiceType) obj;

                    if(InvoiceType.VAT_INVOICE.equals(invoiceType)){ //增值税专票需要设置字段
                        if(TextUtils.isEmpty(invoice_tax.getText().toString())){
                            T.showShort("请选择第" + ( index + 1 ) + "明细税率");
                            return false;
                        }

                        // Passes the three amount strings, with tax, without tax and tax, to
                        // NumUtil.judgeTax and rejects the row if it returns false.
                        if(!NumUtil.judgeTax(with_price.getText().toString(), without_price.getText().toString(), in_price.getText().toString())){
                            T.showShort("税额计算有误");
                            return false;
                        }
                    }
                }
            }else{
                // Under cash this is the only amount field, and getInvoiceList parses it for both
                // prices.
                if(TextUtils.isEmpty(without_price.getText().toString())){
                    T.showShort("请输入第" + (index + 1) + "明细成本金额");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Builds the shared picker once. Its callback uses index to decide whether options1 selects
     * the payment type, a row's invoice type, or a row's tax rate. The row is the one recorded in
     * position. Every selection ends with updateInvoice() so all rows match the new state.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (index == 0) {
                    // Changing the payment type also shows or hides the bank details block; the
                    // rows are relaid out by the updateInvoice() call at the end.
                    switch (options1){
                        case 0: //现金
                            payType = PaymentType.CASH;
                            ll_bank_info.setVisibility(View.GONE);

                            break;
                        case 1:
                            payType = PaymentType.TRANSFER;
                            ll_bank_info.setVisibility(View.VISIBLE);

                            break;
                    }

                    reimbursement_type.setText(pickerList.get(options1));
                } else if (index == 1) {
                    TextView textView = (TextView) container_invoice.getChildAt(position).findViewById(R.id.invoice_type);
                    textView.setText(pickerList.get(options1));

                    InvoiceType invoiceType = InvoiceType.ORDINARY_INVOICE;
                    // Option 0 is the ordinary VAT invoice and any other option is the VAT special
                    // invoice, matching the label order set in the row's click handler.
                    if( options1 == 0){
                        invoiceType = InvoiceType.ORDINARY_INVOICE;
                    }else{
                        invoiceType = InvoiceType.VAT_INVOICE;
                    }

                    View allView = container_invoice.getChildAt(position);
                    View containterView = allView.findViewById(R.id.rl_invoice_type);
                    // The InvoiceType object is stored as the tag of rl_invoice_type; judge(),
                    // getInvoiceList and updateInvoice read it back from there.
                    containterView.setTag(invoiceType);
                }else if(index == 2){//设置税率

                    TextView textView = (TextView) container_invoice.getChildAt(position).findViewById(R.id.invoice_tax);
                    textView.setText(pickerList.get(options1));

                    String withPrice =  ((TextView) container_invoice.getChildAt(position).findViewById(R.id.with_price)).getText().toString();
                    String withTax = textView.getText().toString();

                    // Skips the computation when the price is empty or just ".", which
                    // Double.parseDouble would reject, or when no rate has been picked.
                    if(!TextUtils.isEmpty(withPrice) && !".".equals(withPrice) && !TextUtils.isEmpty(withTax)){
                        // Tax is taken to be included in the price. For example, 113 at "13%"
                        // gives 113 / (0.13 + 1) = 100 without tax and 113 − 100 = 13 tax. Both
                        // results are formatted by NumUtil.formatNumScal.
                        double withDoublePrice = Double.parseDouble(withPrice);

                        //计算 不含税金额
                        double withoutDoublePrice = withDoublePrice / (getTax(withTax) + 1);

                        //设置不含税金额
                        TextView textIn = (TextView) container_invoice.getChildAt(position).findViewById(R.id.in_price);
                        TextView textWithOut = (TextView) container_invoice.getChildAt(position).findViewById(R.id.without_price);


                        textWithOut.setText(NumUtil.formatNumScal(withoutDoublePrice));
                        //设置税额
                        double tax = withDoublePrice - withoutDoublePrice;
                        textIn.setText(NumUtil.formatNumScal(tax));
                    }


                }

                // Reapplies the layout; after an invoice-type choice this installs the matching
                // with_price watcher for the row.
                updateInvoice();
            }
        }).setTitleText("请选择").setContentTextSize(20).setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1).setBgColor(0xFFFFFFFF).setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(0xFF000000).setCancelColor(getResources().getColor(R.color.orange_tabs)).setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs)).isRestoreItem(true).isCenterLabel(false).setOutSideColor(0x00000000).build();
    }

    /**
     * Maps the four picker labels to fractions, for example "9%" to 0.09. Any other string,
     * including an empty one, gives 0, so the price without tax equals the price with tax.
     */
    private double getTax(String tax){
        double taxs = 0D;

        if("3%".equals(tax)){
            taxs = 3D /100;
        }else if("6%".equals(tax)){
            taxs = 6D /100;
        }else if("9%".equals(tax)){
            taxs = 9D /100;
        }else if("13%".equals(tax)){
            taxs = 13D /100;
        }

        return taxs;
    }

    /**
     * Applies the layout and price behaviour to every row from payType and each row's invoice
     * type. Cash hides all invoice fields and leaves only the cost amount editable. For transfer,
     * each row's previous watcher is removed first and a new one is added for the current type.
     * This keeps watchers from stacking and rebinds them to the row's current index.
     */
    private void updateInvoice() {
        int len = container_invoice.getChildCount();

        if(PaymentType.CASH.equals(payType)){  //如果是现金的话,无法选择发票类型
            for(int index = 0; index < len; index++){
                container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_type).setVisibility(View.GONE);
                container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_tax).setVisibility(View.GONE);
                container_invoice.getChildAt(index).findViewById(R.id.rl_in_price).setVisibility(View.GONE);
                container_invoice.getChildAt(index).findViewById(R.id.rl_with_price).setVisibility(View.GONE);
                ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusable(true);
                ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusableInTouchMode(true);
            }
        }else{ //转账
            for(int index = 0; index < len; index++){
                ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusable(true);
                ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusableInTouchMode(true);

                // For transfer the price with tax is always entered by the user, whatever the
                // invoice type.
                container_invoice.getChildAt(index).findViewById(R.id.rl_with_price).setVisibility(View.VISIBLE);
                final EditText with_price = (EditText) container_invoice.getChildAt(index).findViewById(R.id.with_price);
                // The with_price tag holds the watcher attached by the previous update, if any.
                Object obj = with_price.getTag();
                if(obj instanceof TextWatcher){
                    with_price.removeTextChangedListener((TextWatcher) obj);
                }

                container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_type).setVisibility(View.VISIBLE);
                container_invoice.getChildAt(index).findViewById(R.id.rl_in_price).setVisibility(View.VISIBLE);

                //获取发票类型
                RelativeLayout invoice_type = (RelativeLayout) container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_type);
                Object type = invoice_type.getTag();
                if(type instanceof InvoiceType){
                    InvoiceType invoiceType = (InvoiceType) type;
                    final int finalIndex = index;

                    // Ordinary invoice: the amount without tax is locked and mirrors the amount
                    // with tax as it is typed. The tax-rate and tax-amount rows are hidden.
                    if(InvoiceType.ORDINARY_INVOICE.equals(invoiceType)){ //增值税普票
                        ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusable(false);
                        ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setFocusableInTouchMode(false);

                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                ((EditText) container_invoice.getChildAt(finalIndex).findViewById(R.id.without_price)).setText(s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        // Stored in the with_price tag so the next updateInvoice() call can remove
                        // it before attaching a new one.
                        with_price.addTextChangedListener(textWatcher);
                        //保存监听,下次更新时移除
                        with_price.setTag(textWatcher);

                        ((EditText) container_invoice.getChildAt(index).findViewById(R.id.without_price)).setText(with_price.getText().toString());

                        container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_tax).setVisibility(View.GONE);
                        container_invoice.getChildAt(index).findViewById(R.id.rl_in_price).setVisibility(View.GONE);
                        container_invoice.getChildAt(index).findViewById(R.id.rl_without_price).setVisibility(View.VISIBLE);
                    }else{ //增值税专票
                        // VAT special invoice: the amount without tax and the tax are derived from
                        // the price with tax and the chosen rate. This happens once now and again
                        // on each later edit of the price.
                        container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_tax).setVisibility(View.VISIBLE);
                        container_invoice.getChildAt(index).findViewById(R.id.rl_without_price).setVisibility(View.VISIBLE);

                        final TextView invoice_tax =  (TextView) container_invoice.getChildAt(index).findViewById(R.id.invoice_tax);
                        final String withPrice =  with_price.getText().toString();
                        final String withTax = invoice_tax.getText().toString();

                        // The same guard and formula as the picker's tax-rate branch. The values
                        // are recomputed here because the rate or invoice type may have changed
                        // since the last calculation.
                        if(!TextUtils.isEmpty(withPrice) && !".".equals(withPrice) && !TextUtils.isEmpty(withTax)){
                            double withDoublePrice = Double.parseDouble(withPrice);

                            //计算 不含税金额
                            double withoutDoublePrice = withDoublePrice / (getTax(withTax) + 1);

                            //设置不含税金额
                            TextView textIn = (TextView) container_invoice.getChildAt(index).findViewById(R.id.in_price);
                            TextView textWithOut = (TextView) container_invoice.getChildAt(index).findViewById(R.id.without_price);


                            textWithOut.setText(NumUtil.formatNumScal(withoutDoublePrice));
                            //设置税额
                            double tax = withDoublePrice - withoutDoublePrice;
                            textIn.setText(NumUtil.formatNumScal(tax));
                        }

                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String withPrice =  with_price.getText().toString();
                                String withTax = invoice_tax.getText().toString();

                                // Reads both fields again on each change rather than using the
                                // values captured above, so a rate picked later is also used.
                                if(!TextUtils.isEmpty(withPrice) && !".".equals(withPrice) && !TextUtils.isEmpty(withTax)){
                                    double withDoublePrice = Double.parseDouble(withPrice);

                                    //计算 不含税金额
                                    double withoutDoublePrice = withDoublePrice / (getTax(withTax) + 1);

                                    //设置不含税金额
                                    TextView textIn = (TextView) container_invoice.getChildAt(finalIndex).findViewById(R.id.in_price);
                                    TextView textWithOut = (TextView) container_invoice.getChildAt(finalIndex).findViewById(R.id.without_price);


                                    textWithOut.setText(NumUtil.formatNumScal(withoutDoublePrice));
                                    //设置税额
                                    double tax = withDoublePrice - withoutDoublePrice;
                                    textIn.setText(NumUtil.formatNumScal(tax));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        // Stored in the with_price tag so the next updateInvoice() call can remove
                        // it before attaching a new one.
                        with_price.addTextChangedListener(textWatcher);
                        //保存监听,下次更新时移除
                        with_price.setTag(textWatcher);
                    }
                }else{ //没有更新价格字段视图,应该是无差别的布局
                    // With no invoice type picked yet, the tax-rate and without-tax rows stay
                    // visible and no watcher is attached.
                    container_invoice.getChildAt(index).findViewById(R.id.rl_invoice_tax).setVisibility(View.VISIBLE);
                    container_invoice.getChildAt(index).findViewById(R.id.rl_without_price).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 跳转入口
     *
     * @param activity
     */
    public static void launchMe(Activity activity, int requestCode) {
        // Opened with startActivityForResult, so the caller receives a result under the given
        // requestCode. commit() closes this activity after a successful submit.
        Intent intent = new Intent(activity, AddReimbursementActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 不经包装地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable is thrown unchanged
        // even when it is a checked exception. The RuntimeException return type lets callers write
        // throw rethrow(...).
        throw (E) thrown;
    }
}
