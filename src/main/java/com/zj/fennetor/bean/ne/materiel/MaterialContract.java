/*
 * Describes a material contract: its code, name, price, material category and type, creation time,
 * and the workflow it belongs to. Id, name and price can be changed through setters; the remaining
 * fields have getters only.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;

public class MaterialContract implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * contractType and type are two separate ints, and the class defines no values for either.
     * Compare them against the codes the source uses.
     */
    private int contractType;
    private long createTime;
    private String id;
    private String materialCategory;
    private MaterialType materialType;
    private String name;
    private double price;
    private int type;
    private String workFlowId;

    public String getCode() {
        return code;
    }

    public int getContractType() {
        return contractType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
