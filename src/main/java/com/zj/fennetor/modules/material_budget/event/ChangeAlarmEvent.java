/*
 * Carries a single MaterialBudget as an event payload: the constructor sets it, and the setter can
 * replace it later.
 */
package com.zj.fennetor.modules.material_budget.event;

import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;

public class ChangeAlarmEvent {
    private MaterialBudget budget;

    public ChangeAlarmEvent(MaterialBudget budget) {
        this.budget = budget;
    }

    public MaterialBudget getBudget() {
        return budget;
    }

    public void setBudget(MaterialBudget budget) {
        this.budget = budget;
    }
}
