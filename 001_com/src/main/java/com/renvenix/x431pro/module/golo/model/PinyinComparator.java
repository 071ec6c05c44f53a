package com.renvenix.x431pro.module.golo.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomerInfo> {

    @Override
    public int compare(CustomerInfo o1, CustomerInfo o2) {
        AppMethodBeat.i(84397);
        // "@" keys go to the front and "#" keys to the end, with letters between them in String
        // order. Sort keys must be non-null, or equals throws.
        if (o1.getSortKey().equals(o2.getSortKey())) {
            AppMethodBeat.o(84397);
            return 0;
        } else if (o1.getSortKey().equals("@")
                || o2.getSortKey().equals("#")) {
            AppMethodBeat.o(84397);
            return -1;
        } else if (o1.getSortKey().equals("#")
                || o2.getSortKey().equals("@")) {
            AppMethodBeat.o(84397);
            return 1;
        } else {

            int compare = o1.getSortKey().compareTo(o2.getSortKey());
            AppMethodBeat.o(84397);
            return compare;
        }


    }

}
