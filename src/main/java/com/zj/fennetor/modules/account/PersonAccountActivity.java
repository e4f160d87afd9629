/*
 * Shows a pull-to-refresh list of ten placeholder rows and, on each refresh, posts the current
 * company and project ids to a payment endpoint. initView fills the list at once, registers the
 * refresh listener and then calls autoRefresh. The first request therefore runs as soon as the
 * screen opens, and later ones run on each pull. Clicks on three text views open the
 * submit-record, company-return and company-income screens. The refresh layout is shared with the
 * request callback, which receives it at construction.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.account.adapter.PersonAccountAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonAccountActivity extends BaseActivity{


    private SmartRefreshLayout refresh_layout;
    /**
     * Never changed in this class, so every request hands 0 to the BaseResultCallback constructor.
     */
    private int from=0;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_account;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            public View createRightNavigation(FrameLayout view) {
                TextView textView = (TextView) LayoutInflater.from(PersonAccountActivity.this.getActivity()).inflate(R.layout.textview_right_top, view, false);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return textView;
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids other than the three cases fall through the switch and do
        // nothing.
        switch (view.getId()){
            case R.id.tv_submit_record:
                SubmitRecordActivity.launchMe(this);
                break;
            case R.id.tv_company_back:
                CompanyBackActivity.launchMe(this);
                break;
            case R.id.tv_company_income:
                CompanyIncomeActivity.launchMe(this);
                break;
        }
    }

    @Override
    protected void initView() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView contentView = (RecyclerView) findViewById(R.id.person_recycler);
        PersonAccountAdapter adapter = new PersonAccountAdapter();
        contentView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        contentView.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        for(int i=0;i<10;i++){
            list.add(String.valueOf(i));
        }
        adapter.setNewData(list);

        // The listener must be set before autoRefresh below; otherwise the automatic first refresh
        // would find no listener and getData would not run.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        getData();
            }
        });
        refresh_layout.autoRefresh();
    }

    private void getData() {
        // The body is a JSON object with companyId from the user info that getCenter returns and
        // projectId from getCenter, sent as text via toString.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId", getCenter().getProjectId());

        // The token and the fixed filter values go in the query string: isCw is 0, and
        // paymentMethod, dataType and dataStatus are each 99. The ids travel in the body. The
        // callback's type parameter makes the response parse as DataResult wrapping LaborData
        // wrapping a list of ProjectLaborHistoryInfo.
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/currentPayment/getCurrentPayment"+String.format("?token=%s&isCw=0&paymentMethod=99&dataType=99&dataStatus=99",getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> returnData) {
                // Only code 1 counts as success, and a null data object is skipped so that a
                // success code with no payload does not throw.
                if (returnData.getCode() == 1) {
                    LaborData<List<ProjectLaborHistoryInfo>> data = returnData.getData();
                    if(data!=null){
                        data.getSealManagementList();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PersonAccountActivity.class));
    }

    @Override
    public String getDynTitle() {
        return "往来款";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
