// Stand-in for the customer-service SDK's chat screen: shows the title it was opened with and that no service can be reached.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(CustomerService.EXTRA_TITLE));
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 24);
        TextView note = new TextView(this);
        note.setText("客服暂时无法连接");
        root.addView(title);
        root.addView(note);
        setContentView(root);
    }
}
