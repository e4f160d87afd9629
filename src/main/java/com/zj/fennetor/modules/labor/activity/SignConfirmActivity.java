/*
 * Shows one worker's attendance record for a single day, using the extras that launchMe puts on
 * the Intent. initView binds every view and copies the date and user name strings into the header.
 * It then builds the status label, the icons, the units, the hours and the clock-in and clock-out
 * rows from the UserSignLog. When there is no log, the three sign-time sections are hidden and the
 * status reads 未考勤. Only a log whose getOtherConfirm() returns 1 fills the hours, efficiency and
 * description views; otherwise those views keep their layout values.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSign;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignLogType;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class SignConfirmActivity extends BaseActivity {

    private ImageView sign_state_flag;
    private TextView sign_state_key;
    private ImageView job_type_flag;
    private TextView work_time;
    private TextView work_overtime;
    private TextView work_efficiency;
    private TextView description;
    private TextView name,sign_date_value;
    private View on_work_container;
    private TextView on_work_date;
    private TextView on_work_address;
    private View off_work_container;
    private TextView off_work_date;
    private TextView off_work_address;
    private View sign_time_container;
    private TextView sign_time_value;
    private TextView work_unit;
    private TextView work_overtime_unit;

    private UserSignLog userSignLog;

    /**
     * The three extra keys must match the ones read back in initView. The log is read back with
     * getSerializableExtra and a cast, so the object passed here must survive Serializable
     * round-tripping.
     */
    public static void launchMe(Activity context, UserSignLog userSignLog, String date, String userName) {
        Intent intent = new Intent(context, SignConfirmActivity.class);
        intent.putExtra("userSignLog", userSignLog);
        intent.putExtra("date" , date);
        intent.putExtra("userName" , userName);
        context.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_confirm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        sign_date_value = (TextView) findViewById(R.id.sign_date_value);

        on_work_container = findViewById(R.id.on_work_container);
        on_work_date = (TextView) findViewById(R.id.on_work_date);
        on_work_address = (TextView) findViewById(R.id.on_work_address);

        off_work_container = findViewById(R.id.off_work_container);
        off_work_date = (TextView) findViewById(R.id.off_work_date);
        off_work_address = (TextView) findViewById(R.id.off_work_address);

        sign_time_value = (TextView) findViewById(R.id.sign_time_value);
        sign_time_container = findViewById(R.id.sign_time_container);

        sign_state_key = (TextView) findViewById(R.id.sign_state_key);
        sign_state_flag = (ImageView) findViewById(R.id.sign_state_flag);
        job_type_flag = (ImageView) findViewById(R.id.job_type_flag);

        work_time = (TextView) findViewById(R.id.work_time);
        work_unit = (TextView) findViewById(R.id.work_unit);


        work_overtime = (TextView) findViewById(R.id.work_overtime);
        work_overtime_unit = (TextView) findViewById(R.id.work_overtime_unit);
        work_efficiency = (TextView) findViewById(R.id.work_efficiency);
        description = (TextView) findViewById(R.id.description);

        // If the Intent carries no "userSignLog" extra, userSignLog stays null and the null branch
        // below handles the screen.
        Intent intent =getIntent();
        if(intent != null){
            userSignLog = (UserSignLog) intent.getSerializableExtra("userSignLog");
            sign_date_value.setText(intent.getStringExtra("date"));
            name.setText(intent.getStringExtra("userName"));
        }

        /**
         * 初始化状态
         */
        if(userSignLog == null){
            off_work_container.setVisibility(View.GONE);
            on_work_container.setVisibility(View.GONE);
            sign_time_container.setVisibility(View.GONE);

            sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#ff706c'>"+"未考勤"+"</font>"));

        } else {

            List<UserSign> userSignList = userSignLog.getUserSignList();
            // 确认过的
            if(userSignLog.getOtherConfirm() == 1){
                if(UserSignLogType.REST.equals(userSignLog.getType())){
                    sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#6ad6b4'>"+"今日休息"+"</font>"));
                } else if(userSignList != null && userSignList.size() == 2) {
                    sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#56a8ff'>"+"已确认"+"</font>"));
                } else {
                    sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#56a8ff'>"+"已考勤"+"</font>"));
                }
                work_time.setText(userSignLog.getWorkDayHour()+"");
                work_overtime.setText(userSignLog.getWorkNightHour()+"");
                // Efficiency is scaled by 100 for display, so a stored 0.5 is shown as "50.0". No
                // percent sign or rounding is added.
                work_efficiency.setText(String.valueOf(userSignLog.getWorkEfficiency()  * 100.0));
                description.setText(userSignLog.getLog());
            } else {
                // An unconfirmed log uses the same two-entry test: two entries show 未确认 and any
                // other count shows 未考勤.
                if(userSignList != null && userSignList.size() == 2) {
                    sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#ff706c'>"+"未确认"+"</font>"));
                } else {
                    sign_state_key.setText(Html.fromHtml("今日状态：" + "<font color='#ff706c'>"+"未考勤"+"</font>"));
                }
            }

            // The state icon is set only for the WORK and REST types. Any other type leaves the
            // drawable from the layout.
            if(UserSignLogType.WORK.equals(userSignLog.getType())){
                sign_state_flag.setImageResource(R.drawable.sign_work);
            } else if(UserSignLogType.REST.equals(userSignLog.getType())){
                sign_state_flag.setImageResource(R.drawable.rest);
            }

            // A work time type of 1 switches the icon and both unit labels to the day form 工.
            // Every other value, 0 or unknown, uses the hour form 小时.
            if(userSignLog.getWorkTimeType() == 1){
                job_type_flag.setImageResource(R.drawable.day);
                work_unit.setText("工");
                work_overtime_unit.setText("工");
            } else {
                job_type_flag.setImageResource(R.drawable.hour);
                work_unit.setText("小时");
                work_overtime_unit.setText("小时");
            }

            /**
             * 获取上下班时间
             */
            if(userSignList == null || userSignList.size() == 0){
                off_work_container.setVisibility(View.GONE);
                on_work_container.setVisibility(View.GONE);
                sign_time_container.setVisibility(View.GONE);
            } else {
                // Entries of type START_WORK fill the on-work row, and every other type fills the
                // off-work row. Two entries of the same type overwrite each other, so the later
                // one shows. A list holding only START_WORK leaves the off-work row visible with
                // its layout text.
                for(int i =0;i < userSignList.size(); i++){
                    UserSign userSign  = userSignList.get(i);
                    if(UserSignType.START_WORK.equals(userSign.getType())){
                        on_work_date.setText(DateUtils.getDateFormat( "HH:mm:ss" , userSign.getSignTime()));
                        on_work_address.setText(userSign.getSignAddress());
                    } else {
                        off_work_date.setText(DateUtils.getDateFormat( "HH:mm:ss" , userSign.getSignTime()));
                        off_work_address.setText(userSign.getSignAddress());
                    }
                }
                // The confirmed work hours are shown here whether or not the log was confirmed,
                // with 小时 appended to whatever number the getter returns.
                sign_time_value.setText(userSignLog.getConfirmWorkHour() + "小时");
            }
        }
    }


    @Override
    public String getDynTitle() {
        return "上级确认考勤状态";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
