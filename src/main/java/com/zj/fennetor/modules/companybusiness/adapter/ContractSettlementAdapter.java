/*
 * Drives an ExpandableListView in which each group is a MaterialContractOrder and its children are
 * that order's settlement entries from getContractOrderSettelmentList. The adapter owns its own
 * list: the constructor and setData copy entries in, so changes to the caller's list are not seen
 * until setData is called again. Group rows show the order name and number on a grey background.
 * Child rows reuse the item_contract_order layout with the status field hidden.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderSettlement;
import com.zj.fennetor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractSettlementAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<MaterialContractOrder> data = new ArrayList<>();

    public ContractSettlementAdapter(Context mContext, List<MaterialContractOrder> settleList) {
        this.mContext = mContext;
        // A null list leaves the adapter empty instead of failing.
        if (settleList != null){
            this.data.addAll(settleList);
        }
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 :  data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null order or a null settlement list both count as having no children, so such a group
        // shows no rows when expanded.
        MaterialContractOrder order = data.get(groupPosition);
        if (order != null){
            List<MaterialContractOrderSettlement> list = order.getContractOrderSettelmentList();
            if (list != null)
                return list.size();
            else
                return 0;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getContractOrderSettelmentList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }



    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row view is reused when given, but its child views are still looked up on
        // every call because no holder is kept.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settlement, parent, false);
        }
        TextView settlement_name = (TextView) convertView.findViewById(R.id.settlement_name);
        TextView settlement_num = (TextView) convertView.findViewById(R.id.settlement_num);
        MaterialContractOrder order = data.get(groupPosition);
        if (order != null){
            // Type 0 is labelled as a contract and every other type as an order.
            settlement_name.setText((order.getType()==0?"合同：":"订单：")+order.getName());
            settlement_num.setText(order.getOrderNo());
        }
        convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.color_f0f0f0));
        ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.arrow);
        // The arrow is set to the same down icon whatever isExpanded is.
        iv_arrow.setImageResource(R.drawable.wallet_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_order, parent, false);
        }
        TextView single_contract_name = (TextView) convertView.findViewById(R.id.single_contract_name);
        TextView single_contract_num = (TextView) convertView.findViewById(R.id.single_contract_num);
        TextView single_contract_date = (TextView) convertView.findViewById(R.id.single_contract_date);
        TextView single_contract_price = (TextView) convertView.findViewById(R.id.single_contract_price);
        TextView single_contract_state = (TextView) convertView.findViewById(R.id.single_contract_state);
        // INVISIBLE hides the status text but keeps its space in the layout.
        single_contract_state.setVisibility(View.INVISIBLE);
        MaterialContractOrderSettlement materialContractOrderSettlement = data.get(groupPosition).getContractOrderSettelmentList().get(childPosition);
        if (materialContractOrderSettlement != null){
            single_contract_name.setText(materialContractOrderSettlement.getName());
            single_contract_num.setText(materialContractOrderSettlement.getCode());
            long time = materialContractOrderSettlement.getCreateTime();
            // A creation time of 0 is shown as "--". The price below is printed as the raw value
            // after the currency sign.
            if(time==0){
                single_contract_date.setText("--");
            }else {
                single_contract_date.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss ",time));
            }
            single_contract_price.setText("¥"+materialContractOrderSettlement.getPrice());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    public void setData(List<MaterialContractOrder> data) {
        this.data.clear();
        // A null argument clears the adapter; otherwise the given entries are copied in before the
        // list is redrawn.
        this.data.addAll(data==null?new ArrayList<MaterialContractOrder>():data);
        this.notifyDataSetChanged();
    }
}
