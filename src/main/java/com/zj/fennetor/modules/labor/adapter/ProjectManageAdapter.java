/*
 * Drives menu tiles from a single adapter whose items are either Module or Func objects. Taps are
 * routed by runtime type. open(Module) either jumps to the personal-task screen, opens the
 * module's only function, or starts a second ProjectManageActivity that lists the functions.
 * open(Func) first checks the sub-permission, then chooses a screen from a long chain of
 * function-type comparisons. convert draws each tile with a name and one of two icons. The hosting
 * context must be an Activity for functions to open.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.bean.Func;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.bidding.activity.BiddingListActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementListActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessIncomeActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessInvoiceActivity;
import com.zj.fennetor.modules.companybusiness.activity.DepartManagerNewActivity;
import com.zj.fennetor.modules.construction.ConstructionLogActivity;
import com.zj.fennetor.modules.documentation.activity.CompanyDocActivity;
import com.zj.fennetor.modules.documentation.activity.PersonDocActivity;
import com.zj.fennetor.modules.finance.activity.AddReimbursementActivity;
import com.zj.fennetor.modules.finance.activity.BailActivity;
import com.zj.fennetor.modules.finance.activity.GuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.OutsideManageListActivity;
import com.zj.fennetor.modules.finance.activity.PayApplyActivity;
import com.zj.fennetor.modules.finance.activity.PayHistoryListActivity;
import com.zj.fennetor.modules.finance.activity.PersonPettyCashActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashActivity;
import com.zj.fennetor.modules.finance.activity.ReimbursementRecordActivity;
import com.zj.fennetor.modules.finance.activity.SalaryApplyActivity;
import com.zj.fennetor.modules.finance.activity.SalaryPayListActivity;
import com.zj.fennetor.modules.finance.activity.TaxApplyActivity;
import com.zj.fennetor.modules.finance.activity.TaxListActivity;
import com.zj.fennetor.modules.labor.activity.ProjectManageActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetManageActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.PlanOrderActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanManageActivity;
import com.zj.fennetor.modules.material_purchase.activity.PayFinanceActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchaseContractActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePayActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseManageActivity;
import com.zj.fennetor.modules.reserve_fund.PurchaseInvoiceManagerActivity;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;

import java.io.Serializable;
import java.util.List;

/**
 * The tiles of a menu. With flag 0 they are the menu's modules: a module with one function opens
 * it, one with more lists its functions (flag 1). A function opens its screen by its function type
 * F, the permission codes of {@link SubPermission} or the F of its screen's operation codes F*10+k,
 * as the work bench does; a module or function this version has no screen for says so.
 */
public class ProjectManageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /** 个人任务 */
    private static final int MODULE_PERSONAL_TASK = 2000;

    /** 0: the items are modules; 1: the items are one module's functions. */
    private final int mFlag;

    /**
     * Items must be Module or Func. A click ignores other types, but convert would fail when
     * casting them to Func.
     */
    @SuppressWarnings("unchecked")
    public ProjectManageAdapter(int flag, List modules) {
        super(R.layout.item_project_manage, modules);
        mFlag = flag;
        // The listener is set once here, so each instance handles its own taps without the host
        // wiring them.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = getItem(position);
                if (item instanceof Module) {
                    open((Module) item);
                } else if (item instanceof Func) {
                    open((Func) item);
                }
            }
        });
    }

    /**
     * Checks run in order: personal task first, whatever its function list holds, then a single
     * function, then several. A null or empty list ends in the not-available toast. For example, a
     * module with three functions starts ProjectManageActivity with flag 1 and those three as its
     * tiles.
     */
    private void open(Module module) {
        List<Func> funcs = module.getFuncList();
        if (module.getModuleType() == MODULE_PERSONAL_TASK) {
            MyTaskActivity.launchMe(mContext, "我的任务", false);
        } else if (funcs != null && funcs.size() == 1) {
            // A one-function module skips the second screen, and the permission check in
            // open(Func) still applies.
            open(funcs.get(0));
        } else if (funcs != null && funcs.size() > 1) {
            Intent intent = new Intent(mContext, ProjectManageActivity.class);
            // The title is the first function's name, the same text the module tile showed.
            intent.putExtra("title", getName(module));
            // The cast needs the list object to be Serializable at runtime; otherwise it throws
            // ClassCastException.
            intent.putExtra("modules", (Serializable) funcs);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        } else {
            T.showShort("暂未开通该功能");
        }
    }

    private void open(Func func) {
        // mContext must be an Activity here, or this cast throws ClassCastException.
        Activity activity = (Activity) mContext;
        int type = func.getFuncType();
        // Stops here when the permission check fails, before any screen opens and before the
        // not-available toast.
        if (!PermissionUtil.isHaveSubPermissionToast(type)) {
            return;
        }
        // Comparisons run top to bottom and the first match wins. Types come from SubPermission
        // constants or from the literal codes labelled beside them.
        if (type == SubPermission.TYPE_ORG) {
            DepartManagerNewActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_BIDDING) {
            // Four types share BiddingListActivity and differ only in the last argument, 0 to 3 in
            // this order.
            BiddingListActivity.launchMe(activity, 0, 0);
        } else if (type == SubPermission.TYPE_TENDER) {
            BiddingListActivity.launchMe(activity, 0, 1);
        } else if (type == SubPermission.TYPE_EVALUATION) {
            BiddingListActivity.launchMe(activity, 0, 2);
        } else if (type == SubPermission.TYPE_SCALING) {
            BiddingListActivity.launchMe(activity, 0, 3);
        } else if (type == SubPermission.TYPE_SALARY) {
            SalaryApplyActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_SALARY_MANAGE) {
            SalaryPayListActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_TAX) {
            TaxApplyActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_TAX_MANAGE) {
            TaxListActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_REIMBURSEMENT) {
            AddReimbursementActivity.launchMe(activity, 0);
        } else if (type == SubPermission.TYPE_REIMBURSEMENT_MANAGE) {
            ReimbursementRecordActivity.launchMe(activity, 0, 1);
        } else if (type == SubPermission.TYPE_PAY) {
            PayApplyActivity.launchMe(activity, true, null, false, UserAuthority.getValue(2));
        } else if (type == SubPermission.TYPE_PAY_MANAGE) {
            PayHistoryListActivity.launchMe(activity);
        } else if (type == SubPermission.TYPE_PETTY_CASH) {
            PersonPettyCashActivity.launchMe(activity, null, null);
        } else if (type == SubPermission.TYPE_PETTY_CASH_MANAGE) {
            PettyCashActivity.launchMe(activity, 0);
        } else if (type == SubPermission.TYPE_OUTSIDE || type == SubPermission.TYPE_OUTSIDE_MANAGE) {
            // A type and its manage counterpart share one screen, with the second argument 0 for
            // the plain type and 1 for manage. The guarantee and bail branches below follow the
            // same pattern.
            OutsideManageListActivity.launchMe(activity, type == SubPermission.TYPE_OUTSIDE ? 0 : 1);
        } else if (type == SubPermission.TYPE_GUARANTEE || type == SubPermission.TYPE_GUARANTEE_MANAGE) {
            GuaranteeActivity.launchMe(activity, type == SubPermission.TYPE_GUARANTEE ? 0 : 1);
        } else if (type == SubPermission.TYPE_BAIL || type == SubPermission.TYPE_BAIL_MANAGE) {
            BailActivity.launchMe(activity, type == SubPermission.TYPE_BAIL ? 0 : 1);
        } else if (type == SubPermission.TYPE_DOC_COMPANY) {
            CompanyDocActivity.launchMe(activity, 0);
        } else if (type == SubPermission.TYPE_DOC_PERSON) {
            PersonDocActivity.launchMe(activity);
        } else if (type == 4002) {//合同发票
            BusinessInvoiceActivity.launchMe(activity, WorkFlowType.CONTRACT_INVOICE);
        } else if (type == 4003) {//合同收入
            BusinessIncomeActivity.launchMe(activity, WorkFlowType.CONTRACT_INCOME);
        } else if (type == 4004) {//结算
            SettlementListActivity.launchMe(activity);
        } else if (type == 3012) {//成本付款
            PayFinanceActivity.launchMe(activity);
        } else if (type == 5003) {//采购合同
            PurchaseContractActivity.launchMe(activity);
        } else if (type == 5005) {//采购发票
            PurchaseInvoiceManagerActivity.launchMe(activity, WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE);
        } else if (type == 5006) {//采购付款
            PurchasePayActivity.launchMe(activity);
        } else if (type == 6001) {//预算
            BudgetManageActivity.launchMe(activity);
        } else if (type == 7001) {//计划
            PlanManageActivity.launchMe(activity);
        } else if (type == 8001) {//需求
            PlanOrderActivity.launchMe(activity);
        } else if (type == 13001) {//仓库
            WarehouseManageActivity.launchMe(activity);
        } else if (type == 12008) {//施工日志
            ConstructionLogActivity.launchMe(activity);
        } else {
            // Any type without a branch ends in this toast, even one the permission check allowed.
            T.showShort("暂未开通该功能");
        }
    }

    /**
     * The name of the module's first function, or "" when it has none.
     */
    static String getName(Module module) {
        List<Func> funcs = module.getFuncList();
        // A first function with a null name also yields "", so the tile text and the next screen's
        // title are never null.
        if (funcs != null && funcs.size() > 0 && funcs.get(0).getFuncName() != null) {
            return funcs.get(0).getFuncName();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Only the personal-task module gets icon_work_item5; every other module and every
        // function uses icon_work_item1.
        boolean task = item instanceof Module && ((Module) item).getModuleType() == MODULE_PERSONAL_TASK;
        // Module tiles show their first function's name, not a module name. An item of any other
        // type throws here on the Func cast.
        helper.setText(R.id.tv_name, item instanceof Module ? getName((Module) item) : ((Func) item).getFuncName());
        helper.setImageResource(R.id.iv_icon, task ? R.drawable.icon_work_item5 : R.drawable.icon_work_item1);
    }
}
