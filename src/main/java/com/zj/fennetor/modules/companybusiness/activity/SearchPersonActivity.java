/*
 * Searches the company's staff in the current project and lists them, filtered by a keyword and a
 * worker status. The status comes from PersonFilterActivity, opened by the top-right button. It
 * arrives in forResultOk, which stores it and reruns the search with the current text, and the
 * search button reuses the stored status. Each search is an asynchronous POST whose result
 * replaces the adapter's data. Tapping a row opens that person's details, and the phone icon dials
 * their mobile number.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.adapter.SearchPersonAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class SearchPersonActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private SearchPersonAdapter adapter;
    private EditText etSearch;
    /**
     * Holds the last status returned by the filter screen. It stays 0 until a result comes back,
     * and 0 is also what initView's first search uses.
     */
    private int status;//员工状态筛选

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_search_person;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView shaixuan = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                shaixuan.setText("筛选");

                shaixuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter screen's answer comes back through forResultOk.
                        PersonFilterActivity.launchMe(SearchPersonActivity.this, 1, "员工搜索");
                    }
                });

                return shaixuan;
            }
        };
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // With no result intent, the stored status and the list stay as they are. A result without
        // the status extra resets status to 0.
        if (null !=data) {
            status = data.getIntExtra("status", 0);
            searchPerson(etSearch.getText().toString(), status);
        }

    }

    @Override
    protected void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        adapter = new SearchPersonAdapter();
        RecyclerView rcPerson = (RecyclerView) findViewById(R.id.recycler_person);
        rcPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcPerson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(rcPerson);
        adapter.setEmptyView(R.layout.empty_view_spray);//设置空数据视图
        // An initial search with no keyword and status 0 fills the list as soon as the screen
        // opens.
        searchPerson("",0);
    }

    public static void launchMe(Activity context,int requestCode){
        Intent starter=new Intent(context,SearchPersonActivity.class);
        context.startActivityForResult(starter,0);
    }

    private void searchPerson(String key,int status) {
        // The token, project id and company id come from the center. workerStatus is always
        // appended, but keywords only when the text is non-empty.
        String urlTail = String.format("?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        String url = "https://www.yjzao.cn/lwbaoproSvc/gwn/s/officeGroup/getAllOfficeUser" + urlTail;
        url+="&workerStatus="+status;
        if (!TextUtils.isEmpty(key)) {
            // Uri.encode percent-encodes the text, so a keyword such as a b is sent as
            // keywords=a%20b.
            url+="&keywords="+Uri.encode(key);
        }
        // All filters are in the query string, so the POST body is just an empty JSON object, {}.
        JsonObject requestData = new JsonObject();
        String json = requestData.toString();
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> result) {
                if (result.getCode() == 1) {
                    HttpResult data = result.getData();
                    if (data != null) {
                        List<UserProjectRole> dataList = data.getUserProjectRoleList();
                        // A successful response with data replaces every row at once. Any other
                        // outcome leaves the current rows.
                        adapter.setNewData(dataList);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                  // The search button searches with the status picked in the filter screen.
                  searchPerson(etSearch.getText().toString(), status);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserProjectRole item = this.adapter.getItem(position);
        if (item != null) {
            switch (view.getId()) {
                case R.id.root:
                    // root is the row itself, and tapping it opens the detail screen for that
                    // user.
                    PersonDetailNewActivity.launchMe(this,0, item);
                    break;
                case R.id.iv_tel:
                    Behaviors.callPhone(this, item.getUserMobile());
                    break;
            }
        }
    }

    @Override
    public String getDynTitle() {
        return "员工搜索";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
