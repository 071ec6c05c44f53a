package com.evtavo.thinkstore;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.bean.DeviceInfo;
import com.evtavo.main.databinding.ShopDeviceDetailBinding;
import com.evtavo.net.LocalApi;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431.diag.R;
import com.xiaojinzi.component.Component;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Job 6 (store): the store screen lists the products the vendor API gives (a stand-in on this
 * machine), a tap on a product opens its detail, and its buy button opens the product's shop page
 * (this build is not the CN one, whose cart and order screens the buttons reach only there).
 */
@RunWith(DeviceRunner.class)
public class ThinkStoreActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        ReflectionHelpers.setStaticField(Component.class, "application", null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    @SuppressWarnings("unchecked")
    @DeviceRunner.Bits32
    public void aProductOfTheApiIsListedAndItsBuyOpensTheShopPage() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // the router's set-up keeps the first application of the JVM (an earlier test's); a device has one
        ReflectionHelpers.setStaticField(Component.class, "application", null);
        Component.init(RuntimeEnvironment.getApplication(), false);
        api = new LocalApi();
        api.reply("/api/v2/user/getBannerList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        api.reply("/api/v2/user/getHardList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":14,\"soft_name\":\"Scan tool\","
                + "\"pay_price\":\"99.00\",\"diag_price\":\"120.00\",\"product_type\":1,\"buy_url\":\"http://127.0.0.1/buy/14\"}]}");
        ThinkStoreActivity store = Robolectric.buildActivity(ThinkStoreActivity.class).setup().get();
        RecyclerView rows = store.findViewById(R.id.recycle);
        RecyclerView.Adapter<RecyclerView.ViewHolder> sections = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView products = null;
        for (int i = 0; i < 50 && products == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the second section is the product grid
            RecyclerView.ViewHolder section = sections.createViewHolder(rows, sections.getItemViewType(1));
            sections.bindViewHolder(section, 1);
            RecyclerView grid = section.itemView.findViewById(R.id.head_recycler);
            if (grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1) products = grid;
        }
        assertNotNull(products);
        assertOnScreen(rows);
        layout(products);
        View product = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Scan tool", ((TextView) product.findViewById(R.id.shop_name)).getText().toString());

        product.performClick();
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(ThinkDeviceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(14, ((DeviceInfo) detail.getParcelableExtra("data")).getId());

        ThinkDeviceInfoActivity product14 = Robolectric.buildActivity(ThinkDeviceInfoActivity.class, detail).setup().get();
        assertOnScreen(((ShopDeviceDetailBinding) ReflectionHelpers.getField(product14, "mShopBinding")).shop);
        ((ShopDeviceDetailBinding) ReflectionHelpers.getField(product14, "mShopBinding")).shop.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/buy/14", page.getStringExtra("url"));
    }

    /** A banner whose picture address gives no size ("?w=..&h=..") is listed all the same. */
    @Test
    @SuppressWarnings("unchecked")
    @DeviceRunner.Bits32
    public void aBannerWhoseAddressGivesNoSizeIsListed() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(Component.class, "application", null);
        Component.init(RuntimeEnvironment.getApplication(), false);
        api = new LocalApi();
        api.reply("/api/v2/user/getBannerList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"img_url\":\"http://127.0.0.1/banner.png\",\"img_link\":\"\"}]}");
        api.reply("/api/v2/user/getHardList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        ThinkStoreActivity store = Robolectric.buildActivity(ThinkStoreActivity.class).setup().get();
        RecyclerView rows = store.findViewById(R.id.recycle);
        RecyclerView.Adapter<RecyclerView.ViewHolder> sections = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView banners = null;
        for (int i = 0; i < 50 && banners == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the first section is the banner row
            RecyclerView.ViewHolder section = sections.createViewHolder(rows, sections.getItemViewType(0));
            sections.bindViewHolder(section, 0);
            RecyclerView row = section.itemView.findViewById(R.id.head_recycler2);
            if (row.getAdapter() != null && row.getAdapter().getItemCount() == 1) banners = row;
        }
        assertNotNull(banners);
        assertOnScreen(rows);
        layout(banners);
        assertNotNull(banners.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_img));
    }

    /** A row that showed a line device (no price) and is then reused for a plain product shows that product's price. */
    @Test
    @SuppressWarnings("unchecked")
    @DeviceRunner.Bits32
    public void aReusedRowShowsThePriceOfAPlainProduct() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(Component.class, "application", null);
        Component.init(RuntimeEnvironment.getApplication(), false);
        api = new LocalApi();
        api.reply("/api/v2/user/getBannerList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        api.reply("/api/v2/user/getHardList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":15,\"soft_name\":\"Link box\","
                + "\"pay_price\":\"49.00\",\"product_type\":1,\"is_line_device\":\"1\"},{\"id\":14,\"soft_name\":\"Scan tool\","
                + "\"pay_price\":\"99.00\",\"product_type\":1}]}");
        ThinkStoreActivity store = Robolectric.buildActivity(ThinkStoreActivity.class).setup().get();
        RecyclerView rows = store.findViewById(R.id.recycle);
        RecyclerView.Adapter<RecyclerView.ViewHolder> sections = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView products = null;
        for (int i = 0; i < 50 && products == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder section = sections.createViewHolder(rows, sections.getItemViewType(1));
            sections.bindViewHolder(section, 1);
            RecyclerView grid = section.itemView.findViewById(R.id.head_recycler);
            if (grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2) products = grid;
        }
        assertNotNull(products);
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = (RecyclerView.Adapter<RecyclerView.ViewHolder>) products.getAdapter();
        RecyclerView.ViewHolder row = grid.createViewHolder(products, grid.getItemViewType(0));
        grid.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.pice).getVisibility());

        grid.bindViewHolder(row, 1); // the same row, scrolled to the plain product
        TextView price = row.itemView.findViewById(R.id.pice);
        assertEquals("Scan tool", ((TextView) row.itemView.findViewById(R.id.shop_name)).getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertTrue(price.getText().toString().endsWith("99.00"));
    }
}
