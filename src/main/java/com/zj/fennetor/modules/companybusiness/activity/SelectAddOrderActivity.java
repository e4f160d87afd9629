/*
 * Offers five kinds of contract to add and returns the choice as a "state" extra: 1 for
 * add_contract, 2 for labour, 3 for office, 4 for measure and 5 for other. initView wires every
 * button, including cancel, to onClick, which sets the result and finishes the screen.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class SelectAddOrderActivity extends BaseActivity {
    @Override
    protected void initView() {
        // Each of these views must exist in activity_select_add_order, because each one gets a
        // listener immediately.
        View addTV=findViewById(R.id.add_contract);
        View lahour=findViewById(R.id.add_labour_contract);//劳务
        View add_office_contract=findViewById(R.id.add_office_contract);
        View add_measure_contract=findViewById(R.id.add_measure_contract);//措施
        View add_other_contract=findViewById(R.id.add_other_contract);//其它
        View cancel=findViewById(R.id.add_cancel);
        addTV.setOnClickListener(this);
        lahour.setOnClickListener(this);
        add_office_contract.setOnClickListener(this);
        add_measure_contract.setOnClickListener(this);
        add_other_contract.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_add_order;
    }

    /**
     * requestCode is passed through unchanged so the caller can match the result.
     */
    public static void launchMe(Activity context,int requestCode){
        Intent starter=new Intent(context,SelectAddOrderActivity.class);
        context.startActivityForResult(starter,requestCode);
    }

    @Override
    public void onClick(View view) {
        // Cancel falls through every case, so it also returns RESULT_OK. The only sign of a cancel
        // is the missing state key.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.add_contract:
                intent.putExtra("state",1);
                break;
            case R.id.add_labour_contract://劳务
                intent.putExtra("state",2);
                break;
            case R.id.add_office_contract:
                intent.putExtra("state",3);
                break;
            case R.id.add_measure_contract://措施
                intent.putExtra("state",4);
                break;
            case R.id.add_other_contract://其它
                intent.putExtra("state",5);
                break;
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
