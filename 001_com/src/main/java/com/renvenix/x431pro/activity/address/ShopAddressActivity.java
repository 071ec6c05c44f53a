package com.renvenix.x431pro.activity.address;

import com.renvenix.x431pro.activity.setting.SeleteAddressActivity;

/**
 * The shop's address (route "diagnose/list_address"): picks it and hands it back as a ShopInfo
 * under "data" (SeleteAddressActivity).
 */
public class ShopAddressActivity extends SeleteAddressActivity {
}
