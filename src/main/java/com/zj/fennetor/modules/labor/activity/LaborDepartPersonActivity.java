/*
 * Keyword search screen for labor personnel whose results open a person detail screen. Either the
 * search key on the keyboard or the tv_search button sends the current text to getUserRoleList,
 * which posts it to the server and, on success, replaces the adapter's whole list with the
 * returned entries. Tapping a row copies that person's fields from the UserProjectRole into a new
 * CompanyLibrary and hands it to LaborPersonDetailActivity. Each search replaces the previous
 * results rather than appending to them.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.modules.labor.adapter.LaborPersonAdapter;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

/**
 * 劳务力查询更多查询
 */

public class LaborDepartPersonActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private LaborPersonAdapter personManageAdapter;
    private EditText mEtSearch;
    /**
     * Sent unchanged as the from and howmany query values; nothing in this class changes them, so
     * every search asks for the same window of results.
     */
    int from = 0;
    int PAGE_SIZE = -1;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_depart_person;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        RecyclerView rv_person = (RecyclerView) findViewById(R.id.rv_person);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        personManageAdapter = new LaborPersonAdapter();
        rv_person.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        personManageAdapter.bindToRecyclerView(rv_person);
        personManageAdapter.setEmptyView(R.layout.empty_view_spray);
        personManageAdapter.setOnItemClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getUserRoleList(mEtSearch.getText().toString());
                    KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                }
                // Returning false leaves the event unconsumed, so the system's default editor
                // handling still runs.
                return false;
            }
        });
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LaborDepartPersonActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                getUserRoleList(mEtSearch.getText().toString());
                KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
                break;
        }
    }

    // 按关键字搜索劳务人员，关键字为空时不查询
    private void getUserRoleList(String keywords) {
        JsonObject object = new JsonObject();
        if (!TextUtils.isEmpty(keywords)) {
            object.addProperty("keywords", keywords);
            // roleType is fixed at 0 and status at 4 in the query string, while the keyword goes
            // in the JSON body rather than the URL.
            String url = "https://app-server.example/lwbaoproSvc/gwn/s/project/searchLaborInfo"
                    + String.format("?token=%s&projectId=%s&roleType=%d&status=%d&from=%s&howmany=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), 0, 4, from, PAGE_SIZE);
            // The progress dialog passed in here is tied to this request's callback.
            OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<LaborData<List<UserProjectRole>>>>(getProgressDialog(), this) {
                @Override
                public void onResponse(DataResult<LaborData<List<UserProjectRole>>> result) {
                    int code = result.getCode();
                    // Any code other than 1, or a null data block, leaves the list showing its
                    // previous results.
                    if (code == 1) {
                        LaborData<List<UserProjectRole>> userProjectRole = result.getData();
                        if (userProjectRole != null) {
                            List<UserProjectRole> userProjectRoleList = userProjectRole.getInfoList();
                            // Replaces the adapter's data outright, so an older search's rows
                            // never mix with the new ones.
                            personManageAdapter.setNewData(userProjectRoleList);
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompanyLibrary companyLibrary = new CompanyLibrary();
        // The lookup is null-checked; a tap that yields no item opens nothing.
        UserProjectRole item = personManageAdapter.getItem(position);
        if (item != null) {
            companyLibrary.setUserId(item.getUserId());
            companyLibrary.setType(item.getRoleType());
            companyLibrary.setName(item.getUserName());
            companyLibrary.setCardId(item.getUserCardId());
            companyLibrary.setGender(item.getUserGender());
            companyLibrary.setMobile(item.getUserMobile());
            companyLibrary.setUserHead(item.getUserHead());
            UserProjectRoleStatus statusLocal = item.getStatus();
            // Status is copied as its toString form and only when present; otherwise setStatus is
            // never called on the CompanyLibrary.
            if (statusLocal != null) {
                companyLibrary.setStatus(statusLocal.toString());
            }
            companyLibrary.setLeader(item.isLeader());
            LaborPersonDetailActivity.launchMe(this, companyLibrary);
        }
    }

    @Override
    public String getDynTitle() {
        return "搜索";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
