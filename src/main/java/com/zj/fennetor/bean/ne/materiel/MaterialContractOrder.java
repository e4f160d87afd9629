/*
 * Serializable contract-order record built on DocBase. It holds project, company and labor-company
 * ids, a type code, invoiced and paid totals, material details, a status, and child lists for
 * invoices, settlements, payments and nested orders. Each accessor reads or writes one field
 * directly, with no calculation. The totals therefore stay whatever the caller set and are not
 * kept in step with the lists. There are two separate sets of invoice, payment and settlement
 * lists, and each list has its own field.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class MaterialContractOrder extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String projectId;
    private String projectName;
    /**
     * An int defaults to 0, so an order whose type was never set is neither 1 nor 2.
     */
    private int type; // 1物料 2费用
    private String laborCompanyId;
    private String companyId;
    /**
     * Stored as given with no rounding. A caller that sums 0.1 and 0.2 in double gets
     * 0.30000000000000004, and that is the value held here.
     */
    private double invoiceTotalPrice;
    private double paymentTotalPrice;

    private String warehouseId;// 仓储Id
    private String materialCategory;// 材料种类
    private MaterialType materialType;// 材料类型
    /**
     * Free-text unit kept next to the MaterialUnit enum in unitType; neither setter updates the
     * other.
     */
    private String materialUnit;
    private MaterialUnit unitType;
    private List<InquiryModel> inquiryModelList;// 物料类型list
    private List<MaterialContractOrderInvoice> contractInvoiceList;// 合同订单开票list
    private List<MaterialContractOrderSettlement> contractSettlementList;// 合同订单结算相关list
    private List<MaterialContractOrderPayment> contractPaymentList;// 合同付款list
    /**
     * Lets one order hold child orders of the same type, so a tree of orders can be serialized
     * together.
     */
    private List<MaterialContractOrder> contractOrderList;
    /**
     * These three lists are separate fields from contractInvoiceList, contractPaymentList and
     * contractSettlementList; filling one set leaves the other null.
     */
    private List<MaterialContractOrderInvoice> contractOrderInvoiceList;
    private List<MaterialContractOrderPayment> contractOrderPaymentList;
    private List<MaterialContractOrderSettlement> contractOrderSettelmentList;
    private String workFlowId;

    /**
     * Null until setStatus is called, since no default is assigned.
     */
    private ContractStatus status;

    /**
     * 0 by default; any int is accepted.
     */
    private int isArchive;


    public List<MaterialContractOrderInvoice> getContractOrderInvoiceList() {
		return contractOrderInvoiceList;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through the
	 * getter.
	 */
	public void setContractOrderInvoiceList(
			List<MaterialContractOrderInvoice> contractOrderInvoiceList) {
		this.contractOrderInvoiceList = contractOrderInvoiceList;
	}

	public List<MaterialContractOrderPayment> getContractOrderPaymentList() {
		return contractOrderPaymentList;
	}

	public void setContractOrderPaymentList(
			List<MaterialContractOrderPayment> contractOrderPaymentList) {
		this.contractOrderPaymentList = contractOrderPaymentList;
	}

	public List<MaterialContractOrder> getContractOrderList() {
		return contractOrderList;
	}

	public void setContractOrderList(List<MaterialContractOrder> contractOrderList) {
		this.contractOrderList = contractOrderList;
	}

	public List<MaterialContractOrderSettlement> getContractOrderSettelmentList() {
		return contractOrderSettelmentList;
	}

	public void setContractOrderSettelmentList(
			List<MaterialContractOrderSettlement> contractOrderSettelmentList) {
		this.contractOrderSettelmentList = contractOrderSettelmentList;
	}

	/**
	 * Returns only what setPaymentTotalPrice stored; it is not summed from contractPaymentList or
	 * contractOrderPaymentList.
	 */
	public double getPaymentTotalPrice() {
        return paymentTotalPrice;
    }

    public void setPaymentTotalPrice(double paymentTotalPrice) {
        this.paymentTotalPrice = paymentTotalPrice;
    }

    /**
     * Likewise not derived from the invoice lists; 0.0 until set.
     */
    public double getInvoiceTotalPrice() {
        return invoiceTotalPrice;
    }

    public void setInvoiceTotalPrice(double invoiceTotalPrice) {
        this.invoiceTotalPrice = invoiceTotalPrice;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLaborCompanyId() {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId) {
        this.laborCompanyId = laborCompanyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public List<InquiryModel> getInquiryModelList() {
        return inquiryModelList;
    }

    public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
        this.inquiryModelList = inquiryModelList;
    }


    /**
     * Setter placed before its getter; like the others, it keeps the passed list rather than a
     * copy.
     */
    public void setContractInvoiceList(
            List<MaterialContractOrderInvoice> contractInvoiceList) {
        this.contractInvoiceList = contractInvoiceList;
    }

    public List<MaterialContractOrderInvoice> getContractInvoiceList() {
        return contractInvoiceList;
    }

    public void setContractSettlementList(
            List<MaterialContractOrderSettlement> contractSettlementList) {
        this.contractSettlementList = contractSettlementList;
    }

    public List<MaterialContractOrderSettlement> getContractSettlementList() {
        return contractSettlementList;
    }

    public void setContractPaymentList(
            List<MaterialContractOrderPayment> contractPaymentList) {
        this.contractPaymentList = contractPaymentList;
    }

    public List<MaterialContractOrderPayment> getContractPaymentList() {
        return contractPaymentList;
    }

    public ContractStatus getStatus() {
        return status;
    }

    public void setStatus(ContractStatus status) {
        this.status = status;
    }

    public int getIsArchive() {
        return isArchive;
    }

    /**
     * No range check; callers decide what values other than 0 mean.
     */
    public void setIsArchive(int isArchive) {
        this.isArchive = isArchive;
    }
}
