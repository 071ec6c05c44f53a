/*
 * Orders CustomerInfo entries by sort key. Equal keys tie, "@" sorts before all others and "#"
 * after all others, and any other keys compare as strings, so letters run A to Z.
 */
package com.renvenix.x431pro.module.golo.model;


import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomerInfo> {

    @Override
    public int compare(CustomerInfo o1, CustomerInfo o2) {
        if (o1.getSortKey().equals(o2.getSortKey())) {
            return 0;
        } else if (o1.getSortKey().equals("@")
                || o2.getSortKey().equals("#")) {
            return -1;
        } else if (o1.getSortKey().equals("#")
                || o2.getSortKey().equals("@")) {
            return 1;
        } else {

            return o1.getSortKey().compareTo(o2.getSortKey());
        }


    }

}
