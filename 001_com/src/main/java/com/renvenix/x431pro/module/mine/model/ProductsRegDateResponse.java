package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

public class ProductsRegDateResponse extends BaseResponse {
    private List<ProductsRegDateDTO> productsRegDateDTOs;

    public List<ProductsRegDateDTO> getProductsRegDateDTOs() {
        return productsRegDateDTOs;
    }

    public void setProductsRegDateDTOs(List<ProductsRegDateDTO> productsRegDateDTOs) {
        this.productsRegDateDTOs = productsRegDateDTOs;
    }
}
