/*
 * Result of getSaveMoney: saveMoney stays at -1 unless the reply's ret is "1", and yearid holds
 * the bmids sent.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class SaveMoneyResponse extends BaseResponse {
    public String info;
    public double saveMoney = -1;
    public List<String> yearid;
    public String vin;
    public String code;
    public String memo;
    public String ret;
}
