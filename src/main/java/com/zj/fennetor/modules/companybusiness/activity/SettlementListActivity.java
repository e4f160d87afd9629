/*
 * Shows, in a vertical list, the settlement workflows returned for one workflow id, and opens a
 * detail screen for a tapped row. launchMe packs the id and the user authority into the intent.
 * initView reads them back, wires the list to the adapter, then fetches data; the response
 * callback fills the adapter. The authority is passed unchanged to the detail screen.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.companybusiness.adapter.SettlementAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class SettlementListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the intent extra of the same name; if the extra is absent it stays null, and
     * String.format then writes the text null into the query.
     */
    private String workFlowId;

    private SettlementAdapter adapter;

    private UserAuthority userAuthority;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent!=null){
            workFlowId = intent.getStringExtra("workFlowId");
            userAuthority = (UserAuthority) intent.getSerializableExtra("userAuthority");
        }
        RecyclerView rcv = (RecyclerView) findViewById(R.id.settlement_recycler);
        rcv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        adapter = new SettlementAdapter();
        adapter.setOnItemClickListener(this);
        rcv.setAdapter(adapter);
        // Fetch only after the adapter is attached, since the response callback writes into it.
        getData();

    }

    private void getData() {
        // Serialized to an empty JSON object and sent as the POST body; the token and workflow id
        // travel in the query string instead.
        JsonObject headers=new JsonObject();

        String url="https://api.service.example/lwbaoproSvc/gwn/s/workFlow/searchSettlementWorkFlowByContract"
                + String.format("?token=%s&workFlowId=%s",
                getCenter().getUserTokenFromSharePre(), workFlowId);
        OkHttpClientManager.postAsyn(url, headers.toString(), new BaseResultCallback<DataResult<DemandEntry>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // A null response, any code other than 1, or a null payload leaves the list as it
                // was; setNewData replaces earlier rows rather than appending to them.
                if (response!=null&&response.getCode()==1){
                    DemandEntry data = response.getData();
                    if (data!=null) {
                        List<WorkFlow> list=data.getWorkFlowList();
                        adapter.setNewData(list);
                    }
                }
            }
        });
    }

    /**
     * The extra keys must match those read in initView; the caller receives the result under the
     * request code it passes in.
     */
    public static void launchMe(Activity activity, int code, String workFlowId, UserAuthority userAuthority) {
        Intent intent=new Intent(activity, SettlementListActivity.class);
        intent.putExtra("workFlowId", workFlowId);
        intent.putExtra("userAuthority", userAuthority);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public String getDynTitle() {
        return "合同变更";
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the row up through the adapter field, not the callback parameter, and forwards the
        // authority taken from the intent.
        ContractSettlementDetailActivity.launchMe(this, this.adapter.getItem(position),userAuthority);
    }

}
