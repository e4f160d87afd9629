/*
 * Plain Activity showing the safety hat list layout; onClick finishes the screen when the clicked
 * view has id hatlist_iv_back and ignores every other id.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.fennetor.R;

public class SafetyHatListActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_hat_list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hatlist_iv_back:
                finish();
                break;
        }
    }


    /**
     * Opened for a result under request code 40001; SafetyHatMainActivity launches it from its
     * group marker.
     */
    public static void launchMe(Activity activity){
        Intent intent = new Intent(activity, SafetyHatListActivity.class);
        activity.startActivityForResult(intent, 40001);
    }
}
