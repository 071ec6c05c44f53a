package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class CarType implements Serializable {
    private String typeId;
    private String typeName;
    private String typeNameDesc;
    private String autoId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNameDesc() {
        return typeNameDesc;
    }

    public void setTypeNameDesc(String typeNameDesc) {
        this.typeNameDesc = typeNameDesc;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }
}
