/*
 * Holds the time of the last diagnosis discount as a string and the discount count as an int,
 * which defaults to 0 when unset.
 */
package com.evtavo.thinkbase.bean;

public class PublicOrderFreeInfo {
    private String diagnose_at; //上一次享受优惠的时间
    private int diagnose_counts;//共享受诊断优惠次数


    public int getDiagnose_counts() {
        return diagnose_counts;
    }

    public void setDiagnose_counts(int diagnose_counts) {
        this.diagnose_counts = diagnose_counts;
    }

    public String getDiagnose_at() {
        return diagnose_at;
    }

    public void setDiagnose_at(String diagnose_at) {
        this.diagnose_at = diagnose_at;
    }
}
