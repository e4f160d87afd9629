/*
 * Lists material contract orders for one warehouse and returns the one the user taps. The
 * WorkFlowType from the intent chooses one of three search endpoints and which list in the
 * response is read. isreceipt only affects the invoice search. Results are sorted newest first by
 * docTime before they replace the adapter's rows. The tapped order is sent back as the "data"
 * extra with RESULT_OK.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.adapter.ContractOrderAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectContractActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set from the intent in initView. getData and its callback call equals on it, so it must be
     * present.
     */
    private WorkFlowType type;
    private String mWarehouseId;
    private ContractOrderAdapter adapter;
    /**
     * Receipt type for the invoice search, or -1 when the launcher did not pass one.
     */
    private int isreceipt;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_contract;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

        Intent intent=getIntent();
        if (null !=intent) {
            mWarehouseId=intent.getStringExtra("mWarehouseId");
            type=(WorkFlowType)getIntent().getSerializableExtra("type");
            // The first launchMe leaves this extra out, so it defaults to -1.
            isreceipt=getIntent().getIntExtra("isreceipt",-1);
        }


        RecyclerView rcContractList=(RecyclerView) findViewById(R.id.contract_recycler);
        rcContractList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter=new ContractOrderAdapter();
        adapter.setOnItemClickListener(this);
        rcContractList.setAdapter(adapter);
        getData();
    }



    private void getData(){
        JsonObject object=new JsonObject();
        String baseUrl="";
        String param="";
        // For the invoice search, the type query value is the receipt type. It becomes 0 when
        // isreceipt is -1, so launching without isreceipt searches type 0.
        if (type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)){
            baseUrl="https://www.yjzao.cn/lwbaoproSvc/gwn/s/materialContractOrder/searchForInvoice";
            int receiptType=0;
            if (isreceipt != -1) {
                receiptType = isreceipt;
            }
            param=String.format("?token=%s&projectId=%s&type=%s&warehouseId=%s",getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),receiptType,mWarehouseId);
        }else if(type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT)){
            baseUrl="https://www.yjzao.cn/lwbaoproSvc/gwn/s/materialContractOrder/searchForPayment";
            // The payment search sends no type parameter.
            param=String.format("?token=%s&projectId=%s&warehouseId=%s",getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),mWarehouseId);
        }else {
            // Any other type falls back to a keyword search that always asks for
            // MATERIAL_CONTRACT_ORDER_ORIGINAL, in its string form, and category 0, whatever type
            // was passed in.
            baseUrl="https://www.yjzao.cn/lwbaoproSvc/gwn/s/materialContractOrder/searchByKeyWord";
            param=String.format("?token=%s&warehouseId=%s&type=%s&projectId=%s&category=%s",getCenter().getUserTokenFromSharePre(),mWarehouseId,WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL
                    ,getCenter().getProjectId(),0);
        }
        String url=baseUrl+param;
        // All filters are in the URL, so the body is an empty JSON object.
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode()==1){
                    List<MaterialContractOrder> list=new ArrayList<>();
                    // Invoice and payment responses carry their orders in contractOrderList, while
                    // the keyword search uses list.
                    if (type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)||type.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT)){
                        DemandEntry data = result.getData();
                        if (data != null) {
                            list.addAll(data.getContractOrderList());
                        }
                    }else {
                        DemandEntry data = result.getData();
                        if (data != null) {
                            list.addAll(data.getList());
                        }
                    }

                    // An empty result leaves the current rows in place, so nothing is cleared.
                    if (list.size()>0){
                        // 按单据时间倒序
                        Collections.sort(list, new Comparator<MaterialContractOrder>() {
                            @Override
                            public int compare(MaterialContractOrder o1, MaterialContractOrder t1) {
                                // The arguments are swapped to sort in descending order: docTimes
                                // 100, 300 and 200 come out as 300, 200 and 100.
                                return Long.compare(t1.getDocTime(), o1.getDocTime());
                            }
                        });
                        adapter.setNewData(list);
                    }

                }
            }
        });
    }

    /**
     * This variant leaves out isreceipt, so the invoice search uses receipt type 0.
     */
    public static void launchMe(Activity activity,String mWarehouseId,WorkFlowType type,int requestCode){
        Intent starter=new Intent(activity,SelectContractActivity.class);
        starter.putExtra("mWarehouseId",mWarehouseId);
        starter.putExtra("type",type);
        activity.startActivityForResult(starter,requestCode);
    }

    public static void launchMe(Activity activity, String mWarehouseId, WorkFlowType type, int requestCode, int isreceipt) {
        Intent starter = new Intent(activity, SelectContractActivity.class);
        starter.putExtra("mWarehouseId",mWarehouseId);
        starter.putExtra("type",type);
        starter.putExtra("isreceipt",isreceipt);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped order is returned as the "data" extra, and the screen closes.
        MaterialContractOrder item = this.adapter.getItem(position);
        Intent intent=new Intent();
        intent.putExtra("data",item);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public String getDynTitle() {
        // This fixed title is used because isDynTitle returns true.
        return "采购合同";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
