package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/** One rating of a technician: who rated, the car, the text, the overall score and the three tags ("1".."3"); created is in seconds. */
public class GoloAppraiseInfo extends BaseModel {
    private String user_id;
    private String nick_name;
    private String sex;
    private String signature;
    private String car_plate;
    private String car_name;
    private String car_series;
    private String car_logo;
    private String content;
    private int total;
    private int created;
    private String attitude;
    private String serve;
    private String skill;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_series() {
        return car_series;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public String getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public int getCreated() {
        return created;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getServe() {
        return serve;
    }

    public String getSkill() {
        return skill;
    }
}
