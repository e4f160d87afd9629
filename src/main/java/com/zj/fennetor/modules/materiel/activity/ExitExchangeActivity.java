/*
 * Small chooser screen that returns the user's pick to the caller. The flag from launchMe selects
 * the label of the exit button. Each of the three buttons finishes the screen with RESULT_OK and a
 * state extra of 0 for exit, 1 for exchange or -1 for cancel.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class ExitExchangeActivity extends BaseActivity
{
	int flag = 0;
	private UserAdvance data;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return null;
	}

	@Override
	protected void initView() {
		// A flag of 0, which is also the default when the extra is absent, labels the button as a
		// return of goods (退货); any other value labels it as leaving the site (退场).
		flag = getIntent().getIntExtra("flag", 0);
		data = (UserAdvance) getIntent().getSerializableExtra("data");
		final TextView exit = (TextView) findViewById(R.id.warehouse_exit);
		if (flag == 0) {
			exit.setText("退货");
		} else {
			exit.setText("退场");
		}
		final View exchange = findViewById(R.id.warehouse_exchange);
		final View cancel = findViewById(R.id.warehouse_cancel);
		exchange.setOnClickListener(this);
		exit.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_exit_exchange;
	}

	public static void launchMe(Activity activity, int REQUEST_EXIT_EXCHANGE, int flag) {
		Intent intent = new Intent(activity, ExitExchangeActivity.class);
		intent.putExtra("flag", flag);
		activity.startActivityForResult(intent, REQUEST_EXIT_EXCHANGE);
	}

	/**
	 * The activity itself is the listener set in initView for all three buttons. The result code
	 * is RESULT_OK every time, so callers must read the state extra to tell cancel apart.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.warehouse_exit:
				intent.putExtra("state", 0);
				break;
			case R.id.warehouse_exchange:
				intent.putExtra("state", 1);
				break;
			case R.id.warehouse_cancel:
				intent.putExtra("state", -1);
				break;
		}
		setResult(RESULT_OK, intent);
		finish();
	}
}
