/*
 * Shows a searchable, paged list of suppliers and hands the tapped one back to whoever listens on
 * EventBus. The category passed to launchMe sets the filter: 8 asks for personal suppliers, and
 * any other value asks for company suppliers of that category. getData builds the JSON filter and
 * posts it with the current offset from. The callback replaces the list when from is 0 and appends
 * otherwise, advancing from only after a full page. Tapping a row posts a TYPE_SELECT_COMPANY
 * event carrying that supplier and closes the screen.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.modules.documentation.adapter.SelectCompanyAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
* 来源名称
* */
public class SelectCompanyActivity extends BaseActivity {
    RecyclerView rv_list;
    SelectCompanyAdapter adapter;

    EditText et_search;

    /**
     * Sent as howmany; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Offset of the next page to request. It starts at 0, grows by PAGE_SIZE after each full page
     * and is reset to 0 by a new search; the callback reads it to decide between replacing and
     * appending.
     */
    int from = 0;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCompanyAdapter();
        adapter.bindToRecyclerView(rv_list);

        et_search = findViewById(R.id.et_search);

        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page with whatever text is in the search box at that moment,
                // together with the current from offset.
                getData(et_search.getText().toString());
            }
        }, rv_list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Subscribers receive the tapped supplier inside the event; the screen finishes
                // right after posting, since the choice is complete.
                EventManager eventManager = new EventManager(EventManager.TYPE_SELECT_COMPANY);
                eventManager.setInquirySupplier(SelectCompanyActivity.this.adapter.getItem(position));
                EventBus.getDefault().post(eventManager);
                finish();
            }
        });
        // First page with no name filter; from is still 0 at this point.
        getData("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_search:
                // Resetting the offset makes the callback clear the list before adding the first
                // page of the new search.
                from = 0;
                getData(et_search.getText().toString());
                break;
        }
    }



    public void getData(String key)
    {

        JsonObject param = new JsonObject();
        if (!TextUtils.isEmpty(key))
            param.addProperty("name", key);
        // Defaults to 0 when the extra is missing, which takes the company branch with category 0.
        int supplierCategory = getIntent().getIntExtra("category", 0);
        if (supplierCategory == 8)//个人
            param.addProperty("supplierType", "PERSONAL");
        else {
            param.addProperty("category", supplierCategory);
            param.addProperty("supplierType", "COMPANY");
        }
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        String URL = "https://app.example/appSvc/gwn/s/inquirySupplier/search" + String.format("?token=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(URL, param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),from, this) {


            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if(response.getCode()==1)
                {
                    DemandEntry demandEntry = response.getData();
                    // Cleared here rather than before the request, so the old rows stay visible
                    // until the reply arrives.
                    if (from == 0)
                        adapter.setNewData(new ArrayList<>());

                    List<InquirySupplier> orderList = demandEntry == null ? null : demandEntry.getInquirySupplierList();
                    if (orderList == null)
                        orderList = new ArrayList<>();

                    // A short page, such as 7 rows with PAGE_SIZE 20, ends paging, hides the
                    // load-more footer and leaves from unchanged. Exactly 20 rows advances from by
                    // 20 and allows another load, so a total that is a multiple of 20 needs one
                    // extra request that returns an empty page.
                    if (orderList.size() < PAGE_SIZE) {
                        adapter.addData(orderList);
                        adapter.loadMoreEnd(true);
                    }
                    else {
                        adapter.addData(orderList);
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_company;
    }

    public static void launchMe(Activity activity,int category)
    {
        Intent intent = new Intent(activity,SelectCompanyActivity.class);
        intent.putExtra("category",category);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "来源名称";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
