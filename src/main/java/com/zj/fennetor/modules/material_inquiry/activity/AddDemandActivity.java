/*
 * Provides a screen for creating a material demand from a typed name and up to five photos.
 * Tapping the top-right submit label opens a confirm dialog. Confirming runs judge, which checks
 * the name and hands every current photo path to a fresh UploadResourceQiNiuTask. The task's
 * listener appends the returned Resources to picList and only then calls save, which posts the
 * JSON request. picList is shared by that listener and the long-press delete handler. initView
 * must run first, because it reads the intent extras and binds the views the other methods use.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddDemandActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    /**
     * Collects uploaded Resources, which save sends as picList. It grows by addAll on each
     * finished upload and loses at most one entry per confirmed long-press delete.
     */
    private List<Resource> picList = new ArrayList<>();
    /**
     * Each submit replaces this with a new task from newFileTask, so every submit gets its own
     * listener.
     */
    private UploadResourceQiNiuTask mFileTask;
    private PicSelectView picSelectView;
    private TextView demand_name;
    private String warehouseId;
    private MaterialType tag;
    private InquiryType inquiryType;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_demand;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "新的需求";
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                // The label's click only opens the confirm dialog and never saves directly.
                TextView tvRight = (TextView) View.inflate(AddDemandActivity.this.getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("提交");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHint();
                    }
                });
                return tvRight;
            }
        };
    }

    private void showHint() {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "确认提交?",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Nothing happens unless the user confirmed.
                        if (confirm) {
                            judge();
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * A name that is empty or only whitespace shows a toast and stops. Otherwise save is reached
     * only through the upload callback, so the request is sent after the uploads finish.
     */
    private void judge() {
        List<String> picUrls = picSelectView.getPhotoPaths();
        String name = demand_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.showShort("请填写需求名称");
        } else {
            newFileTask();
            mFileTask.doExecute(picUrls);
        }
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // These keys match the ones written in launchMe. save calls tag.toString() and
        // inquiryType.getName(), so both extras must be present before submitting.
        warehouseId = intent.getStringExtra("warehouseId");
        tag = (MaterialType) intent.getSerializableExtra("tag");
        inquiryType = (InquiryType) intent.getSerializableExtra("data");

        picSelectView = (PicSelectView) findViewById(R.id.pic_annex);
        demand_name = (TextView) findViewById(R.id.demand_name_value);

        // Both limits are 5, so all pictures fit in a single row. The 16dp spacing is converted to
        // pixels for this device.
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
    }


    /**
     * Starts the screen for a result with the given requestCode. The extras are stored under
     * warehouseId, tag and data.
     */
    public static void launchMe(Activity context, String warehouseId, MaterialType type, InquiryType inquiryType, int requestCode) {
        Intent intent = new Intent(context, AddDemandActivity.class);
        intent.putExtra("warehouseId",warehouseId);
        intent.putExtra("tag", type);
        intent.putExtra("data",inquiryType);
        context.startActivityForResult(intent, requestCode);
    }


    protected static final int MAX_PIC_COUNT = 5;
    protected static final int NUM_COLUMNS = 5;

    @Override
    public void onAddClick() {
        selectPhoto();
    }

    /**
     * Request code passed with the runtime camera permission request.
     */
    protected static final int OPEN_CANMER = 3;

    private void selectPhoto() {
        // From Android M on, the camera permission is checked at runtime. If it is missing, this
        // call only requests it and does not open the picker. Older versions grant it at install,
        // so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int postion) {
        // The position indexes the view's current path list.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(postion));
    }

    @Override
    public void onPhotoLongClick(final int positon) {
        // After confirmation the photo at the pressed position is removed from the view, along
        // with any matching uploaded Resource.
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> photoPaths = picSelectView.getPhotoPaths();
                        if (photoPaths != null && photoPaths.size() > positon) {
                            String photoPath = photoPaths.get(positon);
                            int index = -1;
                            // Only already uploaded pictures have a matching entry in picList
                            if (!TextUtils.isEmpty(photoPath) && photoPath.startsWith("http")) {
                                // Entries are matched by whether the view path ends with the
                                // Resource's qiniuUrl. Only the first match is removed.
                                for (int i = 0; picList != null && i < picList.size(); i++) {
                                    Resource pic = picList.get(i);
                                    if (photoPath.endsWith(pic.getQiniuUrl())) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index > -1) picList.remove(index);
                            }
                        }
                        // The view path is removed even when no picList entry matched, for example
                        // for a local file.
                        picSelectView.removePhotoPath(positon);
                    }
                }).show();
    }


    @Override
    public void getPhoto(String filePath) {
        File photoFile = new File(filePath);
        // Missing files and files of 0 or 1 byte are ignored silently. Files over 200 * 1024 *
        // 1024 = 209,715,200 bytes are rejected with a toast.
        if (photoFile.exists() && photoFile.length() > 1) {
            if (photoFile.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(filePath);
            }
        }
    }

    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> res) {
                // A null result is treated as empty, so save still runs with the Resources already
                // in picList.
                if (res == null) res = new ArrayList<>();
                picList.addAll(res);
                save();
            }
        });
    }

    /**
     * Builds the request body from the intent extras, the typed name and the center's project,
     * company and token. status is always sent as 0.
     */
    public void save() {
        String name = demand_name.getText().toString().trim();

        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("warehouseId", warehouseId);
        object.addProperty("materialType", tag.toString());
        object.addProperty("materialCategory", inquiryType.getName());
        object.addProperty("companyId", getCenter().getUserRole().getCompanyId());
        object.addProperty("name", name);
        object.addProperty("status", 0);
        JsonArray picsArray = new JsonArray();
        if (picList != null) {
            for (Resource pic : picList) {
                // Each Resource is turned into a JSON string by GsonUtil and parsed back into an
                // element, so it nests as an object rather than a quoted string.
                picsArray.add(new JsonParser().parse(GsonUtil.toJson(pic)));
            }
        }
        object.add("picList", picsArray);

        StringBuilder url = new StringBuilder();
        url.append("https://service.example/appSvc/gwn/s/materialRequirment/save")
                .append(String.format("?token=%s", getCenter().getUserTokenFromSharePre()));
        OkHttpClientManager.postAsyn(url.toString(), object.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Only code 1 counts as success. The screen then broadcasts
                        // TYPE_DEMAND_ADD_SUCCESS on EventBus, shows a toast and finishes. Any
                        // other code leaves the screen open.
                        if (result.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_DEMAND_ADD_SUCCESS));
                            T.showShort("创建完成");
                            AddDemandActivity.this.finish();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic:
                List<String> paths = picSelectView.getPhotoPaths();
                // Selection is allowed while fewer than MAX_PIC_COUNT paths exist, or when the
                // list is null. With 5 paths, a toast shows the limit instead.
                if (paths == null || paths.size() < MAX_PIC_COUNT) {
                    selectPhoto();
                } else T.showShort("最多上传" + MAX_PIC_COUNT + "张图片");
                break;
        }
    }
}
