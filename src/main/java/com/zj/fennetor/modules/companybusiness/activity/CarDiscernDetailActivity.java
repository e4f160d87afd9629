/*
 * Shows one vehicle identification record passed in the launching Intent under "carDiscern": plate
 * number, time, name and an entry or exit status. initView reads the record, binds the views and
 * fills only the fields that hold a value, so the layout's defaults remain for the others.
 * launchMe starts this screen with a record under the matching key.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CarDiscernDetailActivity extends BaseActivity {
    private VehicleIdentifyRecord carDiscern;
    private ImageView car_image;
    private TextView car_num;
    private TextView car_date;
    private TextView car_door;
    private TextView car_status;

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_car_discern_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The cast expects the extra to be a VehicleIdentifyRecord, which is what launchMe stores.
        carDiscern= (VehicleIdentifyRecord) getIntent().getSerializableExtra("carDiscern");
        car_image=findViewById(R.id.car_image);
        car_num=findViewById(R.id.car_num);
        car_date=findViewById(R.id.car_date);
        car_door=findViewById(R.id.car_door);
        car_status=findViewById(R.id.car_status);
        // Without a record, no view is filled.
        if(carDiscern!=null){
            //图片
            Glide.with(this).load("")
                    .dontAnimate()
                    .placeholder(R.drawable.icon_no_pic)
                    .into(car_image);
            //车牌号
            if(!TextUtils.isEmpty(carDiscern.getCarNo())){
                car_num.setText(carDiscern.getCarNo());
            }
            //时间
            if(carDiscern.getTime()!=0){
                // A time of 0 counts as missing. Otherwise Date reads the value as milliseconds
                // since the epoch, and the formatter prints year-month-day with 24-hour time and
                // seconds in the device's default time zone.
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String str=sdf.format(new Date(carDiscern.getTime()));
                car_date.setText(str);
            }
            //门牌号
            if(!TextUtils.isEmpty(carDiscern.getName())){
                car_door.setText(carDiscern.getName());
            }
            //状态
            if(carDiscern.getDoorType()==1){
                // A door type of 1 shows the entry text. Every other value, including 0, shows the
                // exit text, each with its own color.
                car_status.setText("进场");
                car_status.setTextColor(getResources().getColor(R.color.color_56a8ff));
            }else {
                car_status.setText("出场");
                car_status.setTextColor(getResources().getColor(R.color.color_6ad6b4));
            }
        }
    }

    public static void launchMe(Activity activity,VehicleIdentifyRecord carDiscern){
        Intent intent=new Intent(activity,CarDiscernDetailActivity.class);
        // The record is stored as a Serializable extra under the "carDiscern" key that initView
        // reads.
        intent.putExtra("carDiscern",carDiscern);
        activity.startActivity(intent);
    }

}
