package com.renvenix.x431pro.widget.sortlistview;

import java.util.Comparator;

/** Orders entries by their letter: "@" first, "#" (not a letter) last, the letters between in order. */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String a = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String b = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (a.equals("@") || b.equals("#")) return a.equals(b) ? 0 : -1;
        if (a.equals("#") || b.equals("@")) return 1;
        return a.compareTo(b);
    }
}
