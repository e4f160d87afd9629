/*
 * Lists the distribution records of the current project and company, optionally filtered by a time
 * range, a source name and a share flag. launchMe sets the starting share flag. The title-bar
 * filter button opens DocFilterActivity, and its choices return as a filter event that replaces
 * the filter fields and reloads the list. getData builds the query from those fields and, on
 * success, replaces the adapter data. Tapping a record opens DistributeDetailActivity, and the
 * close-and-refresh event that screen also handles makes this list reload.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.adapter.DistributeAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DistributeRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView distribute_recycler;
    private DistributeAdapter adapter;
    /**
     * Filter state read by getData; a zero time or an empty name leaves that filter out of the
     * query.
     */
    String fromName ;
    long beginTime;
    long endTime;
    /**
     * Share flag from the launching intent or a filter event; only a negative value drops the
     * parameter from the query.
     */
    int shareFlag = 0;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout navigationContainer) {
                // Inflates a text view that serves as the right-hand title-bar action.
                TextView view = (TextView) View.inflate(DistributeRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("筛选");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the filter screen with this page's title and a search hint; its
                        // choices come back as a TYPE_REPORT_FILTER event handled in onEvent.
                        DocFilterActivity.launchMe(DistributeRecordActivity.this.getActivity() , 0 , "分发记录" , "请输入来源搜索" , 5);
                    }
                });
                return view;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_distribute_record;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the share flag is still sent.
        shareFlag = intent.getIntExtra("shareFlag" , 0);

        distribute_recycler = findViewById(R.id.distribute_recycler);
        adapter = new DistributeAdapter();
        distribute_recycler.setAdapter(adapter);
        distribute_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(distribute_recycler);

        getData();
    }

    private void getData() {
        String httpUrl = "https://server.example/svc/gwn/s/docFile/getWaitShareInfoByProjectId";
        // Token, project id and company id are always sent; optional filters are appended only
        // when set, e.g. beginTime 1000, endTime 0, fromName "a b", shareFlag 1 append
        // "&beginTime=1000&fromName=a%20b&shareFlag=1".
        StringBuilder builder = new StringBuilder(
                String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()));
        if (beginTime > 0) {
            builder.append("&beginTime=");
            builder.append(beginTime);
        }
        if (endTime > 0) {
            builder.append("&endTime=");
            builder.append(endTime);
        }
        if (!TextUtils.isEmpty(fromName)) {
            builder.append("&fromName=");
            // Encoded so spaces or non-ASCII characters in the name do not break the query string.
            builder.append(Uri.encode(fromName));
        }
        if (shareFlag >= 0){
            builder.append("&shareFlag=");
            builder.append(shareFlag);
        }
        OkHttpClientManager.postAsyn(httpUrl + builder, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> response) {
                WrapInfoList<List<DocFileShareHistory>> wrapInfoList = response.getData();
                // Success needs code 1 and a payload; setNewData replaces the whole list rather
                // than appending to it.
                if (1 == response.getCode() && wrapInfoList != null) {
                    List<DocFileShareHistory> data = wrapInfoList.getInfoList();
                    adapter.setNewData(data);
                }else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Starts the list for a result, passing the initial share flag that initView reads.
     */
    public static void launchMe(Activity fromActivity , int requestCod , int shareFlag) {
        Intent intent = new Intent(fromActivity, DistributeRecordActivity.class);
        intent.putExtra("shareFlag" , shareFlag);
        fromActivity.startActivityForResult(intent , requestCod);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DocFileShareHistory data = this.adapter.getItem(position);
        if (null != data){
            // Opens the detail screen for the tapped record with request code 0; a null item is
            // ignored.
            DistributeDetailActivity.launchMe(this , data ,0);
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * EventBus delivers each EventManager here; a filter event overwrites all four filter fields
     * at once, so earlier filter values are not kept, and either handled type triggers a reload.
     */
    public void onEvent(EventManager event){
        if (event.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH) {
            getData();
        } else if (event.getType() == EventManager.TYPE_REPORT_FILTER) {
            //筛选
            beginTime = event.getBeginDate();
            endTime = event.getEndDate();
            fromName = event.getName();
            shareFlag = event.getShareFlag();
            getData();
        }
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "分发记录";
    }
}
