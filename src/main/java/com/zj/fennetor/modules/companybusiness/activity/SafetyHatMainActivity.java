/*
 * Shows a map centred on a fixed coordinate with a circle of radius 30, one group marker on that
 * point and two point markers scattered just beside it, and starts a single location request.
 * Tapping the group marker opens SafetyHatListActivity. The MapView must receive each lifecycle
 * callback (create, resume, pause, save state, destroy), so those overrides forward to it after
 * calling the superclass. The location listener field is built when the activity is constructed,
 * before onCreate calls initLocation, so it already exists when it is registered.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;

public class SafetyHatMainActivity extends Activity implements View.OnClickListener {

    /**
     * Latitude and longitude of the last successful fix; both stay 0.0 until the callback reports
     * error code 0.
     */
    private double lat, lng;
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Created only by initProgressDialog, which is why dismissDialog checks it for null before
     * use.
     */
    private ProgressDialog mDialog;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_hat_main);
        mMapView = (MapView) findViewById(R.id.project_location_map);
        // The map must get the saved state before getMap and the camera calls below are used.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Two separate camera updates: first centre on the fixed point, then zoom to level 18; the
        // circle and markers below use the same point.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.202331, 121.456958)));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        initLocation();
        mAMap.addCircle(new CircleOptions().center(new LatLng(31.202331, 121.456958))
                .radius(30).fillColor(getResources().getColor(R.color.orange_tabs_25))
                .strokeColor(getResources().getColor(R.color.orange_tabs_25)).strokeWidth(1.0f));
        //添加人员标记
        final Marker groupMarker = mAMap.addMarker(getMarker("10人",0));
        // groupMarker is final so this anonymous listener can capture it; returning true marks a
        // tap on it as handled, while false leaves taps on other markers to the map's default
        // handling.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clicked) {
                if (clicked.equals(groupMarker)) {
                    SafetyHatListActivity.launchMe(SafetyHatMainActivity.this);
                    return true;
                }
                return false;
            }
        });
        // Type 1 markers get a random offset, so these two land at different spots on each launch.
        mAMap.addMarker(getMarker("帽1",1));
        mAMap.addMarker(getMarker("帽2",1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.picview_iv_back:
                finish();
                break;
        }
    }


    /**
     * Builds marker options whose icon is an inflated layout rendered to a bitmap. Type 0 uses
     * marker_location at the exact fixed point; any other type uses marker_point at a random
     * offset. Both layouts must contain tv_mark_title, which receives the label.
     */
    private MarkerOptions getMarker(String titlle,int type){
        View marker = null;
        if(type == 0){
            // Passing mMapView with attachToRoot false lets the root's layout params apply without
            // adding the view to the map.
            marker = LayoutInflater.from(this).inflate(R.layout.marker_location,mMapView,false);
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SafetyHatListActivity.launchMe(SafetyHatMainActivity.this);
                }
            });
        }else{
            marker = LayoutInflater.from(this).inflate(R.layout.marker_point,mMapView,false);
        }
        TextView tvTitle = (TextView)marker.findViewById(R.id.tv_mark_title);
        tvTitle.setText(titlle);
        MarkerOptions markerOptionsOut = new MarkerOptions();
        if(type == 0){
            markerOptionsOut.position(new LatLng(31.202331, 121.456958))
                    .icon(BitmapDescriptorFactory.fromView(marker));
        }else{
            // Math.random() is in [0,1), so each coordinate grows by 0 up to just under 0.001
            // degrees; a draw of 0.5 gives latitude 31.202331 + 0.0005 = 31.202831. Offsets are
            // never negative, so points land only north and east of the centre.
            markerOptionsOut.position(new LatLng(31.202331 + Math.random()* 0.001, 121.456958 + Math.random()* 0.001))
                    .icon(BitmapDescriptorFactory.fromView(marker));
        }

        return markerOptionsOut;
    }
    public static void launchMe(Activity activity){
        Intent intent = new Intent(activity, SafetyHatMainActivity.class);
        activity.startActivityForResult(intent, 40001);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView is assigned in onCreate, so it is non-null here; this releases the map along
        // with the activity.
        mMapView.onDestroy();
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
        mMapView.onSaveInstanceState(outState);
    }

    private void initProgressDialog(){
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在定位");
        mDialog.show();
    }

    /**
     * Tolerates a dialog that was never created or has already been dismissed.
     */
    private void dismissDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    private void initLocation(){
        // A new client is created on each call; the options must be set before startLocation for
        // them to take effect.
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // Requests a single fix rather than continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are not accepted.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Runs when the location client reports a result and does nothing more once the result has
        // been handled.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Dismissing first closes any dialog on success, on error and on a null result alike.
            dismissDialog();
            if (amapLocation != null) {
                // Error code 0 counts as success; any other code is only logged together with its
                // info text.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    lat = amapLocation.getLatitude();
                    lng = amapLocation.getLongitude();
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.202331, 121.456958)));
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
}
