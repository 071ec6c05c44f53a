/*
 * Binds WifiData rows to a list item that shows each network's name with a status caption and a
 * signal icon. It also keeps connection status consistent across rows. Status updates change the
 * backing data in place, then updateWifiList sorts it by WifiData's natural order and redraws the
 * whole list.
 */
package com.evtavo.main.ui.guide.wifisetting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.bean.WifiData;
import com.evtavo.main.R;
import com.evtavo.main.widget.NavigationListItem;

import java.util.Collections;
import java.util.List;

public class WifiSettingAdapter extends BaseQuickAdapter<WifiData, BaseViewHolder> {

    public WifiSettingAdapter(List<WifiData> data) {
        super(R.layout.wifisetting_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiData item) {

        NavigationListItem navigationListItem = helper.getView(R.id.navigation_wifi);
        // NOT_CONNECTED shows the saved caption only for saved networks, and every other listed
        // status has its own caption string. An unlisted status leaves the item's title untouched.
        switch (item.getStatus()) {
            case NOT_CONNECTED:
                if (item.isSaved()) {
                    navigationListItem
                            .setTitle(item.getName(), getContext().getString(R.string
                                    .wifi_status_saved));
                } else {
                    navigationListItem
                            .setTitle(item.getName(), null);
                }
                break;
            case CONNECTING:
                navigationListItem.setTitle(item.getName(), getContext().getString(R.string
                        .wifi_status_connecting));
                break;
            case CONNECTED:
                navigationListItem.setTitle(item.getName(), getContext().getString(R.string
                        .wifi_status_connect));
                break;
            case PWD_ERROR:
                navigationListItem.setTitle(item.getName(), getContext().getString(R.string
                        .wifi_pwd_error));
                break;
            default:
                break;
        }

        int wifiDbm = item.getSignal();
        // Expects the 0 to 3 level produced during scan conversion; any other value clears the
        // icon.
        switch (wifiDbm) {
            case 0:
                navigationListItem.setImageButtonDrawable(getContext().getDrawable(R.drawable
                        .wifi_lock0_ait3));
                break;
            case 1:
                navigationListItem.setImageButtonDrawable(getContext().getDrawable(R.drawable
                        .wifi_unlock2_ait3));
                break;
            case 2:
                navigationListItem.setImageButtonDrawable(getContext().getDrawable(R.drawable
                        .wifi_unlock3_ait3));
                break;
            case 3:
                navigationListItem.setImageButtonDrawable(getContext().getDrawable(R.drawable
                        .wifi_unlock4_ait3));
                break;
            default:
                navigationListItem.setImageButtonDrawable(null);
                break;
        }

    }

    public void updateWifiStatus(String name, WifiData.Status status) {

        // Leaves each row's saved flag unchanged.
        updateWifiStatus(name, status, null);

    }

    /**
     * Sets the status on every row whose name equals name, and changes its saved flag only when
     * isSaved is non-null. When the new status is CONNECTING or CONNECTED, all other rows in
     * either of those states fall back to NOT_CONNECTED. For example, marking B CONNECTING while A
     * is CONNECTED leaves A NOT_CONNECTED.
     */
    public void updateWifiStatus(String name, WifiData.Status status, Boolean isSaved) {

        for (WifiData item : getData()) {

            if (item.getName() != null && item.getName().equals(name)) {
                item.setStatus(status);
                if (isSaved != null)
                    item.setSaved(isSaved);
            } else {
                if (status == WifiData.Status.CONNECTING || status == WifiData.Status
                        .CONNECTED) {
                    if (item.getStatus() == WifiData.Status.CONNECTING || item.getStatus() ==
                            WifiData.Status.CONNECTED) {
                        item.setStatus(WifiData.Status.NOT_CONNECTED);
                    }
                }
            }

        }
        updateWifiList();

    }


    public void updateWifiList() {
        // Sorting relies on WifiData's own comparison; the whole list is redrawn rather than
        // single rows.
        Collections.sort(getData());
        notifyDataSetChanged();
    }

    /**
     * Clears every CONNECTED row to NOT_CONNECTED; CONNECTING and PWD_ERROR rows keep their
     * status.
     */
    public void disconnectStatus() {
        for (WifiData item : getData()) {
            if (item.getStatus() == WifiData.Status.CONNECTED) {
                item.setStatus(WifiData.Status.NOT_CONNECTED);
            }

        }
        updateWifiList();
    }
}
