/*
 * Lets the user enter a new task's title, due date, description and executor, attach up to five
 * photos and up to five files, and post the task to the server. Pressing save runs judge, which
 * checks the fields and starts the photo upload. When that upload finishes it starts the
 * attachment upload, and when that finishes it calls save, so the two uploads run one after the
 * other before the request is sent. picList and annexList hold the upload results that
 * generateJson serialises. The executor arrives as an EventBus event from the person picker, and
 * the due date comes from a time picker built once in initView.
 */
package com.zj.fennetor.modules.task.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.watch.activity.PersonActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * The activity is the photo grid's listener, so onAddClick, onPhotoClick and onPhotoLongClick
 * below serve the photo grid; the attachment grid has its own anonymous listener.
 */
public class CreateTaskActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener{
    /**
     * The same cap is applied to the photo grid and to the attachment grid.
     */
    protected static final int MAX_PIC_COUNT = 5;

    protected static final int NUM_COLUMNS = 4;
    /**
     * Request code for the camera permission prompt made in onAddClick.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Photos returned by the upload task; refilled in uploadFinish and serialised as the picList
     * array of the request body.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Uploaded attachment resources; replaced in the file task's uploadFinish just before save,
     * and sent as attachmentList.
     */
    private List<Resource> annexList = new ArrayList<>();
    private PicSelectView picSelectView;
    private AnnexSelectView annex_annex;
    /**
     * Number of annex paths present when initView ran; the long-click delete removes from
     * annexList only when the deleted position is below this count.
     */
    private int annex_annexSize;
    private EditText task_name_value;
    private TextView task_finish_date_value;
    private TextView task_finish_person_name;
    private EditText task_description_name_value;
    private UploadPicQiNiuTask mPicTask;
    private UploadResourceQiNiuTask mFileTask;
    private TimePickerView pvCustomTime;
    /**
     * Year, month (1-based) and day of the last picked due date, written by the picker callback;
     * the request uses the date field's text instead.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    // 执行人id
    private String userId;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_task;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.task_create;
    }

    @Override
    protected void initView() {
        // Registering here lets onEvent receive the person picker's result; doInDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        task_name_value = (EditText) findViewById(R.id.task_name_value);
        task_finish_date_value = (TextView) findViewById(R.id.task_finish_date_value);
        task_finish_person_name = (TextView) findViewById(R.id.task_finish_person_name);
        task_description_name_value = (EditText) findViewById(R.id.task_description_name_value);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);


        // The activity handles these clicks itself, and onClick dispatches on the view id.
        findViewById(R.id.task_save).setOnClickListener(this);
        task_finish_date_value.setOnClickListener(this);
        task_finish_person_name.setOnClickListener(this);

        picSelectView = (PicSelectView) findViewById(R.id.task_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        // 16dp of spacing converted to pixels for the device density.
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);


        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(MAX_PIC_COUNT);
        annex_annex.setNumColumns(5);

        annex_annexSize = annex_annex.getAnnexPaths().size();
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

                // Storage permission is checked on each add. When it is missing, only the request
                // is made, and onRequestPermissionsResult opens the chooser once it is granted.
                if (ContextCompat.checkSelfPermission(CreateTaskActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CreateTaskActivity.this,
                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Request code 1 is the one forResultOk matches to add the chosen file to this
                    // grid.
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
            }

            @Override
            public void onAnnexClick(int position) {
                List<String> annexPaths = annex_annex.getAnnexPaths();
                String path = annexPaths.get(position);
                FilePreviewUtil.FileClickOpen(CreateTaskActivity.this, path);
            }


            @Override
            public void onAnnexLongClick(final int position) {
                new CommomDialog(CreateTaskActivity.this, R.style.dialog, "是否删除该文件?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The path always leaves the grid, but annexList is trimmed
                                    // only for positions below the count noted at init, which then
                                    // drops by one. With annex_annexSize 2, deleting position 1
                                    // removes annexList[1] and leaves the count at 1; deleting
                                    // position 3 changes only the grid.
                                    annex_annex.removeAnnexPath(position);
                                    if(position<annex_annexSize){
                                        annex_annexSize--;
                                        annexList.remove(position);
                                    }
                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }
        });
        // true turns on the day wheel and the yyyy-MM-dd output format.
        initCustomTimePicker(true);
    }

    /**
     * Starts the screen with no extras, so every field and list begins empty.
     */
    public static void launchMe(Context from) {
        Intent intent = new Intent(from, CreateTaskActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onAddClick() {
        // Runtime camera permission exists only from Android M onward; on older versions the
        // picture dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            }else{
                getPhotosHelper().showSelectPicDialog();
            }
        }else{
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens the tapped photo's path in PhotoActivity.
        PhotoActivity.launchMe(getActivity(), 0,
                picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only http paths can match photos already uploaded, so only those are
                        // looked up in picList by URL suffix, and the first match is dropped. A
                        // local path is removed from the grid only.
                        List<String> paths = picSelectView.getPhotoPaths();
                        if (paths != null && paths.size() > position) {
                            String path = paths.get(position);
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
                        // 删除选择的图片
                        picSelectView.removePhotoPath(position);
                    }
                })
                .show();
    }

    @Override
    public void getPhoto(String photoPath) {
        // A picked photo is kept only if the file exists, is larger than one byte and is no more
        // than 200 MB (200*1024*1024 = 209715200 bytes). A missing or empty file is ignored with
        // no message.
        File file = new File(photoPath);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                picSelectView.addPhotoPath(photoPath);
            }
        }
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView and runs before the base class's teardown.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for every click before dispatching it.
        KeyboardUtil.hideKeyboard(this, v);
        switch (v.getId()) {
            case R.id.task_save:
                judge();
                break;
            case R.id.approval_purchase_annex:
                // Uses the same storage permission and chooser flow as the attachment grid's add
                // button.
                if (ContextCompat.checkSelfPermission(CreateTaskActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                }
                break;
            case R.id.task_finish_person_name:
                // The choice comes back later as a TYPE_LABOR_CHOOSE event handled in onEvent.
                PersonActivity.launchMe(this,1);     //选择人员
                break;
            case R.id.task_finish_date_value:
                //时间选择器
                if (pvCustomTime != null) {
                    // pvCustomTime is built at the end of initView.
                    pvCustomTime.show();
                }
                break;


        }
    }

    /**
     * 判断内容
     */
    private void judge() {
        // The checks run in the order title, date, description, executor, and the first empty one
        // shows a toast and stops. Whitespace-only text passes, because TextUtils.isEmpty only
        // tests for null or zero length.
        String task_name = task_name_value.getText().toString();
        if (TextUtils.isEmpty(task_name)){
            T.showShort("请输入标题");
            return;
        }
        String task_date = task_finish_date_value.getText().toString();
        if (TextUtils.isEmpty(task_date)){
            T.showShort("请选择完成时间");
            return;
        }
        String task_description = task_description_name_value.getText().toString();
        if (TextUtils.isEmpty(task_description)){
            T.showShort("请输入任务描述");
            return;
        }
        if (TextUtils.isEmpty(userId)){
            T.showShort("请选择执行人");
            return;
        }

        List<String> paths = picSelectView.getPhotoPaths();
        // A fresh task with a fresh listener is built for each save attempt, and its finish
        // callback continues the upload chain.
        newPicTask();
        mPicTask.doExecute(paths);
    }


    private void newPicTask() {
        mPicTask = new UploadPicQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Pic> pics) {
                // Clearing first means a repeated save replaces earlier results instead of
                // appending to them; a null result leaves the list empty.
                picList.clear();
                if (pics != null) {
                    picList.addAll(pics);
                }
                newFileTask();
                List<String> paths = annex_annex.getAnnexPaths();
                // A null path list becomes an empty one, so the file task is still executed and
                // its callback can still lead to save.
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                mFileTask.doExecute(paths);
            }
        });
    }

    private void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> files) {
                // A null result counts as no attachments, so the request carries an empty
                // attachmentList.
                if (files == null) {
                    files = new ArrayList<>();
                }
                annexList.clear();
                annexList.addAll(files);
                save();
            }
        });
    }

    /**
     * Builds the request body from the current field text plus picList and annexList. Each Pic or
     * Resource is turned into JSON text by GsonUtil and parsed back into a JsonElement, so it
     * nests as an object rather than a string. Two pictures, for example, give picList as an array
     * of two objects. taskStatus is always sent as 0.
     */
    protected String generateJson() {
        String task_name = task_name_value.getText().toString();
        String task_date = task_finish_date_value.getText().toString();
        String task_description = task_description_name_value.getText().toString();

        // 总的json对象
        JsonObject root = new JsonObject();
        // 创建人id
        root.addProperty("userId", getCenter().getUserRole().getUserId());
        // 标题
        root.addProperty("taskTitle",task_name);
        // 描述
        root.addProperty("advanceRemark",task_description);
        // 进展状态
        root.addProperty("taskStatus",0);
       // 预计完成时间
        root.addProperty("predictFinishTime",task_date);
        // 执行人员id
        root.addProperty("executorUserId",userId);
        // 项目ID
        root.addProperty("projectId",getCenter().getProjectId());
        // 图片
        JsonArray arrayPic = new JsonArray();
        if (picList != null) {
            for (Pic pic : picList) {
                JsonElement element = new JsonParser().parse((GsonUtil.toJson(pic)));
                arrayPic.add(element);
            }
        }

        root.add("picList", arrayPic);
        // 附件
        JsonArray arrayFile = new JsonArray();
        if (annexList != null) {
            for (Resource file : annexList) {
                JsonElement element = new JsonParser().parse((GsonUtil.toJson(file)));
                arrayFile.add(element);
            }
        }


        root.add("attachmentList", arrayFile);

        return root.toString();
    }

    public void save() {
        // Posts the JSON from generateJson to the task add-or-update endpoint, with the user's
        // token as a query parameter.
        OkHttpClientManager.postAsyn(
                String.format("https://server.example/lwbaoproSvc/gwn/s/taskAdvance/taskAddOrUpdate?token=%s",getCenter().getUserTokenFromSharePre()),
                generateJson(),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(final HttpResult result) {
                        // Only code 1 counts as success: it posts TYPE_TASK_ADD_SUCCESS on
                        // EventBus, shows a toast and closes the screen. Any other code leaves the
                        // form open and shows nothing.
                        if (result.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_TASK_ADD_SUCCESS));
                            T.showShort("创建完成");
                            finish();
                        }
                    }
                });
    }

    /**
     * EventBus calls this method by its name; only TYPE_LABOR_CHOOSE is acted on.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {

            case EventManager.TYPE_LABOR_CHOOSE:
                UserProjectRole userProjectRole = event.getRole();
                event.getOrganization();
                if (userProjectRole != null){
                    // The current user cannot be their own executor; picking yourself shows a
                    // toast and leaves userId unchanged.
                    if(!getCenter().getUserRole().getUserId().equals(userProjectRole.getUserId())){
                        task_finish_person_name.setText(userProjectRole.getUserName());
                        userId = userProjectRole.getUserId();
                    }else{
                        T.showShort("不能选择自己做为执行人");
                    }

                }
                break;
        }

    }

    /**
     * 初始化自定义布局的日期选择器
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        // The wheel starts on today, and the range runs from the same day five years back to ten
        // years ahead, so a current year Y allows Y-5 through Y+10.
        selectedDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));

        Calendar startDate = Calendar.getInstance();
        startDate.set(currentDate.get(Calendar.YEAR) - 5, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // With dayEnable the pick is written as year-month-day; without it, as year-month
                // only.
                String time =dayEnable ?
                        new SimpleDateFormat("yyyy-MM-dd").format(date) :
                        new SimpleDateFormat("yyyy-MM").format(date);

                Calendar select = Calendar.getInstance();
                select.setTime(date);
                mYear = select.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1, so March is stored as 3.
                mMonth = select.get(Calendar.MONTH)+1;
                mDay = select.get(Calendar.DATE);
                task_finish_date_value.setText(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current date
                                // before the picker closes; cancel only closes it.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0XFF24AD9D)
                .build();
    }


    /**
     * Request code shared by both storage permission prompts; a grant under it opens the file
     * chooser.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // A denial, or empty results from a cancelled prompt, shows a toast and opens
                // nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);

                } else {
                    T.showShort("请先允许文件权限");
                }
                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender master, int requestCode, int resultCode, Intent result) {
        // The base handling runs first, whatever the result.
        super.forResultOk(master, requestCode, resultCode, result);
        if (resultCode == RESULT_OK && result != null) {
            Uri fileUri = result.getData();
            // Only request code 1, the file chooser, is handled. The Uri is turned into a file
            // path and held to the same existence check and 200 MB limit as getPhoto before it
            // joins the attachment grid.
            if (requestCode == 1) {
                String photoPath = FileUtil.getPath(this, fileUri);
                File file = new File(photoPath);
                if (file.exists() && file.length() > 1) {
                    if (file.length() > 200 * 1024 * 1024) {
                        T.showShort("该文件过大，无法使用");
                    } else {
                        annex_annex.addAnnexPath(photoPath);
                    }
                }
            }

        }
    }

}
