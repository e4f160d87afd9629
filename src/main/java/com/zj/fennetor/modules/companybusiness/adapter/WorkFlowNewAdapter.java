/*
 * Binds WorkFlow records to list rows through BaseQuickAdapter, which inflates the row layout and
 * calls convert for each item. convert finds the waiting confirmer in the confirm list. It then
 * fills the overdue notice, status text, name, submit time and submitter, and sets the call
 * button's icon and visibility. The int type given to the constructor selects the overdue message.
 * Call-button taps are registered as child clicks, so they reach the item-child listener a caller
 * sets on the adapter.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorkFlowNewAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {
    /**
     * Written during each convert call and shared by all rows; it is checked against the current
     * list size before it is used as an index.
     */
    private int userConfirmIndex;
    private WorkFlowUserAuthority userEditor;
    private int type;


    /**
     * Only the layout id and the message type are passed here; the base class inflates the layout
     * for each row.
     */
    public WorkFlowNewAdapter(int type) {
        super(R.layout.listview_item_work_flow);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow workFlow) {

        WorkFlowConfirmInfo info = null;

        if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
            // The scan runs from last to first without stopping, so info ends as the lowest-index
            // WAIT entry; for statuses [other, WAIT], that is index 1.
            for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    info =workFlow.getConfirmInfoList().get(i);
                    userConfirmIndex = i;
                }
            }
        }

        if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
            for (WorkFlowUserAuthority editor : workFlow.getAuthorityList()) {
                // Keeps the authority entry matching the waiting confirmer's id; the last match
                // wins, and nothing is set when info is null.
                if (info != null && editor.getUserId().equals(info.getConfirmerId())) {
                    userEditor = editor;
                }
            }
        }

        // Views are fetched through the holder's cached lookup on every bind rather than kept in
        // fields.
        TextView tv_over_time = (TextView) helper.getView(R.id.tv_over_time);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_date = (TextView) helper.getView(R.id.tv_date);
        TextView tv_person = (TextView) helper.getView(R.id.tv_person);
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        TextView tv_status_l = (TextView) helper.getView(R.id.tv_status_l);
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        ImageView im_call_phone = (ImageView) helper.getView(R.id.im_call_phone);

        //电话按钮的点击监听
        helper.addOnClickListener(R.id.im_call_phone);

        if (workFlow != null) {

            if (workFlow.isOverFlag()) {
                //显示超时
                if (type == 0) {
                    tv_over_time.setVisibility(View.VISIBLE);
                    tv_over_time.setText("已超时，请尽快审批！");
                } else if (type == 1) {
                    tv_over_time.setVisibility(View.VISIBLE);
                    tv_over_time.setText("已超时，请提醒审批人员尽快审批！");
                } else {
                    tv_over_time.setVisibility(View.GONE);
                }
            } else {
                tv_over_time.setVisibility(View.GONE);
            }

            if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())) {
                tv_status_l.setVisibility(View.GONE);
                // Without a WAIT entry, the status shows "--" in place of a confirmer name.
                String name = info != null? info.getConfirmer():"--";
                tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#ff8d49\">待 </font><font color=\"#56a8ff\">%s</font><font color=\"#ff8d49\"> 审核</font>",name)));
            } else if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.ARCHIVE.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.PAYSALARY.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.RETURNCONFIRM.equals(workFlow.getStatus())) {
                tv_status_l.setVisibility(View.VISIBLE);
                // mContext is the base adapter's context field.
                tv_status_l.setTextAppearance(mContext, R.style.textview_pass);
                tv_status_l.setText("审核通过");
                tv_status_l.setBackgroundResource(R.drawable.textview_border);
                tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#6ad6b4\">%s</font>", "审核已通过")));
            } else if (WorkFlowStatus.REJECT.equals(workFlow.getStatus())
                    ) {
                tv_status_l.setVisibility(View.VISIBLE);
                tv_status_l.setTextAppearance(mContext, R.style.textview_no_pass);
                tv_status_l.setText("审核不通过");
                tv_status_l.setBackgroundResource(R.drawable.textview_border_cancel);
                tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#ff706c\">%s</font>", workFlow.getStatus().getName())));
            } else {
                // Unlike the first adapter, this branch also clears the status text, so a reused
                // row does not keep an earlier status.
                tv_status_l.setVisibility(View.GONE);
                tv_status_l.setText("");
                tv_status.setText("");
            }

            if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
                WorkFlowDocItem docItem = workFlow.getDocInfoList().get(0);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = simpleDateFormat.format(new Date(docItem.getCreateTime()));
                // This local shadows the int type field for the rest of the block.
                WorkFlowType type = workFlow.getType();
                DocInfo docInfo = docItem.getDocInfo();
                // A non-null workflow name takes precedence over every type-based label.
                if (workFlow.getName() != null) {
                    tv_name.setText(workFlow.getName());
                } else if (type == null) {
                    //非空判断
                    if (TextUtils.isEmpty(docInfo.getName())) {
                        tv_name.setText("--");
                    } else {
                        tv_name.setText(docInfo.getName());
                    }
                } else if (WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.equals(type)) {
                    //原始单据按订单类型显示具体名称
                    String flag = "";
                    // Order types 0 to 4 map to labour, measures, office, other and materials
                    // purchase; any other value shows "--".
                    int orderType = docInfo.getDocMaterialContractOrder().getOrderType();
                    if (orderType == 0) {
                        flag = "劳务采购";
                    } else if (orderType == 1) {
                        flag = "措施采购";
                    } else if (orderType == 2) {
                        flag = "办公采购";
                    } else if (orderType == 3) {
                        flag = "其他采购";
                    } else if (orderType == 4) {
                        flag = "物资采购";
                    } else {
                        flag = "--";
                    }
                    tv_name.setText(flag);
                } else {
                    tv_name.setText(type.getName());
                }
                // The date string comes from the first document item's creation time, read as
                // epoch milliseconds.
                tv_date.setText(String.format("提交时间:%s", date));
                tv_person.setText("提交人:" + docItem.getCreater());

                if (info == null) {
                    im_call_phone.setVisibility(View.GONE);
                }

                //找到待审核人员，电话可拨打情况
                if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())) {
                    List<WorkFlowConfirmInfo> confirmInfoList = workFlow.getConfirmInfoList();
                    // The size check keeps userConfirmIndex, which may hold a value from an
                    // earlier row, inside this row's list.
                    if (confirmInfoList != null && confirmInfoList.size() > userConfirmIndex && TextUtils.isEmpty(confirmInfoList.get(userConfirmIndex).getMobile())) {
                        im_call_phone.setVisibility(View.GONE);
                    } else {
                        im_call_phone.setVisibility(View.GONE);
                    }
                } else {
                    im_call_phone.setVisibility(View.GONE);
                }
                // The icon shows whether the waiting confirmer has a mobile number: the no-call
                // icon when there is none or no confirmer, and the call icon otherwise.
                if (info == null || TextUtils.isEmpty(info.getMobile())) {
                    im_call_phone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.call_phone_no));
                    im_call_phone.setVisibility(View.GONE);
                } else {
                    im_call_phone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.call_phone));
                    im_call_phone.setVisibility(View.GONE);
                }
            }
        }
    }

}
