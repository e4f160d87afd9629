/*
 * Runs a tax-payment request form made of tax rows under an invoice-amount header, a payment
 * method with optional bank fields, and required attachments, and submits it as a workflow
 * document. Row edits come back from TaxApplyAdapter through onTextChange into each TaxPaidType
 * and into the running total held in price. One OptionsPickerView serves the tax type, tax
 * category and payment pickers. optionsIndex, position and ll_list_item_root record which picker
 * is open and for which row, so they must be set before show(). Submitting runs checkNull, which
 * fills taxPaidTypes, then a confirm dialog, the attachment upload and commit, which reads
 * taxPaidTypes and price to build the request.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.finance_other.TaxPaidType;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.TaxApplyAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 税额申请
 */

public class TaxApplyActivity extends BaseActivity {

    /**
     * Request code passed with the camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;

    TaxApplyAdapter adapter;
    TextView btn;
    RecyclerView rv_tax;
    TextView invoice_create;
    View ll_certificate;
    View ll_bank;
    View rl_create;
    TextView tv_price_all;
    ContentView invoice_price;
    TextView tv_payment;
    SimpleAnnex annex_attachment;//上传附件
    /**
     * Holds the rows that passed checkNull; it is rebuilt there and sent as the pay list by
     * commit.
     */
    List<TaxPaidType> taxPaidTypes = new ArrayList<>();
    TextView tv_account_bank;
    TextView tv_collect_bank;
    TextView tv_collect_name;
    TextView tv_bank_number;
    /**
     * A single picker shared by all three selections; its list is swapped with setPicker before
     * each show.
     */
    OptionsPickerView<String> pvOptions;
    int optionsIndex;//0-税种；1-税种类型；2-付款方式

    List<String> pickerList;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "税额申请";
    }

    /**
     * Adds a top-right "查看历史" text button that opens TaxHistoryListActivity.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView view = (TextView) View.inflate(getActivity(),R.layout.textview_right_top,null);
                view.setText("查看历史");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaxHistoryListActivity.launchMe(getActivity());
                    }
                });
                return view;
            }
        };
    }

    /**
     * The list starts with one blank row, and each tap on invoice_create appends another blank
     * TaxPaidType.
     */
    @Override
    protected void initView() {
        initOptionPicker();
        adapter = new TaxApplyAdapter(new TaxApplyAdapter.TextChangeListener() {
            @Override
            public void onTextChange(TextView view, String s, int position) {
                // Text that does not parse as a number, such as a cleared field, throws and is
                // caught, setting the stored amount to 0. The total is recomputed afterwards.
                TaxPaidType item = adapter.getItem(position);
                try {
                    item.setAmount(Double.valueOf(s));
                }catch (Exception e){
                    item.setAmount(0);
                    e.printStackTrace();
                }
                adapter.getData().set(position,item);
                addAllPrice();
            }
        });
        rv_tax = findViewById(R.id.rv_tax);
        btn = findViewById(R.id.btn);
        rv_tax.setLayoutManager(new LinearLayoutManager(this));
        rv_tax.setNestedScrollingEnabled(false);
        // Binding the adapter to the RecyclerView is what lets getViewByPosition in checkExist
        // reach row views.
        adapter.bindToRecyclerView(rv_tax);

        View head = View.inflate(getActivity(),R.layout.head_tax_apply,null);
        invoice_price = head.findViewById(R.id.invoice_price);
        invoice_price.setHint("请输入开票金额");
        invoice_create = findViewById(R.id.invoice_create);
        rl_create = findViewById(R.id.rl_create);
        ll_certificate = findViewById(R.id.ll_certificate);
        ll_bank = findViewById(R.id.ll_bank);
        // The bank block stays hidden until a payment method is picked, and it is shown only for
        // the non-cash option.
        ll_bank.setVisibility(View.GONE);

        tv_payment = findViewById(R.id.tv_payment);
        findViewById(R.id.fl_payment).setOnClickListener(this);
        tv_bank_number = findViewById(R.id.tv_bank_number);
        tv_account_bank = findViewById(R.id.tv_account_bank);
        tv_collect_bank = findViewById(R.id.tv_collect_bank);
        tv_collect_name = findViewById(R.id.tv_collect_name);
        tv_price_all = findViewById(R.id.tv_price_all);
        annex_attachment = findViewById(R.id.annex_attachment);
        annex_attachment.bindGetPhotosHelper(getPhotosHelper());
        invoice_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.addData(new TaxPaidType());
            }
        });
        adapter.addHeaderView(head);
        // Seeds the first tax row, so validation has at least one row to check.
        adapter.addData(new TaxPaidType());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row index and row view are saved here because the picker callback runs later
                // and receives only the chosen option indexes.
                TaxApplyActivity.this.position = position;
                if (view.getId() == R.id.fl_rate) {
                    ll_list_item_root = (View) view.getParent();
                    optionsIndex = 0;
                    // Index 1, "附加合计", is the only entry that reveals the category field in the
                    // select callback.
                    pickerList = Arrays.asList("增值税","附加合计","印花税","企业所得税","个人所得税","其他");
                    pvOptions.setPicker(pickerList);
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show(); //弹出自定义条件选择器
                    }
                } else if (view.getId() == R.id.fl_rate_type) {
                    ll_list_item_root = (View) view.getParent();
                    optionsIndex = 1;
                    pickerList = Arrays.asList("城市维护建设税","地方教育附加","教育费附加","水利建设专项收入","其他");
                    pvOptions.setPicker(pickerList);
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show(); //弹出自定义条件选择器
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // getItemCount counts the header view too, so a count of two means only one
                    // tax row is left, and that last row is never deleted.
                    if (TaxApplyActivity.this.adapter.getItemCount() <= 2) return;
                    TaxApplyActivity.this.adapter.remove(position);
                    addAllPrice();
                }
            }
        });
    }

    /**
     * On API 23 and above without camera permission, this only requests the permission with
     * OPEN_CANMER and returns, so the chooser is not shown on that call. Otherwise it opens the
     * chooser directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CAMERA},OPEN_CANMER);
                return;
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Recomputes price from 0 over every row, folding each amount in with Arith.add, then shows it
     * through NumUtil.formatNum. Starting from 0 keeps deleted rows out, so rows of 100 and 20
     * give 120.
     */
    private synchronized void addAllPrice() {
        price = 0;
        for(int i = 0;i < adapter.getData().size();i++) {
            price = Arith.add(price,adapter.getData().get(i).getAmount());
        }
        tv_price_all.setText(NumUtil.formatNum(price));
    }

    /**
     * Data index of the row whose picker field was last tapped; the picker callback reads it.
     */
    int position;
    /**
     * Parent view of the tapped field, used to find that row's tv_rate, tv_rate_type and
     * fl_rate_type.
     */
    View ll_list_item_root;

    private void initOptionPicker() {
        //pvOptions基本使用
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (optionsIndex == 0) {
                    TextView tv_rate = ll_list_item_root.findViewById(R.id.tv_rate);
                    // The duplicate check runs before anything changes, so a rejected choice
                    // leaves the row as it was.
                    if(checkExist(pickerList.get(options1))){
                        T.showShort("已选择" + pickerList.get(options1) + ",不能重复选择");
                        return;
                    }
                    tv_rate.setText(pickerList.get(options1));
                    TaxPaidType taxPaidType = adapter.getItem(position);
                    taxPaidType.setTaxPaidType(pickerList.get(options1));
                    // Any other tax type drops a category picked earlier, from the row and its text.
                    if (options1 != 1) {
                        taxPaidType.setTaxPaidCategory(null);
                        ((TextView) ll_list_item_root.findViewById(R.id.tv_rate_type)).setText("");
                    }
                    adapter.getData().set(position,taxPaidType);
                    // The category field is shown only when option 1, "附加合计", was chosen.
                    ll_list_item_root.findViewById(R.id.fl_rate_type).setVisibility(options1 == 1 ? View.VISIBLE : View.GONE);
                } else if (optionsIndex == 1) {
                    TextView tv_rate_type = ll_list_item_root.findViewById(R.id.tv_rate_type);
                    if(checkExist(pickerList.get(options1))){
                        T.showShort("已选择" + pickerList.get(options1) + ",不能重复选择");
                        return;
                    }
                    tv_rate_type.setText(pickerList.get(options1));
                    TaxPaidType taxPaidType = adapter.getItem(position);
                    taxPaidType.setTaxPaidCategory(pickerList.get(options1));
                    adapter.getData().set(position,taxPaidType);
                } else if (optionsIndex == 2) {
                    tv_payment.setText(pickerList.get(options1));
                    // Option 1 is "现金", which needs no bank details, so the bank block is hidden
                    // for it and shown for "转账".
                    ll_bank.setVisibility(options1 == 1 ? View.GONE : View.VISIBLE);
                }
            }
        })
                .setTitleText("请选择")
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

    @Override
    public void onClick(View v) {
        // fl_payment is registered in initView. The payment path sets optionsIndex and pickerList
        // before showing the picker, as the row paths do.
        switch (v.getId()) {
            case R.id.fl_payment:
                optionsIndex = 2;
                pickerList = Arrays.asList("转账","现金");
                pvOptions.setPicker(pickerList);
                KeyboardUtil.hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show(); //弹出自定义条件选择器
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Returns true if pickerString already appears as the tax type or category text of any row
     * view that getViewByPosition can return. Positions with no ll_root view give null and are
     * skipped, so only row views present at that moment are compared. "附加合计" is exempt, so several
     * rows can carry it, each with a different category.
     */
    private boolean checkExist(String pickerString){
        if("附加合计".equals(pickerString)){
            return false;
        }
        for(int i = 0;i < adapter.getItemCount();i++){
            LinearLayout ll_root = (LinearLayout) adapter.getViewByPosition(i,R.id.ll_root);
            if(ll_root == null)continue;
            TextView tv_rate = ll_root.findViewById(R.id.tv_rate);
            TextView tv_rate_type = ll_root.findViewById(R.id.tv_rate_type);
            String rateText = tv_rate.getText().toString();
            String rateTypeText = tv_rate_type.getText().toString();
            if(pickerString.equals(rateText)){
                return true;
            }
            if(pickerString.equals(rateTypeText)){
                return true;
            }
        }
        return false;
    }

    private boolean checkNull() {
        if (TextUtils.isEmpty(invoice_price.getValue())) {
            T.showShort("请输入开票金额");
            return false;
        } else if (".".equals(invoice_price.getValue()) || Double.parseDouble(invoice_price.getValue()) == 0) {
            T.showShort("请输入合法得开票金额");
            return false;
        }
        // rebuilt on every validation so repeated submits do not duplicate entries
        taxPaidTypes.clear();
        for(int i = 0;i < adapter.getData().size();i++){
            TaxPaidType item = adapter.getItem(i);
            if(TextUtils.isEmpty(item.getTaxPaidType())){
                // Messages number rows from 1, so the first row is reported as (1).
                T.showShort(String.format("请选择税额明细（%d）税种",i+1));
                return false;
            }else{
                // Only "附加合计" requires a category.
                if("附加合计".equals(item.getTaxPaidType())){
                    if(TextUtils.isEmpty(item.getTaxPaidCategory())){
                        T.showShort(String.format("请选择税额明细（%d）税种类型",i+1));
                        return false;
                    }
                }
            }
            // A zero here also covers blank or non-numeric input, which onTextChange stores as 0.
            if(item.getAmount() == 0){
                T.showShort(String.format("请填写税额明细（%d）实缴税额",i+1));
                return false;
            }
            taxPaidTypes.add(item);
        }
        if(TextUtils.isEmpty(tv_payment.getText().toString())){
            T.showShort("请选择付款方式");
            return false;
        }

        if(TextUtils.isEmpty(tv_collect_name.getText().toString())){
            T.showShort("请输入收款方");
            return false;
        }

        // The receiving bank, branch and card number are required only for "转账".
        if("转账".equals(tv_payment.getText().toString())){
            if(TextUtils.isEmpty(tv_collect_bank.getText().toString())){
                T.showShort("请输入收款银行");
                return false;
            }
            if(TextUtils.isEmpty(tv_account_bank.getText().toString())){
                T.showShort("请输入开户支行");
                return false;
            }
            if(TextUtils.isEmpty(tv_bank_number.getText().toString())){
                T.showShort("请输入银行卡号");
                return false;
            }
        }
        // An attachment is required, and uploadFile moves on to commit only after the upload
        // returns resources.
        if(annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传附件");
            return false;
        }

        return true;
    }

    @Authority(20021)
    private void submit(){
        // Validation runs before the dialog, so the confirm step appears only for a complete form,
        // and taxPaidTypes is filled by then.
        if (!checkNull()) return;

        new CommomDialog(TaxApplyActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Uploads the annex paths, and commit runs only when the task reports at least one resource. A
     * null or empty result ends the submission with no request sent.
     */
    protected void uploadFile(SimpleAnnex annex) {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(TaxApplyActivity.this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> taskResult) {
                if (taskResult != null && taskResult.size() > 0)
                    commit(taskResult);
            }
        });
        task.doExecute(annex.getAnnexPaths());
    }

    /**
     * The running total, set by addAllPrice and sent as totalAmount in commit.
     */
    double price;

    /**
     * Builds one WorkFlow holding a single doc item whose DocInfo carries the DocTaxPaid, with
     * project and company ids set at each level. It relies on checkNull having filled taxPaidTypes
     * and on price being current.
     */
    protected void commit(List<Resource> resourceList) {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo info = new DocInfo();
        List<WorkFlowDocItem> docInfoList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        info.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        info.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocTaxPaid docTaxPaid = new DocTaxPaid();
        // checkNull has already ensured this value parses and is not zero.
        docTaxPaid.setInvoiceAmount(Double.parseDouble(invoice_price.getValue()));
        docTaxPaid.setProjectId(getCenter().getProjectId());
        docTaxPaid.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docTaxPaid.setSubmitUserId(getCenter().getUserInfoFromSharePre().getId());
        docTaxPaid.setSubmitUserName(getCenter().getUserInfoFromSharePre().getName());
        docTaxPaid.setTotalAmount(price);
        docTaxPaid.setCollectName(tv_collect_name.getText().toString());
        // payType is 1 for "转账" and carries the bank fields. Any other method gets 2 and no bank
        // data.
        if("转账".equals(tv_payment.getText().toString())){
            docTaxPaid.setPayType(1);
            docTaxPaid.setAccountBank(tv_account_bank.getText().toString());
            docTaxPaid.setCollectBank(tv_collect_bank.getText().toString());
            docTaxPaid.setBankNumber(tv_bank_number.getText().toString());
        }else{
            docTaxPaid.setPayType(2);
        }
        docTaxPaid.setPayList(taxPaidTypes);
        docTaxPaid.setAttachmentList(resourceList);
        info.setDocTaxPaid(docTaxPaid);
        // The same uploaded resource list is attached both to the tax document and as the
        // DocInfo's other attachments.
        info.setOtherAttachmentList(resourceList);
        workFlow.setType(WorkFlowType.TAX_PAID);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        info.setType(DocType.DOC_TAX_PAID);
        workFlowDocItem.setDocInfo(info);
        docInfoList.add(0,workFlowDocItem);
        workFlow.setDocInfoList(docInfoList);
        // The token, workflow type and project id go in the query string, and the body is the
        // workflow serialized to JSON.
        String requestWarehouse = "https://app.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format(
                        "?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(),
                WorkFlowType.TAX_PAID.toString(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(requestWarehouse, GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only codes 0 and 1 are handled here; any other code produces no message from
                // this method.
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        TaxHistoryListActivity.launchMe(getActivity());
                        break;
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tax_apply;
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, TaxApplyActivity.class);
        activity.startActivity(intent);
    }
}
