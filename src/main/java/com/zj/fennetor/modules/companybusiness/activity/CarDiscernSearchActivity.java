/*
 * Searches recognition records by plate number and lists the matching groups, each with a name and
 * its own record list. Tapping search calls initList, which sends the token, project id and
 * cleaned plate number as query parameters. A successful non-empty reply replaces mList, which the
 * adapter shares, and shows the list instead of the no-data text. Tapping a group opens the list
 * screen with that group's records and name.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.business.NomalBeanMap;
import com.zj.fennetor.datareturn.CarDiscernReturn;
import com.zj.fennetor.modules.companybusiness.adapter.CarSearchAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class CarDiscernSearchActivity extends BaseActivity implements CarSearchAdapter.OnRecyclerViewListener {
    private EditText et_search;
    private RecyclerView list_car_search;
    private TextView file_tv_no_data;
    private CarSearchAdapter mAdapter;
    /**
     * Groups from the last non-empty search, shared with the adapter and replaced in place.
     */
    private List<NomalBeanMap> mList = new ArrayList<>();
    private AppPreferenceCenter mCenter;
    private ProgressDialog mDialog;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_car_discern_search;
    }

    @Override
    protected void initView() {
        // Non-cancelable progress dialog handed to the callback, which dismisses it in onResponse.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("数据加载...");
        mDialog.setCancelable(false);
        list_car_search = (RecyclerView) findViewById(R.id.list_car_search);
        et_search = (EditText) findViewById(R.id.et_search);
        file_tv_no_data = (TextView) findViewById(R.id.file_tv_no_data);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list_car_search.setLayoutManager(layoutManager);
        mAdapter = new CarSearchAdapter(this,mList);
        list_car_search.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        // The no-data text is shown before any search has run.
        file_tv_no_data.setVisibility(View.VISIBLE);
    }

    private void initList() {
        // Whitespace is trimmed and inner spaces are removed before URL-encoding, so " AB 12 3 "
        // is sent as "AB123". The body is an empty JSON object because all parameters go in the
        // query string.
        OkHttpClientManager.postAsyn(String.format("https://service.example/lwbaoproSvc/gwn/s/vehicleIdentifyRecord/searchByCarNo?token=%s&projectId=%s&carNo=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(),
                Uri.encode(et_search.getText().toString().trim().replace(" ", ""))), "{}",
                new BaseResultCallback<DataResult<CarDiscernReturn>>(mDialog, this) {
                    @Override
                    public void onResponse(DataResult<CarDiscernReturn> response) {
                        mDialog.dismiss();
                        if(response.getCode() == 1){
                            if(response.getData().getList()!=null &&
                                    response.getData().getList().size()>0){
                                if(mList.size()>0){
                                    mList.clear();
                                }
                                mList.addAll(response.getData().getList());
                                mAdapter.notifyDataSetChanged();
                                list_car_search.setVisibility(View.VISIBLE);
                                file_tv_no_data.setVisibility(View.GONE);
                            }else{
                                list_car_search.setVisibility(View.GONE);
                                file_tv_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.hatlist_iv_back:
                finish();
                break;
            case R.id.tv_search:
                initList();
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    public static void launchMe(Activity activity){
        activity.startActivity(new Intent(activity, CarDiscernSearchActivity.class));
    }

    @Override
    public void onItemClick(int position, View view) {
        // Passes the tapped group's record list and name to CarDiscernListActivity.
        CarDiscernListActivity.launchMe(this, mList.get(position).getVehicleIdentifyRecordList(),mList.get(position).getName());
    }

    @Override
    public boolean onItemLongClick(int position, View view) {
        return false;
    }
}
