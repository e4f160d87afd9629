/*
 * Collects filter criteria for document lists and hands them back through EventBus. The form has a
 * date range and a search text. Depending on the flag, it also shows server-loaded file-name types
 * plus a category or distribution-status choice, or, for flag 5, a waiting/already radio pair. On
 * submit, everything is packed into an EventManager of type TYPE_REPORT_FILTER, posted, and the
 * activity finishes. One time picker serves both date fields, and timeIndex decides which field
 * gets the chosen date.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.work.DocFileNameType;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.FilterAdapter;
import com.zj.fennetor.view.FilterItem;
import com.zj.fennetor.view.FilterList;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DocFilterActivity extends BaseActivity {
    private int mYear, mMonth, mDay;
    private TextView et_search;

    private RelativeLayout rl_contract_title;

    private FilterList content;

    /**
     * Epoch milliseconds; 0 means no bound. They are only overwritten on submit when both date
     * fields hold text.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;
    private TimePickerView pvCustomTime;
    /**
     * 0 sends the picked date to the begin field, 1 to the end field; it is set just before the
     * picker is shown.
     */
    private int timeIndex;
    private TextView tv_title;

    private Date parse;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private FilterAdapter adapter;
    private RecyclerView rv_filter;
    int flag; //0 按文件类型筛选，1、2 按分发状态筛选，5 分发记录
    private View search_container;
    private RadioButton rb_wait,rb_already;
    private LinearLayout ll_distribute;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_doc_filter;
    }

    @Override
    protected void initView() {

        // Built with days enabled, so picked dates are written as yyyy-MM-dd, which is the shape
        // the submit branch appends a time to and parses back.
        initCustomTimePicker(true);
        flag = getIntent().getIntExtra("flag", 0);
        tv_time_begin = findViewById(R.id.tv_time_begin);
        tv_title = findViewById(R.id.tv_title);
        tv_time_end = findViewById(R.id.tv_time_end);
        ll_distribute = (LinearLayout) findViewById(R.id.ll_distribute);
        search_container = findViewById(R.id.search_container);
        rv_filter = findViewById(R.id.rv_filter);
        et_search = (TextView) findViewById(R.id.et_search);
        rb_wait = (RadioButton) findViewById(R.id.rb_wait);
        rb_already = (RadioButton) findViewById(R.id.rb_already);
        et_search.setHint(getIntent().getStringExtra("hint"));
        adapter = new FilterAdapter();
        adapter.bindToRecyclerView(rv_filter);
        rv_filter.setLayoutManager(new LinearLayoutManager(this));

        // Only the title is read inside this check; the other extras above are read without it.
        if (getIntent() != null) {
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        //分发记录不需要列表筛选条件
        if (flag==5){
            rv_filter.setVisibility(View.GONE);
            rb_wait.setChecked(true);
            ll_distribute.setVisibility(View.VISIBLE);
            search_container.setVisibility(View.GONE);
        }else {
            // The filter lists arrive asynchronously, so until the response comes the adapter is
            // empty and getItem on submit can return null, which the submit branch checks for.
            getFileNameData();
        }


    }

    /**
     * Posts an empty JSON body with the token and company id in the query string. Only a response
     * with code 1 and non-null data fills the adapter; any other response leaves the lists empty.
     */
    private void getFileNameData() {
        String requestUrl = "https://app.example/appSvc/gwn/s/docFileTypeName/searchByComanyId"
                + String.format("?token=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        String requestData = "{}";
        OkHttpClientManager.postAsyn(requestUrl, requestData, new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    List<DocFileNameType> items = response.getData().getItems();
                    adapter.setNewData(getFilterData(items));
                }
            }

        });
    }

    //根据文件名称类型构建筛选列表
    private List<FilterList> getFilterData(List<DocFileNameType> items) {
        // Position 0 is always the file-name list and position 1, when present, is the second
        // list, which is how the submit branch reads them.
        List<FilterList> list = new ArrayList<>();
        // One slot more than the server items for the trailing "other" option; e.g. names A and B
        // give items [A, B, 其他], length 3, each using its name as its value.
        FilterItem[] nameItems = new FilterItem[items.size() + 1];
        for (int i = 0; i < items.size(); i++) {
            nameItems[i] = new FilterItem(items.get(i).getName(), items.get(i).getName());
        }
        nameItems[items.size()] = new FilterItem("其他", "其他");
        list.add(new FilterList("文件名称", nameItems));
        // Flag 0 adds a category list with values 1 and 2, flags 1 and 2 add a status list with
        // values 1 and 0, and any other flag gets only the name list.
        if (flag == 0) {
            FilterItem[] typeItems = {new FilterItem("内部文件", 1), new FilterItem("外部文件", 2)};
            list.add(new FilterList("文件类型", typeItems));
        } else if (flag == 1||flag ==2) {
            FilterItem[] statusItems = {new FilterItem("已分发", 1), new FilterItem("未分发", 0)};
            list.add(new FilterList("文件状态", statusItems));
        }
        return list;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        // Created for every click but only posted in the submit case.
        EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            case R.id.filter_retract:
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Resets the dates, the search text and the adapter, and returns the radio pair to
                // its waiting choice.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText("");
                dateBegin = 0;
                dateEnd = 0;
                adapter.clear();
                rb_wait.setChecked(true);
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String beign = tv_time_begin.getText().toString();
                String end = tv_time_end.getText().toString();
                // Both dates are needed; e.g. begin D1 and end D2 give D1 00:00:00 through D2
                // 23:59:59, so the whole end day is included. If either field is empty, the stored
                // bounds are left as they are.
                if (!TextUtils.isEmpty(beign) && !TextUtils.isEmpty(end)) {
                    dateBegin = DateTimeUtil.parseStringToDate(beign + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(end + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                eventManager.setName(et_search.getText().toString());
                // Flag 5 reports share flag 0 for the waiting radio and 1 otherwise, and sets no
                // name type or folder type.
                if(flag==5){
                    if (rb_wait.isChecked()){
                        eventManager.setShareFlag(0);
                    }else {
                        eventManager.setShareFlag(1);
                    }
                }else {
                    // A negative select index means nothing is chosen, and the name type is then
                    // left unset on the event.
                    FilterList filterList = adapter.getItem(0);
                    if (filterList != null && filterList.getSelectIndex() >= 0) {
                        // Cast to String because the name items were built with string values.
                        eventManager.setDocFileNameType((String) filterList.getSelectValue());
                    }

                    if (flag == 1 || flag == 2) {
                        filterList = adapter.getItem(1);
                        if (filterList != null && filterList.getSelectIndex() >= 0) {
                            // Cast to Integer because the status items carry the int values 1 and
                            // 0.
                            eventManager.setShareFlag((Integer) filterList.getSelectValue());
                        }
                        // Flag 1 maps to UPLOAD_CREATE and flag 2 to UPLOAD_OUTER.
                        if (flag == 1) {
                            eventManager.setDocFolderType("UPLOAD_CREATE");
                        } else {
                            eventManager.setDocFolderType("UPLOAD_OUTER");
                        }
                    } else if (flag == 0) {
                        filterList = adapter.getItem(1);
                        if (filterList != null && filterList.getSelectIndex() >= 0) {
                            // The category items carry 1 and 2, so the cast to Integer holds.
                            eventManager.setDocFileCategory((Integer) filterList.getSelectValue());
                        }
                        eventManager.setDocFolderType("SYSTEM");
                    } else {
                        eventManager.setDocFolderType("SYSTEM");
                    }
                }
                // Listeners receive the criteria from the bus; this class never calls setResult,
                // so the request code passed to launchMe plays no part here.
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                // The picker is built at the start of initView, so this check only matters if that
                // step did not run.
                if (pvCustomTime != null) {
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    timeIndex = 1;
                    pvCustomTime.show(); //弹出自定义时间选择器
                }
                break;
            case R.id.empty:
                finish();
                break;
        }

    }

    /**
     * flag chooses which filter lists appear and how submit maps them (see the flag field); hint
     * and title fill the search box and the header.
     */
    public static void launchMe(Activity activity, int requestCode, String title, String hint, int flag) {
        Intent intent = new Intent(activity, DocFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The picker opens on today and allows dates from five years back to ten years ahead.
     * dayEnable adds the day column and switches the text format from yyyy-MM to yyyy-MM-dd.
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set, so the time-of-day fields keep the values from
        // getInstance.
        selectedDate.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE));
        startDate.set(nowCalendar.get(Calendar.YEAR) - 5, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowCalendar.get(Calendar.YEAR) + 10, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time;
                if (dayEnable) {
                    time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    time = new SimpleDateFormat("yyyy-MM").format(date);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DATE);
                if (timeIndex == 0) {
                    tv_time_begin.setText(time);
                } else {
                    tv_time_end.setText(time);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheels' current date to onTimeSelect,
                                // which fills the field chosen by timeIndex; only then is the
                                // picker closed.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so neither
                                // date field changes.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; it does nothing when no view is
     * focused.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
