package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;

public class BusinessSettlementWorkflowListAdapter extends BaseQuickAdapter<DocBusinessContractSettlement, BaseViewHolder> {

    private double withinContractPrice;

    private double withOutContractPrice;

    private double paymentPrice;

    /**
     * Contract type of the row before the one being bound. It is -1 for the first row so it always
     * shows its group header.
     */
    private int last = -1;

    public BusinessSettlementWorkflowListAdapter() {
        super(R.layout.item_contract_settlement_workflow);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractSettlement item) {

        int type = item.getContractType();

        // The header total comes from the setters, not from the row. Types other than 1 to 3 leave
        // the header text unset.
        if (type == 1) {
            helper.setText(R.id.type_name,"合同内");
            helper.setText(R.id.type_price,"¥" + withinContractPrice);
        } else if (type == 2) {
            helper.setText(R.id.type_name,"合同外");
            helper.setText(R.id.type_price,"¥" + withOutContractPrice);
        } else if (type == 3) {
            helper.setText(R.id.type_name,"扣款项");
            helper.setText(R.id.type_price,"¥" + paymentPrice);
        }

        // The header shows only when the type differs from the row before it in the list. Rows must be
        // grouped by type to get one header per group.
        int pos = getData().indexOf(item);
        last = pos > 0 ? getData().get(pos - 1).getContractType() : -1;
        if (last == type) {
            helper.setGone(R.id.rl_type_settlement, false);
        } else {
            last = type;
            helper.setGone(R.id.rl_type_settlement, true);
        }

        helper.setText(R.id.settlement_name, item.getName());
        helper.setText(R.id.settlement_price, "¥" + item.getPrice());

    }

    public double getWithinContractPrice() {
        return withinContractPrice;
    }

    /**
     * Totals are read at bind time, so they must be set before the rows are bound.
     */
    public void setWithinContractPrice(double withinContractPrice) {
        this.withinContractPrice = withinContractPrice;
    }

    public double getWithOutContractPrice() {
        return withOutContractPrice;
    }

    public void setWithOutContractPrice(double withOutContractPrice) {
        this.withOutContractPrice = withOutContractPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }
}
