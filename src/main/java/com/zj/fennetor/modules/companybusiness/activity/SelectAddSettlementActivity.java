/*
 * Returns the user's choice from the settlement add layout as an int state extra: add_contract
 * gives 1 and add_order gives 2, in a RESULT_OK intent. The screen then closes, and cancel closes
 * it the same way.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class SelectAddSettlementActivity extends BaseActivity {
    @Override
    protected void initView() {
        View addTV=findViewById(R.id.add_contract);
        View lahour=findViewById(R.id.add_order);
        View cancel=findViewById(R.id.add_cancel);
        addTV.setOnClickListener(this);
        lahour.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_add_settlement;
    }

    /**
     * Started for a result with the caller's requestCode, so the caller can tell this answer
     * apart.
     */
    public static void launchMe(Activity context,int requestCode){
        Intent starter=new Intent(context,SelectAddSettlementActivity.class);
        context.startActivityForResult(starter,requestCode);
    }

    @Override
    public void onClick(View view) {
        // Cancel sets no state but still returns RESULT_OK, so the missing key is what marks a
        // cancel.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.add_contract:
                intent.putExtra("state",1);
                break;
            case R.id.add_order:
                intent.putExtra("state",2);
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
