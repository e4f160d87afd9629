/*
 * Lets a user fill in and submit one of four material documents, chosen by the integer "type"
 * extra: a budget, a purchase order, a warehouse-in or a warehouse-out. The form can start empty
 * or be prefilled from an existing WorkFlow passed in the intent. initView builds the form, hides
 * the optional rows, loads the warehouse and the template approvers, and registers for EventBus
 * events. The category, material, usage, receiver and project chooser screens send their results
 * back as those events, while one wheel picker handles material type, outbound type and unit.
 * Submitting runs onClick's checks and a confirm dialog, then uploadImg pushes the photos and
 * calls commit, which builds a WorkFlow with one document item, turns it into JSON with Gson and
 * posts it. Form state is kept in fields shared by these callbacks, so the chooser steps must set
 * them before submit reads them.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialBudget;
import com.zj.fennetor.bean.ne.materiel.DocMaterialPerchase;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWarehouseIn;
import com.zj.fennetor.bean.ne.materiel.DocWarehouseItem;
import com.zj.fennetor.bean.ne.materiel.DocWarehouseOut;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthorityAdapter;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.materiel.activity.SelectPersonActivity;
import com.zj.fennetor.modules.materiel.activity.SelectProjectReceiverActivity;
import com.zj.fennetor.modules.materiel.activity.UsageActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * (仓库) 材料入库 采购申请 材料出库 预算
 */

public class BudgetAddActivity extends BaseActivity {

    private RelativeLayout rl_approval_purchase_stock_now;
    private TextView approval_purchase_stock_now;
    /**
     * Progress dialog shown while commit's submit request runs; it cannot be cancelled, and the
     * submit response handler dismisses it.
     */
    private ProgressDialog mDialog;
    private TextView approval_purchase_receiver, approval_purchase_receiver_project;
    private TextView approval_purchase_type;
    private TextView approval_purchase_type_name;
    private TextView approval_purchase_name;
    private TextView approval_purchase_order;
    private TextView approval_purchase_unit;
    private TextView approval_purchase_purpose;
    private EditText approval_purchase_assess;

    private TextView approval_approve;
    private TextView approval_purchase_unit_other;
    private TextView approval_purchase_out_type;
    private EditText approval_purchase_count, approval_purchase_notes;
    private PicSelectView pic_annex;
    private RecyclerView list_authority_confirm, list_authority_view;
    private RelativeLayout rl_purchase_purpose, rl_approval_purchase_unit_other,
            rl_purchase_order, rl_purchase_name, rl_purchase_out_type, rl_purchase_receiver, rl_purchase_receiver_project, rl_approval_purchase_assess;

    private long viewer_count;
    private AppPreferenceCenter mPCenter;
    /**
     * Form kind read from the intent in getDynTitle: 0 budget, 1 purchase order, 2 warehouse-in, 3
     * warehouse-out, as mapped in getWorkFlowTemplateUser and commit; any other value matches no
     * case in the switches on it.
     */
    private int type;
    /**
     * Tells the shared onOptionsSelect listener how to read the wheel's choice: 0 material type, 1
     * outbound type, 3 unit; it stays -1 until a row sets it.
     */
    private int optionsIndex = -1;
    /**
     * Number of photo paths in the attachment view when initView ran; the long-click delete lowers
     * it and uses it to decide whether the removed index also has an entry in picList.
     */
    private int pic_annexSize;
    /**
     * Quantity limit from the latest stock or budget lookup, with negative stock results stored as
     * 0; onClick rejects a submit when it is 0 or below the entered value, depending on type.
     */
    private double amount;



    /**
     * Flag from the stock lookup; for warehouse-in forms the quantity limit is enforced only when
     * it is true.
     */
    private boolean isperchase;
    private AuthorityAdapter mVerifierAdapter, mViewerAdapter;
    /**
     * Labels currently loaded into pvOptions; the picker listener indexes it with the selected
     * position, so it is always replaced together with setPicker.
     */
    private List<String> pickerList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Template authorities with CONFIRM rights, shown in the horizontal approver list and kept
     * sorted by getSort ascending.
     */
    private List<WorkFlowTemplateUserAuthority> verifyerList = new ArrayList<>();
    /**
     * Template authorities with VIEW rights, shown in the viewer list in reverse of the server
     * order, since each is inserted at index 0.
     */
    private List<WorkFlowTemplateUserAuthority> viewerList = new ArrayList<>();
    /**
     * Pictures returned by the upload task; entries are removed in step with the attachment view
     * on long-click delete.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Attachment resources sent as the document's picAttachmentList. They are filled from an
     * existing workflow and from newly uploaded pictures, and pruned when an http photo is
     * deleted.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Unit picked in the wheel, taken from a chosen category or restored from a workflow; both
     * submit checks need it non-null.
     */
    private MaterialUnit materialUnit;
    private WorkFlowUserAuthority userEditor;

    /**
     * Warehouse from preferences or, when that has no id, from getWareHouse; commit does nothing
     * while it is null, and the stock and budget lookups read its id.
     */
    private Warehouse wareHouse;
    /**
     * Receiving project for a transfer outbound, set by the project chooser event or rebuilt from
     * a workflow; commit sends its id.
     */
    private Project project;
    /**
     * Category from the chooser event, stored only when it carries a unit type; getMaterialStock
     * reads its name.
     */
    private MaterialCategory category;
    private Material material;
    private int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * Receiving person or company for an outbound; commit copies its ids and display name into the
     * document.
     */
    private SearchItem receiver;
    /**
     * MATERIEL or TOOL, picked in the wheel or restored from a workflow; both submit checks
     * require it.
     */
    private MaterialType materialType;
    private WorkFlow workflow;
    private MaterialBudget materialBudget;

    private String ApiStr;
    /**
     * Outbound transaction type picked in the wheel or restored from a workflow; it decides which
     * receiver and purpose rows show and is sent as the warehouse-out type.
     */
    private MaterialTransactionType out_type;


    /**
     * The three usage levels last returned by the usage screen, passed back to it when it is
     * reopened.
     */
    private String mUsage1 = "", mUsage2 = "", mUsage3 = "";
    /**
     * Usage text joined from the three levels with " - ", or restored without spaces from a
     * workflow; it is sent as the outbound item's usage.
     */
    private StringBuilder usage;
    private WarehouseItem mWarehouseItem;



    private GsonBuilder builder;
    /**
     * Turns the assembled WorkFlow into the JSON body that commit posts.
     */
    private Gson gson;
    private boolean hasUploadDone;

    /**
     * Reads the "type" extra (default -1) into the type field and picks the title for it; unknown
     * values give an empty title. type is assigned only here, so initView and the other methods
     * see 0 unless this has already run.
     */
    @Override
    public String getDynTitle() {
        type = getIntent().getIntExtra("type", -1);
        String dynTitle = "";
        switch (type) {
            case 0:
                dynTitle = getResources().getString(R.string.title_work_budget_add);
                break;
            case 1:
                dynTitle = getResources().getString(R.string.title_work_approval_purchase);
                break;
            case 2:
                dynTitle = getResources().getString(R.string.title_work_approval_entry);
                break;
            case 3:
                dynTitle = getResources().getString(R.string.title_work_approval_outstock);
                break;

        }
        return dynTitle;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_budget_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_add;
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    /**
     * Wires up the form in a fixed order. The picker must exist before any click, mPCenter must be
     * read before the warehouse and template lookups, and the workflow prefill at the end
     * overrides the row visibility set above.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; without it the chooser screens' events would
        // never reach onEvent.
        EventBus.getDefault().register(BudgetAddActivity.this);
        builder = new GsonBuilder();
        gson = builder.create();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // Builds pvOptions once; each picker row only swaps its labels with setPicker.
        initOptionPicker();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        rl_purchase_receiver = (RelativeLayout) findViewById(R.id.rl_purchase_receiver);
        rl_purchase_receiver_project = (RelativeLayout) findViewById(R.id.rl_purchase_receiver_project);
        rl_purchase_out_type = (RelativeLayout) findViewById(R.id.rl_purchase_out_type);
        rl_purchase_name = (RelativeLayout) findViewById(R.id.rl_purchase_name);
        rl_approval_purchase_unit_other = (RelativeLayout) findViewById(R.id.rl_approval_purchase_unit_other);
        rl_approval_purchase_stock_now = (RelativeLayout) findViewById(R.id.rl_approval_purchase_stock_now);
        rl_purchase_order = (RelativeLayout) findViewById(R.id.rl_purchase_order);
        rl_purchase_purpose = (RelativeLayout) findViewById(R.id.rl_approval_purchase_purpose);
        rl_approval_purchase_assess = (RelativeLayout) findViewById(R.id.rl_approval_purchase_assess);

        approval_purchase_out_type = (TextView) findViewById(R.id.approval_purchase_out_type);
        approval_purchase_receiver = (TextView) findViewById(R.id.approval_purchase_receiver);
        approval_purchase_receiver_project = (TextView) findViewById(R.id.approval_purchase_receiver_project);
        approval_purchase_type = (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_type_name = (TextView) findViewById(R.id.approval_purchase_type_name);
        approval_purchase_name = (TextView) findViewById(R.id.approval_purchase_name);
        approval_purchase_stock_now = (TextView) findViewById(R.id.approval_purchase_stock_now);
        approval_purchase_order = (TextView) findViewById(R.id.approval_purchase_order);
        approval_purchase_unit = (TextView) findViewById(R.id.approval_purchase_unit);
        approval_purchase_purpose = (TextView) findViewById(R.id.approval_purchase_purpose);
        approval_purchase_assess = (EditText) findViewById(R.id.approval_purchase_assess);


        approval_approve = (TextView) findViewById(R.id.approval_approve);
        approval_purchase_count = (EditText) findViewById(R.id.approval_purchase_count);
        approval_purchase_unit_other = (TextView) findViewById(R.id.approval_purchase_unit_other);
        approval_purchase_notes = (EditText) findViewById(R.id.approval_purchase_notes);
        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        // All optional rows start hidden; the type switch below, later picker choices or the
        // workflow prefill reveal the ones a form needs.
        rl_purchase_out_type.setVisibility(View.GONE);
        rl_purchase_receiver.setVisibility(View.GONE);
        rl_purchase_receiver_project.setVisibility(View.GONE);
        rl_purchase_name.setVisibility(View.GONE);
        rl_approval_purchase_unit_other.setVisibility(View.GONE);
        rl_approval_purchase_stock_now.setVisibility(View.GONE);
        rl_purchase_order.setVisibility(View.GONE);
        rl_purchase_purpose.setVisibility(View.GONE);
        rl_approval_purchase_assess.setVisibility(View.GONE);

        // Only the warehouse-out form (type 3) shows outbound type, current stock and appraised
        // price from the start; case 2 hides a row that is already hidden.
        switch (type) {
            case 2:

                rl_purchase_order.setVisibility(View.GONE);
                break;
            case 3:
                rl_purchase_out_type.setVisibility(View.VISIBLE);
                rl_approval_purchase_stock_now.setVisibility(View.VISIBLE);
                rl_approval_purchase_assess.setVisibility(View.VISIBLE);

                break;
        }

        // The applicant name comes from the stored user info.
        approval_approve.setText(mPCenter.getUserInfoFromSharePre().getName());
        wareHouse = mPCenter.getWareHouse();
        // A cached warehouse with an id is reused; otherwise getWareHouse fetches one
        // asynchronously, so wareHouse stays null until that reply arrives.
        if (wareHouse == null || TextUtils.isEmpty(wareHouse.getId())) {
            getWareHouse();
        }

        LinearLayoutManager verifierLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_confirm.setLayoutManager(verifierLayoutManager);
        list_authority_view.setLayoutManager(viewerLayoutManager);

        // getWorkFlowTemplateUser clears and refills these same list objects in place and then
        // calls notifyDataSetChanged, rather than replacing them.
        mVerifierAdapter = new AuthorityAdapter(this, verifyerList);
        mViewerAdapter = new AuthorityAdapter(this, viewerList);

        list_authority_confirm.setAdapter(mVerifierAdapter);
        list_authority_view.setAdapter(mViewerAdapter);

        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // At most five attachments, laid out as one row of five with a spacing of 10.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        // Read before setWorkFlow fills in any existing attachments, so it is the view's starting
        // count.
        pic_annexSize = pic_annex.getPhotoPaths().size();

        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // From API level M the camera permission is checked at run time. If it is not
                // granted it is requested with request code 3 and no picker opens on this tap;
                // otherwise showSelectPicDialog is called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有拍照权限时先申请
                    if (ContextCompat.checkSelfPermission(BudgetAddActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                BudgetAddActivity.this,
                                new String[]{
                                        Manifest.permission.CAMERA
                                },
                                3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }

            }

            @Override
            public void onPhotoClick(int position) {
                // Opens PhotoActivity on the tapped path and passes every path as an array.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                // The picture is deleted only after the user confirms in the dialog.
                new CommomDialog(BudgetAddActivity.this, R.style.dialog, "是否删除该图片?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            String pUrl = pic_annex.getPhotoPaths().get(position);
                            pic_annex.removePhotoPath(position);
                            // Keeps picList aligned with the view: only an index below the
                            // recorded count is removed from it, and the count drops by one so
                            // later indexes still line up. Example: with a count of 2, deleting
                            // index 1 removes picList entry 1 and leaves the count at 1.
                            if (position < pic_annexSize) {
                                pic_annexSize--;
                                picList.remove(position);
                            }
                            // For a path starting with "http", every resource whose Qiniu URL or
                            // URL equals that path is dropped from resList, so it is not sent on
                            // submit; local paths skip this step.
                            if (pUrl.startsWith("http")) {
                                // Iterator.remove lets entries be removed while walking the list
                                // without a ConcurrentModificationException.
                                Iterator<Resource> resIt = resList.iterator();
                                Resource resElem;
                                while (resIt.hasNext()) {
                                    resElem = resIt.next();
                                    if ((!TextUtils.isEmpty(resElem.getQiniuUrl()) && resElem.getQiniuUrl().equals(pUrl))
                                            || (!TextUtils.isEmpty(resElem.getUrl()) && resElem.getUrl().equals(pUrl))) {
                                        resIt.remove();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();

            }
        });
        // Approvers and viewers load asynchronously for the current type and project.
        getWorkFlowTemplateUser();
        // Only the second launchMe overload supplies this extra; when present, the form is
        // prefilled from it.
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        if (workflow != null) {
            setWorkFlow(workflow);
        }

    }

    /**
     * Handles taps on the form rows and the submit button. The type and category texts are read
     * first because several rows refuse to open until those are filled; mType stays MATERIEL when
     * the type text matches neither label.
     */
    @Override
    public void onClick(View v) {
        String materialTypeString = approval_purchase_type.getText().toString();
        String materialCategoryString = approval_purchase_type_name.getText().toString();
        MaterialType mType = MaterialType.MATERIEL;
        switch (v.getId()) {
            // Same permission flow as the attachment view's add tile.
            case R.id.approval_purchase_annex:

                // 如果没有拍照权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        Manifest.permission.CAMERA
                                },
                                3);
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }

                } else {
                    getPhotosHelper().showSelectPicDialog();
                }

                break;

            case R.id.btn_purchase_commit:
                // Quantity check for each form kind. Purchase orders (1) are always checked,
                // warehouse-in (2) only when the lookup set isperchase, and warehouse-out (3)
                // compares against the current-stock field, not the count; budgets (0) pass
                // whenever a count is entered. Example for type 1: with a limit of 10, a count of
                // 12 fails and a count of 8 passes, while a limit of 0 fails for any count.
                boolean purchaseAmountlth = true;
                if (!TextUtils.isEmpty(approval_purchase_count.getText().toString())) {
                    switch (type) {
                        case 1:
                            // parseDouble throws NumberFormatException if the text is not a
                            // number.
                            if (amount == 0 || (amount < Double.parseDouble(approval_purchase_count.getText().toString()))) {
                                purchaseAmountlth = false;
                            }
                            break;
                        case 2:
                            if (isperchase) {
                                if (amount == 0 || (amount < Double.parseDouble(approval_purchase_count.getText().toString()))) {
                                    purchaseAmountlth = false;
                                }
                            }
                            break;
                        case 3:
                            if (amount == 0 || (amount < Double.parseDouble(approval_purchase_stock_now.getText().toString()))) {
                                purchaseAmountlth = false;
                            }
                            break;

                    }
                } else {
                    // An empty count fails here, so the quantity message is shown rather than the
                    // input message, because this check is reported first.
                    purchaseAmountlth = false;
                }

                // Optional rows count as required only while visible. For example, the receiver
                // text is checked only when its row is shown, which happens for the SEND outbound
                // type.
                boolean isAllInputed = materialType != null && !TextUtils.isEmpty(approval_purchase_count.getText())
                        && !TextUtils.isEmpty(approval_purchase_type.getText())
                        && !TextUtils.isEmpty(approval_purchase_type_name.getText())
                        && !(rl_purchase_out_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(approval_purchase_out_type.getText()))
                        && !(rl_purchase_receiver.getVisibility() == View.VISIBLE && TextUtils.isEmpty(approval_purchase_receiver.getText()))
                        && !(rl_purchase_receiver_project.getVisibility() == View.VISIBLE && TextUtils.isEmpty(approval_purchase_receiver_project.getText()))
                        && !(rl_purchase_name.getVisibility() == View.VISIBLE && TextUtils.isEmpty(approval_purchase_name.getText()))
                        && materialUnit != null && !TextUtils.isEmpty(materialUnit.toString());
                if (!purchaseAmountlth) {
                    T.showShort("数量超出限制");
                    return;
                }
                if (!isAllInputed) {
                    T.showShort("请检查输入");
                    return;
                }
                CommomDialog cDialog = new CommomDialog(BudgetAddActivity.this, R.style.dialog, "确认提交?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirmed) {
                                // Upload and submit start only after confirmation; uploadImg ends
                                // by calling commit.
                                if (confirmed) {
                                    uploadImg();
                                    dialog.dismiss();
                                }
                            }
                        });
                cDialog.show();
                break;

            case R.id.rl_approval_purchase_purpose:

                // Reopens the usage screen with the previous three levels; its choice comes back
                // as a TYPE_MATERIAL_STOCK_CHOOSE event.
                UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
                break;
            case R.id.rl_purchase_name:
                if ("物料".equals(materialTypeString)) {
                    mType = MaterialType.MATERIEL;
                }
                if ("机具".equals(materialTypeString)) {
                    mType = MaterialType.TOOL;
                }
                // The material-name chooser needs a category; it is launched with the form type,
                // mode 1, the material type and the category name.
                if (TextUtils.isEmpty(materialCategoryString)) {
                    T.showShort("请先选择种类");
                    return;
                }

                // The chosen material comes back through onEvent as TYPE_MATERIAL_CHOOSE.
                BudgetCategoryChooseActivity.launchMe(BudgetAddActivity.this, type, 1, mType, materialCategoryString);
                break;
            case R.id.rl_purchase_order:
                // A category must be chosen before MaterialChooseActivity opens.
                if (TextUtils.isEmpty(materialCategoryString)) {
                    T.showShort("请先选择物资");
                    return;
                }

                MaterialChooseActivity.launchMe(BudgetAddActivity.this, 0);
                break;
            case R.id.rl_purchase_out_type:

                // The wheel lists every transaction type, and the listener maps the chosen index
                // through getTransactionTypeList.
                optionsIndex = 1;

                pickerList = MaterialTransactionType.getAllTypeList();
                pvOptions.setPicker(pickerList);
                hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_purchase_receiver:
                // This row and the next open chooser screens, not the wheel; their picks come back
                // as TYPE_MATERIAL_RECIVER_CHOOSE and TYPE_WORK_FLOW_PROJECT_RECEIVER events.
                optionsIndex = 1;
                // The person chooser gets mode 1, the current user's id and the project id.
                SelectPersonActivity.launchMe(this, 1, mPCenter.getUserRole().getUserId(), mPCenter.getProjectId());
                break;
            case R.id.rl_purchase_receiver_project:
                optionsIndex = 1;
                SelectProjectReceiverActivity.launchMe(this);
                break;

            case R.id.rl_purchase_type:
                optionsIndex = 0;
                // The picker listener compares these two labels literally to choose
                // MaterialType.MATERIEL or MaterialType.TOOL, so both places must use the same
                // text.
                pickerList = Arrays.asList("物料", "机具");
                pvOptions.setPicker(pickerList);
                // The soft keyboard is hidden before the wheel is shown.
                hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_purchase_type_name:
                if ("物料".equals(materialTypeString)) {
                    mType = MaterialType.MATERIEL;
                }
                if ("机具".equals(materialTypeString)) {
                    mType = MaterialType.TOOL;
                }
                // The category chooser needs a type; it is launched with mode 0 and no category
                // name, and its pick comes back as TYPE_MATERIAL_CATEGORY_CHOOSE.
                if (TextUtils.isEmpty(materialTypeString)) {
                    T.showShort("请先选择类型");
                    return;
                }
                BudgetCategoryChooseActivity.launchMe(BudgetAddActivity.this, type, 0, mType, null);
                break;

            case R.id.rl_purchase_unit:
                // Index 3 tells the listener to map the label back with
                // MaterialUnit.getStringValue and to toggle the custom-unit row.
                optionsIndex = 3;
                pickerList = MaterialUnit.getAllUnitList();
                pvOptions.setPicker(pickerList);
                hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;

        }
    }

    /**
     * Posts a JSON body that names this form's workflow type and the project, then splits the
     * first returned template's authorities into viewers and confirmers. The body is built by hand
     * from the enum's string form, e.g. type 1 gives {"type":"<MATERIAL_ORDER as
     * text>","projectId":"<project id>"}.
     */
    private void getWorkFlowTemplateUser() {
        String postString = "{";
        switch (type) {
            case 0:
                postString = "{\"type\":\"" + WorkFlowType.MATERIAL_BUDGET + "\"";
                break;
            case 1:
                postString = "{\"type\":\"" + WorkFlowType.MATERIAL_ORDER + "\"";
                break;
            case 2:
                postString = "{\"type\":\"" + WorkFlowType.WAREHOUSE_IN + "\"";
                break;
            case 3:
                postString = "{\"type\":\"" + WorkFlowType.WAREHOUSE_OUT + "\"";
                break;
        }
        postString += ",\"projectId\":\"" + mPCenter.getProjectId() + "\"}";
        // The user token travels as a query parameter.
        String urlStr = "https://server.example/lwbaoproSvc/gwn/s/workFlowTemplate/search" +
                String.format("?token=%s", mPCenter.getUserTokenFromSharePre());
        // Errors are ignored: nothing is shown and both lists keep their contents.
        OkHttpClientManager.postAsyn(urlStr, postString, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response == null)
                    return;
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息获取失败,请重试");
                        break;
                    case 1:
                        // Both lists are cleared before refilling, so a repeated reply does not
                        // duplicate entries.
                        if (verifyerList.size() > 0) {
                            verifyerList.clear();
                        }
                        if (viewerList.size() > 0) {
                            viewerList.clear();
                        }

                        if (response.getData() != null && response.getData().getWorkFlowTemplateList() != null
                                && response.getData().getWorkFlowTemplateList().size() > 0) {

                            // Only the first template in the returned list is used.
                            if (response.getData().getWorkFlowTemplateList().get(0).getAuthorityList() != null) {
                                for (WorkFlowTemplateUserAuthority usa : response.getData().getWorkFlowTemplateList().get(0).getAuthorityList()) {
                                    // Entries without a project role are skipped.
                                    if (usa.getUserProjectRole() != null && usa.getAuthority().equals(UserAuthority.VIEW)) {

                                        viewerList.add(0, usa);
                                    }
                                    if (usa.getUserProjectRole() != null && usa.getAuthority().equals(UserAuthority.CONFIRM)) {
                                        verifyerList.add(0, usa);
                                    }
                                    // The sort runs after each entry, so the list ends ordered by
                                    // getSort ascending, e.g. sorts 3, 1, 2 become 1, 2, 3.
                                    Collections.sort(verifyerList, new Comparator<WorkFlowTemplateUserAuthority>() {
                                        @Override
                                        public int compare(WorkFlowTemplateUserAuthority lhs, WorkFlowTemplateUserAuthority rhs) {
                                            return lhs.getSort() - rhs.getSort();
                                        }
                                    });
                                }
                            }
                            // The adapters are refreshed only when at least one template came
                            // back.
                            mVerifierAdapter.notifyDataSetChanged();
                            mViewerAdapter.notifyDataSetChanged();
                        }
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                }
            }
        }
        );
    }

    /**
     * Prefills the form from the first document of an existing workflow. It restores type,
     * category, count, unit and notes, and for outbounds also the transaction type, receiver,
     * stock, usage and appraised price, then loads the pictures. It assumes getDocInfoList has an
     * entry and that this type's document part is present, since both are read without null
     * checks.
     */
    private void setWorkFlow(WorkFlow workflow) {
        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;


            WorkFlowConfirmInfo wfci = new WorkFlowConfirmInfo();
            if (userEditor != null && userEditor.getHeadPic() != null) {
                wfci.setHeadPic(userEditor.getHeadPic());
            }
            wfci.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            wfci.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            DocMaterialBudget docMaterialBudget = new DocMaterialBudget();
            DocMaterialPerchase docMaterialPerchase = new DocMaterialPerchase();
            DocWarehouseIn docWarehouseIn = new DocWarehouseIn();
            DocWarehouseOut docWarehouseOut = new DocWarehouseOut();

            // Resets row visibility before the per-type switch; the receiving-project row is not
            // reset here and keeps its state from initView.
            rl_purchase_out_type.setVisibility(View.GONE);
            rl_purchase_receiver.setVisibility(View.GONE);
            rl_purchase_name.setVisibility(View.GONE);
            rl_approval_purchase_unit_other.setVisibility(View.GONE);
            rl_approval_purchase_stock_now.setVisibility(View.GONE);
            rl_purchase_order.setVisibility(View.GONE);
            rl_purchase_purpose.setVisibility(View.GONE);
            rl_approval_purchase_assess.setVisibility(View.GONE);

            switch (type) {
                case 0:
                    docMaterialBudget = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialBudget();

                    approval_purchase_type.setText(docMaterialBudget.getMaterialType().getName());
                    materialType = docMaterialBudget.getMaterialType();
                    approval_purchase_type_name.setText(docMaterialBudget.getMaterialCategory());
                    rl_purchase_name.setVisibility(View.GONE);
                    approval_purchase_count.setText(docMaterialBudget.getAmount() + "");
                    if (docMaterialBudget.getUnitType() != null) {
                        materialUnit = docMaterialBudget.getUnitType();
                        approval_purchase_unit.setText(docMaterialBudget.getUnitType().getName());
                    }
                    // The custom-unit text is filled when present; otherwise its row is hidden.
                    if (!TextUtils.isEmpty(docMaterialBudget.getMaterialUnit())) {

                        approval_purchase_unit_other.setText(docMaterialBudget.getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    if (docMaterialBudget.getNote() != null) {
                        approval_purchase_notes.setText(docMaterialBudget.getNote());
                    }

                    break;
                case 1:
                    docMaterialPerchase = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialPerchase();
                    if (docMaterialPerchase.getMaterialType() != null) {
                        materialType = docMaterialPerchase.getMaterialType();
                        approval_purchase_type.setText(docMaterialPerchase.getMaterialType().getName());
                    }
                    if (!TextUtils.isEmpty(docMaterialPerchase.getMaterialName())) {
                        // The name row is shown only when the document has a material name.
                        rl_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docMaterialPerchase.getMaterialName());
                    }
                    approval_purchase_type_name.setText(docMaterialPerchase.getMaterialCategory());
                    approval_purchase_count.setText(docMaterialPerchase.getAmount() + "");
                    if (docMaterialPerchase.getUnitType() != null) {
                        materialUnit = docMaterialPerchase.getUnitType();
                        approval_purchase_unit.setText(docMaterialPerchase.getUnitType().getName());
                    }
                    if (!TextUtils.isEmpty(docMaterialPerchase.getMaterialUnit())) {

                        approval_purchase_unit_other.setText(docMaterialPerchase.getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    approval_purchase_notes.setText(docMaterialPerchase.getNote());

                    break;
                case 2:
                    // Warehouse-in and warehouse-out documents keep their material in the first
                    // entry of getItemList.
                    docWarehouseIn = workflow.getDocInfoList().get(0).getDocInfo().getDocWarehouseIn();

                    approval_purchase_type.setText(docWarehouseIn.getItemList().get(0).getMaterialType().getName());
                    materialType = docWarehouseIn.getItemList().get(0).getMaterialType();
                    approval_purchase_type_name.setText(docWarehouseIn.getItemList().get(0).getMaterialCategory());
                    approval_purchase_count.setText(docWarehouseIn.getItemList().get(0).getAmount() + "");
                    if (docWarehouseIn.getItemList().get(0).getUnitType() != null) {
                        materialUnit = docWarehouseIn.getItemList().get(0).getUnitType();
                        approval_purchase_unit.setText(docWarehouseIn.getItemList().get(0).getUnitType().getName());
                    }
                    if (!TextUtils.isEmpty(docWarehouseIn.getItemList().get(0).getMaterialName())) {
                        rl_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docWarehouseIn.getItemList().get(0).getMaterialName());
                    }
                    if (!TextUtils.isEmpty(docWarehouseIn.getItemList().get(0).getMaterialUnit())) {

                        approval_purchase_unit_other.setText(docWarehouseIn.getItemList().get(0).getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    approval_purchase_notes.setText(docWarehouseIn.getNote());

                    break;
                case 3:
                    docWarehouseOut = workflow.getDocInfoList().get(0).getDocInfo().getDocWarehouseOut();
                    if (!TextUtils.isEmpty(docWarehouseOut.getItemList().get(0).getMaterialName())) {
                        rl_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docWarehouseOut.getItemList().get(0).getMaterialName());
                    }
                    approval_purchase_notes.setText(docWarehouseOut.getNote());

                    // Same row rules as the outbound wheel in initOptionPicker. SEND shows the
                    // receiver, WASTE hides the purpose, and MATERIAL_TRANSFER shows the receiving
                    // project in place of the receiver and purpose.
                    rl_purchase_out_type.setVisibility(View.VISIBLE);
                    rl_approval_purchase_stock_now.setVisibility(View.VISIBLE);
                    rl_approval_purchase_assess.setVisibility(View.VISIBLE);

                    out_type = docWarehouseOut.getType();
                    rl_purchase_receiver.setVisibility(View.GONE);
                    rl_purchase_purpose.setVisibility(View.VISIBLE);
                    if (out_type.equals(MaterialTransactionType.SEND)) {

                        rl_purchase_receiver.setVisibility(View.VISIBLE);
                    }
                    if (out_type.equals(MaterialTransactionType.WASTE)) {

                        rl_purchase_purpose.setVisibility(View.GONE);
                    }
                    if (out_type.equals(MaterialTransactionType.MATERIAL_TRANSFER)) {
                        rl_purchase_receiver.setVisibility(View.GONE);
                        rl_purchase_receiver_project.setVisibility(View.VISIBLE);
                        rl_purchase_purpose.setVisibility(View.GONE);
                        // A transfer rebuilds the project from the stored reap project name and
                        // id, so commit can send that id again.
                        if (project == null) {

                            project = new Project();
                        }
                        project.setName(docWarehouseOut.getReapProjectName());
                        project.setId(docWarehouseOut.getReapProjectId());
                        approval_purchase_receiver_project.setText(docWarehouseOut.getReapProjectName());

                    }
                    // A receiver is restored when a name is present with a user id or a company
                    // id; only the user id goes into the SearchItem.
                    if ((docWarehouseOut.getToUserID() != null || docWarehouseOut.getCompanyId() != null) && docWarehouseOut.getToUserName() != null) {
                        receiver = new SearchItem(docWarehouseOut.getToUserName(), null, docWarehouseOut.getToUserID());
                        approval_purchase_receiver.setText(receiver.getShowName());
                    }


                    approval_purchase_out_type.setText(docWarehouseOut.getType().getName());
                    out_type = docWarehouseOut.getType();
                    approval_purchase_stock_now.setText(docWarehouseOut.getCurrentAmount().toString());
                    if (docWarehouseOut.getItemList() != null && docWarehouseOut.getItemList().get(0) != null) {

                        approval_purchase_type.setText(docWarehouseOut.getItemList().get(0).getMaterialType().getName());
                        materialType = docWarehouseOut.getItemList().get(0).getMaterialType();
                        approval_purchase_type_name.setText(docWarehouseOut.getItemList().get(0).getMaterialCategory());
                        approval_purchase_count.setText(docWarehouseOut.getItemList().get(0).getAmount() + "");
                        if (docWarehouseOut.getItemList().get(0).getUnitType() != null) {
                            approval_purchase_unit.setText(docWarehouseOut.getItemList().get(0).getUnitType().getName());
                            materialUnit = docWarehouseOut.getItemList().get(0).getUnitType();
                            // The custom-unit text is restored only for the OTHER unit.
                            if (docWarehouseOut.getItemList().get(0).getUnitType().equals(MaterialUnit.OTHER)) {
                                if (!TextUtils.isEmpty(docWarehouseOut.getItemList().get(0).getMaterialUnit())) {
                                    approval_purchase_unit_other.setText(docWarehouseOut.getItemList().get(0).getMaterialUnit());
                                } else {
                                    rl_approval_purchase_unit_other.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(docWarehouseOut.getItemList().get(0).getUsage())) {
                            // Spaces are stripped from the stored usage, so "A - B - C" becomes
                            // "A-B-C" both on screen and in the usage sent on submit.
                            approval_purchase_purpose.setText(docWarehouseOut.getItemList().get(0).getUsage().replace(" ", ""));
                            usage = new StringBuilder(docWarehouseOut.getItemList().get(0).getUsage().replace(" ", ""));
                        }
                        if (docWarehouseOut.getItemList().get(0).getAppraisedPrice() != null) {

                            approval_purchase_assess.setText(docWarehouseOut.getItemList().get(0).getAppraisedPrice().toString());
                        }
                    }

                    break;

                default:
                    break;
            }

            // Stored pictures are shown by their Qiniu URLs, which the long-click delete matches
            // back to resList entries. resList is replaced by the stored attachment list so those
            // pictures are sent again. With no attachments the view gets an empty list and resList
            // is left as it was.
            List<String> tempUrlList = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource pic : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    tempUrlList.add(pic.getQiniuUrl());
                }
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }
            pic_annex.setPhotoPaths(tempUrlList);
        }
    }

    /**
     * Builds a WorkFlow with status SUBMIT that holds one WorkFlowDocItem. Its DocInfo carries
     * this form type's document, the project and company ids and resList as attachments; the
     * WorkFlow is then posted as JSON. It is called only from uploadImg, and if wareHouse is null
     * it returns without any message.
     */
    private void commit() {

        if (wareHouse != null) {
            // materialUnit.toString() needs a non-null unit, which onClick checked before the
            // confirm dialog.
            boolean isAllInputed = materialType != null && !TextUtils.isEmpty(approval_purchase_count.getText())
                    && !TextUtils.isEmpty(approval_purchase_type_name.getText())
                    && !((rl_purchase_name.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(approval_purchase_name.getText()))
                    && !TextUtils.isEmpty(materialUnit.toString());

            if (isAllInputed) {


                // CUSTOM remains only when type matches none of the four cases.
                WorkFlowType postType = WorkFlowType.CUSTOM;
                DocType docType = DocType.CUSTOM;
                DocMaterialBudget docMaterialBudget = new DocMaterialBudget();
                DocMaterialPerchase docMaterialPerchase = new DocMaterialPerchase();
                DocWarehouseIn docWarehouseIn = new DocWarehouseIn();
                DocWarehouseOut docWarehouseOut = new DocWarehouseOut();

                WorkFlow workFlow = new WorkFlow();
                WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
                DocInfo docInfo = new DocInfo();

                List<WorkFlowDocItem> wfdIList = new ArrayList<>();

                // The project id and company id are set on the workflow, its doc item and the doc
                // info alike.
                workFlow.setProjectId(mPCenter.getProjectId());
                workFlowDocItem.setProjectId(mPCenter.getProjectId());
                docInfo.setProjectId(mPCenter.getProjectId());

                workFlow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
                workFlowDocItem.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
                docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());


                // At this point resList holds the restored attachments plus any pictures just
                // uploaded.
                docInfo.setPicAttachmentList(resList);
                switch (type) {
                    case 0:
                        postType = WorkFlowType.MATERIAL_BUDGET;
                        docType = DocType.DOC_MATERIAL_BUDGET;
                        docMaterialBudget.setProjectId(mPCenter.getProjectId());
                        docMaterialBudget.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
                        docMaterialBudget.setWarehouseId(wareHouse.getId());
                        docMaterialBudget.setMaterialType(materialType);
                        docMaterialBudget.setUnitType(materialUnit);
                        // The count was checked as non-empty in onClick; parseDouble still throws
                        // on text that is not a number.
                        docMaterialBudget.setAmount(Double.parseDouble(approval_purchase_count.getText().toString()));
                        // Reminders are turned off for new budgets and orders.
                        docMaterialBudget.setEnableReminding(0);
                        docMaterialBudget.setMaterialCategory(approval_purchase_type_name.getText().toString());

                        if (rl_purchase_name.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(approval_purchase_name.getText())) {
                            docMaterialBudget.setMaterialName(approval_purchase_name.getText().toString());
                        }
                        if (!TextUtils.isEmpty(approval_purchase_unit_other.getText())) {

                            docMaterialBudget.setMaterialUnit(approval_purchase_unit_other.getText().toString().trim());
                        }

                        if (!TextUtils.isEmpty(approval_purchase_notes.getText())) {

                            docMaterialBudget.setNote(approval_purchase_notes.getText().toString());
                        }
                        docInfo.setDocMaterialBudget(docMaterialBudget);

                        break;
                    case 1:
                        postType = WorkFlowType.MATERIAL_ORDER;
                        docType = DocType.DOC_MATERIAL_ORDER;
                        docMaterialPerchase.setProjectId(mPCenter.getProjectId());
                        docMaterialPerchase.setWarehouseId(wareHouse.getId());
                        docMaterialPerchase.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());

                        docMaterialPerchase.setMaterialType(materialType);
                        docMaterialPerchase.setUnitType(materialUnit);
                        docMaterialPerchase.setAmount(Double.parseDouble(approval_purchase_count.getText().toString()));
                        docMaterialPerchase.setEnableReminding(0);
                        docMaterialPerchase.setMaterialCategory(approval_purchase_type_name.getText().toString());

                        if (rl_purchase_name.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(approval_purchase_name.getText())) {
                            docMaterialPerchase.setMaterialName(approval_purchase_name.getText().toString());
                        }
                        if (!TextUtils.isEmpty(approval_purchase_unit_other.getText())) {

                            docMaterialPerchase.setMaterialUnit(approval_purchase_unit_other.getText().toString().trim());
                        }

                        if (!TextUtils.isEmpty(approval_purchase_notes.getText())) {

                            docMaterialPerchase.setNote(approval_purchase_notes.getText().toString());
                        }
                        docInfo.setDocMaterialPerchase(docMaterialPerchase);
                        break;
                    case 2:
                        postType = WorkFlowType.WAREHOUSE_IN;
                        docType = DocType.DOC_WAREHOUSE_IN;
                        DocWarehouseItem docWarehouseInItem = new DocWarehouseItem();
                        docWarehouseIn.setProjectId(mPCenter.getProjectId());
                        docWarehouseIn.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
                        docWarehouseIn.setWarehouseId(wareHouse.getId());
                        // Warehouse-in documents are always sent with transaction type ORDER.
                        docWarehouseIn.setType(MaterialTransactionType.ORDER);
                        docWarehouseInItem.setMaterialType(materialType);
                        docWarehouseInItem.setUnitType(materialUnit);
                        docWarehouseInItem.setAmount(Double.parseDouble(approval_purchase_count.getText().toString()));
                        docWarehouseInItem.setMaterialCategory(approval_purchase_type_name.getText().toString());

                        if (rl_purchase_name.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(approval_purchase_name.getText())) {
                            // Every space is removed from the material name before sending, e.g.
                            // "steel bar" becomes "steelbar".
                            docWarehouseInItem.setMaterialName(approval_purchase_name.getText().toString().replace(" ", "").trim());
                        }
                        if (!TextUtils.isEmpty(approval_purchase_unit_other.getText())) {

                            docWarehouseInItem.setMaterialUnit(approval_purchase_unit_other.getText().toString().trim());
                        }

                        if (!TextUtils.isEmpty(approval_purchase_notes.getText())) {

                            docWarehouseIn.setNote(approval_purchase_notes.getText().toString());
                        }
                        List<DocWarehouseItem> dwlist = new ArrayList<>();
                        dwlist.add(0, docWarehouseInItem);
                        docWarehouseIn.setItemList(dwlist);
                        docInfo.setDocWarehouseIn(docWarehouseIn);
                        break;
                    case 3:
                        postType = WorkFlowType.WAREHOUSE_OUT;
                        docType = DocType.DOC_WAREHOUSE_OUT;
                        DocWarehouseItem docWarehouseOutItem = new DocWarehouseItem();
                        docWarehouseOut.setProjectId(mPCenter.getProjectId());
                        docWarehouseOut.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
                        docWarehouseOut.setWarehouseId(wareHouse.getId());
                        // The transaction type comes from out_type, set by the outbound wheel or
                        // by the workflow prefill.
                        docWarehouseOut.setType(out_type);
                        docWarehouseOutItem.setMaterialType(materialType);
                        docWarehouseOutItem.setUnitType(materialUnit);
                        docWarehouseOutItem.setAmount(Double.parseDouble(approval_purchase_count.getText().toString()));
                        docWarehouseOutItem.setMaterialCategory(approval_purchase_type_name.getText().toString());

                        if (rl_purchase_name.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(approval_purchase_name.getText())) {
                            docWarehouseOutItem.setMaterialName(approval_purchase_name.getText().toString().replace(" ", "").trim());
                        }
                        // The receiving project is sent only when a project object exists and its
                        // text view is visible and filled.
                        if (project != null && approval_purchase_receiver_project.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(approval_purchase_receiver_project.getText())) {
                            docWarehouseOut.setReapProjectName(approval_purchase_receiver_project.getText().toString().replace(" ", "").trim());
                            docWarehouseOut.setReapProjectId(project.getId());

                        }
                        if (!TextUtils.isEmpty(approval_purchase_unit_other.getText())) {

                            docWarehouseOutItem.setMaterialUnit(approval_purchase_unit_other.getText().toString().trim());
                        }

                        if (!TextUtils.isEmpty(approval_purchase_notes.getText())) {

                            docWarehouseOut.setNote(approval_purchase_notes.getText().toString());
                        }

                        // When both a user id and a company id are present, ToUserID ends up
                        // holding the company id because it is set second.
                        if (receiver != null) {
                            if (receiver.getUserId() != null) {
                                docWarehouseOut.setToUserID(receiver.getUserId());
                            }
                            if (receiver.getCompanyId() != null) {
                                docWarehouseOut.setToUserID(receiver.getCompanyId());
                            }
                            docWarehouseOut.setToUserName(receiver.getShowName());
                        }
                        // Current stock comes from the on-screen value filled by getMaterialStock
                        // or the prefill, and is 0.00 when that is empty.
                        if (!TextUtils.isEmpty(approval_purchase_stock_now.getText().toString())) {

                            docWarehouseOut.setCurrentAmount(Double.parseDouble(approval_purchase_stock_now.getText().toString()));

                        } else {

                            docWarehouseOut.setCurrentAmount(0.00);
                        }

                        if (!TextUtils.isEmpty(approval_purchase_assess.getText().toString())) {
                            docWarehouseOutItem.setAppraisedPrice(Double.parseDouble(approval_purchase_assess.getText().toString()));

                        }

                        // Usage is sent only when the usage screen or the prefill has set it.
                        if (usage != null && !TextUtils.isEmpty(usage.toString())) {

                            docWarehouseOutItem.setUsage(usage.toString());

                        }

                        // Each document holds exactly one item, placed at index 0.
                        List<DocWarehouseItem> wlist = new ArrayList<>();
                        wlist.add(0, docWarehouseOutItem);
                        docWarehouseOut.setItemList(wlist);
                        docInfo.setDocWarehouseOut(docWarehouseOut);
                        break;

                }
                workFlow.setType(postType);

                workFlow.setStatus(WorkFlowStatus.SUBMIT);

                docInfo.setType(docType);


                workFlowDocItem.setDocInfo(docInfo);


                wfdIList.add(0, workFlowDocItem);

                workFlow.setDocInfoList(wfdIList);

                String workFlowJson = gson.toJson(workFlow, WorkFlow.class);

                mDialog.show();
                // Type and project id go in the query string as well as in the body.
                String urlStr = "https://server.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" +
                        String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), postType, mPCenter.getProjectId());
                // The callback is given mDialog, and the response handler below also dismisses it
                // itself.
                OkHttpClientManager.postAsyn(urlStr, workFlowJson, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("服务器错误");
                    }

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        mDialog.dismiss();
                        // Code 1 closes the screen; codes 0, -84, -101 and -53 show their messages
                        // and keep the form open for another try; other codes show nothing.
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("信息保存失败,请重试");
                                break;
                            case 1:
                                T.showShort("提交成功");
                                finish();
                                break;
                            case -84:
                                T.showShort("该物资信息已存在");
                                break;
                            case -101:
                                T.showShort("数量超过限制");
                                break;
                            case -53:
                                T.showShort("Token失效,请重新登录");
                                break;
                        }
                    }
                });
            } else {
                T.showShort("请检查输入");
            }
        }
    }

    /**
     * Receives results from the chooser screens through EventBus, which calls methods named
     * onEvent on registered subscribers. Each case copies the chosen value into the form and into
     * the matching field.
     */
    public void onEvent(EventManager manager) {
        switch (manager.getType()) {
            case EventManager.TYPE_MATERIAL_CHOOSE:
                if (manager.getMaterial() != null && !TextUtils.isEmpty(manager.getMaterial().getName())) {
                    approval_purchase_name.setText(manager.getMaterial().getName());
                    material = manager.getMaterial();
                    // Picking a material refreshes the quantity limit for that name.
                    getMaterialStock(manager.getMaterial().getName());
                }
                break;
            case EventManager.TYPE_MATERIAL_CATEGORY_CHOOSE:

                // getCategory is read without a null check, so this event must carry a category.
                approval_purchase_type_name.setText(manager.getCategory().getName());

                // Category and unit are stored only when the category has a unit type; otherwise
                // only its name is shown and the category field keeps its earlier value.
                if (manager.getCategory().getUnitType() != null) {
                    category = manager.getCategory();
                    materialUnit = manager.getCategory().getUnitType();
                    if (manager.getCategory().getUnitType().equals(MaterialUnit.OTHER)) {
                        rl_approval_purchase_unit_other.setVisibility(View.VISIBLE);
                        approval_purchase_unit.setText(manager.getCategory().getUnitType().getName());
                        approval_purchase_unit_other.setText(manager.getCategory().getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                        approval_purchase_unit.setText(manager.getCategory().getUnitType().getName());
                    }
                }
                // A new category clears the material name and the quantity hint.
                approval_purchase_name.setText("");
                approval_purchase_count.setHint("");
                // Purchase orders fetch the limit right away, with an empty material name.
                if (type == 1) {
                    getMaterialStock("");
                }


                break;

            case EventManager.TYPE_MATERIAL_STOCK_CHOOSE:
                mUsage1 = manager.getStock1();
                mUsage2 = manager.getStock2();
                mUsage3 = manager.getStock3();
                // Joins the non-empty levels, e.g. "A", "", "C" gives "A - C", while "", "B", ""
                // gives " - B", because the separator goes before levels 2 and 3 whether or not
                // level 1 is empty.
                usage = new StringBuilder();
                if (!TextUtils.isEmpty(mUsage1)) {
                    usage.append(mUsage1);
                }
                if (!TextUtils.isEmpty(mUsage2)) {

                    usage.append(" - ").append(mUsage2);
                }

                if (!TextUtils.isEmpty(mUsage3)) {

                    usage.append(" - ").append(mUsage3);
                }
                approval_purchase_purpose.setText(usage.toString());

                break;
            case EventManager.TYPE_MATERIAL_RECIVER_CHOOSE:
                // A receiver without a display name is ignored.
                if (manager.getReceiver() != null && !TextUtils.isEmpty(manager.getReceiver().getShowName())) {
                    receiver = manager.getReceiver();
                    approval_purchase_receiver.setText(manager.getReceiver().getShowName());
                }
                break;
            case EventManager.TYPE_WORK_FLOW_PROJECT_RECEIVER:
                if (manager.getProject() != null) {
                    project = manager.getProject();
                    approval_purchase_receiver_project.setText(project.getName());
                }
                break;

        }
    }

    /**
     * Fetches the project's warehouse and stores it both in preferences and in wareHouse. The
     * query uses the user id only when the role is not a company user and the stored user is not a
     * company; otherwise it uses the company id.
     */
    private void getWareHouse() {

        String urlStr = !TypeUtil.isCompanyUser(mPCenter.getUserRole()) && !TypeUtil.isCompany(mPCenter.getUserInfoFromSharePre()) ?
                String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), mPCenter.getUserRole().getUserId())
                : String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/warehouse/getByUser" + urlStr, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Failure codes and other codes leave wareHouse unchanged.
                switch (response.getCode()) {
                    case 0:
                        T.showShort("获取仓库信息失败,请重试");
                        break;
                    case 1:
                        if (response.getWarehouse() != null) {
                            mPCenter.setWareHouse(response.getWarehouse());
                            wareHouse = response.getWarehouse();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Resets the stock field to 0 and searches budgets by project, warehouse and category. For
     * purchase orders, the first budget's amount minus its total purchased amount becomes the
     * limit and the count hint, e.g. 100 budgeted and 30 purchased gives 70.
     */
    private void getMaterialBudget(String category) {
        approval_purchase_stock_now.setText("0");

        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/materialBudget/search?token=" + getCenter().getUserTokenFromSharePre(),
                String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialCategory\":\"%s\"}",
                        getCenter().getProjectId(), wareHouse.getId(), category),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {

                        // Any code other than 1, or an empty budget list, leaves amount unchanged.
                        if (response.getCode() != 1 || response.getData().getMaterialBudgetList() == null
                                || response.getData().getMaterialBudgetList().size() == 0) {
                            return;
                        } else {
                            materialBudget = response.getData().getMaterialBudgetList().get(0);
                            if (type == 1) {
                                if (materialBudget != null) {
                                    amount = materialBudget.getAmount() - materialBudget.getTotalPerchaseAmount();
                                }
                                approval_purchase_count.setHint("剩余采购量: " + (materialBudget.getAmount() - materialBudget.getTotalPerchaseAmount()));
                            }

                        }
                    }
                });
    }


    /**
     * Posts project, warehouse, company, workflow type, material type, category and material name
     * to the current-amount search, then stores the returned amount and isperchase flag. It reads
     * wareHouse, materialType and category without null checks, so all three must be set before it
     * runs.
     */
    private void getMaterialStock(String name) {
        // The stock field shows 0 until the reply arrives.
        approval_purchase_stock_now.setText("0");
        ApiStr = String.format("&projectId=%s&warehouseId=%s&companyId=%s&type=%s&materialType=%s&materialCategory=%s", getCenter().getProjectId(), wareHouse.getId(), mPCenter.getUserInfoFromSharePre().getCompanyInfoId()
                , WorkFlowType.getValue(type).toString(), materialType, category.getName());

        ApiStr += "&materialName=" + name;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("warehouseId", wareHouse.getId());
        jsonObject.addProperty("companyId", mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("type", WorkFlowType.getValue(type).toString());
        jsonObject.addProperty("materialType", materialType.toString());
        jsonObject.addProperty("materialCategory", category.getName());
        jsonObject.addProperty("materialName", name);
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/material/searchCurrentAmout?token="
                        + getCenter().getUserTokenFromSharePre(), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {

                        if (response.getCode() == 1) {
                            // Negative amounts are clamped, e.g. -5 becomes 0, which onClick then
                            // treats as no allowance.
                            amount = response.getData().getAmount();
                            isperchase = response.getData().isPerchase();
                            if (response.getData().getAmount() < 0) {
                                amount = 0;
                            }

                            // Purchase orders and warehouse-in show the limit as the count hint;
                            // warehouse-out writes it into the current-stock field, e.g. 12.0.
                            switch (type) {

                                case 1:
                                    approval_purchase_count.setHint("剩余采购量: " + String.valueOf(amount));
                                    break;
                                case 2:

                                    approval_purchase_count.setHint("可入库量: " + String.valueOf(amount));
                                    break;
                                case 3:

                                    approval_purchase_stock_now.setText(String.valueOf(Double.toString(amount)));
                                    break;

                            }
                        }
                    }
                });
    }


    /**
     * Uploads the attachment view's paths and then commits; with no paths it commits at once.
     * Otherwise the listener adds each uploaded picture to picList, and as a Resource with its
     * Qiniu and native URLs to the front of resList, before committing.
     */
    private void uploadImg() {
        // 提交图片
        UploadPicQiNiuTask uploadPicTask = new UploadPicQiNiuTask(this);
        uploadPicTask
                .setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
                    @Override
                    public void uploadFinish(List<Pic> picList) {
                        if (picList != null && picList.size() > 0) {
                            BudgetAddActivity.this.picList.addAll(picList);
                            Resource Res1;
                            for (Pic pic : picList) {
                                Res1 = new Resource();
                                Res1.setQiniuUrl(pic.getQiniuUrl());
                                Res1.setUrl(pic.getNativeUrl());
                                resList.add(0, Res1);
                            }

                        } else {
                            // When the upload returns nothing and there are no earlier
                            // attachments, commit is not called.
                            if (resList == null || resList.size() <= 0) {
                                return;
                            }
                        }
                        commit();
                    }
                });
        List<String> photoPaths = new ArrayList<>();

        // Every path in the view is handed to the task, including URLs restored by setWorkFlow.
        photoPaths = pic_annex.getPhotoPaths();
        if (photoPaths == null || photoPaths.size() == 0) {
            commit();
        } else {
            uploadPicTask.doExecute(photoPaths);
        }
    }

    /**
     * Adds a picked file to the attachment view if it exists, is over 1 byte and is at most 1024 *
     * 1024 * 200 = 209,715,200 bytes; larger files get a message and are not added.
     */
    @Override
    public void getPhoto(String photoPath) {
        File resultFile = new File(photoPath);
        if (resultFile.exists() && resultFile.length() > 1) {
            if (resultFile.length() > 1024 * 1024 * 200) {
                T.showShort("该文件过大，无法使用");

            } else if (resultFile.length() <= 1024 * 1024 * 200) {
                pic_annex.addPhotoPath(photoPath);
            }
        }
    }

    /**
     * Opens an empty form of the given type.
     */
    public static void launchMe(Activity activity, int type) {
        Intent intent = new Intent(activity,
                BudgetAddActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens a form prefilled from an existing workflow, passed as a Serializable extra that
     * initView reads back.
     */
    public static void launchMe(Activity activity, int type, WorkFlow workflow) {
        Intent intent = new Intent(activity,
                BudgetAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workflow);
        activity.startActivity(intent);
    }

    /**
     * Unregisters the EventBus subscriber that initView registered.
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the field's input type from a code: 2 decimal numbers, 3 whole numbers, 1 plain text;
     * any other code leaves it unchanged.
     */
    private void initInputType(EditText et, int dotsLength) {
        if (dotsLength == 2) {
            et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_CLASS_NUMBER);
        } else if (dotsLength == 3) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (dotsLength == 1) {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Hides the soft keyboard for the focused view, and does nothing when no view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the one wheel picker shared by the type, outbound-type and unit rows. Its listener
     * branches on optionsIndex and reads the label from pickerList, so both must be set before the
     * wheel is shown.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                switch (optionsIndex) {
                    case 0:
                        // Choosing a type shows the material-name row on every form except
                        // budgets, and clears the category chosen for the previous type.
                        if (pickerList.get(options1).equals("物料")) {
                            materialType = MaterialType.MATERIEL;
                            if (type != 0) {
                                rl_purchase_name.setVisibility(View.VISIBLE);
                            }
                        } else if (pickerList.get(options1).equals("机具")) {
                            if (type != 0) {
                                rl_purchase_name.setVisibility(View.VISIBLE);
                            }
                            materialType = MaterialType.TOOL;
                        }

                        approval_purchase_type_name.setText("");

                        approval_purchase_type.setText(pickerList.get(options1));


                        break;

                    case 1:

                        approval_purchase_out_type.setText(pickerList.get(options1));
                        // Relies on getTransactionTypeList having the same order as
                        // getAllTypeList, which filled the wheel, since the index is carried
                        // across.
                        out_type = MaterialTransactionType.getTransactionTypeList().get(options1);
                        // Reset, then apply the rules: SEND shows the receiver, WASTE hides the
                        // purpose, MATERIAL_TRANSFER shows the receiving project and hides
                        // receiver and purpose; once shown, the receiving-project row is not
                        // hidden again here.
                        rl_purchase_receiver.setVisibility(View.GONE);
                        rl_purchase_purpose.setVisibility(View.VISIBLE);
                        if (out_type.equals(MaterialTransactionType.SEND)) {

                            rl_purchase_receiver.setVisibility(View.VISIBLE);
                        }
                        if (out_type.equals(MaterialTransactionType.WASTE)) {

                            rl_purchase_purpose.setVisibility(View.GONE);
                        }
                        if (out_type.equals(MaterialTransactionType.MATERIAL_TRANSFER)) {
                            rl_purchase_receiver.setVisibility(View.GONE);
                            rl_purchase_receiver_project.setVisibility(View.VISIBLE);
                            rl_purchase_purpose.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        // The custom-unit row appears only for the "其他" label; the label is then
                        // mapped back to a MaterialUnit.
                        if (pickerList.get(options1).equals("其他")) {
                            rl_approval_purchase_unit_other.setVisibility(View.VISIBLE);
                        } else {
                            rl_approval_purchase_unit_other.setVisibility(View.GONE);
                        }

                        materialUnit = MaterialUnit.getStringValue(pickerList.get(options1));

                        approval_purchase_unit.setText(pickerList.get(options1));
                        break;

                }
            }
        }).setTitleText("请选择").
                setContentTextSize(20).
                setDividerColor(getResources().getColor(R.color.orange_tabs)).
                setSelectOptions(0, 1).
                setBgColor(Color.WHITE).
                setTitleBgColor(getResources().getColor(R.color.text_gray)).
                setTitleColor(Color.BLACK).
                setCancelColor(getResources().getColor(R.color.orange_tabs)).
                setSubmitColor(getResources().getColor(R.color.orange_tabs)).
                setTextColorCenter(getResources().getColor(R.color.orange_tabs)).
                isRestoreItem(true).
                isCenterLabel(false).
                setOutSideColor(0x00000000).
                build();
    }


}
