/*
 * Shows one warehouse document (inbound, site entry, return, exit or exchange) read-only and lets
 * the current user pass or reject its approval workflow. It is launched either with a
 * DocWarehousing, after which the matching workflow is fetched in the background, or with a
 * WorkFlow plus the user's authority, from whose first doc item the document is taken. setViewData
 * fills the shared fields, addDetail inflates one row per model line, and judgeType and setView
 * choose labels and attachments from the operation type. Both approval outcomes end in
 * approval_pass, which posts to the workflow service and closes the screen on success. The
 * EventBus registration in initView is paired with the unregister in doInDestroy.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.materiel.NeedOrderCombined;
import com.zj.fennetor.bean.ne.materiel.NeedOrderDetail;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class WarehouseInDetailActivity extends BaseActivity {

    /**
     * The document being shown. It is set from the launch extras or pulled out of the workflow,
     * and the rendering methods dereference it without null checks, so they must only run once it
     * is set.
     */
    private DocWarehousing docWarehousing;
    private ContentView warehousing_code;
    private ContentView material_name;
    private ContentView order;
    private ContentView order_type;
    private ContentView calculate_type;
    private ContentView in_type;
    private LinearLayout ll_detail;
    private SimpleAnnex annex_attachment_delivery;
    private SimpleAnnex annex_attachment_quality;
    private View approval_menu;
    private View btn_approval_no_pass;
    private View btn_approval_pass;
    private String title;
    private TextView delivery_title;
    private ContentView from_compnay;
    private TextView quality_title;
    /**
     * Comes from the launch extras or is replaced by getWorkFlow's response. While it is null,
     * approval_pass returns at once and the approval-detail button does nothing.
     */
    private WorkFlow workFlow;
    /**
     * Only set on the workflow launch path. setViewByWorkFlow uses it to decide which approval
     * buttons are visible.
     */
    private UserAuthority userAuthority;
    private View ll_note;
    private TextView tv_note;
    private TextView et_note;
    private ContentView total_price;
    private LinearLayout ll_count_detail;
    /**
     * Defaults to false when the extra is missing. When it is true, the document path leaves the
     * approval menu at its layout visibility instead of showing it.
     */
    private boolean record;
    private TextView tv_detail;
    private View ll_attachment_quality;
    /**
     * Copied from the document in setViewData before addDetail runs, so every detail row carries
     * the material id when it is opened.
     */
    private String materialId;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_in_detail;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    /**
     * Reads the launch extras into fields. initView branches on docWarehousing and workFlow, so
     * these must be read before it runs. Missing extras leave the fields null, and record false.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            record = intent.getBooleanExtra("record", false);
            docWarehousing = (DocWarehousing) intent.getSerializableExtra("warehousing");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }

        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                // Kept in a field because getWorkFlow hides this button when the document has no
                // workflow id. The click reads workFlow at click time, so a workflow fetched later
                // is still used.
                tv_detail = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv_detail.setText("审批详情");
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (workFlow != null) {
                            ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                        }
                    }
                });
                return tv_detail;
            }
        };
    }

    @Override
    protected void initView() {
        //注册eventBus事件
        EventBus.getDefault().register(this);
        warehousing_code = (ContentView) findViewById(R.id.warehousing_code);
        material_name = (ContentView) findViewById(R.id.material_name);
        order = (ContentView) findViewById(R.id.order);
        order_type = (ContentView) findViewById(R.id.order_type);
        in_type = (ContentView) findViewById(R.id.in_type);
        calculate_type = (ContentView) findViewById(R.id.calculate_type);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_attachment_quality = findViewById(R.id.ll_attachment_quality);
        annex_attachment_delivery = (SimpleAnnex) findViewById(R.id.annex_attachment_delivery);
        annex_attachment_quality = (SimpleAnnex) findViewById(R.id.annex_attachment_quality);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        approval_menu = findViewById(R.id.approval_menu);
        delivery_title = (TextView) findViewById(R.id.delivery_title);
        from_compnay = (ContentView) findViewById(R.id.from_compnay);
        quality_title = (TextView) findViewById(R.id.quality_title);
        ll_note = findViewById(R.id.ll_note);
        tv_note = (TextView) findViewById(R.id.tv_note);
        et_note = (TextView) findViewById(R.id.et_note);
        total_price = (ContentView) findViewById(R.id.total_price);
        ll_count_detail = (LinearLayout) findViewById(R.id.ll_count_detail);

        annex_attachment_delivery.needAddWithAnnexListener(false);
        annex_attachment_quality.needAddWithAnnexListener(false);

        // There are two entry paths. A document passed directly is rendered at once and its
        // workflow is looked up by id. A bare workflow is unpacked in setViewByWorkFlow instead.
        // If neither extra is present, the views stay empty.
        if (docWarehousing != null) {
            if (!record) {
                approval_menu.setVisibility(View.VISIBLE);
            }
            setViewData();
            getWorkFlow(docWarehousing.getWorkFlowId());
        } else if (workFlow != null) {
            setViewByWorkFlow();
        }

    }

    /**
     * An empty or null id hides the approval-detail button and sends no request. Otherwise the id
     * is posted as JSON. On code 1 the first workflow in the returned list replaces the field. Any
     * other code, or an empty list, leaves workFlow unchanged, and nothing is re-rendered either
     * way.
     */
    public void getWorkFlow(String id) {
        if (TextUtils.isEmpty(id)) {
            tv_detail.setVisibility(View.GONE);
            return;
        }
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        OkHttpClientManager.postAsyn("https://www.builder-platform.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> list = data.getWorkFlowList();
                                if (list != null && list.size() > 0) {
                                    workFlow = list.get(0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Per-status tallies of the workflow's confirm steps. setViewByWorkFlow zeroes them and
     * recounts them on each call.
     */
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;


    /**
     * 根据流程渲染相关控件
     */
    private void setViewByWorkFlow() {
        // Takes the document from the first doc item, skipping rendering if any link in that chain
        // is null. It then counts the confirm steps and sets the approval menu and buttons from
        // the user's authority. When userAuthority is null it returns after rendering, so the menu
        // keeps its layout visibility.
        if (workFlow == null) return;
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        if (docInfoList != null && docInfoList.size() > 0) {
            WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
            if (workFlowDocItem != null) {
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if (docInfo != null) {
                    docWarehousing = docInfo.getDocWarehousing();
                    if (docWarehousing != null) {
                        setViewData();
                    }
                }

            }
        }
        // Both start as empty objects, not null. A creator with no matching authority then fails
        // the null userId test below, and a workflow with no waiting step fails the null id test
        // in the approval branch.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        if (userAuthority == null) {
            return;
        }
        confirm_wait = 0;
        confirm_confirm = 0;
        confirm_reject = 0;
        if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0
                && docInfoList != null && docInfoList.size() > 0) {
            // Keeps the last authority entry whose user id equals the document creator's id. A
            // later match overwrites an earlier one.
            for (WorkFlowUserAuthority workFlowUserAuthority1 : workFlow.getAuthorityList()) {
                if (workFlowUserAuthority1.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                    workFlowUserAuthority = workFlowUserAuthority1;
                }
            }
        }

        if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
            // Walks from last to first and resets each step's wait flag, so confirmInfo ends as
            // the lowest-index WAIT step. Example: statuses [CONFIRM, WAIT, WAIT]. Index 2 is
            // taken first, then index 1 overwrites it. The result is confirmInfo = index 1,
            // confirm_confirm 1, confirm_wait 2, confirm_reject 0.
            for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; --i) {
                workFlow.getConfirmInfoList().get(i).setIsWait(0);
                if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                    confirm_confirm++;
                }
                if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    confirmInfo = workFlow.getConfirmInfoList().get(i);
                    confirm_wait++;
                }
                if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                    confirm_reject++;
                }
            }
        }
        if (userAuthority != null) {
            //只读
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            //发起
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                    int rejectCount = confirm_reject;
                }

            }
            //审批
            if ((workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM))) {
                // Requires a real waiting step (non-null id) that belongs to the logged-in user.
                // The default empty confirmInfo therefore never reveals the buttons.
                if (confirmInfo != null && confirmInfo.getId() != null
                        && confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                        && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                }
            }

            //已审核
            if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置固定的数据
     */
    private void setViewData() {
        // materialId must be set before addDetail, which copies it into each row. Rows are
        // appended to ll_detail and ll_count_detail without removing earlier ones.
        materialId = docWarehousing.getMaterialId();
        warehousing_code.setValue(docWarehousing.getWarehousingCode());
        material_name.setValue(docWarehousing.getMaterialName());
        order.setValue(docWarehousing.getNeedOrderCode());
        order.hideStar();
        from_compnay.setValue(docWarehousing.getFromCompanyName());
        order_type.setValue(docWarehousing.getOrderTypeName());
        docWarehousing.getWarehousingType();
        int operationType = docWarehousing.getOperationType();
        int orderStatus = docWarehousing.getOrderStatus();//订单状态
        addDetail(docWarehousing.getModelList());
        List<NeedOrderCombined> combinedList = docWarehousing.getCombinedList();
        // Inflates one calculate_big block per combined entry. Its amount, unit price and total
        // are each formatted with NumUtil.getWholeNum. A null list adds nothing.
        for (int i = 0; combinedList != null && i < combinedList.size(); i++) {
            //设置子view
            View inflate = LayoutInflater.from(this).inflate(R.layout.calculate_big, ll_count_detail, false);
            NeedOrderCombined needOrderCombined = combinedList.get(i);
            TextView unit_title = (TextView) inflate.findViewById(R.id.unit_title);
            unit_title.setText(needOrderCombined.getCombinedName());
            TextView unit_price = (TextView) inflate.findViewById(R.id.unit_price);
            unit_price.setText("单价（元）");
            TextView count_price = (TextView) inflate.findViewById(R.id.count_price);
            count_price.setText("合计金额(元)");
            TextView unit_value = (TextView) inflate.findViewById(R.id.unit_value);
            unit_value.setText(NumUtil.getWholeNum(needOrderCombined.getCombinedAmount()));
            TextView unit_price_value = (TextView) inflate.findViewById(R.id.unit_price_value);
            unit_price_value.setText(NumUtil.getWholeNum(needOrderCombined.getCombinedUnitPrice()));
            TextView count_price_value = (TextView) inflate.findViewById(R.id.count_price_value);
            count_price_value.setText(NumUtil.getWholeNum(needOrderCombined.getCombinedTotalPrice()));
            ll_count_detail.addView(inflate);
        }
        // The operation and order status are read before the rows are built and then passed on.
        // judgeType decides the pricing fields and the per-type labels from them.
        judgeType(operationType, orderStatus);
    }

    /**
     * Pricing is shown only when orderStatus is 1, 3, 5 or 7 and the pricing manner is 1, 2 or 3,
     * and the total only for manner 1 or 2. Example: status 3 with manner 3 shows the pricing name
     * and leaves the total unset. Status 2 hides calculate_type whatever the manner.
     */
    private void judgeType(int operationType, int orderStatus) {

        int int_price_type = docWarehousing.getPricingManner();
        if (orderStatus == 1 || orderStatus == 3 || orderStatus == 5 || orderStatus == 7) {
            if (int_price_type == 1 || int_price_type == 2 || int_price_type == 3) {
                calculate_type.setValue(docWarehousing.getPricingName());
                if (int_price_type == 1 || int_price_type == 2) {
                    total_price.setValue(NumUtil.formatNum(docWarehousing.getTotalPriceOfInventory()));
                }
            } else {
                calculate_type.setVisibility(View.GONE);
            }
        } else {
            calculate_type.setVisibility(View.GONE);
        }
        // Operation 8 fills the note with the delete reason and its label. It then renders by the
        // document's data type with the flag set, so setView neither overwrites this note nor
        // changes its label.
        if (operationType == 8) {
            tv_note.setText("删除说明");
            et_note.setText(docWarehousing.getDelReason());
            setView(docWarehousing.getDataType(), true);
        } else {
            setView(operationType, false);
        }

    }

    /**
     * 设置特有数据
     */
    private void setView(int dataType, boolean type) {
        List<Resource> warrantyDocumentList = docWarehousing.getWarrantyDocumentList();
        List<Resource> deliveryNoteAnnex = docWarehousing.getDeliveryNoteList();
        annex_attachment_delivery.setAnnexResource(deliveryNoteAnnex);
        if (!type)
            et_note.setText(docWarehousing.getRemarks());
        switch (dataType) {
            case 1:
            // Inbound and entry documents keep the quality-assurance attachments and the type row.
            // Codes 1 and 4 label new material, while 2 and 5 label exchanged material.
            case 2://入库单
                delivery_title.setText("送货单" + "（" + (deliveryNoteAnnex == null ? 0 : deliveryNoteAnnex.size()) + "）张");
                if (dataType == 1) {
                    in_type.setValue("新物资入库");
                } else {
                    in_type.setValue("换货物资入库");
                }
                in_type.setKey("入库类型");
                if (!type)
                    tv_note.setText("备注信息");
                annex_attachment_quality.setAnnexResource(warrantyDocumentList);
                quality_title.setText("质量保证文件（" + (warrantyDocumentList != null ? warrantyDocumentList.size() : 0) + "）张");
                break;
            case 4:
            case 5://进场单
                delivery_title.setText("送货单" + "（" + (deliveryNoteAnnex == null ? 0 : deliveryNoteAnnex.size()) + "）张");
                if (dataType == 4) {
                    in_type.setValue("新物资进场");
                } else {
                    in_type.setValue("换货物资进场");
                }
                in_type.setKey("进场类型");
                if (!type)
                    tv_note.setText("备注信息");
                annex_attachment_quality.setAnnexResource(warrantyDocumentList);
                quality_title.setText("质量保证文件（" + (warrantyDocumentList != null ? warrantyDocumentList.size() : 0) + "）张");
                break;

            // Return, exit and exchange documents rename the code field and the delivery
            // attachment title. They also hide both the type row and the quality-attachment block,
            // so only the delivery annex remains.
            case 3://退货单
            case 6://退场单
            case 7://换货单
                if (dataType == 3) {
                    if (!type)
                        tv_note.setText("退货说明");
                    delivery_title.setText("退货单" + "（" + (deliveryNoteAnnex != null ? deliveryNoteAnnex.size() : 0) + "）张");
                    warehousing_code.setKey("退货单号");
                    in_type.setVisibility(View.GONE);
                    ll_attachment_quality.setVisibility(View.GONE);
                } else if (dataType == 6) {
                    if (!type)
                        tv_note.setText("退场说明");
                    warehousing_code.setKey("退场单号");
                    delivery_title.setText("退场单" + "（" + (deliveryNoteAnnex != null ? deliveryNoteAnnex.size() : 0) + "）张");
                    in_type.setVisibility(View.GONE);
                    ll_attachment_quality.setVisibility(View.GONE);
                } else {
                    if (!type)
                        tv_note.setText("换货说明");
                    delivery_title.setText("换货单" + "（" + (deliveryNoteAnnex != null ? deliveryNoteAnnex.size() : 0) + "）张");
                    warehousing_code.setKey("换货单号");
                    in_type.setVisibility(View.GONE);
                    ll_attachment_quality.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the need-order id and type=5 as query parameters with an empty JSON body. On code 1
     * with data, jump opens DemandOrderDetailActivity with the returned info; the break leaves the
     * switch before setViewData. Without jump it re-renders from the current docWarehousing. The
     * response data is only checked for null.
     */
    private void getData(String needOrderId, final boolean jump) {
        JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.builder-platform.example/lwbaoproSvc/gwn/s/documentation/getNeedOrderById"
                        + String.format("?token=%s&id=%s&type=5", getCenter().getUserTokenFromSharePre(), needOrderId),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<HttpResult> dataResult) {
                        if (dataResult != null) {
                            switch (dataResult.getCode()) {
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    HttpResult data = dataResult.getData();
                                    if (data != null) {
                                        if (jump) {
                                            DemandOrderDetailActivity.launchMe(WarehouseInDetailActivity.this, data.getInfo());
                                            break;
                                        }
                                        setViewData();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

    @Override
    protected void doInDestroy() {
        //解绑eventBus注解
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Builds one row per model line. Null entries are skipped, but positions still follow the list
     * index. Example: [a, null, b] gives a position 1 and b position 3. A null list adds no rows.
     */
    private void addDetail(List<NeedOrderDetail> goBackDetail) {
        for (int i = 0; goBackDetail != null && i < goBackDetail.size(); i++) {
            final NeedOrderDetail needOrderDetail = goBackDetail.get(i);
            if (needOrderDetail == null) {
                continue;
            }
            needOrderDetail.setMaterialId(materialId);
            needOrderDetail.setPositionTemp(i + 1);
            // The system code and spliced text are read from the FLD_CODE and FLD_PINJIE keys,
            // with "--" shown when a key is absent. When the map itself is null, both texts keep
            // their layout defaults.
            Map<String, Object> modelMap = needOrderDetail.getModelMap();


            View inflate = LayoutInflater.from(this).inflate(R.layout.item_warehouse_in_detail, ll_detail, false);
            TextView warehouse_name = (TextView) inflate.findViewById(R.id.warehouse_name);
            TextView order_count = (TextView) inflate.findViewById(R.id.order_count);
            TextView warehouse_count_turnover = (TextView) inflate.findViewById(R.id.warehouse_count_turnover);
            final TextView warehouse_count = (TextView) inflate.findViewById(R.id.warehouse_count);
            View warehouse_detail = inflate.findViewById(R.id.warehouse_detail);
            // The detail fields are copied into the line at click time, including the count text
            // currently shown, before the item screen opens. The last argument is false for the
            // two special material names also checked in setData.
            warehouse_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needOrderDetail.setCountTemp(warehouse_count.getText().toString());
                    needOrderDetail.setOrderStatus(docWarehousing.getOrderStatus());
                    needOrderDetail.setPricingManner(docWarehousing.getPricingManner());
                    needOrderDetail.setDynamicCode(docWarehousing.getDynamicCode());
                    needOrderDetail.setDynamicName(docWarehousing.getDynamicName());
                    WarehouseInItemDetailActivity.launchMe(WarehouseInDetailActivity.this, 0, needOrderDetail, false, !"其他辅材".equals(docWarehousing.getMaterialName()) && !"小型设备".equals(docWarehousing.getMaterialName()));
                }
            });

            //赋值
            if (modelMap != null) {
                Object fld_code = modelMap.get("FLD_CODE");
                if (fld_code != null) {
                    warehouse_name.setText("系统编号:" + fld_code.toString());
                } else {
                    warehouse_name.setText("系统编号:--");
                }
                Object fld_pinjie = modelMap.get("FLD_PINJIE");
                if (fld_pinjie != null) {
                    order_count.setText(fld_pinjie.toString());
                } else {
                    order_count.setText("--");
                }
            }

            // Maps the operation type to setData's count kind: 1/2 → 1, 4/5 → 2, 3 → 4, 6 → 5, 7 →
            // 6. Any other operation, including the deletion code 8, leaves the count text unset.
            int operationType = docWarehousing.getOperationType();
            docWarehousing.getOrderStatus();
            if (operationType == 1 || operationType == 2) {//入库单
                setData(warehouse_count, warehouse_count_turnover, 1, needOrderDetail);
            } else if (operationType == 4 || operationType == 5) {//进场单
                setData(warehouse_count, warehouse_count_turnover, 2, needOrderDetail);
            } else if (operationType == 3) {//退货单
                setData(warehouse_count, warehouse_count_turnover, 4, needOrderDetail);
            } else if (operationType == 6) {//退场单
                setData(warehouse_count, warehouse_count_turnover, 5, needOrderDetail);
            } else if (operationType == 7) {//换货单
                setData(warehouse_count, warehouse_count_turnover, 6, needOrderDetail);
            }

            ll_detail.addView(inflate);
        }
    }


    /**
     * The quantity label is bare for the two special material names. Otherwise it shows the
     * material unit in brackets, or "--" when the unit is empty. The count comes from the getter
     * matching the kind, converted with Double.valueOf and formatted by NumUtil.getWholeNum.
     * Unknown kinds leave the count untouched.
     */
    private void setData(TextView warehouse_count, TextView view_turnover, int type, NeedOrderDetail needOrderDetail) {
        String model_unit = docWarehousing.getMaterialUnit();
        String materialName = docWarehousing.getMaterialName();
        if ("其他辅材".equals(materialName) || "小型设备".equals(materialName)) {
            view_turnover.setText("数量");
        } else {
            if (TextUtils.isEmpty(model_unit)) {
                view_turnover.setText("数量(--)");
            } else {
                view_turnover.setText("数量（" + model_unit + "）");
            }
        }
        if (type == 1) {//入库
            warehouse_count.setText(NumUtil.getWholeNum(Double.valueOf(needOrderDetail.getInboundQuantity())));
        } else if (type == 2) {//进场单
            warehouse_count.setText(NumUtil.getWholeNum(Double.valueOf(needOrderDetail.getEntryVolume())));
        } else if (type == 4) {//退货单
            warehouse_count.setText(NumUtil.getWholeNum(Double.valueOf(needOrderDetail.getReturnQuantity())));
        } else if (type == 5) {//退场单
            warehouse_count.setText(NumUtil.getWholeNum(Double.valueOf(needOrderDetail.getExitNumber())));
        } else if (type == 6) {//换货单
            warehouse_count.setText(NumUtil.getWholeNum(Double.valueOf(needOrderDetail.getExchangeQuantity())));
        }
    }

    /**
     * Reject opens CreatFolderDialog; its reason comes back through onEvent, which is what
     * triggers approval_pass(1). Pass first asks for confirmation in a CommomDialog, and
     * approval_pass dismisses that dialog when its request ends. Tapping the order field fetches
     * the need order and jumps to its detail screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            approval_pass(0);

                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.order:
                getData(docWarehousing.getNeedOrderId(), true);
                break;
        }
    }

    /**
     * Written by onEvent just before approval_pass(1) reads it. The reject branch is only entered
     * after it has been set.
     */
    private String turnbackReason;
    private CommomDialog commomDialog;

    /**
     * Only events of type 32 with a non-empty refuse reason trigger a rejection. Any other event
     * is ignored.
     */
    public void onEvent(EventManager eventManager) {
        if (32 == eventManager.getType()) {
            if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                turnbackReason = eventManager.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    /**
     * @param type 0 审批通过，1 审批不通过 2 删除流程
     */
    private void approval_pass(final int type) {
        if (workFlow == null) {
            return;
        }
        String url = "";
        String json = "{}";
        switch (type) {
            case 0:
                //审批通过
                url = "https://www.builder-platform.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                //审批不通过
                url = "https://www.builder-platform.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonObject.toString();
                break;
            case 2:
                //删除流程
                url = "https://www.builder-platform.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url,
                json
                , new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> dataResult) {
                        if (dataResult != null) {
                            // Codes 1 and -96 hide the menu and close the screen, and code 1 also
                            // reports the outcome for the given type. Codes 0 and -53 keep the
                            // screen open so the user can retry. Any other code does nothing.
                            switch (dataResult.getCode()) {
                                case 0:
                                    T.showShort("流程审核失败,请重试");
                                    break;
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case -96:
                                    approval_menu.setVisibility(View.GONE);
                                    T.showShort("您已审核通过，等待后续人员审核");
                                    finish();
                                    break;
                                case 1:
                                    approval_menu.setVisibility(View.GONE);
                                    switch (type) {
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


                            }
                        }
                    }

                    // Dismisses the confirmation dialog after every request, whether it succeeded
                    // or failed. It is guarded because the reject path never creates that dialog.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (commomDialog != null && commomDialog.isShowing()) {
                            commomDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Opens the screen for a document. Without the record extra, record defaults to false and the
     * approval menu is shown.
     */
    public static void launchMe(Activity activity, String title, DocWarehousing docWarehousing) {
        Intent intent = new Intent(activity, WarehouseInDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("warehousing", docWarehousing);
        activity.startActivity(intent);
    }

    /**
     * Same as the plain document launch, but record true leaves the approval menu at its layout
     * visibility.
     */
    public static void launchMe(Activity activity, String title, DocWarehousing docWarehousing, boolean record) {
        Intent intent = new Intent(activity, WarehouseInDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("record", record);
        intent.putExtra("warehousing", docWarehousing);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen from a workflow. No document extra is passed, so initView takes the
     * setViewByWorkFlow path and the authority decides the buttons.
     */
    public static void launchMe(Activity activity, String title, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, WarehouseInDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        activity.startActivity(intent);
    }


}
