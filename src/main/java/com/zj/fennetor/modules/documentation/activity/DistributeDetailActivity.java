/*
 * Shows the files in one distribution record passed in by the caller and lets the user pick
 * several of them to distribute again. initView registers for EventBus events, reads the record
 * from the intent, sets up the list and then calls getData, which needs the record's id. The batch
 * button puts the adapter into a selectable mode and changes which of the three buttons are shown.
 * In that mode, tapping an item toggles its checked flag; otherwise a tap opens the file's detail.
 * getDocFile gathers the checked files for BatchDetailActivity, and a close-and-refresh event
 * resets the buttons and reloads the list.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.adapter.DistributeDetailAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DistributeDetailActivity  extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private DistributeDetailAdapter adapter;
    private View distribute_batch;
    private View distribute_cancel;
    private View distribute_now;
    /**
     * Distribution record supplied by launchMe under the "data" extra; its id is sent as
     * waitShareId by getData.
     */
    private DocFileShareHistory data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_distribute_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; without it onEvent would never receive the
        // close-and-refresh broadcast.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            data = (DocFileShareHistory) intent.getSerializableExtra("data");
        }

        distribute_batch = findViewById(R.id.distribute_batch);
        distribute_cancel = findViewById(R.id.distribute_cancel);
        // Only the batch button is visible at first; cancel and distribute-now appear once batch
        // mode is entered.
        distribute_cancel.setVisibility(View.GONE);
        distribute_now = findViewById(R.id.distribute_now);
        distribute_now.setVisibility(View.GONE);

        RecyclerView  distribute_detail_recycler = findViewById(R.id.distribute_detail_recycler);
        adapter = new DistributeDetailAdapter();

        adapter.setOnItemClickListener(this);
        distribute_detail_recycler.setAdapter(adapter);
        distribute_detail_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(distribute_detail_recycler);
        // Runs last because the request uses data's id and its callback fills the adapter created
        // above.
        getData();
    }

    private void getData() {
        String httpUrl = "https://server.example/svc/gwn/s/docFile/getDocFileByWaitShareId";
        StringBuilder builder = new StringBuilder(
                String.format("?token=%s&waitShareId=%s", getCenter().getUserTokenFromSharePre(),
                        data.getId()));

        // Token and waitShareId travel as query parameters while the POST body is an empty JSON
        // object; the callback is given the progress dialog to manage.
        OkHttpClientManager.postAsyn(httpUrl + builder, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                WrapInfoList<List<DocFile>> wrapInfoList = response.getData();
                // Success requires code 1 and a non-null payload; any other response shows a short
                // server-error toast and leaves the current list untouched.
                if (1 == response.getCode() && wrapInfoList != null) {
                    List<DocFile> data = wrapInfoList.getInfoList();
                    adapter.setInfoList(data);
                }else {
                    T.showShort("服务器出错");
                }
            }
        });
    }
    /**
     * Starts this screen for a result with the record attached as a serializable extra, which
     * initView reads back under the same "data" key.
     */
    public static void launchMe(Activity fromActivity , DocFileShareHistory data , int requestCod) {
        Intent intent = new Intent(fromActivity, DistributeDetailActivity.class);
        intent.putExtra("data" , data);
        fromActivity.startActivityForResult(intent ,requestCod);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribute_now:
                ArrayList<DocFile> list = getDocFile();
                // An empty selection shows a toast asking the user to choose files instead of
                // opening the batch screen.
                if (list != null && list.size() > 0) {
                    BatchDetailActivity.launchMe(this , 0 , list , true ,"");
                }else {
                    T.showShort("请选择分发的文件");
                }
                break;
            case R.id.distribute_batch:
                // Enters batch mode: the adapter allows selection and the visible buttons switch
                // to cancel plus distribute-now.
                adapter.setDistribute(true);
                distribute_batch.setVisibility(View.GONE);
                distribute_cancel.setVisibility(View.VISIBLE);
                distribute_now.setVisibility(View.VISIBLE);
                break;
            case R.id.distribute_cancel:
                // Leaves batch mode and restores the initial button layout; checked flags already
                // set on items are not cleared here.
                adapter.setDistribute(false);
                distribute_batch.setVisibility(View.VISIBLE);
                distribute_cancel.setVisibility(View.GONE);
                distribute_now.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns a new list holding only the checked files, empty rather than null when nothing is
     * checked.
     */
    private ArrayList<DocFile> getDocFile() {
        ArrayList<DocFile> list = new ArrayList<>();
        for (DocFile docFile : adapter.getData()) {
            if (docFile.isChecked()) {
                list.add(docFile);
            }
        }
        return list;
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the field adapter rather than the callback parameter; a null item is
        // ignored.
        DocFile data = this.adapter.getItem(position);
        if (null != data){
            if (this.adapter.isDistribute()) {
                // Toggles selection and writes the item back at the same position so that row is
                // redrawn.
                data.setChecked(!data.isChecked());
                this.adapter.setData(position , data);
            }else {
                DocDetailActivity.launchMe(this , data ,true);
            }
        }
    }

    /**
     * EventBus calls this for each posted EventManager; only the close-and-refresh type is
     * handled, resetting batch mode the same way the cancel button does and then reloading the
     * files.
     */
    public void onEvent(EventManager event){
        if (event.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH) {
            adapter.setDistribute(false);
            distribute_batch.setVisibility(View.VISIBLE);
            distribute_cancel.setVisibility(View.GONE);
            distribute_now.setVisibility(View.GONE);
            getData();
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "分发详情";
    }
}
