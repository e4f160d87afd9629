/*
 * Lists the material requirements for one warehouse, material kind and category, and reloads them
 * when related actions elsewhere succeed. launchMe packs the warehouse id, MaterialType,
 * InquiryType and a page flag into the intent. getAppPatternLayoutInfo copies them into the fields
 * that getDynTitle, initView and getData read. initView registers with EventBus, builds the
 * DemandAdapter with the flag and calls getData, which posts the search and replaces the adapter's
 * rows on success. onEvent calls getData again for three event types, and doInDestroy unregisters.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.adapter.DemandAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求汇总
 */

public class DemandListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    private DemandAdapter demandAdapter;
    private RecyclerView demandRecycler;
    private int flag;//页面标志
    private TextView textView;
    private String warehouseId;

    private MaterialType tag;//物料或机具
    private InquiryType inquiryType;//分类

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_demand_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Copies launchMe's extras into fields. With a null intent they stay null and flag stays
        // 0.
        Intent intent=getIntent();
        if(intent!=null){
            flag=intent.getIntExtra("flag",0);
            warehouseId = intent.getStringExtra("warehouseId");
            tag=(MaterialType)intent.getSerializableExtra("tag");
            inquiryType=(InquiryType)intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {
        };
    }

    /**
     * Scans the role's workflow authorities for the first non-null entry whose authority equals
     * type, and returns whether its enable value is 1. A null list or no match gives false. Later
     * entries with the same authority are never looked at.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType type) {
        List<UserWorkFlowAuthority> workFlowAuthorityList = this.getCenter().getUserRole().getWorkFlowAuthorityList();
        if (null != workFlowAuthorityList) {
            for (UserWorkFlowAuthority userWorkFlowAuthority : workFlowAuthorityList) {
                if (null != userWorkFlowAuthority && null != userWorkFlowAuthority.getAuthority()) {
                    if (type.equals(userWorkFlowAuthority.getAuthority())) {
                        if (1 == userWorkFlowAuthority.getEnable()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getDynTitle() {
        // The category name passed in through launchMe becomes the screen title.
        return inquiryType.getName();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent only runs while the screen
        // exists.
        EventBus.getDefault().register(this);

        int flag=this.flag;

        demandRecycler=(RecyclerView)findViewById(R.id.demand_recycler);
        demandRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The page flag from the intent is handed to the adapter.
        demandAdapter=new DemandAdapter(this.flag);
        demandRecycler.setAdapter(demandAdapter);

        demandAdapter.setOnItemClickListener(this);

        getData();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    public void getData(){
        final JSONObject jsonObject = new JSONObject();
        try {
            // The search filters are the warehouse id, the MaterialType value and the category's
            // name.
            jsonObject.put("warehouseId",warehouseId);
            jsonObject.put("materialType", tag);
            jsonObject.put("materialCategory",inquiryType.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager
                .postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialRequirement/search" + String.format("?token=%s", this.getCenter().getUserTokenFromSharePre()),
                        jsonObject.toString(),
                        new BaseResultCallback<DataResult<DemandEntry>>(this.getProgressDialog(), this) {
                            @Override
                            public void onResponse(DataResult<DemandEntry> response) {
                                if (response.getCode() == 1) {
                                    List<MaterialRequirement> list;
                                    DemandEntry result = response.getData();
                                    if(result!=null){
                                        list=result.getMaterialRequirementList();
                                        demandAdapter.setNewData(list);
                                    }
                                }
                            }
        });
    }

    /**
     * tag and inquiryType travel as Serializable extras and are cast back in
     * getAppPatternLayoutInfo; flag ends up in DemandAdapter.
     */
    public static void launchMe(Activity context, String warehouseId, MaterialType tag, InquiryType inquiryType, int requestCode, int flag){
        Intent intent=new Intent(context,DemandListActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("warehouseId",warehouseId);
        intent.putExtra("tag",tag);
        intent.putExtra("data",inquiryType);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MaterialRequirement demandEntry=demandAdapter.getItem(position);
    }

    /**
     * A demand-added, inquiry-added or programme-submitted event triggers a full reload; other
     * types are ignored.
     */
    public void onEvent(EventManager event){
        switch (event.getType()){
            case EventManager.TYPE_DEMAND_ADD_SUCCESS:
            case EventManager.TYPE_INQUIRY_ADD_SUCCESS:
            case EventManager.TYPE_PROGRAMME_SUBMIT_SUCCESS:
                getData();
                break;
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
