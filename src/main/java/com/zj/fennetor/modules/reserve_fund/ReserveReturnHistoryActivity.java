/*
 * Shows the repayment history of one petty-cash record passed in through the "data" extra.
 * initView reads that record, sets up a vertical list backed by ReverseReturnAdapter and
 * immediately requests the history by the record's id. A successful reply replaces the adapter's
 * rows. The top-right action opens ReserveFundDetailActivity with the record itself, and tapping a
 * history row opens it with that entry.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.work.PettyCashHistory;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

public class ReserveReturnHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Filled from the intent in initView. Both getData and the top-right action read it.
     */
    private PettyCash data;
    private RecyclerView recyclerView;
    private ReverseReturnAdapter adapter;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reserve_return_history;
    }

    @Override
    public String getDynTitle() {
        return "归还明细";
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        AppPatternLayoutInfo info=new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout navigation) {
                TextView textView= (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("申请详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the data field at click time rather than when the button is built.
                        ReserveFundDetailActivity.launchMe(ReserveReturnHistoryActivity.this,data);
                    }
                });
                return textView;
            }
        };
        return info;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if (intent != null){
            data= (PettyCash) intent.getSerializableExtra("data");
        }

        recyclerView =(RecyclerView)findViewById(R.id.history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter and click listener are attached before getData, so the asynchronous reply
        // always has an adapter to fill.
        adapter=new ReverseReturnAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        JsonObject jsonObject=new JsonObject();
        // The request body is a JSON object holding only pettyCashId. The user token travels in
        // the query string.
        jsonObject.addProperty("pettyCashId",data.getId());
        String url = String.format("https://backend.example/svc/gwn/s/project/searchPettyCashHistory?token=%s",getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Rows change only when the code is 1 and the list is non-null. Any other
                        // reply, and the empty onError, leave the current rows as they are.
                        if (response.getCode() == 1) {
                            List<PettyCashHistory> pettyCashHistoryList=response.getPettyCashHistoryList();
                            if (pettyCashHistoryList!=null){
                                // setNewData replaces the rows instead of appending, so a repeated
                                // load does not duplicate entries.
                                adapter.setNewData(pettyCashHistoryList);
                            }


                        }

                    }
                }
        );
    }
    /**
     * Stores the record under the same "data" key that initView reads back.
     */
    public static void launchMe(Activity activity, PettyCash data, int requestCode){
        Intent intent=new Intent(activity,ReserveReturnHistoryActivity.class);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field, so this.adapter names the ReverseReturnAdapter
        // that holds the history entries.
        ReserveFundDetailActivity.launchMe(this,this.adapter.getItem(position));
    }
}
