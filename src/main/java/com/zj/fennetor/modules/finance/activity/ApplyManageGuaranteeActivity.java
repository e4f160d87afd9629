/*
 * Shows one bank guarantee record in a single form and, depending on the integer flag passed in
 * the launching Intent, turns that form into an editable upload screen, a return, receive or
 * send-back confirmation, or a read-only detail view. initView depends on the flag, workFlow,
 * guarantee and title fields that getAppPatternLayoutInfo reads from the Intent, so that reading
 * must happen first. initView binds the rows, then for each mode calls a layout method that hides
 * rows and relabels the button, and then a fill method that copies values from the Guarantee, or
 * from the WorkFlow's first document when there is no Guarantee. Pressing commit runs judge, which
 * checks input and starts an attachment upload. The upload callback picks a submit method by the
 * same flag; that method stores the uploaded resources on the guarantee field, posts it as JSON
 * and, on success, posts an EventBus event and finishes.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.DocGuarantee;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 保函办理界面
 */

public class ApplyManageGuaranteeActivity extends BaseActivity implements ContentView.OnOptionsPickListener {
    /**
     * flag = 1  上传保函
     * flag = 2  保函归还(同时编辑付款申请,保函提交时不需要办理)
     * flag = 3  保函收取(同时编辑付款申请)
     * flag = 4  审批流详情
     * flag = 5  归还详情
     * flag=6 退回
     */
    private int flag;
    /**
     * Approval-flow record from the Intent. When it is null, the top-right approval-detail button
     * is hidden. In upload mode with no guarantee, the form is filled from its first document.
     */
    private WorkFlow workFlow;
    //保函明细
    private Guarantee guarantee;
    /**
     * Form rows. Each ContentView has a key label and a value. The mode layout methods hide some
     * rows or change their key, and judge and uploadCertification read the values back as strings.
     */
    private ContentView cv_guarantee_type;
    private ContentView cv_guarantee_unit;
    private ContentView cv_guarantee_content;
    private ContentView cv_guarantee_content_other;
    private ContentView cv_guarantee_price;
    private ContentView cv_guarantee_person;
    private ContentView cv_guarantee_service_charge;
    /**
     * Yes/no chooser. Its choice, handled in onOptionsSelect, shows or hides the pledge price row
     * below it.
     */
    private ContentView cv_guarantee_pledge_or_not;
    private ContentView cv_guarantee_pledge_price;
    private ContentView cv_guarantee_validity;
    private RelativeLayout pic_container;
    private View star;
    private TextView tv_hint;
    private TextView tv_commit;
    /**
     * Request code passed with the runtime camera permission request in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    private TextView pic_hint;

    /**
     * Options for the pledge chooser. Index 0 means a pledge amount is entered and index 1 means
     * none. Only initUpload sets this, and onOptionsSelect and uploadCertification index into it.
     */
    private String[] pledge;
    /**
     * Display labels for the two guarantee kinds. Every fill method shows index 0 for
     * AssureCashStatus.PAY_RECEIVE and index 1 for RECEIVE_RETURN.
     */
    private String[] typeList = {"先出后收（上家）", "先收后退（下家）"};

    /**
     * Replaced by a new task on each commit in newPicTask, so every upload gets a listener that
     * routes by the current flag.
     */
    private UploadResourceQiNiuTask mPicTask;
    private SimpleAnnex annex_annex;
    // 时间选择器
    private TimePickerView pvCustomTime;
    /**
     * Returned by getDynTitle as the screen title, because isDynTitle returns true.
     */
    private String title;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_apply_manage_guarantee;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // When the flag extra is missing it defaults to 0. No branch in initView matches 0, so the
        // rows keep their layout defaults.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            guarantee = (Guarantee) intent.getSerializableExtra("guarantee");
            title = intent.getStringExtra("title");
        }
        // The only customised part of the layout info is the right navigation view, a text button
        // that opens the approval detail screen for the current workFlow with request code 0.
        AppPatternLayoutInfo info = new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout fl_right) {
                TextView tv_message = (TextView) View.inflate(ApplyManageGuaranteeActivity.this.getActivity(), R.layout.textview_right_top, null);
                tv_message.setText("审批详情");
                tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApprovalDetailActivity.launchMe(ApplyManageGuaranteeActivity.this, 0, workFlow);
                    }
                });
                // Without a workflow the button is made GONE, so the detail screen is reachable
                // only when a WorkFlow was passed in.
                if (ApplyManageGuaranteeActivity.this.workFlow == null) {
                    tv_message.setVisibility(View.GONE);
                }
                return tv_message;
            }
        };
        return info;
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        cv_guarantee_type = (ContentView) findViewById(R.id.cv_guarantee_type);
        cv_guarantee_unit = (ContentView) findViewById(R.id.cv_guarantee_unit);
        cv_guarantee_content = (ContentView) findViewById(R.id.cv_guarantee_content);
        cv_guarantee_content_other = (ContentView) findViewById(R.id.cv_guarantee_content_other);
        cv_guarantee_price = (ContentView) findViewById(R.id.cv_guarantee_price);
        cv_guarantee_person = (ContentView) findViewById(R.id.cv_guarantee_person);
        cv_guarantee_service_charge = (ContentView) findViewById(R.id.cv_guarantee_service_charge);
        cv_guarantee_pledge_or_not = (ContentView) findViewById(R.id.cv_guarantee_pledge_or_not);
        cv_guarantee_pledge_price = (ContentView) findViewById(R.id.cv_guarantee_pledge_price);
        cv_guarantee_validity = (ContentView) findViewById(R.id.cv_guarantee_validity);
        pic_container = (RelativeLayout) findViewById(R.id.pic_container);
        star = findViewById(R.id.star);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        pic_hint = (TextView) findViewById(R.id.pic_hint);
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        // Connects the attachment view to the activity's photo helper, the same helper selectPhoto
        // uses to open the picture dialog.
        annex_annex.bindGetPhotosHelper(getPhotosHelper());
        // Builds the date picker once with days shown. onClick on the validity row only calls
        // show(), so the picker must exist before any click.
        initCustomTimePicker(true);
        // Each mode branch first calls a layout method, then a fill method that reads the
        // guarantee. Flag 4 with PAY_RECEIVE uses setDetailData, which does both jobs. Flag 4 with
        // any other status fills nothing.
        if (guarantee != null) {
            if (flag == 1) {
                initUpload();
                setGuaranteeData();
            } else if (flag == 2) {
                initReturn();
                setReturnData();
            } else if (flag == 3) {
                initReceive();
                setReceive();
            } else if (flag == 4) {
                if (AssureCashStatus.PAY_RECEIVE.equals(guarantee.getAssureCashStatus())) {//先出后收的保函要填子信息
                    setDetailData();
                } else if (AssureCashStatus.RECEIVE_RETURN.equals(guarantee.getAssureCashStatus())) {//先收后退的保函不填写子信息
                    initApplyDetail();
                    setApplyDetail();
                }

            } else if (flag == 5) {
                initReturnDetail();
                setReturnDetail();
            } else if (flag == 6) {//退回的详情
                initBack();
                setBack();
            }
        } else {
            // With no guarantee, only upload mode backed by a workflow is set up. Every other
            // combination leaves the form unfilled.
            if (workFlow != null && flag == 1) {
                initUpload();
                setWorkFlowData();
            }
        }

    }

    /**
     * Fills the send-back view. The type label and the unit row's key ("接收方" or "开具方") follow the
     * status, followed by unit, content and amount. If the status matches neither constant, the
     * type stays empty and the key keeps its layout default.
     */
    private void setBack() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        // The remark wins over the apply note whenever it is non-empty. For example, remark "" and
        // note "X" shows "X", while remark "Y" shows "Y" whatever the note is. Every fill method
        // uses this same rule.
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        // The amount is shown through NumUtil.formatNum rather than as the raw double.
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
    }

    /**
     * Send-back layout: hides submitter, fee, pledge and validity rows, relabels the attachment
     * heading as the return voucher and the button as confirm return. The hint is emptied rather
     * than hidden.
     */
    private void initBack() {
        cv_guarantee_person.setVisibility(View.GONE);
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_hint.setText("退回凭证");
        tv_hint.setText("");
        tv_commit.setText("确认退回");
    }

    /**
     * Read-only fill for a RECEIVE_RETURN guarantee in approval-detail mode. Besides the shared
     * fields it shows the submitter and lists the guarantee's own attachments in the annex view.
     */
    private void setApplyDetail() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
        List<Resource> guaranteeList = guarantee.getGuaranteeList();
        annex_annex.setAnnexResource(guaranteeList);
    }

    /**
     * 先收后退的保函详情
     */
    private void initApplyDetail() {
        // Read-only layout: commit button, required-star and hint are hidden. The annex view is
        // shown with needAddWithAnnexListener(false), the same call every read-only mode makes.
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_hint.setText("保函附件");
        tv_commit.setVisibility(View.GONE);
        star.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        annex_annex.setVisibility(View.VISIBLE);
        annex_annex.needAddWithAnnexListener(false);
    }

    /**
     * Receive mode fill. It shows no existing attachments because the user attaches new files,
     * which receiveCertification later stores as the guarantee list.
     */
    private void setReceive() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
    }

    /**
     * Return-detail fill. The pledge price row, relabelled in initReturnDetail, shows
     * backMortgageAmount, and the annex lists the return vouchers.
     */
    private void setReturnDetail() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        // backMortgageAmount is the value returnCertification copied from mortgageAmount when the
        // return was submitted.
        cv_guarantee_pledge_price.setValue(NumUtil.formatNum(guarantee.getBackMortgageAmount()));
        List<Resource> guaranteeList = guarantee.getReturnCertificateList();
        annex_annex.setAnnexResource(guaranteeList);
    }

    /**
     * 保函归还详情
     */
    private void initReturnDetail() {
        // Same hidden rows and relabelling as initReturn, but read-only: no commit button, star or
        // hint, and an annex view that only displays.
        cv_guarantee_person.setVisibility(View.GONE);
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setKey("退押付金额(元)");
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_hint.setText("归还凭证");
        tv_commit.setVisibility(View.GONE);
        star.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        annex_annex.setVisibility(View.VISIBLE);
        annex_annex.needAddWithAnnexListener(false);
    }

    /**
     * Full read-only view for a PAY_RECEIVE guarantee. It sets both layout and values, including
     * fee, pledge and validity, which only this guarantee kind carries.
     */
    private void setDetailData() {
        tv_commit.setVisibility(View.GONE);
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
        cv_guarantee_service_charge.setValue(NumUtil.formatNum(guarantee.getFeeAmount()));
        // Only idMortgage 1 counts as pledged and shows the amount. Any other value shows "否" and
        // hides the amount row. For example, 0 gives "否" with no amount row.
        if (guarantee.getIdMortgage() == 1) {
            cv_guarantee_pledge_or_not.setValue("是");
            cv_guarantee_pledge_price.setValue(NumUtil.formatNum(guarantee.getMortgageAmount()));
        } else {
            cv_guarantee_pledge_or_not.setValue("否");
            cv_guarantee_pledge_price.setVisibility(View.GONE);
        }
        cv_guarantee_validity.setValue(guarantee.getEffectDate());
        List<Resource> guaranteeList = guarantee.getGuaranteeList();
        star.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        annex_annex.setVisibility(View.VISIBLE);
        annex_annex.needAddWithAnnexListener(false);
        annex_annex.setAnnexResource(guaranteeList);
    }

    /**
     * 6.0选择拍照的判断
     */
    private void selectPhoto() {
        // From API 23 the camera permission is checked at run time. When it is missing, this call
        // only sends the request and does not open the picture dialog. Below API 23 the dialog
        // opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * 审批流数据
     */
    private void setWorkFlowData() {
        // Walks workflow, first document item, DocInfo, DocGuarantee. A null or empty link at any
        // step stops silently and leaves the form empty.
        List<WorkFlowDocItem> list = workFlow.getDocInfoList();
        if (list != null && list.size() > 0) {
            WorkFlowDocItem workFlowDocItem = list.get(0);
            if (workFlowDocItem != null) {
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if (docInfo != null) {
                    // This local variable shadows the guarantee field, which stays unassigned
                    // here.
                    DocGuarantee guarantee = docInfo.getDocGuarantee();
                    if (guarantee != null) {
                        AssureCashStatus type = guarantee.getAssureCashStatus();
                        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
                            cv_guarantee_type.setValue(typeList[0]);
                            cv_guarantee_unit.setKey("接收方");
                        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
                            cv_guarantee_type.setValue(typeList[1]);
                            cv_guarantee_unit.setKey("开具方");
                        }
                        cv_guarantee_unit.setValue(guarantee.getPayUnit());
                        String type_all = guarantee.getApplyNote();
                        String type_other = guarantee.getApplyNoteRemark();
                        if (!TextUtils.isEmpty(type_other)) {
                            cv_guarantee_content.setValue(type_other);
                        } else {
                            cv_guarantee_content.setValue(type_all);
                        }
                        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
                        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
                    }
                }
            }
        }
    }

    /**
     * Starts the screen for a result under the given request code. workFlow and guarantee travel
     * as Serializable extras and either may be null; flag selects the mode described on the flag
     * field.
     */
    public static void launchMe(Activity activity, int requestCode, String title, int flag, WorkFlow workFlow, Guarantee guarantee) {
        Intent i = new Intent(activity, ApplyManageGuaranteeActivity.class);
        i.putExtra("title", title);
        i.putExtra("flag", flag);
        i.putExtra("workFlow", workFlow);
        i.putExtra("guarantee", guarantee);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Upload mode fill: shows the fixed facts of the guarantee. Fee, pledge and validity are left
     * for the user, through the rows initUpload configured.
     */
    private void setGuaranteeData() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_person.setValue(guarantee.getSubmitUserName());
    }

    /**
     * Return mode fill. The pledge price row, relabelled as the refund amount by initReturn, is
     * filled with mortgageAmount.
     */
    private void setReturnData() {
        AssureCashStatus type = guarantee.getAssureCashStatus();
        if (AssureCashStatus.PAY_RECEIVE.equals(type)) {
            cv_guarantee_type.setValue(typeList[0]);
            cv_guarantee_unit.setKey("接收方");
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(type)) {
            cv_guarantee_type.setValue(typeList[1]);
            cv_guarantee_unit.setKey("开具方");
        }
        cv_guarantee_unit.setValue(guarantee.getPayUnit());
        String type_all = guarantee.getApplyNote();
        String type_other = guarantee.getApplyNoteRemark();
        if (!TextUtils.isEmpty(type_other)) {
            cv_guarantee_content.setValue(type_other);
        } else {
            cv_guarantee_content.setValue(type_all);
        }
        cv_guarantee_price.setValue(NumUtil.formatNum(guarantee.getAmount()));
        cv_guarantee_pledge_price.setValue(NumUtil.formatNum(guarantee.getMortgageAmount()));
    }

    /**
     * Upload layout: fee and pledge price become numeric input rows, and the pledge row becomes a
     * chooser over the pledge array. The validity row becomes a chooser whose click opens the date
     * picker through onClick.
     */
    private void initUpload() {
        cv_guarantee_service_charge.setHint("请输入本张保函手续费");
        cv_guarantee_service_charge.setInputType(ContentView.INPUT_NUM);
        cv_guarantee_service_charge.setFlag(ContentView.FLAG_INPUT);
        pledge = new String[]{"是", "否"};
        // Defaults to "是" with the price row visible, the same state onOptionsSelect produces for
        // index 0.
        cv_guarantee_pledge_or_not.setValue(pledge[0]);
        cv_guarantee_pledge_price.setVisibility(View.VISIBLE);
        cv_guarantee_pledge_or_not.setOptionPickListenerAndPickList(this, pledge);
        cv_guarantee_pledge_or_not.setFlag(ContentView.FLAG_CHOOSE);
        cv_guarantee_pledge_price.setHint("请输入本张保函押付金额");
        cv_guarantee_pledge_price.setInputType(ContentView.INPUT_NUM);
        cv_guarantee_pledge_price.setFlag(ContentView.FLAG_INPUT);
        cv_guarantee_validity.setFlag(ContentView.FLAG_CHOOSE);
        pic_hint.setText("保函附件");
    }

    /**
     * Return layout: hides submitter, fee, pledge choice and validity, relabels the pledge price
     * row as the refund amount, and sets the attachment heading and button for the return.
     */
    private void initReturn() {
        cv_guarantee_person.setVisibility(View.GONE);
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setKey("退押付金额(元)");
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_hint.setText("归还凭证");
        tv_commit.setText("确认归还");
    }

    /**
     * Receive layout: hides fee, pledge and validity rows, keeps submitter and amount visible, and
     * relabels the button as confirm receive.
     */
    private void initReceive() {
        cv_guarantee_service_charge.setVisibility(View.GONE);
        cv_guarantee_pledge_or_not.setVisibility(View.GONE);
        cv_guarantee_pledge_price.setVisibility(View.GONE);
        cv_guarantee_validity.setVisibility(View.GONE);
        pic_hint.setText("保函附件");
        tv_commit.setText("确认收取");
    }

    @Override
    public void onClick(View view) {
        // Only the validity row and the commit button are handled here; other view ids are
        // ignored.
        switch (view.getId()) {
            case R.id.cv_guarantee_validity:
                pvCustomTime.show();
                break;
            case R.id.tv_commit:
                judge();
                break;
        }
    }

    /**
     * 校验输入并上传附件，需要权限
     */
    @Authority(30072)
    private void judge() {
        // All values are read as strings before any check. Only upload mode, flag 1, validates
        // fee, pledge and validity; every other mode goes straight to the attachment check.
        String serviceCharge = cv_guarantee_service_charge.getValue();
        String pledgeOrNot = cv_guarantee_pledge_or_not.getValue();
        String pledgePrice = cv_guarantee_pledge_price.getValue();
        String validity = cv_guarantee_validity.getValue();
        List<String> picPaths = annex_annex.getAnnexPaths();
        if (flag == 1) {
            // An empty string or a lone "." is rejected before Double.parseDouble, which could not
            // parse either. Input such as "1." still passes and parses to 1.0.
            if (TextUtils.isEmpty(serviceCharge) || ".".equals(serviceCharge)) {
                T.showShort("请输入手续费");
                return;
            }
            // A value like "0.00" passes the emptiness check, parses to 0.0 and is stopped here
            // with the not-positive message.
            if (Double.parseDouble(serviceCharge) <= 0) {
                T.showShort("手续费不能小于或者等于0");
                return;
            }
            if (TextUtils.isEmpty(pledgeOrNot)) {
                T.showShort("请选择是否向银行押付金额");
                return;
            }
            if (Arrays.binarySearch(pledge, pledgeOrNot) == 0) {
                if (TextUtils.isEmpty(pledgePrice) || ".".equals(pledgePrice)) {
                    T.showShort("请输入押付金额");
                    return;
                }
                if (Double.parseDouble(pledgePrice) <= 0) {
                    T.showShort("押付金额不能小于或者等于0");
                    return;
                }
            }
            // The validity date is set only through the picker, so empty means nothing was picked.
            if (TextUtils.isEmpty(validity)) {
                T.showShort("请选择有效期");
                return;
            }
        }
        // Every mode needs at least one attachment. The upload runs on the annex paths, and its
        // result arrives through the listener that newPicTask installs.
        if (picPaths == null || picPaths.size() <= 0) {
            T.showShort("请上传附件");
        } else {
            newPicTask();
            mPicTask.doExecute(annex_annex.getAnnexPaths());
        }
    }

    /**
     * 上传的附件，退回的凭证，归还的凭证公用
     */
    private void newPicTask() {
        // The listener routes by flag: 1 upload, 2 return, 3 receive, 6 send back. A null or empty
        // resource list, or any other flag, sends nothing and leaves the screen open.
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> picList) {
                if (picList != null && picList.size() > 0) {
                    if (flag == 1) {//保函上传
                        uploadCertification(picList);
                    } else if (flag == 2) {//归还凭证
                        returnCertification(picList);
                    } else if (flag == 3) {
                        receiveCertification(picList);
                    } else if (flag == 6) {
                        backCertification(picList);
                    }
                }
            }
        });
    }

    //退回的附件
    private void backCertification(List<Resource> picList) {
        // Stores the uploaded resources as the send-back vouchers, then posts the whole guarantee
        // as JSON with the user token as a query parameter.
        guarantee.setBackCertificateList(picList);
        OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/guarantee/guaranteeReturn" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(guarantee), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Code 1 shows success, posts the event and closes. Code 0 shows a retry message
                // and keeps the screen open. Other codes do nothing in this handler.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        // The return, receive and send-back paths post this same
                        // TYPE_GUARANTEE_SUBMIT_GUARANTEE event on the default bus before
                        // finishing, as does the upload path.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 保函收取(先收后退)
     *
     * @param picPaths
     */
    private void receiveCertification(List<Resource> picPaths) {
        // The uploaded files become the guarantee list, the same list that setApplyDetail later
        // shows in read-only mode.
        guarantee.setGuaranteeList(picPaths);
        OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/guarantee/guaranteeReceive" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(guarantee), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                        break;
                }
            }
        });
    }

    private void returnCertification(List<Resource> picList) {
        // The return is always recorded in full: the refund equals mortgageAmount and the returned
        // amount equals amount. For example, mortgage 5000 gives backMortgageAmount 5000. Nothing
        // typed by the user is read here.
        guarantee.setBackMortgageAmount(guarantee.getMortgageAmount());
        guarantee.setReturnAmount(guarantee.getAmount());
        guarantee.setReturnCertificateList(picList);
        OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/guarantee/guaranteeBack" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(guarantee), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 保函上传
     *
     * @param picList
     */
    private void uploadCertification(List<Resource> picList) {
        // Does nothing unless the guarantee field is set. The fee, pledge and validity values are
        // read again from the rows after judge has accepted them.
        if (guarantee != null) {
            guarantee.setFeeAmount(Double.parseDouble(cv_guarantee_service_charge.getValue()));
            // pledge 未排序，不能用二分查找
            int idMortgage = Arrays.asList(pledge).indexOf(cv_guarantee_pledge_or_not.getValue());
            // Index 0 ("是") stores idMortgage 1 with the parsed amount. Index 1 stores 0 and
            // leaves mortgageAmount unchanged. An unmatched value (-1) changes neither field.
            if (idMortgage == 0) {
                guarantee.setIdMortgage(1);
                guarantee.setMortgageAmount(Double.parseDouble(cv_guarantee_pledge_price.getValue()));
            } else if (idMortgage == 1) {
                guarantee.setIdMortgage(0);
            }
            guarantee.setEffectDate(cv_guarantee_validity.getValue());
            guarantee.setGuaranteeList(picList);
            OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/guarantee/submitGuarantee" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(guarantee), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                @Override
                public void onResponse(DataResult<DemandEntry> result) {
                    // Only code 1 is acted on. Unlike the other submit paths, this handler shows
                    // no toast.
                    if (result.getCode() == 1) {
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE));
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void getPhoto(String path) {
        // A file is accepted only if it exists, is longer than 1 byte and is at most 200 * 1024 *
        // 1024 = 209,715,200 bytes. Larger files get a toast; missing or near-empty files are
        // dropped silently.
        File file = new File(path);
        // 判断文件大小
        if (file.exists() && file.length() > 1) {
            long length = file.length();
            if (length > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                annex_annex.addAnnexPath(path);
            }
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // Handles only the pledge chooser, using options1 as the index into pledge. Hiding the
        // price row on "否" leaves its text in place, but uploadCertification reads it only for
        // index 0.
        switch (v.getId()) {
            case R.id.cv_guarantee_pledge_or_not:
                cv_guarantee_pledge_or_not.setValue(pledge[options1]);
                if (options1 == 0) {
                    cv_guarantee_pledge_price.setVisibility(View.VISIBLE);
                } else {
                    cv_guarantee_pledge_price.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 日期选择器
     *
     * @param isshowDay
     */
    private void initCustomTimePicker(boolean isshowDay) {
        // The picker starts on today's date and allows dates from today to the same day fifteen
        // years later.
        Calendar now = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // DateUtils.getCurrentMonth() is reduced by one because Calendar months are zero-based, so
        // a value of 3 lands on index 2.
        selectedDate.set(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() - 1, DateUtils.getCurrentDay());
        //设置日期的起始时间
        //设置日期的终止时间
        Calendar startDate = Calendar.getInstance();
        // Built from the current Calendar, so the range starts today and keeps the current time of
        // day.
        startDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) + 15, now.get(Calendar.MONTH), now.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written into the validity row as yyyy-MM-dd, and
                // uploadCertification sends that string unchanged as effectDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                cv_guarantee_validity.setValue(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout provides its own buttons. Finish calls returnData,
                        // which fires onTimeSelect, and then dismisses. Cancel only dismisses, so
                        // the row keeps its old value.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                .setType(new boolean[]{true, true, isshowDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }
}
