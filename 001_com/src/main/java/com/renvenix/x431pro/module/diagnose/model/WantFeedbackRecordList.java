package com.renvenix.x431pro.module.diagnose.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class WantFeedbackRecordList implements Serializable {

    private String f_id;

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    private String car_brand;

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    private String car_model;

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    private String img_path;

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    private String created;

    public void setCreated(String created) {
        this.created = created;
    }

    private List<AnswnerList> answner_list = new ArrayList<>();

    public void setAnswner_list(List<AnswnerList> answner_list) {
        this.answner_list = answner_list;
    }
}
