// Stand-in for the component router's RouterBean (xiaojinzi Component): one route of a generated table.
package com.xiaojinzi.component.bean;

import java.util.List;

public class RouterBean {
    private String desc;
    private Class<?> targetClass;
    private List<Class<?>> pageInterceptors;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public List<Class<?>> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<Class<?>> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
