/*
 * Pairs a material program's name with its pictures and product list; both lists come back as the
 * stored references and may be null.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class MaterialProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<Resource> picList;
    private List<ProductDto> productDtoList;

    public String getName() {
        return name;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public List<ProductDto> getProductDtoList() {
        return productDtoList;
    }
}
