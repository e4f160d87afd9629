/*
 * Displays one approval workflow passed in the "workFlow" extra: a creator header, a list of
 * approval steps and a grid of viewers. initView reads the extra and wires both RecyclerViews to
 * list fields. It then fills those lists in place and notifies the adapters; a null workflow
 * leaves them empty. The step list is the workflow's confirm entries preceded by a synthetic entry
 * built from the first document's creator. The status line depends on the workflow status and on
 * whether any confirm entry is still waiting. Many lookups use getDocInfoList().get(0), so a
 * non-null workflow needs at least one document entry.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.modules.companybusiness.adapter.AuthoritySimAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowTreeAdapter;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 审批流详情
 */
public class ApprovalDetailActivity extends BaseActivity {
    private ImageView iv_head;
    private TextView reject_title;
    private TextView reject_reason;
    private TextView tv_person_name;
    private TextView purchase_person;
    private TextView approval_viewer_count;
    private TextView tv_title;
    private TextView purchase_approval_num;
    private TextView purchase_approval_type;
    private TextView purchase_approval_depart;
    private RecyclerView list_authority_confirm;
    private RecyclerView list_authority_view;
    private WorkFlow workflow;
    /**
     * Backing list handed to mFlowAdapter, so it must be changed in place and then notified, never
     * reassigned.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private WorkFlowTreeAdapter mFlowAdapter;
    private AuthoritySimAdapter mAdapter;
    /**
     * Backing list of mAdapter, filled with VIEW authorities.
     */
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Number of VIEW authorities, counted in the first pass over the authority list.
     */
    private int viewer_count;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_approval_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent){
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
        }
        iv_head = (ImageView) findViewById(R.id.iv_head);
        reject_title = (TextView) findViewById(R.id.reject_title);
        reject_reason = (TextView) findViewById(R.id.reject_reason);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        purchase_person = (TextView) findViewById(R.id.purchase_person);
        purchase_approval_num = (TextView) findViewById(R.id.purchase_approval_num);
        purchase_approval_type = (TextView) findViewById(R.id.purchase_approval_type);
        purchase_approval_depart = (TextView) findViewById(R.id.purchase_approval_depart);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        approval_viewer_count = (TextView) findViewById(R.id.approval_viewer_count);

        //审批流树状列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_authority_confirm.setLayoutManager(layoutManager);
        mFlowAdapter = new WorkFlowTreeAdapter(this, flowTreeList);
        list_authority_confirm.setAdapter(mFlowAdapter);

        //抄送人列表
        GridLayoutManager gridLayoutManage = new GridLayoutManager(this, 4);
        list_authority_view.setLayoutManager(gridLayoutManage);
        mAdapter = new AuthoritySimAdapter(this, viewerList);
        list_authority_view.setAdapter(mAdapter);

        // Defaults: an authority with no group name shows "公司直属". waitConfirmInfo keeps a null id unless a
        // WAIT entry is found.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo waitConfirmInfo = new WorkFlowConfirmInfo();
        if (workflow != null) {
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority userAuthority: workflow.getAuthorityList()){
                    // Picks the creator's own authority entry by matching its user id with the
                    // first document's creator id. If several match, the last one wins. Each user
                    // id must be non-null.
                    if (userAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())){
                        workFlowUserAuthority = userAuthority;
                    }
                    // Each authority value must be non-null for this comparison.
                    if (userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Clearing first keeps the list from doubling if it already holds entries.
                if (flowTreeList.size() > 0)
                    flowTreeList.clear();
                flowTreeList.addAll(workflow.getConfirmInfoList());
                // Walking backwards leaves waitConfirmInfo at the earliest WAIT entry while isWait is reset to
                // 0 on every entry. Each status must be non-null.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    // flowTreeList holds the same objects, so resetting isWait here also changes
                    // the displayed rows.
                    workflow.getConfirmInfoList().get(i).setIsWait(0);

                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        waitConfirmInfo = workflow.getConfirmInfoList().get(i);
                    }
                }
            }
            //发起人
            WorkFlowConfirmInfo creatorInfo = new WorkFlowConfirmInfo();
            Pic pic = new Pic();
            pic.setQiniuUrl(workflow.getDocInfoList().get(0).getHeadPicURL());
            creatorInfo.setHeadPic(pic);
            creatorInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            creatorInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            flowTreeList.add(0, creatorInfo);

            tv_title.setText(String.format("审批类型：%s", workflow.getName()));

            mFlowAdapter.notifyDataSetChanged();
            ImageLoader.load(this, creatorInfo.getHeadPic().getQiniuUrl(), iv_head);
            tv_person_name.setText(creatorInfo.getConfirmer());
            // A rejected workflow shows a red "审核不通过" and the reason, with "--" for an empty
            // reason. Otherwise, if no WAIT entry was found, it shows a green "审核通过". If a step is
            // still waiting, the label keeps its layout text.
            if (WorkFlowStatus.REJECT.equals(workflow.getStatus())) {
                purchase_person.setText("审核不通过");
                purchase_person.setTextColor(getResources().getColor(R.color.color_ff706c));
                reject_title.setVisibility(View.VISIBLE);
                reject_reason.setVisibility(View.VISIBLE);
                String turnbackReason = workflow.getTurnbackReason();
                reject_reason.setText(TextUtils.isEmpty(turnbackReason) ? "--" : turnbackReason);
            } else if (waitConfirmInfo == null || waitConfirmInfo.getId() == null) {
                purchase_person.setText("审核通过");
                purchase_person.setTextColor(getResources().getColor(R.color.color_6ad6b4));
            }
            if (workflow.getDocInfoList().get(0).getDocInfo().getCode() != null) {
                purchase_approval_num.setText(workflow.getDocInfoList().get(0).getDocInfo().getCode());
            }
            if (workflow.getType() != null) {//审批类型
                purchase_approval_type.setText(workflow.getType().getName());
            }

            // An empty group name falls back to "公司直属".
            if (!TextUtils.isEmpty(workFlowUserAuthority.getGroupName())) {
                purchase_approval_depart.setText(workFlowUserAuthority.getGroupName());
            } else {
                purchase_approval_depart.setText("公司直属");
            }
            // For example, three VIEW authorities give "抄送3人".
            approval_viewer_count.setText(String.format("抄送%d人", viewer_count));
            List<WorkFlowUserAuthority> authorities = workflow.getAuthorityList();
            if (authorities != null) {
                // A second pass over the same list with the same VIEW test, so viewerList's size
                // matches viewer_count.
                for (WorkFlowUserAuthority userAuthority : authorities) {
                    if (userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewerList.add(userAuthority);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 审批详情入口
     */
    public static void launchMe(Activity activity, int request, WorkFlow workFlow) {
        Intent intent = new Intent(activity, ApprovalDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        activity.startActivityForResult(intent, request);
    }

    @Override
    public String getDynTitle() {
        return "审批详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
