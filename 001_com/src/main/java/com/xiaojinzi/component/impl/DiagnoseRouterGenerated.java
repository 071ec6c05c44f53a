/*
 * Registers the page routes for the "diagnose" host: getHost names the host, and initMap fills the
 * inherited routerBeanMap with nineteen entries. Each entry maps a full host/path key to an
 * activity class, with an empty description and no page interceptors. initMap calls the superclass
 * version first and then adds its entries one by one, so they sit on top of whatever the base
 * class put there. getRouterMap hands back the superclass map, which is how these entries reach
 * callers. Twelve keys use the diagnose prefix and seven use thinkmain.
 */
package com.xiaojinzi.component.impl;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.address.ChinaAddShopAddressActivity;
import com.renvenix.x431pro.activity.address.ShopAddressActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginBindActivity;
import com.renvenix.x431pro.activity.mine.replay.DataStreamPlaybackActivity;
import com.renvenix.x431pro.activity.setting.language.LanguageSettingActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.evnodex.factory.FactoryActivity;
import com.evnodex.module.diagnose.activity.ConfirmOrderActivity;
import com.evnodex.module.diagnose.activity.OrderDetailActivity;
import com.evnodex.module.diagnose.activity.RemoteDiagnoseActivity;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.module.diagnose.activity.ThinkReportListActivity;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;
import java.util.Map;

public final class DiagnoseRouterGenerated extends ModuleRouterImpl {
    
    /**
     * The host string this router answers for; it matches the prefix of most, but not all, keys
     * registered in initMap.
     */
    @Override
    public String getHost() {
        return "diagnose";
    }

    
    @Override
    public void initMap() {
        // Runs the base setup before any put below; since Map.put replaces the value for an
        // existing key, an entry added here would override a base entry with the same key.
        super.initMap();
        // Each route follows the same four steps: new bean, empty description, target activity and
        // a fresh empty interceptor list, then a put under its key.
        RouterBean item0 = new RouterBean();
        item0.setDesc("");
        item0.setTargetClass(ShopAddressActivity.class);
        // A new zero-capacity list per bean, so no two routes share an interceptor list object and
        // none has interceptors attached here.
        item0.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/list_address", item0);

        RouterBean item1 = new RouterBean();
        item1.setDesc("");
        item1.setTargetClass(LanguageSettingActivity.class);
        item1.setPageInterceptors(new ArrayList<>(0));
        // This key carries the thinkmain prefix even though getHost returns diagnose; lookups must
        // use the full key exactly as written here.
        routerBeanMap.put("thinkmain/think_lang_set", item1);

        RouterBean item2 = new RouterBean();
        item2.setDesc("");
        item2.setTargetClass(ThinkReportListActivity.class);
        item2.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/think_file_list", item2);

        RouterBean item3 = new RouterBean();
        item3.setDesc("");
        item3.setTargetClass(OfflineReportActivity.class);
        item3.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/offline_report", item3);

        RouterBean item4 = new RouterBean();
        item4.setDesc("");
        item4.setTargetClass(LoginActivity.class);
        item4.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/login_activity", item4);

        RouterBean item5 = new RouterBean();
        item5.setDesc("");
        item5.setTargetClass(LoginBindActivity.class);
        item5.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/login_bind_activity", item5);

        RouterBean item6 = new RouterBean();
        item6.setDesc("");
        item6.setTargetClass(ShareActivity.class);
        item6.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/share", item6);

        RouterBean item7 = new RouterBean();
        item7.setDesc("");
        item7.setTargetClass(ReportShowActivity.class);
        item7.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/report", item7);

        RouterBean item8 = new RouterBean();
        item8.setDesc("");
        item8.setTargetClass(MainActivity.class);
        item8.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/main_activity", item8);

        RouterBean item9 = new RouterBean();
        item9.setDesc("");
        item9.setTargetClass(ConfirmOrderActivity.class);
        item9.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/think_order_sure", item9);

        RouterBean item10 = new RouterBean();
        item10.setDesc("");
        item10.setTargetClass(FactoryActivity.class);
        item10.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/factory_init", item10);

        RouterBean item11 = new RouterBean();
        item11.setDesc("");
        item11.setTargetClass(ChinaAddShopAddressActivity.class);
        item11.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/add_address", item11);

        RouterBean item12 = new RouterBean();
        item12.setDesc("");
        item12.setTargetClass(OrderDetailActivity.class);
        item12.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("thinkmain/diagnose_order_detail", item12);

        RouterBean item13 = new RouterBean();
        item13.setDesc("");
        item13.setTargetClass(NormalWebActivity.class);
        item13.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/online_report", item13);

        RouterBean item14 = new RouterBean();
        item14.setDesc("");
        item14.setTargetClass(RemoteDiagnoseActivity.class);
        item14.setPageInterceptors(new ArrayList<>(0));
        // diagnose/think_file_detail opens RemoteDiagnoseActivity and differs in prefix from
        // thinkmain/think_file_detail in the thinkmain router, so even in one map the two keys
        // would not replace each other.
        routerBeanMap.put("diagnose/think_file_detail", item14);

        RouterBean item15 = new RouterBean();
        item15.setDesc("");
        item15.setTargetClass(ShopConversationActivity.class);
        item15.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/think_chat", item15);

        RouterBean item16 = new RouterBean();
        item16.setDesc("");
        item16.setTargetClass(ShopDetailActivity.class);
        item16.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/shop_detail", item16);

        RouterBean item17 = new RouterBean();
        item17.setDesc("");
        item17.setTargetClass(PdfSearchActivity.class);
        item17.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("diagnose/pdf_check", item17);

        RouterBean item18 = new RouterBean();
        item18.setDesc("");
        item18.setTargetClass(DataStreamPlaybackActivity.class);
        item18.setPageInterceptors(new ArrayList<>(0));
        // Last of the nineteen entries; its key must be matched character for character, as
        // spelled here.
        routerBeanMap.put("diagnose/data_strem_play", item18);
    }

    
    /**
     * Adds nothing to the inherited behavior; entries from initMap appear in the result only
     * through the superclass map that initMap filled.
     */
    @Override
    public Map<String, RouterBean> getRouterMap() {
        // Returns the superclass's map as is.
        Map<String, RouterBean> routerMap = super.getRouterMap();
        return routerMap;
    }
}
