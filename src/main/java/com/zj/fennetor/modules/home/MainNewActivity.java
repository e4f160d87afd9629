/*
 * Hosts the main screen: a five-tab bottom bar over five root fragments, a project selector, a QR
 * shortcut, a floating counter of pending uploads, and a shake gesture that opens the QR screen.
 * Which fragments fill the first three tabs depends on whether the current project shows the IoT
 * tab. Setup registers for bus events, starts push, builds the tabs, asks for coarse location,
 * starts and binds UploadService, fetches the upload count and starts the accelerometer. Each
 * resume and each tab switch refetches role permissions, which are passed to the project fragment,
 * PermissionUtil and the Me fragment. onDestroy undoes the float bar, sensor, service and bus
 * registrations.
 */
package com.zj.fennetor.modules.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BottomBar;
import android.widget.BottomBarTab;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.bean.ne.project.ProjectSettingsInfo;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.documentation.activity.UploadRecordActivity;
import com.zj.fennetor.modules.home.event.FinishEvent;
import com.zj.fennetor.modules.home.fragment.ApplicationFragment;
import com.zj.fennetor.modules.home.fragment.IotFragment;
import com.zj.fennetor.modules.home.fragment.MeFragment;
import com.zj.fennetor.modules.home.fragment.OtherMeFragment;
import com.zj.fennetor.modules.home.fragment.ProjectFragment;
import com.zj.fennetor.modules.home.fragment.QrFragment;
import com.zj.fennetor.modules.home.fragment.TrainFragment;
import com.zj.fennetor.service.DemoIntentService;
import com.zj.fennetor.service.DemoPushService;
import com.zj.fennetor.service.UploadService;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FloatBarUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.VibrateUtil;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MainNewActivity extends SimpleActivity implements View.OnClickListener, FloatBarUtil.FloatListener, ServiceConnection, SensorEventListener {
    /**
     * Indexes into fragments that equal bottom-bar tab positions. Slots 0 to 2 hold different
     * fragments depending on isShowIotTab.
     */
    public static final int FRAGMENT_0 = 0;
    public static final int FRAGMENT_1 = 1;
    public static final int FRAGMENT_2 = 2;
    public static final int FRAGMENT_3 = 3;
    public static final int FRAGMENT_4 = 4;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    BottomBar bottom_bar;
    /**
     * Filled by loadFragment on a fresh start or by reloadFragment on restore. It is indexed by
     * tab position so onTabSelected can use positions directly.
     */
    SupportFragment[] fragments = new SupportFragment[5];
    TextView tv_select_project;
    private TextView title;
    View tv_qr;
    private static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1000;
    /**
     * Stays null until onServiceConnected delivers the bound UploadService.
     */
    private UploadService service;

    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    /**
     * Each accelerometer axis must exceed this value at the same time. Gravity alone is about 9.8
     * m/s², so a phone at rest never passes.
     */
    private static final int SHAKE_VALUE = 17;
    /**
     * Wall-clock time in milliseconds of the last accepted shake, used to ignore shakes less than
     * 2000 ms apart.
     */
    long lastShakeTime;
    /**
     * Number of files still uploading, taken from the last successful getUploadingByUid reply and
     * shown on the float bar.
     */
    private int unUpload = 0;

    @Override
    protected void initEventAndData() {
        // Registered before any other setup runs; onDestroy unregisters it last.
        EventBus.getDefault().register(this);

        PushManager.getInstance().initialize(AppApplication.getInstance(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(AppApplication.getInstance(), DemoIntentService.class);


        tv_select_project = (TextView) findViewById(R.id.tv_select_project);
        title = (TextView) findViewById(R.id.title);
        tv_qr = findViewById(R.id.tv_qr);
        // The header QR shortcut appears only in the IoT layout, because that bottom bar has no QR
        // tab.
        if (TypeUtil.isShowIotTab(getCenter().getProjectInfo())) {
            tv_qr.setVisibility(View.VISIBLE);
        } else {
            tv_qr.setVisibility(View.GONE);
        }
        bottom_bar = (BottomBar) findViewById(R.id.bottom_bar);

        bottom_bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                //获取模块
                getModule();
                // Tab positions equal fragment indexes, so the new and previous tabs map straight
                // to the fragments to show and hide.
                showHideFragment(fragments[position], fragments[prePosition]);
                // Only in the non-IoT layout is tab 2 the QR tab. That tab swaps the project
                // selector for a fixed title, and every other tab restores the selector.
                if (!TypeUtil.isShowIotTab(getCenter().getProjectInfo())) {

                    if (position == 2) {
                        tv_select_project.setVisibility(View.GONE);
                        title.setText("二维码");
                        title.setVisibility(View.VISIBLE);
                    } else {
                        tv_select_project.setVisibility(View.VISIBLE);
                        title.setText("");
                        title.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // This tab order must stay in step with the fragment order in loadFragment and
        // reloadFragment. Both layouts start on the project tab, which is index 2 with IoT and
        // index 1 without.
        if (TypeUtil.isShowIotTab(getCenter().getProjectInfo())) {
            bottom_bar.addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_iot, R.string.tab_main_iot))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_train, R.string.tab_main_train))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_project, R.string.tab_main_project))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_application, R.string.tab_main_application))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_me, R.string.tab_main_me));
            bottom_bar.setCurrentItem(2);
        } else {
            bottom_bar
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_train, R.string.tab_main_train))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_project, R.string.tab_main_project))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_iot, R.string.tab_main_qr))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_application, R.string.tab_main_application))
                    .addItem(new BottomBarTab(getActivity(), R.drawable.tab_main_me, R.string.tab_main_me));
            bottom_bar.setCurrentItem(1);

        }
        // Without project info, the selector keeps the text from its layout.
        if (getCenter().getProjectInfo() != null) {
            tv_select_project.setText(getCenter().getProjectInfo().getName());
        }
        // Asks for coarse location at runtime only if it is not yet granted; the constant only
        // tags the request.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        }
        // Starting the service keeps it running apart from the binding. The binding is what
        // delivers the instance that TYPE_UPLOAD_FILE events hand files to.
        startUploadService();
        bindUploadService();
        getUploadingByUid();
        initShake();
    }


    private void startUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
    }

    private void bindUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    private void stopUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        stopService(intent);
    }

    private void unbindUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        unbindService(this);
    }


    /**
     * Called only on API 23 and above. If overlays are not allowed, it opens the system overlay
     * settings with request code 0, and onActivityResult shows the bar on return. Otherwise it
     * shows the count right away.
     */
    @TargetApi(23)
    private void getOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        } else {
            FloatBarUtil.getInstance(this, this).setCount(this, unUpload);

        }
    }

    /**
     * Asks the server which files this user still has uploading in the current project and
     * company. A reply with code 1 and data sets unUpload to the list size, or 0 for a null list,
     * then shows it on the float bar, going through the overlay check on API 23 and above. Any
     * other code, or null data, leaves unUpload and the bar as they were.
     */
    private void getUploadingByUid() {
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/uploadingFile/getByUserId" + String.format("?token=%s&userId=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getUserInfoFromSharePre().getId(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url
                , "{}"
                , new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        HttpResult result = response.getData();
                        if (response.getCode() == 1) {
                            if (result != null) {
                                List<DocSrcFile> infoList = result.getInfoList();

                                unUpload = infoList == null ? 0 : infoList.size();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    getOverlayPermission();
                                } else {
                                    FloatBarUtil.getInstance(MainNewActivity.this, MainNewActivity.this).setCount(MainNewActivity.this, unUpload);
                                }
                            }
                        }

                    }
                });

    }

    /**
     * Fresh start: builds one fragment per tab in tab order. Company users get MeFragment and
     * others get OtherMeFragment. All five are loaded into fl_container, with index 0 shown first.
     */
    @Override
    protected void loadFragment() {
        super.loadFragment();
        BaseFragment meFragment = TypeUtil.isCompanyUser(getCenter().getUserInfoFromSharePre()) ?
                MeFragment.newInstance() : OtherMeFragment.newInstance();

        if (TypeUtil.isShowIotTab(getCenter().getProjectInfo())) {
            fragments[FRAGMENT_0] = IotFragment.newInstance();
            fragments[FRAGMENT_1] = TrainFragment.newInstance();
            fragments[FRAGMENT_2] = ProjectFragment.newInstance();
        } else {
            fragments[FRAGMENT_0] = TrainFragment.newInstance();
            fragments[FRAGMENT_1] = ProjectFragment.newInstance();
            fragments[FRAGMENT_2] = QrFragment.newInstance();
        }
        fragments[FRAGMENT_3] = ApplicationFragment.newInstance();
        fragments[FRAGMENT_4] = meFragment;

        loadMultipleRootFragment(R.id.fl_container, 0,
                fragments[FRAGMENT_0],
                fragments[FRAGMENT_1],
                fragments[FRAGMENT_2],
                fragments[FRAGMENT_3],
                fragments[FRAGMENT_4]);

    }


    /**
     * Restore path: the fragments already exist in the fragment manager, so they are looked up by
     * class instead of created. The order must match loadFragment or tabs would show the wrong
     * page.
     */
    @Override
    protected void reloadFragment() {
        super.reloadFragment();
        SupportFragment meFragment = TypeUtil.isCompanyUser(getCenter().getUserInfoFromSharePre()) ?
                findFragment(MeFragment.class) : findFragment(OtherMeFragment.class);
        if (TypeUtil.isShowIotTab(getCenter().getProjectInfo())) {
            fragments[FRAGMENT_0] = findFragment(IotFragment.class);
            fragments[FRAGMENT_1] = findFragment(TrainFragment.class);
            fragments[FRAGMENT_2] = findFragment(ProjectFragment.class);
        } else {
            fragments[FRAGMENT_0] = findFragment(TrainFragment.class);
            fragments[FRAGMENT_1] = findFragment(ProjectFragment.class);
            fragments[FRAGMENT_2] = findFragment(QrFragment.class);
        }
        fragments[FRAGMENT_3] = findFragment(ApplicationFragment.class);
        fragments[FRAGMENT_4] = meFragment;
    }

    /**
     * Set to false once a permission reply with data has arrived.
     */
    private boolean moduleFail = true;

    /**
     * Fetches role permissions for the user in the current project and runs on every resume and
     * every tab switch. On code 1 with data, it passes the list to the slot holding
     * ProjectFragment, stores it in PermissionUtil and posts TYPE_REFRESH_PERMISSION for other
     * listeners. It then calls createMeData.
     */
    private void getModule() {
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/rolePermission/searchByUserIdExt" + String.format("?token=%s&projectId=%s&userId=%s"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url
                , "{}"
                , new BaseResultCallback<DataResult<HttpResult>>(this) {
                    @Override
                    public void onResponse(DataResult<HttpResult> response) {

                        if (response.getCode() == 1) {


                            if (response.getData() != null) {
                                moduleFail = false;
                                List<Permission> permissionList = response.getData().getPermissionList();
                                // ProjectFragment sits at slot 2 in the IoT layout and at slot 1
                                // otherwise, so both slots are checked.
                                if (fragments[FRAGMENT_2] instanceof ProjectFragment) {
                                    ((ProjectFragment) fragments[FRAGMENT_2]).setData(permissionList);
                                } else if (fragments[FRAGMENT_1] instanceof ProjectFragment) {
                                    ((ProjectFragment) fragments[FRAGMENT_1]).setData(permissionList);
                                }
                                PermissionUtil.setPermissionList(response.getData().getPermissionList());
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_PERMISSION));
                                createMeData(permissionList);
                            }
                        }
                    }
                }
        );

    }

    /**
     * Fetches module settings for the project and company. On code 1, only the first entry of the
     * list sets the budget, warehouse and warehouse-approval switches on mCenter, and a null or
     * empty list changes nothing. The list is read from the response itself, not from getData().
     */
    private void getModuleConfiguration() {
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/materialModuleConfigurationS/search" + String.format("?token=%s&projectId=%s&companyId=%s"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url
                , "{}"
                , new BaseResultCallback<DataResult<HttpResult>>(this) {
                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        if (response.getCode() == 1) {

                            List<ProjectSettingsInfo> projectSettingsInfoList = response.getProjectSettingsInfoList();

                            if (projectSettingsInfoList != null && projectSettingsInfoList.size() > 0) {
                                ProjectSettingsInfo projectSettingsInfo = projectSettingsInfoList.get(0);

                                mCenter.setEnableBudgeManage(projectSettingsInfo.isEnableBudgetManage());
                                mCenter.setEnableWarehouse(projectSettingsInfo.isEnableWarehouse());
                                mCenter.setEnableWarehouseApproval(projectSettingsInfo.isEnableWarehouseApproval());
                            }


                        }
                    }
                }
        );

    }

    /**
     * Scans permissions with menuType 90007 and showType below 2, then their modules with showType
     * below 2, for moduleType 2000. It returns at the first match, so at most one module is passed
     * on, and only when slot 4 holds MeFragment. Null lists and null entries are skipped.
     */
    public void createMeData(List<Permission> permissionList) {
        for (int i = 0; permissionList != null && i < permissionList.size(); i++) {
            Permission permission = permissionList.get(i);
            if (permission != null) {
                int menuType = permission.getMenuType();
                if (menuType == 90007) {
                    int showType = permission.getShowType();
                    if (showType < 2) {
                        List<Module> moduleList = permission.getModuleList();
                        for (int j = 0; moduleList != null && j < moduleList.size(); j++) {
                            Module module = moduleList.get(j);
                            if (module != null) {
                                int moduleShowType = module.getShowType();
                                int moduleType = module.getModuleType();
                                if (moduleShowType < 2) {
                                    //个人任务
                                    if (moduleType == 2000) {
                                        if (fragments[FRAGMENT_4] instanceof MeFragment) {
                                            ((MeFragment) fragments[FRAGMENT_4]).setPersonalTask(module);
                                        }
                                        return;
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push is initialised again on every resume, and permissions and module settings are
        // refetched so the screen reflects the current project.
        PushManager.getInstance().initialize(AppApplication.getInstance(), DemoPushService.class);
        getModule();
        getModuleConfiguration();


    }

    @Override
    public void onClick(View v) {

        // The selector opens SelectCommunityActivity with false; the QR shortcut opens the QR
        // screen.
        switch (v.getId()) {

            case R.id.tv_select_project:
                SelectCommunityActivity.launchMe(getActivity(), false);

                break;
            case R.id.tv_qr:
                QRNewActivity.launchMe(getActivity());
                break;
        }
    }

    public void onEvent(FinishEvent event) {
        this.finish();
    }

    /**
     * Upload-finished and float-bar-update events refetch the count. TYPE_UPLOAD_FILE hands the
     * file and path to the bound service before refetching, so it depends on onServiceConnected
     * having run. A float bar click opens the upload records screen.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_LOGOUT:
                finish();
                break;
            case EventManager.TYPE_UPLOAD_FILE_FINISH:
            case EventManager.TYPE_UPDATE_FLOATBAR:

                getUploadingByUid();
                break;
            case EventManager.TYPE_UPLOAD_FILE:
                service.start(event.getDocSrcFile(), event.getFilePath());

                getUploadingByUid();
                break;
            case EventManager.TYPE_FLOAT_BAR_CLICK:
                UploadRecordActivity.launchMe(MainNewActivity.this);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Float bar scheduling and the sensor listener are stopped before the service is unbound
        // and stopped; the bus is unregistered last, after super.onDestroy.
        FloatBarUtil.getInstance(MainNewActivity.this, MainNewActivity.this).stopSchedule();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        unbindUploadService();
        stopUploadService();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog instead of leaving. Because super.onKeyDown is not
        // called, the default back handling never runs, so only a confirmed dialog finishes the
        // activity and cancelling keeps it open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, getResources().getString(R.string.text_common_exit_remind), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            dialog.show();
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, MainNewActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the overlay settings request; the count is shown only if the overlay
        // permission is now granted.
        if (requestCode == 0 && Settings.canDrawOverlays(this)) {
            FloatBarUtil.getInstance(MainNewActivity.this, MainNewActivity.this).setCount(MainNewActivity.this, unUpload);
        }

    }

    @Override
    public void showFloat() {
        // Float bar callback that shows the bar again with the last known count.
        FloatBarUtil.getInstance(MainNewActivity.this, MainNewActivity.this).setCount(MainNewActivity.this, unUpload);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Casts the binder to UploadService.UploadBinder to reach the service that
        // TYPE_UPLOAD_FILE events use.
        this.service = ((UploadService.UploadBinder) service).getService();
        Log.d("hhhh", "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            int medumValue = SHAKE_VALUE;

            // All three axes must pass at once. For example, a reading of (18, -20, 19) passes,
            // but (30, 5, 9.8) fails on y and z. A passing shake counts only if more than 2000 ms
            // have gone by since the last one; it then vibrates for 500 ms and opens the QR
            // screen.
            if (Math.abs(x) > medumValue && Math.abs(y) > medumValue && Math.abs(z) > medumValue) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastShakeTime > 2000) {
                    lastShakeTime = curTime;
                    VibrateUtil.vibrate(MainNewActivity.this, 500);
                    QRNewActivity.launchMe(this);

                }

            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Registers the accelerometer listener at UI rate. With no sensor manager or no accelerometer,
     * shake detection simply stays off; onDestroy unregisters the listener.
     */
    private void initShake() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            // 获取加速度传感器
            mAccelerometerSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mAccelerometerSensor != null) {
            // 注册listener，第三个参数是采样频率
            mSensorManager.registerListener(this, mAccelerometerSensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }
}
