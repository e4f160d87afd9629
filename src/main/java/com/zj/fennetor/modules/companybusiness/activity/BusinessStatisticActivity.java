/*
 * Shows yearly business statistics for one WorkFlowType passed in the launching Intent. The screen
 * has three counts, a four-entry amount summary in chartLayout and a month-by-month line chart of
 * totals. initView reads preferences, sets up the chart and the year picker, then calls
 * initData(0). initData posts to one of three endpoints chosen by the type value and fills both
 * the summary and the line chart. Picking a year updates the shared year field and calls
 * initData(1), which redraws only the monthly line chart.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.MonthAnalysisInfo;
import com.zj.fennetor.bean.ne.materiel.ProjectAnalysisInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.modules.companybusiness.view.BarYearChartHelper;
import com.zj.fennetor.modules.companybusiness.view.LinChartLayout;
import com.zj.fennetor.modules.companybusiness.view.LineChartData;
import com.zj.fennetor.result.oa.BusinessPurchaseResult;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BusinessStatisticActivity extends BaseActivity {
    /**
     * Set only in getDynTitle from the "type" extra. Its getValue() (compared with 5, 9 and 13
     * below) chooses the endpoint and the fields read, and its getName() supplies the label text.
     */
    private WorkFlowType type;
    private BarYearChartHelper mBarChartHelper;
    private TextView contract_count;
    private TextView contract_count_select;
    private TextView contract_count_unselect;
    private TextView tv_count_name;
    private TextView tv_data_count_name;
    private TextView tv_year_count;
    private LinChartLayout chartLayout;
    private LineChart bar_chart;
    /**
     * Month records from the latest response that had any. They are cleared before each successful
     * response is processed.
     */
    private List<MonthAnalysisInfo> infoList;
    /**
     * Chart points rebuilt from infoList on each response and handed to mBarChartHelper. The same
     * list object is reused across requests.
     */
    private List<DataStaticsInfo> list=new ArrayList<>();
    /**
     * Year sent in every request and shown in the amount label. It starts at the current year and
     * is replaced by the picker selection.
     */
    private int year;
    private AppPreferenceCenter mCenter;
    private TimePickerView pvCustomTime;
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public String getDynTitle() {
        // type is assigned only here, so every other use of type in this class depends on this
        // method having run first.
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        String title="订单统计";
        // The contract type gets the contract title; every other type keeps the order title.
        if(type.equals(WorkFlowType.BUSINESS_CONTRACT)){
            title="合同统计";
        }
       return title;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_statistic;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mCenter=AppApplication.getInstance().getCenters().getPreferenceCenter();
        contract_count=findViewById(R.id.contract_count);
        contract_count_select=findViewById(R.id.contract_count_select);
        contract_count_unselect=findViewById(R.id.contract_count_unselect);
        tv_count_name=findViewById(R.id.tv_count_name);
        tv_year_count=findViewById(R.id.tv_year_count);
        tv_data_count_name=findViewById(R.id.tv_data_count_name);
        chartLayout=findViewById(R.id.statistic_chart);
        bar_chart = (LineChart) findViewById(R.id.bar_chart);
        bar_chart.setNoDataText("暂无数据");
        bar_chart.setDescription(null);
        bar_chart.setBackgroundColor(Color.WHITE);
        bar_chart.setDrawBorders(false);
        bar_chart.setDrawGridBackground(false);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Labels use the part of the type name after its last "-": a name "X-Y" gives "Y". A name
        // with no "-" gives lastIndexOf -1, so substring(0) keeps the whole name.
        tv_count_name.setText("总"+type.getName().substring(type.getName().lastIndexOf("-")+1));
        tv_data_count_name.setText(type.getName().substring(type.getName().lastIndexOf("-")+1)+"总数据");
        tv_year_count.setText(year+type.getName().substring(type.getName().lastIndexOf("-")+1)+"总金额");
        mBarChartHelper = new BarYearChartHelper(this, bar_chart);
        // The picker is built before the first load so the year label can open it. initData(0)
        // then loads the summary, the counts and the chart for the current year.
        initCustomTimePicker();
        initData(0);
    }

    @Override
    public void onClick(View v) {
        // Only the year label opens the year picker, and only once initCustomTimePicker has built
        // it.
        if(v.getId()==R.id.tv_year_count){
            if (pvCustomTime == null) {
                return;
            } else {
                pvCustomTime.show();
            }
        }
    }

    /**
     * mark 0 refreshes the summary, the counts and the monthly chart. Any other mark (1 from the
     * year picker) refreshes only the monthly chart. The request is asynchronous, and its callback
     * writes to list, infoList and the views.
     */
    private void initData(final int mark) {
        String url="";
        // Type value 5 queries the contract monthly analysis, 13 the material contract order
        // statistics, and any other value the purchase monthly analysis.
        if(type.getValue()==5){
            url="https://www.service.example/lwbaoproSvc/gwn/s/analysis/month/getContractAnalysisInfo";
        }else if(type.getValue()==13){
            url="https://www.service.example/lwbaoproSvc/gwn/s/materialContractOrder/statistics";
        }else {
            url="https://www.service.example/lwbaoproSvc/gwn/s/analysis/month/getPurchaseAnalysisInfo";
        }
        // The token and project id come from stored preferences. year is read when the URL is
        // built, so the query uses whichever year is set at that moment.
        String requestUrl = String.format(url + "?token=%s&projectId=%s&year=%d", mCenter.getUserTokenFromSharePre(),
                mCenter.getProjectId(), year);

        // An empty JSON object is posted; all parameters travel in the query string.
        OkHttpClientManager.postAsyn(requestUrl, "{}",
                new BaseResultCallback<DataResult<BusinessPurchaseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<BusinessPurchaseResult> result) {
                        // Only code 1 with non-null data is processed; other results leave every
                        // view as it was.
                        if (result.getCode() == 1) {
                            BusinessPurchaseResult data = result.getData();
                            if(data!=null){
                                // Type 13 reads its amounts and counts straight from the result.
                                // The other types read them from the nested ProjectAnalysisInfo,
                                // using contract fields for type 5 and purchase fields otherwise.
                                if(mark==0&&type.getValue()==13){
                                    fillData(data);
                                    contract_count.setText(""+data.getContractCnt());
                                    contract_count_select.setText(""+data.getContractSettledCnt());
                                    contract_count_unselect.setText(""+data.getContractUnSettledCnt());
                                }else {
                                    ProjectAnalysisInfo projectAnalysisInfo=data.getProjectAnalysisInfo();
                                    // With mark 1, or when the nested info is absent, the summary
                                    // and counts keep their previous values.
                                    if(mark==0&&projectAnalysisInfo!=null){
                                        if(type.getValue()==5){
                                           fillData(projectAnalysisInfo);
                                            contract_count.setText(""+projectAnalysisInfo.getContractCnt());
                                            contract_count_select.setText(""+projectAnalysisInfo.getContractSettledCnt());
                                            contract_count_unselect.setText(""+projectAnalysisInfo.getContractUnSettledCnt());
                                        }else {
                                            fillData(projectAnalysisInfo,1);
                                            contract_count.setText(""+projectAnalysisInfo.getPurchaseCnt());
                                            contract_count_select.setText(""+projectAnalysisInfo.getPurchaseSettledCnt());
                                            contract_count_unselect.setText(""+projectAnalysisInfo.getPurchaseUnSettledCnt());
                                        }
                                    }
                                }
                                // Old month data and chart points are cleared first, so a new
                                // year's response is not mixed with the previous one.
                                if(infoList!=null&&infoList.size()>0){
                                    infoList.clear();
                                }
                                if(list!=null&&list.size()>0){
                                    list.clear();
                                }
                                // A missing or empty month list goes to the else branch, which
                                // clears the chart's values.
                                if(data.getMonthAnalysisInfoList()!=null&&data.getMonthAnalysisInfoList().size()>0){
                                    infoList=data.getMonthAnalysisInfoList();
                                    for(MonthAnalysisInfo info:infoList){
                                        // The placeholder point is replaced only for type values 5
                                        // and 9. The replacement takes the month as its label and
                                        // the contract or purchase total as its value.
                                        DataStaticsInfo chartPoint=new DataStaticsInfo("");
                                        if(type.getValue()==5){
                                            chartPoint = new DataStaticsInfo(""+info.getMonth(), (float) info.getContractTotalPrice());
                                        }
                                        if(type.getValue()==9){
                                            chartPoint = new DataStaticsInfo(""+info.getMonth(), (float) info.getPurchaseTotalPrice());
                                        }
                                        // Each point is inserted at the front, which reverses the
                                        // response order; the sort below sets the final order
                                        // either way.
                                        list.add(0, chartPoint);
                                    }
                                    //折线图按月份正序排列
                                    Collections.sort(list, new Comparator<DataStaticsInfo>() {
                                        @Override
                                        public int compare(DataStaticsInfo data1, DataStaticsInfo data2) {
                                            // Labels are parsed as integers, and if parsing
                                            // throws, any value not yet parsed stays 0. Example:
                                            // labels "3" and "11" give 3 - 11 = -8, so month 3
                                            // sorts before month 11, where string order would put
                                            // "11" first.
                                            int min=0;
                                            int max=0;
                                            try {
                                                min=Integer.parseInt(data1.getArg());
                                                max=Integer.parseInt(data2.getArg());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return min - max;
                                        }
                                    });
                                    // The helper is called with null first and then with the
                                    // sorted list, in that order and with the same color. The fill
                                    // drawable is applied after the data is shown.
                                    mBarChartHelper.showLineChart(null, "", getResources().getColor(R.color.color_ff8d49));
                                    mBarChartHelper.showLineChart(list, "", getResources().getColor(R.color.color_ff8d49));
                                    Drawable drawable = getResources().getDrawable(R.drawable.fade_orange);
                                    mBarChartHelper.setChartFillDrawable(drawable);
                                }else {
                                    // clearValues runs only when the chart holds data.
                                    if(!bar_chart.isEmpty()) {
                                        bar_chart.clearValues();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    //合同
    private void fillData(ProjectAnalysisInfo projectAnalysisInfo) {
        // Builds the four-entry contract summary. The largest absolute amount becomes the max
        // passed with every entry: amounts 100, -250, 50 and 0 give max 250. The text uses two
        // decimals, so 1234.5 shows as ¥1234.50.
        if(projectAnalysisInfo!=null){
            List<Double> amounts=new ArrayList<>();
            amounts.add(Math.abs(projectAnalysisInfo.getContractTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractSettlementTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractIncomeAmount()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractUnIncomeAmount()));
            // Four values are always added, so Collections.max never sees an empty list.
            Double max = Collections.max(amounts);
            List<LineChartData> data = new ArrayList();
            String typeLabel=type.getName().substring(type.getName().lastIndexOf("-")+1);
            // Only the first entry passes true as the first flag, and only the last entry passes
            // true as the second flag; reordering the adds moves these flags.
            data.add(new LineChartData(projectAnalysisInfo.getContractTotalPrice(),typeLabel+"总价",
                    String.format("¥%.2f", projectAnalysisInfo.getContractTotalPrice()), true, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getContractSettlementTotalPrice(),
                    "结算变更总价",
                    String.format("¥%.2f", projectAnalysisInfo.getContractSettlementTotalPrice()), false, false, "",
                    max));
            data.add(new LineChartData(projectAnalysisInfo.getContractIncomeAmount(),typeLabel+"已收款",
                    String.format("¥%.2f", projectAnalysisInfo.getContractIncomeAmount()), false, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getContractUnIncomeAmount(),typeLabel+"未收款",
                    String.format("¥%.2f", projectAnalysisInfo.getContractUnIncomeAmount()), false, true, "", max));
            // The current display width is handed to chartLayout together with the entries.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            chartLayout.setData(data, width);
        }
    }

    /**
     * Same four-entry layout as the contract overload, but read from the top-level result used for
     * type 13, with payment totals in place of income amounts.
     */
    private void fillData(BusinessPurchaseResult projectAnalysisInfo) {
        if(projectAnalysisInfo!=null){
            List<Double> amounts=new ArrayList<>();
            amounts.add(Math.abs(projectAnalysisInfo.getContractTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractSettlementTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractPaymentTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getContractUnPayTotalPrice()));
            Double max = Collections.max(amounts);
            List<LineChartData> data = new ArrayList();
            String typeLabel=type.getName().substring(type.getName().lastIndexOf("-")+1);
            data.add(new LineChartData(projectAnalysisInfo.getContractTotalPrice(),typeLabel+"总价",
                    String.format("¥%.2f", projectAnalysisInfo.getContractTotalPrice()), true, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getContractSettlementTotalPrice(),
                    "结算变更总价",
                    String.format("¥%.2f", projectAnalysisInfo.getContractSettlementTotalPrice()), false, false, "",
                    max));
            data.add(new LineChartData(projectAnalysisInfo.getContractPaymentTotalPrice(),typeLabel+"已收款",
                    String.format("¥%.2f", projectAnalysisInfo.getContractPaymentTotalPrice()), false, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getContractUnPayTotalPrice(),typeLabel+"未收款",
                    String.format("¥%.2f", projectAnalysisInfo.getContractUnPayTotalPrice()), false, true, "", max));
            int width = getWindowManager().getDefaultDisplay().getWidth();
            chartLayout.setData(data, width);
        }
    }

    /**
     * Purchase version of the summary, reached for types other than 5 and 13 when mark is 0. It
     * reads the purchase total, settlement, paid and unpaid amounts, scaled by the largest
     * absolute value as above.
     */
    private void fillData(ProjectAnalysisInfo projectAnalysisInfo, int mark) {
        if(projectAnalysisInfo!=null){
            List<Double> amounts=new ArrayList<>();
            amounts.add(Math.abs(projectAnalysisInfo.getPurchaseTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getPurchaseSettlementTotalPrice()));
            amounts.add(Math.abs(projectAnalysisInfo.getPurchasePayAmount()));
            amounts.add(Math.abs(projectAnalysisInfo.getPurchaseUnPayAmount()));
            Double max = Collections.max(amounts);
            List<LineChartData> data = new ArrayList();
            String typeLabel=type.getName().substring(type.getName().lastIndexOf("-")+1);
            data.add(new LineChartData(projectAnalysisInfo.getPurchaseTotalPrice(),typeLabel+"总价",
                    String.format("¥%.2f", projectAnalysisInfo.getPurchaseTotalPrice()), true, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getPurchaseSettlementTotalPrice(),
                    "结算变更总价",
                    String.format("¥%.2f", projectAnalysisInfo.getPurchaseSettlementTotalPrice()), false, false, "",
                    max));
            data.add(new LineChartData(projectAnalysisInfo.getPurchasePayAmount(),typeLabel+"已收款",
                    String.format("¥%.2f", projectAnalysisInfo.getPurchasePayAmount()), false, false, "", max));
            data.add(new LineChartData(projectAnalysisInfo.getPurchaseUnPayAmount(),typeLabel+"未收款",
                    String.format("¥%.2f", projectAnalysisInfo.getPurchaseUnPayAmount()), false, true, "", max));
            int width = getWindowManager().getDefaultDisplay().getWidth();
            chartLayout.setData(data, width);
        }
    }

    /**
     * The type goes in as a Serializable extra under "type", the key getDynTitle reads back.
     */
    public static void launchMe(Activity activity, WorkFlowType type){
        Intent intent=new Intent(activity,BusinessStatisticActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * The picker allows dates from four years before today up to today and opens on today. Only
     * the year wheel is shown because only the first entry of setType is true. Example: if today
     * is in year Y, the choices are years Y-4 to Y.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar.getInstance().set(mYear,mMonth,1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get
                (Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get
                (Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal=Calendar.getInstance();
                cal.setTime(date);
                // The chosen year replaces the shared year field before initData(1) runs. The
                // request and the label therefore use the new year, while the summary and counts
                // stay as they were.
                year=cal.get(Calendar.YEAR);
                tv_year_count.setText(year+type.getName().substring(type.getName().lastIndexOf("-")+1)+"总金额");
                initData(1);
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to the
                                // OnTimeSelectListener above, which starts the reload, before the
                                // dialog closes. The cancel button only dismisses.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0,0,0,40,0,-40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
