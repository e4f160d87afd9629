/*
 * Shows a static hat-list layout and closes when the view with id hatlist_iv_back is clicked;
 * launchMe starts it for a result with request code 40001.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.fennetor.R;

public class SafetyHatListActivity extends Activity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_hat_list);
    }

    public static void launchMe(Activity who){

        Intent intent = new Intent(who, SafetyHatListActivity.class);
        who.startActivityForResult(intent, 40001);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.hatlist_iv_back: {
                finish();
                break;
            }
        }
    }
}
