/*
 * Shows one person's patrol record as a pie chart of normal, abnormal and error counts plus a
 * total, above two fragments (patrol points and patrol reports) that a radio group switches
 * between. initView reads the extras that launchMe writes and draws an empty chart. It then
 * attaches both fragments hidden and checks the report button, so onCheckedChanged makes the
 * report fragment visible. Chart data arrives later through EventBus: onEvent turns an
 * "update_report_chart" PatrolEvent into an ordered list of values and redraws through
 * setPieChart. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.modules.patrol.fragment.PatrolPointFragment;
import com.zj.fennetor.modules.patrol.fragment.PatrolReportFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 个人巡检记录
 */
public class PersonalPatrolActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener{

    private PatrolPointFragment patrolPointFragment;
    private PatrolReportFragment patrolReportFragment;
    private FragmentManager supportFragmentManager;
    private PieChart pieChart_patrol;
    /**
     * id and type are passed to both fragments, while userId is forwarded to the track screen from
     * onClick.
     */
    private String id,type,userId;
    private TextView patrol_times;
    /**
     * Time range in milliseconds read from the launch intent; it is 0 when the extra is absent,
     * and it is forwarded unchanged to PatrolLocusActivity.
     */
    private long begin,end;
    private View patrol_point_line ,patrol_report_line;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_patrol);
        initView();
    }

    protected void initView() {
        // This registration is balanced by the unregister in onDestroy, and onCreate calls
        // initView once per creation.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            // These keys match the ones written by launchMe.
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            begin = intent.getLongExtra("begin",0);
            end = intent.getLongExtra("end",0);
            userId = intent.getStringExtra("userId");
            Log.d("time_tag", begin+"initView: " +end );
        }

        //初始化 控件
        patrol_times = (TextView) findViewById(R.id.patrol_times);
        pieChart_patrol = (PieChart) findViewById(R.id.pieChart_patrol);
        patrol_point_line = findViewById(R.id.patrol_point_line);
        patrol_report_line = findViewById(R.id.patrol_report_line);
        RadioGroup rg_patrol = (RadioGroup) findViewById(R.id.rg_patrol);

        // An empty list produces a chart with no entries, and the no-data text is empty, so the
        // chart area stays blank until the first PatrolEvent arrives.
        ArrayList<Float> floats = new ArrayList<>();
        setPieChart(pieChart_patrol, false, floats);

        supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds fragments under these tags, so
        // reusing them avoids adding second copies into R.id.patrol_task.
        patrolPointFragment = (PatrolPointFragment) supportFragmentManager.findFragmentByTag("patrol_point");
        patrolReportFragment = (PatrolReportFragment) supportFragmentManager.findFragmentByTag("patrol_report");
        // Both fragments are added hidden in one transaction, and onCheckedChanged decides which
        // one is shown.
        if (patrolPointFragment == null || patrolReportFragment == null) {
            patrolPointFragment = PatrolPointFragment.newInstance(type,id);
            patrolReportFragment = PatrolReportFragment.newInstance(false,false,type,id);
            supportFragmentManager.beginTransaction()
                    .add(R.id.patrol_task,patrolPointFragment,"patrol_point")
                    .add(R.id.patrol_task,patrolReportFragment,"patrol_report")
                    .hide(patrolPointFragment)
                    .hide(patrolReportFragment)
                    .commit();
        }
        rg_patrol.setOnCheckedChangeListener(this);
        // The listener is already attached, so this check fires onCheckedChanged and the report
        // fragment is the one visible at start.
        rg_patrol.check(R.id.rb_patrol_report);
    }

    /**
     * The extra keys must match those read in initView, and the screen is started for a result
     * under requestCode.
     */
    public static void launchMe(Activity activity, String title,String deptOrProjId,String type,long begin,long end,String userId,int requestCode){
        Intent intent = new Intent(activity,PersonalPatrolActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",deptOrProjId);
        intent.putExtra("type",type);
        intent.putExtra("begin",begin);
        intent.putExtra("end",end);
        intent.putExtra("userId",userId);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch shows one fragment and hides the other in a single transaction, and it swaps
        // which of the two line views is visible.
        switch (checkedId){
            case R.id.rb_patrol_point:
                patrol_point_line.setVisibility(View.GONE);
                patrol_report_line.setVisibility(View.VISIBLE);
                supportFragmentManager.beginTransaction().show(patrolPointFragment).hide(patrolReportFragment).commit();
                break;
            case R.id.rb_patrol_report:
                patrol_point_line.setVisibility(View.VISIBLE);
                patrol_report_line.setVisibility(View.GONE);
                supportFragmentManager.beginTransaction().show(patrolReportFragment).hide(patrolPointFragment).commit();
                break;
        }
    }

    /**
     * Back closes the screen, and the track view opens PatrolLocusActivity with the same user and
     * time range this screen was started with.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_patrol_line:
                PatrolLocusActivity.launchMe(this,userId,begin,end);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(PatrolEvent event){
        List<Float> datas = new ArrayList<>();
        // Each value is inserted at index 0 in turn, which gives the order [normal, abnormal,
        // error], the positions 0, 1 and 2 that setPieChart maps to colors.
        if (event != null && "update_report_chart".equals(event.getAction())) {
            datas.add(0,event.getError());
            datas.add(0,event.getAbnormal());
            datas.add(0,event.getNormal());
            long count = event.getCount();
            // With a zero count, 1.0 is appended at index 3, which setPieChart draws in the grey
            // color. When all three values are 0, the result is one full grey ring instead of an
            // empty chart.
            if (count == 0){
                datas.add(1.000f);
            }
            setPieChart(pieChart_patrol, false, datas);
            patrol_times.setText(String.valueOf(count));
        }
    }

    /**
     * 设置饼形图
     * @param mChart    饼形图控件
     * @param showLegend    是否展示图例
     * @param datas         数据集合
     */
    public void setPieChart(PieChart mChart, boolean showLegend, List<Float> datas){
        // 显示数据为空时文字
        mChart.setNoDataText("");
        // 不设置百分比
        mChart.setUsePercentValues(false);
        // 设置描述为无
        mChart.getDescription().setEnabled(false);
        // 设置内容偏移
        mChart.setExtraOffsets(15.f, 5.f, 15.f, 5.f);
        // 设置滚动减速摩擦
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // 不启用旋转圆环
        mChart.setRotationEnabled(false);
        // 每次都点击时都是高亮的
        mChart.setHighlightPerTapEnabled(true);
        // 中心文字大小
        mChart.setCenterTextSize(22f);
        // 不显示文字
        mChart.setDrawCenterText(false);
        // 设置旋转角度
        mChart.setRotationAngle(-90);
        // 设置展示标签
        mChart.setDrawEntryLabels(true);
        // 不在中心绘制文本
        mChart.setDrawCenterText(false);
        // 绘制中心孔
        mChart.setDrawHoleEnabled(true);
        // 设置半径
        mChart.setHoleRadius(50f);
        // 设置透明半径
        mChart.setTransparentCircleRadius(60f);
        // 设置透明颜色
        mChart.setTransparentCircleColor(Color.WHITE);
        // 设置透明度
        mChart.setTransparentCircleAlpha(255);
        mChart.setHoleColor(getResources().getColor(R.color.color_28304d));
        // 图例
        Legend l = mChart.getLegend();
        // Both calls in this class pass false, so the legend is normally disabled.
        if (showLegend){
            // 显示图例
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        }else{
            // 不显示图例
            l.setEnabled(false);
        }
        List<Integer> colors = new ArrayList<>();
        List<PieEntry> pieEntries = new ArrayList<>();
        // The loop walks the list from the end and inserts each kept value at the front, so
        // entries and colors keep list order and stay aligned by position. Zero values get no
        // slice and no color. For example, [5, 0, 2] gives entries [5, 2] with the colors for
        // positions 0 and 2.
        for (int i=datas.size()-1;i>=0;i--){
            Float data = datas.get(i);
            if (data != 0f){
                pieEntries.add(0,new PieEntry(data));
                // The color depends on the value's position in the list, not on its size.
                switch (i){
                    case 0:
                        colors.add(0,getResources().getColor(R.color.color_17e79c));
                        break;
                    case 1:
                        colors.add(0,getResources().getColor(R.color.color_e3cd79));
                        break;
                    case 2:
                        colors.add(0,getResources().getColor(R.color.color_e37979));
                        break;
                    case 3:
                        colors.add(0,getResources().getColor(R.color.color_e5e5e5));
                        break;
                }
            }
        }
        PieDataSet pieDataSet = new PieDataSet( pieEntries, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        // Values are not drawn, and their text color is transparent, so only the colored ring
        // shows.
        pieData.setDrawValues(false);
        pieData.setValueTextColor(getResources().getColor(R.color.transparent));
        mChart.setData(pieData);
        mChart.invalidate();
        // The 1.5 second X animation replays on every call, including each chart update from
        // onEvent.
        mChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
    }
}
