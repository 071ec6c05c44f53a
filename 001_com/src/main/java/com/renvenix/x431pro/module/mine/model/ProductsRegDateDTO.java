package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class ProductsRegDateDTO implements Serializable {
    private String regDate;

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
