/*
 * Shows one inspection report routing looked up by id. The launching intent supplies the title, id
 * and an edit flag. initView registers on the EventBus, binds the views and starts an asynchronous
 * request, and the response fills in the name, type, status, note and photos. The title-bar edit
 * button opens AddPatrolReportActivity with the routing that request stored, so before the
 * response arrives it passes null. The screen stays registered from initView until doInDestroy,
 * and it closes itself when a PatrolEvent with action "update_report_task" is posted.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.patrol.InspectionReportRouting;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class PatrolReportDetailActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    String title;
    String id;
    private PicSelectView photo;
    private TextView name;
    private TextView type;
    private TextView status;
    private TextView description;
    /**
     * data, colors and statusList are parallel lists: the index of a server status in statusList
     * picks both the label in data and the color resource in colors.
     */
    private List<String> data;
    private List<Integer> colors;
    protected static final int NUM_COLUMNS = 3;
    /**
     * Defaults to true when the intent lacks the "isEdit" extra, so the edit button shows unless a
     * caller passes false.
     */
    private boolean isEdit;
    private List<String> statusList;
    /**
     * Set only by a successful getData response; until then it is null.
     */
    private InspectionReportRouting inspectionReportRouting;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_patrol_report_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The extras are read here, not in initView, so title, id and isEdit are already set when
        // the right navigation view is built.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            id = intent.getStringExtra("id");
            isEdit = intent.getBooleanExtra("isEdit", true);
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navContainer) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("编辑");
                // The button is still created and given a listener when not editable; it is only
                // hidden.
                if (!isEdit) {
                    textView.setVisibility(View.GONE);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddPatrolReportActivity.launchMe(PatrolReportDetailActivity.this, "", "", inspectionReportRouting, 0);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // All three lists must keep the same order, because getData indexes them with one shared
        // index.
        data = Arrays.asList("正常", "警告", "错误");
        statusList = Arrays.asList("OK", "WARNING", "ERROR");
        colors = Arrays.asList(R.color.color_6ad6b4, R.color.color_ff8d49, R.color.color_ff706c);
        name = (TextView) findViewById(R.id.patrol_user_name_value);
        type = (TextView) findViewById(R.id.patrol_type_value);
        status = (TextView) findViewById(R.id.patrol_status_value);
        description = (TextView) findViewById(R.id.patrol_description_value);
        photo = (PicSelectView) findViewById(R.id.patrol_photo_select);
        photo.setNumColumns(NUM_COLUMNS);
        photo.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        photo.setWaitUploadIconRes(R.drawable.log_add_photo);
        photo.setOnPhotoClickListener(this);
        // getData is called last because its callback writes into the views bound above.
        getData();
    }

    /**
     * Started for a result so the caller can react to the given requestCode; id and isEdit travel
     * as intent extras.
     */
    public static void launchMe(Activity activity, String id, String title, boolean isEdit, int requestCode) {
        Intent intent = new Intent(activity, PatrolReportDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("isEdit", isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAddClick() {

    }

    @Override
    public void onPhotoClick(int position) {
        // The position indexes the view's current photo path list, which getData filled in server
        // order.
        PhotoActivity.launchMe(getActivity(), 0, photo.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(int position) {

    }

    /**
     * Posts the token and id as query parameters. The view is filled only when the code is 1 and
     * both the data and its routing are non-null; any other response leaves the screen unchanged.
     * Example: status "WARNING" has index 1 in statusList, so the text becomes data.get(1) in
     * color_ff8d49. A status not in the list has index -1 and leaves the status text as it was.
     */
    private void getData() {
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/inspectionReportRouting/searchById" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id), new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> result) {
                if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        String userName = result.getData().getUserName();
                        if (result.getData().getInspectionReportRouting() != null) {
                            inspectionReportRouting = result.getData().getInspectionReportRouting();
                            name.setText(userName == null ? "--" : userName);
                            // Task types other than "SECURITY" and "QUALITY" leave the type text
                            // untouched.
                            String inspectionTaskType = inspectionReportRouting.getInspectionTaskType();
                            if ("SECURITY".equals(inspectionTaskType)) {
                                type.setText("安全巡检");
                            } else if ("QUALITY".equals(inspectionTaskType)) {
                                type.setText("质量巡检");
                            }
                            int index = statusList.indexOf(inspectionReportRouting.getStatus());
                            if (index != -1) {
                                status.setText(data.get(index));
                                status.setTextColor(getResources().getColor(colors.get(index)));
                            }

                            description.setText(inspectionReportRouting.getNote());
                            List<Pic> picList = inspectionReportRouting.getPicList();
                            if (picList != null && picList.size() > 0) {
                                // The maximum count is set to the number of returned pictures
                                // before their URLs are added.
                                photo.setMaxPicCount(picList.size());
                                for (int i = 0; i < picList.size(); i++) {
                                    Pic pic = picList.get(i);
                                    photo.addPhotoPath(pic.getQiniuUrl());
                                }
                            } else {
                                // A null or empty picture list hides the photo grid entirely.
                                photo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void doInDestroy() {
        // Unregisters before the base teardown, balancing the register call in initView.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Called through EventBus for each posted PatrolEvent. Null events and any other action are
     * ignored.
     */
    public void onEvent(PatrolEvent event) {
        if (event != null) {
            if ("update_report_task".equals(event.getAction())) {
                finish();
            }
        }
    }
}
