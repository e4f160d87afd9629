/*
 * Backs an expandable list of business documents: each group is a DocBusinessContract or
 * DocBusinessPurchase and its children are one kind of sub-record of that document. The type
 * passed to the constructor fixes both the class groups are cast to and which child list is read:
 * 6 invoices, 7 incomes and 8 settlements of a contract; 10 invoices, 11 payments and 12
 * settlements of a purchase. getChildrenCount, getChild and getChildView all switch on type in the
 * same way, and getGroupView picks layout and header text from it, so a new type has to be added
 * to all four. The group list is copied into the adapter's own list, and setData replaces it and
 * refreshes the view.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBase;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchaseInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchasePayment;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchaseSettlement;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplexListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to read color resources for the group headers.
     */
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime, so every group in data must be of the class its type
     * expects.
     */
    private int type;
    /**
     * The adapter keeps its own list, so adding to or removing from the caller's list does not
     * change the rows until setData is called.
     */
    private List<DocBase> data = new ArrayList();

    public ComplexListAdapter(Context context, List<? extends DocBase> data, int type) {
        this.mContext = context;
        // A null list is turned into an empty one, so the adapter starts with no groups instead of
        // failing.
        this.data.addAll(data == null ? new ArrayList() : data);
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = -1;
        switch (type) {
            case 7:
                // Types 6 to 8 cast the group to DocBusinessContract; a group of another class
                // throws ClassCastException here.
                List<DocBusinessContractIncome> incomeList = ((DocBusinessContract) data.get(groupPosition)).getContractIncomeList();
                // A null child list counts as 0, so the group shows no children and getChildView
                // is never asked for one.
                count = incomeList == null ? 0 : incomeList.size();
                break;
            case 6:
                List<DocBusinessContractInvoice> invoiceList = ((DocBusinessContract) data.get(groupPosition)).getContractInvoiceList();
                count = invoiceList == null ? 0 : invoiceList.size();
                break;
            case 8:
                List<DocBusinessContractSettlement> contractSettlementList = ((DocBusinessContract) data.get(groupPosition)).getContractSettlementList();
                count = contractSettlementList == null ? 0 : contractSettlementList.size();
                break;

            //采购合同
            case 10:
                // Types 10 to 12 cast the group to DocBusinessPurchase, so data must hold
                // purchases for these types.
                List<DocBusinessPurchaseInvoice> purchaseInvoiceList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseInvoiceList();
                count = purchaseInvoiceList == null ? 0 : purchaseInvoiceList.size();
                break;
            case 11:
                List<DocBusinessPurchasePayment> purchasePaymentList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchasePaymentList();
                count = purchasePaymentList == null ? 0 : purchasePaymentList.size();
                break;
            case 12:
                List<DocBusinessPurchaseSettlement> purchaseSettlementList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseSettlementList();
                count = purchaseSettlementList == null ? 0 : purchaseSettlementList.size();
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
        Object object = new Object();
        // Each case returns the element at childPosition from the same list getChildrenCount
        // measured, so childPosition is within range whenever the list view asks.
        switch (type) {
            case 7:
                List<DocBusinessContractIncome> incomeList = ((DocBusinessContract) data.get(groupPosition)).getContractIncomeList();
                object = incomeList == null ? 0 : incomeList.get(childPosition);
                break;
            case 6:
                List<DocBusinessContractInvoice> invoiceList = ((DocBusinessContract) data.get(groupPosition)).getContractInvoiceList();
                object = invoiceList == null ? 0 : invoiceList.get(childPosition);
                break;
            case 8:
                List<DocBusinessContractSettlement> contractSettlementList = ((DocBusinessContract) data.get(groupPosition)).getContractSettlementList();
                object = contractSettlementList == null ? 0 : contractSettlementList.get(childPosition);
                break;

            //采购合同
            case 10:
                List<DocBusinessPurchaseInvoice> purchaseInvoiceList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseInvoiceList();
                object = purchaseInvoiceList == null ? 0 : purchaseInvoiceList.get(childPosition);
                break;
            case 11:
                List<DocBusinessPurchasePayment> purchasePaymentList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchasePaymentList();
                object = purchasePaymentList == null ? 0 : purchasePaymentList.get(childPosition);
                break;
            case 12:
                List<DocBusinessPurchaseSettlement> purchaseSettlementList = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseSettlementList();
                object = purchaseSettlementList == null ? 0 : purchaseSettlementList.get(childPosition);
                break;

        }
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not keep
        // expansion state by id across data changes.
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
            // Types 6 and 7 use item_constract_parent_19 and all others item_constract_parent. A
            // recycled convertView always matches, because type never changes within one adapter.
            if(type==6||type==7){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constract_parent_19, parent, false);
            }else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constract_parent, parent, false);
            }
        }
        // All six views are looked up on every call, whichever layout was inflated.
        TextView materialName = (TextView) convertView.findViewById(R.id.material_name);
        TextView materialMoneyCode = (TextView) convertView.findViewById(R.id.budgetAmount);
        TextView contractCode = (TextView) convertView.findViewById(R.id.contract_num);
        TextView tvFetchPrice = (TextView) convertView.findViewById(R.id.contract_receiving);
        TextView tvHasFeiPrice = (TextView) convertView.findViewById(R.id.Amount_received);
        TextView tvInvoiceAgain = (TextView) convertView.findViewById(R.id.contract_invoice_again);
        // Types 6 and 7 show name, code and money figures; the later branches show only name and
        // code.
        if (type == 6 || type == 7) {
            DocBusinessContract docBusinessContract = (DocBusinessContract) data.get(groupPosition);
            materialName.setText(docBusinessContract.getName());
            // Code is cleared when empty so a recycled header never shows another contract's code.
            if (!TextUtils.isEmpty(docBusinessContract.getCode())) {
                contractCode.setText(docBusinessContract.getCode());
            } else {
                contractCode.setText("");
            }
            if (type == 6) {
                tvFetchPrice.setVisibility(View.VISIBLE);
                // For example, a price of 1000 and a total of 400 show 待开发票 as
                // NumUtil.formatNum(600) followed by 元.
                tvFetchPrice.setText("待开发票: " + NumUtil.formatNum(docBusinessContract.getPrice() - docBusinessContract.getTotalPrice()) + "元");// 合同总价-已开发票金额
                tvHasFeiPrice.setText("已开发票: " + NumUtil.formatNum(docBusinessContract.getTotalPrice()) + "元 ");
                materialMoneyCode.setText("合同金额: " + NumUtil.formatNum(docBusinessContract.getPrice()) + "元 ");
                tvInvoiceAgain.setVisibility(View.GONE);
            } else {
                // Type 7 hides both the pending-invoice and re-invoice views and shows only the
                // unpaid amount beside the contract price.
                tvFetchPrice.setVisibility(View.GONE);
                tvInvoiceAgain.setVisibility(View.GONE);
                tvHasFeiPrice.setText("待收金额: " + NumUtil.formatNum(docBusinessContract.getUnPaymentPrice()) + "元 ");
                materialMoneyCode.setText("合同金额: " + NumUtil.formatNum(docBusinessContract.getPrice()) + "元 ");
            }
        } else if (type > 5 && type < 9) {
            DocBusinessContract docBusinessContract = (DocBusinessContract) data.get(groupPosition);
            materialName.setText(docBusinessContract.getName());
            materialName.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            materialMoneyCode.setText(docBusinessContract.getCode());
        }
        // A separate if rather than else-if, but the ranges do not overlap, so at most one branch
        // fills the header.
        if (type > 9 && type < 13) {
            DocBusinessPurchase docBusinessPurchase = (DocBusinessPurchase) data.get(groupPosition);
            materialName.setText(docBusinessPurchase.getName());
            materialName.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            materialMoneyCode.setText(docBusinessPurchase.getCode());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // All child types share one layout, so any recycled child view can be reused for any type.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_contract_complex_son, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.single_contract_name);
        TextView date = (TextView) convertView.findViewById(R.id.single_contract_date);
        TextView price = (TextView) convertView.findViewById(R.id.single_contract_price);
        switch (type) {
            case 7:
                // The list is not null-checked here; a null list makes getChildrenCount return 0,
                // so this is not reached for such a group.
                List<DocBusinessContractIncome> incomeList = ((DocBusinessContract) data.get(groupPosition)).getContractIncomeList();
                DocBusinessContractIncome income = incomeList.get(childPosition);
                Double incomePrice = income.getPrice();
                name.setText(income.getName());
                // docTime is taken as epoch milliseconds and shown as yyyy-MM-dd in the device's
                // default time zone.
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(income.getDocTime())));
                // The price is shown after a ¥ sign, formatted by NumUtil.formatNum.
                price.setText("¥" + NumUtil.formatNum(incomePrice));
                break;
            case 6:
                List<DocBusinessContractInvoice> invoiceList = ((DocBusinessContract) data.get(groupPosition)).getContractInvoiceList();
                DocBusinessContractInvoice invoice = invoiceList.get(childPosition);
                Double invoicePrice = invoice.getPrice();
                name.setText(invoice.getName());
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(invoice.getDocTime())));
                price.setText("¥" + NumUtil.formatNum(invoicePrice));
                break;
            case 8:
                List<DocBusinessContractSettlement> contractSettlementList = ((DocBusinessContract) data.get(groupPosition)).getContractSettlementList();
                DocBusinessContractSettlement contractSettlement = contractSettlementList.get(childPosition);
                Double contractSettlementPrice = contractSettlement.getPrice();
                name.setText(contractSettlement.getName());
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(contractSettlement.getDocTime())));
                price.setText("¥" + NumUtil.formatNum(contractSettlementPrice));
                break;

            //采购合同
            case 10:
                // The purchase cases repeat the contract pattern: cast to DocBusinessPurchase,
                // pick the list for the type, then show name, date and price.
                List<DocBusinessPurchaseInvoice> invoiceListPu = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseInvoiceList();
                DocBusinessPurchaseInvoice invoicePu = invoiceListPu.get(childPosition);
                Double invoicePricePu = invoicePu.getPrice();
                name.setText(invoicePu.getName());
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(invoicePu.getDocTime())));
                price.setText("¥" + NumUtil.formatNum(invoicePricePu));
                break;
            case 11:
                List<DocBusinessPurchasePayment> paymentListPu = ((DocBusinessPurchase) data.get(groupPosition)).getPurchasePaymentList();
                DocBusinessPurchasePayment paymentPu = paymentListPu.get(childPosition);
                Double paymentPricePu = paymentPu.getPrice();
                name.setText(paymentPu.getName());
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(paymentPu.getDocTime())));
                price.setText("¥" + NumUtil.formatNum(paymentPricePu));
                break;
            case 12:
                List<DocBusinessPurchaseSettlement> settlementListPu = ((DocBusinessPurchase) data.get(groupPosition)).getPurchaseSettlementList();
                DocBusinessPurchaseSettlement settlementPu = settlementListPu.get(childPosition);
                Double settlementPricePu = settlementPu.getPrice();
                name.setText(settlementPu.getName());
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(settlementPu.getDocTime())));
                price.setText("¥" + NumUtil.formatNum(settlementPricePu));
                break;
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list is not kept; null leaves no
     * groups. notifyDataSetChanged then makes the list view rebuild its rows.
     */
    public void setData(List<? extends DocBase> data) {
        this.data.clear();
        this.data.addAll(data == null ? new ArrayList() : data);
        notifyDataSetChanged();
    }
}
