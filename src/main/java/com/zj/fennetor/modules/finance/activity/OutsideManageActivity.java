/*
 * A screen for filing an out-of-area business licence, and for following one up with an extension,
 * a cancellation or a resubmission after rejection. The intent extras chosen by one of the two
 * launchMe overloads set title, contract, licence and flag. From these, initView decides which
 * sections are visible and which fields can be edited. Submitting opens a confirm dialog, and
 * showHint then checks the form. Paths that carry attachments first upload them through
 * UploadResourceQiNiuTask; its callback picks delay, logout or submitAgain by a type code. Each
 * request builds a fresh OutLicense from the form, posts it as JSON with the user token, and on
 * result code 1 posts a commit event and finishes.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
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
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 外出经营
 */

public class OutsideManageActivity extends BaseActivity {
    /**
     * Form rows. Their flags switch between show-only, input and choose modes, depending on which
     * case initView takes.
     */
    ContentView cv_person, cv_tel, cv_date_new, cv_date, cv_address, cv_person_apply, cv_contract, cv_contract_price, cv_contract_other, cv_contract_date_start, cv_contract_date_end, cv_address_area, cv_address_town, cv_code;
    LinearLayout ll_attachment, ll_opener_info, ll_return_info, ll_return_attachment;
    TextView submit, tv_return, return_title, attach_title, tv_return_star, tv_star_attach;
    TextView income_reject, operate_title;
    RelativeLayout rl_income_reject;
    PicSelectView pic_return_attachment;
    SimpleAnnex annex_attachment, annex_return_attachment;
    /**
     * Dynamic title from the launch intent. When it is null or empty the base screen's default
     * title is kept.
     */
    private String title;
    /**
     * Contract from the first launchMe overload. When present it prefills the contract rows and
     * feeds submit().
     */
    private DocBusinessContract businessContract;
    /**
     * Existing licence record from the second launchMe overload. Null means a brand-new
     * application. It is the source of status, infoStatus, id and contract data for the follow-up
     * requests.
     */
    private OutLicense outLicense;
    /**
     * Action mode: 0 views or edits (the default when the extra is missing), 1 cancels, 2 extends.
     * It picks the confirm type in onClick and the layout in initView.
     */
    private int flag;

    /**
     * Reads the launch extras into the fields that initView and the submit paths rely on. With a
     * null intent every field keeps its default: title null, both records null, flag 0.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            businessContract = (DocBusinessContract) intent.getSerializableExtra("contract");
            outLicense = (OutLicense) intent.getSerializableExtra("outLicense");
            flag = intent.getIntExtra("flag", 0);
        }
        return new AppPatternLayoutInfo();
    }

    /**
     * True only when a non-empty title was passed, so getDynTitle is consulted only then.
     */
    @Override
    public boolean isDynTitle() {
        return !TextUtils.isEmpty(title);
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    /**
     * Builds the date picker first because the date rows' click handlers show it. Then binds views
     * and lays out the screen in this order: flag and infoStatus first, then the rejection
     * override for status 5, then field values from the licence, then contract values, which
     * overwrite the address and contract rows.
     */
    @Override
    protected void initView() {
        initCustomTimePicker();
        cv_person = findViewById(R.id.cv_person);
        cv_tel = findViewById(R.id.cv_tel);
        cv_date_new = findViewById(R.id.cv_date_new);
        cv_date = findViewById(R.id.cv_date);
        cv_address = findViewById(R.id.cv_address);
        cv_person_apply = findViewById(R.id.cv_person_apply);
        cv_contract = findViewById(R.id.cv_contract);
        cv_contract_price = findViewById(R.id.cv_contract_price);
        cv_contract_other = findViewById(R.id.cv_contract_other);
        cv_contract_date_start = findViewById(R.id.cv_contract_date_start);
        cv_contract_date_end = findViewById(R.id.cv_contract_date_end);
        cv_address_area = findViewById(R.id.cv_address_area);
        cv_address_town = findViewById(R.id.cv_address_town);
        cv_code = findViewById(R.id.cv_code);
        ll_attachment = findViewById(R.id.ll_attachment);
        ll_return_attachment = findViewById(R.id.ll_return_attachment);
        ll_opener_info = findViewById(R.id.ll_opener_info);
        rl_income_reject = findViewById(R.id.rl_income_reject);
        income_reject = findViewById(R.id.income_reject);
        operate_title = findViewById(R.id.operate_title);
        ll_return_info = findViewById(R.id.ll_return_info);
        pic_return_attachment = findViewById(R.id.pic_return_attachment);
        annex_attachment = findViewById(R.id.annex_attachment);
        annex_return_attachment = findViewById(R.id.annex_return_attachment);
        submit = findViewById(R.id.submit);
        tv_return_star = findViewById(R.id.tv_return_star);
        tv_return = findViewById(R.id.tv_return);
        return_title = findViewById(R.id.return_title);
        tv_star_attach = findViewById(R.id.tv_star_attach);
        attach_title = findViewById(R.id.attach_title);
        // Both info sections start hidden. Each branch below reveals only the section that its
        // mode needs.
        ll_opener_info.setVisibility(View.GONE);
        ll_return_info.setVisibility(View.GONE);
        annex_return_attachment.setVisibility(View.VISIBLE);
        annex_return_attachment.setOnAnnexClickListener(new SimpleAnnex.OnAnnexClickListener() {
            @Override
            public void onAddClick() {

                // Because && binds tighter than ||, this is true whenever flag is 1, or when a
                // licence exists whose status is not 4. Example: flag 0 with status 4 stops here,
                // so nothing is added.
                if (outLicense != null && outLicense.getStatus() != 4 || flag == 1) {
                    selectPhoto();
                }

            }

            @Override
            public void onAnnexClick(int position) {
                // Opens the tapped attachment by its stored path, which may be a local file or an
                // uploaded URL taken from the licence's return list.
                String path = annex_return_attachment.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(OutsideManageActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                // Same condition as for adding. Removal happens only after the user confirms the
                // dialog, and it changes only the local path list.
                if (outLicense != null && outLicense.getStatus() != 4 || flag == 1) {
                    new CommomDialog(OutsideManageActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                annex_return_attachment.removeAnnexPath(position);
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }

            }
        });

        // An existing record. Its status and infoStatus select what is shown. The values seen here
        // are 1–5, and 5 means rejected.
        if (outLicense != null) {
            int status = outLicense.getStatus();

            // View mode: the submit button is hidden unless the status-5 block below shows it
            // again.
            if (flag == 0) {
                submit.setVisibility(View.GONE);
                // infoStatus 0 is the original application. 1 is an extension and any other value
                // is a cancellation, as the branches below show.
                if (outLicense.getInfoStatus() == 0) {//申请信息
                    // From status 1 on, the issued validity range is shown as "begin至end",
                    // together with the licence attachments in read-only mode.
                    if (status >= 1) {
                        ll_opener_info.setVisibility(View.VISIBLE);
                        annex_attachment.setVisibility(View.VISIBLE);
                        cv_date.setValue(outLicense.getEffectBeginDate() + "至" + outLicense.getEffectDate());
                        annex_attachment.needAddWithAnnexListener(false);
                        List<Resource> outLicenseList = outLicense.getOutLicenseList();
                        annex_attachment.setAnnexResource(outLicenseList);
                    }
                    // For statuses 1–4 the return attachments are loaded as URLs. Status 4 locks
                    // the list and hides the required star; any other status lets the user add
                    // more.
                    if (status == 1 || status == 2 || status == 3 || status == 4) {
                        ll_return_info.setVisibility(View.GONE);
                        if (status != 4) {
                            tv_return_star.setVisibility(View.VISIBLE);
                            annex_return_attachment.needAdd(true);
                        } else {
                            tv_return_star.setVisibility(View.GONE);
                            annex_return_attachment.needAddWithAnnexListener(false);
                        }
                        List<String> list = new ArrayList<>();
                        List<Resource> returnList = outLicense.getReturnList();
                        // The null check is part of the loop condition, so a missing return list
                        // gives an empty path list instead of an exception.
                        for (int i = 0; returnList != null && i < returnList.size(); i++) {
                            list.add(returnList.get(i).getQiniuUrl());
                        }
                        annex_return_attachment.setAnnexPaths(list);
                    }
                } else if (outLicense.getInfoStatus() == 1) {//延期
                    ll_opener_info.setVisibility(View.VISIBLE);
                    ll_return_info.setVisibility(View.GONE);
                    tv_star_attach.setVisibility(View.GONE);
                    operate_title.setText("延期申请信息");
                    attach_title.setText("附件");
                    annex_attachment.needAdd(false);
                    if (status != 5) {
                        annex_attachment.setAnnexResource(outLicense.getFeedbackList());
                    }
                    // The old date row is hidden but still receives the new end time. submitAgain
                    // later reads cv_date, so its value matters even while hidden.
                    cv_date.setVisibility(View.GONE);
                    cv_date.setFlag(ContentView.FLAG_SHOW_ONLY);
                    cv_date.setValue(outLicense.getNewEndTime());
                    cv_date_new.setValue(outLicense.getNewEndTime());
                    // Status 1 on an extension means issued. The licence list then appears in the
                    // return section as read-only, and the new end date row is shown.
                    if (outLicense.getStatus() == 1) {//财务已开具
                        ll_return_info.setVisibility(View.VISIBLE);
                        tv_return_star.setVisibility(View.VISIBLE);
                        annex_return_attachment.needAddWithAnnexListener(false);
                        annex_return_attachment.setAnnexResource(outLicense.getOutLicenseList());
                        tv_return.setText("财务开具信息");
                        return_title.setText("附件");
                        tv_return_star.setVisibility(View.GONE);
                        cv_date_new.setVisibility(View.VISIBLE);
                    }
                } else {//注销
                    ll_return_info.setVisibility(View.VISIBLE);
                    tv_return_star.setVisibility(View.GONE);
                    annex_return_attachment.needAddWithAnnexListener(false);
                    // Status 5 is left to the resubmission block below, which makes this list
                    // editable.
                    if (status != 5) {
                        annex_return_attachment.setAnnexResource(outLicense.getLogoutList());
                    }
                    tv_return.setText("注销申请信息");
                    return_title.setText("注销单");
                }

            } else if (flag == 1) {//注销
                ll_opener_info.setVisibility(View.GONE);
                ll_return_info.setVisibility(View.VISIBLE);
                tv_return.setText("注销申请信息");
                return_title.setText("注销单");
                tv_return_star.setVisibility(View.VISIBLE);
                annex_return_attachment.needAdd(true);
                annex_return_attachment.setAttachmentAddListener();
                annex_return_attachment.bindGetPhotosHelper(getPhotosHelper());
            } else if (flag == 2) {//延期
                ll_opener_info.setVisibility(View.VISIBLE);
                ll_return_info.setVisibility(View.GONE);
                operate_title.setText("延期申请信息");
                tv_star_attach.setVisibility(View.VISIBLE);
                attach_title.setText("附件");
                annex_attachment.bindGetPhotosHelper(getPhotosHelper());
                annex_attachment.setAttachmentAddListener();
                cv_date.setVisibility(View.GONE);
                cv_date.setFlag(ContentView.FLAG_CHOOSE);
                cv_date.setOnClickListener(this);
            }

            // A rejection overrides the view-mode layout set above. The submit button comes back
            // and the fields of the rejected kind of request become editable again.
            if (status == 5) {//驳回 重新申请
                submit.setVisibility(View.VISIBLE);
                // A rejected original application becomes fully editable, with both info sections
                // hidden, the same as a new application.
                if (outLicense.getInfoStatus() == 0) {//申请信息
                    cv_address_area.setFlag(ContentView.FLAG_INPUT);
                    cv_address_town.setFlag(ContentView.FLAG_INPUT);
                    cv_contract_date_start.setFlag(ContentView.FLAG_CHOOSE);
                    cv_contract_date_end.setFlag(ContentView.FLAG_CHOOSE);
                    cv_person.setFlag(ContentView.FLAG_INPUT);
                    cv_tel.setFlag(ContentView.FLAG_INPUT);
                    cv_address.setFlag(ContentView.FLAG_INPUT);
                    annex_attachment.bindGetPhotosHelper(getPhotosHelper());
                    annex_attachment.setAttachmentAddListener();
                    cv_date.setFlag(ContentView.FLAG_CHOOSE);
                    cv_date.setOnClickListener(this);
                    ll_opener_info.setVisibility(View.GONE);
                    ll_return_info.setVisibility(View.GONE);
                } else if (outLicense.getInfoStatus() == 1) {//延期
                    ll_opener_info.setVisibility(View.VISIBLE);
                    ll_return_info.setVisibility(View.GONE);
                    operate_title.setText("延期申请信息");
                    tv_star_attach.setVisibility(View.VISIBLE);
                    attach_title.setText("附件");
                    annex_attachment.needAdd(true);
                    annex_attachment.bindGetPhotosHelper(getPhotosHelper());
                    annex_attachment.setAttachmentAddListener();
                    cv_date.setFlag(ContentView.FLAG_CHOOSE);
                    cv_date.setOnClickListener(this);
                    cv_date.setVisibility(View.GONE);
                } else if (outLicense.getInfoStatus() == 2) {//注销
                    ll_opener_info.setVisibility(View.GONE);
                    ll_return_info.setVisibility(View.VISIBLE);
                    tv_return.setText("注销申请信息");
                    return_title.setText("注销单");
                    tv_return_star.setVisibility(View.VISIBLE);
                    annex_return_attachment.needAdd(true);
                    annex_return_attachment.setAttachmentAddListener();
                    annex_return_attachment.bindGetPhotosHelper(getPhotosHelper());
                }
            }


            // Field values are filled after the layout flags, whatever branch ran. Contract dates
            // are shown as yyyy-MM-dd text.
            cv_person.setValue(outLicense.getGestoresUserName());
            cv_person_apply.setValue(outLicense.getSubmitUserName());
            cv_tel.setValue(outLicense.getGestoresMobile());
            cv_address.setValue(outLicense.getAreaAddress());
            cv_contract.setValue(outLicense.getContractName());
            cv_contract_price.setValue(NumUtil.formatNum(outLicense.getContractAmount()));
            cv_contract_other.setValue(outLicense.getContractOtherName());
            cv_code.setValue(outLicense.getSocialCreditCode());
            cv_address_area.setValue(outLicense.getAreaAddressAdm());
            cv_address_town.setValue(outLicense.getAreaAddressStreet());
            cv_contract_date_start.setValue(DateUtils.getDateFormat("yyyy-MM-dd", outLicense.getBeginTime()));
            cv_contract_date_end.setValue(DateUtils.getDateFormat("yyyy-MM-dd", outLicense.getEndTime()));

            // The rejection note is shown only for status 5.
            if (outLicense.getStatus() == 5) {//驳回
                rl_income_reject.setVisibility(View.VISIBLE);
                income_reject.setText(outLicense.getRejectedNote());
            }

        } else {
            // New application: editable rows, with handler, applicant and phone prefilled from the
            // logged-in user's role.
            cv_address_area.setFlag(ContentView.FLAG_INPUT);
            cv_address_town.setFlag(ContentView.FLAG_INPUT);
            cv_contract_date_start.setFlag(ContentView.FLAG_CHOOSE);
            cv_contract_date_end.setFlag(ContentView.FLAG_CHOOSE);
            cv_person.setFlag(ContentView.FLAG_INPUT);
            cv_tel.setFlag(ContentView.FLAG_INPUT);
            cv_address.setFlag(ContentView.FLAG_INPUT);
            cv_person.setValue(getCenter().getUserRole().getUserName());
            cv_person_apply.setValue(getCenter().getUserRole().getUserName());
            cv_tel.setValue(getCenter().getUserRole().getUserMobile());
        }

        // Contract data overwrites the address and contract rows. The contract dates go in only as
        // hints, so the date rows keep no value until the user picks one.
        if (businessContract != null) {
            cv_address.setValue(businessContract.getEngineeringAddress());
            cv_contract.setValue(businessContract.getName());
            cv_contract_price.setValue(NumUtil.formatNum(businessContract.getWithTaxPrice()));
            cv_contract_other.setValue(businessContract.getFirstParty());
            cv_code.setValue(businessContract.getCorpCode());
            cv_contract_date_start.setHint(DateUtils.getDateFormat("yyyy-MM-dd", businessContract.getBeginTime()));
            cv_contract_date_end.setHint(DateUtils.getDateFormat("yyyy-MM-dd", businessContract.getEndTime()));
        }
    }

    /**
     * Request code sent with the camera permission request. The picker opens here only when
     * permission is already granted, or below API 23 where no runtime check applies.
     */
    protected static final int OPEN_CANMER = 3;
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    /**
     * From API 23 (M) camera permission must be granted at runtime. Without it this call only
     * makes the request and returns.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }


    /**
     * Receives a picked file path. Files of 0 or 1 byte, or missing files, are ignored without a
     * message.
     */
    @Override
    public void getPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            // The limit is 200 × 1024 × 1024 = 209,715,200 bytes. A larger file gets a toast and
            // is not added; all other files go to the return attachment list only.
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                annex_return_attachment.addAnnexPath(photoPath);
            }
        }
    }

    /**
     * Upload task for the current submission. It is replaced each time newFileTask runs, so only
     * the latest listener routes results.
     */
    private UploadResourceQiNiuTask mFileTask;

    /**
     * The type code from showHint picks the follow-up request once the upload returns its
     * resources: 3 extension, 2 cancellation, 4 resubmission. Type 1 never uploads, so it has no
     * branch here.
     */
    private void newFileTask(final int type) {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> files) {
                if (type == 3) {
                    delay(files);
                } else if (type == 2) {
                    logout(files);
                } else if (type == 4) {
                    submitAgain(files);
                }
            }

        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_outside_manage;
    }

    /**
     * Starts a new application from a contract. No flag or licence is passed, so flag defaults to
     * 0 and the new-application layout is used.
     */
    public static void launchMe(Activity from, String title, DocBusinessContract businessContract) {
        Intent intent = new Intent(from, OutsideManageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("contract", businessContract);
        from.startActivity(intent);
    }

    /**
     * Opens an existing licence in mode flag: 0 view or resubmit, 1 cancel, 2 extend.
     */
    public static void launchMe(Activity from, String title, OutLicense outLicense, int flag) {
        Intent intent = new Intent(from, OutsideManageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("outLicense", outLicense);
        intent.putExtra("flag", flag);
        from.startActivity(intent);
    }


    /**
     * Tells the shared picker which row receives the chosen date: 0 contract start, 1 contract
     * end, 2 or any other value cv_date.
     */
    private int dateSelect = 0;

    /**
     * One picker instance serves all three date rows. dateSelect must be set before show(),
     * because the select callback reads it only when the user confirms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_date:
                dateSelect = 2;
                pvCustomTime.show();
                break;
            case R.id.submit:
                // Maps the mode to a confirm type: flag 0 gives 4 when the licence is rejected and
                // 1 otherwise, flag 1 gives 2, flag 2 gives 3.
                if (flag == 0) {
                    if (outLicense != null && outLicense.getStatus() == 5) {
                        showHint("确认重新申请吗？", 4);
                    } else {
                        showHint("确认申请吗？", 1);
                    }
                } else if (flag == 1) {
                    showHint("确认注销吗？", 2);
                } else if (flag == 2) {
                    showHint("确认延期吗？", 3);
                }
                break;
            case R.id.cv_contract_date_start://开始日期
                dateSelect = 0;
                pvCustomTime.show();
                break;
            case R.id.cv_contract_date_end://结束日期
                dateSelect = 1;
                pvCustomTime.show();
                break;
        }
    }

    /**
     * Validation and dispatch run only after the user confirms. The dialog is dismissed after
     * confirmation even when validation shows a toast, while cancelling leaves it open.
     */
    private void showHint(String hint, final int type) {
        new CommomDialog(this, R.style.dialog, hint, new CommomDialog.OnCloseListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {


                    // The application path covers a new application (type 1) and a rejected
                    // original application (infoStatus 0, status 5). Handler, phone and address
                    // must be non-empty, checked in that order, and the first empty one is
                    // reported.
                    if (type == 1 || (outLicense != null && outLicense.getInfoStatus() == 0 && outLicense.getStatus() == 5)) {
                        if (TextUtils.isEmpty(cv_person.getValue())) {
                            T.showShort("请输入经办人");
                        } else if (TextUtils.isEmpty(cv_tel.getValue())) {
                            T.showShort("请输入经办人电话");
                        } else if (TextUtils.isEmpty(cv_address.getValue())) {
                            T.showShort("请输入跨区域经营地");
                        } else if (type == 4) {
                            submitAgain(null);
                        } else {
                            submit();
                        }
                    } else if (type == 2 || (outLicense != null && outLicense.getInfoStatus() == 2 && outLicense.getStatus() == 5)) {
                        List<String> paths = annex_return_attachment.getAnnexPaths();
                        if (paths == null || paths.size() < 1) {
                            T.showShort("请上传注销附件");
                        } else {
                            newFileTask(type);
                            mFileTask.doExecute(paths);
                        }
                    } else {
                        List<String> paths = annex_attachment.getAnnexPaths();
                        if (paths == null || paths.size() < 1) {
                            T.showShort("请上传延期附件");
                        } else {
                            newFileTask(type);
                            mFileTask.doExecute(paths);
                        }
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Sends the return attachments of the existing licence. Each path becomes a Resource with its
     * URL, file name and extension, placed on the shared outLicense before it is serialised.
     */
    private void back() {
        if (outLicense != null) {
            List<Resource> list = new ArrayList<>();
            List<String> paths = annex_return_attachment.getAnnexPaths();
            for (int i = 0; i < paths.size(); i++) {
                Resource resource = new Resource();
                String path = paths.get(i);
                resource.setQiniuUrl(path);
                File file = new File(paths.get(i));
                resource.setName(file.getName());
                try {
                    String ext = null;
                    // The extension is the text after the last dot, e.g. "a.b.jpg" gives "jpg". A
                    // path without a dot leaves the extension unset.
                    String[] parts = path.split("\\.");
                    if (parts.length > 1) {
                        ext = parts[parts.length - 1];
                        resource.setExtension(ext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(resource);
            }
            outLicense.setReturnList(list);
            String strEntity = GsonUtil.toJson(outLicense);
            String url = "https://www.service.example/lwbaoproSvc/gwn/s/outLicense/";
            // The token from shared preferences is added as a query parameter. The licence goes in
            // the body as JSON.
            String createUrl = url + "personReturn" + String.format("?token=%s",
                    getCenter().getUserTokenFromSharePre());
            OkHttpClientManager.postAsyn(createUrl, strEntity, new BaseResultCallback<DataResult<DemandEntry>>
                    (this) {
                @Override
                public void onResponse(DataResult<DemandEntry> result) {
                    // Only result code 1 counts as success. It notifies EventBus subscribers and
                    // closes the screen; any other code leaves the screen open.
                    if (result.getCode() == 1) {
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                        finish();
                    }
                }

            });
        }
    }

    /**
     * Extension request built from the form and the current user. It reuses the id and contract
     * data of the loaded licence and sends the uploaded files as its feedback list.
     */
    private void delay(List<Resource> list) {
        OutLicense outLicense = new OutLicense();
        outLicense.setGestoresUserName(cv_person.getValue());
        outLicense.setGestoresMobile(cv_tel.getValue());
        outLicense.setAreaAddress(cv_address.getValue());
        outLicense.setProjectId(getCenter().getProjectId());
        outLicense.setUserId(getCenter().getUserRole().getUserId());
        outLicense.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        outLicense.setUserName(getCenter().getUserRole().getUserName());

        // The local outLicense shadows the field, so this.outLicense is the loaded record, and the
        // new object takes its id and contract details.
        if (this.outLicense != null) {
            outLicense.setContractName(this.outLicense.getContractName());
            outLicense.setContractAmount(this.outLicense.getContractAmount());
            outLicense.setSocialCreditCode(this.outLicense.getSocialCreditCode());
            outLicense.setContractOtherName(this.outLicense.getContractOtherName());
            outLicense.setId(this.outLicense.getId());
        }

        outLicense.setSubmitUserId(getCenter().getUserRole().getUserId());
        outLicense.setSubmitUserName(getCenter().getUserRole().getUserName());
        // The contract dates are parsed back from the yyyy-MM-dd text of the date rows through
        // DateUtils.
        outLicense.setBeginTime(DateUtils.getDayEndFromStr(cv_contract_date_start.getValue(), "yyyy-MM-dd"));
        outLicense.setEndTime(DateUtils.getDayEndFromStr(cv_contract_date_end.getValue(), "yyyy-MM-dd"));
        outLicense.setAreaAddressAdm(cv_address_area.getValue());
        outLicense.setAreaAddressStreet(cv_address_town.getValue());
        outLicense.setFeedbackList(list);

        String strEntity = GsonUtil.toJson(outLicense);
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/outLicensePostpone/";
        // Uses the same token query as the other requests, plus sort=createTime-.
        String createUrl = url + "add" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(createUrl, strEntity, new BaseResultCallback<DataResult<DemandEntry>>
                (this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                    finish();
                }
            }

        });
    }

    /**
     * Resubmits a rejected record of any kind. The carried infoStatus tells the server which kind
     * it is, and the list goes to feedback (1), to logout (2), or nowhere (0, where it is null).
     */
    private void submitAgain(List<Resource> list) {
        OutLicense outLicense = new OutLicense();
        outLicense.setGestoresUserName(cv_person.getValue());
        outLicense.setGestoresMobile(cv_tel.getValue());
        outLicense.setAreaAddress(cv_address.getValue());
        outLicense.setProjectId(getCenter().getProjectId());
        outLicense.setUserId(getCenter().getUserRole().getUserId());
        outLicense.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        outLicense.setUserName(getCenter().getUserRole().getUserName());

        if (this.outLicense != null) {
            outLicense.setContractName(this.outLicense.getContractName());
            outLicense.setContractAmount(this.outLicense.getContractAmount());
            outLicense.setSocialCreditCode(this.outLicense.getSocialCreditCode());
            outLicense.setContractOtherName(this.outLicense.getContractOtherName());
            outLicense.setId(this.outLicense.getId());
            // Only extensions carry a new end time, read from cv_date, whose value is set by the
            // picker with dateSelect 2.
            if (this.outLicense.getInfoStatus() == 1) {
                outLicense.setNewEndTime(cv_date.getValue());
            }
            // The id, infoStatus and createTime of the rejected record are kept, so the request
            // refers to it instead of starting a new one.
            outLicense.setInfoStatus(this.outLicense.getInfoStatus());

            outLicense.setCreateTime(this.outLicense.getCreateTime());

            if (this.outLicense.getInfoStatus() == 1) {
                outLicense.setFeedbackList(list);
            } else if (this.outLicense.getInfoStatus() == 2) {
                outLicense.setLogoutList(list);
            }

        }

        outLicense.setSubmitUserId(getCenter().getUserRole().getUserId());
        outLicense.setSubmitUserName(getCenter().getUserRole().getUserName());
        outLicense.setBeginTime(DateUtils.getDayEndFromStr(cv_contract_date_start.getValue(), "yyyy-MM-dd"));
        outLicense.setEndTime(DateUtils.getDayEndFromStr(cv_contract_date_end.getValue(), "yyyy-MM-dd"));
        outLicense.setAreaAddressAdm(cv_address_area.getValue());
        outLicense.setAreaAddressStreet(cv_address_town.getValue());

        // cv_date is sent as the effect date for every kind of resubmission.
        outLicense.setEffectDate(cv_date.getValue());


        String strEntity = GsonUtil.toJson(outLicense);
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/outLicenseAgain/";
        String createUrl = url + "add" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(createUrl, strEntity, new BaseResultCallback<DataResult<DemandEntry>>
                (this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                    finish();
                }
            }

        });
    }

    /**
     * Cancellation request. Apart from the endpoint, it matches delay except that the uploaded
     * files go into the logout list.
     */
    private void logout(List<Resource> list) {
        OutLicense outLicense = new OutLicense();
        outLicense.setGestoresUserName(cv_person.getValue());
        outLicense.setGestoresMobile(cv_tel.getValue());
        outLicense.setAreaAddress(cv_address.getValue());
        outLicense.setProjectId(getCenter().getProjectId());
        outLicense.setUserId(getCenter().getUserRole().getUserId());
        outLicense.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        outLicense.setUserName(getCenter().getUserRole().getUserName());

        if (this.outLicense != null) {
            outLicense.setContractName(this.outLicense.getContractName());
            outLicense.setContractAmount(this.outLicense.getContractAmount());
            outLicense.setSocialCreditCode(this.outLicense.getSocialCreditCode());
            outLicense.setContractOtherName(this.outLicense.getContractOtherName());
            outLicense.setId(this.outLicense.getId());
        }

        outLicense.setSubmitUserId(getCenter().getUserRole().getUserId());
        outLicense.setSubmitUserName(getCenter().getUserRole().getUserName());
        outLicense.setBeginTime(DateUtils.getDayEndFromStr(cv_contract_date_start.getValue(), "yyyy-MM-dd"));
        outLicense.setEndTime(DateUtils.getDayEndFromStr(cv_contract_date_end.getValue(), "yyyy-MM-dd"));
        outLicense.setAreaAddressAdm(cv_address_area.getValue());
        outLicense.setAreaAddressStreet(cv_address_town.getValue());
        // Uploaded cancellation files, as delivered by the upload task with type 2.
        outLicense.setLogoutList(list);
        String strEntity = GsonUtil.toJson(outLicense);
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/outLicenseLogout/";
        String createUrl = url + "add" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(createUrl, strEntity, new BaseResultCallback<DataResult<DemandEntry>>
                (this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                    finish();
                }
            }

        });
    }

    /**
     * New application. Contract data comes from businessContract rather than a loaded licence, and
     * no id or attachments are sent.
     */
    private void submit() {
        OutLicense outLicense = new OutLicense();
        outLicense.setGestoresUserName(cv_person.getValue());
        outLicense.setGestoresMobile(cv_tel.getValue());
        outLicense.setAreaAddress(cv_address.getValue());
        outLicense.setProjectId(getCenter().getProjectId());
        outLicense.setUserId(getCenter().getUserRole().getUserId());
        outLicense.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        outLicense.setUserName(getCenter().getUserRole().getUserName());

        // Without a contract the contract name, amount, credit code and other party stay unset in
        // the request.
        if (businessContract != null) {
            outLicense.setContractName(businessContract.getName());
            outLicense.setContractAmount(businessContract.getWithTaxPrice());
            outLicense.setSocialCreditCode(businessContract.getCorpCode());
            outLicense.setContractOtherName(businessContract.getFirstParty());
        }
        outLicense.setSubmitUserId(getCenter().getUserRole().getUserId());
        outLicense.setSubmitUserName(getCenter().getUserRole().getUserName());

        outLicense.setBeginTime(DateUtils.getDayEndFromStr(cv_contract_date_start.getValue(), "yyyy-MM-dd"));
        outLicense.setEndTime(DateUtils.getDayEndFromStr(cv_contract_date_end.getValue(), "yyyy-MM-dd"));
        outLicense.setAreaAddressAdm(cv_address_area.getValue());
        outLicense.setAreaAddressStreet(cv_address_town.getValue());


        String strEntity = GsonUtil.toJson(outLicense);
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/outLicense/";
        String createUrl = url + "add" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(createUrl, strEntity, new BaseResultCallback<DataResult<DemandEntry>>
                (this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_OUTLICENSE_COMMIT));
                    finish();
                }
            }

        });
    }


    /**
     * Shared date picker, built once in initView. The rows pick their target through dateSelect.
     */
    private TimePickerView pvCustomTime;

    /**
     * 自定义样式
     */
    private void initCustomTimePicker() {

        // The initial selection is today. The allowed range runs from today minus 4 years to today
        // plus 4 years on the same month and day, e.g. year Y gives Y-4 through Y+4.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 0);
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.DATE, 0);

        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the chosen date as yyyy-MM-dd, the same pattern the submit methods parse
                // back.
                String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // Routes the date by dateSelect. Any value other than 0 or 1 goes to cv_date.
                if (dateSelect == 0) {
                    cv_contract_date_start.setValue(str);
                } else if (dateSelect == 1) {
                    cv_contract_date_end.setValue(str);
                } else {
                    cv_date.setValue(str);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver the current wheel value to
                                // onTimeSelect. The cancel button only dismisses, so no row
                                // changes.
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

}
