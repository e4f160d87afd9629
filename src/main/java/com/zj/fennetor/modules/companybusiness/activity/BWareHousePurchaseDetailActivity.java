/*
 * Shows one material approval workflow and lets the current user act on it. The document kind
 * comes from the integer type extra: 0 reads a budget, 1 a purchase, 2 a warehouse-in and 3 a
 * warehouse-out document. initView reads the WorkFlow, type and authority from the launching
 * Intent, then fills the header, the approval timeline and the cc list. It also shows or hides
 * detail rows and action buttons based on the document kind and the user's authority. Button taps
 * go through a confirm dialog into approval_pass, which posts to the workflow service and finishes
 * the screen on success. A rejection is only sent once onEvent receives a refusal reason over
 * EventBus, so the EventBus registration in initView and its removal in doInDestroy bracket that
 * path.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocMaterialBudget;
import com.zj.fennetor.bean.ne.materiel.DocMaterialPerchase;
import com.zj.fennetor.bean.ne.materiel.DocWarehouseIn;
import com.zj.fennetor.bean.ne.materiel.DocWarehouseOut;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthoritySimAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowTreeAdapter;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single approval document; all state lives in instance fields that initView
 * fills once from the Intent extras.
 */
public class BWareHousePurchaseDetailActivity extends BaseActivity {
    private TextView mLeftTvButton;
    private TextView mTvButton;
    private TextView tv_person_name, purchase_person, purchase_approval_num, purchase_approval_type, purchase_approval_depart;
    private TextView approval_purchase_count, approval_purchase_type
            , approval_purchase_type_name
            , approval_purchase_name
            , approval_purchase_unit
            , approval_purchase_unit_other
            , approval_viewer_count
            , approval_purchase_out_type
            , approval_purchase_receiver
            , approval_purchase_receiver_project
            , approval_purchase_stock_now
            , approval_purchase_order
            , approval_purchase_purpose
            , approval_purchase_assess
            , approval_purchase_notes;
    private RelativeLayout rl_purchase_out_type, rl_purchase_receiver
            , rl_purchase_receiver_project
            , rl_purchase_order
            , rl_approval_purchase_name
            , rl_approval_purchase_unit_other
            , rl_approval_purchase_purpose
            , rl_approval_purchase_assess
            , rl_approval_purchase_stock_now;
    private View rl_approval_purchase_annex;
    private ImageView iv_head;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;
    private RecyclerView list_authority_confirm, list_authority_view;
    private WorkFlowTreeAdapter mFlowAdapter;
    private AuthoritySimAdapter mAdapter;
    /**
     * Timeline rows shown by mFlowAdapter: the creator's row at index 0, then the workflow's
     * confirm steps in their received order.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<WorkFlowConfirmInfo>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<WorkFlowUserAuthority>();
    /**
     * Cc users (authority VIEW) shown by mAdapter; filled inside the type switch, so a type
     * outside 0..3 leaves it empty.
     */
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<WorkFlowUserAuthority>();
    private List<Pic> picList = new ArrayList<Pic>();
    private List<Resource> resList = new ArrayList<>();
    /**
     * Counts VIEW authorities while initView scans the authority list; it feeds the cc count
     * label.
     */
    private int viewer_count = 0;
    private WorkFlow workflow;
    /**
     * Document kind, 0 to 3, which selects the branch of the detail switch in initView; -1 when
     * the extra is missing.
     */
    private int type;
    private UserAuthority userAuthority;
    private LinearLayout approval_menu;
    private AppPreferenceCenter mCenter;
    private CommomDialog commomDialog;
    /**
     * Refusal reason taken from the last matching EventBus event; approval_pass(1) reads it when
     * building the reject body.
     */
    private String turnbackReason;
    /**
     * Read from the "mark" extra in isDynTitle; initView hides the rl_title view whenever it is
     * not 0, including the -1 default when the extra is absent.
     */
    private int mark;
    /**
     * Step counts by status, recomputed in initView from the workflow's confirm list;
     * confirm_confirm and confirm_reject are checked in the EDIT branch.
     */
    private int confirm_wait, confirm_confirm, confirm_reject;
    private long lastConfirmDate;
    /**
     * Lowest index of a confirm step in WAIT status, or -1 if none; that step gets isWait set to 1
     * for the timeline adapter.
     */
    private int confirmer_index = -1;
    private Project project;
    private MaterialTransactionType out_type;
    private PicSelectView pic_annex;

    @Override
    public boolean isDynTitle() {
        // mark is only assigned here, so initView's check on it depends on this having run first.
        // A missing extra gives -1, which enables the dynamic title.
        mark = getIntent().getIntExtra("mark", -1);
        return mark==0 ? false:true;
    }

    @Override
    public String getDynTitle() {
        // Caches the authority and type from the same keys initView reads. A missing type extra
        // gives -1, which is passed to WorkFlowType.getValue unchanged.
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        return WorkFlowType.getValue(type).getName();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bware_house_purchase_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Reads the keys "workFlow" and "authority". initView later reassigns workflow and
        // userAuthority from the keys "workflow" and "authoritytype" that the launchMe overloads
        // write.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        // Supplies the top-right "approval details" text button.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView tv = (TextView) View.inflate(BWareHousePurchaseDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the workflow field at click time, so it sees whatever
                        // initView last assigned rather than the value captured above.
                        ApprovalDetailActivity.launchMe(BWareHousePurchaseDetailActivity.this.getActivity(), 0, workflow);
                    }
                });
                return tv;
            }
        };
    }

    @Override
    protected void initView() {
        // Registering here lets onEvent receive the refusal reason after the reject button is
        // tapped; doInDestroy unregisters.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        // Any mark other than 0 hides rl_title, including the -1 default, so only the third
        // launchMe overload with mark 0 keeps it visible.
        if (mark != 0) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }

        rl_purchase_receiver = (RelativeLayout) findViewById(R.id.rl_purchase_receiver);
        rl_purchase_receiver_project = (RelativeLayout) findViewById(R.id.rl_purchase_receiver_project);
        rl_purchase_out_type = (RelativeLayout) findViewById(R.id.rl_purchase_out_type);
        rl_approval_purchase_name = (RelativeLayout) findViewById(R.id.rl_approval_purchase_name);
        rl_approval_purchase_unit_other = (RelativeLayout) findViewById(R.id.rl_approval_purchase_unit_other);
        rl_approval_purchase_stock_now = (RelativeLayout) findViewById(R.id.rl_approval_purchase_stock_now);
        rl_purchase_order = (RelativeLayout) findViewById(R.id.rl_purchase_order);
        rl_approval_purchase_purpose = (RelativeLayout) findViewById(R.id.rl_approval_purchase_purpose);
        rl_approval_purchase_assess = (RelativeLayout) findViewById(R.id.rl_approval_purchase_assess);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        purchase_person = (TextView) findViewById(R.id.purchase_person);
        purchase_approval_num = (TextView) findViewById(R.id.purchase_approval_num);
        purchase_approval_type = (TextView) findViewById(R.id.purchase_approval_type);
        purchase_approval_depart = (TextView) findViewById(R.id.purchase_approval_depart);
        approval_purchase_type = (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_type_name = (TextView) findViewById(R.id.approval_purchase_type_name);
        approval_purchase_name = (TextView) findViewById(R.id.approval_purchase_name);
        approval_purchase_count = (TextView) findViewById(R.id.approval_purchase_count);
        approval_purchase_unit = (TextView) findViewById(R.id.approval_purchase_unit);
        approval_purchase_unit_other = (TextView) findViewById(R.id.approval_purchase_unit_other);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
        approval_viewer_count = (TextView) findViewById(R.id.approval_viewer_count);
        approval_purchase_out_type = (TextView) findViewById(R.id.approval_purchase_out_type);
        approval_purchase_receiver = (TextView) findViewById(R.id.approval_purchase_receiver);
        approval_purchase_receiver_project = (TextView) findViewById(R.id.approval_purchase_receiver_project);
        approval_purchase_stock_now = (TextView) findViewById(R.id.approval_purchase_stock_now);
        approval_purchase_order = (TextView) findViewById(R.id.approval_purchase_order);
        approval_purchase_purpose = (TextView) findViewById(R.id.approval_purchase_purpose);
        approval_purchase_assess = (TextView) findViewById(R.id.approval_purchase_assess);

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        // The annex grid is read-only here: no add tile, with 10 as the spacing between
        // thumbnails.
        pic_annex.needAdd(false);
        pic_annex.setHorizontalSpacing(10);

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        // Confirm steps stack vertically, while the cc avatars below scroll horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list_authority_confirm.setLayoutManager(manager);
        // Both adapters hold the same list objects as the fields, so later changes only need a
        // notifyDataSetChanged call.
        mFlowAdapter = new WorkFlowTreeAdapter(this, flowTreeList);
        list_authority_confirm.setAdapter(mFlowAdapter);
        LinearLayoutManager viewerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_authority_view.setLayoutManager(viewerLayoutManager);
        mAdapter = new AuthoritySimAdapter(this, viewerList);
        list_authority_view.setAdapter(mAdapter);

        // Placeholders so the header code below can run without null checks when no creator
        // authority or waiting step is found.
        WorkFlowUserAuthority createrAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo lastWaitFlow = new WorkFlowConfirmInfo();
        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority authority : workflow.getAuthorityList()) {
                    // The creator is matched by comparing each authority's user id with the first
                    // doc's creater id; if several match, the last one wins.
                    if (authority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createrAuthority = authority;
                    }
                    if (authority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Resets the timeline before copying in the server steps, so the creator row added
                // below appears once.
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workflow.getConfirmInfoList());
                // Walks the steps backwards, clearing each isWait flag. Each WAIT hit overwrites
                // confirmer_index, so the lowest WAIT index wins. For example, statuses [CONFIRM,
                // WAIT, WAIT] give confirmer_index 1, confirm_wait 2 and confirm_confirm 1.
                // lastConfirmDate ends as the time of the lowest-index CONFIRM step.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workflow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        lastWaitFlow = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    // Only the first pending step is flagged. flowTreeList holds the same objects,
                    // so the adapter sees the flag.
                    workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            // Synthetic first timeline row for the submitter, built from the first doc's creator
            // name and creation time.
            WorkFlowConfirmInfo createrFlow = new WorkFlowConfirmInfo();
            if (createrAuthority != null && createrAuthority.getHeadPic() != null)
                createrFlow.setHeadPic(createrAuthority.getHeadPic());
            createrFlow.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            createrFlow.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            // Inserted at 0 so the creator sits above every confirm step; adapter positions are
            // therefore one more than the index in the confirm list.
            flowTreeList.add(0, createrFlow);
            mFlowAdapter.notifyDataSetChanged();
            if (createrAuthority.getHeadPic() != null) {
                String qiniuUrl = createrAuthority.getHeadPic().getQiniuUrl();
                // Prefers the remote URL and falls back to the native URL when the remote one is
                // empty.
                ImageLoader.load(this, TextUtils.isEmpty(qiniuUrl) ? createrAuthority.getHeadPic().getNativeUrl() : qiniuUrl, iv_head);
            }

            tv_person_name.setText(createrAuthority.getUserName());
            // lastWaitFlow is only replaced when a WAIT step exists. Otherwise the placeholder is
            // tested, and the header shows the review-complete label instead of "waiting for
            // <confirmer>".
            if (lastWaitFlow != null && lastWaitFlow.getId() != null) {
                purchase_person.setText("待 " + lastWaitFlow.getConfirmer() + " 审核");
            } else {
                purchase_person.setText("审核完成");
            }
            if (workflow.getDocInfoList().get(0).getDocInfo().getCode() != null) {
                purchase_approval_num.setText(workflow.getDocInfoList().get(0).getDocInfo().getCode());
            }
            purchase_approval_type.setText(workflow.getType().getName());
            // An empty or missing group name shows the fixed company-direct label; this also
            // applies when no creator authority was matched and the placeholder is used.
            if (!TextUtils.isEmpty(createrAuthority.getGroupName())) {
                purchase_approval_depart.setText(createrAuthority.getGroupName());
            } else {
                purchase_approval_depart.setText("公司直属");
            }
            // Formats the cc count, e.g. 3 viewers becomes "抄送3人".
            approval_viewer_count.setText(String.format("抄送%d人", viewer_count));

            // Default instances that each switch branch replaces with the matching document from
            // the first doc info.
            DocMaterialBudget docBudget = new DocMaterialBudget();
            DocMaterialPerchase docPurchase = new DocMaterialPerchase();
            DocWarehouseIn docIn = new DocWarehouseIn();
            DocWarehouseOut docOut = new DocWarehouseOut();
            // Hides every optional detail row first; each type branch re-shows only the rows its
            // document uses. The project row is left to the branches.
            rl_purchase_out_type.setVisibility(View.GONE);
            rl_purchase_receiver.setVisibility(View.GONE);
            rl_approval_purchase_name.setVisibility(View.GONE);
            rl_approval_purchase_unit_other.setVisibility(View.GONE);
            rl_approval_purchase_stock_now.setVisibility(View.GONE);
            rl_purchase_order.setVisibility(View.GONE);
            rl_approval_purchase_purpose.setVisibility(View.GONE);
            rl_approval_purchase_assess.setVisibility(View.GONE);
            List<String> fileList = new ArrayList<>();
            // Collects the remote URL of each picture attachment for the grid, and keeps the
            // Resource objects themselves in resList.
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                for (Resource resource :
                        workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                    fileList.add(resource.getQiniuUrl());
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
            }

            // With no attachments the whole annex section is hidden rather than shown as an empty
            // grid.
            if (fileList.size() == 0) {
                rl_approval_purchase_annex.setVisibility(View.GONE);
            } else {
                pic_annex.setPhotoPaths(fileList);
            }
            // Types outside 0..3 match no case, so the detail texts keep their layout defaults and
            // no cc users are listed.
            switch (type) {
                case 0:
                    // Budget document: the material-name row stays hidden, and the other-unit row
                    // is only given text when the free-text unit is non-empty.
                    docBudget = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialBudget();
                    if (docBudget.getMaterialType() != null)
                        approval_purchase_type.setText(docBudget.getMaterialType().getName());
                    approval_purchase_type_name.setText(docBudget.getMaterialCategory());
                    rl_approval_purchase_name.setVisibility(View.GONE);
                    approval_purchase_count.setText(docBudget.getAmount() + "");
                    if (docBudget.getUnitType() != null)
                        approval_purchase_unit.setText(docBudget.getUnitType().getName());
                    if (!TextUtils.isEmpty(docBudget.getMaterialUnit())) {
                        approval_purchase_unit_other.setText(docBudget.getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    if (docBudget.getNote() != null)
                        approval_purchase_notes.setText(docBudget.getNote());
                    // Each VIEW user is inserted at index 0, so the cc list ends in reverse
                    // authority order, e.g. A, B, C becomes C, B, A.
                    for (WorkFlowUserAuthority flowUserAuthority : workflow.getAuthorityList()) {
                        if (flowUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                            viewerList.add(0, flowUserAuthority);
                        }
                    }
                    rl_purchase_receiver_project.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Purchase document: the name row is re-shown only when a material name is
                    // present.
                    docPurchase = workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialPerchase();
                    if (docPurchase.getMaterialType() != null)
                        approval_purchase_type.setText(docPurchase.getMaterialType().getName());
                    if (!TextUtils.isEmpty(docPurchase.getMaterialName())) {
                        rl_approval_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docPurchase.getMaterialName());
                    }
                    approval_purchase_type_name.setText(docPurchase.getMaterialCategory());
                    approval_purchase_count.setText(docPurchase.getAmount() + "");
                    if (docPurchase.getUnitType() != null) {
                        // For the OTHER unit the free-text unit replaces the enum name in the unit
                        // field.
                        if (docPurchase.getUnitType() != MaterialUnit.OTHER) {
                            approval_purchase_unit.setText(docPurchase.getUnitType().getName());
                        } else {
                            approval_purchase_unit.setText(docPurchase.getMaterialUnit());
                        }
                    }
                    if (!TextUtils.isEmpty(docPurchase.getMaterialUnit())) {
                        approval_purchase_unit_other.setText(docPurchase.getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    approval_purchase_notes.setText(docPurchase.getNote());
                    for (WorkFlowUserAuthority flowUserAuthority : workflow.getAuthorityList()) {
                        if (flowUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                            viewerList.add(0, flowUserAuthority);
                        }
                    }
                    rl_purchase_receiver_project.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Warehouse-in document: only the first item of the item list is shown, and an
                    // empty list is not guarded.
                    docIn = workflow.getDocInfoList().get(0).getDocInfo().getDocWarehouseIn();
                    approval_purchase_type.setText(docIn.getItemList().get(0).getMaterialType().getName());
                    approval_purchase_type_name.setText(docIn.getItemList().get(0).getMaterialCategory());
                    approval_purchase_count.setText(docIn.getItemList().get(0).getAmount() + "");
                    if (docIn.getItemList().get(0).getUnitType() != null) {
                        // Whichever branch runs, the next statement rewrites the unit text, so the
                        // unit type's name is what remains.
                        if (docIn.getItemList().get(0).getUnitType() != MaterialUnit.OTHER) {
                            approval_purchase_unit.setText(docIn.getItemList().get(0).getUnitType().getName());
                        } else {
                            approval_purchase_unit.setText(docIn.getItemList().get(0).getMaterialUnit());
                        }
                        approval_purchase_unit.setText(docIn.getItemList().get(0).getUnitType().getName());
                        // For OTHER with a free-text unit, the other-unit row is made visible and
                        // filled.
                        if (docIn.getItemList().get(0).getUnitType().equals(MaterialUnit.OTHER)) {
                            if (!TextUtils.isEmpty(docIn.getItemList().get(0).getMaterialUnit())) {
                                rl_approval_purchase_unit_other.setVisibility(View.VISIBLE);
                                approval_purchase_unit_other.setText(docIn.getItemList().get(0).getMaterialUnit());
                            } else {
                                rl_approval_purchase_unit_other.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(docIn.getItemList().get(0).getMaterialName())) {
                        rl_approval_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docIn.getItemList().get(0).getMaterialName());
                    }
                    // An empty free-text unit hides the other-unit row, whatever the unit type.
                    if (!TextUtils.isEmpty(docIn.getItemList().get(0).getMaterialUnit())) {
                        approval_purchase_unit_other.setText(docIn.getItemList().get(0).getMaterialUnit());
                    } else {
                        rl_approval_purchase_unit_other.setVisibility(View.GONE);
                    }
                    approval_purchase_notes.setText(docIn.getNote());
                    for (WorkFlowUserAuthority flowUserAuthority : workflow.getAuthorityList()) {
                        if (flowUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                            viewerList.add(0, flowUserAuthority);
                        }
                    }
                    rl_purchase_receiver_project.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Warehouse-out document: unlike the other kinds it shows out-type,
                    // current-stock and appraisal rows, and the outbound type decides which
                    // receiver rows appear.
                    docOut = workflow.getDocInfoList().get(0).getDocInfo().getDocWarehouseOut();
                    if (!TextUtils.isEmpty(docOut.getItemList().get(0).getMaterialName())) {
                        rl_approval_purchase_name.setVisibility(View.VISIBLE);
                        approval_purchase_name.setText(docOut.getItemList().get(0).getMaterialName());
                    }
                    approval_purchase_notes.setText(docOut.getNote());
                    for (WorkFlowUserAuthority flowUserAuthority : workflow.getAuthorityList()) {
                        if (flowUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                            viewerList.add(0, flowUserAuthority);
                        }
                    }
                    rl_purchase_out_type.setVisibility(View.VISIBLE);
                    rl_approval_purchase_stock_now.setVisibility(View.VISIBLE);
                    rl_approval_purchase_assess.setVisibility(View.VISIBLE);
                    out_type = docOut.getType();
                    // Defaults for the out type: receiver hidden and purpose shown. SEND then
                    // shows the person receiver and hides the project row, while WASTE hides the
                    // purpose row.
                    rl_purchase_receiver.setVisibility(View.GONE);
                    rl_approval_purchase_purpose.setVisibility(View.VISIBLE);
                    if (out_type.equals(MaterialTransactionType.SEND)) {
                        rl_purchase_receiver.setVisibility(View.VISIBLE);
                        rl_purchase_receiver_project.setVisibility(View.GONE);
                    } else if (out_type.equals(MaterialTransactionType.WASTE)) {
                        rl_approval_purchase_purpose.setVisibility(View.GONE);
                    }
                    // A transfer shows the receiving project row and hides both the person
                    // receiver and the purpose; other types leave the project row as the layout
                    // sets it.
                    if (out_type.equals(MaterialTransactionType.MATERIAL_TRANSFER)) {
                        rl_purchase_receiver.setVisibility(View.GONE);
                        rl_purchase_receiver_project.setVisibility(View.VISIBLE);
                        rl_approval_purchase_purpose.setVisibility(View.GONE);
                        // Keeps the receiving project's name and id in the project field.
                        project = new Project();
                        project.setName(docOut.getReapProjectName());
                        project.setId(docOut.getReapProjectId());
                        if (!TextUtils.isEmpty(docOut.getReapProjectName())) {
                            approval_purchase_receiver_project.setText(docOut.getReapProjectName());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    approval_purchase_out_type.setText(docOut.getType().getName());
                    if (!TextUtils.isEmpty(docOut.getToUserName())) {
                        approval_purchase_receiver.setText(docOut.getToUserName());
                    }
                    // Current stock is rendered via toString, so a null current amount would throw
                    // here.
                    approval_purchase_stock_now.setText(docOut.getCurrentAmount().toString());
                    // Checks that the item list is non-null and its first entry is non-null, but
                    // not that the list is non-empty; the name lookup at the top of this case
                    // already read entry 0.
                    if (docOut.getItemList() != null && docOut.getItemList().get(0) != null) {
                        approval_purchase_type.setText(docOut.getItemList().get(0).getMaterialType().getName());
                        approval_purchase_type_name.setText(docOut.getItemList().get(0).getMaterialCategory());
                        approval_purchase_count.setText(docOut.getItemList().get(0).getAmount() + "");
                        if (docOut.getItemList().get(0).getUnitType() != null) {
                            approval_purchase_unit.setText(docOut.getItemList().get(0).getUnitType().getName());
                            if (docOut.getItemList().get(0).getUnitType().equals(MaterialUnit.OTHER)) {
                                if (!TextUtils.isEmpty(docOut.getItemList().get(0).getMaterialUnit())) {
                                    rl_approval_purchase_unit_other.setVisibility(View.VISIBLE);
                                    approval_purchase_unit_other.setText(docOut.getItemList().get(0).getMaterialUnit());
                                } else {
                                    rl_approval_purchase_unit_other.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(docOut.getItemList().get(0).getUsage())) {
                            // Spaces are stripped from the usage text, e.g. "for site A" becomes
                            // "forsiteA".
                            approval_purchase_purpose.setText(docOut.getItemList().get(0).getUsage().replace(" ", ""));
                        }
                        if (docOut.getItemList().get(0).getAppraisedPrice() != null) {
                            // The appraised price is shown with the yuan suffix appended, e.g. 120
                            // becomes "120元".
                            approval_purchase_assess.setText(docOut.getItemList().get(0).getAppraisedPrice().toString() + "元");
                        }
                    }
                    break;
            }
        }

        // Without an authority extra (the mark-only and bare launchMe overloads), the action menu
        // keeps its layout default.
        if (userAuthority != null) {
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }

            // Edit authority shows the menu but hides pass, reject and cancel, so only the
            // resubmit button can remain, at its layout visibility.
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(createrAuthority.getUserId()) && confirm_confirm == 0) {
                    if (confirm_reject > 0) {
                    }
                }
            }
            // Confirm authority shows pass and reject only when the workflow is SUBMIT, a waiting
            // step exists, its confirmer id equals the logged-in user's id, and that step is still
            // WAIT; otherwise the menu stays as set above.
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && lastWaitFlow != null && lastWaitFlow.getId() != null) {
                if (lastWaitFlow.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && lastWaitFlow.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the tapped path and passes the full path array so the user
                // can page through every attachment.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_again:
                // Resubmission opens the add screen with the same type and workflow.
                BudgetAddActivity.launchMe(this, type, workflow);
                break;
            case R.id.btn_approval_cancel://撤销流程
                // Withdrawal is only sent after the dialog's confirm; approval_pass(2) calls the
                // delete endpoint.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // No request is sent here; onEvent sends the rejection once an event of the
                // refusal type carrying a non-empty reason arrives.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }

    /**
     * @param mark 0-同意操作 1-不同意操作 2-撤销操作
     */
    private void approval_pass(final int mark) {
        // The parameter mark shadows the field of the same name and selects the endpoint and body.
        // Confirm and reject send workFlowId in the query, while delete sends the id as "id". Each
        // URL carries the stored token.
        String url = "";
        // The withdraw request keeps this empty JSON object as its body.
        String paramsstr = "{}";
        switch (mark) {
            case 0:
                url = "https://www.workflow.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&" + "workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // Confirm sends the fixed status CONFIRM as the JSON body.
                paramsstr = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://www.workflow.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&" + "workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // escape backslashes and quotes so the reason cannot break the JSON body
                paramsstr = "{\"turnbackReason\":\"" + turnbackReason.replace(" ", "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
                break;
            case 2:
                url = "https://www.workflow.example/lwbaoproSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&" + "id=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, paramsstr, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // A null response, or a code not listed below, changes nothing on screen.
                if (response != null) {
                    switch (response.getCode()) {
                        // Code 1 is success: the menu is hidden, a message matching the action is
                        // shown, and the screen closes.
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:
                                    T.showShort("审核通过");
                                    break;
                                case 1:
                                    T.showShort("审核不通过");
                                    break;
                                case 2:
                                    T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;
                        // Code 0 leaves the screen and menu in place so the user can retry.
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        // Code -96 is handled as already approved by this user: the menu is hidden
                        // and the screen closes like a success.
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null) {
                    if (commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called by EventBus for each posted EventManager while registered. Events of other types, or
     * with an empty reason, are ignored.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(event.getRefuseReason())) {
            turnbackReason = event.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * Unregisters the subscriber added in initView so later events are not delivered to a
     * destroyed activity.
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen with no extras: workflow stays null, type and mark default to -1, so no
     * details or actions are filled in.
     */
    public static void launchMe(Activity srcActivity) {
        Intent intent = new Intent(srcActivity, BWareHousePurchaseDetailActivity.class);
        srcActivity.startActivity(intent);
    }

    /**
     * Approver entry: sets workflow, type and authority, but no mark, so mark is -1 and rl_title
     * is hidden.
     */
    public static void launchMe(Activity srcActivity, WorkFlow workflow, int type, UserAuthority authority) {
        Intent intent = new Intent(srcActivity, BWareHousePurchaseDetailActivity.class);
        intent.putExtra("workflow", workflow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", authority);
        srcActivity.startActivity(intent);
    }

    /**
     * Entry with an explicit mark but no authority; mark 0 keeps rl_title and switches off the
     * dynamic title.
     */
    public static void launchMe(Activity srcActivity, WorkFlow workflow, int type, int mark) {
        Intent intent = new Intent(srcActivity, BWareHousePurchaseDetailActivity.class);
        intent.putExtra("workflow", workflow);
        intent.putExtra("type", type);
        intent.putExtra("mark", mark);
        srcActivity.startActivity(intent);
    }
}
