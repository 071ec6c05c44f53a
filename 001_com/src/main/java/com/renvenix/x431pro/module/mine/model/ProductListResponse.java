package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

/** The serial numbers (products) bound to the user. */
public class ProductListResponse extends BaseResponse {
    private List<ProductDTO> productDTOs;

    public List<ProductDTO> getProductDTOs() {
        return productDTOs;
    }

    public void setProductDTOs(List<ProductDTO> productDTOs) {
        this.productDTOs = productDTOs;
    }
}
