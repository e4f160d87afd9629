/*
 * Serializable pair of a material requirement's name and its list of MaterialInquiryProduct
 * entries, with plain accessors that store and return both as given.
 */
package com.zj.fennetor.bean.ne.warehouse;

import java.io.Serializable;
import java.util.List;

/**
 * 产品符合条件和不符合的类
 *
 */
public class ProductDto implements Serializable {
    /**
     * Explicit serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 5576551467602266511L;
    /**
     * 需求名称
     */
    private String materialReqirementName;
    /**
     * 询价列表
     */
    private List<MaterialInquiryProduct> materialInquiryProductList;

    public String getMaterialReqirementName() {
        return materialReqirementName;
    }

    public void setMaterialReqirementName(String materialReqirementName) {
        this.materialReqirementName = materialReqirementName;
    }

    public List<MaterialInquiryProduct> getMaterialInquiryProductList() {
        return materialInquiryProductList;
    }

    public void setMaterialInquiryProductList(List<MaterialInquiryProduct> materialInquiryProductList) {
        this.materialInquiryProductList = materialInquiryProductList;
    }
}
