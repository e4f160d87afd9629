/*
 * Hosts one inspection task as two tabs, a point list and a report list. From here the user can
 * sign in at a point by scanning a label, write a report, or end the task. initView reads title,
 * id, type and status from the intent, creates or reuses both fragments by tag, and checks the
 * report tab so onCheckedChanged shows it. It also starts a one-shot location request that fills
 * lat and lng, which patrolSign sends with the scanned code. A successful sign refreshes the point
 * fragment. A successful finish closes the screen and posts an "update_point_task" PatrolEvent.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zj.fennetor.BaseFragmentActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.modules.patrol.fragment.PatrolPointFragment;
import com.zj.fennetor.modules.patrol.fragment.PatrolReportFragment;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.IntentIntegratorUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class PatrolTaskActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private PatrolPointFragment patrolPointFragment;
    private PatrolReportFragment patrolReportFragment;
    String title;
    private String type;
    private FragmentManager supportFragmentManager;
    private View patrol_point_line;
    private View patrol_report_line;
    private View finishPatrol;
    private String taskId;
    private AppPreferenceCenter mPCenter;
    /**
     * A value of "FINISH" hides the finish button and the select container. It also makes the
     * report fragment's first argument false.
     */
    private String status;
    private View selectContainer;
    private AMapLocationClient mLocationClient;
    /**
     * Both stay 0.0 until the location listener receives a fix without error, and patrolSign sends
     * whatever they hold at that moment.
     */
    private double lat;
    private double lng;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            taskId = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            status = intent.getStringExtra("status");
        }
        // Supplies the token, project id and user role used by both server requests.
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        patrol_point_line = findViewById(R.id.patrol_point_line);
        patrol_report_line = findViewById(R.id.patrol_report_line);
        finishPatrol = findViewById(R.id.tv_finish_patrol);
        selectContainer = findViewById(R.id.select_container);
        if ("FINISH".equals(status)) {
            finishPatrol.setVisibility(View.GONE);
            selectContainer.setVisibility(View.GONE);
        }
        RadioGroup patrolRadioGroup = (RadioGroup) findViewById(R.id.rg_patrol);
        supportFragmentManager = getSupportFragmentManager();
        // If either tagged fragment is missing, new instances of both are created and added to the
        // same container. Both start hidden until a tab selection shows one.
        patrolPointFragment = (PatrolPointFragment) supportFragmentManager.findFragmentByTag("patrol_point");
        patrolReportFragment = (PatrolReportFragment) supportFragmentManager.findFragmentByTag("patrol_report");
        if (patrolPointFragment == null || patrolReportFragment == null) {
            patrolPointFragment = PatrolPointFragment.newInstance(type, taskId);
            patrolReportFragment = PatrolReportFragment.newInstance(!"FINISH".equals(status), true, type, taskId);
            supportFragmentManager.beginTransaction().add(R.id.patrol_task, patrolPointFragment, "patrol_point")
                    .add(R.id.patrol_task, patrolReportFragment, "patrol_report").hide(patrolPointFragment)
                    .hide(patrolReportFragment).commit();
        }
        // The listener is attached before check() so that checking the report tab runs
        // onCheckedChanged and shows the report fragment.
        patrolRadioGroup.setOnCheckedChangeListener(this);
        patrolRadioGroup.check(R.id.rb_patrol_report);
        initLocation();
    }

    /**
     * Title, id, type and status are passed as extras, and initView reads them back under the same
     * keys.
     */
    public static void launchMe(Activity activity, String title, String id, String type, String status, int requestCode) {
        Intent intent = new Intent(activity, PatrolTaskActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows its own fragment and hides the other. The two line views swap
        // visibility: choosing the point tab hides the point line and shows the report line, and
        // the report tab does the reverse.
        switch (checkedId) {
            case R.id.rb_patrol_point:
                patrol_point_line.setVisibility(View.GONE);
                patrol_report_line.setVisibility(View.VISIBLE);
                supportFragmentManager.beginTransaction()
                        .show(patrolPointFragment).hide(patrolReportFragment)
                        .commit();
                break;
            case R.id.rb_patrol_report:
                patrol_point_line.setVisibility(View.VISIBLE);
                patrol_report_line.setVisibility(View.GONE);
                supportFragmentManager.beginTransaction()
                        .show(patrolReportFragment).hide(patrolPointFragment)
                        .commit();
                break;
        }
    }

    /**
     * Dispatches by view id: back closes the screen, scan starts a label scan, write opens a new
     * report for this task, and finish asks for confirmation first.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.patrol_task_scan:
                taskScan();
                break;
            case R.id.patrol_task_write_report:
                // Passes this task's id and type with a null routing and request code 0.
                AddPatrolReportActivity.launchMe(this, taskId, type, null, 0);
                break;
            case R.id.tv_finish_patrol:
                showHint("确定结束巡检吗？");
                break;
        }
    }

    @Authority(120073)
    private void taskScan() {
        // The scan result comes back through onActivityResult under IntentIntegrator.REQUEST_CODE.
        IntentIntegratorUtil.initiateScan(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan under the scanner's request code is handled. A null result or
        // empty contents is ignored, so no sign request is sent.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String contents = intentResult.getContents();
                if (contents != null && !contents.equals("")) {
                    patrolSign(contents);
                }
            }
        }
    }

    @Authority(120073)
    private void showHint(String msg) {
        // The positive button runs finishPatrol, and the negative button only dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishPatrol();
                    }
                }).show();
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        // The listener is attached before the options are set and before startLocation, so the
        // first result reaches it.
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Coordinates are stored only when the error code is 0. A failed fix is logged and leaves lat
     * and lng at their previous values, 0.0 if no fix has arrived.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                } else {
                    //定位失败,可以参考错误码。
                    Log.d("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 结束巡检
     */
    final void finishPatrol() {
        // Sends the token and task id as query parameters with an empty JSON object as the body.
        // Any code other than 1 leaves the screen open.
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/inspectionTask/finish" + String.format("?token=%s&id=%s", mPCenter.getUserTokenFromSharePre(),
                taskId), "{}", new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> result) {
                if (result.getCode() == 1) {
                    finish();
                    // The event is posted after finish() is called, so subscribers learn the task
                    // ended while this screen closes.
                    EventBus.getDefault().post(new PatrolEvent("update_point_task"));
                }
            }
        });

    }

    /**
     * Sends the token, project, task, user, scanned code and coordinates as query parameters. Only
     * labelCode is URI-encoded, because raw scan contents may hold characters such as '&' or
     * spaces. The coordinates go through String.valueOf, so a latitude of 30.25 becomes "30.25",
     * and no fix yet gives "0.0".
     */
    private void patrolSign(String labelCode) {
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/inspectionLabelRouting/sign" + String.format("?token=%s&projectId=%s&inspectionTaskId=%s&userId=%s&labelCode=%s&longitude=%s&latitude=%s", mPCenter.getUserTokenFromSharePre(),
                mPCenter.getProjectId(), taskId, mPCenter.getUserRole().getUserId(), Uri.encode(labelCode), String.valueOf(lng), String.valueOf(lat)), "{}", new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> result) {
                if (result.getCode() == 1) {
                    // A successful sign reloads the point list so the signed point's new state
                    // shows.
                    patrolPointFragment.getData();
                }
            }
        });
    }

}
