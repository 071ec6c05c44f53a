package com.evnodex.module.remote.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Job 9 (recharge and consumption history): the recharge card reads the partner's answer, which
 * names the partner either "name" or "nickname", with its balance label and serial numbers.
 */
public class RemoteRechargeInfoTest {

    @Test
    public void partnerAnswerFillsTheRechargeCard() {
        String json = "{\"id\":7,\"is_show\":1,\"nickname\":\"North Garage\",\"partner_num\":2,"
                + "\"recharge_balance\":\"12 orders left\",\"serial_list\":[\"985690000001\",\"985690000002\"],"
                + "\"initiate_num\":3}";
        RemoteRechargeInfo info = new Gson().fromJson(json, RemoteRechargeInfo.class);
        assertEquals(7, info.getId());
        assertEquals("North Garage", info.getName());
        assertEquals("12 orders left", info.getRecharge_balance());
        assertArrayEquals(new String[]{"985690000001", "985690000002"}, info.getSerial_list());
        assertEquals(3, info.getInitiate_num());
    }
}
