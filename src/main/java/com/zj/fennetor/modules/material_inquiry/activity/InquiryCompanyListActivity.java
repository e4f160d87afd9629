/*
 * Shows the supplier inquiries made against one material requirement. The requirement arrives as
 * the "item" extra written by launchMe. It is read in getAppPatternLayoutInfo, which also builds
 * the top-right button that leads to the subcontract screen, and its name becomes the screen
 * title. initView wires the list and its click handlers, then getData posts the project, company
 * and requirement ids and fills the adapter with the returned inquiries. Tapping a row opens
 * InquiryInfoActivity for that inquiry, and a row's call button dials that inquiry's contact
 * mobile.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryCompanyListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryCompanyListActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_company_list;
    }

    @Override
    public String getDynTitle() {
        // item is assigned only in getAppPatternLayoutInfo, so this title depends on that method
        // having run first; a launch without the "item" extra leaves item null here.
        return item.getName();
    }
    RecyclerView rv_company_list;
    InquiryCompanyListAdapter adapter;
    MaterialRequirement item;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        item = (MaterialRequirement) getIntent().getSerializableExtra("item");
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigation) {
                TextView rightView = null;
                rightView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                rightView.setText("询价信息");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same requirement is handed on unchanged to the subcontract screen.
                        InquirySubcontractActivity.launchMe(getActivity(),item);
                    }
                });
                return rightView;
            }
        };
    }

    @Override
    protected void initView() {
        adapter = new InquiryCompanyListAdapter();
        rv_company_list = (RecyclerView) findViewById(R.id.rv_company_list);
        rv_company_list.setAdapter(adapter);
        rv_company_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter is also named adapter, so the outer field is
                // reached through the class name; position indexes the adapter's current data.
                MaterialInquiry item = InquiryCompanyListActivity.this.adapter.getItem(position);
                // Passes request code 0, the requirement name as the hint label shown on the info
                // screen, and the requirement's material type, which decides there whether the
                // labour-service section appears.
                InquiryInfoActivity.launchMe(getActivity(),item,0,InquiryCompanyListActivity.this.item.getName(),
                        InquiryCompanyListActivity.this.item.getMaterialType());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_inquiry_call:
                        MaterialInquiry item = InquiryCompanyListActivity.this.adapter.getItem(position);
                        // A null item is skipped rather than dialled.
                        if(item != null){
                            call(item.getLinkMenMobile());
                        }
                        break;
                }
            }
        });
        // The list is loaded once per initView; nothing in this class reloads it afterwards.
        getData();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    private void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("projectId", getCenter().getProjectId());
            object.put("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            // Keep this key spelling; InquiryDetailActivity sends the same key to the same search
            // endpoint.
            object.put("materialReqirementId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.builder.example/lwbaoproSvc/gwn/s/materialInquiry/search"
                + String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "createTime-");
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Only code 1 updates the list; any other code, or a null data payload, leaves the
                // previous rows in place.
                if (response.getCode() == 1) {
                    HttpResult result = response.getData();
                    if (result != null) {
                        List<MaterialInquiry> materialInquiryList = result.getMaterialInquiryList();
                        // setNewData replaces the adapter's whole list rather than appending.
                        adapter.setNewData(materialInquiryList);
                    }
                }
            }
        });
    }

    /**
     * Writes the requirement under "item", the key getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity context,MaterialRequirement item) {
        Intent intent = new Intent(context, InquiryCompanyListActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }
}
