/*
 * Binds one approval workflow per row. Each row gets a vertical tree of confirmers, headed by an
 * entry built from the creator, and a four-column grid of users with VIEW authority. Every bind
 * creates new backing lists and new child adapters, so nothing carries over between recycled rows.
 * The status label depends first on whether any confirm entry is in WAIT status, and then on the
 * workflow's own REJECT status. The creator's name, create time, document code and fallback type
 * name all come from the first element of the doc info list, which must therefore be non-empty.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.modules.companybusiness.adapter.AuthoritySimAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowTreeAdapter;
import com.zj.fennetor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//审批列表的适配器
public class ApprovalAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {

    public ApprovalAdapter() {
        // Each row inflates recyclerview_item_approval_multiple.
        super(R.layout.recyclerview_item_approval_multiple);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        // These lists are filled later in this method; the child adapters keep these same list
        // references, so items are added to the lists and then the adapters are notified.
        List<WorkFlowConfirmInfo> confirmInfoList = new ArrayList<>();
        List<WorkFlowUserAuthority> workFlowUserAuthorityList = new ArrayList<>();
        ImageView headPic = helper.getView(R.id.iv_head);
        TextView title = helper.getView(R.id.tv_title);
        TextView reject_title = helper.getView(R.id.reject_title);
        TextView reject_reason = helper.getView(R.id.reject_reason);
        TextView personName = helper.getView(R.id.tv_person_name);
        TextView purchasePerson = helper.getView(R.id.purchase_person);
        TextView approvalNum = helper.getView(R.id.purchase_approval_num);
        TextView approvalType = helper.getView(R.id.purchase_approval_type);
        TextView approvalDepart = helper.getView(R.id.purchase_approval_depart);
        RecyclerView list_authority_confirm = helper.getView(R.id.list_authority_confirm);
        RecyclerView list_authority_view = helper.getView(R.id.list_authority_view);
        TextView approval_viewer_count = helper.getView(R.id.approval_viewer_count);


        // A new layout manager and a new adapter are set on each bind, replacing whatever the
        // recycled row held before.
        list_authority_confirm.setLayoutManager(new LinearLayoutManager(mContext));
        WorkFlowTreeAdapter workFlowTreeAdapter = new WorkFlowTreeAdapter(mContext, confirmInfoList);
        list_authority_confirm.setAdapter(workFlowTreeAdapter);

        list_authority_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        AuthoritySimAdapter authoritySimAdapter = new AuthoritySimAdapter(mContext, workFlowUserAuthorityList);
        list_authority_view.setAdapter(authoritySimAdapter);

        // Empty defaults: if no authority matches the creator, its getters return defaults; if no
        // WAIT entry is found, waitInfo.getId() stays null, and that is the test for a finished
        // flow.
        WorkFlowUserAuthority creatorAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo waitInfo = new WorkFlowConfirmInfo();

        if (item != null) {
            // Counts authorities equal to UserAuthority.VIEW; the count is shown as the CC number
            // further down.
            int viewCount = 0;
            //找出创建人的权限信息并统计抄送人数
            if (item.getAuthorityList() != null && item.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority authority : item.getAuthorityList()) {
                    // Compares each user id with the creator id of the first document, so
                    // getUserId must be non-null. When several authorities match, the last one
                    // wins.
                    if (authority.getUserId().equals(item.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        creatorAuthority = authority;
                    }
                    if (authority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewCount++;
                    }
                }
            }
            //获取需要加入到树状列表的审批人 并设置到adapter中
            if (item.getConfirmInfoList() != null && item.getConfirmInfoList().size() > 0) {
                if (confirmInfoList.size() > 0) {
                    confirmInfoList.clear();
                }
                confirmInfoList.addAll(item.getConfirmInfoList());
                // Scans from last to first, so the WAIT entry kept is the one with the lowest
                // index. For example, with WAIT at indexes 1 and 3, the loop sees 3 and then 1,
                // and ends holding 1. Because addAll copied references, resetting isWait here also
                // affects the objects in confirmInfoList.
                for (int i = item.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    //重置每个节点的等待标记 并找出等待审批的节点
                    item.getConfirmInfoList().get(i).setIsWait(0);
                    // getStatus must be non-null for every confirm entry.
                    if (item.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        waitInfo = item.getConfirmInfoList().get(i);
                    }
                }
            }
            //创建一个审批人信息的实例来为审批列表的第一个信息赋值
            WorkFlowConfirmInfo creatorConfirmInfo = new WorkFlowConfirmInfo();
            Pic pic = new Pic();
            pic.setQiniuUrl(item.getDocInfoList().get(0).getHeadPicURL());
            creatorConfirmInfo.setHeadPic(creatorAuthority.getHeadPic());
            creatorConfirmInfo.setConfirmer(item.getDocInfoList().get(0).getCreater());
            creatorConfirmInfo.setConfirmTime(item.getDocInfoList().get(0).getCreateTime());
            // Inserting at index 0 makes the tree start with the creator, followed by the
            // confirmers in their original order.
            confirmInfoList.add(0, creatorConfirmInfo);
            workFlowTreeAdapter.notifyDataSetChanged();


            // The header avatar comes from the matched creator authority's head pic. It is skipped
            // when that is null, for example when no authority matched.
            Pic headPicPic = creatorConfirmInfo.getHeadPic();
            if (headPicPic != null) {
                ImageLoader.load(mContext, headPicPic.getQiniuUrl(), headPic);
            }
            personName.setText(creatorConfirmInfo.getConfirmer());
            // Both reject views are hidden first because the holder may be recycled from a
            // rejected row; only the REJECT branch shows them again.
            reject_title.setVisibility(View.GONE);
            reject_reason.setVisibility(View.GONE);
            // No pending WAIT step means the flow has ended. REJECT shows "not approved" with the
            // reason, and any other status shows "approved".
            if (waitInfo == null || waitInfo.getId() == null) {
                if (WorkFlowStatus.REJECT.equals(item.getStatus())) {
                    purchasePerson.setText("审核不通过");
                    purchasePerson.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
                    reject_title.setVisibility(View.VISIBLE);
                    reject_reason.setVisibility(View.VISIBLE);
                    String turnbackReason = item.getTurnbackReason();
                    // A null or empty return reason is shown as "--".
                    if (TextUtils.isEmpty(turnbackReason)) {
                        turnbackReason = "--";
                    }
                    reject_reason.setText(turnbackReason);
                } else {
                    purchasePerson.setText("审核通过");
                    purchasePerson.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
                }
            } else {
                purchasePerson.setText("审核中");
                purchasePerson.setTextColor(mContext.getResources().getColor(R.color.color_ff8d49));
            }
            // The document code is set only when non-null; otherwise this view is not touched.
            if (item.getDocInfoList().get(0).getDocInfo().getCode() != null) {
                approvalNum.setText(item.getDocInfoList().get(0).getDocInfo().getCode());
            }
            // The title prefers the workflow name when a type is set and the name is non-empty,
            // and otherwise falls back to the first document's name. The index is 1-based, so
            // layout position 0 shows (1).
            if (item.getType() != null && !TextUtils.isEmpty(item.getName())) {
                approvalType.setText(item.getName());
                title.setText(String.format("审批类型（%d）：%s", helper.getLayoutPosition() + 1, item.getName()));
            } else if (item.getDocInfoList() != null && item.getDocInfoList().size() > 0 && item.getDocInfoList().get(0).getDocInfo() != null) {
                approvalType.setText(item.getDocInfoList().get(0).getDocInfo().getName());
                title.setText(String.format("审批类型（%d）：%s", helper.getLayoutPosition() + 1, item.getDocInfoList().get(0).getDocInfo().getName()));
            }


            //有创建人的部门名称时显示部门 否则显示公司直属
            if (!TextUtils.isEmpty(creatorAuthority.getGroupName())) {
                approvalDepart.setText(creatorAuthority.getGroupName());
            } else {
                // With no group name on the creator authority, the row shows "directly under the
                // company".
                approvalDepart.setText("公司直属");
            }

            approval_viewer_count.setText(String.format("抄送%d人", viewCount));

            // The grid is filled with the same VIEW entries counted above, so its size matches the
            // CC count.
            List<WorkFlowUserAuthority> authorityList = item.getAuthorityList();
            if (authorityList != null) {
                for (WorkFlowUserAuthority authority : authorityList) {
                    if (authority.getAuthority().equals(UserAuthority.VIEW)) {
                        workFlowUserAuthorityList.add(authority);
                    }
                }
            }
            // Notified after filling because the grid adapter reads workFlowUserAuthorityList
            // directly.
            authoritySimAdapter.notifyDataSetChanged();
        }
    }
}
