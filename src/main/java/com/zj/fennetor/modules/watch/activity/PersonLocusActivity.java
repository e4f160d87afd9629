/*
 * Shows one project member's recorded GPS track for a chosen day and hour range on an AMap map,
 * with a list of the track points beside it and the project's site-map image laid underneath as a
 * ground overlay. onCreate builds the date and hour pickers, starts a one-shot device location and
 * triggers a pull-to-refresh, which calls getLocationList. That request fills mList, and drawLocus
 * turns mList into a red polyline. Once the request finishes, addBitmap fetches the site map,
 * downloads its image on a worker thread and hands it to mHandler, which places the overlay on the
 * main thread. The begin/end fields and the picker labels must agree, because the hour picker
 * checks new choices against the last values getLocationList stored.
 */
package com.zj.fennetor.modules.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.project.ProjectMap;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.modules.companybusiness.activity.StaffDetailActivity;
import com.zj.fennetor.modules.labor.activity.LaborPersonDetailActivity;
import com.zj.fennetor.modules.watch.adapter.PersonLocationAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class PersonLocusActivity extends Activity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Corner points of the site-map image, added by addBitmap's worker thread; mHandler builds the
     * overlay bounds from this list, and it is separate from the track points drawn by drawLocus.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Decoded site-map image, written on the worker thread and read by mHandler once the delayed
     * message arrives.
     */
    private Bitmap bitmap;

    //定位需要的声明
    private AMapLocationClient mLocationClient = null;//定位发起端
    private AMapLocationClientOption mLocationOption = null;//定位参数

    private AppPreferenceCenter mCenter;
    private ProgressDialog mDialog;

    private TextView tv_time_begin;
    private TextView tv_time_end;
    private AMap mAMapIn;
    private MapView locus_map;
    /**
     * Track points from the last successful response, sorted newest first; null until the first
     * response, which lets getLocationList skip clearing the map on the first load.
     */
    private List<Point> mList;
    private Polyline polyline;
    private SmartRefreshLayout refresh_layout;
    private PersonLocationAdapter adapter;
    private Marker marker;
    private Handler mHandler;
    /**
     * Message code sent by the download thread to tell mHandler that bitmap is ready to become a
     * ground overlay.
     */
    private final int REFRESH_COMPLETE  = 20001;
    private TextView tv_data;
    private TimePickerView pvCustomTime;
    private OptionsPickerView<String> pvOptions;
    /**
     * Which label the hour picker edits: 0 for the start hour, 1 for the end hour; set by onClick
     * just before the picker opens.
     */
    private int timeIndex;
    /**
     * Hour options "00" through "24", 25 entries in all; "24" stands for the end of the selected
     * day (see getDate).
     */
    private List<String> time = new ArrayList<>();
    /**
     * Start and end times sent with the last track request; the hour picker compares new choices
     * against these values.
     */
    private long begin;
    private long end;
    /**
     * Device position from the last successful location fix; it is also written to the preference
     * center.
     */
    private double lat;
    private double lng;
    private GroundOverlay groundOverlay;
    /**
     * Year, 1-based month and day of the last date chosen in the date picker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private UserProjectRole role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_locus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));// 设置上方状态栏的颜色
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        locus_map = findViewById(R.id.locus_map);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_type = findViewById(R.id.tv_type);
        TextView tv_company = findViewById(R.id.tv_company);
        ImageView iv_head = findViewById(R.id.iv_head);
        refresh_layout = findViewById(R.id.refresh_layout);
        RecyclerView recycler_location = findViewById(R.id.recycler_location);
        recycler_location.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PersonLocationAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recycler_location);
        adapter.setEmptyView(R.layout.empty_view_spray);
        locus_map.onCreate(savedInstanceState);

        tv_time_begin = findViewById(R.id.tv_time_begin);
        tv_time_end = findViewById(R.id.tv_time_end);
        tv_data = findViewById(R.id.tv_data);
        // The date label starts at today, and getDate reads this label back to build timestamps,
        // so it must stay in yyyy-MM-dd form.
        tv_data.setText(DateUtils.getToday_Str());
        tv_time_end.setText("24时");
        tv_time_begin.setText("00时");
        // The map itself is fetched in initMap, which runs after this call; the location result
        // arrives through a callback that uses mAMapIn.
        initLocation();
        initProgressDialog();
        initMap();
        // Builds the hour options with two digits, so i = 7 becomes "07" and i = 24 becomes "24".
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                time.add("0" + i);
            } else {
                time.add(String.valueOf(i));
            }
        }
        initOptionPicker();
        pvOptions.setPicker(time);
        // The two flags control the picker's day and hour columns (see initCustomTimePicker), so
        // only year, month and day are shown here.
        initCustomTimePicker(true, false);

        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The role comes from launchMe; without it the header stays blank, and the track request,
        // which reads role.getUserId(), cannot be built.
        role = (UserProjectRole) getIntent().getSerializableExtra("role");
        if (role != null) {
            tv_title.setText(role.getUserName());
            tv_name.setText(role.getUserName());
            tv_company.setText("所属公司：" + role.getCompanyName());
            tv_type.setText("类型：" + role.getUserTypeString());
            ImageLoader.load(this, role.getUserHeadUrl(), iv_head);
        }
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLocationList();
            }
        });
        // Starts the first load: the refresh listener calls getLocationList, which also fetches
        // the site-map overlay once it finishes.
        refresh_layout.autoRefresh();
    }


    /**
     * Turns an hour label such as "08" into a timestamp by joining it to the date label: "<date>
     * 08:00:00". "24" becomes "<date> 23:59:59", so the last hour stays within the same day. The
     * string is parsed by DateUtils with the matching pattern. An empty label returns 0.
     */
    private long getDate(String time) {
        long begin = 0;
        if (!TextUtils.isEmpty(time)) {
            String beginDate = tv_data.getText().toString();
            beginDate += " ";
            if ("24".equals(time)) {
                beginDate += "23:59:59";
                begin = DateUtils.getDayStartFromStr(beginDate, "yyyy-MM-dd HH:mm:ss");
            } else {
                beginDate += time;
                beginDate += ":00:00";
                begin = DateUtils.getDayStartFromStr(beginDate, "yyyy-MM-dd HH:mm:ss");
            }
        }
        return begin;
    }

    /**
     * 获取人员轨迹
     */
    @SuppressLint("DefaultLocale")
    private void getLocationList() {
        // The "时" suffix is stripped from the labels so that only the two-digit hour goes to
        // getDate.
        long begin = getDate(tv_time_begin.getText().toString().replace("时", ""));
        long end = getDate(tv_time_end.getText().toString().replace("时", ""));
        // The fields are stored before sending, so the hour picker checks new choices against the
        // range of this request.
        this.begin = begin;
        this.end = end;
        String url = "https://api.example/appSvc/gwn/s/deviceData/getUserGpsRouteInfo" + String.format("?token=%s&startTime=%d&endTime=%d&projectId=%s&userId=%s", mCenter.getUserTokenFromSharePre(),
                begin, end, AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), role.getUserId());
        // The JSON body is an empty object; every parameter travels in the query string, with
        // times as the longs produced by getDate.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 1, this) {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("PatrolLocusActivity", e.toString());
            }

            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result != null && result.getCode() == 1) {
                    // On a repeat load, clear() removes the old polyline, item marker and ground
                    // overlay together; the overlay is restored by addBitmap in onAfter.
                    if (mList != null) {
                        mAMapIn.clear();
                    }
                    mList = result.getData().getPointList();
                    // An empty result clears the list so the adapter's empty view shows; nothing
                    // is drawn, and mHandler later centers the map on the site image instead.
                    if (mList == null || mList.size() == 0) {
                        adapter.setNewData(null);
                        return;
                    }
                    //按时间倒序排序
                    Collections.sort(mList, new Comparator<Point>() {
                        @Override
                        public int compare(Point point1, Point point2) {
                            // Returns a positive value when point2 is newer, which puts the newest
                            // points at the top of the list.
                            return Long.valueOf(point2.time - point1.time).intValue();
                        }
                    });
                    adapter.setNewData(mList);
                    drawLocus();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request is handled, so the site-map overlay is fetched again
                // after each track load, including those that cleared the map.
                addBitmap();
            }

        });
    }


    /**
     * Marks the tapped track point: the previous marker is removed first so that only one point is
     * highlighted, then the camera moves to it without changing the zoom.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Point item = this.adapter.getItem(position);
        if (marker != null)
            marker.remove();
        if (item != null) {
            marker = mAMapIn.addMarker(getMarker(item.latitude, item.longtiude));
            mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(item.latitude, item.longtiude)));
        }
    }

    /**
     * Marker with z-index 2, so it draws above the track line (1) and the site-map overlay (0).
     */
    private MarkerOptions getMarker(Double latitude, Double longtiude) {
        MarkerOptions markerOptions = new MarkerOptions();       //构造MarkerOptions对象
        LatLng latLng = new LatLng(latitude, longtiude);
        markerOptions.position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_sign_in_large))
                .zIndex(2);
        return markerOptions;
    }

    /**
     * Draws mList as one connected red line in list order, which is newest to oldest after the
     * sort. The camera then fits all points, with an 18-pixel padding around the bounds. The local
     * list shadows the latLngList field, which holds only the site-map corners.
     */
    private void drawLocus() {
        if (mList.size() > 0) {
            List<LatLng> latLngList = new ArrayList<>();    //定义了一个类型为LatLng的集合
            for (int i = 0; i < mList.size(); i++) {
                latLngList.add(new LatLng(mList.get(i).latitude, mList.get(i).longtiude));       //将经纬度传入
            }
            // Removing the previous line keeps a single track on the map when drawLocus runs
            // without an earlier clear().
            if (polyline != null) {
                polyline.remove();
            }
            //画线段
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(latLngList)    //传入集合
                    .width(8)             //线的宽度 像素
                    .color(Color.RED)     //颜色 这里是红色
                    .zIndex(1);
            polyline = mAMapIn.addPolyline(polylineOptions);
            mAMapIn.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(latLngList), 18));
        }
    }

    /**
     * Asks the server for the current project's site map. When a picture is returned, a worker
     * thread records its bottom-left and top-right corners in latLngList and downloads the image
     * from its Qiniu URL. The image is decoded at half width and half height in RGB_565, so a
     * 2000x1000 file becomes a 1000x500 bitmap. If decoding succeeds, the thread posts
     * REFRESH_COMPLETE to mHandler after one second.
     */
    private void addBitmap() {
        String url = "https://api.example/appSvc/gwn/s/searchProjectMap" + String.format("?token=%s", mCenter.getUserTokenFromSharePre());
        // The request body is a JSON object holding only the project id, built by string
        // concatenation.
        String param = "{\"id\":\"" + mCenter.getProjectId() + "\"}";
        OkHttpClientManager.postAsyn(url, param, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult result) {
                if (result != null && result.getCode() == 1) {
                    final ProjectMap map = result.getProjectFunc();
                    if (map != null && map.getPic() != null) {
                        // Network I/O cannot run on the main thread, so the download happens here
                        // and the map update is handed back through mHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                latLngList.add(new LatLng(map.getLeftBottomLatitude(), map.getLeftBottomLongitude()));
                                latLngList.add(new LatLng(map.getRightTopLatitude(), map.getRightTopLongitude()));
                                URL myFileUrl = null;
                                try {
                                    myFileUrl = new URL(map.getPic().getQiniuUrl());
                                } catch (MalformedURLException e) {

                                    e.printStackTrace();
                                    // With a malformed picture URL the thread stops here, so no
                                    // overlay is placed.
                                    return;
                                }
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    options.inSampleSize = 2;
                                    options.inPurgeable = true;
                                    options.inInputShareable = true;
                                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                                    conn.setDoInput(true);
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    bitmap = BitmapFactory.decodeStream(is, null, options);
                                    is.close();
                                    // A null result means the stream could not be decoded, so no
                                    // message is sent and the previous overlay, if any, stays in
                                    // place.
                                    if (bitmap != null) {
                                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else {
                    // Shown only when the response is missing or its code is not 1; a response
                    // without a picture ends silently.
                    T.showShort("获取信息失败，请重新进入");
                }
            }

        });
    }

    /**
     * Smallest bounds that contain every point in the list; a null list adds no points.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> latLngList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; latLngList != null && i < latLngList.size(); i++) {
            b.include(latLngList.get(i));
        }
        return b.build();
    }

    /**
     * The Handler is created while the activity is constructed, so it is tied to that thread's
     * looper, and its messages run where map calls are allowed.
     */
    public PersonLocusActivity() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REFRESH_COMPLETE:
                        // Bounds come from the corner points added by addBitmap, so the image is
                        // stretched between its bottom-left and top-right coordinates.
                        LatLngBounds bounds = getLatLngBounds(latLngList);
                        // A transparency of 0 makes the image fully opaque; z-index 0 keeps it
                        // beneath the track line and the marker.
                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                .anchor(0.5f, 0.5f)
                                .transparency(0)
                                .zIndex(0)
                                .bearing(0f)
                                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .positionFromBounds(bounds);
                        if (groundOverlay != null)
                            groundOverlay.remove();
                        groundOverlay = mAMapIn.addGroundOverlay(groundOverlayOptions);
                        // When there is no track to frame, the camera fits the site image instead,
                        // with no padding.
                        if (mList == null || mList.size() == 0)
                            mAMapIn.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The dialog stays up until the location listener's first callback, whether that callback
     * succeeds or fails.
     */
    private void initProgressDialog() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在定位");
        mDialog.show();
    }

    /**
     * The map object must exist before any location, track or overlay callback runs, because each
     * of them calls mAMapIn.
     */
    private void initMap() {
        if (mAMapIn == null) {
            mAMapIn = locus_map.getMap();
        }
        mAMapIn.moveCamera(CameraUpdateFactory.zoomTo(15));
    }


    /**
     * 定位回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Closes the progress dialog on any callback. On error code 0 it stores the fix in
        // preferences and centers the map on it. A later call to drawLocus or mHandler moves the
        // camera again.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            dismissDialog();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    lat = amapLocation.getLatitude();
                    lng = amapLocation.getLongitude();
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(lat);
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(lng);
                    mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                } else {
                    //输出错误码和错误信息
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Uses the application context, not the activity, to create the location client.
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Opens this screen for one member; the role is passed as a serializable extra under "role",
     * the key onCreate reads.
     */
    public static void launchMe(Activity from, UserProjectRole role) {
        ExceptionUtil.assertArgumentNotNull(from, "fromActivity");
        Intent intent = new Intent(from, PersonLocusActivity.class);
        intent.putExtra("role",role);
        from.startActivity(intent);
    }

    /**
     * MapView needs the activity's lifecycle calls forwarded to it, or it will not pause, resume
     * or release its resources.
     */
    @Override
    public void onPause() {
        super.onPause();
        locus_map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        locus_map.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locus_map.onDestroy();
    }

    /**
     * Handles clicks by view id: back, call the member, open their detail screen, or open the date
     * or hour picker. Each picker is guarded by a null check in case it has not been built.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tel:
                if(role!=null){
                    Behaviors.callPhone(this, role.getUserMobile());
                }
                break;
            case R.id.person_container:
                // Members of the construction-company type open the staff detail screen; every
                // other type opens the labor detail screen through launchActivity.
                if (role == null || role.getUserType() == null)
                    break;
                if (role.getUserType().equals(UserType.CONSTRUCTIONCOMPANYUSER)) {
                    StaffDetailActivity.launchMe(this, 4, role);
                } else {
                    launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员信息", role);
                }
                break;
            case R.id.tv_data:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) pvCustomTime.show();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(PersonLocusActivity.this);
                timeIndex = 0;
                if (pvOptions != null)
                    pvOptions.show();
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(PersonLocusActivity.this);
                timeIndex = 1;
                if (pvOptions != null)
                    pvOptions.show();
                break;
        }
    }

    /**
     * Copies the role's identity, contact and status fields into a CompanyLibrary entry and opens
     * the labor detail screen with it; with a null role it does nothing.
     */
    private void launchActivity(int index, String[] titles, String title, UserProjectRole role) {
        CompanyLibrary entry = new CompanyLibrary();
        if(role!=null){
            entry.setUserId(role.getUserId());
            entry.setType(role.getRoleType());
            entry.setName(role.getUserName());
            entry.setCardId(role.getUserCardId());
            entry.setGender(role.getUserGender());
            entry.setMobile(role.getUserMobile());
            entry.setUserHead(role.getUserHead());
            UserProjectRoleStatus status=role.getStatus();
            if(status!=null)
                entry.setStatus(status.toString());
            entry.setLeader(role.isLeader());
            LaborPersonDetailActivity.launchMe(this, entry);
        }

    }

    /**
     * Date picker limited to the last five years up to today, with today preselected. The first
     * two type flags always show year and month. cyclic controls the day column and type controls
     * the hour column; minutes and seconds are always hidden.
     */
    private void initCustomTimePicker(boolean cyclic, boolean type) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedDate1 = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        selectedDate1.set(year, month, day);
        startDate.set(year - 5, month, day);

        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date goes into the label in the yyyy-MM-dd form that getDate expects,
                // and the track is then reloaded for that day with the current hour labels.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so 1 is added; a March date is stored as 3.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                tv_data.setText(time);
                getLocationList();
            }
        })
                .setDate(selectedDate1)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's date to onTimeSelect, so the label
                                // update and the reload happen before the picker closes.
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
                .setType(new boolean[]{true, true, cyclic, type, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Single-wheel hour picker shared by the start and end labels; timeIndex decides which label a
     * choice updates.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (timeIndex == 0) {
                    // A start hour is rejected if its timestamp is later than or equal to the
                    // stored end. With the end at "24" (23:59:59), picking "24" as the start gives
                    // the same time and is refused.
                    if (getDate(time.get(options1)) > end) {
                        T.showShort("起始时间不能大于结束时间");
                        return;
                    } else if (getDate(time.get(options1)) == end) {
                        T.showShort("起始时间不能等于结束时间");
                        return;
                    } else {
                        tv_time_begin.setText(time.get(options1) + "时");
                    }
                } else {
                    // The end hour is checked the same way against the stored begin; a choice of
                    // "00" when the start is "00" is equal and refused.
                    if (getDate(time.get(options1)) < begin) {
                        T.showShort("结束时间不能小于起始时间");
                        return;
                    } else if (getDate(time.get(options1)) == begin) {
                        T.showShort("起始时间不能等于结束时间");
                        return;
                    } else
                        tv_time_end.setText(time.get(options1) + "时");
                }
                // Reached only when a choice passes the checks; the reload recalculates begin and
                // end from the new labels.
                getLocationList();
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTitleBgColor(getResources().getColor(R.color.text_gray))//标题背景颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.orange_tabs))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * One track point from the server response; time is the value used to sort points newest
     * first.
     */
    public static class Point {
        public double latitude;     //纬度
        public double longtiude;    //经度
        public long time;
    }


}
