/*
 * Binds a list of WorkFlow records to RecyclerView rows. Each row shows a name, submit time,
 * submitter, an overdue notice, an approval status and a call button. onBindViewHolder first scans
 * the confirm list for the waiting confirmer, then uses that entry to build the status text and to
 * set the call button's icon and visibility. The int type given to the constructor picks which
 * overdue message appears. PersonViewHolder sends taps on the row and the call button, and long
 * presses on the row, to the listener set through setOnRecyclerViewListener, along with the
 * position recorded at the last bind.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class WorkFlowAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and not copied, so getItemCount and binding read the caller's list
     * directly.
     */
    private List<WorkFlow> mList;
    private Context mContext;
    /**
     * Selects the overdue message: 0 asks the viewer to approve soon, 1 asks them to remind the
     * approvers, and any other value hides the notice.
     */
    private int type;

    public WorkFlowAdapter(Context context, List<WorkFlow> normalList, int type) {
        mContext = context;
        mList = normalList;
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Index of the waiting entry in the current row's confirm list, rewritten during each bind; it
     * is shared by all rows, so it only fits the row whose scan last set it.
     */
    private int userConfirmIndex;
    private WorkFlowUserAuthority userEditor;

    private OnRecyclerViewListener onRecyclerViewListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrapped height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_work_flow, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PersonViewHolder.
        final PersonViewHolder personViewHolder = (PersonViewHolder) holder;
        WorkFlow workFlow = mList.get(position);
        WorkFlowConfirmInfo info = null;

        if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
            // The scan runs from last to first without stopping, so the entry kept is the
            // lowest-index WAIT entry: for statuses [other, WAIT, WAIT], info ends at index 1.
            // Each entry's status must be non-null, since equals is called on it.
            for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    info =workFlow.getConfirmInfoList().get(i);
                    userConfirmIndex = i;
                }
            }
        }

        // Keeps the authority entry whose user id matches the waiting confirmer; if several match,
        // the last one wins, and nothing is picked when no WAIT entry was found.
        if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
            for (WorkFlowUserAuthority editor : workFlow.getAuthorityList()) {
                if (info != null && editor.getUserId().equals(info.getConfirmerId())) {
                    userEditor = editor;
                }
            }
        }
        //设置监听时需要知道所处的位置
        personViewHolder.position = position;
        if (workFlow != null) {

            // The overdue notice depends on both the record's flag and the adapter's type field.
            if (workFlow.isOverFlag()) {
                //显示超时
                if (type == 0) {
                    personViewHolder.tv_over_time.setVisibility(View.VISIBLE);
                    personViewHolder.tv_over_time.setText("已超时，请尽快审批！");
                } else if (type == 1) {
                    personViewHolder.tv_over_time.setVisibility(View.VISIBLE);
                    personViewHolder.tv_over_time.setText("已超时，请提醒审批人员尽快审批！");
                } else {
                    personViewHolder.tv_over_time.setVisibility(View.GONE);
                }
            } else {
                personViewHolder.tv_over_time.setVisibility(View.GONE);
            }

            // While submitted, the status names the waiting confirmer, or shows "--" when no WAIT
            // entry exists; the small status label is hidden.
            if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())) {
                personViewHolder.tv_status_l.setVisibility(View.GONE);
                String name = info != null ? info.getConfirmer() : "--";
                personViewHolder.tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#ff8d49\">待 </font><font color=\"#56a8ff\">%s</font><font color=\"#ff8d49\"> 审核</font>", name)));
            } else if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.ARCHIVE.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.PAYSALARY.equals(workFlow.getStatus()) ||
                    WorkFlowStatus.RETURNCONFIRM.equals(workFlow.getStatus())) {
                // These four statuses all render as approved, with the pass text style and border
                // background.
                personViewHolder.tv_status_l.setVisibility(View.VISIBLE);
                personViewHolder.tv_status_l.setTextAppearance(mContext, R.style.textview_pass);
                personViewHolder.tv_status_l.setText("审核通过");
                personViewHolder.tv_status_l.setBackgroundResource(R.drawable.textview_border);
                personViewHolder.tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#6ad6b4\">%s</font>", "审核已通过")));
            } else if (WorkFlowStatus.REJECT.equals(workFlow.getStatus())
                    ) {
                // A rejection shows the status's own name in red next to the not-passed label.
                personViewHolder.tv_status_l.setVisibility(View.VISIBLE);
                personViewHolder.tv_status_l.setTextAppearance(mContext, R.style.textview_no_pass);
                personViewHolder.tv_status_l.setText("审核不通过");
                personViewHolder.tv_status_l.setBackgroundResource(R.drawable.textview_border_cancel);
                personViewHolder.tv_status.setText(Html.fromHtml(String.format("当前状态:<font color=\"#ff706c\">%s</font>", workFlow.getStatus().getName())));
            } else {
                // Other statuses hide and clear the label; tv_status is not rewritten in this
                // branch.
                personViewHolder.tv_status_l.setVisibility(View.GONE);
                personViewHolder.tv_status_l.setText("");
            }

            // Name, time and submitter come from the first document item only; with a null or
            // empty list, none of these views is set in this bind.
            if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
                WorkFlowDocItem docItem = workFlow.getDocInfoList().get(0);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // getCreateTime is taken as milliseconds since the epoch and formatted in the
                // device's default time zone.
                String date = simpleDateFormat.format(new Date(docItem.getCreateTime()));
                // This local shadows the adapter's int type field inside this block; the overdue
                // check above has already read the field.
                WorkFlowType type = workFlow.getType();
                DocInfo docInfo = docItem.getDocInfo();
                // With no workflow type, the document's own name is shown, or "--" when it is
                // empty; docInfo must be non-null here.
                if (type == null) {
                    //非空判断
                    if (TextUtils.isEmpty(docInfo.getName())) {
                        personViewHolder.tv_name.setText("--");
                    } else {
                        personViewHolder.tv_name.setText(docInfo.getName());
                    }
                } else if (WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.equals(type)) {
                    //原始单据按订单类型显示具体名称
                    String flag = "";
                    // Original material contract orders are labelled by order type: 0 labour, 1
                    // measures, 2 office, 3 other, 4 materials purchase; any other value shows
                    // "--".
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
                    personViewHolder.tv_name.setText(flag);
                } else {
                    personViewHolder.tv_name.setText(type.getName());
                }
                personViewHolder.tv_date.setText(String.format("提交时间:%s", date));
                personViewHolder.tv_person.setText("提交人:" + docItem.getCreater());

                if (info == null) {
                    personViewHolder.im_call_phone.setVisibility(View.INVISIBLE);
                }

                //找到待审核人员，电话可拨打情况
                if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())) {
                    // Because info is checked first, userConfirmIndex is only read when this row's
                    // scan found a WAIT entry, so it points into this row's list.
                    if (info == null || TextUtils.isEmpty(workFlow.getConfirmInfoList().get(userConfirmIndex).getMobile())) {
                        personViewHolder.im_call_phone.setVisibility(View.INVISIBLE);
                    } else {
                        personViewHolder.im_call_phone.setVisibility(View.VISIBLE);
                    }
                } else {
                    personViewHolder.im_call_phone.setVisibility(View.VISIBLE);
                }
                // This block runs last, so it decides what the row finally shows: the button is
                // hidden when there is no waiting confirmer or no mobile number, and visible with
                // the call icon otherwise.
                if (info == null || TextUtils.isEmpty(info.getMobile())) {
                    personViewHolder.im_call_phone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.call_phone_no));
                    personViewHolder.im_call_phone.setVisibility(View.GONE);
                } else {
                    personViewHolder.im_call_phone.setVisibility(View.VISIBLE);
                    personViewHolder.im_call_phone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.call_phone));
                }
            }
        }
    }

    /**
     * Looks up the row's views once and passes taps on the call button and the row, and long
     * presses on the row, to the adapter's listener.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tv_name;
        public TextView tv_person;
        public TextView tv_status;
        public TextView tv_date;
        public TextView tv_over_time;
        public TextView tv_status_l;
        public ImageView iv_head;
        public ImageView im_call_phone;
        public RelativeLayout rootView;

        /**
         * Rewritten in onBindViewHolder on each bind, because a holder is reused for different
         * rows.
         */
        public int position;  //这里需要设置对应的监听

        public PersonViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_person = (TextView) itemView.findViewById(R.id.tv_person);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_status_l = (TextView) itemView.findViewById(R.id.tv_status_l);
            tv_over_time = (TextView) itemView.findViewById(R.id.tv_over_time);
            im_call_phone = (ImageView) itemView.findViewById(R.id.im_call_phone);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            // The layout must contain this view, since listeners are attached to it without a null
            // check.
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_ll_authority_item);

            im_call_phone.setOnClickListener(this);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored; passing the view lets the listener tell the
            // call button from the row.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                // Returns the listener's answer, so the listener decides whether the long press is
                // consumed; with no listener, false leaves it unconsumed.
                return onRecyclerViewListener.onItemLongClick(position, v);
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read here.
        return mList.size();
    }


    /**
     * Holders read this field when an event fires, so replacing the listener takes effect on the
     * next tap.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * 点击回调
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, View v);

        boolean onItemLongClick(int position, View v);
    }
}
