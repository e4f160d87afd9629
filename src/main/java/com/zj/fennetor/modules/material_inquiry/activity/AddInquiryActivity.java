/*
 * Screen for creating a new material inquiry or editing an existing one, with four required text
 * fields, up to five pictures and up to five attachments. When it is launched with an existing
 * inquiry, it fills the form and records how many loaded pictures and attachments are still kept.
 * Submitting validates the fields, uploads the pictures, then the attachments, and only after both
 * uploads finish posts the whole inquiry as JSON. The counts picListSize and annex_annexSize mark
 * where the loaded resources end in picList and annexList. Deletions and resubmits adjust or trim
 * both lists around those marks.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 添加询价表
 */
public class AddInquiryActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    /**
     * Request code used when asking for the storage permissions needed before the attachment
     * picker can open.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Request code for the camera permission request made in selectPhoto.
     */
    protected static final int OPEN_CANMER = 0x3;
    /**
     * One limit shared by the picture grid and the attachment grid, and checked again in onClick
     * before a picker opens.
     */
    protected static final int MAX_PIC_COUNT = 5;
    protected static final int NUM_COLUMNS = 5;
    private PicSelectView picSelectView;
    private List<Resource> picList = new ArrayList<Resource>();
    /**
     * Attachment resources to send with the inquiry: loaded ones first, up to annex_annexSize,
     * then those returned by the attachment upload.
     */
    private List<Resource> annexList = new ArrayList<Resource>();
    /**
     * Rebuilt on each submit by newPicTask; its finish callback starts the attachment upload.
     */
    private UploadResourceQiNiuTask mPicTask;
    /**
     * Created only after the pictures finish uploading; its finish callback calls save.
     */
    private UploadResourceQiNiuTask mFileTask;
    private TextView company_name;
    private TextView contact_person_name;
    private TextView contact_phone;
    private TextView inquiry_person;
    private AnnexSelectView annex_annex;
    private String title;
    /**
     * Count of loaded attachments still shown; their entries at the head of annex_annex line up
     * index for index with annexList.
     */
    private int annex_annexSize;
    /**
     * Number of pictures loaded from an existing inquiry that are still kept in picList. Uploaded
     * pictures are added after them.
     */
    private int picListSize;
    /**
     * Passed through from the launching screen and sent unchanged in the saved JSON, as is
     * warehouseId.
     */
    private String requireId;
    private String warehouseId;
    /**
     * Inquiry being edited, or null when adding; it decides whether save sends id and createTime
     * and which success event is posted.
     */
    private MaterialInquiry data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_inquiry;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Launch extras are read here so that title, ids and data are set for getDynTitle,
        // initView and save.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            requireId = intent.getStringExtra("requireId");
            warehouseId = intent.getStringExtra("warehouseId");
            data = (MaterialInquiry) intent.getSerializableExtra("data");
        }
        // Adds a submit button to the top-right navigation; tapping it only asks for confirmation,
        // and the real work starts in judge.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView tv = (TextView) View.inflate(AddInquiryActivity.this.getActivity(), R.layout.textview_right_top, null);
                tv.setText("提交");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHint();
                    }
                });
                return tv;
            }
        };
    }

    private void showHint() {
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isConfirm) {
                // Only a confirm starts validation and upload; nothing else happens here.
                if (isConfirm) {
                    judge();
                    dialog.dismiss();
                }
            }
        }).show();
    }

    private void judge() {
        String company_name_value = company_name.getText().toString().trim();
        String contact_person_name_value = contact_person_name.getText().toString().trim();
        String contact_phone_value = contact_phone.getText().toString().trim();
        String inquiry_person_value = inquiry_person.getText().toString().trim();
        // Fields are checked in screen order and only the first empty one is reported, so nothing
        // is uploaded until all four have text.
        if (TextUtils.isEmpty(company_name_value)) {
            T.showShort("请输入公司名称");
        } else if (TextUtils.isEmpty(contact_person_name_value)) {
            T.showShort("请输入联系人姓名");
        } else if (TextUtils.isEmpty(contact_phone_value)) {
            T.showShort("请输入联系方式");
        } else if (TextUtils.isEmpty(inquiry_person_value)) {
            T.showShort("请输入询价人姓名");
        } else {
            // Drops resources added by an earlier submit attempt so a retry does not send them
            // twice. For example, with 2 loaded pictures and 3 uploaded last time, picList holds 5
            // entries, and subList(2, 5).clear() leaves only the 2 loaded ones.
            picList.subList(picListSize, picList.size()).clear();
            annexList.subList(annex_annexSize, annexList.size()).clear();
            // Pictures go first; the upload chain continues in newPicTask's callback.
            newPicTask();
            mPicTask.doExecute(picSelectView.getPhotoPaths());
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    protected void initView() {
        company_name = (TextView) findViewById(R.id.company_name_value);
        contact_person_name = (TextView) findViewById(R.id.contact_person_name);
        contact_phone = (TextView) findViewById(R.id.contact_phone_value);
        inquiry_person = (TextView) findViewById(R.id.inquiry_person_name);
        picSelectView = (PicSelectView) findViewById(R.id.inquiry_photo_select);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        // The 16 dp spacing is converted to pixels for the current screen density.
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(NUM_COLUMNS);

        // Edit mode: copy the stored inquiry into the form and keep its resources in picList and
        // annexList so they are sent back with the save.
        if (data != null) {
            company_name.setText(data.getCompanyName());
            contact_person_name.setText(data.getLinkMenName());
            contact_phone.setText(data.getLinkMenMobile());
            inquiry_person.setText(data.getUserName());
            List<Resource> pic = data.getPicList();
            if (pic != null) {
                picList.addAll(pic);
                List<String> photoPaths = new ArrayList<>();
                for (Resource resource : pic) {
                    String url = resource.getQiniuUrl();
                    photoPaths.add(url);
                }
                // The view is given remote URLs, which onPhotoLongClick later recognises by their
                // http prefix.
                picSelectView.setPhotoPaths(photoPaths);
            }
            List<Resource> files = data.getAttachmentList();
            if (files != null) {
                annexList.addAll(files);
                List<String> photoPaths = new ArrayList<>();
                for (Resource resource : files) {
                    String url = resource.getQiniuUrl();
                    photoPaths.add(url);
                }
                // annex_annex receives the loaded resources, so its first paths correspond to the
                // annexList entries.
                annex_annex.setAnnexResource(annexList);
            }
        }

        // Both counts are read after loading, so they equal the number of loaded attachments and
        // pictures, or 0 when adding.
        annex_annexSize = annex_annex.getAnnexPaths().size();
        picListSize = picList.size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
                //添加附件
                selectFile();
            }

            @Override
            public void onAnnexClick(final int position) {
                //查看附件
                String filePath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(AddInquiryActivity.this, filePath);
            }

            @Override
            public void onAnnexLongClick(final int position) {
                //长按删除
                new CommomDialog(AddInquiryActivity.this, R.style.dialog, "是否删除该文件?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            annex_annex.removeAnnexPath(position);
                            // Only positions below annex_annexSize are loaded attachments with an
                            // entry in annexList. With 3 loaded, deleting position 1 drops
                            // annexList[1] and leaves a count of 2, while deleting position 4 only
                            // removes a local file from the view.
                            if (position < annex_annexSize) {
                                annex_annexSize--;
                                annexList.remove(position);
                            }
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });
    }

    private void selectFile() {
        // Without storage permission this only requests it and returns; the user has to tap add
        // again after granting.
        if (ContextCompat.checkSelfPermission(AddInquiryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddInquiryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 1 is what forResultOk checks to treat the result as an attachment.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }

    /**
     * data may be null for a new inquiry; the caller's requestCode comes back with this screen's
     * result.
     */
    public static void launchMe(Activity activity, String requireId, String warehouseId, MaterialInquiry data, int requestCode, String title) {
        Intent intent = new Intent(activity, AddInquiryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("requireId", requireId);
        intent.putExtra("warehouseId", warehouseId);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAddClick() {
        selectPhoto();
    }

    private void selectPhoto() {
        // The runtime camera permission is checked only on Android 6.0 and later; below that the
        // picker dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Returns without opening the dialog; the user must tap add again once permission
                // is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                return;
            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        // Shows the picture at the tapped path, whether it is local or remote.
        PhotoActivity.launchMe(getActivity(), 0, picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        List<String> photoPaths = picSelectView.getPhotoPaths();
                        if (photoPaths != null && photoPaths.size() > pos) {
                            String removePhotoPath = photoPaths.get(pos);//需要删除的图片的路径
                            // Only remote pictures have a Resource in picList; a local path that
                            // is not yet uploaded is removed from the view alone.
                            if (!TextUtils.isEmpty(removePhotoPath) && removePhotoPath.startsWith("http")) {//是网络图片,删掉对应的七牛数据
                                int position = -1;
                                for (int j = 0; picList != null && j < picList.size(); j++) {
                                    Resource resource = picList.get(j);
                                    // endsWith matches the stored URL as the tail of the shown
                                    // path, and the first match found is taken.
                                    if (removePhotoPath.endsWith(resource.getQiniuUrl())) {
                                        position = j;
                                        break;
                                    }
                                }
                                if (position > -1) {
                                    // Removing a loaded picture shrinks the kept range, so judge's
                                    // trim still starts right after the loaded ones. For example,
                                    // with 3 loaded, removing index 0 leaves picListSize at 2.
                                    if (position < picListSize) {
                                        picListSize--;
                                    }
                                    picList.remove(position);
                                }
                            }
                        }
                        // The view entry is removed in every case, even when no Resource matched.
                        picSelectView.removePhotoPath(pos);
                    }
                });
        dialog.show();
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (requestCode == 1) {
                // Resolve the selected file's Uri to a local path
                String filePath = FileUtil.getPath(AddInquiryActivity.this, uri);
                File file = new File(filePath);
                // Missing files and files of 0 or 1 byte are ignored without a message; the limit
                // 200 * 1024 * 1024 is 209,715,200 bytes.
                if (file.exists() && file.length() > 1) {
                    if (file.length() > (200 * 1024 * 1024)) {
                        //大于 200Mb
                        T.showShort("该文件过大，无法使用");
                    } else {
                        // Added as a local path after the loaded entries, so it is uploaded on
                        // submit and does not touch annexList before then.
                        annex_annex.addAnnexPath(filePath);
                    }
                }
            }
        }
    }

    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > (200 * 1024 * 1024)) {
                //大于 200Mb
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(path);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both add buttons stop at MAX_PIC_COUNT; once 5 paths are shown, a toast appears instead
        // of a picker.
        switch (view.getId()) {
            case R.id.inquiry_add_img:
                List<String> photoPaths = picSelectView.getPhotoPaths();
                if (photoPaths != null && photoPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5张图片");
                } else {
                    selectPhoto();
                }
                break;
            case R.id.inquiry_annex:
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths != null && annexPaths.size() >= MAX_PIC_COUNT) {
                    T.showShort("最多上传5个附件");
                } else {
                    selectFile();
                }
                break;
            default:
                break;
        }
    }

    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> list) {
                // Uploaded picture resources are appended after the kept loaded ones; a null list
                // adds nothing, but the chain still goes on to the attachments.
                if (list != null) {
                    picList.addAll(list);
                }
                newFileTask();
                // Every attachment path is handed to the file task; a null list becomes empty so
                // the task still runs and its callback reaches save.
                List<String> annexPaths = annex_annex.getAnnexPaths();
                if (annexPaths == null) {
                    annexPaths = new ArrayList<String>();
                }
                mFileTask.doExecute(annexPaths);
            }
        });
    }

    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> list) {
                // A null result is treated as no new attachments, so save still runs.
                if (list == null) {
                    list = new ArrayList<Resource>();
                }
                annexList.addAll(list);
                save();
            }
        });
    }

    private void save() {
        String company_name_value = company_name.getText().toString().trim();
        String contact_person_name_value = contact_person_name.getText().toString().trim();
        String contact_phone_value = contact_phone.getText().toString().trim();
        String inquiry_person_value = inquiry_person.getText().toString().trim();
        JsonObject json = new JsonObject();
        // id and createTime are sent only when editing; createTime is formatted as yyyy-MM-dd.
        if (data != null) {
            json.addProperty("id", data.getId());
            json.addProperty("createTime", DateTimeUtil.formatTimeToString(data.getCreateTime(), "yyyy-MM-dd"));
        }
        json.addProperty("companyId", getCenter().getUserRole().getCompanyId());
        json.addProperty("materialReqirementId", requireId);
        json.addProperty("companyName", company_name_value);
        json.addProperty("projectId", getCenter().getProjectId());
        json.addProperty("warehouseId", warehouseId);
        json.addProperty("linkMenName", contact_person_name_value);
        json.addProperty("linkMenMobile", contact_phone_value);
        json.addProperty("userName", inquiry_person_value);
        JsonArray pic = new JsonArray();
        if (picList != null && picList.size() > 0) {
            for (Resource resource : picList) {
                // Each Resource is serialised with GsonUtil and parsed back into a JsonElement,
                // because JsonArray holds elements rather than plain objects.
                pic.add(new JsonParser().parse(GsonUtil.toJson(resource)));
            }
        }
        json.add("picList", pic);
        JsonArray attachment = new JsonArray();
        if (annexList != null && annexList.size() > 0) {
            for (Resource resource : annexList) {
                attachment.add(new JsonParser().parse(GsonUtil.toJson(resource)));
            }
        }
        json.add("attachmentList", attachment);
        // The user token is appended as a query parameter.
        String url = "https://backend.example/svc/gwn/s/inquiry/save" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url,
                json.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 counts as success: the posted event tells listeners whether
                        // an inquiry was updated or added, and then the screen closes. Any other
                        // code leaves the form open here for another submit.
                        if (response.getCode() == 1) {
                            if (AddInquiryActivity.this.data != null) {
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_INQUIRY_UPDATE_SUCCESS));
                                T.showShort("编辑成功");
                            } else {
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_INQUIRY_ADD_SUCCESS));
                                T.showShort("添加成功");
                            }
                            AddInquiryActivity.this.finish();
                        }
                    }
                });
    }
}
