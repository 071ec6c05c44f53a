/*
 * Registers the page routes for the "thinkmain" host: getHost names it, and initMap adds ten
 * entries to the inherited routerBeanMap. Each entry maps a thinkmain/ key to an activity class,
 * with an empty description and an empty interceptor list. initMap runs the superclass version
 * first and then the puts, and getRouterMap returns the superclass map holding them. Other routers
 * also register thinkmain keys, as the diagnose router does, so this class does not hold every
 * thinkmain route.
 */
package com.xiaojinzi.component.impl;

import com.evtavo.customer.CustomerActivity;
import com.evtavo.diagremote.RemoteActivity;
import com.evtavo.main.ui.TestActivity;
import com.evtavo.main.ui.video.VideoPlayerActivity;
import com.evtavo.thinkfile.ThinkFileDetailActivity;
import com.evtavo.thinkfile.ThinkFileMainActivity;
import com.evtavo.thinkstore.PayByQRCodeActivity;
import com.evtavo.thinkstore.ThinkDeviceInfoActivity;
import com.evtavo.thinkstore.ThinkOrdesActivity;
import com.evtavo.thinkstore.ThinkStoreActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;
import java.util.Map;

public final class ThinkmainRouterGenerated extends ModuleRouterImpl {
    
    @Override
    public String getHost() {
        return "thinkmain";
    }

    
    @Override
    public void initMap() {
        // Base setup runs before the puts; a put with a key already present would replace that
        // earlier value.
        super.initMap();
        // The final locals change nothing at runtime; each bean still gets its own zero-capacity
        // interceptor list.
        final RouterBean item0 = new RouterBean();
        item0.setDesc("");
        item0.setTargetClass(CustomerActivity.class);
        item0.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_customer_list", item0);

        final RouterBean item1 = new RouterBean();
        item1.setDesc("");
        item1.setTargetClass(TestActivity.class);
        item1.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/test", item1);

        final RouterBean item2 = new RouterBean();
        item2.setDesc("");
        item2.setTargetClass(ThinkFileMainActivity.class);
        item2.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_file", item2);

        final RouterBean item3 = new RouterBean();
        item3.setDesc("");
        item3.setTargetClass(VideoPlayerActivity.class);
        item3.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/video_player", item3);

        final RouterBean item4 = new RouterBean();
        item4.setDesc("");
        item4.setTargetClass(ThinkFileDetailActivity.class);
        item4.setPageInterceptors(new ArrayList<>(0));
        // Same path as diagnose/think_file_detail in the diagnose router, but with a different
        // host prefix and target, so the keys stay distinct.
        routerBeanMap.put("thinkmain/think_file_detail", item4);

        final RouterBean item5 = new RouterBean();
        item5.setDesc("");
        item5.setTargetClass(ThinkDeviceInfoActivity.class);
        item5.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_detail", item5);

        final RouterBean item6 = new RouterBean();
        item6.setDesc("");
        item6.setTargetClass(PayByQRCodeActivity.class);
        item6.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_qr_code_pay", item6);

        final RouterBean item7 = new RouterBean();
        item7.setDesc("");
        item7.setTargetClass(RemoteActivity.class);
        item7.setPageInterceptors(new ArrayList<>(0));
        // This path is uppercase, unlike the others; String keys compare case-sensitively, so
        // thinkmain/think_remote would not find this entry.
        routerBeanMap.put("thinkmain/THINK_REMOTE", item7);

        final RouterBean item8 = new RouterBean();
        item8.setDesc("");
        item8.setTargetClass(ThinkStoreActivity.class);
        item8.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_store", item8);

        final RouterBean item9 = new RouterBean();
        item9.setDesc("");
        item9.setTargetClass(ThinkOrdesActivity.class);
        item9.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_orders", item9);
    }

    
    /**
     * Only delegates; the entries added in initMap reach callers through the superclass map.
     */
    @Override
    public Map<String, RouterBean> getRouterMap() {
        // Returns the superclass map unchanged.
        Map<String, RouterBean> routerMap = super.getRouterMap();
        return routerMap;
    }
}
