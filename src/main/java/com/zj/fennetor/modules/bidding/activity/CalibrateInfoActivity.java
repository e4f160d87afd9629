/*
 * Displays a text passed at launch under the "data" extra in its description view, under the fixed
 * heading from getDynTitle.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class CalibrateInfoActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_calibrate_info;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        TextView descri = (TextView) findViewById(R.id.description);
        Intent intent = getIntent();
        if(intent != null){
            String desc = intent.getStringExtra("data");
            // If the extra is missing, the layout's own text stays.
            if(desc != null){
                descri.setText(desc);
            }
        }
    }

    /**
     * Opens the screen under requestCode, carrying the text it will display.
     */
    public static void launchMe(Activity activity, int requestCode, String data){
        Intent intent = new Intent(activity, CalibrateInfoActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getDynTitle() {
        return "中标说明";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
