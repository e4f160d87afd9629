/*
 * Backs an expandable list in which each group is a MaterialContractOrder. The type passed at
 * construction decides whether the children are the order's payment list (18) or its invoice list
 * (19). The adapter keeps its own copy of the given list, which setData replaces wholesale before
 * notifying the view. Group rows use one layout for types 18 and 19 and another for any other
 * type. Child rows show a name, a yyyy-MM-dd date taken from docTime, and a price prefixed with ¥.
 * Every element of data is cast to MaterialContractOrder, so the list may hold only that type even
 * though it accepts DocBase.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBase;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderPayment;
import com.zj.util.qiniu.NumUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplexContractOrderAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Used only to look up the group-row text color.
     */
    private Context mContext;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the adapter until
     * setData is called.
     */
    private List<DocBase> data = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime. It selects the child source and the group layout, so every
     * recycled view already matches the layout needed.
     */
    private int type ;
    public ComplexContractOrderAdapter(Context context, List<? extends DocBase> mFragmentList,int type) {
        this.mContext = context;
        // A null argument gives an empty list.
        data.addAll(mFragmentList == null ? new ArrayList<DocBase>() : mFragmentList);
        this.type=type;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count=-1;
        // 18 counts the order's payment list and 19 counts its invoice list, with a null list
        // counting as zero. For example, an order with three payments under type 18 expands to
        // three child rows.
        switch (type){
            // payments
            case 18:
                List<MaterialContractOrderPayment> list = ((MaterialContractOrder) data.get(groupPosition)).getContractPaymentList();
                count=list==null?0:list.size();

                break;
            // invoices
            case 19:
                List<MaterialContractOrderInvoice> listINvoice = ((MaterialContractOrder) data.get(groupPosition)).getContractInvoiceList();
                count=listINvoice==null?0:listINvoice.size();
        break;
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child=new Object();
        switch (type){
            case 18:

                List<MaterialContractOrderPayment> list = ((MaterialContractOrder) data.get(groupPosition)).getContractPaymentList();
                child=list==null?0:(Serializable)list.get(childPosition);
                break;
            case 19:
                List<MaterialContractOrderInvoice> listINvoice = ((MaterialContractOrder) data.get(groupPosition)).getContractInvoiceList();
                child=listINvoice==null?0:(Serializable)listINvoice.get(childPosition);
                break;
        }

        return child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, which is consistent with hasStableIds returning
        // false.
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

        // A recycled convertView is reused as-is. This works because the layout choice depends
        // only on type, which never changes.
        if(convertView == null){
            if (type==19||type==18){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constract_parent_new, parent, false);
            }else{
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constract_parent, parent, false);
            }

        }
        // Fails with ClassCastException if the element is any other DocBase subtype.
        final MaterialContractOrder materialContractOrder =(MaterialContractOrder) data.get(groupPosition);
        TextView contract_no = (TextView) convertView.findViewById(R.id.contract_num);
        TextView contract_receiving=(TextView) convertView.findViewById(R.id.contract_receiving);
        TextView ordet_recive=(TextView) convertView.findViewById(R.id.Amount_received);
        TextView invoice_again=(TextView) convertView.findViewById(R.id.contract_invoice_again);
        TextView contract_name=(TextView) convertView.findViewById(R.id.budgetAmount);
        TextView contract_company=(TextView) convertView.findViewById(R.id.material_name);
       switch (type){
           case 18:
               // An empty or null order number clears the text, so a recycled row does not keep
               // the previous group's number.
               if (!TextUtils.isEmpty(materialContractOrder.getOrderNo()))
                   contract_no.setText(materialContractOrder.getOrderNo());
               else
                   contract_no.setText("");
               break;
           case 19:
               if (!TextUtils.isEmpty(materialContractOrder.getOrderNo()))
                   contract_no.setText(materialContractOrder.getOrderNo());
               else
                   contract_no.setText("");
               break;

           default:
               // Types other than 18 and 19 show the order's code in the budgetAmount view
               // instead.
               contract_name.setText(materialContractOrder.getCode());
               break;
       }
        contract_company.setText(materialContractOrder.getName());
        contract_company.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Both child types share this single layout.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_contract_complex_son, parent, false);
        }
        TextView contract_chirld_code = (TextView) convertView.findViewById(R.id.single_contract_name);
        TextView contract_chirld_name=(TextView) convertView.findViewById(R.id.single_contract_date);
        TextView contract_chirld_company=(TextView) convertView.findViewById(R.id.single_contract_price);
        String message="";
        Double price=0.0;
        switch (type){
            case 18:
                // No null check is needed here, because a child position is only requested below
                // getChildrenCount, which is zero when the list is null.
                MaterialContractOrderPayment materialContractOrderPayment= ((MaterialContractOrder) data.get(groupPosition)).getContractPaymentList().get(childPosition);
                 price=materialContractOrderPayment.getPrice();
                 message = "¥" + NumUtil.formatNum(price) ;
                 contract_chirld_code.setText(materialContractOrderPayment.getName());
                // docTime is read as epoch milliseconds and formatted in the device's default time
                // zone. For example, 0 prints as 1970-01-01 under UTC.
                contract_chirld_name.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(materialContractOrderPayment.getDocTime())));
                contract_chirld_company.setText(message);
                break;
            case 19:
                MaterialContractOrderInvoice materialContractOrderINVOICE= ((MaterialContractOrder) data.get(groupPosition)).getContractInvoiceList().get(childPosition);
                // type 0 shows the amount including tax
                if (materialContractOrderINVOICE.getType()==0){
                    price=materialContractOrderINVOICE.getTotalTaxPrice();
                }else{
                    // Any invoice type other than 0 uses the plain price.
                    price=materialContractOrderINVOICE.getPrice();
                }
                message = "¥" + NumUtil.formatNum(price) ;
                contract_chirld_code.setText(materialContractOrderINVOICE.getName());
                contract_chirld_name.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(materialContractOrderINVOICE.getDocTime())));
                contract_chirld_company.setText(message);
                break;
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Copies the new list in place of the old one, with null giving an empty list, then refreshes
     * the list so the groups are rebuilt.
     */
    public void setData(List<? extends DocBase> list) {
        data.clear();
        data.addAll(list == null ? new ArrayList<DocBase>() : list);
        notifyDataSetChanged();
    }
}
