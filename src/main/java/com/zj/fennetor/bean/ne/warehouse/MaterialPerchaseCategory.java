/*
 * Groups the purchase records of one material category into a top-level row of an expandable list,
 * holding the category's budget, remaining budget and purchased total beside its MaterialPerchase
 * children. The two format methods label amounts with the unit of the first child, and
 * isBudgetAlarm compares the sum of the children's purchased totals with the remaining budget.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.util.Arith;

import java.util.List;

/**
 * desc   : 材料采购类型
 */
public class MaterialPerchaseCategory extends AbstractExpandableItem<MaterialPerchase> implements MultiItemEntity {

    /** 材料类型 */
    private MaterialType materialType;
    /** 材料类别 */
    private String categoryName;
    /** 该材料类别预算 */
    private double materialBudgetAmount;
    /** 该材料类别剩余预算量 */
    private double materialBudgetAmountReminding;
    /** 该材料类别已采购量 */
    private double totalPerchaseAmount;
    /** 该材料类别中对应的材料 */
    private List<MaterialPerchase> materialPerchaseList;

    public double getTotalPerchaseAmount() {
        return totalPerchaseAmount;
    }

    public void setTotalPerchaseAmount(double totalPerchaseAmount) {
        this.totalPerchaseAmount = totalPerchaseAmount;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getMaterialBudgetAmount() {
        return materialBudgetAmount;
    }

    public void setMaterialBudgetAmount(double materialBudgetAmount) {
        this.materialBudgetAmount = materialBudgetAmount;
    }

    public double getMaterialBudgetAmountReminding() {
        return materialBudgetAmountReminding;
    }

    public void setMaterialBudgetAmountReminding(double materialBudgetAmountReminding) {
        this.materialBudgetAmountReminding = materialBudgetAmountReminding;
    }

    public List<MaterialPerchase> getMaterialPerchaseList() {
        return materialPerchaseList;
    }

    public void setMaterialPerchaseList(List<MaterialPerchase> materialPerchaseList) {
        this.materialPerchaseList = materialPerchaseList;
    }

    /**
     * With no children the total is shown as a bare two-decimal number, e.g. 12.4 gives "12.40";
     * otherwise the unit comes from the first child only, so other children's units never affect
     * the text.
     */
    public String getTotalPurchaseAmountFormat() {
        if(getMaterialPerchaseList() == null || getMaterialPerchaseList().size() == 0) {
            return String.format("%.02f", getTotalPerchaseAmount());
        }else {
            String unitName = getMaterialPerchaseList().get(0).getMaterialUnit();

            MaterialUnit materialUnit = getMaterialPerchaseList().get(0).getUnitType();

            // An enum unit rounds the total to a whole number, e.g. 12.4 gives "12" followed by
            // MaterialUnit.getStringName of that unit.
            if(materialUnit != null) {
                return String.format("%.0f%s", getTotalPerchaseAmount(), MaterialUnit.getStringName(materialUnit));
            }
            // Without an enum unit the first child's text unit is appended to a two-decimal
            // number; a null text unit prints as "null".
            return String.format("%.02f%s", getTotalPerchaseAmount(), unitName);
        }
    }

    /**
     * Same steps as getTotalPurchaseAmountFormat, applied to the category budget instead of the
     * purchased total.
     */
    public String getBudgetAmountFormat() {
        if(getMaterialPerchaseList() == null || getMaterialPerchaseList().size() == 0) {
            return String.format("%.02f", getMaterialBudgetAmount());
        }else {
            String unitName = getMaterialPerchaseList().get(0).getMaterialUnit();

            MaterialUnit materialUnit = getMaterialPerchaseList().get(0).getUnitType();

            if(materialUnit != null) {
                return String.format("%.0f%s", getMaterialBudgetAmount(), MaterialUnit.getStringName(materialUnit));
            }
            return String.format("%.02f%s", getMaterialBudgetAmount(), unitName);
        }
    }

    /**
     * Every category reports item type 0, which the multi-type adapter uses to choose this row's
     * layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 for every instance, the outermost level of the expandable tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * 超过预算
     */
    public boolean isBudgetAlarm() {
        // A remaining budget of exactly 0 never raises the alarm, whatever was purchased.
        if(getMaterialBudgetAmountReminding() == 0) {
            return false;
        }

        double totalPurcharseAmount = 0;

        if(this.getMaterialPerchaseList() == null || this.getMaterialPerchaseList().size() == 0) {
            return false;
        }

        // Sums the children's purchased totals; the category's own totalPerchaseAmount field plays
        // no part here.
        for (MaterialPerchase materialPerchase : getMaterialPerchaseList()) {
            totalPurcharseAmount = Arith.add(totalPurcharseAmount,materialPerchase.getTotalPerchaseAmount());
        }

        // Strict comparison: remaining 100 with children at 60 and 50 gives 110 > 100, so true;
        // children totalling exactly 100 give false.
        return totalPurcharseAmount > getMaterialBudgetAmountReminding();
    }
}
