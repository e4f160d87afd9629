/*
 * Enumerates workflow kinds, each pairing a Chinese display label with an integer code, and turns
 * codes back into constants. getValue(int) resolves codes 0 to 23 through a fixed switch and any
 * other code by scanning values(), returning MATERIAL_BUDGET when nothing matches. getTypeList
 * builds its list by calling getValue for codes 0 through 22 in order. Codes are unique but do not
 * follow declaration order, and 64 is unused, so ordinal() cannot stand in for the code.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum WorkFlowType implements Serializable {
	/**
	 * ALL and CUSTOM carry the only negative codes, and getValue(int) never returns them, so
	 * callers that need them must name the constants directly.
	 */
	ALL("全部", -2),
	CUSTOM("自定义", -1),
	MATERIAL_ORDER("物料采购", 1),
	MATERIAL_BUDGET("物料预算",0),
	WAREHOUSE_IN("物料入库",2),
	WAREHOUSE_OUT("物料出库",3),
	WORKFLOW_FILE("资料下发",4),
	BUSINESS_CONTRACT("商务合约-合同",5),
	CONTRACT_INVOICE("商务合约-发票",6),
	CONTRACT_INCOME("商务合约-收款",7),
	CONTRACT_SETTLEMENT("商务合约-结算变更",8),
	BUSINESS_PURCHASE("采购订单-订单",9),
	PURCHASE_INVOICE("采购订单-发票/收据",10),
	PURCHASE_PAYMENT("采购订单-付款",11),
	PURCHASE_SETTLEMENT("采购订单-结算变更",12),
	MATERIAL_PROGRAM("定价方案",15),
	APPLY_PETTY_CASH("申请备用金",16),
	RETURN_PETTY_CASH("归还备用金",17),
	MATERIAL_CONTRACT_ORDER_ORIGINAL("采购合同-订单",13),
	MATERIAL_CONTRACT_ORDER_SETTLEMENT("采购合同-合同变更",14),
	MATERIAL_CONTRACT_ORDER_INVOICE("采购发票",19),
	WAGE_PAY("工资支付",20),
	REIMBURSEMENT("费用报销",21),
	PAYMENT_APPLY("付款申请",22),
	MATERIAL_CONTRACT_ORDER_PAYMENT("采购合同-付款",18),
    MATERIAL_CONTRACT("采购合同",23),
    UPLOAD_CONTRACT_INVOICE("商务合约-开票审核",24),
	BID_EVALUATION("评标",25),
	BID_CONFIRM("定标",26),
	PAYMENT_APPLY_UPLOAD("付款申请-上传发票",36),
	SALARY_MANAGEMENT("员工薪酬",27),
	TAX_PAID("已缴税额",28),
	ASSURE_CASH_PAY_RECEIVE_PAY("保证金先付后收",29),
	ASSURE_CASH_RECEIVE_RETURN_RETURN("保证金先收后退",30),
	GUARANTEE_PAY_RECEIVE_PAY("保函先出后收",31),
	GUARANTEE_RECEIVE_RETURN_RETURN("保函先收后退",32),
	DEL_WORKFLOW_FILE("删除文件",33),
	FILE_OUTPUSH("资料外发",34),
	WASTE_CONTRACT_INVOICE("废票",35),
	MATERIAL_PAYMENT("添加付款",37),
	CONTRACT_END_SETTLEMENT("商务合约-最终结算",38),
	CONTRACT_IN_SETTLEMENT("商务合约-合同内结算",39),
	CONTRACT_OUT_SETTLEMENT("商务合约-合同外结算",40),
	COST_IN_SETTLEMENT("成本结算-分包-合同内结算",41),
	COST_OUT_SETTLEMENT("成本结算-分包-签证变更",42),
	/**
	 * Shares its label with COST_OUT_SETTLEMENT, as REPLACEMENT_STROAGE_DEL does with
	 * NEW_STROAGE_DEL, so a label cannot identify a constant; compare codes or constants instead.
	 */
	COST_END_SETTLEMENT_SUBCONTRACT("成本结算-分包-签证变更",43),
	COST_END_SETTLEMENT_MATERIAL("成本结算-材料",44),
	COST_PAYMENT("成本结算-付款",45),
	MATERIAL_BUDGET_MANAGEMENT("预算管理",46),
	MATERIAL_NEED_ORDER_TJ("需求订单-增加",47),
	MATERIAL_NEED_ORDER_BJ("需求订单-变更",48),
	MATERIAL_NEED_ORDER_SC("需求订单-删除",49),
	WAREHOUSE_STORAGE("入库",50),
	WAREHOUSE_APPROACH("进场",51),
	COST_END_SETTLEMENT_MEASURES("结算",52),
	WAREHOUSE_INBOUND_RETURN("退货",53),
	WAREHOUSE_EXIT("退场",54),
	WAREHOUSE_STORAGE_EXCHANGE("换货",55),
	WAREHOUSE_STORAGE_CHANGES("变更",56),
	NEW_STROAGE_DEL("新入库删除",57),
	REPLACEMENT_STROAGE_DEL("新入库删除",58),
	NEW_ARRIVALS_DEL("新进场删除",59),
	REPLACEMENT_ARRIVAL_DEL("换货进场删除",60),
	RETURN_DEL("退货删除",61),
	EXIT_DEL("退场删除",62),
	EXCHANGE_DEL("换货删除",63),
	SALARY_REPORT_APPLICATION("工资报表申请",65),
	SALARY_REPORT_MODIFICATION("工资报表修改",66),
	SALARY_REPORT_DEL("工资报表删除",67)
	;
	/**
	 * Both fields live on shared enum singletons, so the setters below change the code or label
	 * seen by every user of that constant for the rest of the process.
	 */
	int value;
	String name;
	private WorkFlowType(String name,int value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Number of codes getTypeList walks: 0 through 22, ending at PAYMENT_APPLY, so
	 * MATERIAL_CONTRACT (23), the later kinds, ALL and CUSTOM are not in the list.
	 */
	public final static int WorkFlowTypeLength = 23;
	public static List<WorkFlowType> getTypeList(){
		List<WorkFlowType> list = new ArrayList<WorkFlowType>();
		for (int i = 0; i < WorkFlowTypeLength; i++) {
			list.add(getValue(i));
		}
		return list;
	}
	
	public int getValue() {
		return value;
	}
	/**
	 * A changed code affects the values() scan in getValue(int) but not its switch, which returns
	 * the same constant for 0 to 23 whatever the field holds.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Maps a code of 0 or higher back to the constant that owns it. Any other code, including
	 * ALL's -2, CUSTOM's -1 and codes no constant owns, returns MATERIAL_BUDGET.
	 */
	public static  WorkFlowType getValue(int i) {
		// Fallback kept for every code that no constant owns, and for negative codes.
		WorkFlowType returnType = MATERIAL_BUDGET;
		// Example: getValue(7) stops at case 7 and returns CONTRACT_INCOME without reaching the
		// loop.
		switch (i) {
		case 0:
			returnType = MATERIAL_BUDGET;
			break;
		case 1:
			returnType = MATERIAL_ORDER;
			break;
		case 2:
			returnType = WAREHOUSE_IN;
			break;
		case 3:
			returnType = WAREHOUSE_OUT;
			break;
			
		case 4:
			returnType = WORKFLOW_FILE;
			break;
			
		case 5:
			returnType = BUSINESS_CONTRACT;
			break;
		case 6:
			returnType = CONTRACT_INVOICE;
			break;
		case 7:
			returnType = CONTRACT_INCOME;
			break;
			
		case 8:
			returnType = CONTRACT_SETTLEMENT;
			break;
		case 9:
			returnType = BUSINESS_PURCHASE;
			break;
		case 10:
			returnType = PURCHASE_INVOICE;
			break;
			
		case 11:
			returnType = PURCHASE_PAYMENT;
			break;
		case 12:
			returnType = PURCHASE_SETTLEMENT;
			break;
		case 13:
			returnType = MATERIAL_CONTRACT_ORDER_ORIGINAL;
			break;
			
		case 14:
			returnType = MATERIAL_CONTRACT_ORDER_SETTLEMENT;
			break;
		case 15:
			returnType = MATERIAL_PROGRAM;
			break;
		case 16:
			returnType = APPLY_PETTY_CASH;
			break;
			
		case 17:
			returnType = RETURN_PETTY_CASH;
			break;
		case 18:
			returnType = MATERIAL_CONTRACT_ORDER_PAYMENT;
			break;
		case 19:
			returnType = MATERIAL_CONTRACT_ORDER_INVOICE;
			break;
			
		case 20:
			returnType = WAGE_PAY;
			break;
		case 21:
			returnType = REIMBURSEMENT;
			break;
		case 22:
			returnType = PAYMENT_APPLY;
			break;
		case 23:
			returnType = MATERIAL_CONTRACT;
			break;
		default:
			// Handles codes above 23 and negatives; for example 50 matches WAREHOUSE_STORAGE,
			// while 64 or -1 keeps the fallback because the i >= 0 test rejects every negative
			// code.
			for (WorkFlowType t : values()) {
				if (i >= 0 && t.value == i) {
					returnType = t;
				}
			}
			break;
		}
		
		return returnType;
	}
	
}
