/*
 * Builds and submits a payment request against a purchase order, either as a new form or prefilled
 * from an existing workflow passed in the intent. initView wires the views, asks the server for
 * the template's approvers and viewers, echoes any passed workflow, and then records how many
 * attachments were echoed. The user picks a purchase type, contract, order, pay method and date
 * through pickers and launched screens; selected invoices arrive through an EventBus event. The
 * server amount, the invoice total and the order price together give the upper limit shown as the
 * amount hint. Submitting validates the form, then chains photo upload, file upload and commit,
 * each step started from the previous step's listener.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractOrderActivity;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PaymentSelectInvoiceActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.InvoiceChooseAdapter;
import com.zj.fennetor.result.oa.BusinessPurchaseResult;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.KeyboardUtil;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/*付款申请   修改*/
public class ContractOrderPaymentAddActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    /**
     * Photo limit checked only in the pic_annex click case of onClick; initPicView separately
     * gives both attachment views a maximum of 5.
     */
    protected static final int MAX_PIC_COUNT = 3;
    protected static final int NUM_COLUMNS = 4;
    /**
     * Request code for the camera permission request made before the photo selection dialog opens.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Request code for the storage permission request made before the file chooser opens.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private String mWarehouseId;
    /**
     * Read from the intent and sent as the type query parameter of every request; value 18 is the
     * only case for which setWorkFlow and commit read or write payment fields.
     */
    private WorkFlowType type;
    private TextView payment_order_type, payment_contract;
    private RelativeLayout rl_payment_order,rl_payment_contract;
    private TextView payment_order;
    private TextView payment_name;
    private TextView payment_type;
    private TextView payment_amount;
    private TextView approval_approve;
    private TextView approval_purchase_date;
    private TextView payment_order_notes;
    private RecyclerView list_invoice;

    /**
     * Count of photos in pic_annex when initPicView ran, which is after setWorkFlow, so it counts
     * echoed photos; positions below it are echoed photos whose Resource sits at the same index in
     * resList.
     */
    private int pic_annexSize;
    /**
     * Same count for the file attachments, used to keep annexList aligned with annex_annex and to
     * trim resources appended by an earlier submission.
     */
    private int annex_annexSize;//记录附件原始数
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;

    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;

    /**
     * mVerifierAdapter shows the approvers in verifyerList; mViewerAdapter shows the viewers in viewerList.
     */
    private AuthorityAdapter mVerifierAdapter;
    private AuthorityAdapter mViewerAdapter;
    private CommomDialog commomDialog;
    /**
     * Resources made from photos uploaded by this screen, kept so uploadImg can strip them from
     * resList before uploading again; resList is the full picture list sent, annexList the file
     * list sent.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> resList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private AppPreferenceCenter mPCenter;
    private Gson gson;
    private String bodyStr;
    private Date parse;
    /**
     * Filled by getWorkFlowTemplateUser; both lists are held by reference by the two adapters, so
     * they are cleared and refilled in place rather than replaced.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    private LinearLayout ll_pay_internet;
    private TextView pay_type;
    private RelativeLayout rl_pay_type;
    /**
     * 0 means transfer, which makes the four bank fields mandatory on submit, and 1 means cash;
     * the field starts at 0, so bank fields are required until cash is picked.
     */
    private int payType;
    private String payTypeName;
    private EditText order_depart, order_bank_head, order_bank, order_account;
    private RelativeLayout rl_payment_type, rl_purchase_date;
    private WorkFlow workflow;
    /**
     * Shared by both uses of pvOptions; it holds the list currently loaded, which the select
     * listener indexes with the chosen position.
     */
    private List<String> pickerList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private TimePickerView pvCustomTime;
    /**
     * 0 when pvOptions shows purchase types, 1 when it shows pay methods; set before each show so
     * the shared listener knows which list was used.
     */
    private int index;
    private int position;
    private TextView payment_total;
    /**
     * Sum of getTotalTaxPrice over mList, recomputed whenever mList is rebuilt in onEvent or
     * setWorkFlow; it is one of the three caps on the payment amount.
     */
    private double totalInvoicePrice;
    /**
     * Chosen invoices, shared by reference with mAdapter and sent as the payment's invoice list.
     */
    private List<MaterialContractOrderInvoice> mList = new ArrayList<>();
    private InvoiceChooseAdapter mAdapter;
    /**
     * The order the payment is attached to; submit is refused while it is null, and its id is the
     * contractId query value in getMaxAmount.
     */
    private MaterialContractOrder materialContractOrder;
    private MaterialContractOrder order;
    private MaterialContractOrderPayment payMent;
    /**
     * Contract returned under request code 2; cleared whenever the purchase type changes, and only
     * sent when non-null.
     */
    private MaterialContract materialContract;
    private int payTypeIndex;
    /**
     * Order price from the chosen order, or the echoed payment's stored total; third cap on the
     * payment amount.
     */
    private double contractTotal;
    /**
     * Amount returned by getMaxAmount; stays 0 until that request succeeds, so the hint and the
     * submit check use 0 until then.
     */
    private double amount;
    private int mYear,mMonth;
    private String Api;
    /**
     * Progress dialog handed to the submit callback; it cannot be cancelled by the user.
     */
    private ProgressDialog mDialog;
    @Override
    public Integer getNameResId() {
        return R.string.title_work_flow_payment_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_payment_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy; onEvent receives the invoice selection
        // while the screen is alive.
        EventBus.getDefault().register(this);
        initOptionPicker();
        initCustomTimePicker();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = mDialog;
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // Only the new-request launchMe puts this extra, so it is null when editing an existing
        // workflow.
        mWarehouseId = getIntent().getStringExtra("mWarehouseId");
        workflow =(WorkFlow)getIntent().getSerializableExtra("workflow");
        type = (WorkFlowType)getIntent().getSerializableExtra("type");
        payment_order_type = (TextView) findViewById(R.id.payment_order_type);
        payment_contract= (TextView) findViewById(R.id.payment_contract);
        rl_payment_order = (RelativeLayout) findViewById(R.id.rl_payment_order);
        rl_payment_contract = (RelativeLayout)findViewById(R.id.rl_payment_contract);
        payment_total = (TextView) findViewById(R.id.payment_total);
        rl_payment_type = (RelativeLayout)findViewById(R.id.rl_payment_type);
        rl_purchase_date = (RelativeLayout)findViewById(R.id.rl_purchase_date);
        payment_order = (TextView) findViewById(R.id.payment_order);
        list_invoice = (RecyclerView) findViewById(R.id.list_invoice);
        // Hidden until an order is chosen in forResultOk or setWorkFlow echoes invoices.
        list_invoice.setVisibility(View.GONE);
        LinearLayoutManager invoiceLayoutManager = new LinearLayoutManager(this);
        list_invoice.setLayoutManager(invoiceLayoutManager);
        // The adapter gets mList itself, so clearing or adding to mList followed by
        // notifyDataSetChanged refreshes the list.
        mAdapter = new InvoiceChooseAdapter(this, mList, 0);
        mAdapter.changeState(0);
        list_invoice.setAdapter(mAdapter);
        payment_name = (TextView) findViewById(R.id.payment_name);
        payment_type = (TextView) findViewById(R.id.payment_type);
        payment_amount = (TextView) findViewById(R.id.payment_amount);
        approval_purchase_date = (TextView) findViewById(R.id.approval_purchase_date);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        order_depart = (EditText) findViewById(R.id.order_depart);
        order_bank_head = (EditText) findViewById(R.id.order_bank_head);
        order_bank = (EditText) findViewById(R.id.order_bank);
        order_account = (EditText) findViewById(R.id.order_account);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
        ll_pay_internet = (LinearLayout) findViewById(R.id.ll_pay_internet);
        pay_type = (TextView) findViewById(R.id.pay_type);
        // Restricts the amount input to digits and a decimal point, which the Double.valueOf
        // parses on submit depend on.
        payment_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        approval_approve = (TextView) findViewById(R.id.approval_approve);
        // Shows the current user's name from the stored user info as the applicant.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());
        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mVerifierAdapter = new AuthorityAdapter(this,verifyerList);
        mViewerAdapter = new AuthorityAdapter(this,viewerList);
        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);
        // Asynchronous; the approver and viewer lists fill in when the response arrives.
        getWorkFlowTemplateUser();
        // The workflow extra is set only by the edit launchMe, so a new request skips the echo.
        if(workflow!=null){
            setWorkFlow(workflow);
        }
        // Must follow setWorkFlow: initPicView reads the sizes of the echoed photo and file lists
        // as its baseline counts.
        initPicView();
    }

    private void initPicView() {
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // Limit of 5 per view here, while the click cases in onClick stop at 3.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(true);;
        // Baseline photo count; for example 3 echoed photos give 3, so positions 0 to 2 map onto
        // resList entries.
        pic_annexSize = pic_annex.getPhotoPaths().size();
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {

                // Camera permission is checked only from API 23 on; the request uses code OPEN_CANMER.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ContractOrderPaymentAddActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // The selection dialog opens only when permission is already granted;
                        // after a request the user has to tap add again.
                        ActivityCompat.requestPermissions(ContractOrderPaymentAddActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                        return;
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoClick(final int position) {
                // Opens the viewer on the tapped path, passing every current path as the gallery.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new CommomDialog(ContractOrderPaymentAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Path is read before removal, because removing shifts later
                                    // positions down.
                                    String path = pic_annex.getPhotoPaths().get(position);
                                    pic_annex.removePhotoPath(position);
                                    // An echoed photo's Resource is at the same index in resList,
                                    // so both are removed together; example: 3 echoed, delete
                                    // position 1, pic_annexSize becomes 2 and resList loses index
                                    // 1.
                                    if (position < pic_annexSize) {
                                        pic_annexSize--;
                                        resList.remove(position);
                                    }
                                    // Remote photos are also matched by URL, and every resList
                                    // entry with that URL is removed.
                                    if (path.startsWith("http")) {
                                        Iterator<Resource> iter = resList.iterator();
                                        while (iter.hasNext()) {
                                            Resource resource = iter.next();
                                            if (!TextUtils.isEmpty(resource.getQiniuUrl()) && resource.getQiniuUrl().equals(path)) {
                                                iter.remove();
                                            }
                                        }
                                    }

                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }
        });//添加相片布局
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);;
        // Baseline file count, taken after setWorkFlow has set the echoed files.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                    // Storage permission is checked before the chooser opens; when missing, the
                    // request is made and the chooser waits for another tap.
                    if (ContextCompat.checkSelfPermission(ContractOrderPaymentAddActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ContractOrderPaymentAddActivity.this, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Request code 1 is handled in forResultOk, which checks size and adds the
                        // path.
                        startActivityForResult(
                                Intent.createChooser(intent, "Select a File to Upload"), 1);
                    }
            }

            @Override
            public void onAnnexClick(int position) {
                String url = annex_annex.getAnnexPaths().get(position);
                // Opens the stored path or URL through the preview helper.
                FilePreviewUtil.FileClickOpen(ContractOrderPaymentAddActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(ContractOrderPaymentAddActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            annex_annex.removeAnnexPath(position);
                            // Same index alignment as photos: an echoed file at position p is also
                            // annexList entry p, so both drop together and the baseline shrinks by
                            // one.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });//添加附件布局
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if(file.exists() && file.length() > 1){
            long length = file.length();
            // 200*1024*1024 is 209,715,200 bytes; a file of exactly that size is still accepted.
            if(length > 200*1024*1024)// 上传当个文件最大200M
            {
                T.showShort("该文件过大，无法使用");
            }else{
                pic_annex.addPhotoPath(path);
            }
        }
    }

    /**
     * EventBus delivers the invoice selection here; mList is replaced with the chosen invoices,
     * the total is recomputed, and the hint is set to the smallest of the three caps.
     */
    public void onEvent(EventManager manager) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(manager.getInvoiceList());
        totalInvoicePrice = 0;
        for (MaterialContractOrderInvoice invoice : mList) {
            totalInvoicePrice += invoice.getTotalTaxPrice();
        }
        mAdapter.notifyDataSetChanged();
        // Example: amount 5000, invoice total 3000, order price 8000 gives min(5000, 3000) = 3000,
        // then min(8000, 3000) = 3000 as the hint.
        double MaxAmount = amount<totalInvoicePrice?amount:totalInvoicePrice;
        MaxAmount = contractTotal<MaxAmount?contractTotal:MaxAmount;
        payment_amount.setHint("上限\u00A5" + NumUtil.formatNum(MaxAmount));
        payment_total.setText(NumUtil.formatNum(totalInvoicePrice));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_payment_contract://选择所属合同
                // orderType 4 and 0 come from picker positions 0 and 1, the only two for which the
                // contract row is shown; each launches the contract selector with a different
                // first argument.
                if(orderType == 4) {
                    SelectContractNewActivity.launchMe(this, 1, 2);
                }else if(orderType ==0){
                    SelectContractNewActivity.launchMe(this, 2, 2);
                }
                break;
            case R.id.rl_payment_invoice://附加发票
                KeyboardUtil.hideSoftKeyboard(getActivity());//隐藏软键盘
                List<MaterialContractOrderInvoice> list = new ArrayList<>();
                // Invoices can only be picked from the chosen order's list; each is unchecked
                // first, so the selector opens with nothing selected.
                if(materialContractOrder!=null&&materialContractOrder.getContractOrderInvoiceList()!=null&&materialContractOrder.getContractOrderInvoiceList().size()>0) {
                    for (MaterialContractOrderInvoice invoice : materialContractOrder.getContractOrderInvoiceList()){
                        invoice.setIschecked(false);
                        list.add(invoice);
                    }
                }else{
                    T.showShort("请先选择所属合同/订单");
                    return;
                }
                // The selection comes back through the EventBus event handled in onEvent, not
                // through an activity result.
                PaymentSelectInvoiceActivity.launchMe(this, list);
                break;
            case R.id.rl_payment_order: //选择所属订单
                // orderType is -1 until a purchase type is picked, so the order selector needs the
                // type first; it also passes the contract id when a contract is set.
                if(orderType !=-1){
                    KeyboardUtil.hideSoftKeyboard(getActivity());//隐藏软键盘
                    SelectContractOrderActivity.launchMe(this,mWarehouseId,orderType,0,0,materialContract!=null?materialContract.getId():null);
                }else{
                    T.showShort("请选择采购类型");
                }
                break;
            case R.id.rl_payment_order_type: //采购类型
                // index is set before the list is loaded, so the shared select listener treats the
                // position as a purchase type.
                index = 0;
                // Positions 0 to 4 are converted to order types by getContractType in the select
                // listener.
                pickerList = Arrays.asList("物资采购", "劳务采购", "办公采购", "措施采购", "其他采购");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());//隐藏软键盘
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_pay_type://支付方式
                // index 1 makes the shared listener treat position 0 as cash and 1 as transfer.
                index = 1;
                pickerList = Arrays.asList("现金", "转账");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());//隐藏软键盘
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_purchase_date: //提交时间
                KeyboardUtil.hideSoftKeyboard(this);//隐藏软键盘
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.payment_commit:


                // Order, name, amount and date are always required; the four bank fields are
                // required only for transfer (payType 0).
                if (materialContractOrder == null || TextUtils.isEmpty(payment_name.getText().toString())
                        || TextUtils.isEmpty(payment_amount.getText().toString())
                        || TextUtils.isEmpty(approval_purchase_date.getText().toString())
                        || (payType == 0 && (TextUtils.isEmpty(order_depart.getText().toString())
                        || TextUtils.isEmpty(order_bank_head.getText().toString()) || TextUtils.isEmpty(order_bank.getText().toString())
                        || TextUtils.isEmpty(order_account.getText().toString())))) {
                    T.showShort("请检查输入");
                    return;
                }
                // The yen sign is stripped before parsing; the input type limits the text to a
                // decimal number.
                Double price = Double.valueOf(payment_amount.getText().toString().replace("\u00A5",""));
                // The amount must be strictly below all three caps, so equal values are refused;
                // example: invoice total 3000 and amount 3000 is refused. With no invoices
                // attached the total is 0 and every amount is refused.
                if(totalInvoicePrice<=price||amount<=price||contractTotal<=price){
                    T.showShort("金额超过限制");
                    return;
                }
                commomDialog = new CommomDialog(ContractOrderPaymentAddActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Starts the chain uploadImg, then uploadFile, then commit; nothing is
                            // posted until both uploads finish.
                            uploadImg();
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.annex_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                // At most 3 files through this click case; the file chooser is reached via
                // selectFile.
                if (annexPaths != null && annexPaths.size() >= 3) {
                    T.showShort("最多上传3个附件");
                } else {
                    selectFile();
                }
                break;
            case R.id.pic_annex:
                List<String> photoPaths = pic_annex.getPhotoPaths();
                // At most MAX_PIC_COUNT photos through this click case.
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传3张图片");
                } else {
                    selectPhoto();
                }
                break;

        }
    }


    /**
     * Uploads the photos then passes control to uploadFile; resources from an earlier submission's
     * upload are stripped from resList first so a repeated submit does not send them twice.
     */
    private void uploadImg(){
        resList.removeAll(picList);
        picList.clear();
        UploadPicQiNiuTask mQiniuTask = new UploadPicQiNiuTask(ContractOrderPaymentAddActivity.this);
        mQiniuTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Pic> mListRes) {
                // Each uploaded picture becomes a Resource inserted at the head of both lists, so
                // the pictures end up in reverse order of the returned list.
                if(mListRes!=null && mListRes.size()>0){
                    for(Pic pic : mListRes){
                        Resource res = new Resource();
                        res.setQiniuUrl(pic.getQiniuUrl());
                        res.setUrl(pic.getNativeUrl());
                        resList.add(0, res);
                        picList.add(0,res);
                    }
                    uploadFile();
                }else {
                    // With no uploaded pictures the chain goes on only when resList still holds
                    // echoed pictures; otherwise nothing after this point runs.
                    if(resList!=null && resList.size()>0){
                        uploadFile();
                    }
                }
            }
        });
        List<String> photoPaths = pic_annex.getPhotoPaths();
        // With no photos the upload is skipped and files are handled at once.
        if (photoPaths == null || photoPaths.size() == 0) {
            uploadFile();
        }else {
            mQiniuTask.doExecute(photoPaths);
        }
    }
    /**
     * Uploads the file attachments, appends the returned resources to annexList and then calls
     * commit.
     */
    private void uploadFile() {
            // Drops attachments appended by an earlier submission, keeping the echoed ones.
            if(annexList.size()>annex_annexSize){
                annexList.subList(annex_annexSize, annexList.size()).clear();
            }
            UploadResourceQiNiuTask mTaskResource = new UploadResourceQiNiuTask(ContractOrderPaymentAddActivity.this);
            mTaskResource.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
                @Override
                public void uploadFinish(List<Resource> mListRes) {
                    // Uploaded files are appended after the echoed ones, which keeps the first
                    // annex_annexSize entries aligned with the echoed files.
                    if(mListRes!=null && mListRes.size()>0){
                        annexList.addAll(mListRes);
                        commit();
                    }else {
                        // With no uploaded files, commit runs only if annexList still holds echoed
                        // files.
                        if(annexList!=null && annexList.size()>0){
                            commit();
                        }
                    }
                }
            });
            List<String> photoPaths = annex_annex.getAnnexPaths();
            // No files means commit is called directly.
            if (photoPaths == null || photoPaths.size() == 0) {
                commit();
            }else {
                mTaskResource.doExecute(photoPaths);
            }

    }

    /*流程信息回显*/
    private void setWorkFlow(WorkFlow flow){
        // Fills the form from the first doc item of the workflow; payment fields are read only for
        // type value 18, while attachments are read for any type.
        if(flow!=null){
            // A fresh order object carrying only the echoed id and name, enough for submit
            // validation and the getMaxAmount query.
            materialContractOrder = new MaterialContractOrder();
            DocInfo info = flow.getDocInfoList().get(0).getDocInfo();
            DocMaterialContractOrderPayment payment = new DocMaterialContractOrderPayment();
            if(type.getValue()==18){
                payment = flow.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderPayment();
                // Order id and name are set only when both are present in the echoed payment.
                if(!TextUtils.isEmpty(payment.getAttachedObjectId())&&!TextUtils.isEmpty(payment.getAttachedObjectName())){
                    materialContractOrder.setId(payment.getAttachedObjectId());
                    materialContractOrder.setName(payment.getAttachedObjectName());
                    payment_order.setText(payment.getAttachedObjectName());
                }
                // Echoed invoices are shown as already checked and summed into totalInvoicePrice.
                if(payment.getInvoiceList()!=null&&payment.getInvoiceList().size()>0){
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    totalInvoicePrice = 0;
                    for (MaterialContractOrderInvoice invoice : payment.getInvoiceList()){
                        invoice.setIschecked(true);
                        mList.add(invoice);
                        totalInvoicePrice += invoice.getTotalTaxPrice();
                    }
                    payment_total.setText(NumUtil.formatNum(totalInvoicePrice));
                    mAdapter.changeState(0);
                    mAdapter.notifyDataSetChanged();
                    list_invoice.setVisibility(View.VISIBLE);

                }
                if(payment.getName()!=null){
                    payment_name.setText(payment.getName());
                }
                // The stored total becomes contractTotal and is shown in payment_type; a zero
                // total shows "--", which commit skips when reading the value back.
                if(payment.getTotalInvoicePrice()!=0){
                    Double price = payment.getTotalInvoicePrice();
                    contractTotal = payment.getTotalInvoicePrice();
                    // amount is still 0 here unless getMaxAmount has already answered, so this
                    // hint reads 0 until the request in this method returns.
                    double MaxAmount = amount<totalInvoicePrice?amount:totalInvoicePrice;
                    MaxAmount = contractTotal<MaxAmount?contractTotal:MaxAmount;
                    payment_amount.setHint("上限\u00A5" + NumUtil.formatNum(MaxAmount));
                    payment_type.setText(NumUtil.formatNum(price));}
                else{
                    payment_type.setText("--");
                }
                if(payment.getDocTime()!=0){
                    // Millisecond time formatted as yyyy-MM-dd, the same pattern commit parses
                    // back.
                    approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(payment.getDocTime())));
                }
                // Stored pay type 0 is shown as transfer and its bank fields are echoed; any other
                // value is treated as cash.
                if(payment.getPayType()==0) {
                    payType =0;
                    pay_type.setText("转账");
                    if(!TextUtils.isEmpty(payment.getReceivingUnit())){
                        order_depart.setText(payment.getReceivingUnit());
                    }
                    if(!TextUtils.isEmpty(payment.getReceivingBankName())){
                        order_bank_head.setText(payment.getReceivingBankName());
                    }
                    if(!TextUtils.isEmpty(payment.getReceivingBankBranch())){
                        order_bank.setText(payment.getReceivingBankBranch());
                    }
                    if(!TextUtils.isEmpty(payment.getReceivingAccount())){
                        order_account.setText(payment.getReceivingAccount());
                    }
                }else{
                    payType =1;
                    pay_type.setText("现金");
                }
                if(!TextUtils.isEmpty(payment.getNote())){
                    payment_order_notes.setText(payment.getNote());
                }
            }
            // Remote URLs of echoed pictures become the view's paths, while resList gets the same
            // resources in the same order, which the position-based deletes depend on.
            List<String> picPath = new ArrayList<>();

            if(flow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()!=null&&flow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size()>0){
                for (Resource resource : flow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    picPath.add(resource.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(flow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());//修改后编辑
            }

            // Called even with an empty list, so the view always matches the echoed state.
            pic_annex.setPhotoPaths(picPath);


            List<String> otherPath = new ArrayList<>();
            if(flow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()!=null&&flow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()>0){
                for (Resource resource : flow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    otherPath.add(resource.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(flow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());//修改后编辑
            }

            // The view is given annexList itself, the echoed resources, rather than the collected
            // URL list.
            annex_annex.setAnnexResource(annexList);
            // materialContractOrder was created at the top of this method, so the query has an
            // order to read its id from.
            getMaxAmount();
        }
    }

    /**
     * Builds a one-item WorkFlow with project and company set on the workflow, the doc item and
     * the doc info, fills the payment for type value 18, attaches both resource lists and posts it
     * as JSON.
     */
    private void commit() {
        WorkFlow workflow = new WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();

        //workflow
        workflow.setProjectId(getCenter().getProjectId());
        item.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workflow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            DocMaterialContractOrderPayment payment = new DocMaterialContractOrderPayment();
            WorkFlowType type = this.type;
            DocType docType = DocType.DOC_MATERIAL_CONTRACT_ORDER_PAYMENT;
            // For any other type the doc info carries only the attachment lists and no payment.
            if(this.type.getValue() == 18){
                if(materialContract!=null){
                    payment.setContractId(materialContract.getId());
                    payment.setContractName(materialContract.getName());
                }
                payment.setOrderType(orderType);
                payment.setWarehouseId(mWarehouseId);
                payment.setProjectId(getCenter().getProjectId());
                payment.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
                payment.setAttachedObjectId(materialContractOrder.getId());
                payment.setAttachedObjectName(materialContractOrder.getName());
                payment.setInvoiceList(mList);
                payment.setTotalInvoicePrice(totalInvoicePrice);
                payment.setName(payment_name.getText().toString());
                // Parses the same field that submit validated, with the yen sign removed.
                payment.setPrice(Double.valueOf(payment_amount.getText().toString().replace("\u00A5", "")));
                // When payment_type shows a number, it replaces the invoice sum set above;
                // example: invoices sum 3000 and order price 8000 is displayed, so 8000 is sent as
                // the total.
                if(!TextUtils.isEmpty(payment_type.getText().toString().replace("\u00A5", "")) && !payment_type.getText().toString().replace("\u00A5", "").equals("--")) {
                    payment.setTotalInvoicePrice(Double.valueOf(payment_type.getText().toString().replace("\u00A5", "")));
                }
                // parse is a field, so on a ParseException it keeps the value from an earlier
                // commit; if none, 0 is sent as the doc time.
                try {
                    parse = new SimpleDateFormat("yyyy-MM-dd").parse(approval_purchase_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                payment.setDocTime(parse == null ? 0 : parse.getTime());
                payment.setPayType(payType);
                // Bank details are sent only for transfer, matching the validation in onClick.
                if (payType == 0) {
                    payment.setReceivingUnit(order_depart.getText().toString());
                    payment.setReceivingBankName(order_bank_head.getText().toString());
                    payment.setReceivingBankBranch(order_bank.getText().toString());
                    payment.setReceivingAccount(order_account.getText().toString());
                }
                if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
                    payment.setNote(payment_order_notes.getText().toString());
                }
                docInfo.setDocMaterialContractOrderPayment(payment);
            }
        docInfo.setPicAttachmentList(resList);
        docInfo.setOtherAttachmentList(annexList);
        workflow.setType(type);
        // Marks the workflow as submitted rather than saved.
        workflow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        item.setDocInfo(docInfo);
        // The single doc item goes at index 0, the same position setWorkFlow reads from.
        list.add(0, item);
        workflow.setDocInfoList(list);
        gson = new Gson();
        bodyStr = gson.toJson(workflow, WorkFlow.class);
        // Posts the JSON body with token, type and project id as query parameters; the progress
        // dialog is handed to the callback.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc"
                + String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId()), bodyStr, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // 1 means success and closes the screen; 0 and -101 show messages; any other code
                // shows nothing.
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        finish();

                        break;
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                }
            }
            @Override
            public void onAfter() {
                // Closes the confirmation dialog if it is still showing once the request ends, on
                // success or failure.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onAddClick() {
        selectPhoto();
    }
    private void selectPhoto() {
        // Camera permission is only checked at runtime from API 23 on; earlier versions open the
        // dialog directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                return;
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        }else {
            getPhotosHelper().showSelectPicDialog();
        }
    }
    private void selectFile(){
        // Requests write and read storage together when write is missing; the chooser result
        // returns under request code 1.
        if (ContextCompat.checkSelfPermission(ContractOrderPaymentAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
    }

    @Override
    public void onPhotoClick(final int position) {
        // Opens the photo viewer on the tapped path.
        PhotoActivity.launchMe(getActivity(), 0, pic_annex.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        // Asks for confirmation, then removes the path; for a remote path it also drops the first
        // picList entry whose URL the path ends with.
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> photoPaths = pic_annex.getPhotoPaths();
                        // The position is checked against the current size, since the list may
                        // have changed while the dialog was open.
                        if(photoPaths!=null && photoPaths.size()>position){
                            String removePath = photoPaths.get(position);
                            if(!TextUtils.isEmpty(removePath) && removePath.startsWith("http")){
                                int picRemoveIndex = -1;
                                if(picList!=null){
                                    for(int i=0; i<picList.size(); i++){
                                        String url = picList.get(i).getQiniuUrl();
                                        // Suffix match, so a path with any prefix before the
                                        // stored URL still finds its entry.
                                        if(removePath.endsWith(url)){
                                            picRemoveIndex = i;
                                            break;
                                        }
                                    }
                                }
                                if(picRemoveIndex>-1){
                                    picList.remove(picRemoveIndex);
                                }
                            }
                        }

                        pic_annex.removePhotoPath(position);
                    }
                }).show();
    }

    /**
     * 获取签批审批权限
     */
    private void getWorkFlowTemplateUser() {
        // The request body carries the project id and the workflow type as a string.
        JsonObject jo = new JsonObject();
        jo.addProperty("projectId", getCenter().getProjectId());
        jo.addProperty("type", type.toString());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre())
                , jo.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                        case 1:
                            // Both lists are cleared in place because the adapters hold these same
                            // list objects.
                            if (verifyerList.size() > 0) {
                                verifyerList.clear();
                            }
                            if (viewerList.size() > 0) {
                                viewerList.clear();
                            }
                            if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null
                                && response.getData().getWorkFlowTemplateList().size()>0) {
                                // Only the first template's authority list is used.
                                List<WorkFlowTemplateUserAuthority> authorityList = response.getData().getWorkFlowTemplateList().get(0).getAuthorityList();
                                if (authorityList != null) {
                                    for (WorkFlowTemplateUserAuthority tempUser : authorityList) {
                                        // Entries without a project role are skipped; VIEW entries
                                        // go to the viewer list, CONFIRM entries to the approver
                                        // list, each inserted at the head.
                                        if (tempUser.getUserProjectRole() != null) {
                                            if(tempUser.getAuthority().equals(UserAuthority.VIEW)){//浏览
                                                viewerList.add(0, tempUser);
                                            }
                                        }
                                        if (tempUser.getUserProjectRole() != null) {
                                            if(tempUser.getAuthority().equals(UserAuthority.CONFIRM)){//审批
                                                verifyerList.add(0, tempUser);
                                            }
                                        }

                                        // Sorted ascending by getSort after each entry, so the
                                        // final order follows sort values; example: 3, 1, 2 end up
                                        // as 1, 2, 3.
                                        Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                            @Override
                                            public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {//升序排列
                                                return lhs.getSort() - rhs.getSort();
                                            }
                                        });//排序

                                    }
                                }
                                // Adapters are refreshed only when a template was returned.
                                mVerifierAdapter.notifyDataSetChanged();
                                mViewerAdapter.notifyDataSetChanged();
                            }
                            break;
                        // -53 means the token is no longer accepted; other codes show nothing.
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }
        });

    }

    //获取可选 最大值
    private void getMaxAmount(){
        // The contractId query value is the selected order's id, so this must run only after
        // materialContractOrder is set; the URL is kept in Api.
        Api = "https://www.service.example/lwbaoproSvc/gwn/s/contractOrder/searchCurrentAmout" + String.format("?token=%s&type=%s&projectId=%s&contractId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId(), materialContractOrder.getId());
        // Empty JSON body; all inputs travel in the query string.
        OkHttpClientManager.postAsyn(Api, "{}", new BaseResultCallback<DataResult<BusinessPurchaseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<BusinessPurchaseResult> response) {
                if (response.getCode() == 1) {
                    // Stores the server amount and recomputes the hint as the smallest cap;
                    // example: amount 2000, invoices 3000, order 8000 gives 2000.
                    amount = response.getData().getAmount();
                    double MaxAmount = amount<totalInvoicePrice?amount:totalInvoicePrice;
                    MaxAmount = contractTotal<MaxAmount?contractTotal:MaxAmount;
                    payment_amount.setHint("上限\u00A5" + NumUtil.formatNum(MaxAmount));
                }
            }
        });
    }
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode,  Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            // The order arrives as a Serializable extra under "data".
            materialContractOrder = (MaterialContractOrder) data.getSerializableExtra("data");
            if(activity!=null){
                payment_order.setText(materialContractOrder.getName());
                list_invoice.setVisibility(View.VISIBLE);
                // The order price becomes contractTotal and is shown; the hint is recomputed at
                // once with the old amount, then getMaxAmount refreshes it for this order.
                Double price = materialContractOrder.getPrice();
                contractTotal = materialContractOrder.getPrice();
                payment_type.setText(NumUtil.formatNum(price));
                double MaxAmount = amount<totalInvoicePrice?amount:totalInvoicePrice;
                MaxAmount = contractTotal<MaxAmount?contractTotal:MaxAmount;
                payment_amount.setHint("上限\u00A5" + NumUtil.formatNum(MaxAmount));
                getMaxAmount();
            }
        }else if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            // Get the absolute path of the selected file
            String fileSelected = FileUtil.getPath(ContractOrderPaymentAddActivity.this, uri);
            File file = new File(fileSelected);
            // Same rule as getPhoto: missing or 0/1-byte files are ignored and files over 200 MB
            // are refused.
            if(file.exists() && file.length() > 1){
                long length = file.length();
                if(length > 200*1024*1024)// 上传当个文件最大200M
                {
                    T.showShort("该文件过大，无法使用");
                }else{
                    annex_annex.addAnnexPath(fileSelected);
                }
            }
        }else if(requestCode == 2){
            //接受选择的合同
            materialContract = (MaterialContract) data.getSerializableExtra("data");
            // A new contract clears the order, because the order selector is filtered by the
            // contract id.
            if(materialContract!=null){
                payment_contract.setText(materialContract.getName());
                materialContractOrder = null;
                payment_order.setText("");
            }
        }

    }
    /*新增启动*/
    public static void launchMe(final Activity activity, final WorkFlowType type, final String mWarehouseId) {
        // New-request launch: carries the type and warehouse id but no workflow, so the form
        // starts empty.
        Intent intent = new Intent(activity, ContractOrderPaymentAddActivity.class);
        intent.putExtra("mWarehouseId",mWarehouseId);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
    /*流程信息 回显*/
    public static void launchMe(final Activity activity, final WorkFlowType type, final WorkFlow workflow) {
        // Edit launch: carries the workflow to echo but no warehouse id, so mWarehouseId stays
        // null.
        Intent intent = new Intent(activity, ContractOrderPaymentAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("workflow", workflow);
        activity.startActivity(intent);
    }

    /**
     * 初始化独立的选择框
     */
    private void initOptionPicker() {
        // One picker serves both lists; the listener reads index to know whether the position is a
        // purchase type or a pay method.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Purchase type: the position is converted to orderType, the contract row is
                    // shown only for positions 0 and 1, and contract and order are cleared because
                    // they depend on the type.
                    if (index == 0) {

                        orderType = getContractType(options1);
                        payment_order_type.setText(pickerList.get(options1));
                        if(options1==0||options1==1) {
                            rl_payment_contract.setVisibility(View.VISIBLE);
                        }else{
                            rl_payment_contract.setVisibility(View.GONE);
                        }
                        payment_contract.setText("");
                        materialContract = null;
                        materialContractOrder = null;
                        payment_order.setText("");
                    } else {
                        // Pay method: position 0 is cash (payType 1) and hides the bank fields,
                        // position 1 is transfer (payType 0) and shows them.
                        switch (options1) {
                            case 0:
                                payType = 1;
                                pay_type.setText("现金");
                                ll_pay_internet.setVisibility(View.GONE);
                                break;
                            case 1:
                                payType = 0;
                                pay_type.setText("转账");
                                ll_pay_internet.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

            }
        }).setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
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
     * Builds a date-only picker whose choice is written as yyyy-MM-dd into approval_purchase_date,
     * the format commit parses.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        final Calendar nowDate = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(mYear, mMonth, 1);

        Calendar startDate = Calendar.getInstance();
        // For a current year Y, the range runs from Y-4 to Y+5 on today's month and day, with
        // today preselected.
        startDate.set(nowDate.get(Calendar.YEAR)-4,nowDate.get(Calendar.MONTH),nowDate.get(Calendar.DAY_OF_MONTH));
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowDate.get(Calendar.YEAR) + 5, nowDate.get(Calendar.MONTH),nowDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH),nowDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                approval_purchase_date.setText(dateTime);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    // The custom layout's finish button calls returnData, which fires
                    // onTimeSelect, before dismissing; cancel only dismisses.
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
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
                .setDividerColor(0xff24ad9d)
                .build();
    }
    /**
     * -1 means no purchase type chosen yet; the value is sent as the payment's order type.
     */
    private int orderType = -1;
    /**
     * Examples: position 2 gives 2 and position 3 gives 1; any position outside 0 to 4 falls back
     * to 4, the same as position 0.
     */
    private int getContractType(int index){
        // 将采购类型选择框的位置转换为订单类型
        if(index == 0) return 4;
        if(index == 1) return 0;
        if(index == 2) return 2;
        if(index == 3) return 1;
        if(index == 4) return 3;
        return 4;
    }
}
