/*
 * Feeds an ExpandableListView from a private copy of the contract list: each group row shows a
 * contract's code and name, and each child row shows one of its orders with name, date and price.
 * setData replaces the copy and notifies the list itself. children() turns a missing order list
 * into an empty one, so counts and lookups never see null. Group and child ids are plain positions
 * and are declared unstable.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Expandable list of contracts (groups) with their contract orders (children, from
 * getContractOrderList).
 */
public class ComplexContractOrderNewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Replaced as a whole by setData; the caller's list is copied, not kept.
     */
    private List<MaterialContractOrder> data = new ArrayList<>();
    private int type;

    public ComplexContractOrderNewAdapter(Context context, List<MaterialContractOrder> list, int type) {
        this.mContext = context;
        setData(list);
        this.type = type;
    }

    public void setData(List<MaterialContractOrder> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Calling setData is enough to refresh an attached list, with no separate notify needed.
        notifyDataSetChanged();
    }

    private List<MaterialContractOrder> children(int groupPosition) {
        List<MaterialContractOrder> list = data.get(groupPosition).getContractOrderList();
        // Returns a fresh empty list for null, so getChildrenCount returns 0 and the group shows
        // no children.
        return list == null ? new ArrayList<MaterialContractOrder>() : list;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false.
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
        if (convertView == null) {
            // Inflated only when there is no recycled row; the text is set on every call, so a
            // reused row never shows an earlier contract.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constract_parent, parent, false);
        }
        MaterialContractOrder contract = data.get(groupPosition);
        // The budgetAmount view receives the contract's code and the material_name view its name.
        TextView contract_name = (TextView) convertView.findViewById(R.id.budgetAmount);
        TextView contract_company = (TextView) convertView.findViewById(R.id.material_name);
        contract_name.setText(contract.getCode());
        contract_company.setText(contract.getName());
        contract_company.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_contract_complex_son, parent, false);
        }
        // With a null order list the child count is 0, so this lookup is not reached for such a
        // group.
        MaterialContractOrder order = children(groupPosition).get(childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.single_contract_name);
        TextView date = (TextView) convertView.findViewById(R.id.single_contract_date);
        TextView price = (TextView) convertView.findViewById(R.id.single_contract_price);
        name.setText(order.getName());
        // getDocTime is taken as epoch milliseconds; for example, 86400000 shows 1970-01-02 when
        // the default zone is UTC.
        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getDocTime())));
        // Prefixes the price with ¥; the number formatting itself is done by NumUtil.
        price.setText("¥" + NumUtil.formatNum(order.getPrice()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows be selected, so the list's child-click handling can fire for them.
        return true;
    }
}
