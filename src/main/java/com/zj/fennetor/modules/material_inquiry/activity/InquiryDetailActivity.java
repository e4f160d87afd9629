/*
 * Shows one material requirement with its pictures and the inquiries sent to suppliers for it, and
 * marks the inquiry chosen by the requirement's material program. The requirement comes from the
 * "data" extra set by launchMe and is read while the top-right navigation is built, before
 * initView fills the header and calls getData. getData posts the requirement id, sorts the
 * returned inquiries newest first and hands them to the adapter. EventBus events for added or
 * updated inquiries run it again, and the registration lasts from initView to doInDestroy. A
 * separate path uploads pictures through an upload task, appends them to picList and posts the
 * whole requirement to a save endpoint.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocMaterialProgram;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryCompanyAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InquiryDetailActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView inquiryRecycler;
    private InquiryCompanyAdapter inquiryCompanyAdapter;
    private TextView material_name;
    private TextView demand_name;
    private View rl_reason;
    private View add_pic;
    private TextView reason_text;
    private List<Resource> picList = new ArrayList<>(); //图片集合
    private AnnexSelectView annex_annex;
    /**
     * Request code used when asking for the camera permission in selectPhoto.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Together with MAX_PIC_COUNT this gives an annex grid of five columns holding at most five
     * pictures, applied in initView.
     */
    protected static final int NUM_COLUMNS = 5;
    protected static final int MAX_PIC_COUNT = 5;
    /**
     * Created by newFileTask; its finish callback is what triggers save.
     */
    private UploadResourceQiNiuTask mFileTask;
    /**
     * Read from the intent in getAppPatternLayoutInfo; null when no "data" extra was passed, in
     * which case the header stays empty and getData searches without a requirement id.
     */
    private MaterialRequirement requirement;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigation) {
                Intent intent = getIntent();
                if (intent != null) {
                    // Reading the extra here is a side effect of building the navigation; initView
                    // and getData rely on requirement having been set by this point.
                    requirement = (MaterialRequirement) intent.getSerializableExtra("data");
                }
                // No right-side view is created here; the inherited result is returned unchanged.
                return super.createRightNavigation(rightNavigation);
            }
        };
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_inquiry_detail;
    }

    @Override
    protected void initView() {
        // Registration is undone in doInDestroy; between the two, onEvent receives inquiry add and
        // update events.
        EventBus.getDefault().register(this);
        inquiryRecycler = (RecyclerView) findViewById(R.id.inquiry_recycler);
        material_name = (TextView) findViewById(R.id.material_name);
        demand_name = (TextView) findViewById(R.id.demand_name);
        rl_reason = findViewById(R.id.rl_reason);
        add_pic = findViewById(R.id.add_pic);
        reason_text = (TextView) findViewById(R.id.reason_text);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);
        annex_annex.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        annex_annex.setWaitUploadIconRes(R.drawable.log_add_photo);
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int pos) {
                // pos indexes the annex paths in display order, and the path at that index is
                // handed to FilePreviewUtil to open.
                List<String> annexPaths = annex_annex.getAnnexPaths();
                String s = annexPaths.get(pos);
                FilePreviewUtil.FileClickOpen(getActivity(), s);
            }
        });
        // Turns off the add slot, so this screen only displays the requirement's existing
        // pictures.
        annex_annex.needAdd(false);
        inquiryRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        inquiryCompanyAdapter = new InquiryCompanyAdapter();
        inquiryRecycler.setAdapter(inquiryCompanyAdapter);
        // Only the first spacing value is set (15dp); the other three are zero.
        inquiryRecycler.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 15), 0, 0, 0));
        inquiryCompanyAdapter.setOnItemChildClickListener(this);
        if (requirement != null) {
            MaterialType materialType = requirement.getMaterialType();
            // The header reads type name, a dash, then category: a type named "Steel" with
            // category "Rebar" gives "Steel-Rebar", and a missing type gives "-Rebar".
            material_name.setText((materialType != null ? materialType.getName() : "") +
                    "-" + requirement.getMaterialCategory());
            demand_name.setText(requirement.getName());
            annex_annex.setAnnexResource(requirement.getPicList());
        }
        // The separate add-picture view is always hidden on this screen.
        add_pic.setVisibility(View.GONE);
        // Runs after the adapter is attached, since the response writes straight into it.
        getData();
    }

    @Override
    protected void doInDestroy() {
        // Unregistering before the base teardown stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    public static void launchMe(Activity context, MaterialRequirement requirement, int requestCode) {
        Intent intent = new Intent(context, InquiryDetailActivity.class);
        intent.putExtra("data", requirement);
        // Started for a result with the caller's request code; nothing in this class sets a
        // result.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void selectPhoto() {
        // From Android M the camera permission must be checked at runtime; below it the
        // install-time grant is enough, so the dialog opens directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Without the permission only the request is made; the picture dialog is not opened in
            // this branch.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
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
    public void onAddClick() {
        // The picker's add action leads to the permission check and the picture dialog.
        selectPhoto();
    }

    @Override
    public void onPhotoClick(int position) {

    }

    @Override
    public void onPhotoLongClick(int position) {

    }

    @Override
    public void getPhoto(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            long sz = file.length() / 1024;
        }
    }


    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> data) {
                // A null upload result counts as no new pictures, so save still runs.
                List<Resource> resources = data == null ? new ArrayList<>() : data;
                // picList keeps growing across uploads, so each save sends every picture gathered
                // so far.
                picList.addAll(resources);
                save();
            }
        });
    }

    public void save() {
        JsonObject object = new JsonObject();
        // save reads requirement without a null check, so it needs the "data" extra to have been
        // present.
        object.addProperty("id", requirement.getId());
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("warehouseId", requirement.getWarehouseId());
        MaterialType materialType = requirement.getMaterialType();
        // materialType is left out of the body when null and otherwise sent as its toString value.
        if (materialType != null)
            object.addProperty("materialType", materialType.toString());
        object.addProperty("materialCategory", requirement.getMaterialCategory());
        object.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        object.addProperty("name", requirement.getName());
        JsonArray jsonArray = new JsonArray();
        if (picList != null) {
            for (Resource item : picList) {
                // Each Resource is serialized with GsonUtil and parsed back into a tree so it is
                // added to the array as a JSON object rather than as a quoted string.
                JsonParser parser = new JsonParser();
                String json = GsonUtil.toJson(item);
                JsonElement image_object = parser.parse(json);
                jsonArray.add(image_object);
            }
        }
        object.add("picList", jsonArray);
        String url = "https://api.builder.example/lwbaoproSvc/gwn/s/materialRequirment/save"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // On code 1 a TYPE_DEMAND_ADD_SUCCESS event is posted on EventBus for any
                        // listening screen, and a short toast confirms the change; other codes
                        // show nothing here.
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_DEMAND_ADD_SUCCESS));
                            T.showShort("修改完成");
                        }
                    }
                });
    }


    public void getData() {
        JsonObject object = new JsonObject();
        // Without a requirement the request body is an empty object.
        if (requirement != null)
            object.addProperty("materialReqirementId", requirement.getId());
        String url = "https://api.builder.example/lwbaoproSvc/gwn/s/materialInquiry/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<MaterialInquiry> materialInquiryList = data.getMaterialInquiryList();
                                // newest first
                                Collections.sort(materialInquiryList, new Comparator<MaterialInquiry>() {
                                    @Override
                                    public int compare(MaterialInquiry o1, MaterialInquiry o2) {
                                        // Arguments are swapped to sort descending: createTime 100
                                        // as o1 and 200 as o2 gives Long.compare(200, 100) = 1, so
                                        // the entry with 200 comes first.
                                        return Long.compare(o2.getCreateTime(), o1.getCreateTime());
                                    }
                                });
                                // The adapter receives the sorted list itself, so index i in the
                                // loop below is the row shown at position i.
                                inquiryCompanyAdapter.setNewData(materialInquiryList);
                                // Read through the outer instance so the value current when the
                                // response arrives is used.
                                MaterialRequirement requirement = InquiryDetailActivity.this.requirement;
                                if (requirement != null) {
                                    DocMaterialProgram materialProgram = requirement.getMaterialProgram();
                                    if (materialProgram != null && materialProgram.getMaterialInquiry() != null) {
                                        // Takes the first inquiry whose id equals the material
                                        // program's chosen inquiry id. If none matches, no row is
                                        // marked.
                                        for (int i = 0; i < materialInquiryList.size(); i++) {
                                            MaterialInquiry item = materialInquiryList.get(i);
                                            if (item.getId().equals(materialProgram.getMaterialInquiry().getId())) {
                                                inquiryCompanyAdapter.setClickIndex(i);
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Inquiry add and update events both reload the list, so new quotes and changed selections
     * appear; other event types are ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_INQUIRY_ADD_SUCCESS:
                getData();
                break;
            case EventManager.TYPE_INQUIRY_UPDATE_SUCCESS:
                getData();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up before the view id is checked; a null item ends the call branch
        // early.
        MaterialInquiry item = inquiryCompanyAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.item_inquiry_call:
                if (item == null) {
                    return;
                }
                String mobile = item.getLinkMenMobile();
                // A null or empty mobile shows a toast instead of dialling.
                if (TextUtils.isEmpty(mobile)){
                    T.showShort("无效的手机号码");
                }else {
                    Behaviors.callPhone(getActivity(),mobile);
                }
                break;


        }
    }
}
