/*
 * Shows one outside-business licence record passed in through the intent, and lets the user issue
 * it, process an extension or cancellation, or reject it. getDynTitle loads the record and chooses
 * the title. initView then shapes the screen from the record's status and infoStatus codes, and
 * setView fills the fields. Dates are picked through a time picker driven by the index field. The
 * submit button validates, uploads local attachments and then calls commit, while the reject
 * button collects a reason for back. Each of these paths changes the shared outLicense in place,
 * posts it as JSON to a token-authenticated endpoint, broadcasts an EventBus event on success and
 * finishes the screen.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.FillReasonDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All screen state lives in outLicense, which is read from the intent once and then changed in
 * place before each network call, so the JSON body carries whatever status, dates or lists were
 * set just before the request.
 */
public class OutsideManageFinanceActivity extends BaseActivity {

    ContentView cv_person;
    ContentView cv_tel;
    ContentView cv_date;
    ContentView cv_date_new;
    ContentView cv_address;
    ContentView cv_address_area;
    ContentView cv_address_town;
    ContentView cv_person_apply;
    ContentView cv_contract;
    ContentView cv_contract_price;
    ContentView cv_contract_other;
    ContentView cv_contract_date_start;
    ContentView cv_contract_date_end;
    ContentView cv_code;
    SimpleAnnex annex_attachment;
    SimpleAnnex annex_return_attachment;
    TextView back;
    TextView tv_return;
    TextView submit;
    LinearLayout ll_attachment;
    LinearLayout ll_operate_attach;
    LinearLayout ll_return_attachment;
    View tv_attachment_star;
    View tv_return_star;
    View menu;
    TextView attach_title;
    TextView attach_hint;
    TextView return_hint;
    RelativeLayout rl_income_reject;
    TextView income_reject;

    /**
     * Last date chosen in the picker, kept with a 1-based month (January is 1), so
     * initCustomTimePicker subtracts one before handing it to Calendar.set.
     */
    int year;
    int month;
    int day;

    /**
     * Rebuilt by initCustomTimePicker on every open, so its starting date and allowed range follow
     * the current index and the last chosen date.
     */
    private TimePickerView pvCustomTime;
    /**
     * Kept as a field because its own close listener reads the typed reason back from it.
     */
    private FillReasonDialog reasonDialog;

    /**
     * Assigned only in getDynTitle; if it is null, initView binds the views and returns, skipping
     * every status-specific setup and setView.
     */
    OutLicense outLicense;

    /**
     * Also drives the two-step range: once a start is picked, it becomes 1 and stays 1 until
     * cv_date is tapped again.
     */
    private int index = 0;//0->有效期开始 1->有效期结束  2.新终止时间

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public String getDynTitle() {
        // The record is read here rather than in initView, so initView only finds it if the title
        // has been requested first; launchMe stores it under this same key.
        outLicense = (OutLicense) getIntent().getSerializableExtra("license");
        String title = "外出经营证详情";
        if (outLicense != null) {
            // The issuing title appears only for infoStatus 0 with status 0. infoStatus 1 is an
            // extension and 2 a cancellation, and each gets its application title only for one
            // status (0 and 3 respectively), otherwise a details title. Every other combination
            // keeps the default details title.
            if (outLicense.getInfoStatus() == 0 && outLicense.getStatus() == 0) {
                title = "开具外出经营证";
            } else if (outLicense.getInfoStatus() == 1) {
                if (outLicense.getStatus() == 0) {
                    title = "延期申请";
                } else {
                    title = "延期申请详情";
                }
            } else if (outLicense.getInfoStatus() == 2) {
                if (outLicense.getStatus() == 3) {
                    title = "注销申请";
                } else {
                    title = "注销申请详情";
                }
            }
        }
        return title;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_outside_manage_finance;
    }

    @Override
    protected void initView() {
        cv_person = (ContentView) findViewById(R.id.cv_person);
        cv_tel = (ContentView) findViewById(R.id.cv_tel);
        cv_date = (ContentView) findViewById(R.id.cv_date);
        cv_date_new = (ContentView) findViewById(R.id.cv_date_new);
        cv_address = (ContentView) findViewById(R.id.cv_address);
        cv_person_apply = (ContentView) findViewById(R.id.cv_person_apply);
        cv_contract = (ContentView) findViewById(R.id.cv_contract);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        cv_contract_other = (ContentView) findViewById(R.id.cv_contract_other);
        cv_code = (ContentView) findViewById(R.id.cv_code);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        ll_operate_attach = (LinearLayout) findViewById(R.id.ll_operate_attach);
        ll_return_attachment = (LinearLayout) findViewById(R.id.ll_return_attachment);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        annex_return_attachment = (SimpleAnnex) findViewById(R.id.annex_return_attachment);
        tv_return = (TextView) findViewById(R.id.tv_return);
        submit = (TextView) findViewById(R.id.submit);
        back = (TextView) findViewById(R.id.back);
        menu = findViewById(R.id.menu);
        attach_title = (TextView) findViewById(R.id.attach_title);
        attach_hint = (TextView) findViewById(R.id.attach_hint);
        return_hint = (TextView) findViewById(R.id.return_hint);
        tv_attachment_star = findViewById(R.id.tv_attachment_star);
        tv_return_star = findViewById(R.id.tv_return_star);
        // Return attachments start with adding switched off; only the extension branch below turns
        // adding back on.
        annex_return_attachment.needAddWithAnnexListener(false);
        cv_contract_date_start = (ContentView) findViewById(R.id.cv_contract_date_start);
        cv_contract_date_end = (ContentView) findViewById(R.id.cv_contract_date_end);
        cv_address_area = (ContentView) findViewById(R.id.cv_address_area);
        cv_address_town = (ContentView) findViewById(R.id.cv_address_town);
        rl_income_reject = (RelativeLayout) findViewById(R.id.rl_income_reject);
        income_reject = (TextView) findViewById(R.id.income_reject);

        // Without a record, only the views are bound, and nothing is filled or wired.
        if (outLicense == null) {
            return;
        }
        // Status 0 is the only state where the date fields get click listeners, so dates can be
        // picked only here.
        if (outLicense.getStatus() == 0) {//开具申请
            tv_attachment_star.setVisibility(View.VISIBLE);
            tv_return.setVisibility(View.GONE);
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
            annex_attachment.setAttachmentAddListener();
            ll_return_attachment.setVisibility(View.GONE);

            // submit and back get this activity as their listener only in status 0, status 3 and
            // the final fallback branch; in every other state tapping them does nothing through
            // this class.
            submit.setOnClickListener(this);
            back.setOnClickListener(this);
            cv_date.setFlag(ContentView.FLAG_CHOOSE);
            cv_date.setOnClickListener(this);
            cv_date_new.setFlag(ContentView.FLAG_CHOOSE);
            cv_date_new.setOnClickListener(this);
            // For an extension, the original issuing attachments become view-only and the second
            // attachment area takes the new extension files; submit checks that second area, not
            // annex_attachment.
            if (outLicense.getInfoStatus() == 1) {  //延期申请
                attach_title.setText("延期申请信息");
                attach_hint.setText("附件");

                cv_date.setVisibility(View.GONE);
                // Hidden and made display-only so that the extension flow edits only cv_date_new.
                cv_date.setFlag(ContentView.FLAG_SHOW_ONLY);

                cv_date_new.setFlag(ContentView.FLAG_CHOOSE);
                tv_attachment_star.setVisibility(View.GONE);
                annex_attachment.needAdd(false);

                tv_return.setVisibility(View.VISIBLE);
                tv_return.setText("开具信息");
                return_hint.setText("附件");
                cv_date_new.setVisibility(View.VISIBLE);
                tv_return_star.setVisibility(View.VISIBLE);
                ll_return_attachment.setVisibility(View.VISIBLE);
                annex_return_attachment.needAdd(true);

                annex_return_attachment.setAttachmentAddListener();
                annex_return_attachment.bindGetPhotosHelper(getPhotosHelper());
            }
        } else if (outLicense.getStatus() == 1) {
            tv_return.setVisibility(View.GONE);
            ll_return_attachment.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            annex_attachment.needAddWithAnnexListener(false);
            if (outLicense.getInfoStatus() == 1) { //延期申请
                tv_return.setVisibility(View.VISIBLE);
                attach_title.setText("延期申请信息");
                tv_return.setText("开具信息");
                return_hint.setText("附件");
                cv_date_new.setVisibility(View.VISIBLE);
                cv_date.setVisibility(View.GONE);
                ll_return_attachment.setVisibility(View.VISIBLE);
            }
        } else if (outLicense.getStatus() == 4) {
            menu.setVisibility(View.GONE);
            annex_attachment.needAddWithAnnexListener(false);
        } else if (outLicense.getStatus() == 3) {//注销申请
            ll_operate_attach.setVisibility(View.GONE);
            submit.setOnClickListener(this);
            back.setOnClickListener(this);
            tv_return.setVisibility(View.VISIBLE);
            tv_return.setText("注销申请信息");
            return_hint.setText("注销单");
            ll_return_attachment.setVisibility(View.VISIBLE);
        } else if (outLicense.getStatus() == 5) { //已驳回
            annex_attachment.needAddWithAnnexListener(false);
            annex_return_attachment.needAddWithAnnexListener(false);
            if (outLicense.getInfoStatus() == 2) { //注销驳回
                ll_operate_attach.setVisibility(View.GONE);
                tv_return.setText("注销申请信息");
                return_hint.setText("注销单");
            } else if (outLicense.getInfoStatus() == 0) {
                ll_operate_attach.setVisibility(View.GONE);
                ll_return_attachment.setVisibility(View.GONE);
                tv_return.setVisibility(View.GONE);
            } else {
                attach_title.setText("延期申请信息");
                cv_date.setVisibility(View.GONE);
                tv_return.setVisibility(View.GONE);
                ll_return_attachment.setVisibility(View.GONE);
            }
            menu.setVisibility(View.GONE);
        } else if (outLicense.getStatus() == 6) {
            ll_operate_attach.setVisibility(View.GONE);
            tv_return.setText("注销申请信息");
            return_hint.setText("注销单");
            tv_return.setVisibility(View.VISIBLE);
            ll_return_attachment.setVisibility(View.VISIBLE);
            annex_attachment.needAddWithAnnexListener(false);
            menu.setVisibility(View.GONE);
        } else {
            annex_attachment.needAddWithAnnexListener(false);
            submit.setOnClickListener(this);
            back.setOnClickListener(this);
        }

        // Filling runs after every branch above; the early return for a missing record skips it.
        setView();
    }

    /**
     * Entry point for other screens; the record is stored under the key that getDynTitle reads
     * back with getSerializableExtra.
     */
    public static void launchMe(Activity activity, OutLicense outLicense) {
        Intent intent = new Intent(activity, OutsideManageFinanceActivity.class);
        intent.putExtra("license", outLicense);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // outLicense is used without a null check; this activity registers itself as a click
        // listener only after initView's null check has passed.
        int status = outLicense.getStatus();
        switch (v.getId()) {
            case R.id.submit:
                // Status 0 goes through validation and upload, while status 3 commits with no
                // attachments, which commit turns into status 6. Other statuses ignore the tap.
                if (status == 0) {
                    submit();
                }else if(status==3){
                    commit(null);
                }
                break;
            case R.id.back:
                if (status == 0 || status == 3) {  //开具申请或注销申请才可驳回
                    // The dialog is rebuilt on each tap. Confirming closes it even when the reason
                    // is empty, so an empty reason only shows a hint and the user must tap again.
                    reasonDialog = new FillReasonDialog(this, R.style.dialog, "", true, new FillReasonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                String reason = reasonDialog.getContent();
                                if (TextUtils.isEmpty(reason)) {
                                    T.showShort("请输入驳回理由");
                                } else {
                                    back(reason);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                    reasonDialog.setTitle(Html.fromHtml("<font color='#333333'>驳回理由</font>"))
                            .setPositiveButton(Html.fromHtml("<font color='#ff8d49'>确定</font>")).setNegativeButton(Html.fromHtml("<font color='#ff8d49'>取消</font>"))
                            .setContent(true).show();

                }
                break;
            case R.id.cv_date:
                // Only a new issuance in status 0 edits the range. It starts at index 0, which
                // chains into the end-date pick.
                if (status == 0 && outLicense.getInfoStatus()==0) {
                    index = 0;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;
            case R.id.cv_date_new:
                // Extensions pick a single new end date with index 2, which opens the picker on
                // the last chosen date.
                if (status == 0 && outLicense.getInfoStatus() == 1) {
                    index = 2;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;

        }
    }

    /**
     * Builds a new date-only picker. Its first shown date and its allowed range depend on index,
     * and its select callback writes into cv_date or cv_date_new.
     */
    private void initCustomTimePicker() {

        Calendar currentDate = Calendar.getInstance();//系统当前时间
        Calendar selectedDate = Calendar.getInstance();
        // For the start date the picker opens on today; for later steps it opens on the last
        // picked date. The stored 1-based month is turned back into Calendar's 0-based one, so a
        // stored 3 becomes 2, which Calendar reads as March.
        if (index != 0) {
            selectedDate.set(year, month - 1, day);//上次选择的日期
        }
        Calendar startDate = Calendar.getInstance();
        // The range normally begins four years before today. For the end date (index 1) it begins
        // at the chosen start instead, so the end cannot come before the start.
        if (index != 1) {
            startDate.set(currentDate.get(Calendar.YEAR) - 4, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        } else {
            startDate.set(year, month - 1, day);
        }

        Calendar endDate = Calendar.getInstance();
        //最大限制为当前时间+4年
        endDate.set(currentDate.get(Calendar.YEAR) + 4, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Dates become yyyy-MM-dd text, the same pattern setView asks DateUtils for.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                if (index == 0) {
                    cv_date.setValue(time);
                } else if (index == 1) {
                    // Appends the end to the start already shown, so picking A then B leaves the
                    // text A至B; submit checks for 至 and commit splits on it.
                    cv_date.setValue(cv_date.getValue() + "至" + time);
                } else if (index == 2) {
                    cv_date_new.setValue(time);
                }

                // Remembers the picked date so the next picker can open on it and, for the end
                // step, limit its range; the month is shifted to 1-based.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                pvCustomTime.dismiss();
                // After a start date, the picker reopens at once for the end date, reusing the
                // fields just stored as its lower bound.
                if (index == 0) {
                    index = 1;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons. Finish
                        // calls returnData, which passes the wheel's current date to onTimeSelect
                        // above.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For any step after the start, cancelling clears cv_date. In the
                                // end-date step this drops the lone start date, which has no 至 and
                                // would fail submit's check anyway.
                                if (index != 0)
                                    cv_date.setValue("");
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
     * Copies the record into the views. The branches on status and infoStatus decide which date
     * text and which attachment list go into which view.
     */
    private void setView() {
        cv_person.setValue(outLicense.getGestoresUserName());
        cv_tel.setValue(outLicense.getGestoresMobile());
        cv_address.setValue(outLicense.getAreaAddress());
        cv_contract.setValue(outLicense.getContractName());
        cv_contract_price.setValue(NumUtil.formatNum(outLicense.getContractAmount()));
        cv_contract_other.setValue(outLicense.getContractOtherName());
        cv_code.setValue(outLicense.getSocialCreditCode());
        cv_person_apply.setValue(outLicense.getSubmitUserName());
        // Status 0 leaves cv_date empty for picking. Later statuses show the stored begin-to-end
        // range for an issuance, or only the effect date for the other kinds.
        if (outLicense.getStatus() > 0) {
            if (outLicense.getInfoStatus() == 0) {
                cv_date.setValue(outLicense.getEffectBeginDate() + "至" + outLicense.getEffectDate());
            } else {
                cv_date.setValue(outLicense.getEffectDate());
            }
        }
        // Only a rejected record shows the rejection row, filled with the stored note.
        if (outLicense.getStatus() == 5) {
            rl_income_reject.setVisibility(View.VISIBLE);
            income_reject.setText(outLicense.getRejectedNote());
        }
        cv_address_area.setValue(outLicense.getAreaAddressAdm());
        cv_address_town.setValue(outLicense.getAreaAddressStreet());
        cv_contract_date_start.setValue(DateUtils.getDateFormat("yyyy-MM-dd", outLicense.getBeginTime()));
        cv_contract_date_end.setValue(DateUtils.getDateFormat("yyyy-MM-dd", outLicense.getEndTime()));
        // An issuance shows its licence attachments only when the list is non-empty. An extension
        // shows the feedback list first and, in status 1, the licence list in the second area.
        // Every other kind shows the cancellation list in the second area.
        if(outLicense.getInfoStatus()==0){
            if (outLicense.getOutLicenseList()!=null&&outLicense.getOutLicenseList().size() > 0) {
                annex_attachment.setAnnexResource(outLicense.getOutLicenseList());
            }
        }else if(outLicense.getInfoStatus()==1){
            // For extensions, cv_date is overwritten with the new end time, replacing the effect
            // date set above; cv_date is hidden in most extension layouts.
            cv_date.setValue(outLicense.getNewEndTime());
            cv_date_new.setValue(outLicense.getNewEndTime());
            annex_attachment.setAnnexResource(outLicense.getFeedbackList());
            if(outLicense.getStatus()==1){
                annex_return_attachment.setAnnexResource(outLicense.getOutLicenseList());
            }
        }else{
            annex_return_attachment.setAnnexResource(outLicense.getLogoutList());
        }

    }


    /**
     * Rejects the record: the reason is stored on outLicense and the whole record is posted as
     * JSON to the reject endpoint. Code 1 broadcasts TYPE_OUTLICENSE_COMMIT and closes the screen.
     * Any other code shows a server-error hint and leaves the reason set on the record.
     */
    private void back(String reason) {
        outLicense.setRejectedNote(reason);
        String userToken = getCenter().getUserTokenFromSharePre();
        OkHttpClientManager.postAsyn("https://www.service.example/api/gwn/s/outLicense/reject?token=" + userToken, GsonUtil.toJson(outLicense),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), OutsideManageFinanceActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                            finish();
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    //需要权限30062
    @Authority(30062)
    private void submit(){
        // Validation differs by kind. An issuance needs a full range containing 至 and at least one
        // licence attachment, and an extension needs an extension attachment. Any other infoStatus
        // goes straight to the confirm dialog, where nothing is uploaded for it.
        if (outLicense.getInfoStatus() == 0) {
            if (TextUtils.isEmpty(cv_date.getValue()) || !cv_date.getValue().contains("至")) {
                T.showShort("请选择最新有效期");
                return;
            }
            if (annex_attachment.isAttachmentEmpty()) {
                T.showShort("请上传外出经营证附件");
                return;
            }
        } else if (outLicense.getInfoStatus() == 1 && annex_return_attachment.isAttachmentEmpty()) {
            T.showShort("请上传延期附件");
            return;
        }
        new CommomDialog(OutsideManageFinanceActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Confirming only starts the upload; commit runs later, when the upload task
                    // reports resources, so the status change and the request do not happen here.
                    if (outLicense.getInfoStatus() == 0) {
                        uploadFile(annex_attachment);
                    }else  if (outLicense.getInfoStatus() == 1) {
                        // The new end date is checked only after confirmation. A missing date or
                        // an empty path list stops the upload with a hint, and the dialog still
                        // closes.
                        if (TextUtils.isEmpty(cv_date_new.getValue())) {
                            T.showShort("请选择最新有效期");
                        } else {
                            if (annex_return_attachment.getAnnexPaths() != null && annex_return_attachment.getAnnexPaths().size() > 0) {
                                uploadFile(annex_return_attachment);
                            } else {
                                T.showShort("请上传附件");
                            }
                        }
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Authority(30062)
    private void commit(final List<Resource> resources) {
        final int status = outLicense.getStatus();
        if (resources == null) {
            outLicense.setStatus(6);
        } else {
            outLicense.setStatus(1);
        }
        // Replaces the record's licence list with the uploaded resources, or with null for a
        // cancellation, before the record is serialised.
        outLicense.setOutLicenseList(resources);
        String newDate = cv_date.getValue();
        if (outLicense.getInfoStatus() == 0) {
            // The picker's range text A至B gives begin A and end B. Text without 至 leaves both
            // dates on the record as they were.
            if (newDate.contains("至")) {
                String[] dates = newDate.split("至");
                outLicense.setEffectBeginDate(dates[0]);
                outLicense.setEffectDate(dates[1]);
            }
        } else if (outLicense.getInfoStatus() == 1) {
            // Extensions send only the new end time from cv_date_new; the effect dates stay as
            // loaded.
            outLicense.setNewEndTime(cv_date_new.getValue());
        } else {
            // For other kinds, cv_date holds the single effect date that setView put there, so it
            // is sent back unchanged unless edited.
            outLicense.setEffectDate(newDate);
        }
        String userToken = getCenter().getUserTokenFromSharePre();
        OkHttpClientManager.postAsyn("https://www.service.example/api/gwn/s/outLicense/confirm?token=" + userToken, GsonUtil.toJson(outLicense),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), OutsideManageFinanceActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                            finish();
                        } else {
                            T.showShort("服务器出错");
                            // Restoring the status matters because onClick branches on
                            // outLicense.getStatus(); left at 6 or 1, a status-0 or status-3
                            // record would ignore the next submit tap.
                            outLicense.setStatus(status);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Same restore on a transport failure; super.onError still runs so the
                        // base callback's own handling is kept.
                        outLicense.setStatus(status);
                        super.onError(request, e);
                    }
                });
    }

    /**
     * Asks for confirmation, then sets status 4 on the record and posts it to the return endpoint.
     * Success follows the same event-and-finish path as commit, and any other code shows the
     * server-error hint.
     */
    private void ensureReturn() {
        new CommomDialog(OutsideManageFinanceActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    outLicense.setStatus(4);
                    String userToken = getCenter().getUserTokenFromSharePre();
                    OkHttpClientManager.postAsyn("https://www.service.example/api/gwn/s/outLicense/return?token=" + userToken, GsonUtil.toJson(outLicense),
                            new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), getActivity()) {
                                @Override
                                public void onResponse(DataResult<DemandEntry> response) {
                                    if (response.getCode() == 1) {
                                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                                        finish();

                                    } else {
                                        T.showShort("服务器出错");
                                    }
                                }
                            });

                    // The dialog closes right after the request is queued, without waiting for the
                    // response.
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Uploads the local paths of the given attachment view through UploadResourceQiNiuTask and
     * passes the resulting resources to commit.
     */
    protected void uploadFile(SimpleAnnex simpleAnnex){
        UploadResourceQiNiuTask uploadResourceTask = new UploadResourceQiNiuTask(this);
        uploadResourceTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                // A null or empty upload result ends here with no request and no message, so the
                // record's status stays unchanged.
                if (resources != null && resources.size() > 0) {
                    commit(resources);
                }
            }
        });
        uploadResourceTask.doExecute(simpleAnnex.getAnnexPaths());
    }
}
