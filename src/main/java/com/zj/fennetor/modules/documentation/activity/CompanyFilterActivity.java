/*
 * Lets the user pick one source name from a list and reports the choice through EventBus. launchMe
 * packs the title, the current name, a flag and a folder id into extras. initView shows them,
 * starts the adapter on an empty list and calls getData, which picks one of three endpoints by
 * flag. Each endpoint returns a list of strings; a non-empty list is appended after a leading "全部"
 * row. Tapping a row posts a TYPE_COMPANY_FILTER event carrying that row's text and finishes,
 * while tapping the current-name label or the root view finishes without posting.
 */
package com.zj.fennetor.modules.documentation.activity;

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
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.modules.documentation.adapter.CompanyFilterAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompanyFilterActivity extends BaseActivity {

    RecyclerView rv_company;
    CompanyFilterAdapter adapter;
    TextView tv_filter_company;
    TextView tv_title;
    /**
     * Endpoint selector read from the "flag" extra; it defaults to 0 when the extra is absent.
     */
    int flag;
    /**
     * Used only by the flag 0 endpoint.
     */
    String folderId;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_filter;
    }

    @Override
    protected void initView() {
        rv_company = (RecyclerView) findViewById(R.id.rv_company);
        adapter = new CompanyFilterAdapter();
        rv_company.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rv_company);
        tv_title= (TextView) findViewById(R.id.tv_title);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                EventManager event=new EventManager(EventManager.TYPE_COMPANY_FILTER);
                // The field is named through the outer class because the callback's parameter
                // shadows it. The posted name is the string at the tapped position, so position 0
                // yields "全部".
                event.setName(CompanyFilterActivity.this.adapter.getItem(i));
                EventBus.getDefault().post(event);
                finish();
            }
        });
        // Starts with no rows. The responses only append with addData, so if no response succeeds
        // the list stays empty.
        adapter.setNewData(new ArrayList());
        tv_filter_company = (TextView) findViewById(R.id.tv_filter_company);
        tv_filter_company.setText(getIntent().getStringExtra("name"));
        tv_title.setText(getIntent().getStringExtra("title"));
        flag=getIntent().getIntExtra("flag",0);
        folderId=getIntent().getStringExtra("folderId");
        getData();
    }

    private void getData() {
        // Example: flag 0 queries by folderId alone, and flag 1 by project, company and user id.
        // Any other value, such as 2, queries by project and company only.
        if(flag==0){
            getOuterDocFileSourceNameForOuter();
        }else if(flag==1){
            getOuterDocFileSourceName();
        }
        else{
            getOuterSourceName();
        }

    }

    private void getOuterSourceName(){
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docSrcFile/getOuterSourceName"
                + String.format("?token=%s&projectId=%s&companyId=%s"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<String>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<String>>> result) {
                if (result.getCode() == 1) {
                    // Both additions happen only for a non-empty list. For two names, the rows
                    // become "全部" followed by those two, three rows in all.
                    if(result.getData().getInfoList()!=null&&result.getData().getInfoList().size()!=0){
                        adapter.addData("全部");
                        adapter.addData(result.getData().getInfoList());
                    }
                } else {
                    // Any code other than 1 shows a toast and adds no rows.
                    T.showShort("服务器出错");
                }

            }
        });
    }

    private void getOuterDocFileSourceName(){
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFileHistory/getOuterDocFileSourceName"
                + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s"
                , getCenter().getUserTokenFromSharePre()
                , getCenter().getProjectId()
                , getCenter().getUserInfoFromSharePre().getCompanyInfoId()
                ,getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<String>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<String>>> result) {
                if (result.getCode() == 1) {
                    // Same handling as getOuterSourceName; only the URL and the extra userId
                    // parameter differ.
                    if(result.getData().getInfoList()!=null&&result.getData().getInfoList().size()!=0){
                        adapter.addData("全部");
                        adapter.addData(result.getData().getInfoList());
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }

    private void getOuterDocFileSourceNameForOuter(){
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/docFile/getOuterDocFileSourceNameForOuter"
                + String.format("?token=%s&folderId=%s"
                ,getCenter().getUserTokenFromSharePre()
                ,folderId);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<String>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<String>>> result) {
                if (result.getCode() == 1) {
                    // Same handling again, with the query scoped to the folder id instead of the
                    // project and company.
                    if(result.getData().getInfoList()!=null&&result.getData().getInfoList().size()!=0){
                        adapter.addData("全部");
                        adapter.addData(result.getData().getInfoList());
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // super runs first, so the base class still receives every click. Both ids below close the
        // screen without posting a filter event.
        super.onClick(v);
        if(v.getId()==R.id.tv_filter_company){
            finish();
        }
        else if(v.getId()==R.id.ll_root){
            finish();
        }
    }


    @Override
    public String getDynTitle() {
        // The same "title" extra that initView puts into tv_title.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
    /**
     * name is only displayed on tv_filter_company. The chosen value comes back as an EventBus
     * event, not as an activity result.
     */
    public static void launchMe(Activity activity,String title,String name,int flag,String folderId) {
        Intent i = new Intent();
        i.putExtra("title",title);
        i.putExtra("flag",flag);
        i.putExtra("folderId",folderId);
        i.putExtra("name",name);
        i.setClass(activity, CompanyFilterActivity.class);
        activity.startActivity(i);
    }
}
