/*
 * Shows the approval detail of a batch document workflow, where flag 0, 1 or 2 means distribution,
 * send-out or deletion. getDocData pulls the payload for the flag out of the first doc info of the
 * WorkFlow: the send-out record for flag 1, or the file list for the others. setApprovalView casts
 * that payload using the same flag. For the other flags, getDocData also stores the note in
 * reason, and setApprovalView displays it, so getDocData must have run first. The workflow and
 * user authority come from intent extras set by launchMe.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.BaseApprovalActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileOutPush;
import com.zj.fennetor.modules.documentation.adapter.BatchFileAdapter;

import java.util.List;

public class BatchWorkFlowActivity extends BaseApprovalActivity<Object> {
    /**
     * Both arrays are indexed by flag, which must be 0, 1 or 2.
     */
    private static final String[] TITLES = {"分发详情", "外发详情", "删除详情"};
    private static final String[] HEAD = {"分发文件", "外发文件", "删除文件"};
    /**
     * Held per instance and refilled on each setFlagViewVisible.
     */
    private final View[] FLAG_VIEW = new View[3];
    TextView tv_receiver;
    TextView tv_note;
    TextView tv_head;
    TextView tv_del_reason;
    BatchFileAdapter adapter;
    RecyclerView recyclerView;
    ImageView iv_arrow;
    /**
     * Read from the "flag" extra in initContentView, and defaults to 0.
     */
    int flag = 0;
    /**
     * Written by getDocData only for flags other than 1, and read by setApprovalView.
     */
    String reason;
    @Override
    protected void initContentView() {
        flag = getIntent().getIntExtra("flag", 0);
        recyclerView = findViewById(R.id.rv_file);
        iv_arrow = findViewById(R.id.iv_arrow);
        adapter = new BatchFileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        tv_receiver = findViewById(R.id.tv_receiver);
        tv_note = findViewById(R.id.tv_note);
        tv_head = findViewById(R.id.tv_head);
        tv_del_reason = findViewById(R.id.tv_del_reason);
        // tv_title is provided by the base class and is titled from TITLES by flag.
        tv_title.setText(TITLES[flag]);
        setFlagViewVisible();
    }

    private void setFlagViewVisible() {
        FLAG_VIEW[0] = findViewById(R.id.ll_flag_0);
        FLAG_VIEW[1] = findViewById(R.id.ll_flag_1);
        FLAG_VIEW[2] = findViewById(R.id.ll_flag_2);
        // Only the view for the current flag is made visible. The other two keep whatever
        // visibility the layout gives them.
        FLAG_VIEW[flag].setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_head:
                // The arrow is chosen from the list's visibility before the toggle. A visible list
                // gets the up arrow and is then hidden.
                if (recyclerView.getVisibility() == View.VISIBLE){
                    iv_arrow.setImageResource(R.drawable.wallet_arrow_up);
                }else {
                    iv_arrow.setImageResource(R.drawable.wallet_arrow_down);
                }
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected Object getDocData(WorkFlow result) {
        // For send-out, returns the DocFileOutPush of the first doc info. Any null or empty link
        // in the chain gives null.
        if (flag == 1){//外发找到第一个item
            return (result == null || result.getDocInfoList() == null || result.getDocInfoList().size() <= 0 || result.getDocInfoList().get(0) == null ||
                    result.getDocInfoList().get(0).getDocInfo() == null) ? null : result.getDocInfoList().get(0).getDocInfo().getDocFileOutPush();
        }else {
            // For distribution and deletion, returns the first doc info's file list and records
            // its note as reason.
            if (result == null || result.getDocInfoList() == null || result.getDocInfoList().size() <= 0 ||
                    result.getDocInfoList().get(0) == null || result.getDocInfoList().get(0).getDocInfo() == null) {
                return  null;
            }
            reason = result.getDocInfoList().get(0).getDocInfo().getNote();
            return result.getDocInfoList().get(0).getDocInfo().getDocFileList();
        }
    }

    @Override
    protected void setApprovalView(Object data) {
        // A null payload leaves every view as the layout shows it.
        if (data == null){
            return;
        }
        if (flag == 1){
             // This cast matches the flag-1 branch of getDocData. For example, 3 files give a
             // header of "外发文件(3):".
             DocFileOutPush docFileOutPush = (DocFileOutPush) data;
            List<DocFile> docFileList = docFileOutPush.getDocFileList();
            adapter.setNewData(docFileList);
            tv_head.setText(String.format("%s(%d):", HEAD[flag], docFileList.size()));
            tv_receiver.setText(docFileOutPush.getReceiveName());
            tv_note.setText(docFileOutPush.getRemark());
        }else {
            // The payload is the file list from getDocData's non-send-out branch. reason is
            // written to tv_del_reason for both flag 0 and flag 2.
            List<DocFile> docFileList = (List<DocFile>) data;
            adapter.setNewData(docFileList);
            tv_head.setText(String.format("%s(%d):", HEAD[flag], docFileList.size()));
            tv_del_reason.setText(reason);
        }
    }

    @Override
    protected WorkFlow getWorkFlow() {
        // Reads back the Serializable workFlow extra that launchMe put in the intent.
        return (WorkFlow) getIntent().getSerializableExtra("workFlow");
    }

    @Override
    protected UserAuthority getUserAuthority() {
        return (UserAuthority) getIntent().getSerializableExtra("authority");
    }

    /**
     * flag picks both the title and the payload branch, so the caller must pass 0, 1 or 2.
     */
    public static void launchMe(Activity activity, int flag, WorkFlow workFlow, UserAuthority authority){
        Intent intent = new Intent(activity, BatchWorkFlowActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowRightTopBtn() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_batch_work_flow;
    }
}
