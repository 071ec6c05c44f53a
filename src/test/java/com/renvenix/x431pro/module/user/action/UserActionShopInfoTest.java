package com.renvenix.x431pro.module.user.action;

import static org.junit.Assert.assertEquals;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.x431pro.module.user.model.ShopInfoResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The shop's print header (PrintEditInfoNewFragment, FactoryInfoPresent) comes from the cloud's
 * queryRepairShop answer, whose class keeps its own msg beside BaseResponse's: the answer is read,
 * not refused for two fields under one JSON name.
 */
@RunWith(DeviceRunner.class)
public class UserActionShopInfoTest {

    @Test
    public void theShopAnswerIsReadWithItsOwnMessage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"company_fullname\":\"Main Street Garage\","
                    + "\"telephone\":\"555-0100\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String before = ApiConfig.THINKCLOUD_URL_FUNCTION;
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ShopInfoResponse answer = new UserAction(RuntimeEnvironment.getApplication()).getShopInfo("98649000001");
            assertEquals(0, answer.getCode());
            assertEquals("ok", answer.getMsg());
            assertEquals("Main Street Garage", answer.getData().getCompany_fullname());
        } finally {
            ApiConfig.THINKCLOUD_URL_FUNCTION = before;
            server.stop(0);
        }
    }
}
