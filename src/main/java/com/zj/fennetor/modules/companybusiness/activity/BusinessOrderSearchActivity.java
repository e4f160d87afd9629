/*
 * Searches business contracts or purchase orders by keyword and date range, and shows the results
 * either as a flat RecyclerView list or as a grouped ExpandableListView. The launch extras "type"
 * (a WorkFlowType) and "temp" (the mode) decide which adapter initView attaches and which search
 * endpoint initData posts to: type values below 9 mean contracts, 9 and above mean orders. In mode
 * 0 the screen acts as a picker: tapping a row posts an EventBus event carrying the chosen item
 * and closes the screen. Otherwise taps open BusinessOrderDetailActivity. dateBegin and dateEnd
 * are filled by one shared time picker, whose target is chosen by timeIndex, and are read each
 * time the search button calls initData again.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.ComplexListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ContractListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as the row listener for both recycler adapters and as the item and child
 * click listener for the expandable list.
 */
public class BusinessOrderSearchActivity extends BaseActivity implements ContractListAdapter.OnRecyclerViewListener, AdapterView.OnItemClickListener, PurchaseListAdapter.OnRecyclerViewListener, ExpandableListView.OnChildClickListener{
    private RecyclerView single_list;//单列表
    private ExpandableListView complex_list;//复合列表
    private EditText et_search;//搜索条件
    /**
     * 0 means the picker writes the start date and 1 the end date; onClick sets it just before
     * showing the picker.
     */
    private int timeIndex;
    /**
     * Epoch milliseconds; 0 means no bound, and the query parameter is then left out.
     */
    private long dateBegin = 0;//开始时间
    private long dateEnd = 0;//结束时间
    /**
     * Holds the most recent date parsed from the picker; onTimeSelect turns it into milliseconds
     * right after parsing.
     */
    private Date parse;
    /**
     * Read from the "temp" extra; mode 1 also drops the custom title bar in
     * getAppPatternLayoutInfo.
     */
    private int mode;//0:选择所属合同/订单后返回
    private WorkFlowType type;//合同分类
    private TimePickerView pvCustomTime;
    private RelativeLayout rl_accumulated_amount, rl_contract_title;//月累计/总金额
    private TextView tv_time_begin, tv_time_end;//开始/结束时间
    private ImageView iv_no_data;//无数据提示
    /**
     * Replaced, not filled, by each contract search response; click handlers index into whatever
     * list is current, so positions match what the adapter shows.
     */
    private List<DocBusinessContract> mlist = new ArrayList<>();
    private List<DocBusinessPurchase> mOrderlist = new ArrayList<>();
    private ContractListAdapter contractListAdapter;
    private ComplexListAdapter complexListAdapter;
    private PurchaseListAdapter purchaseListAdapter;
    private AppPreferenceCenter mCenter;
    private int mYear,mMonth,mDay;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_order_search;
    }

    /**
     * Reads the mode straight from the intent, so the result does not depend on whether initView
     * has run; only picker mode uses the dynamic title.
     */
    @Override
    public boolean isDynTitle() {
        mode = getIntent().getIntExtra("temp", -1);
        if (mode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Values below 9 are contract types, so the title names a contract; any other value names an
     * order.
     */
    @Override
    public String getDynTitle() {
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        if (type.getValue() < 9) {//合同
            return "所属合同";
        }
        return "所属订单";//订单
    }

    /**
     * Only mode 1 gets no layout info; every other mode, including the -1 default when the extra
     * is missing, gets the dynamic title bar.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {//标题栏布局
        mode = getIntent().getIntExtra("temp", -1);
        if (mode == 1) {
            return null;
        }
        return new AppPatternLayoutInfo();//动态标题栏
    }

    /**
     * Picker mode always uses the single list, with the purchase adapter for type 9 and above and
     * the contract adapter otherwise. Other modes choose by exact value: 5 and 9 get flat lists,
     * 6–8 and 10–12 get expandable lists, and any other value gets no adapter. Both lists share
     * the same backing fields mlist and mOrderlist.
     */
    @Override
    protected void initView() {
        mode = getIntent().getIntExtra("temp", -1);
        initCustomTimePicker();
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_accumulated_amount = (RelativeLayout) findViewById(R.id.rl_accumulated_amount);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        LinearLayoutManager linearLayoutManager;
        // In picker mode the contract header row is hidden.
        if (mode == 0) {
            rl_contract_title.setVisibility(View.GONE);
        }
        single_list = (RecyclerView) findViewById(R.id.single_list);
        complex_list = (ExpandableListView) findViewById(R.id.complex_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        single_list.setLayoutManager(linearLayoutManager);
        // Passing null removes the default expand arrow from group rows.
        complex_list.setGroupIndicator(null);
        if ((mode == 0)) {
            if (type.getValue() >= 9) {
                purchaseListAdapter = new PurchaseListAdapter(this, mOrderlist);//订单
                single_list.setAdapter(purchaseListAdapter);
                purchaseListAdapter.setOnRecyclerViewListener(this);
            } else {
                contractListAdapter = new ContractListAdapter(this, mlist);//合同
                single_list.setAdapter(contractListAdapter);
                contractListAdapter.setOnRecyclerViewListener(this);
            }
        } else {
            switch (type.getValue()) {
                case 5://合同列表单列表
                    contractListAdapter = new ContractListAdapter(this, mlist);
                    single_list.setAdapter(contractListAdapter);
                    contractListAdapter.setOnRecyclerViewListener(this);
                    break;
                case 6:
                case 7:
                case 8:
                    complexListAdapter = new ComplexListAdapter(this, mlist, type.getValue());//合同复合列表
                    complex_list.setAdapter(complexListAdapter);
                    // The item click listener is attached only for contract types 6–8, not for
                    // order types 10–12.
                    complex_list.setOnItemClickListener(this);
                    break;
                case 9://采购订单单列表
                    purchaseListAdapter = new PurchaseListAdapter(this, mOrderlist);
                    single_list.setAdapter(purchaseListAdapter);
                    purchaseListAdapter.setOnRecyclerViewListener(this);
                    break;
                case 10:
                case 11:
                case 12:
                    complexListAdapter = new ComplexListAdapter(this, mOrderlist, type.getValue());//订单复合列表
                    complex_list.setAdapter(complexListAdapter);
                    break;
            }
        }
        // Registered in every mode, so taps on child rows of any expanded group reach
        // onChildClick.
        complex_list.setOnChildClickListener(this);
    }

    /**
     * Builds a query string from the token, the project id, the type's string form, and the
     * optional keyword and dates, then posts an empty JSON body asynchronously. The response
     * replaces the matching list and switches between the flat list, the grouped list and the
     * no-data image.
     */
    @Override
    protected void initData() {
        if(type.getValue()<9){
            // In picker mode type 7 becomes CONTRACT_INVOICE, and 6 or 8 become BUSINESS_CONTRACT.
            // The field itself is overwritten, so later searches and the click handlers see the
            // new type; a screen opened with 6 in mode 0 searches as BUSINESS_CONTRACT from the
            // first search onward.
            if ((mode == 0)&&type.getValue()==7) {
                type=WorkFlowType.CONTRACT_INVOICE;
            }else if((mode == 0)&&(type.getValue()>5&&type.getValue()<9)){
                type=WorkFlowType.BUSINESS_CONTRACT;
            }
            String url = String.format("?token=%s&projectId=%s&type=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type);
            // Trims and then removes every space, so " ab c " is sent as "abc" after URL encoding;
            // input made only of spaces sends no keyword.
            if (!TextUtils.isEmpty(et_search.getText().toString().trim().replace(" ",""))) {
                url += String.format("&keyWord=%s", Uri.encode(et_search.getText().toString().trim().replace(" ","")));
            }
            // Zero means unset; the reset button puts both dates back to zero.
            if (dateBegin != 0) {
                url += String.format("&startDate=%d", dateBegin);
            }
            if (dateEnd != 0) {
                url += String.format("&endDate=%d", dateEnd);
            }
            // onError does nothing, so a failed request leaves the previous results on screen.
            OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/businessContract/searchByKeyWord" + url, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                @Override
                public void onError(Request request, Exception e) {}
                @Override
                public void onResponse(DataResult<WarehouseResult> result) {
                    // Only code 1 updates the screen; any other code leaves it as it was.
                    if (result.getCode() == 1) {
                        if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) mlist.clear();
                        mlist = result.getData().getList();//合同列表
                        // The list counts as empty when it is null, has size zero, or its first
                        // element is null.
                        if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {//列表不为空
                            // Matches initView: picker mode and type 5 use the contract
                            // single-list adapter, and the other contract types use the complex
                            // adapter.
                            if (mode != 0 && type.getValue() != 5) {//合同复合列表
                                complexListAdapter.setData(mlist);
                                single_list.setVisibility(View.GONE);
                                complex_list.setVisibility(View.VISIBLE);
                            } else {//合同单列表
                                contractListAdapter.setList(mlist);
                                single_list.setVisibility(View.VISIBLE);
                                complex_list.setVisibility(View.GONE);
                            }
                            iv_no_data.setVisibility(View.GONE);
                        } else {//列表为空
                            if (mlist != null) mlist.clear();
                            single_list.setVisibility(View.GONE);
                            complex_list.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }else {
            // In picker mode order types above 9 collapse to BUSINESS_PURCHASE; type 9 is kept.
            if ((mode == 0)&&type.getValue()>9) {
                type=WorkFlowType.BUSINESS_PURCHASE;
            }
            String url = String.format("?token=%s&projectId=%s&type=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type);
            if (!TextUtils.isEmpty(et_search.getText().toString().trim().replace(" ",""))) {
                url += String.format("&keyWord=%s", Uri.encode(et_search.getText().toString().trim().replace(" ","")));
            }
            if (dateBegin != 0) {
                url += String.format("&startDate=%d", dateBegin);
            }
            if (dateEnd != 0) {
                url += String.format("&endDate=%d", dateEnd);
            }
            OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/businessPurchase/searchByKeyWord" + url, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(DataResult<WarehouseResult> result) {
                    if (result.getCode() == 1) {
                        if (mOrderlist != null && mOrderlist.size() > 0 && mOrderlist.get(0) == null)
                            mOrderlist.clear();
                        // Orders come from getPurchaseList, whereas contracts come from getList on
                        // the same result type.
                        mOrderlist = result.getData().getPurchaseList();//订单列表
                        if (mOrderlist != null && mOrderlist.size() > 0 && mOrderlist.get(0) != null) {//列表不为空
                            // Picker mode and type 9 use the purchase single-list adapter; types
                            // 10–12 use the complex adapter.
                            if (mode != 0&& type.getValue() != 9) {//订单复合列表
                                complexListAdapter.setData(mOrderlist);
                                single_list.setVisibility(View.GONE);
                                complex_list.setVisibility(View.VISIBLE);
                            } else {
                                purchaseListAdapter.setList(mOrderlist);
                                single_list.setVisibility(View.VISIBLE);
                                complex_list.setVisibility(View.GONE);
                            }
                            iv_no_data.setVisibility(View.GONE);
                        } else {
                            if (mOrderlist != null) mOrderlist.clear();
                            single_list.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                            complex_list.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Reset clears the fields and dates but does not search again, so the shown results stay
        // until the next search.
        switch (view.getId()) {
            case R.id.hatlist_iv_back:
                finish();
                break;
            case R.id.tv_clear://重置
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_search://查询
                // The search reads the current keyword field and date fields at the moment of the
                // tap.
                initData();
                hideSoftKeyboard(this);
                break;
            case R.id.tv_time_begin: //点击弹出开始时间选择器
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // timeIndex must be set before show(), because onTimeSelect reads it to decide
                    // which field to fill.
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end: //点击弹出结束时间选择器
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    timeIndex = 1;
                    pvCustomTime.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores type and mode under "type" and "temp", the keys read by initView, isDynTitle,
     * getDynTitle and getAppPatternLayoutInfo.
     */
    public static void launchMe(Activity me, WorkFlowType type, int mode) {
        Intent intent = new Intent(me, BusinessOrderSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("temp", mode);
        me.startActivity(intent);
    }

    /**
     * Acts only in picker mode. The position indexes the list loaded by the last search: contract
     * types post a contract choice, order types post a purchase choice, and the screen then
     * closes.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (mode == 0) {
            if (type.getValue() < 9) {//合同
                EventManager eventManager = new EventManager();
                eventManager.setType(EventManager.TYPE_CONTRACT_CHOOSE);
                eventManager.setContract(mlist.get(position));
                EventBus.getDefault().post(eventManager);
            } else {//订单
                EventManager eventManager = new EventManager();
                eventManager.setType(EventManager.TYPE_PURCHASE_CHOOSE);
                eventManager.setPurchase(mOrderlist.get(position));
                EventBus.getDefault().post(eventManager);
            }
            finish();
        }
    }

    /**
     * Returns false, so a long press is not consumed.
     */
    @Override
    public boolean onItemLongClick(int position, View view) {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    /**
     * Opens the detail screen only for type 5, with a contract, or type 9, with an order; any
     * other type does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (type.getValue() == 5) {
            BusinessOrderDetailActivity.launchMe(this, type, mlist.get(position));//合同单列表
        }
        if (type.getValue() == 9) {
            BusinessOrderDetailActivity.launchMe(this, type, mOrderlist.get(position));//订单单列表
        }
    }
    /**
     * Builds the picker once at setup. It starts on today and allows dates from four years before
     * today to five years after, so if today is the 15th of a month in year Y, the range runs from
     * the same day in Y-4 to the same day in Y+5.
     */
    private void initCustomTimePicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar selectedDate2 = Calendar.getInstance();
        selectedDate2.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));// 设置最大日期
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the date part is kept. A start date is fixed to 00:00:00 and an end date to
                // 23:59:59 in the default time zone, so choosing the same day for both gives a
                // span of 86,399,000 ms that covers the whole day.
                String dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
                try {
                    if (timeIndex == 0) {
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateText + " 00:00:00");
                    }
                    if (timeIndex == 1) {
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateText + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A null parse result becomes 0, which the query treats as an unset date.
                long time = parse == null ? 0 : parse.getTime();
                if (timeIndex == 0) {
                    dateBegin = time;
                    tv_time_begin.setText(dateText);
                }
                if (timeIndex == 1) {
                    dateEnd = time;
                    tv_time_end.setText(dateText);
                }
            }
        })
                .setDate(selectedDate2)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData, which fires onTimeSelect with the
                        // wheel's date, and then closes the picker; cancel only closes it, so the
                        // dates stay as they were.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
    //隐藏键盘
    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * The group position indexes the current list and the child position is passed through to the
     * detail screen. Contract types below 9 and order types above 9 open details, type exactly 9
     * opens nothing, and returning true consumes the click.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        if (type.getValue() < 9) {
            BusinessOrderDetailActivity.launchMe(this, type, mlist.get(groupPosition), childPosition);
        }
        if (type.getValue() > 9) {
            BusinessOrderDetailActivity.launchMe(this, type, mOrderlist.get(groupPosition), childPosition);
        }
        return true;
    }
}
