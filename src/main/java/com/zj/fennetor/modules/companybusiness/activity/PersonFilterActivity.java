/*
 * Lets the caller pick a work-status filter and returns it. launchMe starts it for a result with a
 * title extra shown in tv_title, and tv_submit sends back an int extra "status" with RESULT_OK.
 * The empty area and the retract control close it without a result, and tv_clear resets the choice
 * to the all option.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class PersonFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    private TextView tv_title;
    private RadioButton type_all;
    private RadioGroup rg_type;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_filter;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        type_all = (RadioButton) findViewById(R.id.type_all);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        if(getIntent()!=null){
            String title =getIntent().getStringExtra("title");
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty:
            case R.id.filter_retract:
                finish();
                break;
            case R.id.tv_clear:
                // Checking type_all inside the RadioGroup unchecks the others, so a later submit
                // returns 0.
                type_all.setChecked(true);
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                intent.putExtra("status",getStatus());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Maps the checked button to a status code: type_on gives 1, type_off gives 3, and type_all or
     * no selection (id -1) falls to the default 0.
     */
    private int getStatus() {
        int status;
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.type_on:
                status = 1;
                break;
            case R.id.type_off:
                status = 3;
                break;
            default:
                status = 0;
                break;
        }
        return status;
    }

    /**
     * The title extra is shown as given, so a missing one sets null text.
     */
    public static void launchMe(Activity activity, int requestCode, String title) {
        Intent intent =new Intent(activity,PersonFilterActivity.class);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    //隐藏键盘
    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token, so the keyboard is left alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
