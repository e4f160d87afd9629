/*
 * Wraps one list of contract-order payment documents; the list stays null until setList stores the
 * caller's reference.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderPayment;

import java.util.List;

public class ContractOrderReturn {
	private List<DocMaterialContractOrderPayment> list;

	public List<DocMaterialContractOrderPayment> getList() {
		return list;
	}

	public void setList(List<DocMaterialContractOrderPayment> list) {
		this.list = list;
	}
	
}
