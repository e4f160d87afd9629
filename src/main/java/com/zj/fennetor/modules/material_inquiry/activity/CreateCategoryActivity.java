/*
 * Creates a new material model and posts it to the server. The caller passes the unit, type,
 * category and unit name as Intent extras. For the category "辅材", the unit comes instead from an
 * options picker, and choosing "其他" reveals a free-text unit field. The user can add files through
 * the system file chooser, up to the size limit checked in forResultOk. On submit, uploadFile
 * validates the inputs, uploads any attached paths with UploadResourceQiNiuTask, and then
 * addMaterial posts a Material object. A successful or -84 response publishes EventBus events for
 * other screens and closes the activity.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.modules.companybusiness.activity.BudgetAddActivity;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class CreateCategoryActivity extends BaseActivity {
    /**
     * Request code passed with the storage permission request made in onAddClick.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0x03e9;

    private TextView materialName, materialCode;
    private RelativeLayout rl_category_unit_other, rl_material_unit, rl_material_unit_choose;
    private EditText category_unit_other_value;
    /**
     * Launch extras. addMaterial uses unit and unitName for every category except "辅材".
     */
    private MaterialUnit unit;
    private String type, category, unitName;
    private AnnexSelectView annex_annex;
    /**
     * Uploaded Resource entries, sent as otherAttachmentList. uploadFile clears the list at the
     * start of each submit.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Unit chosen in the picker. It is null until the user picks one, and uploadFile requires it
     * when the category is "辅材".
     */
    private MaterialUnit unit_choose_value;

    /**
     * Number of attachment paths when the grid is set up. The long-click handler compares it with
     * the removed position to decide whether annexList also loses an entry.
     */
    private double annex_annexSize;
    private TextView material_unit_choose_value;

    /**
     * Reassigned each time the picker opens. The select listener reads it to map the chosen index
     * back to a unit label.
     */
    private List<String> pickerList;//单位

    private OptionsPickerView<String> pvOptions;//选择弹出框

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_category;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The picker is built first so that pvOptions exists before any click tries to show it.
        initOptionPicker();//初始化单位
        Intent intent = getIntent();
        if (intent != null) {
            unit = (MaterialUnit) intent.getSerializableExtra("unit");
            type = intent.getStringExtra("type");
            unitName = intent.getStringExtra("unitName");
            category = intent.getStringExtra("category");
        }
        TextView unitValue = (TextView) findViewById(R.id.material_unit_value);
        materialCode = (TextView) findViewById(R.id.category_num_value);
        materialName = (TextView) findViewById(R.id.category_name_value);
        rl_material_unit = (RelativeLayout) findViewById(R.id.rl_material_unit);
        rl_material_unit_choose = (RelativeLayout) findViewById(R.id.rl_material_unit_choose);

        rl_category_unit_other = (RelativeLayout) findViewById(R.id.rl_category_unit_other);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        material_unit_choose_value = (TextView) findViewById(R.id.material_unit_choose_value);
        category_unit_other_value = (EditText) findViewById(R.id.category_unit_other_value);

        // For the OTHER unit, the free-text unitName extra is shown instead of the unit's own
        // name. A null unit leaves the label unchanged.
        if (unit != null) {
            if (!MaterialUnit.OTHER.equals(unit)) {
                unitValue.setText(unit.getName());
            } else {
                unitValue.setText(unitName);
            }
        }
        // The "辅材" category swaps the fixed unit row for the pickable unit row, and every other
        // category does the opposite.
        if ("辅材".equals(category)) {
            rl_material_unit.setVisibility(View.GONE);
            rl_material_unit_choose.setVisibility(View.VISIBLE);
        } else {
            rl_material_unit.setVisibility(View.VISIBLE);
            rl_material_unit_choose.setVisibility(View.GONE);
        }

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(true);
        // Recorded right after setup, before the user adds any file.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                // Without write permission, a tap only requests storage permissions. The file
                // chooser opens only on a tap made while permission is already granted.
                if (ContextCompat.checkSelfPermission(CreateCategoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            CreateCategoryActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Request code 1 is the value forResultOk checks to handle the picked file.
                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"), 1);
                }

            }

            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(CreateCategoryActivity.this, path);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(CreateCategoryActivity.this, R.style.dialog, "是否删除该文件?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The path is always removed from the grid. The matching
                                    // annexList entry is removed only when the position is below
                                    // the recorded count, and that count is then reduced by one.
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
        switch (v.getId()) {
            case R.id.create_type_submit:
                uploadFile();
                break;
            case R.id.rl_material_unit_choose:
                // The unit list is reloaded and handed to the picker on every open, so the select
                // listener indexes the same list the user saw. The soft keyboard is hidden first
                // so it does not cover the picker.
                pickerList = MaterialUnit.getAllUnitList();
                pvOptions.setPicker(pickerList);
                BudgetAddActivity.hideSoftKeyboard(CreateCategoryActivity.this);
                if (pvOptions != null)
                    pvOptions.show();
                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        // Handle picked file
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                String path = FileUtil.getPath(this, uri);
                File file = new File(path);
                // The file must exist and be larger than 1 byte. The limit works out as 20 * 1024
                // * 1024 * 10 = 209,715,200 bytes, which still fits in an int, so a 250 MB file is
                // rejected with a toast and a 5 MB file is added.
                if (file.exists() && file.length() > 1) {
                    // 200M
                    if (file.length() > 20 * 1024 * 1024 * 10) {
                        T.showShort("该文件过大，无法使用");
                    } else {
                        annex_annex.addAnnexPath(path);
                    }
                }
            }
        }
    }

    /**
     * The extras keys must match the ones initView reads. unit must be non-null for categories
     * other than "辅材", because addMaterial calls unit.toString().
     */
    public static void launchMe(Activity activity, int requestCode, MaterialUnit unit, String type, String category, String unitName) {
        Intent i = new Intent(activity, CreateCategoryActivity.class);
        i.putExtra("unit", unit);
        i.putExtra("type", type);
        i.putExtra("category", category);
        i.putExtra("unitName", unitName);
        activity.startActivityForResult(i, requestCode);
    }

    private void uploadFile() {
        // The three checks are: name and code must be non-empty, "其他" needs a typed unit, and "辅材"
        // needs a picked unit. Each failure shows the same toast and stops the submit before
        // anything is uploaded.
        if (TextUtils.isEmpty(materialName.getText().toString()) || TextUtils.isEmpty(materialCode.getText().toString())) {
            T.showShort("请检查输入项");
            return;
        }
        if (unit_choose_value == MaterialUnit.OTHER && TextUtils.isEmpty(category_unit_other_value.getText().toString())) {
            T.showShort("请检查输入项");
            return;
        }
        // a unit has to be picked for this category before saving
        if ("辅材".equals(category) && unit_choose_value == null) {
            T.showShort("请检查输入项");
            return;
        }
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        // Runs after the upload. Returned resources are appended and the material is committed.
        // With no resources, it commits only if annexList already holds entries; otherwise no
        // request is sent.
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                if (resources != null && resources.size() > 0) {
                    annexList.addAll(resources);
                    commit();
                } else if (annexList != null && annexList.size() > 0) {
                    commit();
                }
            }
        });
        // Cleared before uploading, so a repeated submit does not send resources gathered by an
        // earlier attempt.
        annexList.clear();
        List<String> paths = annex_annex.getAnnexPaths();
        if (paths != null && paths.size() != 0) {
            task.doExecute(paths);
        } else {
            // With no attachment paths, the upload is skipped and the material is posted directly
            // with an empty attachment list.
            commit();
        }
    }

    private void commit() {
        addMaterial(materialName.getText().toString(), materialCode.getText().toString());
    }

    private void addMaterial(final String name, String code) {
        // projectId comes from the app center and the rest from the inputs and launch extras.
        Material material = new Material();
        material.projectId = getCenter().getProjectId();
        material.name = name;
        material.type = type;
        material.category = category;
        // For "辅材", the picked unit gives unitType, and unit/materialUnit are set only when it is
        // OTHER, from the typed text. Other categories take unitType, unit and materialUnit from
        // the launch extras.
        if ("辅材".equals(category)) {
            material.unitType = unit_choose_value.toString();
            if (unit_choose_value == MaterialUnit.OTHER) {
                material.unit = category_unit_other_value.getText().toString();
                material.materialUnit = category_unit_other_value.getText().toString();
            }
        } else {
            material.unitType = unit.toString();
            material.unit = unitName;
            material.materialUnit = unitName;
        }
        material.code = code;
        material.otherAttachmentList = annexList;
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/material" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(material),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        EventManager manager = new EventManager();
                        manager.setType(EventManager.TYPE_MATERIAL_ADD);
                        manager.setTitle(name);
                        // Code 0 shows a failure toast and keeps the screen open. Code 1 posts a
                        // TYPE_MATERIAL_ADD event with creatmark 1, and -84 posts it with
                        // creatmark 0; both then finish. Any other code does nothing.
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("保存信息失败,请重试");
                                break;
                            case 1:
                                com.zj.fennetor.bean.ne.warehouse.Material resultMaterial = result.getMaterial();
                                if (resultMaterial != null) {
                                    // When the server returns the saved material, its fields are
                                    // copied into an InquiryModel and posted as a separate
                                    // TYPE_INQUIRY_MODEL_CREATE event, before the material-add
                                    // event.
                                    EventManager managerModel = new EventManager(EventManager.TYPE_INQUIRY_MODEL_CREATE);
                                    InquiryModel model = new InquiryModel();
                                    model.setId(resultMaterial.getId());
                                    model.setMaterialType(resultMaterial.getType());
                                    model.setMaterialCategory(resultMaterial.getCategory());
                                    model.setMaterialName(resultMaterial.getName());
                                    model.setUnitType(resultMaterial.getUnitType());
                                    model.setMaterialUnit(resultMaterial.getUnit());
                                    model.setCode(resultMaterial.getCode());
                                    managerModel.setInquiryModel(model);
                                    EventBus.getDefault().post(managerModel);
                                }
                                manager.setCreatmark(1);
                                EventBus.getDefault().post(manager);
                                finish();
                                break;
                            case -84:
                                manager.setCreatmark(0);
                                EventBus.getDefault().post(manager);
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * 初始化选框
     */
    private void initOptionPicker() {//条件选择器初始化
        // On selection, options1 indexes pickerList. "其他" shows the free-text unit row and any
        // other choice hides it; the label is then converted to a MaterialUnit and displayed.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (pickerList.get(options1).equals("其他")) {
                    rl_category_unit_other.setVisibility(View.VISIBLE);
                } else {
                    rl_category_unit_other.setVisibility(View.GONE);
                }
                unit_choose_value = MaterialUnit.getStringValue(pickerList.get(options1));
                material_unit_choose_value.setText(pickerList.get(options1));
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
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
    public String getDynTitle() {
        return "新建型号";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Request body for the create call, serialized with GsonUtil.toJson in addMaterial. Unit
     * fields that addMaterial does not set stay null.
     */
    class Material {
        String projectId;
        String name;
        String code;
        String unitType;
        String unit;
        String materialUnit;//计量单位
        String type;
        String category;
        List<Resource> otherAttachmentList;
    }
}
