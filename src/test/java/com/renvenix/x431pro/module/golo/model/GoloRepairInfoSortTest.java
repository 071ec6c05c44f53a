package com.renvenix.x431pro.module.golo.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Repair appointments get letter sort keys and sort A-Z with "#" last (job 8, golo lists). */
public class GoloRepairInfoSortTest {
    private static GoloRepairInfo info(String nick, String user) {
        GoloRepairInfo i = new GoloRepairInfo();
        i.setNick_name(nick);
        i.setUser_name(user);
        return i;
    }

    @Test
    public void nickNameWinsDigitsGoToHashAndNamelessAreDropped() {
        List<GoloRepairInfo> in = new ArrayList<>();
        in.add(info("zoe", "adam"));
        in.add(info(null, "bob"));
        in.add(info("9lives", null));
        in.add(info(null, null));
        List<GoloRepairInfo> out = new ArrayList<>();
        GoloRepairInfo.filledData(in, out);

        assertEquals(3, out.size());
        Collections.sort(out, new PinyinComparator());
        List<String> keys = new ArrayList<>();
        for (GoloRepairInfo i : out) keys.add(i.getSortKey());
        assertEquals(List.of("B", "Z", "#"), keys);
    }

    @Test
    public void timeComparatorPutsNewestFirstAndUndatedLast() {
        GoloRepairInfo old = new GoloRepairInfo();
        old.setCreated("100");
        GoloRepairInfo recent = new GoloRepairInfo();
        recent.setCreated("200");
        GoloRepairInfo undated = new GoloRepairInfo();
        undated.setCreated("null");
        List<CustomerInfo> list = new ArrayList<>(List.of(old, undated, recent));
        Collections.sort(list, new TimeComparator());
        assertEquals(List.of(recent, old, undated), list);
    }
}
