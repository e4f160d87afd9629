/*
 * Fetches statistics for each device in the background and broadcasts them over EventBus. The
 * constructor captures the device list, indicator type, statistics type and an optional progress
 * dialog, and reads the project id and user token once from preferences. onPreExecute shows the
 * dialog, doExecute sends one POST per device, and onExecuteOk posts a WatchEvent carrying the
 * results, the devices and the statistics type. The dialog is dismissed on both success and
 * failure.
 */
package com.zj.fennetor.modules.watch.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.event.WatchEvent;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppTaskBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WatchTask extends AppTaskBase<Void, List<List<DataStaticsInfo>>> {
	
	List<Device> mDeviceList;
	ProgressDialog mDialog;
	String mType;//设备指标类型
	int    mStaticType;
	String mProjectId;
	String mUserToken;
	
	public WatchTask(Context context, List<Device> devices, String type, int staticType, ProgressDialog dialog) {
		super(context);
		mDeviceList = devices;
		mDialog     = dialog;
		mType       = type;
		mStaticType = staticType;
		// Project id and token are read once here, so a later change in preferences does not
		// affect a task that is already built.
		mProjectId  = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mUserToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mDialog != null) {
			mDialog.show();
		}
	}

	@Override
	protected List<List<DataStaticsInfo>> doExecute() throws Exception {
		// Results are added in device order, so results.get(i) belongs to mDeviceList.get(i).
		// WatchEvent receives both lists so it can pair them up.
		List<List<DataStaticsInfo>> results = new ArrayList<>();
		for(int n = 0; n < mDeviceList.size(); n++){
			String url = "https://api.example/appSvc/gwn/s/deviceData/searchStaticInfo";
			// All parameters travel in the query string with an empty JSON body. The date is
			// today's year, month and day, read again for each device.
			String jsonStr = OkHttpClientManager.getInstance().getPostDelegate().
					post(url+String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
					    mUserToken, mProjectId, mType, mStaticType,
						DateUtils.getCurrentYear(),
						DateUtils.getCurrentMonth(),
						DateUtils.getCurrentDay(),
					    mDeviceList.get(n).getId()), "{}").body().string();
			HttpResult httpResult = GsonUtil.fromJson(jsonStr, HttpResult.class);
			// One inner list is added per device, whatever the response returns for it.
			results.add(httpResult.getDataStaticsInfoList());
		}
		return results;
	}

	@Override
	protected void onExecuteOk(List<List<DataStaticsInfo>> devices) {
		EventBus.getDefault().post(new WatchEvent(devices, mDeviceList, mStaticType));
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onExecuteFailed() {
		super.onExecuteFailed();
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

}
