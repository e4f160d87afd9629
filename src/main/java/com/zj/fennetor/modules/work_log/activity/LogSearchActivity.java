/*
 * Shows a search screen with a text field, a search control and a back control. Back finishes the
 * activity, and search only hides the soft keyboard without reading the typed text.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.util.KeyboardUtil;

public class LogSearchActivity extends Activity implements View.OnClickListener {
    private EditText log_et_search;
    private TextView log_tv_search;
    private ImageView log_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_search);
        log_et_search = findViewById(R.id.log_et_search);
        log_tv_search = findViewById(R.id.log_tv_search);
        log_back = findViewById(R.id.log_back);
        log_back.setOnClickListener(this);
        log_tv_search.setOnClickListener(this);
    }

    /**
     * Starts the search screen with no extras.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LogSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both controls arrive here because onCreate registers this activity as their click
        // listener.
        switch (v.getId()) {
            case R.id.log_back:
                finish();
                break;
            case R.id.log_tv_search:
                KeyboardUtil.hideSoftKeyboard(this);
                break;
        }
    }
}
