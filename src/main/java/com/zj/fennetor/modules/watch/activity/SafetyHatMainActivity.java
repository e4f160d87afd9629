/*
 * Shows a project site map with a marker for each worker whose GPS position is known, and lays a
 * site-plan image over it. onCreate centres the camera on the saved project address and zooms to
 * 18. It then starts a single location fix and calls getPosionData, whose onAfter calls addBitmap,
 * so the plan request is sent only after the position request. The plan image is downloaded on a
 * worker thread and passed through mHandler, which adds the overlay on the main thread. gpsList
 * and markerlst are shared by the position response, EventBus events and marker clicks, and
 * markers are hidden below zoom 14.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectMap;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.SignPicker;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SafetyHatMainActivity extends Activity implements View.OnClickListener, AMap.OnMarkerClickListener {
    /**
     * Extra key for the screen title; launchMe writes it and onCreate reads it.
     */
    private static final String INTENT_TITLE = "title";
    private TextView tv_title;
    private MapView mMapView;
    private AMap mAMap;
    private AppPreferenceCenter mCenter;
    /**
     * Written by the download thread in addBitmap and read by mHandler when REFRESH_COMPLETE
     * arrives, so it is set before the message is sent.
     */
    private Bitmap bitmap;
    //定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Holds the latest successful location fix; it is used only to re-centre the camera.
     */
    private double lat;
    private double lng;
    private ProgressDialog mDialog;
    /**
     * Markers on the map that the zoom-14 visibility rule applies to. getPosionData replaces the
     * whole list, and onEvent appends to it.
     */
    private ArrayList<Marker> markerlst = new ArrayList<Marker>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_hat_main);
        // The status and navigation bars are tinted white only on API 23 and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        // Registers so onEvent receives EventManager posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        String title = getIntent().getStringExtra(INTENT_TITLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        mMapView = (MapView) findViewById(R.id.project_location_map);
        // The MapView must get onCreate with the saved state before getMap, and the other
        // lifecycle overrides below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        // mAMap is null on a new instance, so this fetches the map and makes this activity the
        // marker-click listener.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMarkerClickListener(this);
        }
        Project info = mCenter.getProjectInfo();
        // The project address is used only when both coordinates are present and non-zero, so 0
        // counts as unset.
        if (info != null && info.getAddressLatitude() != null && info.getAddressLongitude() != null
                && info.getAddressLatitude() != 0 && info.getAddressLongitude() != 0) {
            CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(info.getAddressLatitude(), info.getAddressLongitude()));
            mAMap.moveCamera(cu);
        }
        // The zoom is set after centring. A later location fix moves only the centre and keeps
        // this zoom.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // The location fix and the position request run at the same time, and each moves the
        // camera whenever its result arrives.
        initLocation();
        getPosionData();
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // Markers are hidden below zoom 14 and shown at 14 or more. For example, 13.9
                // hides every marker in markerlst and 14.0 shows them all.
                if (markerlst != null) {
                    if (cameraPosition.zoom < 14 && markerlst.size() > 0) {
                        for (Marker marker : markerlst) {
                            marker.setVisible(false);
                        }
                    }
                    if (cameraPosition.zoom >= 14 && markerlst.size() > 0) {
                        for (Marker marker : markerlst) {
                            marker.setVisible(true);
                        }
                    }
                }
            }
        });
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                // Applies the same zoom-14 rule once the map has loaded, using the camera's
                // current zoom.
                if (markerlst != null) {
                    if (mAMap.getCameraPosition().zoom < 14 && markerlst.size() > 0) {
                        for (Marker marker : markerlst) {
                            marker.setVisible(false);
                        }
                    }
                    if (mAMap.getCameraPosition().zoom >= 14 && markerlst.size() > 0) {
                        for (Marker marker : markerlst) {
                            marker.setVisible(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the project id to the project-map search. On code 1 with a picture, it starts a thread
     * that records the plan's two corners and downloads the image. One second after a successful
     * decode, it signals mHandler. Any other code shows a failure toast, and errors are ignored.
     */
    private void addBitmap() {
        OkHttpClientManager.postAsyn("https://api.example/svc" + String.format("/gwn/s/searchProjectMap?token=%s", mCenter.getUserTokenFromSharePre())
                , "{\"id\":\"" + mCenter.getProjectId() + "\"}", new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response != null && response.getCode() == 1) {
                            final ProjectMap map = response.getProjectFunc();
                            if (map != null && map.getPic() != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bottom-left and top-right corners are stored before
                                        // the download, and mHandler later builds the overlay
                                        // bounds from them.
                                        latLngList.add(new LatLng(map.getLeftBottomLatitude(), map.getLeftBottomLongitude()));
                                        latLngList.add(new LatLng(map.getRightTopLatitude(), map.getRightTopLongitude()));
                                        URL fileUrl = null;
                                        try {
                                            fileUrl = new URL(map.getPic().getQiniuUrl());
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                            // A malformed picture URL ends the thread, so no
                                            // overlay is added.
                                            return;
                                        }
                                        try {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // RGB_565 uses 2 bytes per pixel. With the sample size
                                            // of 2 below, a 2000x1000 plan decodes to 1000x500,
                                            // about 1 MB instead of 8 MB at full size in
                                            // ARGB_8888.
                                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                                            //这里的inSampleSize是一个整数型的参数。
                                            //它代表着如果我们设置为4，则宽，高都会小于原图的1/4,也就是置为原来的1/16。
                                            options.inSampleSize = 2;
                                            options.inPurgeable = true;
                                            options.inInputShareable = true;
                                            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                                            conn.setDoInput(true);
                                            conn.connect();
                                            InputStream is = conn.getInputStream();
                                            // decodeStream returns null when the data cannot be
                                            // decoded, and then no message is sent and no overlay
                                            // appears.
                                            bitmap = BitmapFactory.decodeStream(is, null, options);
                                            is.close();
                                            if (bitmap != null) {
                                                // The overlay is not touched here. mHandler was
                                                // created with the activity on the main thread, so
                                                // the map work runs there after 1000 ms.
                                                mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).start();
                            }
                        } else {
                            T.showShort("获取信息失败，请重新进入");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Corner points of the site plan, filled by the download thread and read by mHandler.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Message id the download thread sends to mHandler once the bitmap is ready.
     */
    private final int REFRESH_COMPLETE = 20001;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // The plan image is stretched to fill the box spanned by its two corners.
                    final LatLngBounds bounds = getLatLngBounds(latLngList);
                    GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                            .anchor(0.5f, 0.5f)
                            .transparency(0.0f)
                            .zIndex(1)
                            .bearing(0.0f)
                            .image(BitmapDescriptorFactory
                                    .fromBitmap(bitmap))
                            .positionFromBounds(bounds);
                    // The overlay's zIndex of 1 keeps it under the markers, which getMarker gives
                    // zIndex 5.
                    mAMap.addGroundOverlay(groundOverlayOptions);
                    // Fits the plan to the screen with no padding, replacing the zoom of 18.
                    // Finishing this camera move also runs the zoom-14 marker rule.
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                    break;
            }

        }
    };

    /**
     * Builds the smallest box containing every point in the list. A null list adds no points
     * because the loop condition checks it first.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> list) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; list != null && i < list.size(); i++) {
            b.include(list.get(i));
        }
        return b.build();
    }

    /**
     * Type 0 inflates the location layout, whose view opens the hat list when clicked. Any other
     * type inflates the point layout. In both cases the view is rendered into the marker icon, and
     * every call in this file passes type 1.
     */
    private MarkerOptions getMarker(String title, int type, Double Latitude, Double Longitude) {
        View convertView;
        if (type == 0) {
            convertView = LayoutInflater.from(this).inflate(R.layout.marker_location, mMapView, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SafetyHatListActivity.launchMe(SafetyHatMainActivity.this);
                }
            });
        } else {
            convertView = LayoutInflater.from(this).inflate(R.layout.marker_point, mMapView, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_mark_title)).setText(title);
        MarkerOptions markerOptions = new MarkerOptions();
        // zIndex 5 draws markers above the plan overlay. Latitude and Longitude are unboxed here,
        // so both must be non-null.
        markerOptions.position(new LatLng(Latitude, Longitude)).icon(BitmapDescriptorFactory.fromView(convertView)).zIndex(5);
        return markerOptions;
    }

    /**
     * Started for a result with request code 40001.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, SafetyHatMainActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivityForResult(intent, 40001);
    }

    /**
     * Handles a worker picked elsewhere. The worker gets a marker only if gpsList does not already
     * hold an equal role. In every case the camera then centres on that worker at zoom 18.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_LABOR_CHOOSE) {
            UserProjectRole userProjectRole = event.getRole();
            if (userProjectRole != null) {
                // indexOf compares with equals, so a role already loaded from the position request
                // gets no second marker.
                if (gpsList != null && gpsList.indexOf(userProjectRole) == -1) {
                    gpsList.add(userProjectRole);
                    MarkerOptions markerOptions = getMarker(userProjectRole.getUserName(), 1, userProjectRole.getLatitude(), userProjectRole.getLongitude());
                    //小图标加文字
                    hasGpsList.add(0, userProjectRole);
                    // Adding the new marker to markerlst puts it under the zoom-14 visibility
                    // rule.
                    markerlst.add(mAMap.addMarker(markerOptions));
                }
                CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(userProjectRole.getLatitude(), userProjectRole.getLongitude()));
                mAMap.moveCamera(cu);
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed and the event subscription dropped so no EventBus post reaches a
        // destroyed activity.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the bundle, which onCreate passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    private void initProgressDialog() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在定位");
        mDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    //高德地图的定位信息
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Any progress dialog is dismissed first. Error code 0 stores the fix and re-centres the
        // map at the current zoom, and any other code is only logged.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            dismissDialog();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    lat = amapLocation.getLatitude();
                    lng = amapLocation.getLongitude();
                    CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(lat, lng));
                    mAMap.moveCamera(cu);
                } else {
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    };

    /**
     * Requests one battery-saving fix with address data and mock locations refused. It uses the
     * application context, so the client holds no reference to the activity.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // One-shot mode, so the listener gets a single result per start.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Roles from the last position response plus any added by onEvent; onMarkerClick searches it.
     */
    private List<UserProjectRole> gpsList = new ArrayList<>();
    /**
     * Roles that received a marker, newest first because each is inserted at index 0.
     */
    private List<UserProjectRole> hasGpsList = new ArrayList<>();
    /**
     * Roles found near the last clicked marker; it is rebuilt on every click.
     */
    private List<UserProjectRole> gpsClickList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: the hat button opens the labour list, the equipment button
        // opens the equipment screen, and back closes this screen.
        switch (v.getId()) {
            case R.id.safety_hat:
                LaborListActivity.launchMe(this,null);
                break;
            case R.id.btn_safety_hat:
                SafetyHatEquipmentActivity.launchMe(this, 0);
                break;
            case R.id.picview_iv_back:
                finish();
                break;
        }
    }

    /**
     * Asks for the positions of the company's workers on the current project, with type 1 and an
     * empty JSON body. On code 1 it rebuilds gpsList, hasGpsList and the markers. addBitmap is
     * chained through onAfter.
     */
    private void getPosionData() {
        JsonObject json = new JsonObject();
        OkHttpClientManager.postAsyn("https://api.example/svc" +
                        String.format("/gwn/s/deviceUserGps/queryByCompany?token=%s&projectId=%s&companyId=" + "%s" + "&type=%d", mCenter.getUserTokenFromSharePre(),
                                mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getCompanyInfoId(), 1),
                json.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null && response.getCode() == 1 && response.getData() != null) {
                            if (gpsList.size() > 0) {
                                gpsList.clear();
                            }
                            if (hasGpsList.size() > 0) {
                                hasGpsList.clear();
                            }
                            // The reference is replaced by the response's list. When that list is
                            // null, an empty list takes its place so onEvent and onMarkerClick
                            // still have one to use.
                            gpsList = response.getData().getUserList();
                            if (gpsList != null) {
                                ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
                                for (UserProjectRole role : gpsList) {
                                    // Roles missing a coordinate stay in gpsList without a marker,
                                    // and onMarkerClick skips them.
                                    if (role != null && role.getLatitude() != null && role.getLongitude() != null) {
                                        MarkerOptions markerOptions = getMarker(role.getUserName(), 1, role.getLatitude(), role.getLongitude());
                                        options.add(markerOptions);
                                        //小图标加文字
                                        hasGpsList.add(0, role);
                                    }
                                }
                                // The markers are added in one call with true passed as the second
                                // argument. The returned markers replace markerlst for the zoom
                                // rule.
                                markerlst = mAMap.addMarkers(options, true);
                            } else {
                                gpsList = new ArrayList<>();
                            }
                        } else {
                            T.showShort("获取信息失败，请重新进入");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // addBitmap is started from here, so the plan request follows the position
                        // request.
                        addBitmap();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The match tolerance is 0.0005 degrees, about 55 m of latitude. For example, a marker at
        // latitude 30.0000 matches a role at 30.0003 but not one at 30.0006, since the bounds are
        // strict.
        Double v = 0.0005d;
        if (null != mAMap) {
            if (gpsClickList.size() > 0) {
                gpsClickList.clear();
            }
            // Collects every role inside the tolerance box, so workers standing close together all
            // count as clicked.
            for (UserProjectRole role : gpsList) {
                if (role.getLatitude() == null || role.getLongitude() == null) {
                    continue;
                }
                if (role.getLatitude() < marker.getPosition().latitude + v
                        && role.getLatitude() > marker.getPosition().latitude - v
                        && role.getLongitude() < marker.getPosition().longitude + v
                        && role.getLongitude() > marker.getPosition().longitude - v) {
                    gpsClickList.add(0, role);
                }
            }
            Log.e("onMarkerClick", "onMarkerClick: " + gpsClickList.size());
            // Several matches open a picker over the list, one match opens that worker's track,
            // and none does nothing.
            if (gpsClickList.size() > 1) {
                SignPicker.launchMe(this, gpsClickList);
            } else if (gpsClickList.size() == 1) {
                PersonLocusActivity.launchMe(this, gpsClickList.get(0));
            }
        }
        // Returning true consumes the click, so the map skips its default marker handling.
        return true;
    }
}
