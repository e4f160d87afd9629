/*
 * Drives one contract receipt record through its screens: adding it, viewing it, sending a
 * rejected record again, or confirming or rejecting a pending one. In initView, the launch
 * intent's flag and the record's status decide which fields can be edited and which buttons show.
 * getStatistic then fetches the ceiling amount that onClick checks entered amounts against. Clicks
 * lead to commit or commitAgain, or to the permission-gated backHint and confirmHint, which end in
 * back or, after an attachment upload, in confirm. Each post whose result code is 1 broadcasts a
 * TYPE_CONTRACT_INCOME_ADD event on EventBus and closes the screen.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.FillReasonDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OnOptionsPickListener so that the income_type and income_category pickers report
 * their choice to onOptionsSelect.
 */
public class BusinessReceiveAddActivity extends BaseActivity implements ContentView.OnOptionsPickListener {


    /**
     * Built once by initCustomTimePicker during initView. onClick shows it only after a null
     * check.
     */
    private TimePickerView pvCustomTime;
    private int mYear, mMonth, mDay;
    /**
     * Index of the chosen entry in incomeType. Only onOptionsSelect sets it, so it stays 0 until
     * the user picks. confirm sends it as the record's pay type, and confirmHintAdvice requires a
     * bill category only when it is 2.
     */
    private int payType;
    private TextView income_note;
    /**
     * ContentView fields whose mode initView switches between FLAG_SHOW_ONLY, FLAG_INPUT and
     * FLAG_CHOOSE, according to flag and status.
     */
    private ContentView income_type, income_date, income_price, income_category, pay_unit;
    private View income_pic_container, rl_income_reject, btn_purchase_commit, btn_purchase_back, btn_purchase_confirm;
    /**
     * Supplies the payer shown in pay_unit for a new record. It is null when a launchMe overload
     * without a contract was used.
     */
    private DocBusinessContract contract;
    private WorkFlowType type;
    private TextView income_reject;
    /**
     * Non-cancelable progress dialog that every network call in this class passes to its
     * BaseResultCallback.
     */
    private ProgressDialog mDialog;

    @Override
    public Integer getNameResId() {
        return R.string.title_add;
    }

    @Override
    public String getDynTitle() {
        // Only flag 1 gets the add title. Any other value, including the default 0 when no flag
        // extra was sent, gets the detail title.
        return flag != 1 ? "收款详情" : "添加收款";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_receive_add;
    }


    /**
     * The order matters: onOptionsSelect stores the picked index as payType, and index 2 is the
     * entry that reveals income_category and makes a bill category required.
     */
    private String[] incomeType = {"转账", "现金", "汇票"};
    /**
     * Unlike incomeType, the picked entry here is stored as its text in income_category, not as an
     * index.
     */
    private String[] billType = {"银行承兑汇票", "商业承兑汇票", "其他"};
    /**
     * Upper bound for an entered amount, filled by getStatistic. It is 0 until that call succeeds,
     * so any positive entry (for example 100 > 0) is rejected as over the limit until then.
     */
    private double amount;


    private GsonBuilder builder;
    private AppPreferenceCenter mPCenter;
    private WorkFlow workflow;
    private int flag;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // flag is read from the intent here and defaults to 0 when the extra is absent.
        // getDynTitle and initView both branch on this field.
        flag = getIntent().getIntExtra("flag", 0);
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registers on the default bus. doInDestroy unregisters to balance this call.
        EventBus.getDefault().register(this);
        builder = new GsonBuilder();

        // The picker is built before any view listener can reach onClick, so pvCustomTime is ready
        // when the date field is tapped.
        initCustomTimePicker();

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        contract = (DocBusinessContract) getIntent().getSerializableExtra("contract");
        // data must be non-null when flag is 2 or 3, because those branches dereference it without
        // a check. Only the five-argument launchMe overload supplies it.
        data = (DocBusinessContractIncome) getIntent().getSerializableExtra("data");

        pic_annex = (SimpleAnnex) findViewById(R.id.pic_annex);

        income_type = (ContentView) findViewById(R.id.income_type);
        pay_unit = (ContentView) findViewById(R.id.pay_unit);
        if (contract != null) {
            // Default payer for a new record. In the flag 2 and 3 branches this value is
            // overwritten by the record's own payment unit.
            pay_unit.setValue(contract.getFirstParty());
        }

        rl_income_reject = findViewById(R.id.rl_income_reject);
        income_reject = (TextView) findViewById(R.id.income_reject);

        income_category = (ContentView) findViewById(R.id.income_category);
        income_price = (ContentView) findViewById(R.id.income_price);
        income_date = (ContentView) findViewById(R.id.income_date);
        income_note = (TextView) findViewById(R.id.income_note);
        income_pic_container = findViewById(R.id.income_pic_container);

        btn_purchase_commit = findViewById(R.id.btn_purchase_commit);
        btn_purchase_back = findViewById(R.id.btn_purchase_back);
        btn_purchase_confirm = findViewById(R.id.btn_purchase_confirm);

        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        // Wires the attachment view to the photo helper so that picking images adds paths.
        // confirmHintAdvice later reads those paths with getAnnexPaths.
        pic_annex.bindGetPhotosHelper(getPhotosHelper());
        pic_annex.setAttachmentAddListener();

        // flag 1 is a fresh entry: the attachment area and both review buttons are hidden, and
        // only the commit button is left. Any flag other than 1, 2 or 3 skips both branches and
        // keeps the layout's defaults.
        if (flag == 1) {
            income_pic_container.setVisibility(View.GONE);
            btn_purchase_commit.setVisibility(View.VISIBLE);
            btn_purchase_back.setVisibility(View.GONE);
            btn_purchase_confirm.setVisibility(View.GONE);
        } else if (flag == 2 || flag == 3) {
            // For flag 2 and 3, every field is first made show-only and filled from data. The
            // status checks and the flag-specific blocks below then loosen individual fields.
            pay_unit.setFlag(ContentView.FLAG_SHOW_ONLY);
            income_price.setFlag(ContentView.FLAG_SHOW_ONLY);
            income_date.setFlag(ContentView.FLAG_SHOW_ONLY);
            income_type.setFlag(ContentView.FLAG_SHOW_ONLY);
            income_category.setFlag(ContentView.FLAG_SHOW_ONLY);
            income_note.setFocusable(false);
            pay_unit.setValue(data.getPaymentUnit());
            income_price.setValue(NumUtil.formatNum(data.getPrice()));
            income_date.setValue(data.getReceiveTime());
            income_type.setValue(data.getPayTypeStr());
            income_note.setText(data.getNote());
            income_note.setHint("");

            List<Resource> confirmCertificates = data.getConfirmCertificateList();
            int status = data.getStatus();

            btn_purchase_commit.setVisibility(View.GONE);
            // Status 2 shows the reject row with the stored reason. Status 1 shows the stored
            // certificates and payment details, and shows the bill category only when the stored
            // pay type is 2. A null pay type counts as "not 2".
            if (status == 2) {
                rl_income_reject.setVisibility(View.VISIBLE);
                income_price.setValue(NumUtil.formatNum(data.getPrice()));
                income_reject.setText(data.getRejectReason());
            } else if (status == 1) {
                if (confirmCertificates != null) {
                    pic_annex.setAnnexResource(confirmCertificates);
                }
                income_type.setVisibility(View.VISIBLE);
                income_date.setVisibility(View.VISIBLE);
                if (data.getPayType() != null && data.getPayType() == 2) {
                    income_category.setValue(data.getBillType());
                    income_category.setVisibility(View.VISIBLE);
                } else {
                    income_category.setVisibility(View.GONE);
                }
            }


            // flag 2 never allows adding attachments. Status 1 shows the stored attachments
            // read-only. Status 2 turns the price back into numeric input, filled with
            // String.valueOf of the stored price, and shows the commit button, which onClick
            // routes to commitAgain.
            if (flag == 2) {
                //查看
                pic_annex.needAddWithAnnexListener(false);
                btn_purchase_back.setVisibility(View.GONE);
                btn_purchase_confirm.setVisibility(View.GONE);
                if (status == 1) {
                    income_pic_container.setVisibility(View.VISIBLE);
                    findViewById(R.id.pic_flag).setVisibility(View.GONE);
                    findViewById(R.id.pic_arrow).setVisibility(View.GONE);
                } else {
                    if (status == 2) {
                        btn_purchase_commit.setVisibility(View.VISIBLE);
                        income_price.setFlag(ContentView.FLAG_INPUT);
                        income_price.setInputType(ContentView.INPUT_NUM);
                        income_price.setValue(String.valueOf(data.getPrice()));
                    }
                    income_pic_container.setVisibility(View.GONE);
                }
            } else {
                //编辑
                income_note.setFocusable(false);
                // flag 3 makes the date and type fields pickers handled by this activity and shows
                // the attachment area. What happens next depends on status.
                income_date.setVisibility(View.VISIBLE);
                income_type.setVisibility(View.VISIBLE);
                income_date.setOnClickListener(this);
                income_date.setFlag(ContentView.FLAG_CHOOSE);
                income_type.setOptionPickListenerAndPickList(this, incomeType);
                income_category.setOptionPickListenerAndPickList(this, billType);
                income_pic_container.setVisibility(View.VISIBLE);

                // Status 0 keeps everything editable and shows the back and confirm buttons. Any
                // other status disables adding attachments and hides those buttons. Status 2 also
                // hides date, type and attachments, and status 1 locks every field while still
                // showing its stored values.
                if (status != 0) {
                    pic_annex.needAddWithAnnexListener(false);
                    if (status == 2) {
                        income_pic_container.setVisibility(View.GONE);
                        income_date.setVisibility(View.GONE);
                        income_type.setVisibility(View.GONE);
                        income_price.setValue(NumUtil.formatNum(data.getPrice()));
                        income_price.setFlag(ContentView.FLAG_SHOW_ONLY);
                    } else if (status == 1) {
                        income_price.setFlag(ContentView.FLAG_SHOW_ONLY);
                        income_date.setFlag(ContentView.FLAG_SHOW_ONLY);
                        income_type.setFlag(ContentView.FLAG_SHOW_ONLY);
                        income_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                        income_type.setVisibility(View.VISIBLE);
                        income_date.setVisibility(View.VISIBLE);
                        if (data.getPayType() != null && data.getPayType() == 2) {
                            income_category.setValue(data.getBillType());
                            income_category.setVisibility(View.VISIBLE);
                        } else {
                            income_category.setVisibility(View.GONE);
                        }
                    }
                    findViewById(R.id.pic_flag).setVisibility(View.GONE);
                    findViewById(R.id.pic_arrow).setVisibility(View.GONE);
                    btn_purchase_back.setVisibility(View.GONE);
                    btn_purchase_confirm.setVisibility(View.GONE);
                } else {
                    btn_purchase_back.setVisibility(View.VISIBLE);
                    btn_purchase_confirm.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs for every flag, so the ceiling amount and the price hint are refreshed however the
        // screen was opened.
        getStatistic();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.income_date:
                // The keyboard is hidden before the date wheel is shown.
                KeyboardUtil.hideSoftKeyboard(BusinessReceiveAddActivity.this);
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.btn_purchase_commit:
                // A record with status 2 takes the resubmission path through commitAgain, with the
                // same checks as a new record. Example with amount 500: "" or "." gives the
                // enter-amount prompt (the "." test keeps Double.parseDouble from throwing), "600"
                // is over the limit, "0" is refused, and "250" opens the confirmation dialog.
                if (data != null && data.getStatus() == 2) {
                    String price = income_price.getValue();
                    if (TextUtils.isEmpty(price) || price.equals(".")) {
                        T.showShort("请输入收款金额");
                        return;
                    }
                    double value = Double.parseDouble(price);
                    if (value > amount) {
                        T.showShort("收款金额不得大于已开票未收款金额");
                        return;
                    }
                    if (value == 0) {
                        T.showShort("收款金额不得为0");
                        return;
                    }
                    new CommomDialog(getActivity(), R.style.dialog, "确认重新提交?", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                commitAgain();
                            }
                            dialog.dismiss();
                        }
                    }).show();
                    // This return stops the new-record path below from also running for a record
                    // that is being sent again.
                    return;
                }
                String price = income_price.getValue();
                // New-record path. It uses the same three checks as above, and a confirmed dialog
                // calls commit.
                if (TextUtils.isEmpty(price) || price.equals(".")) {
                    T.showShort("请输入收款金额");
                    return;
                }
                double value = Double.parseDouble(price);
                if (value > amount) {
                    T.showShort("收款金额不得大于已开票未收款金额");
                    return;
                }
                if (value == 0) {
                    T.showShort("收款金额不得为0");
                    return;
                }
                new CommomDialog(getActivity(), R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            commit();
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.btn_purchase_back:
                // Both review buttons go through permission wrappers instead of acting directly.
                backHint();
                break;
            case R.id.btn_purchase_confirm:
                confirmHint();
                break;
        }
    }

    /**
     * Static descriptions of the two permission-guarded method executions. The static block builds
     * them once, and makeJP reuses them on every call.
     */
    private static final JoinPoint.StaticPart backHintJoinPoint;
    private static Annotation backHintAnnotation;

    static {
        // The Factory describes backHint and confirmHint as method executions with no parameters
        // and a void return. This gives PermissionAspect a join point to work with.
        Factory factory = new Factory("BusinessReceiveAddActivity.java", BusinessReceiveAddActivity.class);
        backHintJoinPoint =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("2", "backHint",
                                "com.zj.fennetor.modules.companybusiness.activity.BusinessReceiveAddActivity",
                                "", "", "", "void"),
                        348);
        confirmHintJoinPoint =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("2", "confirmHint",
                                "com.zj.fennetor.modules.companybusiness.activity.BusinessReceiveAddActivity",
                                "", "", "", "void"),
                        380);
    }

    @Authority(30102)
    private void backHint() {
        try {
            JoinPoint joinPoint = Factory.makeJP(backHintJoinPoint, this,
                    this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = backHintAnnotation;
            Annotation noAction;
            if (annotation != null) {
                noAction = annotation;
            } else {
                noAction = BusinessReceiveAddActivity.class.
                        getDeclaredMethod("backHint").getAnnotation(Authority.class);
                backHintAnnotation = noAction;
            }
            backHintAdvice(this, joinPoint, aspectOf, proceedingJoinPoint, (Authority) noAction);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Kept in a field so that the listener created inside the static backHintAdvice can read the
     * typed reason back through activity.
     */
    FillReasonDialog reasonDialog;

    /**
     * Acts only when PermissionUtil.isHaveSubPermissionToast returns true for the annotation
     * value. It then opens a reason dialog, asks for a second confirmation, and calls back with
     * the reason. Exceptions are printed and swallowed, so a failure leaves the screen unchanged.
     */
    private static final void backHintAdvice(final BusinessReceiveAddActivity activity, JoinPoint joinPoint, PermissionAspect permissionAspect, ProceedingJoinPoint joinPoint1, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                activity.reasonDialog = new FillReasonDialog(activity,
                        R.style.dialog, "", true,
                        new FillReasonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    final String content = activity.reasonDialog.getContent();
                                    // Returning before any dismiss keeps the reason dialog open,
                                    // so the user can type a reason after the prompt.
                                    if (TextUtils.isEmpty(content)) {
                                        T.showShort("请输入驳回理由");
                                        return;
                                    }
                                    new CommomDialog(activity.getActivity(), R.style.dialog, "确认驳回?", new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                activity.back(content);
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();
                                    // The reason dialog closes as soon as the second confirmation
                                    // appears, whatever the answer to that confirmation.
                                    dialog.dismiss();
                                }
                            }
                        });
                // Title and button texts are passed as HTML-colored Spanned text built with
                // Html.fromHtml.
                activity.reasonDialog.setTitle(Html.fromHtml("<font color='#333333'>驳回理由</font>"))
                        .setPositiveButton(Html.fromHtml("<font color='#ff8d49'>确定</font>"))
                        .setNegativeButton(Html.fromHtml("<font color='#ff8d49'>取消</font>"))
                        .setContent(true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same caching pattern as for backHint: the join point description is built statically, and
     * the annotation is filled on first call.
     */
    private static final JoinPoint.StaticPart confirmHintJoinPoint;
    private static Annotation confirmHintAnnotation;

    /**
     * Mirrors backHint, but hands off to confirmHintAdvice. It is guarded by the same permission
     * value.
     */
    @Authority(30102)
    private void confirmHint() {
        try {
            JoinPoint joinPoint = Factory.makeJP(confirmHintJoinPoint, this,
                    this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = confirmHintAnnotation;
            Annotation noAction;
            if (annotation != null) {
                noAction = annotation;
            } else {
                noAction = BusinessReceiveAddActivity.class.
                        getDeclaredMethod("confirmHint").getAnnotation(Authority.class);
                confirmHintAnnotation = noAction;
            }
            confirmHintAdvice(this, joinPoint, aspectOf, proceedingJoinPoint, (Authority) noAction);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private List<Resource> annexList = new ArrayList<>();
    private DocBusinessContractIncome data;

    /**
     * Checks run in a fixed order, and the first failure shows one prompt and stops: date, then
     * type, then the bill category when payType is 2, then at least one attachment. Example: with
     * payType 2 and no category, the category prompt shows even if attachments exist. On
     * confirmation, the attachments are uploaded first and confirm runs from the upload callback.
     */
    private static final void confirmHintAdvice(final BusinessReceiveAddActivity activity, JoinPoint joinPoint, PermissionAspect permissionAspect, ProceedingJoinPoint joinPoint1, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                List<String> attachmentPath = activity.pic_annex.getAnnexPaths();
                String date = activity.income_date.getValue();
                String type = activity.income_type.getValue();
                String bill = activity.income_category.getValue();
                if (TextUtils.isEmpty(date)) {
                    T.showShort("请选择收款时间");
                } else if (TextUtils.isEmpty(type)) {
                    T.showShort("请选择收款方式");
                } else if (activity.payType == 2 && TextUtils.isEmpty(bill)) {
                    T.showShort("请选择票据种类");
                } else if (attachmentPath != null && attachmentPath.size() > 0) {
                    new CommomDialog(activity.getActivity(), R.style.dialog, "确认收款?",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // A fresh upload task is created for each confirmation.
                                        // The annex paths are read again at this point, so
                                        // attachments changed while the dialog was open are
                                        // included.
                                        activity.newFileTask();
                                        activity.mFileTask.doExecute(activity.pic_annex.getAnnexPaths());
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    T.showShort("请上传凭证");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 不经包装地重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original Throwable is thrown as it is,
        // without wrapping. Callers write throw rethrow(t) because the method never actually
        // returns.
        throw (E) thrown;
    }

    /**
     * Reached only from onClick for a status-2 record, after the amount checks. It writes the
     * edited price into data and posts the whole record. Code 1 broadcasts and finishes, code 0
     * and code -101 show their own toasts, and any other code shows nothing.
     */
    private void commitAgain() {
        String price = income_price.getValue();
        data.setPrice(Double.parseDouble(price));
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/contractIncomAgan/add" + String.format("?token=%s",  mPCenter.getUserTokenFromSharePre()),
                GsonUtil.toJson(data),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        int code = result.getCode();
                        switch (code) {
                            case 1:
                                EventManager manager = new EventManager();
                                manager.setType(EventManager.TYPE_CONTRACT_INCOME_ADD);
                                EventBus.getDefault().post(manager);

                                T.showShort("提交成功");
                                finish();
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
     * Builds a new entity from the on-screen payer, price and note and from the stored company,
     * project and user. The receive date is set to the current time in milliseconds. Result codes
     * are handled as in commitAgain.
     */
    private void commit() {
        String price = income_price.getValue();
        income_date.getValue();
        income_type.getValue();
        income_category.getValue();
        DocWorkFlowBusinessContractIncome entity = new DocWorkFlowBusinessContractIncome();
        entity.setPaymentUnit(pay_unit.getValue());
        entity.setPrice(Double.parseDouble(price));
        entity.setNote(income_note.getText().toString());
        entity.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        entity.setProjectId(mPCenter.getProjectId());
        entity.setCreateUserId(mPCenter.getUserRole().getUserId());
        entity.setCreateUserName(mPCenter.getUserRole().getUserName());
        entity.setReceiveDate(System.currentTimeMillis());
        // The user token goes in the query string, and the JSON body is built by GsonUtil.
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/contractIncom/add" + String.format("?token=%s",  mPCenter.getUserTokenFromSharePre()),
                GsonUtil.toJson(entity),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        int code = result.getCode();
                        switch (code) {
                            case 1:
                                EventManager manager = new EventManager();
                                manager.setType(EventManager.TYPE_CONTRACT_INCOME_ADD);
                                EventBus.getDefault().post(manager);

                                T.showShort("提交成功");
                                finish();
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

    SimpleAnnex pic_annex;
    UploadResourceQiNiuTask mFileTask;

    /**
     * The listener forwards the uploaded resources to confirm. A null result is replaced with an
     * empty list, so confirm always receives a list.
     */
    final void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> listResp) {
                if (listResp == null) {
                    listResp = new ArrayList<>();
                }
                confirm(listResp);
            }
        });
    }

    /**
     * Copies the picked date, type text, bill category, payType index and uploaded resources into
     * data. It then posts to the confirm endpoint with the record id as objectId. Only code 1 is
     * handled: it broadcasts, shows a toast and finishes. Any other code leaves the screen open
     * with no message.
     */
    private void confirm(List<Resource> listResp) {
        String date = income_date.getValue();
        String type = income_type.getValue();
        String bill = income_category.getValue();
        data.setPayTypeStr(type);
        data.setBillType(bill);
        data.setReceiveTime(date);
        data.setPayType(payType);
        data.setConfirmCertificateList(listResp);
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/contractIncom/contractIncomConfirm" + String.format("?token=%s&objectId=%s",  mPCenter.getUserTokenFromSharePre(), data.getId()),
                GsonUtil.toJson(data),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            EventManager manager = new EventManager();
                            manager.setType(EventManager.TYPE_CONTRACT_INCOME_ADD);
                            EventBus.getDefault().post(manager);
                            T.showShort("提交成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Stores the reason on data and posts it to the reject endpoint with the record id as
     * objectId. Success handling matches confirm, and only code 1 closes the screen.
     */
    final void back(String reason) {
        data.setRejectReason(reason);
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/contractIncom/contractIncomReject" + String.format("?token=%s&objectId=%s",  mPCenter.getUserTokenFromSharePre(), data.getId()),
                GsonUtil.toJson(data),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            EventManager manager = new EventManager();
                            manager.setType(EventManager.TYPE_CONTRACT_INCOME_ADD);
                            EventBus.getDefault().post(manager);
                            T.showShort("提交成功");
                            finish();
                        }
                    }
                });
    }

    private void getStatistic() {
        // Sends the project and company ids as a JSON object. On code 1 with non-null data, it
        // sets amount and shows it, formatted by NumUtil, in the price hint. Any other outcome
        // leaves amount at its earlier value, which is 0 on first load.
        JsonObject entity = new JsonObject();
        entity.addProperty("projectId", mPCenter.getProjectId());
        entity.addProperty("companyId", mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/businessContractInvoice/statistics" + String.format("?token=%s",  mPCenter.getUserTokenFromSharePre()),
                entity.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            WarehouseResult ret = result.getData();
                            if (ret != null) {
                                amount = ret.getInvoicedNotReceivedAmount();
                                income_price.setHint("已开票未收款金额" + NumUtil.formatNum(amount) + "元");
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }


    /**
     * EventBus delivers every EventManager posted on the default bus to this method while the
     * activity is registered, between initView and doInDestroy. This includes the activity's own
     * TYPE_CONTRACT_INCOME_ADD posts.
     */
    public void onEvent(EventManager event) {
        int type = event.getType();
    }

    /**
     * Each overload puts only the extras that initView reads. Overloads without a flag give flag
     * 0, so neither mode branch runs. Only the five-argument overload supplies data, which flags 2
     * and 3 require.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessReceiveAddActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessContract contract) {
        Intent intent = new Intent(activity, BusinessReceiveAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contract", contract);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessContract contract, int flag) {
        Intent intent = new Intent(activity, BusinessReceiveAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contract", contract);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, WorkFlowType type, DocBusinessContract contract, int flag, DocBusinessContractIncome data) {
        Intent intent = new Intent(activity, BusinessReceiveAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contract", contract);
        intent.putExtra("flag", flag);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * The workflow extra is read into the workflow field by initView.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent intent = new Intent(activity, BusinessReceiveAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workFlow);
        activity.startActivity(intent);
    }


    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Unregisters to balance the register call in initView, so the bus holds no reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initCustomTimePicker() {
        // The selectable range is built from today's date: the start is the same month and day
        // four years earlier, and both the end and the initial selection are today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);

        // 可选范围：四年前的今天至今天
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        currentDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is stored as year-month-day text, with dashes and zero-padded
                // month and day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String str = sdf.format(date);

                income_date.setValue(str);
            }
        }).setDate(currentDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver the wheel's date to
                                // onTimeSelect, and the picker is then dismissed. The cancel
                                // button only dismisses, so income_date keeps its earlier value.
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
     * 隐藏键盘
     *
     * @param activity 当前Activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view has focus, because the window token passed to
        // InputMethodManager comes from the focused view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches. Results with any other code are
     * ignored.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // Only the first grant result is checked. An empty array, as when the request is
            // interrupted, falls through to the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);

            } else {
                T.showShort("请先允许文件权限");
            }
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // v is the ContentView that opened the picker, and options1 is the index into the list
        // that initView bound to it.
        switch (v.getId()) {
            case R.id.income_type:
                // The index is kept as payType. Example: picking index 2, the third incomeType
                // entry, shows income_category, and confirmHintAdvice then requires a bill
                // category. Indexes 0 and 1 hide it.
                payType = options1;
                income_type.setValue(incomeType[options1]);
                if (options1 == 2) {
                    income_category.setVisibility(View.VISIBLE);
                } else {
                    income_category.setVisibility(View.GONE);
                }
                break;
            case R.id.income_category:
                // The category is stored as the billType text, which confirm later copies into
                // data as the bill type.
                income_category.setValue(billType[options1]);
                break;
        }
    }

}
