package com.renvenix.x431pro.module.golo.model;

/** A remote diagnosis order with another user; created is in seconds. */
public class GoloRemoteOrderInfo extends CustomerInfo {
    private static final long serialVersionUID = 1L;
    /** The row key of the local table. */
    private Long dbId;
    /** The order's id on the server. */
    private String id;
    private String order_id;
    private String diagType;
    private String description;
    private long created;
    private Boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDiagType() {
        return diagType;
    }

    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
