/*
 * Shows a person's patrol track on a map, drawing it over a project map image fetched from the
 * server. On creation it starts a one-shot location fix that centres the map and shows a
 * "locating" dialog until the fix arrives. It then sends two asynchronous requests. One fetches
 * the person's timed GPS points for the begin/end range from the launching Intent and draws them
 * as a red polyline. The other fetches the project map, whose image and corner coordinates a
 * worker thread hands to the main-thread handler through the shared bitmap and latLngList fields.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.patrol.DeviceGps;
import com.zj.fennetor.bean.ne.project.ProjectMap;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class PatrolLocusActivity extends Activity{

	private ProgressDialog mDialog;
	/**
	 * Latest fix from the location listener, also saved to preferences.
	 */
	private double lat, lng;
	
	private AppPreferenceCenter mCenter;
	private String userid;
	/**
	 * Time range passed as beginTime/endTime in the track query; each is 0 when the Intent lacks
	 * the extra.
	 */
	private long begin, end;

	/**
	 * Track points from the server, sorted oldest first before drawing.
	 */
	private List<DeviceGps> mList;
	private Polyline polyline;
	private MapView locus_map;
	private AMap mAMapIn;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Hides the progress dialog on every callback, success or not, so it never stays open after a
	 * failed fix; only error code 0 moves the camera.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aLocation) {

			// 隐藏定位进度框
			dismissDialog();
			// 可在其中解析amapLocation获取相应内容。
			if (aLocation != null) {
				if (aLocation.getErrorCode() == 0) {
					// 记录当前经纬度和定位信息
					lat = aLocation.getLatitude();
					lng = aLocation.getLongitude();
					AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(lat);
					AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(lng);
					// 设置地图中心位置
					mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息
					Log.d("AmapError","location Error, ErrCode:"
							+ aLocation.getErrorCode() + ", errInfo:"
							+ aLocation.getErrorInfo());
				}
			}
		}
	};

	/**
	 * Written by the download thread and read in handleMessage; the message is sent only after a
	 * non-null decode.
	 */
	private Bitmap bitmap;
	private final int REFRESH_COMPLETE = 20001;
	/**
	 * Holds the project map's bottom-left then top-right corner, added by the download thread
	 * before the image is fetched.
	 */
	private List<LatLng> latLngList = new ArrayList<>();
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// REFRESH_COMPLETE lays the downloaded image over the rectangle spanned by the two
			// corners and centres on it.
			switch (msg.what){
				case REFRESH_COMPLETE:
					LatLngBounds bounds = getLatLngBounds(latLngList);
					GroundOverlayOptions groundOverlay =new GroundOverlayOptions().anchor(0.5f, 0.5f)
							.transparency(0.0f).zIndex(0.0f).bearing(0.0f)
							.image(BitmapDescriptorFactory.fromBitmap(bitmap))
							.positionFromBounds(bounds);
					mAMapIn.addGroundOverlay(groundOverlay);
					// Centre is the midpoint of the two corners, e.g. (30.0,120.0) and
					// (30.2,120.4) give (30.1,120.2); this needs both corners in latLngList.
					Double latitude = (latLngList.get(0).latitude + latLngList.get(1).latitude)/2;
					Double longitude = (latLngList.get(0).longitude + latLngList.get(1).longitude)/2;
					mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_locus);
		//沉浸式状态栏
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#ffffff"));
		StatusBarUtil.setStatusBarColor(this, R.color.white);
		StatusBarUtil.setStatusBarMode(this, true, R.color.white);//设置状态栏颜色

		locus_map = (MapView) findViewById(R.id.locus_map);
		// The MapView must get onCreate before getMap is used in initMap, and its other lifecycle
		// calls are forwarded below.
		locus_map.onCreate(savedInstanceState);
		initLocation();
		initProgressDialog();
		initMap();

		mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		userid = getIntent().getStringExtra("userid");
		begin = getIntent().getLongExtra("begin", 0);
		end = getIntent().getLongExtra("end", 0);
		// Both requests run asynchronously, so the track and the overlay may appear in either
		// order.
		getLocationList();
		addBitmap();
	}

	private void addBitmap(){
		// Posts the stored project id as JSON with the saved token in the query string; a failed
		// request is ignored.
		OkHttpClientManager.postAsyn(String.format("%s", "https://api.example/lwbaoproSvc/gwn/s/searchProjectMap" + String.format("?token=%s", mCenter.getUserTokenFromSharePre())), "{\"id\":\""+mCenter.getProjectId()+"\"}",new BaseResultCallback<HttpResult>(this){

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(HttpResult response) {
				if (response != null && response.getCode() == 1) {
					final ProjectMap map = response.getProjectFunc();
					if (map != null && map.getPic() != null){
						// The image download uses blocking HttpURLConnection, so it runs on its
						// own thread and hands off to mHandler for the map calls.
						new Thread(new Runnable() {
							@Override
							public void run() {
								latLngList.add(new LatLng(map.getLeftBottomLatitude(),map.getLeftBottomLongitude()));
								latLngList.add(new LatLng(map.getRightTopLatitude(),map.getRightTopLongitude()));
								URL url = null;
								try {
									url = new URL(map.getPic().getQiniuUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								try {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inPreferredConfig = Bitmap.Config.RGB_565;
									// inSampleSize 2 halves each side, e.g. a 2000x1000 image
									// decodes to 1000x500, a quarter of the pixels; RGB_565 uses 2
									// bytes per pixel.
									options.inSampleSize = 2;
									options.inPurgeable = true;
									options.inInputShareable = true;
									HttpURLConnection conn = (HttpURLConnection) url.openConnection();
									conn.setDoInput(true);
									conn.connect();
									InputStream input = conn.getInputStream();
									bitmap = BitmapFactory.decodeStream(input, null, options);
									input.close();
									if (bitmap != null){
										// The one-second delay posts the overlay later on the main
										// thread.
										mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
									}

								} catch(IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				} else {
					T.showShort("获取信息失败，请重新进入");
				}
			}

		});
	}

	@SuppressLint("DefaultLocale")
	private void getLocationList(){
		// The token and the long timestamps go in the query via %d; the user id goes in the JSON
		// body.
		String url = String.format("%s", "https://api.example/lwbaoproSvc/gwn/s/deviceUserLocus/query" + String.format("?token=%s&beginTime=%d&endTime=%d",
				mCenter.getUserTokenFromSharePre(), begin, end));
		OkHttpClientManager.postAsyn(url, "{\"userId\":\""+userid+"\"}", new BaseResultCallback<HttpResult>(this){
			@Override
			public void onError(Request request, Exception e) {
				Log.d("PatrolLocusActivity", e.toString());
			}

			@Override
			public void onResponse(HttpResult response) {
				if (response != null && response.getCode() == 1) {
					mList = response.getDeviceUserLocus();
					//根据上传时间戳对列表元素排序
					Collections.sort(mList, new Comparator<DeviceGps>() {
						public int compare(DeviceGps arg0, DeviceGps arg1) {
							return Long.valueOf(arg0.getLastDataSyncTime() - arg1.getLastDataSyncTime()).intValue();
						}
					});

					drawLocus();
				}
			}
		});
	}

	private void drawLocus(){
		// An empty result draws nothing and leaves the map as it is.
		if (mList.size() > 0){
			List<LatLng> latlngList = new ArrayList<>();
			for (int i = 0; i < mList.size(); i++){

				LatLng latLng = new LatLng(mList.get(i).getLatitude(),mList.get(i).getLongitude());
				latlngList.add(latLng);
			}
			polyline = mAMapIn.addPolyline(new PolylineOptions()
					.addAll(latlngList).width(12).color(Color.RED));
		}
	}

	private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		// The null check in the loop condition makes a null list contribute no points instead of
		// throwing.
		for (int i = 0; pointList != null && i < pointList.size(); i++) {
			builder.include(pointList.get(i));
		}
		return builder.build();
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void initProgressDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在定位");
		mDialog.show();
	}

	private void initMap() {
		// Fetches the AMap once and then reuses it; zoom 15 is set before any camera move.
		if (mAMapIn == null) {
			mAMapIn = locus_map.getMap();
		}
		mAMapIn.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/**
	 * Single-fix, low-power mode with mock locations disabled; the listener receives the result on
	 * completion.
	 */
	private void initLocation() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(AppApplication.getInstance());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		/*
		 * 设置定位模式为Battery_Saving，低功耗模式。
		 */
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置返回地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否单次定位
		mLocationOption.setOnceLocation(true);
		// 设置是否开启WiFi扫描
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟软件启用
		mLocationOption.setMockEnable(false);
		// 设置定位间隔
		mLocationOption.setInterval(2000);
		// 设置参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	public static void launchMe(Activity fromActivity, String userid, long begin, long end) {
		// Fails fast on a null caller; the extra keys must match those read in onCreate.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent launcherIntent = new Intent(fromActivity, PatrolLocusActivity.class);
		launcherIntent.putExtra("userid", userid);
		launcherIntent.putExtra("begin", begin);
		launcherIntent.putExtra("end", end);
		fromActivity.startActivity(launcherIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The MapView has to receive pause, resume and destroy to manage its rendering and
		// resources.
		locus_map.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		locus_map.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		locus_map.onDestroy();
	}
}
