/*
 * Serializable holder for a list of entries, each pairing an sn string with a koreanDealers flag.
 */
package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KoreanDealersSnBean implements Serializable {
    List<KoreanDealerSnDao> list;

    /**
     * The constructor starts with an empty ArrayList, so getList is non-null until setList
     * replaces it, possibly with null.
     */
    public KoreanDealersSnBean(){
        list=new ArrayList<>();
    }

    public List<KoreanDealerSnDao> getList() {
        return list;
    }

    public void setList(List<KoreanDealerSnDao> list) {
        this.list = list;
    }

    public static class KoreanDealerSnDao {
        private String sn;
        /**
         * Defaults to false when an entry is built without setKoreanDealers.
         */
        private boolean koreanDealers;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public boolean isKoreanDealers() {
            return koreanDealers;
        }

        public void setKoreanDealers(boolean koreanDealers) {
            this.koreanDealers = koreanDealers;
        }

    }
}
