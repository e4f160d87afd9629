/*
 * Lets the user create a new patrol report or edit an existing one, with a status chosen from a
 * picker, a free-text description, up to three photos and the device's location. When a report
 * object arrives in the "data" extra, the screen switches to edit mode: it fills the fields, keeps
 * the report's uploaded pictures in picList, and resends the report's id and date fields. Tapping
 * the header's submit button validates the two fields and uploads every photo path through
 * UploadPicQiNiuTask. When the upload finishes, it builds a JSON body that merges the new pictures
 * with the kept ones, posts it, and on success closes the screen and broadcasts a PatrolEvent. The
 * location listener fills lat and lng in the background, and the submitted JSON reads whatever
 * values they hold at that moment.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.patrol.InspectionReportRouting;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AddPatrolReportActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener{
    protected static final int NUM_COLUMNS = 3;
    /**
     * Request code passed to requestPermissions when asking for the camera permission in
     * onAddClick.
     */
    protected static final int OPEN_CANMER=5;
    protected static final int MAX_PIC_COUNT = 3;

    private String type;

    private TextView description;
    private TextView status;
    private PicSelectView picSelectView;
    /**
     * Display labels; statusList and colors are parallel to it by index, e.g. index 1 maps "警告" to
     * "WARNING" and color_ff8d49.
     */
    private List<String> data;
    private List<String> statusList;
    /**
     * Pictures already stored on the edited report. Long-click deletion removes entries from it,
     * and generateJson appends what remains after the newly uploaded pictures.
     */
    private List<Pic> picList;
    private InspectionReportRouting editData;
    private List<Integer> colors;

    private OptionsPickerView<String> pvOptions;
    private UploadPicQiNiuTask mTask;
    /**
     * Stays 0.0 until a successful location callback, and is submitted as-is even if no fix has
     * arrived.
     */
    private double lat;
    private double lng;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 means a valid fix. On any other code, lat and lng keep their
                // previous values and the error is only logged.
                if (location.getErrorCode() == 0) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                } else {
                    Log.d("AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_patrol_report;
    }

    private String title;
    private String taskId;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Reads the launch extras written by launchMe. An edit report, if present, overrides
        // taskId and type with its own values.
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra("taskId");
            type = intent.getStringExtra("type");
            editData = (InspectionReportRouting) intent.getSerializableExtra("data");
            if (editData != null) {
                taskId = editData.getInspectionTaskId();;
                type = editData.getInspectionTaskType();
                // Formats the report time as yyyy-MM-dd HH:mm:ss, e.g. a report at 9:05 on day 3
                // of month 4 gives "...-04-03 09:05:00".
                title = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(editData.getTime()));
            }
        }
        // Header whose right-side "提交" button runs judge, so submission starts only from this
        // button.
        AppPatternLayoutInfo layoutHeaderConfig=new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView rightView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                rightView.setText("提交");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        judge();
                    }
                });
                return rightView;
            }
        };
        return layoutHeaderConfig;
    }

    /**
     * Stops with a toast at the first empty field, status first and then description. Only when
     * both are filled are the current photo paths handed to a new upload task.
     */
    protected void judge() {
        String value = status.getText().toString();
        if (TextUtils.isEmpty(value)) {
            T.showShort("巡检状态不能为空");
            return;
        }
        value = description.getText().toString();
        if (TextUtils.isEmpty(value)) {
            T.showShort("巡检描述不能为空");
            return;
        }

        List<String> paths = picSelectView.getPhotoPaths();

        // Creates a new task for each submit so the upload-finished listener calls submitData with
        // this submission's pictures.
        newTask();
        mTask.doExecute(paths);
    }

    private void newTask() {
        mTask = new UploadPicQiNiuTask(getActivity());
        mTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList)
            {
                submitData(picList);
            }
        });
    }

    /**
     * Sends the user token as a query parameter. Only a response code of 1 closes the screen and
     * posts "update_report_task"; any other code leaves the screen open with its data.
     */
    private void submitData(List<Pic> picList) {
        String url = "https://www.server.example/lwbaoproSvc/gwn/s/inspectionReportRouting/save"
                + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, generateJson(picList), new BaseResultCallback<DataResult<Warehouse>>(this) {
                    @Override
                    public void onResponse(DataResult<Warehouse> response) {
                        if (response.getCode() == 1) {
                            finish();
                            EventBus.getDefault().post(new PatrolEvent("update_report_task"));
                        }
                    }
                });
    }

    /**
     * Requests a single low-power fix when the view is set up, so coordinates can arrive while the
     * user fills in the form.
     */
    private void initLocation(){
        //初始化client
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Builds the save request body. The user, task and project fields are added only when a user
     * role exists, so inspectionTaskId is also left out when the role is null.
     */
    private String generateJson(List<Pic> paths) {
        JsonObject jsonObject = new JsonObject();

        UserProjectRole userRole = getCenter().getUserRole();
        if (userRole != null) {
            jsonObject.addProperty("companyId", userRole.getCompanyId());
            jsonObject.addProperty("laborCompanyId", userRole.getLaborCompanyId());
            jsonObject.addProperty("officeGroupId", userRole.getOfficeGroupId());
            jsonObject.addProperty("userId", userRole.getUserId());
            jsonObject.addProperty("inspectionTaskId", taskId);
            jsonObject.addProperty("projectId", getCenter().getProjectId());
        }

        // In edit mode, the report's id and date parts are copied over, so the saved data carries
        // the same id and date as the report being edited.
        if (editData != null) {
            jsonObject.addProperty("id", editData.getId());
            jsonObject.addProperty("time", editData.getTime());
            jsonObject.addProperty("year", editData.getYear());
            jsonObject.addProperty("month", editData.getMonth());
            jsonObject.addProperty("day", editData.getDay());
        }

        jsonObject.addProperty("inspectionTaskType", type);
        jsonObject.addProperty("longitude", lng);
        jsonObject.addProperty("latitude", lat);

        // Maps the displayed label back to its code, e.g. "错误" is at index 2, which gives "ERROR".
        // If the text matches no label, the status key is left out.
        int index = data.indexOf(status.getText().toString());
        if (index != -1) {
            jsonObject.addProperty("status", statusList.get(index));
        }
        jsonObject.addProperty("note", description.getText().toString());

        JsonArray jsonArray = new JsonArray();
        if (paths != null) {
            if (picList != null) {
                // Appends the kept existing pictures to the list passed in, so the freshly
                // uploaded pictures come first and the list itself is changed.
                paths.addAll(picList);
            }

            for(Pic model:paths) {
                // Each Pic is serialized with GsonUtil and parsed back, so it is added as a nested
                // JSON object instead of a quoted string.
                JsonParser parser = new JsonParser();
                jsonArray.add(parser.parse(GsonUtil.toJson(model)));
            }
        }
        jsonObject.add("picList", jsonArray);
        return jsonObject.toString();
    }

    @Override
    public boolean isDynTitle() {
        // True only in edit mode, in which case getDynTitle's fixed "编辑报告" title is used.
        return editData != null;
    }

    @Override
    public Integer getNameResId() {
        return R.string.write_patrol_report;
    }

    @Authority(120073)
    public static void launchMe(final Activity activity, String taskId, String type, InspectionReportRouting data, final int REQUEST_CODE) {
        Intent intent = new Intent(activity, AddPatrolReportActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initView() {
        description = (TextView) findViewById(R.id.add_patrol_description_value);
        status = (TextView) findViewById(R.id.add_patrol_status_value);
        picSelectView = (PicSelectView) findViewById(R.id.add_patrol_photo_select);

        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);

        // All three lists must keep the same length and order, because one index is used across
        // them in the picker callback, in generateJson and in the edit pre-fill.
        data = Arrays.asList("正常", "警告", "错误");
        statusList = Arrays.asList("OK", "WARNING", "ERROR");
        colors = Arrays.asList(R.color.color_6ad6b4, R.color.color_ff8d49, R.color.color_ff706c);
        // The picker must be built before setPicker is called on it.
        initOptionPicker();
        pvOptions.setPicker(data);

        if (editData != null) {
            int inde = statusList.indexOf(editData.getStatus());
            if (inde != -1) {
                status.setText(data.get(inde));
                // colors holds resource ids, which are resolved to actual color values here.
                status.setTextColor(getResources().getColor(colors.get(inde)));
            }
            description.setText(editData.getNote());

            picList = editData.getPicList();
            if (picList != null) {
                for (int i=0; i<picList.size(); i++) {
                    Pic pic = picList.get(i);
                    if (pic != null) {
                        // Existing pictures are shown by their remote URL, so getPhotoPaths later
                        // returns these strings mixed with local file paths.
                        picSelectView.addPhotoPath(pic.getQiniuUrl());
                    }
                }
            }
        }

        initLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_patrol_status_value:
                // Hides the soft keyboard first so it does not sit over the picker.
                KeyboardUtil.hideKeyboard(this,v);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            default:
                break;
        }
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same data list that was passed to setPicker, so it also
                // selects the matching color.
                status.setText(data.get(options1));
                        status.setTextColor(getResources().getColor(colors.get(options1)));
                    }
                })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原选中项
                .isCenterLabel(false)
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }

    @Override
    public void onAddClick() {
        // On API 23 and later, a missing camera permission only triggers the request here and the
        // picture dialog is not opened in this call; older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (i != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens a viewer for the tapped path, which may be a local file or a remote URL.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> paths = picSelectView.getPhotoPaths();
                        // Checks that position is still inside the current list before reading it.
                        if (paths != null && paths.size() > position) {
                            String path = paths.get(position);
                            // Remote photos must also be dropped from picList, otherwise
                            // generateJson would still submit them. The first picture whose URL is
                            // a suffix of the path is removed.
                            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                                int index = -1;
                                if (picList != null) {
                                    for (int i = 0; i < picList.size(); i++) {
                                        if (path.endsWith(picList.get(i).getQiniuUrl())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                if (index > -1) {
                                    picList.remove(index);
                                }
                            }

                        }
                        // The photo leaves the view whether it was local or remote.
                        picSelectView.removePhotoPath(position);
                    }
                })
                .show();
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        // A file that is missing or whose length is 1 byte or less is ignored without a message.
        // Anything above 200 * 1024 * 1024 = 209,715,200 bytes is rejected with a toast.
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(path);
            }
        }
    }

    @Override
    public String getDynTitle() {
        return "编辑报告";
    }
}
