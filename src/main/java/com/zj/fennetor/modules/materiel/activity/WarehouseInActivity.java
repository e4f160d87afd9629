/*
 * Records one stock movement against a demand order: new or exchange stock-in or site entry (flag
 * 1), return (3), exit (4) or exchange (5). Launch extras fill the fields, initView copies the
 * order's header values, and setView sets labels and calls getData(id, type), whose onAfter
 * rebuilds the detail rows with addDetail and the combined rows with addCombinedDetail, loading
 * formulas first through getData() when needed. Counts edited on WarehouseInItemDetailActivity
 * come back through onEvent, which updates the row maps, the group sums and total_price.
 * Submitting uploads delivery files, then quality files, then sends getWarehouseData either
 * directly or wrapped in a workflow.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.CustomAttrField;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.NeedOrderCombined;
import com.zj.fennetor.bean.ne.materiel.NeedOrderDetail;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderDetailActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.Caculater;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WarehouseInActivity extends BaseActivity implements ContentView.OnOptionsPickListener {
    /**
     * Offered as the pick list when orderStatus is 1, 3, 5 or 7; indexed with warehousingType - 1,
     * and the picked position plus one becomes warehousingType.
     */
    private String[] warsehousing = new String[]{"新物资入库", "换货物资入库"};//入库类型
    /**
     * Used in place of warsehousing for every other orderStatus; with these labels in_type is
     * keyed "进场类型" and getWarehouseData sends operation type 4 or 5.
     */
    private String[] approach = new String[]{"新物资进场", "换货物资进场"};
    /**
     * Read from the "title" extra and returned by getDynTitle.
     */
    private String title;
    private ContentView warehousing_code, material_name, order, order_type, total_price, in_type, calculate_type, from_compnay;
    private TextView delivery_title, quality_title;//送货单 质量保证文件的标题,不同状态显示不同的标题
    private SimpleAnnex annex_attachment_delivery, annex_attachment_quality;
    /**
     * Set from the launch extra, then replaced by the server copy inside getData(id, type);
     * setView, onEvent, getDetail and addCombinedDetail all dereference it, so it must be non-null
     * before any of them runs.
     */
    private NeedOrder needOrder;
    private LinearLayout ll_detail, ll_count_detail;
    private TextView tv_note;//备注信息 不同的状态显示不同的标题
    private EditText et_note;//不同的状态显示不同的标题
    /**
     * Defaults to 1 when the extra is missing; it picks the fetch type, the labels, the required
     * attachment message, the submit path and the operation type sent.
     */
    private int flag;//跳转添加入库的标志 1 新物资进场 3 退货 4 退场 5 换货
    private View ll_attachment_quality, ll_note;//质量保证文件
    /**
     * Custom attribute fields for the material, loaded by getData(); each carries a code and a
     * formula that addCombinedDetail matches against a group's dynamic code. Null means not loaded
     * yet, which makes getData(id, type) fetch it.
     */
    private List<CustomAttrField> customAttrFieldList;
    /**
     * materialId is copied onto every detail row in addDetail; unit only feeds the row's quantity
     * label.
     */
    private String materialId, unit;//物资id
    /**
     * Copied once from the launch order in initView and not refreshed when getData replaces
     * needOrder; setView, getWarehouseData and the detail screen read these copies.
     */
    private int orderStatus, pricingManner;
    /**
     * Set to 1 in initView and to the picked position plus one in onOptionsSelect, so it is 1 or 2
     * when read; getLimit and getWarehouseData branch on it.
     */
    private int warehousingType = -1;//物资入库的入库的类型 1 新物资入库  2 换货物资入库
    /**
     * Price groups of the fetched order. addCombinedDetail keeps child 0 of ll_count_detail, so
     * the view for group i is child i + 1, the index onEvent writes to.
     */
    private List<NeedOrderCombined> combinedList;
    /**
     * Filled by the upload callbacks; both lists are cleared at the start of every submit so a
     * retry does not carry resources from an earlier attempt.
     */
    private List<Resource> delivery = new ArrayList<>();//送货单的资源
    private List<Resource> quality = new ArrayList<>();//质量保证
    /**
     * Detail rows of the fetched order (or of a warehousing document in getExchangeData); getLimit
     * searches it by uuid and addCombinedDetail writes its formula results into it.
     */
    private List<NeedOrderDetail> modelList;
    /**
     * When present, getWarehouseData edits and submits this object instead of a new
     * DocWarehousing.
     */
    private DocWarehousing docWarehousing;//传入的入库信息

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_in;
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Fills the fields that initView and setView read; only one of needOrder and
        // docWarehousing is put in by each launchMe variant, so the other is null.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            unit = intent.getStringExtra("unit");
            needOrder = (NeedOrder) intent.getSerializableExtra("needOrder");
            docWarehousing = (DocWarehousing) intent.getSerializableExtra("warehousing");
            flag = intent.getIntExtra("flag", 1);
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive the counts posted after editing a row; doInDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        warehousing_code = (ContentView) findViewById(R.id.warehousing_code);//入库单号
        material_name = (ContentView) findViewById(R.id.material_name);//物资名称
        order = (ContentView) findViewById(R.id.order);//需求单号
        order_type = (ContentView) findViewById(R.id.order_type);//需求单名称
        total_price = (ContentView) findViewById(R.id.total_price);
        ll_count_detail = (LinearLayout) findViewById(R.id.ll_count_detail);
        in_type = (ContentView) findViewById(R.id.in_type);//入库类型的
        calculate_type = (ContentView) findViewById(R.id.calculate_type);//计价方式时候显示

        from_compnay = (ContentView) findViewById(R.id.from_compnay);//来料单位
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_note = findViewById(R.id.ll_note);//备注信息展示
        tv_note = (TextView) findViewById(R.id.tv_note);//备注信息 不同的状态显示不同的标题
        et_note = (EditText) findViewById(R.id.et_note);//不同的状态显示不同的标题
        delivery_title = (TextView) findViewById(R.id.delivery_title);//送货单标题
        quality_title = (TextView) findViewById(R.id.quality_title);//质量保证文件标题
        ll_attachment_quality = findViewById(R.id.ll_attachment_quality);
        annex_attachment_delivery = (SimpleAnnex) findViewById(R.id.annex_attachment_delivery);//送货单资源
        annex_attachment_quality = (SimpleAnnex) findViewById(R.id.annex_attachment_quality);//质量保证资源
        // Starts with the first type so setView indexes the label arrays at 0 and fetches with
        // type "1".
        warehousingType = 1;
        if (needOrder != null) {
            from_compnay.setValue(needOrder.getFromCompanyName());
            orderStatus = needOrder.getOrderStatus();
            pricingManner = needOrder.getPricingManner();
            materialId = needOrder.getMaterialId();
            material_name.setValue(needOrder.getMaterialName());
            // Shows the text abstract when present, otherwise the system code; getWarehouseData
            // sends the same choice as the order code.
            order.setValue(TextUtils.isEmpty(needOrder.getTextAbstract()) ? needOrder.getSystemCode() : needOrder.getTextAbstract());
            order.hideStar();
            order_type.setValue(needOrder.getOrderName());
            // Only reached with an order; without one no data is fetched and no rows are built.
            setView();
        }
    }

    private void setView() {
        //订单状态为1、3、5、7且计价方式为1、2、3时显示计价方式
        if (orderStatus == 1 || orderStatus == 3 || orderStatus == 5 || orderStatus == 7) {
            if (pricingManner == 1
                    || pricingManner == 2
                    || pricingManner == 3) {
                // Statuses 1, 3, 5, 7 with pricing manner 1, 2 or 3 show the order's pricing name;
                // every other combination hides the row.
                calculate_type.setValue(needOrder.getPricingName());
            } else {
                calculate_type.setVisibility(View.GONE);
            }
        } else {
            calculate_type.setVisibility(View.GONE);
        }
        // The warehousing code row is always hidden on this screen.
        warehousing_code.setVisibility(View.GONE);
        //上传文件
        annex_attachment_delivery.needAddWithAnnexListener(true);
        annex_attachment_delivery.bindGetPhotosHelper(getPhotosHelper());
        annex_attachment_quality.needAddWithAnnexListener(true);
        annex_attachment_quality.bindGetPhotosHelper(getPhotosHelper());
        // Flag 1 fetches the order by warehousing type; since initView has just set
        // warehousingType to 1, this first request uses type "1" and onOptionsSelect issues any
        // type "2" request.
        if (flag == 1) {
            if (warehousingType == 1) {
                getData(needOrder.getId(), "1");
            } else {
                getData(needOrder.getId(), "2");
            }

            // Statuses other than 1, 3, 5 and 7 use the entry wording; getWarehouseData applies
            // the same test when choosing operation type 4 or 5 and filling entry volume.
            if (orderStatus != 1 && orderStatus != 3 && orderStatus != 5 && orderStatus != 7) {
                in_type.setValue(approach[warehousingType - 1]);
                in_type.setKey("进场类型");
                // The type can only be changed when getIsEISFlag() is 0; otherwise the default
                // first type stays fixed.
                if (needOrder.getIsEISFlag() == 0) {
                    in_type.setOptionPickListenerAndPickList(this, approach);
                }
            } else {
                in_type.setKey("入库类型");
                in_type.setValue(warsehousing[warehousingType - 1]);
                if (needOrder.getIsEISFlag() == 0) {
                    in_type.setOptionPickListenerAndPickList(this, warsehousing);
                }

            }
            delivery_title.setText("送货单（请上传供应商送货单及现场送货照）");
            quality_title.setText("质量保证文件（请上传供应商质量保证文件）");
            tv_note.setText("备注信息");
            et_note.setHint("请输入备注信息");
        } else {
            // Flags other than 1 hide the type row and fetch with type "3"; flags 3, 4 and 5 also
            // hide the quality attachment block and retitle the delivery block and note field.
            in_type.setVisibility(View.GONE);
            getData(needOrder.getId(), "3");
            if (flag == 3) {
                ll_attachment_quality.setVisibility(View.GONE);
                delivery_title.setText("退货单（请上传供应商退货单）");
                tv_note.setText("退货说明");
                et_note.setHint("请输入退货说明");
            } else if (flag == 4) {
                ll_attachment_quality.setVisibility(View.GONE);
                delivery_title.setText("退场单（请上传供应商退场单）");
                tv_note.setText("退场说明");
                et_note.setHint("请输入退场说明");
            } else if (flag == 5) {
                ll_attachment_quality.setVisibility(View.GONE);
                delivery_title.setText("换货单（请上传供应商换货单）");
                tv_note.setText("换货说明");
                et_note.setHint("请输入换货说明");
            }
        }
    }

    /**
     * Loads the material's custom attribute fields with an empty JSON body and token, project,
     * company and material id in the query; on code 1 the fields are stored, and afterwards the
     * combined rows are rebuilt.
     */
    private void getData() {
        JsonObject params = new JsonObject();
        String url = "https://server.example/lwbaoproSvc/gwn/s/searchSusstorm/search" + String.format("?token=%s&projectId=%s&companyId=%s&materialId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), needOrder.getMaterialId());
        OkHttpClientManager.postAsyn(url, params.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // Code 1 is success, -53 an expired token and 0 a failure; any other code is
                    // ignored.
                    switch (response.getCode()) {
                        case 1:
                            WarehouseResult result = response.getData();
                            if (result != null) {
                                customAttrFieldList = result.getCustomAttrFieldList();
                            }
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Rebuilding here draws the combined rows with whatever customAttrFieldList now
                // holds; if it is still null, formulas are skipped and the rows keep their stored
                // values.
                addCombinedDetail();
            }
        });
    }

    @Override
    protected void doInDestroy() {
        // Matches the register call in initView so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Handles counts returned from the detail screen. The event's position is 1-based like
     * positionTemp set in addDetail: position - 1 indexes the model list and position indexes
     * ll_detail, whose child 0 is left in place.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_FILL_WAREHOUSE_COUNT) {
            int position = event.getPosition();
            List<WarehouseInItemDetailActivity.Entry> entry = event.getEntry();
            // Local total shadows the field: group totals for pricing manner 2, row value times
            // unit price for pricing manner 1, and 0 for any other manner.
            double total = 0;

            // The pricing check sits in the loop condition, so the loop runs only for manner 2; it
            // stops at the first group without a dynamic code, leaving later groups unchanged and
            // out of the total.
            for (int i = 0; (needOrder.getPricingManner() == 2) && i < combinedList.size(); i++) {
                NeedOrderCombined needOrderCombined = combinedList.get(i);
                String dynamicCode = needOrderCombined.getDynamicCode();
                if (TextUtils.isEmpty(dynamicCode)) {
                    break;
                }
                List<NeedOrderDetail> modelList = needOrder.getModelList();
                NeedOrderDetail needOrderDetail = modelList.get(position - 1);
                Map<String, Object> modelMap = needOrderDetail.getModelMap();
                // A row value is replaced only when the row map already has the group's code; the
                // first entry with that code supplies it.
                if (modelMap.containsKey(dynamicCode)) {
                    for (WarehouseInItemDetailActivity.Entry add : entry) {
                        if (dynamicCode.equals(add.getCode())) {
                            modelMap.put(dynamicCode, add.getValue());
                            break;
                        }
                    }
                }
                needOrderDetail.setModelMap(modelMap);
                modelList.set(position - 1, needOrderDetail);
                needOrder.setModelList(modelList);
                if (needOrder.getPricingManner() == 2) {
                    // Sums this group's code over all rows; e.g. row values 2 and 3 with unit
                    // price 10 give amount 5 and total 50. Every row needs a numeric value under
                    // the code or the parse throws.
                    double sum = 0;//合计数量
                    for (NeedOrderDetail detail : modelList) {
                        sum += Double.parseDouble(detail.getModelMap().get(dynamicCode).toString());
                    }
                    needOrderCombined.setCombinedAmount(sum);
                    needOrderCombined.setCombinedTotalPrice(needOrderCombined.getCombinedAmount() * needOrderCombined.getCombinedUnitPrice());
                    total += needOrderCombined.getCombinedTotalPrice();
                    combinedList.set(i, needOrderCombined);
                    ((TextView) ll_count_detail.getChildAt(i + 1).findViewById(R.id.count_price_value)).setText(NumUtil.getWholeNum(needOrderCombined.getCombinedTotalPrice()));
                    ((TextView) ll_count_detail.getChildAt(i + 1).findViewById(R.id.unit_value)).setText(NumUtil.getWholeNum(needOrderCombined.getCombinedAmount()));
                    ((TextView) ll_count_detail.getChildAt(i + 1).findViewById(R.id.unit_price_value)).setText(NumUtil.formatBit(needOrderCombined.getCombinedUnitPrice(), 2));
                }
            }
            // Manner 1 uses the order-level dynamic code: the matching entry replaces the row
            // value, and the event's unit and count values become the row's dynamicNumber and
            // totalPrice.
            if (needOrder.getPricingManner() == 1) {
                List<NeedOrderDetail> modelList = needOrder.getModelList();
                NeedOrderDetail needOrderDetail = modelList.get(position - 1);
                Map<String, Object> modelMap = needOrderDetail.getModelMap();
                if (modelMap.containsKey(needOrder.getDynamicCode())) {
                    for (WarehouseInItemDetailActivity.Entry add : entry) {
                        if (needOrder.getDynamicCode().equals(add.getCode())) {
                            modelMap.put(needOrder.getDynamicCode(), add.getValue());
                            break;
                        }
                    }
                }
                needOrderDetail.setModelMap(modelMap);
                needOrderDetail.setDynamicNumber(event.getUnitValue());
                needOrderDetail.setTotalPrice(event.getCountValue());
                modelList.set(position - 1, needOrderDetail);
                needOrder.setModelList(modelList);
                // Sum of dynamicNumber, with unparsable values counted as 0 by the catch; total
                // has no such guard. E.g. values 4 and 1.5 at unit prices 2.5 and 10 give total 10
                // + 15 = 25.
                double sum = 0;//合计数量
                for (NeedOrderDetail detail : modelList) {
                    try {
                        sum += Double.parseDouble(detail.getDynamicNumber());
                    } catch (Exception e) {
                        sum += 0;
                    }
                    total += Double.parseDouble(detail.getModelMap().get(needOrder.getDynamicCode()).toString()) * Double.parseDouble(detail.getUnitPrice());
                }
                needOrder.setDynamicSum(sum);
            }
            // Shown with two decimals; getWarehouseData parses this text back as the total price.
            total_price.setValue(NumUtil.formatBit(total, 2));
            ((EditText) ll_detail.getChildAt(position).findViewById(R.id.warehouse_count)).setText(event.getCount());
        }
    }

    /**
     * 获取明细的数量上限,没有时返回-1
     */
    private double getLimit(String uuid) {
        // Searches the fetched model list for the row with the given uuid; an empty uuid or a null
        // row never matches. Flag 1 returns the new or exchange limit by warehousingType, flags 3,
        // 4, 5 the return/exchange maximum, and any other case leaves the loop and returns -1.
        for (int i = 0; modelList != null && i < modelList.size(); i++) {
            NeedOrderDetail detail = modelList.get(i);
            if (detail == null || TextUtils.isEmpty(uuid) || !uuid.equals(detail.getUuId())) {
                continue;
            }
            if (flag == 1) {
                if (warehousingType == 1) {//新物资入库
                    return detail.getAddedStorageLimit();
                } else if (warehousingType == 2) {//换货物资入库
                    return detail.getAddedStorageLimitHH();
                }
            } else if (flag == 3 || flag == 4 || flag == 5) {//退货、退场、换货
                return detail.getMaxReturnAndExchange();
            }
            break;
        }
        return -1;
    }

    /**
     * Written only by getDetail, which resets it and sums the submitted quantities;
     * getWarehouseData reads it right after calling getDetail. The local totals in onEvent and
     * addCombinedDetail shadow it.
     */
    double total = 0;//物资入库的总数量

    /**
     * 设置NeedOrderDetail对象的内容
     */
    private void addDetail(final List<NeedOrderDetail> list) {
        // Keeps child 0 and drops older rows, so a refetch replaces the rows instead of appending
        // them.
        while (ll_detail.getChildCount() > 1) {
            ll_detail.removeViewAt(1);
        }
        // Null entries are skipped but keep their index, so positionTemp always follows the list
        // index plus one.
        for (int i = 0; list != null && i < list.size(); i++) {
            final NeedOrderDetail needOrderDetail = list.get(i);
            if (needOrderDetail == null) {
                continue;
            }
            needOrderDetail.setMaterialId(materialId);
            // 1-based position, matching the ll_detail child index and the position - 1 list index
            // used in onEvent.
            needOrderDetail.setPositionTemp(i + 1);
            Map<String, Object> mode = needOrderDetail.getModelMap();
            View view = LayoutInflater.from(this).inflate(R.layout.item_warehouse_in_add, ll_detail, false);
            TextView warehouse_name = (TextView) view.findViewById(R.id.warehouse_name);
            TextView warehouse_order_count = (TextView) view.findViewById(R.id.order_count);
            final EditText warehouse_count = (EditText) view.findViewById(R.id.warehouse_count);
            TextView warehouse_count_turnover = (TextView) view.findViewById(R.id.warehouse_count_turnover);
            // These two material names get a bare "数量" label, and the detail screen is opened with
            // false as its last argument; other materials show the unit or "--".
            if ("其他辅材".equals(needOrder.getMaterialName()) || "小型设备".equals(needOrder.getMaterialName())) {
                warehouse_count_turnover.setText("数量");
            } else {
                if (TextUtils.isEmpty(unit)) {
                    warehouse_count_turnover.setText("数量(--)");
                } else {
                    warehouse_count_turnover.setText("数量（" + unit + "）");
                }
            }
            //设置阈值
            final double limit = getLimit(needOrderDetail.getUuId());
            // Prefills the count with the limit and stores that text under FLD_COUNT, which
            // calculate later substitutes into formulas.
            mode = setLimit(warehouse_count, limit, mode);
            //更新详情
            needOrderDetail.setModelMap(mode);
            // Writing the list back keeps needOrder's model list the same list whose maps were
            // just updated.
            list.set(i, needOrderDetail);
            needOrder.setModelList(list);
            // Passes the current typed count and the screen's status, pricing and dynamic field
            // settings to the detail screen; the edited count returns through onEvent.
            view.findViewById(R.id.warehouse_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needOrderDetail.setCountTemp(warehouse_count.getText().toString());
                    needOrderDetail.setOrderStatus(orderStatus);
                    needOrderDetail.setPricingManner(pricingManner);
                    needOrderDetail.setDynamicCode(needOrder.getDynamicCode());
                    needOrderDetail.setDynamicName(needOrder.getDynamicName());
                    needOrderDetail.setFlag(flag);
                    // The limit's decimal text is checked; with more than six digits after the
                    // point it goes through NumUtil.formatBit with 6 before being parsed back for
                    // the detail screen.
                    String limitLocal = new BigDecimal("" + limit).toString();
                    if (limitLocal.contains(".") && limitLocal.split("\\.")[1].length() > 6) {
                        limitLocal = NumUtil.formatBit(Double.valueOf(Double.parseDouble(limitLocal)), 6);
                    }
                    WarehouseInItemDetailActivity.launchMe(WarehouseInActivity.this, 0, needOrderDetail, Double.parseDouble(limitLocal), !("其他辅材".equals(needOrder.getMaterialName()) || "小型设备".equals(needOrder.getMaterialName())));
                }
            });

            // Each row map must hold FLD_CODE and FLD_PINJIE, since toString is called on both
            // values.
            if (mode != null) {
                warehouse_name.setText("系统编号:" + mode.get("FLD_CODE").toString());
                warehouse_order_count.setText(mode.get("FLD_PINJIE").toString());
            }
            ll_detail.addView(view);
        }
    }

    /**
     * 设置阈值
     */
    private Map<String, Object> setLimit(final EditText warehouse_count, final double limit, Map<String, Object> mode) {
        // Runs before a new watcher is attached, so the prefill does not trigger the limit check.
        warehouse_count.setText(null);
        //设置默认值
        warehouse_count.setFocusable(false);
        warehouse_count.setFocusableInTouchMode(false);
        String hint = "请输入";
        // More than six decimals are cut, not rounded: "1.23456789" becomes "1.234567".
        String limitLocal = NumUtil.getWholeNum(limit);
        if (limitLocal.contains(".") && (limitLocal.split("\\.")[1].length() > 6)) {
            limitLocal = limitLocal.substring(0, limitLocal.indexOf(".") + 7);
        }
        warehouse_count.setText(limitLocal + "");
        // The hint names the maximum only when a limit exists; with -1 it stays "请输入".
        if (limit >= 0) {
            hint = "最大值：" + limitLocal;
        }
        // The row map must be non-null here; FLD_COUNT holds the prefilled text, not later edits.
        mode.put("FLD_COUNT", limitLocal);
        // The previous watcher is kept in the view tag and removed, so rebuilding a row does not
        // stack checks.
        Object tag = warehouse_count.getTag();
        if (tag instanceof TextWatcher) {
            warehouse_count.removeTextChangedListener((TextWatcher) tag);
        }
        final String finalHint = hint;
        TextWatcher textWatcher;
        warehouse_count.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A count above the limit is reset to the limit text when getEnableWarehouse()
                    // is false; resetting fires this watcher again, but the value then equals the
                    // limit and stops. Unparsable text is ignored by the catch.
                    if (Double.parseDouble(warehouse_count.getText().toString()) > limit && !(getCenter().getEnableWarehouse())) {
                        warehouse_count.setText(NumUtil.getWholeNum(limit));
                        T.showShort(finalHint);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Stored so the next setLimit call on this view can remove it.
        warehouse_count.setTag(textWatcher);
        //设置提示文字
        warehouse_count.setHint(hint);
        return mode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                //提交时先判断入库类型是否为空
                if (flag == 1 && warehousingType == -1) {
                    T.showShort("请选择入库类型");
                    return;
                }

                // A delivery attachment is required for every flag, with a message naming the slip
                // for flags 1, 3, 4 and 5.
                if (annex_attachment_delivery.isAttachmentEmpty()) {
                    if (flag == 1) {
                        T.showShort("请上传送货单");
                    } else if (flag == 3) {
                        T.showShort("请上传退货单");
                    } else if (flag == 4) {
                        T.showShort("请上传退场单");
                    } else if (flag == 5) {
                        T.showShort("请上传换货单");
                    }
                    return;
                }
                // Uploading and submitting start only after the user confirms.
                new CommomDialog(getActivity(), R.style.dialog, "确认提交信息?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(final Dialog dialog, boolean confirm) {
                        if (confirm) {
                            uploadDeliveryFile();
                        }
                    }
                }).show();
                break;

            // Opens the demand order detail when an order is loaded.
            case R.id.order://需求单编号
                if (needOrder != null) {
                    DemandOrderDetailActivity.launchMe(this, needOrder);
                }
                break;
        }
    }

    /**
     * 上传送货单文件
     */
    private void uploadDeliveryFile() {
        // Clearing both lists makes each confirmed submit start from no uploaded resources.
        delivery.clear();
        quality.clear();
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                if (result != null && result.size() > 0) {
                    // Delivery results are kept, then the quality upload always follows, even when
                    // nothing came back.
                    delivery.addAll(result);
                }
                //上传质量保证文件
                uploadQualityFile();
            }
        });

        List<String> deliveryPaths = new ArrayList<>();
        deliveryPaths = annex_attachment_delivery.getAnnexPaths();
        // With no delivery paths the quality step runs at once, so the chain still reaches
        // submission.
        if (deliveryPaths == null || deliveryPaths.size() == 0) {
            uploadQualityFile();
        } else {
            task.doExecute(deliveryPaths);
        }
    }

    /**
     * 上传质量保证文件
     */
    private void uploadQualityFile() {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                if (result != null && result.size() > 0) {
                    quality.addAll(result);
                }
                // Only flag 1 with warehouse approval disabled is saved directly; flags 3, 4 and 5
                // always go through the workflow.
                if (flag == 1 && !getCenter().getEnableWarehouseApproval()) {
                    //未开启仓储审核,直接提交数据
                    submitData();
                } else {
                    //工作流提交
                    submitWorkflow();
                }
            }
        });

        List<String> qualityPaths = new ArrayList<>();
        qualityPaths = annex_attachment_quality.getAnnexPaths();
        // Same decision as the callback, taken immediately when there are no quality files to
        // upload.
        if (qualityPaths == null || qualityPaths.size() == 0) {
            if (flag == 1 && !getCenter().getEnableWarehouseApproval()) {
                //未开启仓储审核,直接提交数据
                submitData();
            } else {
                //工作流提交
                submitWorkflow();
            }
        } else {
            task.doExecute(qualityPaths);
        }
    }

    /**
     * 获取仓储单数据
     */
    private DocWarehousing getWarehouseData() {
        // Builds the submitted document from the order, the form and the uploaded resources.
        DocWarehousing warehouseResult = null;
        if (docWarehousing != null) {
            // The passed document's id moves to dataId and id is cleared; since the field itself
            // is edited, a second submit finds id already null and keeps the dataId set the first
            // time.
            if (!TextUtils.isEmpty(docWarehousing.getId())) {
                docWarehousing.setDataId(docWarehousing.getId());
            }
            warehouseResult = docWarehousing;
            warehouseResult.setId(null);
        } else {
            warehouseResult = new DocWarehousing();
        }

        //填充公共部分
        warehouseResult.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        warehouseResult.setProjectId(getCenter().getProjectId());
        warehouseResult.setCreateName(getCenter().getUserRole().getUserName());
        warehouseResult.setSubmitUserName(getCenter().getUserRole().getUserName());
        warehouseResult.setSubmitUserId(getCenter().getUserRole().getUserId());
        if (needOrder != null) {
            warehouseResult.setNeedOrderId(needOrder.getId());
            warehouseResult.setNeedOrderName(needOrder.getOrderName());
            warehouseResult.setNeedOrderCode(TextUtils.isEmpty(needOrder.getTextAbstract()) ? needOrder.getSystemCode() : needOrder.getTextAbstract());
            warehouseResult.setFromCompanyName(needOrder.getFromCompanyName());
            warehouseResult.setMaterialId(needOrder.getMaterialId());
            warehouseResult.setMaterialName(needOrder.getMaterialName());
            warehouseResult.setOrderTypeName(needOrder.getOrderName());
            warehouseResult.setType(needOrder.getType());
            warehouseResult.setMaterialKind(needOrder.getMaterialKind());
            warehouseResult.setCbMaterialContractCode(needOrder.getCbMaterialContractCode());
            warehouseResult.setPricingManner(needOrder.getPricingManner());
            try {
                // Parses the displayed total; text that fails to parse leaves the total price
                // unset.
                warehouseResult.setTotalPriceOfInventory(Double.parseDouble(total_price.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            warehouseResult.setCombinedList(needOrder.getCombinedList());
            warehouseResult.setDynamicName(needOrder.getDynamicName());
            warehouseResult.setDynamicCode(needOrder.getDynamicCode());
            warehouseResult.setDynamicSum(needOrder.getDynamicSum());
        }
        // Uses the status copied in initView, not the refetched order.
        warehouseResult.setOrderStatus(orderStatus);
        warehouseResult.setDeliveryNoteList(delivery);

        warehouseResult.setRemarks(et_note.getText().toString());

        // Flag 1 sends warehousingType and quality files; flags 3, 4, 5 send no warranty list.
        if (flag == 1) {
            //入库的类型 不同的订单状态不同的类型
            warehouseResult.setWarehousingType(warehousingType);
            //操作的类型 区分不同的订单状态
            if (orderStatus != 1 && orderStatus != 3 && orderStatus != 5 && orderStatus != 7) {
                // Entry statuses map type 1 to operation 4 and type 2 to operation 5; e.g. status
                // 2 with type 2 gives operation 5 with entry volumes. getDetail must run before
                // total is read, since it resets and refills that field.
                warehouseResult.setOperationType(warehousingType == 1 ? 4 : 5);
                warehouseResult.setModelList(getDetail(2));
                warehouseResult.setEntryVolume(total);
            } else {
                // Stock-in statuses send the type itself (1 or 2) as the operation and fill
                // inbound quantities.
                warehouseResult.setOperationType(warehousingType);
                warehouseResult.setModelList(getDetail(1));
                warehouseResult.setInboundQuantity(total);
            }
            warehouseResult.setWarrantyDocumentList(quality);
        } else if (flag == 3) {
            // Flag 3 pairs operation 3 with detail type 4, flag 4 operation 6 with type 5, and
            // flag 5 operation 7 with type 6.
            warehouseResult.setOperationType(3);//退货
            warehouseResult.setModelList(getDetail(4));
            warehouseResult.setReturnQuantity(total);
        } else if (flag == 4) {
            warehouseResult.setOperationType(6);//退场
            warehouseResult.setModelList(getDetail(5));
            warehouseResult.setExitNumber(total);
        } else if (flag == 5) {
            warehouseResult.setOperationType(7);//换货出入库
            warehouseResult.setModelList(getDetail(6));
            warehouseResult.setExchangeQuantity(total);
        }
        return warehouseResult;
    }

    /**
     * 获取详情列表
     */
    private List<NeedOrderDetail> getDetail(int type) {
        // Resets the shared total before summing this call's quantities.
        total = 0;
        // A new list holding the same detail objects, so the setters below change the order's rows
        // too.
        List<NeedOrderDetail> details = new ArrayList<>();

        List<NeedOrderDetail> detailList = needOrder.getModelList();
        if (detailList != null) {
            details.addAll(detailList);
        }
        List<NeedOrderDetail> emptyList = new ArrayList<>();
        // Row view i (from 1) maps to detail i - 1; the loop stops at the first row without a
        // detail.
        for (int i = 1; i < ll_detail.getChildCount(); i++) {
            String count = ((TextView) ll_detail.getChildAt(i).findViewById(R.id.warehouse_count)).getText().toString();
            NeedOrderDetail detail = null;
            if (details.size() > i - 1) {
                detail = details.get(i - 1);
            }
            if (detail == null) {
                break;
            }
            // The type chooses which quantity field is set and summed; an empty count counts as 0.
            if (type == 1) {
                detail.setInboundQuantity(TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count));
                total += detail.getInboundQuantity();
            } else if (type == 2) {
                detail.setEntryVolume(TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count));
                total += detail.getEntryVolume();
            } else if (type == 4) {
                detail.setReturnQuantity(TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count));
                total += detail.getReturnQuantity();
            } else if (type == 6) {
                detail.setExchangeQuantity(TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count));
                total += detail.getExchangeQuantity();
            } else if (type == 5) {
                detail.setExitNumber(TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count));
                total += detail.getExitNumber();
            }
            // Rows with empty or zero counts are dropped; e.g. counts "5", "" and "0" keep only
            // the first and total 5.
            if (TextUtils.isEmpty(count) || Double.parseDouble(count) == 0) {
                //内容为空或者输入为零需要移除此数据
                emptyList.add(detail);
            }
            details.set(i - 1, detail);
        }
        details.removeAll(emptyList);
        return details;
    }

    /**
     * 提交数据
     */
    private void submitData() {
        //添加入库类型的参数
        DocWarehousing warehouseResult = getWarehouseData();
        // An empty list, for example when all counts are zero, stops the submit with a message.
        List<NeedOrderDetail> details = warehouseResult.getModelList();
        if (details == null || details.size() <= 0) {
            T.showShort("数量不能全是0");
            return;
        }
        // The document is sent as JSON; code 1 opens the record list and closes this screen, code
        // 0 reports a failure and other codes are ignored.
        String url = "https://server.example/lwbaoproSvc/gwn/s/documentation/saveWarehousing" + String.format("?token=%s&", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(warehouseResult), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        WarehouseRecordActivity.launchMe(WarehouseInActivity.this);
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });
    }

    /**
     * 提交工作流
     */
    private void submitWorkflow() {
        //添加入库类型的参数
        DocWarehousing warehouseResult = getWarehouseData();
        // Same empty check as submitData, applied before any workflow object is built.
        List<NeedOrderDetail> details = warehouseResult.getModelList();
        if (details == null || details.size() <= 0) {
            T.showShort("数量不能全是0");
            return;
        }
        // CUSTOM stays only when the operation type is not one of 1 to 7.
        WorkFlowType flowType = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> docItemList = new ArrayList<>();

        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setDocWarehousing(warehouseResult);
        // Operation types 1-2 map to storage, 4-5 to approach, 3 to inbound return, 6 to exit and
        // 7 to storage exchange.
        int restingType = warehouseResult.getOperationType();
        switch (restingType) {
            case 1:
            case 2:
                flowType = WorkFlowType.WAREHOUSE_STORAGE;
                docType = DocType.DOC_WAREHOUSE_STORAGE;//物资入库
                break;
            case 4:
            case 5:
                flowType = WorkFlowType.WAREHOUSE_APPROACH;
                docType = DocType.DOC_WAREHOUSE_APPROACH;//物资进场
                break;
            case 3:
                flowType = WorkFlowType.WAREHOUSE_INBOUND_RETURN;//退货入库
                docType = DocType.DOC_WAREHOUSE_INBOUND_RETURN;
                break;
            case 6:
                flowType = WorkFlowType.WAREHOUSE_EXIT;//退场
                docType = DocType.DOC_WAREHOUSE_EXIT;
                break;
            case 7:
                flowType = WorkFlowType.WAREHOUSE_STORAGE_EXCHANGE;
                docType = DocType.DOC_WAREHOUSE_STORAGE_EXCHANGE;//换货出入库
                break;
        }
        docInfo.setType(docType);
        workFlow.setType(flowType);
        //状态设置为提交
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        workFlowDocItem.setDocInfo(docInfo);
        // The workflow carries exactly one document item, holding the warehousing document.
        docItemList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(docItemList);

        // The flow type's name also goes in the query next to token and project.
        String url = "https://server.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), flowType.toString(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        WarehouseRecordActivity.launchMe(WarehouseInActivity.this);
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });
    }




    /*=========================请求服务器数据====================*/
    private void getData(String id, String orderType) {
        // Fetches the demand order by id and type ("1" or "2" for flag 1, "3" otherwise), with an
        // empty JSON body.
        JsonObject params = new JsonObject();
        String url = "https://server.example/lwbaoproSvc/gwn/s/documentation/getNeedOrderById" + String.format("?token=%s&id=%s&type=%s", getCenter().getUserTokenFromSharePre(), id, orderType);
        OkHttpClientManager.postAsyn(url, params.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            HttpResult result = response.getData();
                            if (result != null) {
                                NeedOrder needOrder = result.getInfo();
                                if (needOrder != null) {
                                    //此处需要重新获取一下必要的字段
                                    WarehouseInActivity.this.needOrder = needOrder;
                                    combinedList = WarehouseInActivity.this.needOrder.getCombinedList();
                                    modelList = WarehouseInActivity.this.needOrder.getModelList();
                                }
                            }
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Builds rows from the current order, the server copy after success or the
                // previous one otherwise.
                if (needOrder != null) {
                    addDetail(needOrder.getModelList());
                }
                // Once formulas are loaded the combined rows are redrawn at once; otherwise
                // getData() loads them and then redraws.
                if (customAttrFieldList != null) {
                    addCombinedDetail();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * 计算物资大的数量以及各种单价
     * 计算大型计算项,根据公式计算,初始化各个值
     */
    private void addCombinedDetail() {
        // Keeps child 0 and removes old group views, so group i ends up as child i + 1.
        while (ll_count_detail.getChildCount() > 1) {
            ll_count_detail.removeViewAt(1);
        }
        // Local total shadows the field that getDetail fills.
        double total = 0;
        for (int i = 0; combinedList != null && i < combinedList.size(); i++) {
            View combine = LayoutInflater.from(this).inflate(R.layout.calculate_big, ll_count_detail, false);
            NeedOrderCombined combined = combinedList.get(i);
            ((TextView) combine.findViewById(R.id.unit_title)).setText(combined.getCombinedName());
            ((TextView) combine.findViewById(R.id.unit_price)).setText("单价（元）");
            ((TextView) combine.findViewById(R.id.count_price)).setText("合计金额(元)");
            // Points the order at the field list, the one whose maps are updated below.
            needOrder.setModelList(modelList);
            // For manner 2 each row's value for the group is recomputed from the custom field
            // whose code matches the group's dynamic code; a non-empty formula is substituted by
            // calculate, passed to Caculater, and the suan() result is stored.
            if (needOrder.getPricingManner() == 2) {
                double sum = 0;//合计数量
                for (int j = 0; j < modelList.size(); j++) {
                    NeedOrderDetail needOrderDetail = modelList.get(j);
                    for (int k = 0; customAttrFieldList != null && k < customAttrFieldList.size(); k++) {
                        CustomAttrField combinedCalculate = customAttrFieldList.get(k);
                        if (combinedCalculate == null || combined.getDynamicCode() == null || !combined.getDynamicCode().equals(combinedCalculate.getCode())) {
                            continue;
                        }
                        String formula = combinedCalculate.getFormula();
                        if (!TextUtils.isEmpty(formula)) {
                            Map<String, Object> mode = needOrderDetail.getModelMap();
                            mode.put(combined.getDynamicCode(), new Caculater(calculate(formula, needOrderDetail)).suan());
                            needOrderDetail.setModelMap(mode);
                            modelList.set(j, needOrderDetail);
                        }
                        break;
                    }
                    // Every row must end up with a numeric value under the group's code, computed
                    // or stored, or the parse throws.
                    sum += Double.parseDouble(needOrderDetail.getModelMap().get(combined.getDynamicCode()).toString());
                }
                // Amount times unit price; e.g. row values 3 and 4.5 at unit price 20 give amount
                // 7.5 and total 150.
                combined.setCombinedAmount(sum);
                combined.setCombinedTotalPrice(combined.getCombinedAmount() * combined.getCombinedUnitPrice());
                combinedList.set(i, combined);
            }
            // An empty or missing model list gets "--" placeholders for amount and total.
            if (null == modelList || modelList.size() == 0) {
                ((TextView) combine.findViewById(R.id.unit_value)).setText("--");
                ((TextView) combine.findViewById(R.id.unit_price_value)).setText(NumUtil.formatBit(combined.getCombinedUnitPrice(), 2));
                ((TextView) combine.findViewById(R.id.count_price_value)).setText("--");
            } else {
                ((TextView) combine.findViewById(R.id.unit_value)).setText(NumUtil.getWholeNum(combined.getCombinedAmount()));
                ((TextView) combine.findViewById(R.id.unit_price_value)).setText(NumUtil.formatBit(combined.getCombinedUnitPrice(), 2));
                ((TextView) combine.findViewById(R.id.count_price_value)).setText(NumUtil.formatBit(combined.getCombinedTotalPrice(), 2));
            }

            ((TextView) combine.findViewById(R.id.unit_value)).setText(NumUtil.getWholeNum(combined.getCombinedAmount()));
            ((TextView) combine.findViewById(R.id.unit_price_value)).setText(NumUtil.formatBit(combined.getCombinedUnitPrice(), 2));
            ((TextView) combine.findViewById(R.id.count_price_value)).setText(NumUtil.formatBit(combined.getCombinedTotalPrice(), 2));
            // Added after the header, giving the child index onEvent writes to.
            ll_count_detail.addView(combine);
            // Only manner 2 sums group totals into the displayed total.
            if (needOrder.getPricingManner() == 2) {
                total += combined.getCombinedTotalPrice();
            }
        }
        // Manner 1 recomputes the total from rows: value under the order's dynamic code times unit
        // price; each row needs both to parse.
        if (needOrder.getPricingManner() == 1 && modelList != null) {
            //计算总价
            total = 0;
            for (NeedOrderDetail detail : modelList) {
                //计算总金额
                total += Double.parseDouble(detail.getModelMap().get(needOrder.getDynamicCode()).toString()) * Double.parseDouble(detail.getUnitPrice());
            }
        }
        // Shown with two decimals and parsed back by getWarehouseData.
        total_price.setValue(NumUtil.formatBit(total, 2));
    }

    /**
     * 将公式中的字段编码替换为明细中对应的值
     */
    private String calculate(String formula, NeedOrderDetail detail) {
        //第一步替换输入框中的工作量
        Map<String, Object> model = detail.getModelMap();
        // FLD_COUNT is substituted first, so the row map must hold it, as setLimit ensures; e.g.
        // "FLD_COUNT*FLD_W" with FLD_COUNT "3" and FLD_W 2 becomes "3*2" after the loop.
        formula = formula.replace("FLD_COUNT", model.get("FLD_COUNT").toString());
        //第二步替换公式中出现的其他字段的值
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            if (model == null || entry == null || !model.containsKey(entry.getKey())) {
                continue;//跳过此次数据的替换
            }
            String fieldCode = entry.getKey();
            // Keys absent from the formula are skipped, and null values leave their code
            // unreplaced.
            if (!formula.contains(fieldCode)) {
                continue;
            }
            Object fieldValue = model.get(fieldCode);//根据key获取value
            if (fieldValue != null) {
                formula = formula.replace(fieldCode, fieldValue.toString());
            }
        }
        return formula;//返回替换后的公式
    }

    /**
     * 根据id获取入库单数据
     *
     * @param id
     */
    private void getExchangeData(String id) {
        // Fetches a warehousing document by id; on success its model list becomes modelList, which
        // getLimit searches, and the rows are then built from docWarehousing's own model list.
        JsonObject params = new JsonObject();
        String url = "https://server.example/lwbaoproSvc/gwn/s/documentation/getWarehousingById" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, params.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            HttpResult result = response.getData();
                            if (result != null) {
                                NeedOrder needOrder = result.getInfo();
                                if (needOrder != null) {
                                    //此处需要重新获取一下必要的字段
                                    modelList = needOrder.getModelList();
                                }
                            }
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (docWarehousing != null) {
                    addDetail(docWarehousing.getModelList());
                }
            }
        });
    }

    public static void launchMe(Activity activity, String title, NeedOrder needOrder, int flag, String unit) {
        // Opens the screen for an order; the flag chooses the movement kind and unit feeds the row
        // labels.
        Intent intent = new Intent(activity, WarehouseInActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        intent.putExtra("unit", unit);
        intent.putExtra("needOrder", needOrder);
        activity.startActivity(intent);
    }


    /**
     * 以入库单数据打开页面
     */
    public static void launchMe(Activity activity, String title, DocWarehousing docWarehousing, int flag, String unit) {
        // Opens with a warehousing document instead of an order; needOrder then stays null, so
        // initView skips setView and no order is fetched.
        Intent intent = new Intent(activity, WarehouseInActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        intent.putExtra("unit", unit);
        intent.putExtra("warehousing", docWarehousing);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // options1 is the 0-based pick, so warehousingType becomes 1 or 2 and the order is
        // refetched for that type, e.g. the second option gives type "2".
        warehousingType = options1 + 1;

        //按入库类型重新获取需求单详情
        if (warehousingType == 1) {
            getData(needOrder.getId(), "1");
        } else {
            getData(needOrder.getId(), "2");
        }
        // The label comes from the same array setView offered for this status; v must be the
        // in_type ContentView.
        if (orderStatus != 1 && orderStatus != 3 && orderStatus != 5 && orderStatus != 7) {
            ((ContentView) v).setValue(approach[options1]);
        } else {
            ((ContentView) v).setValue(warsehousing[options1]);
        }
    }
}
