package com.renvenix.x431pro.adapter;

import com.evnodex.module.diagnose.adapter.ShopInfosAdapter;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

/**
 * The remote-diagnosis shop list (ShopInfosAdapter's rows) that hands the tapped shop to its OnSelectListener
 * (RemoteBusinessSelectListener bridges a Kotlin lambda to it).
 */
public class RemoteBusinessAdapter extends ShopInfosAdapter {

    public interface OnSelectListener {
        void onSelect(RecentContactBusinessInfo.RecentContactItem data);
    }

    public RemoteBusinessAdapter(OnSelectListener listener) {
        setOnItemClickListener((adapter, view, position) -> listener.onSelect(getItem(position)));
    }
}
