package com.evnodex.module.remote.utils;

import static org.junit.Assert.assertEquals;

import com.evnodex.module.remote.bean.ShopDetaiInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 1 (browse repair shops): the shop list shows busy and open shops before closed ones and keeps
 * the server's order among equals.
 */
public class ShopManageTest {

    private static ShopDetaiInfo shop(String id, int onlineStatus) {
        ShopDetaiInfo shop = new ShopDetaiInfo();
        shop.setB_id(id);
        shop.setOnline_status(onlineStatus);
        return shop;
    }

    @Test
    public void openShopsComeFirstInServerOrder() {
        List<ShopDetaiInfo> shops = Arrays.asList(shop("closed", 0), shop("busy1", 2), shop("open", 1), shop("busy2", 2));

        List<String> ids = new ArrayList<>();
        for (ShopDetaiInfo shop : ShopManage.INSTANCE.sortShopList(shops)) {
            ids.add(shop.getB_id());
        }

        assertEquals(Arrays.asList("busy1", "busy2", "open", "closed"), ids);
    }
}
