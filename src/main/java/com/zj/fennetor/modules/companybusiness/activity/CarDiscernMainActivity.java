/*
 * Shows the vehicle recognition records of the current project for one chosen day, with entry,
 * exit and present counts and two local filters: entry/exit status and recognition device
 * ("door"). initView builds both pickers, asks the server for the device list and the day's
 * records, and wires the adapter to mList. A response fills mAllList, and initList derives the
 * shown mList from it, using the text of the status and door labels as the filter state. Picking a
 * date stores it in mYear/mMonth/mDay and queries the server again. Picking an option only sets a
 * label and filters again locally.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.business.DeviceVehicleIdentify;
import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;
import com.zj.fennetor.datareturn.CarDiscernReturn;
import com.zj.fennetor.modules.companybusiness.adapter.CarDiscernAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CarDiscernMainActivity extends BaseActivity implements CarDiscernAdapter.OnRecyclerViewListener{
    private TextView btn_car_date;
    private TextView tv_car_status;
    private TextView tv_car_door;
    private RecyclerView car_list;
    private ImageView iv_no_data;
    private TextView tv_car_status_in;
    private TextView tv_car_status_out;
    private TextView tv_car_status_on;

    //时间选择器
    private TimePickerView pvCustomTime;
    //自定义条件选择器
    private OptionsPickerView pvOptions;
    /**
     * Options currently loaded into the shared pvOptions; the select listener reads the chosen
     * label from here by index, so it must be the same list last passed to setPicker.
     */
    private List<String> pickerList = new ArrayList<>();
    /**
     * Which label the shared options picker is editing: 0 for status, 1 for door; -1 until a row
     * is tapped, and then a selection changes nothing.
     */
    private int clickIndex = -1;

    private CarDiscernAdapter mAdapter;
    /**
     * Filtered, sorted rows the adapter shows; the adapter holds this same instance, so it is
     * always cleared and refilled in place, never reassigned.
     */
    private List<VehicleIdentifyRecord> mList = new ArrayList<>();
    /**
     * Unfiltered records of the selected day from the last successful response with data; initList
     * reads it but never changes it.
     */
    private List<VehicleIdentifyRecord> mAllList = new ArrayList<>();
    /**
     * Door picker labels: "全部" followed by one entry per device name. Null until the device
     * request succeeds, and until then tapping the door row does nothing.
     */
    private String[] doors;

    /**
     * Date sent in the record query, with mMonth one-based (1 to 12) rather than Calendar's
     * zero-based month.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private AppPreferenceCenter mCenter;


    @Override
    public Integer getNameResId() {
        return R.string.title_work_car_discern;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_car_discern_main;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView right = (TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                right.setText("车辆搜索");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarDiscernSearchActivity.launchMe(CarDiscernMainActivity.this);
                    }
                });
                return right;
            }
        };
    }

    @Override
    protected void initView() {
        initCustomTimePicker();
        initOptionPicker();
        // mCenter must be assigned before initDoorList and getCarDiscernList run, since both read
        // the token and project id from it to build their requests.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        initDoorList();
        btn_car_date = (TextView) findViewById(R.id.btn_car_date);
        tv_car_status = (TextView) findViewById(R.id.tv_car_status);
        tv_car_door = (TextView) findViewById(R.id.tv_car_door);
        car_list = (RecyclerView) findViewById(R.id.car_list);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_car_status_in = (TextView) findViewById(R.id.tv_car_status_in);
        tv_car_status_out = (TextView) findViewById(R.id.tv_car_status_out);
        tv_car_status_on = (TextView) findViewById(R.id.tv_car_status_on);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the stored month is shifted by one: the third month
        // gives 2 here and is kept as 3, the same form onTimeSelect stores and the query sends.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        btn_car_date.setText("日期筛选:"+new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        car_list.setLayoutManager(layoutManager);
        // The adapter gets mList itself, which is why initList can refresh it with
        // notifyDataSetChanged alone.
        mAdapter = new CarDiscernAdapter(this,mList,0);
        car_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        // The request is asynchronous, so the initList call below runs first against an empty
        // mAllList. It shows the no-data image and zeroed counters until the response arrives.
        getCarDiscernList();
        initList();
        tv_car_status_in.setText("0");
        tv_car_status_out.setText("0");
        tv_car_status_on.setText("0");
    }

    /**
     * Posts the project id and the selected year, month and day as a JSON string built by
     * concatenation, with the token as a query parameter. A code of 1 with records replaces
     * mAllList, filters it again and shows the server's entry, exit and present counts. A code of
     * 1 with a null or empty list clears everything and shows zeros. Any other code, or a failed
     * request, leaves the screen as it was.
     */
    private void getCarDiscernList(){
        //车辆记录列表
        OkHttpClientManager.postAsyn(String.format("https://service.example/lwbaoproSvc/gwn/s/vehicleIdentifyRecord/search?token=%s",
                mCenter.getUserTokenFromSharePre()), "{\"projectId\":\"" + mCenter.getProjectId() +"\"," +
                "\"year\":\""+mYear+"\",\"month\":\""+mMonth+"\",\"day\":\""+mDay+"\"}",
                new BaseResultCallback<DataResult<CarDiscernReturn>>(this) {
                    @Override
                    public void onResponse(DataResult<CarDiscernReturn> response) {
                        if(response.getCode() == 1){
                            if(response.getData().getVehicleIdentifyRecordList()!=null &&
                                    response.getData().getVehicleIdentifyRecordList().size()>0){
                                if(mAllList.size()>0){
                                    mAllList.clear();
                                }
                                // Filtering runs again with the current labels, so a status or
                                // door already chosen still applies to the new day's records.
                                mAllList.addAll(response.getData().getVehicleIdentifyRecordList());
                                initList();
                                tv_car_status_in.setText(""+response.getData().getEnterCnt());
                                tv_car_status_out.setText(""+response.getData().getOutCnt());
                                tv_car_status_on.setText(""+response.getData().getPresentCnt());
                            }else{
                                mAllList.clear();
                                initList();
                                tv_car_status_in.setText("0");
                                tv_car_status_out.setText("0");
                                tv_car_status_on.setText("0");
                                iv_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * Joins device names with "/", drops the trailing slash, puts "全部/" in front and splits again.
     * For example, devices A and B give "A/B/", then "全部/A/B", then the labels 全部, A and B. An
     * empty list or a failed call leaves doors unchanged.
     */
    private void initDoorList() {
        //车辆识别设备列表
        OkHttpClientManager.postAsyn(String.format("https://service.example/lwbaoproSvc/gwn/s/deviceVehicleIdentify/search?token=%s",
                mCenter.getUserTokenFromSharePre()), "{\"projectId\":\"" + mCenter.getProjectId() +"\"" + "}",
                new BaseResultCallback<DataResult<CarDiscernReturn>>(this) {
                    @Override
                    public void onResponse(DataResult<CarDiscernReturn> response) {
                        if(response.getCode() == 1){
                            if(response.getData().getDeviceVehicleIdentifyList()!=null &&
                                    response.getData().getDeviceVehicleIdentifyList().size()>0){
                                String door = "";
                                for(DeviceVehicleIdentify device:response.getData().getDeviceVehicleIdentifyList()){
                                    door+=device.getName()+"/";
                                }
                                door = "全部/"+door.substring(0,door.length()-1);
                                doors = door.split("/");
                            }
                        }
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }


    /**
     * Filters in two stages, status first and then door, before sorting. "全部" on a label means
     * that stage keeps every record. Because the adapter shares mList, the list is rebuilt in
     * place and the adapter is notified afterwards.
     */
    private void initList() {
        List<VehicleIdentifyRecord> list = new ArrayList<>();
        if(mList.size()>0){
            mList.clear();
        }
        if(!tv_car_status.getText().equals("全部")){
            // Any label other than "全部" and "进场" is treated as exit, so "出场" matches doorType 2
            // and "进场" matches 1.
            int status = tv_car_status.getText().equals("进场")?1:2;
            for(VehicleIdentifyRecord v:mAllList){
                if(v.getDoorType() == status){
                    // Inserting at index 0 reverses the order. The sort below fixes the final
                    // order anyway.
                    list.add(0,v);
                }
            }
        }else{
            list.addAll(mAllList);
        }
        if(!tv_car_door.getText().equals("全部")){
            for(VehicleIdentifyRecord v:list){
                // Records are matched to a door by comparing the record's name with the door
                // label's text.
                if(v.getName().equals(tv_car_door.getText())){
                    mList.add(0,v);
                }
            }
        }else{
            mList.addAll(list);
        }
        // Sorted by getTime in ascending order after both filters, so the displayed order does not
        // depend on the insertion order above.
        Collections.sort(mList, new Comparator<VehicleIdentifyRecord>(){
            @Override
            public int compare(VehicleIdentifyRecord o1, VehicleIdentifyRecord o2) {
                long diff = o1.getTime()-o2.getTime();
                return (int)diff;
            }
        });
        mAdapter.notifyDataSetChanged();
        if(mList.size()>0){
            iv_no_data.setVisibility(View.GONE);
        }else{
            iv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The status and door rows share one options picker. Each sets pickerList, loads it into
        // the picker and sets clickIndex before showing it, so the select listener writes to the
        // right label.
        switch (v.getId()){
            case R.id.rl_car_status:
                String[] status = new String[]{"全部", "进场", "出场"};
                pickerList = Arrays.asList(status);
                pvOptions.setPicker(pickerList);
                clickIndex = 0;
                // The soft keyboard is hidden before the picker is shown.
                hideSoftKeyboard(getActivity());
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_car_door:
                // The door picker opens only after initDoorList has filled doors.
                if(doors!=null &&  doors.length>0){
                    pickerList = Arrays.asList(doors);
                    pvOptions.setPicker(pickerList);
                    clickIndex = 1;
                    hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                }
                break;
            case R.id.rl_car_date:
                if(pvCustomTime!=null){
                    pvCustomTime.show();
                }
                break;
            case R.id.rl_car_discern_count://车辆识别统计
                CarDiscernStatisticActivity.launchMe(this);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Position indexes the filtered mList the adapter displays, not mAllList.
        CarDiscernDetailActivity.launchMe(this, mList.get(position));
    }

    @Override
    public boolean onItemLongClick(int position, View view) {
        return false;
    }


    public static void launchMe(Activity activity){
        activity.startActivity(new Intent(activity, CarDiscernMainActivity.class));
    }

    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (clickIndex) {
                    case 0:
                        tv_car_status.setText(pickerList.get(options1));
                        initList();
                        break;
                    case 1:
                        tv_car_door.setText(pickerList.get(options1));
                        initList();
                        break;
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.gray_light))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色


                .build();
    }
    /**
     * The picker shows year, month and day only, from about five years back up to today, and
     * starts on today.
     */
    private void initCustomTimePicker() {
        //系统当前日期
        Calendar systemdate = Calendar.getInstance();

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear,mMonth-1,1);

        //起始日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, and set() rolls a month of -1 back into December of the
        // previous year. So the start is five years and one month before today.
        startDate.set(systemdate.get(Calendar.YEAR) - 5, systemdate.get(Calendar.MONTH) - 1, systemdate.get(Calendar.DATE));
        //结束日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(systemdate.get(Calendar.YEAR), systemdate.get(Calendar.MONTH), systemdate.get(Calendar.DATE));


        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar c = Calendar.getInstance();
                String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

                // Zero-padded "yyyy-MM-dd" strings compare in date order, so a string above
                // today's means a future day. In that case the query date and label fall back to
                // today, using DateUtils.
                if(time.compareTo(currentTime)>0){
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    btn_car_date.setText("日期筛选:"+currentTime);
                }else{
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Converted back to a one-based month to match mMonth's convention.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    btn_car_date.setText("日期筛选:"+time);
                }

                // The record list is requested again whatever day ended up chosen, including the
                // fallback to today.
                getCarDiscernList();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which runs onTimeSelect with the wheel's date, then dismisses. Cancel
                        // only dismisses. pvCustomTime is already assigned by the time either
                        // click can happen.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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


    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
