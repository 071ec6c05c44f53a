package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.login.fragment.AgreementWebFragment;

/**
 * Pays an order on the PayPal page (bundle "URL"): the wallet's own page is shown; whether the
 * order is paid is what the order service answers afterwards.
 */
public class PayPalPayFragment extends AgreementWebFragment {

    @Override
    protected String getUrlKey() {
        return "URL";
    }
}
