/*
 * Shows a form for creating or editing a supplier. A supplier passed in the "data" extra prefills
 * the fields and its business license; without one the form starts empty. Submitting goes through
 * a confirm dialog and a required-field check. It then hands every picker path to
 * UploadResourceQiNiuTask, and only that task's finish callback runs save, which builds a JSON
 * body and posts it. On a success code, an EventBus event tells listeners whether a supplier was
 * added or updated, and the screen closes. picList is shared across these steps and holds the
 * license resources that save sends.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddSupplierActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    private TextView companyName; //公司名称
    private TextView companyNum; //统一信用代码
    private PicSelectView picSelectView; //营业执照
    private TextView responsibilityName; //负责人姓名
    private TextView phone; // 联系方式
    private TextView company_payee_name; //公司收款方名称
    private TextView bank_payee_name; //收款方开户行名称
    private TextView bank_payee_name_postfix;//收款方开户行名称支行名称
    private TextView payee_id;//收款方银行账号
    private TextView business_scope; //经营范围


    /**
     * Supplier being edited, or null when creating. It decides the title, whether the request
     * carries an id, and which success event is posted.
     */
    private InquirySupplier data;
    private UploadResourceQiNiuTask mPicTask;
    /**
     * License resources sent as businessLicense. initView seeds it from an existing supplier, each
     * upload appends to it, and a long-click delete removes the matching entry.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Caps the picker, and the add-button check in onClick, at one license photo.
     */
    protected static final int MAX_PIC_COUNT = 1;
    protected static final int NUM_COLUMNS = 4;

    /**
     * Passing a supplier opens it for editing through the "data" extra; passing null opens an
     * empty form for a new supplier.
     */
    public static void launchMe(Activity activity, InquirySupplier supplier,int request) {
        Intent intent = new Intent(activity, AddSupplierActivity.class);
        intent.putExtra("data", supplier);
        activity.startActivityForResult(intent,request);

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_supplier;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The supplier is read here rather than in initView, so the prefill and getDynTitle see it
        // only if this method has already run.
        Intent intent = getIntent();
        if (null != intent){
            data = (InquirySupplier) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout mRightTitleBar) {
                // The right-hand "提交" button only opens the confirm dialog; nothing is checked or
                // sent until the user confirms.
                TextView mTvRightTitle = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvRightTitle.setText("提交");
                mTvRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHint();
                    }
                });
                return mTvRightTitle;
            }
        };
    }

    private void showHint() {
        // This listener acts only on confirm, running judge and then dismissing. On cancel it does
        // nothing itself.
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    judge();
                    dialog.dismiss();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Only company name, person in charge and contact are required. The first empty one shows a
     * toast and stops. The credit code, bank fields, scope and license photo may be empty even
     * though they are read here.
     */
    private void judge() {
        //公司名称
        String str_company_name = companyName.getText().toString().trim();
        //统一信用代码
        String str_unify_code = companyNum.getText().toString().trim();
        //负责人姓名
        String str_responsibility_name = responsibilityName.getText().toString().trim();
        // 联系方式
        String str_phone = phone.getText().toString().trim();
        //经营范围
        String str_business_scope = business_scope.getText().toString().trim();
        //收款方名称
        String str_company_payee_name = company_payee_name.getText().toString().trim();
        //收款方开户行名称
        String str_bank_payee_name = bank_payee_name.getText().toString().trim();
        //收款方开户行名称支行名称
        String str_bank_payee_name_postfix = bank_payee_name_postfix.getText().toString().trim();
        //收款方银行账号
        String str_payee_id = payee_id.getText().toString().trim();

        //1.公司名称
        if (TextUtils.isEmpty(str_company_name)){
            T.showShort("请输入公司名称");
            return;
        }
        //2.负责人姓名
        if (TextUtils.isEmpty(str_responsibility_name)){
            T.showShort("请输入负责人姓名");
            return;
        }
        //3.联系方式
        if (TextUtils.isEmpty(str_phone)){
            T.showShort("请输入联系方式");
            return;
        }

        // Every path in the picker is handed to the task, including http URLs prefilled from an
        // existing supplier. save runs only from the task's finish callback, not from here.
        List<String> photoPaths = picSelectView.getPhotoPaths();
            // A fresh task and listener are created on each submit, so earlier tasks are never
            // reused.
            newPicTask();
            mPicTask.doExecute(photoPaths);
    }

    /**
     * Reads the form again at send time instead of reusing the values judge trimmed. An id is
     * added only when editing an existing supplier.
     */
    public void save() {
        JsonObject jsonObject = new JsonObject();
        if (null != data){
            jsonObject.addProperty("id",data.getId());
        }

        // companyId comes from the user info kept in shared preferences, not from the form.
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("name",companyName.getText().toString().trim());
        jsonObject.addProperty("socialCreditCode",companyNum.getText().toString().trim());
        // Each resource is serialized to a string and parsed back into a tree, so it nests as a
        // JSON object rather than a quoted string. JsonObject.add replaces an existing key, so
        // when picList holds several resources only the last one is sent.
        if (null != picList && !picList.isEmpty()){
            for (Resource resource:picList) {
                jsonObject.add("businessLicense",new JsonParser().parse(GsonUtil.toJson(resource)));
            }
        }
        jsonObject.addProperty("principal",responsibilityName.getText().toString().trim());
        jsonObject.addProperty("mobile",phone.getText().toString().trim());
        jsonObject.addProperty("receivingUnit",company_payee_name.getText().toString().trim());
        jsonObject.addProperty("receivingBankName",bank_payee_name.getText().toString().trim());
        jsonObject.addProperty("receivingBankBranch",bank_payee_name_postfix.getText().toString().trim());
        jsonObject.addProperty("receivingAccount",payee_id.getText().toString().trim());
        jsonObject.addProperty("businessScope",business_scope.getText().toString().trim());

        String json = jsonObject.toString();
        // The token goes in the query string, and the body is the JSON built above. The progress
        // dialog is passed to the callback base class.
        OkHttpClientManager.postAsyn("https://service.example/appSvc/gwn/s/inquirySupplier/save" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), json, new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 counts as success. For any other code nothing in this method reacts,
                // and the screen stays open.
                if (response.getCode() == 1) {
                    DemandEntry demandEntry = response.getData();
                    // Create versus edit is decided by data, not by the response. Only the update
                    // event carries the returned supplier, and only when the response has data.
                    if (null == data){
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_SUPPLIER_ADD_SUCCESS));
                        T.showShort("添加成功");
                    }else{
                        EventManager eventManager = new EventManager(EventManager.TYPE_SUPPLIER_UPDATE_SUCCESS);
                        if (null != demandEntry){
                            eventManager.setInquirySupplier(demandEntry.getInquirySupplier());
                        }
                        EventBus.getDefault().post(eventManager);
                        T.showShort("修改成功");
                    }
                    // Closes the screen after either success event has been posted.
                    finish();
                }
            }
        });

    }


    /**
     * The callback appends the returned resources instead of replacing picList, so a prefilled
     * license stays in the list. A null result adds nothing, but save still runs.
     */
    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> picList) {// 上传图片返回
                if (null != picList){
                    // The callback parameter shadows the field, so the qualified name is needed to
                    // reach the activity's list.
                    AddSupplierActivity.this.picList.addAll(picList);
                }
                save();
            }
        });
    }


    @Override
    public String getDynTitle() {
        return data == null ?"新建供应商":"供应商详情";
    }


    @Override
    protected void initView() {
        companyName = (TextView) findViewById(R.id.company_name_value);
        companyNum = (TextView) findViewById(R.id.company_num_value);
        picSelectView = (PicSelectView) findViewById(R.id.business_license_photo_select);
        responsibilityName = (TextView) findViewById(R.id.company_responsibility_name);
        phone = (TextView) findViewById(R.id.company_contact_phone);
        company_payee_name = (TextView) findViewById(R.id.company_payee_name);
        bank_payee_name = (TextView) findViewById(R.id.bank_payee_name);
        bank_payee_name_postfix = (TextView) findViewById(R.id.bank_payee_name_postfix);
        payee_id = (TextView) findViewById(R.id.payee_id);
        business_scope = (TextView) findViewById(R.id.business_scope);

        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        // The 16 dp spacing is converted to pixels for the current screen density.
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);


        // Editing only: copies each supplier field into its view.
        if (null != data){
            companyName.setText(data.getName());
            companyNum.setText(data.getSocialCreditCode());
            responsibilityName.setText(data.getPrincipal());
            phone.setText(data.getMobile());
            company_payee_name.setText(data.getReceivingUnit());
            bank_payee_name.setText(data.getReceivingBankName());
            bank_payee_name_postfix.setText(data.getReceivingBankBranch());
            payee_id.setText(data.getReceivingAccount());
            business_scope.setText(data.getBusinessScope());

            Resource businessLicense = data.getBusinessLicense();
            if (businessLicense != null) {
                // The stored resource goes into picList and its URL into the picker. The
                // long-click delete later matches picker URLs back to picList entries by that URL.
                picList.add(businessLicense);
                picSelectView.addPhotoPath(businessLicense.getQiniuUrl());
            }
        }
    }

    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * Hides the keyboard first so it does not cover the picture dialog.
     */
    private void selectPhoto() {
        KeyboardUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        // android 6.0权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the camera permission is checked at runtime. If it is missing,
            // only the request is made with OPEN_CANMER, and this method does not open the dialog.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 申请 permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Request code used for the camera permission request above.
     */
    protected static final int OPEN_CANMER = 3; // 开启相机

    @Override
    public void onPhotoClick(final int position) {
        // Shows the full-size photo for the tapped position, whether it is a local path or a URL.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除图片，如果已上传到服务器则同时删除picList里同样路径的项
                        List<String> photoPaths = picSelectView.getPhotoPaths();
                        // Guards against a position past the end of the current path list. In that
                        // case only the picker removal below runs.
                        if (photoPaths != null && photoPaths.size() > position) {
                            String photoStr = photoPaths.get(position);
                            // Only http paths can have a picList entry, because local photos get
                            // resources only after upload. Local paths are removed from the picker
                            // alone.
                            if (!TextUtils.isEmpty(photoStr) && photoStr.startsWith("http")) {
                                int index = -1;
                                for (int i = 0; picList != null && i < picList.size(); i++) {
                                    // Uses endsWith, so a picker URL matches a stored qiniuUrl
                                    // that is its suffix. Only the first match is removed.
                                    if (photoStr.endsWith(picList.get(i).getQiniuUrl())) {
                                        index = i;
                                        break;
                                    }
                                }

                                if (index > -1) {
                                    picList.remove(index);
                                }
                            }
                        }

                        // The picker entry is removed in every case, after any picList cleanup.
                        picSelectView.removePhotoPath(position);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Only the license add button is handled; clicks from other views fall through the switch
        // unchanged.
        int id = v.getId();
        switch (id) {
            case R.id.business_license_add://上传营业执照
                List<String> photoPaths = picSelectView.getPhotoPaths();
                // With MAX_PIC_COUNT at 1, a second photo is refused with the toast "最多上传1张图片".
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                } else {
                    selectPhoto();
                }
                break;
        }
    }

    // 获取返回的照片
    @Override
    public void getPhoto(String currentPhotoPath) {
        // Missing files and files of 0 or 1 byte are ignored silently. Above 200 * 1024 * 1024 =
        // 209,715,200 bytes a toast rejects the file; anything else is added to the picker.
        File file = new File(currentPhotoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(currentPhotoPath);
            }
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
