/*
 * Wraps a list of CustmerInfoBean records; the list is null until setList is called.
 */
package com.evtavo.bean;

import com.evtavo.customer.CustmerInfoBean;

import java.util.List;

public class CustomerInfoBeanNew {

    private List<CustmerInfoBean> list;

    public List<CustmerInfoBean> getList() {
        return list;
    }

    public void setList(List<CustmerInfoBean> list) {
        this.list = list;
    }
}
