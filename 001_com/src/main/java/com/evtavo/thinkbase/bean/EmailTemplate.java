package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * An e-mail template of one type (0 report, 1 picture, 2 video, 3 report attachment). System templates take
 * their subject and body from string resources; one template per type is the default.
 */
public class EmailTemplate implements Serializable {
    private Long id;
    private int type;
    private boolean isDefault;
    private boolean system;
    private String subject;
    private String body;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public EmailTemplate() {
    }

    public EmailTemplate(int type, boolean isDefault, boolean system) {
        this.type = type;
        this.isDefault = isDefault;
        this.system = system;
    }
}
