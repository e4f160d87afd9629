/*
 * Runs as a full-window dialog that collects one line of text and acts on it according to the
 * numeric "isCreate" extra. onCreate reads the extras and sets the title, hint and input type for
 * that mode, and the commit button dispatches on the same mode. Modes 1 to 3 create or rename a
 * document folder or file on the server and return RESULT_OK with the mode to the caller. Modes 4
 * and 5 post a new material category or material and broadcast the outcome on EventBus, while
 * modes 6 to 12 only post the typed text as an EventManager event and close. The unit picker built
 * in initOptionPicker sets materialUnit, which only mode 4 uses.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

/**
 * isCreate must hold a decimal integer string, because onCreate and onClick both parse it with
 * Integer.parseInt, which throws on null or non-numeric text.
 */
public class CreatFolderDialog extends Activity implements View.OnClickListener {

    /**
     * Holds the database id sent in mode 1. The same extra is copied into str_type, where modes 4
     * and 5 read it as a type label.
     */
    private String docDatabaseId;
    /**
     * Holds the parent folder id in mode 1, the id of the folder being renamed in mode 2 and the
     * file id in mode 3. It is also copied to str_category for mode 5.
     */
    private String parentDocFolderId;
    private EditText mFolderName;
    private AppPreferenceCenter mCenter;
    private String isCreate;
    private EditText dialog_folder_unit_other;
    /**
     * Text that prefills the input. In mode 3, onCreate cuts it down to the base name.
     */
    private String filename;
    /**
     * The extension split off the file name in mode 3 and re-appended on commit. It is null when
     * the name has no dot, and in every other mode.
     */
    private String fileEnd;
    private TextView file_dialog_title;
    private TextView dialog_folder_unit;
    private OptionsPickerView pvOptions;
    /**
     * Refilled from MaterialUnit.getAllUnitList each time the unit view is tapped, and the
     * picker's selected indexes point into it.
     */
    private List<String> pickerList;
    /**
     * The unit chosen in the picker. It is null until a selection is made, and while null
     * addCategory refuses to commit.
     */
    private MaterialUnit materialUnit;
    /**
     * Copies of the two id extras, read by addCategory and addMaterial.
     */
    private String str_type, str_category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_folder);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // FILL gravity stretches the window in both directions, so the dialog layout covers the
        // whole available area.
        layoutParams.gravity = Gravity.FILL;
        window.setAttributes(layoutParams);
        // The picker is built before the views are looked up. Its listener touches views only when
        // a selection is made, and by then onCreate has assigned them.
        initOptionPicker();
        mCenter = AppApplication.getInstance().getCenters()
                .getPreferenceCenter();
        mFolderName = (EditText) findViewById(R.id.dialog_folder_name);
        dialog_folder_unit_other = (EditText) findViewById(R.id.dialog_folder_unit_other);
        file_dialog_title = (TextView) findViewById(R.id.file_dialog_title);
        dialog_folder_unit = (TextView) findViewById(R.id.dialog_folder_unit);
        docDatabaseId = getIntent().getStringExtra("docDatabaseId");
        parentDocFolderId = getIntent().getStringExtra("parentDocFolderId");
        str_type = docDatabaseId;
        str_category = parentDocFolderId;
        // The mode stays a string here and is parsed again on every commit.
        isCreate = getIntent().getStringExtra("isCreate");
        filename = getIntent().getStringExtra("filename");
        // Each mode sets the title and hint. Modes 2 and 4 to 12 prefill the text with filename
        // when it is non-empty, and a value outside 1 to 12 leaves the layout defaults in place.
        switch (Integer.parseInt(isCreate)) {
            case 1:
                file_dialog_title.setText("新建文件夹");
                mFolderName.setHint("请输入文件夹名称");
                break;
            case 2:
                file_dialog_title.setText("重命名文件夹");
                mFolderName.setHint("请输入文件夹名称");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 3:
                file_dialog_title.setText("文件重命名");
                mFolderName.setHint("请输入文件名称");
                if (!TextUtils.isEmpty(filename)) {
                    // Example: "docs/plan.v2.pdf" gives the last path segment "plan.v2.pdf", then
                    // fileEnd "pdf" (after the last dot) and "plan.v2" (up to the last dot).
                    // Commit then sends "plan.v2.pdf" unless the user retypes it. A segment
                    // without a dot leaves fileEnd null and the name whole.
                    String[] path = filename.split("/");
                    filename = path[path.length - 1];
                    int dot = filename.lastIndexOf(".");
                    fileEnd = dot >= 0 ? filename.substring(dot + 1) : null;
                    filename = dot >= 0 ? filename.substring(0, dot) : filename;
                    mFolderName.setText(filename);
                }
                break;
            case 4://新建物料/机具子文件夹
                file_dialog_title.setText("创建(物料/机具)类型");
                mFolderName.setHint("请输入类型名称");
                // Only mode 4 reveals the unit selector, since only addCategory sends a unit.
                dialog_folder_unit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 5://新建物料/机具
                file_dialog_title.setText("创建物料/机具");
                mFolderName.setHint("请输入名称");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 6://拒绝原因
                file_dialog_title.setText("拒绝原因");
                mFolderName.setHint("请输入原因");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 7:
                file_dialog_title.setText("预算来源:合同外");
                mFolderName.setHint("请输入原因");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 8:
                file_dialog_title.setText("选中原因");
                mFolderName.setHint("请输入原因");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 9://其他补充
                file_dialog_title.setText("其他内容");
                mFolderName.setHint("请输入内容");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 10://建立合同编号/重命名
                file_dialog_title.setText("文件名称");
                mFolderName.setHint("请输入文件名称");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 11:
                file_dialog_title.setText("其他名称");
                mFolderName.setHint("请输入");
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
            case 12://其他税率
                file_dialog_title.setText("其他税率");
                mFolderName.setHint("请输入");
                // Restricts the keyboard to digits with a decimal point, for entering a rate.
                mFolderName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (!TextUtils.isEmpty(filename))
                    mFolderName.setText(filename);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_cancel:
                finish();
                break;
            case R.id.tv_btn_commit:
                // An empty field is rejected before any mode runs. Text made only of spaces counts
                // as input here, because nothing is trimmed.
                if (!mFolderName.getText().toString().equals("")) {
                    switch (Integer.parseInt(isCreate)) {
                        case 1://新建文件夹
                            addDocFolder(mFolderName.getText().toString());
                            break;
                        case 2://重命名文件夹
                            renameDocFolder(mFolderName.getText().toString());
                            break;
                        case 3://重命名文件
                            // fileEnd was split off in onCreate, so the user edits only the base
                            // name and the extension, if any, is added back here.
                            renameDocFile(mFolderName.getText().toString() + (fileEnd != null ? "." + fileEnd : ""));
                            break;
                        case 4:
                            addCategory(mFolderName.getText().toString());
                            break;
                        case 5:
                            addMaterial(mFolderName.getText().toString());
                            break;
                        case 6://拒绝原因
                            // Modes 6 to 12 do no network work. Each posts an EventManager whose
                            // refuseReason carries the typed text, then closes, and subscribers
                            // tell the modes apart by event type.
                            EventManager eventManager6 = new EventManager();
                            eventManager6.setType(EventManager.TYPE_MATERIAL_APPROVE_REFUSE);
                            eventManager6.setRefuseReason(mFolderName.getText().toString());
                            EventBus.getDefault().post(eventManager6);
                            CreatFolderDialog.this.finish();
                            break;
                        case 7:
                            EventManager eventManager7 = new EventManager();
                            eventManager7.setType(EventManager.TYPE_MATERIAL_BELONG);
                            eventManager7.setRefuseReason(mFolderName.getText().toString());
                            EventBus.getDefault().post(eventManager7);
                            finish();
                            break;
                        case 8:
                            EventManager eventManager8 = new EventManager();
                            eventManager8.setType(EventManager.TYPE_SELECT_SUPPLIER);
                            eventManager8.setRefuseReason(mFolderName.getText().toString());
                            EventBus.getDefault().post(eventManager8);
                            finish();
                            break;
                        case 9:
                        // Modes 9, 11 and 12 post the same event type, so the event alone does not
                        // say which of them produced it.
                        case 11:
                        case 12://其他补充
                            EventManager eventManager9 = new EventManager();
                            eventManager9.setType(EventManager.TYPE_GUARANTEE_CONTENT_OTHER);
                            eventManager9.setRefuseReason(mFolderName.getText().toString());

                            EventBus.getDefault().post(eventManager9);
                            finish();
                            break;
                        case 10://建立合同编号/重命名
                            EventManager eventManager10 = new EventManager();
                            eventManager10.setType(EventManager.TYPE_DOC_FILE_NAME);
                            eventManager10.setRefuseReason(mFolderName.getText().toString());
                            EventBus.getDefault().post(eventManager10);
                            finish();
                            break;
                    }
                } else {
                    // Only modes 7, 9 and 11 get their own empty-input message; the rest,
                    // including 6, show the generic one.
                    if (Integer.parseInt(isCreate) == 7) {
                        T.showShort("请输入拒绝原因");
                    } else if (Integer.parseInt(isCreate) == 9 || Integer.parseInt(isCreate) == 11) {
                        T.showShort("请输入内容");
                    } else {
                        T.showShort("请检查输入");
                    }
                }
                break;
            case R.id.dialog_folder_unit:
                // The list is reloaded before each show, so the indexes the picker reports match
                // pickerList.
                pickerList = MaterialUnit.getAllUnitList();
                pvOptions.setPicker(pickerList);    //添加数据源
                // Hides the soft keyboard first so it does not cover the picker.
                BudgetAddActivity.hideSoftKeyboard(CreatFolderDialog.this);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * 新建文件夹子分类
     */
    private void addCategory(final String title) {
        // A commit needs a non-empty title and a unit chosen in the picker. When the unit is
        // OTHER, the custom unit field must also be non-blank after trimming.
        boolean canCommit = !TextUtils.isEmpty(title) && materialUnit != null;
        if (canCommit) {
            if (materialUnit != null && materialUnit.equals(MaterialUnit.OTHER)) {
                canCommit = !TextUtils.isEmpty(dialog_folder_unit_other.getText().toString().trim());
            }
        }
        if (canCommit) {
            String str_url = "https://api.example/lwbaoproSvc/gwn/s/materialCategory";
            String str_token = String.format("?token=%s", mCenter.getUserTokenFromSharePre());
            // str_type maps "物料" to MATERIEL and "机具" to TOOL. Any other label sends the type as
            // an empty string.
            String materialType = "";
            String str_postData;
            if (str_type.equals("物料")) {
                materialType = "MATERIEL";
            }
            if (str_type.equals("机具")) {
                materialType = "TOOL";
            }
            // The body is built by hand. The title and custom unit go through JSONObject.quote,
            // which wraps them in quotes and escapes them, and unitType is the string form of
            // materialUnit. For example, the title a"b with a unit other than OTHER gives a name
            // value of "a\"b" and no materialUnit key.
            if (materialUnit.equals(MaterialUnit.OTHER)) {
                str_postData = "{\"projectId\":\"" + mCenter.getProjectId() + "\",\"name\":" + JSONObject.quote(title) + ",\"type\":\"" + materialType + "\",\"unitType\":\"" + materialUnit + "\",\"materialUnit\":" + JSONObject.quote(dialog_folder_unit_other.getText().toString().trim()) + "}";
            } else {
                str_postData = "{\"projectId\":\"" + mCenter.getProjectId() + "\",\"name\":" + JSONObject.quote(title) + ",\"type\":\"" + materialType + "\",\"unitType\":\"" + materialUnit + "\"}";
            }

            OkHttpClientManager.postAsyn(str_url + str_token, str_postData,
                    new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                        @Override
                        public void onResponse(DataResult<WarehouseResult> result) {
                            EventManager eventManager = new EventManager();
                            eventManager.setType(EventManager.TYPE_MATERIAL_CATEGORY_ADD);
                            eventManager.setTitle(title);
                            // Code 0 keeps the dialog open with a retry toast. Codes 1 and -97
                            // both broadcast TYPE_MATERIAL_CATEGORY_ADD with the title, with
                            // creatmark 1 and 0 respectively, and then close. Any other code does
                            // nothing.
                            switch (result.getCode()) {
                                case 0:
                                    T.showShort("保存信息失败,请重试");
                                    break;
                                case 1:
                                    eventManager.setCreatmark(1);
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                    break;
                                case -97:
                                    eventManager.setCreatmark(0);
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
        } else {
            T.showShort("请检查输入");
        }
    }

    /**
     * 新建物料/机具
     */
    private void addMaterial(final String title) {
        String str_url = "https://api.example/lwbaoproSvc/gwn/s/material";
        String str_token = String.format("?token=%s", mCenter.getUserTokenFromSharePre());
        // Uses the same label mapping as addCategory but needs no unit. The category field carries
        // str_category, which is the parentDocFolderId extra.
        String materialType = str_type.equals("物料") ? "MATERIEL" : "";
        if (str_type.equals("机具")) {
            materialType = "TOOL";
        }
        OkHttpClientManager.postAsyn(str_url + str_token,
                "{\"projectId\":\"" + mCenter.getProjectId() + "\",\"name\":" + JSONObject.quote(title) + ",\"type\":\"" + materialType + "\",\"category\":\"" + str_category
                        + "\"}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        EventManager eventManager = new EventManager();
                        eventManager.setType(EventManager.TYPE_MATERIAL_ADD);
                        eventManager.setTitle(title);
                        // Handled like addCategory's response, except that -84 is the second code
                        // that broadcasts with creatmark 0 and closes.
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("保存信息失败,请重试");
                                break;
                            case 1:
                                eventManager.setCreatmark(1);
                                EventBus.getDefault().post(eventManager);
                                finish();
                                break;
                            case -84:
                                eventManager.setCreatmark(0);
                                EventBus.getDefault().post(eventManager);
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    private void addDocFolder(final String title) {
        mCenter = AppApplication.getInstance().getCenters()
                .getPreferenceCenter();
        // The token and both ids go into the query string, and the body carries only the escaped
        // folder name.
        String urlStr = String
                .format("https://api.example/lwbaoproSvc/gwn/s/docFolder/add?token=%s&docDatabaseId=%s&parentDocFolderId=%s",
                        mCenter.getUserTokenFromSharePre(), docDatabaseId,
                        parentDocFolderId);
        OkHttpClientManager.postAsyn(
                urlStr,
                "{\"folderName\":" + JSONObject.quote(title) + "}",
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // Only code 1 is handled: it returns RESULT_OK with isCreate "1" so the
                        // caller's onActivityResult can react. Other codes leave the dialog open
                        // with no message.
                        switch (result.getCode()) {
                            case 1://新建文件夹成功
                                T.showShort("新建文件夹成功");
                                Intent intent = new Intent();
                                intent.putExtra("isCreate", "1");
                                setResult(Activity.RESULT_OK, intent);
                                CreatFolderDialog.this.finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * 重命名文件夹
     */
    private void renameDocFolder(final String title) {
        mCenter = AppApplication.getInstance().getCenters()
                .getPreferenceCenter();
        // The folder to rename is identified by the parentDocFolderId extra.
        String urlStr = String
                .format("https://api.example/lwbaoproSvc/gwn/s/docFolder/chgName?token=%s&docFolderId=%s",
                        mCenter.getUserTokenFromSharePre(), parentDocFolderId);
        OkHttpClientManager.postAsyn(
                urlStr,
                "{\"folderName\":" + JSONObject.quote(title) + "}",
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // On code 1 this returns RESULT_OK with isCreate "2"; other codes leave
                        // the dialog open.
                        switch (result.getCode()) {
                            case 1:
                                T.showShort("文件夹名称修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("isCreate", "2");
                                setResult(Activity.RESULT_OK, intent);
                                CreatFolderDialog.this.finish();

                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * 重命名文件
     */
    private void renameDocFile(final String fileName) {
        mCenter = AppApplication.getInstance().getCenters()
                .getPreferenceCenter();
        // The file id comes from the parentDocFolderId extra, and onClick has already rejoined the
        // extension onto the name passed in.
        String urlStr = String
                .format("https://api.example/lwbaoproSvc/gwn/s/docFile/chgName?token=%s&docFileId=%s",
                        mCenter.getUserTokenFromSharePre(), parentDocFolderId);
        OkHttpClientManager.postAsyn(
                urlStr,
                "{\"fileName\":" + JSONObject.quote(fileName) + "}",
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // On code 1 this returns RESULT_OK with isCreate "3"; other codes leave
                        // the dialog open.
                        switch (result.getCode()) {
                            case 1:
                                T.showShort("文件名称修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("isCreate", "3");
                                setResult(Activity.RESULT_OK, intent);
                                CreatFolderDialog.this.finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * @param isCreate 1 新建文件夹 2 重命名文件夹 3 重命名文件
     */
    public static void launchMe(Activity mContext, String docDatabaseId, String parentDocFolderId, String isCreate) {
        // Sends no filename, so no mode prefills the input. The request code is 0.
        Intent intent = new Intent(mContext, CreatFolderDialog.class);
        intent.putExtra("docDatabaseId", docDatabaseId);
        intent.putExtra("parentDocFolderId", parentDocFolderId);
        intent.putExtra("isCreate", isCreate);
        mContext.startActivityForResult(intent, 0);
    }

    /**
     * @param isCreate 1 新建文件夹 2 重命名文件夹 3 重命名文件
     */
    public static void launchMe(Activity mContext, String docDatabaseId, String parentDocFolderId, String isCreate, String filename) {
        // Adds the filename extra that prefills modes 2 and 4 to 12 and that mode 3 splits into
        // base name and extension.
        Intent intent = new Intent(mContext, CreatFolderDialog.class);
        intent.putExtra("docDatabaseId", docDatabaseId);
        intent.putExtra("parentDocFolderId", parentDocFolderId);
        intent.putExtra("isCreate", isCreate);
        intent.putExtra("filename", filename);

        mContext.startActivityForResult(intent, -0);
    }

    /**
     * The listener maps the selected label back to a MaterialUnit and shows the label in the unit
     * view. Picking "其他" also reveals the free-text unit field, which addCategory then requires.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (pickerList.get(options1).equals("其他")) {
                    dialog_folder_unit_other.setVisibility(View.VISIBLE);
                } else {
                    dialog_folder_unit_other.setVisibility(View.GONE);
                }
                materialUnit = MaterialUnit.getStringValue(pickerList.get(options1));
                dialog_folder_unit.setText(pickerList.get(options1));
            }
        })
                .setTitleText("请选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//第一个选择项  第二个选择项
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTitleBgColor(getResources().getColor(R.color.text_gray))//标题背景颜色
                .setTitleColor(0xFF000000)//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.orange_tabs))//取消按钮颜色
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))//确定按钮颜色
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))//滚轮文字的颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }
}
