/*
 * Screen that creates or edits a task progress entry, made of a description and up to five photos.
 * getAppPatternLayoutInfo reads the task id and any existing entry from the intent; initView
 * depends on that entry to prefill the text and the photos. Saving checks the description, uploads
 * the photo paths through UploadPicQiNiuTask, then commit merges the uploaded pictures with the
 * kept existing ones into JSON and posts it. A success code fires an EventBus event and closes the
 * screen. Deleting a remote photo also drops it from picList so it is not resubmitted.
 */
package com.zj.fennetor.modules.task.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class AddEvolveActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {
	protected static final int MAX_PIC_COUNT = 5;
	protected static final int NUM_COLUMNS = 4;
	/**
	 * Request code used when asking for the camera permission.
	 */
	protected static final int OPEN_CANMER = 3;

	private String taskId;
	private UserTaskProgress data;
	private EditText evolve_description_name_value;
	private PicSelectView picSelectView;
	private UploadPicQiNiuTask mTask; //七牛任务
	/**
	 * Pictures already stored on the entry being edited; long-press deletion trims it, and
	 * generateJson appends what remains to the fresh uploads.
	 */
	private List<Pic> picList;


	@Override
	public boolean isDynTitle() {
		// True only in edit mode, that is, when an existing entry was passed in.
		return data!=null;
	}

	@Override
	public String getDynTitle() {
		return "编辑进展";
	}

	@Override
	public Integer getNameResId() {
		return R.string.evolve_create;
	}


	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		// A null data extra means a new entry is being created for taskId.
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getStringExtra("taskId");
			data = (UserTaskProgress) intent.getSerializableExtra("data");
		}
		return new AppPatternLayoutInfo();
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_add_evolve;
	}
	
	@Override
	protected void initView() {
		findViewById(R.id.task_progress_save).setOnClickListener(this);
		evolve_description_name_value = (EditText) findViewById(R.id.evolve_description_name_value);
		picSelectView = (PicSelectView) findViewById(R.id.evolve_photo_select);
		picSelectView.setMaxPicCount(MAX_PIC_COUNT);
		picSelectView.setNumColumns(NUM_COLUMNS);
		picSelectView.setSpacing(DensityUtils.dp2px(getActivity(),16));
		picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
		picSelectView.setOnPhotoClickListener(this);
		// Edit mode prefill: existing photos are shown by their remote url, and null entries are
		// skipped.
		if(data!=null){
			evolve_description_name_value.setText(data.getAdvanceRemark());
			picList = data.getPicList();
			for(int i=0;picList!=null&&i<picList.size();i++){
				Pic pic = picList.get(i);
				if(pic!=null)
					picSelectView.addPhotoPath(pic.getQiniuUrl());
			}
		}
	}

	public static void launchMe(Activity activity, String taskId, UserTaskProgress data) {
		Intent intent = new Intent(activity, AddEvolveActivity.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("data", data);
		activity.startActivity(intent);
	}


	@Override
	public void getPhoto(String imagePath) {
		File file = new File(imagePath);
		// Missing files and files of at most one byte are ignored silently; anything over 200 MB
		// (209,715,200 bytes) is rejected with a toast.
		if (!file.exists() || file.length() <= 1)
			return;
		if (file.length() > 200 * 1024 * 1024) {
			com.zj.fennetor.util.T.showShort("该文件过大，无法使用");
			return;
		}
		picSelectView.addPhotoPath(imagePath);
	}

	@Override
	public void onAddClick() {
		/**
		 * 判断系统版本需要6.0以上
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//检测摄像头权限
			int check = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
			// On Android 6.0 and later without the camera grant, this tap only requests the
			// permission and does not open the picker.
			if (check != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
			} else {
				getPhotosHelper().showSelectPicDialog();

			}
		} else {
			getPhotosHelper().showSelectPicDialog();

		}

	}

	@Override
	public void onPhotoClick(int position) {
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
						List<String> pathList = picSelectView.getPhotoPaths();
						// Only paths starting with "http" are matched, by suffix, against picList;
						// the first match is removed so it is not sent again. Local paths are
						// removed only from the view.
						if (pathList != null && pathList.size() > position) {
							String url = pathList.get(position);
							if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
								int itemIndex = -1;
								for (int i = 0; picList != null && i < picList.size(); i++) {
									if (url.endsWith(picList.get(i).getQiniuUrl())) {
										itemIndex = i;
										break;
									}
								}
								if (itemIndex > -1)
									picList.remove(itemIndex);
							}
						}
						picSelectView.removePhotoPath(position);
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.task_progress_save:
				judge();
				break;
		}
	}

	private void judge() {
		// An empty description blocks saving before any upload starts.
		if (TextUtils.isEmpty(evolve_description_name_value.getText().toString())) {
			com.zj.fennetor.util.T.showShort("请输入任务描述");
			return;
		}
		// A fresh upload task is built for each save, and its listener calls commit with the
		// uploaded pictures.
		List<String> picList = picSelectView.getPhotoPaths();
		newTask();
		mTask.doExecute(picList);
	}

	private void newTask() {
		mTask = new UploadPicQiNiuTask(this);
		mTask.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
			@Override
			public void uploadFinish(List<Pic> picList) {
				commit(picList);
			}
		});
	}

	/**
	 * New entries carry userId, taskId and updateId; edits carry only id. The passed list is
	 * extended in place with the kept pictures, so 2 uploads plus 1 kept picture give a picList
	 * array of 3. A null argument sends an empty array.
	 */
	protected String generateJson(List<Pic> picList) {
		String description = evolve_description_name_value.getText().toString();
		JsonObject jo = new JsonObject();
		if(data==null){
			jo.addProperty("userId",getCenter().getUserRole().getUserId());
			jo.addProperty("taskId",taskId);
			jo.addProperty("updateId",getCenter().getUserRole().getUserId());
		}else{
			jo.addProperty("id",data.getId());
		}
		jo.addProperty("advanceRemark", description);
		JsonArray jArray = new JsonArray();
		if(picList!=null){

			if(this.picList!=null)
				picList.addAll(this.picList);
			for (Pic pic:picList) {
				jArray.add(new JsonParser().parse(GsonUtil.toJson(pic)));
			}
		}
		jo.add("picList", jArray);
		return jo.toString();
	}

	/**
	 * 提交数据
	 */
	public void commit(List<Pic> picList) {
		String json = generateJson(picList);
		// The user token from shared preferences is passed as a query parameter.
		String url = String.format("https://api.example/lwbaoproSvc/gwn/s/taskAdvance/taskProgressAddOrUpdate?token=%s", getCenter().getUserTokenFromSharePre());
		OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(HttpResult result) {
				// Only code 1 counts as success; any other result leaves the screen open with no
				// message from this callback.
				if (result.getCode() == 1) {
					EventBus.getDefault().post(new EventManager(EventManager.TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS));
					finish();
				}
			}
		});
	}

}
