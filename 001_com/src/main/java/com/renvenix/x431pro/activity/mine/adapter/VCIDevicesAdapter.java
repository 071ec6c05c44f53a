/*
 * Lists VCI serial numbers and highlights the row whose serial matches a current selection saved
 * in preferences. Only a matching row is ticked and activated and shows its spinner, pair and
 * firmware-fix controls, while every other row hides them. Row clicks are handed to
 * VCIManagementFragment: the spinner calls getConnectorInfo, pair calls pairVCI or
 * removePairedVCI, and firmware fix calls startFirmwareFix. The pair button's tag holds 1 for
 * paired and 0 for unpaired, and it is reset from the fragment on each bind. The saved serials are
 * read again on every row bind, so new values show the next time a row is drawn.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.VCIManagementFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;

import java.util.List;

/**
 * VCI设备Adapter
 */
public class VCIDevicesAdapter extends BaseAdapter {
    /**
     * May be null, and getCount then reports 0.
     */
    private List<SerialNumber> VCIList;
    private LayoutInflater inflater;

    /**
     * 当前小车VCI序列号
     */
    private String currentCarSerialNo;

    /**
     * 当前重卡VCI序列号
     */
    private String currentHeavySerialNo;

    /**
     * 当前乘用车+重卡VCI序列号
     */
    private String currentCarAndHeavySerialNo;

    private Context mContext;
    /**
     * Receives every click handled in this adapter.
     */
    private VCIManagementFragment mFragment;

    public VCIDevicesAdapter(List<SerialNumber> VCIList, Context context, VCIManagementFragment fragment) {
        this.VCIList = VCIList;
        this.mContext = context;
        this.mFragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (VCIList != null) {
            return VCIList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return VCIList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder item;
        View view = convertView;
        if (convertView == null) {
            item = new ViewHolder();
            view = inflater.inflate(GDApplication.isMaxLite() ? R.layout.mine_vci_management_item_maxlite : R.layout.mine_vci_management_item, null);
            item.tvSerialNumber = (TextView) view.findViewById(R.id.tv_serial_number);
            item.ivCheckbox = (CheckBox) view.findViewById(R.id.iv_checkbox);
            item.rlItemRoot = (RelativeLayout) view.findViewById(R.id.rl_item_root);
            item.btnPair = (Button) view.findViewById(R.id.btn_vci_management_pair);
            item.btnFirmwareFix = (Button) view.findViewById(R.id.btn_vci_management_firmware_fix);
            view.setTag(item);
            // This works after setTag because the tag holds the same holder object that is still
            // being filled.
            item.ivSpinnerDown = (LinearLayout) view.findViewById(R.id.btn_spinner_down);
        } else {
            item = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on each bind because a recycled row gets a new position. Each
        // listener captures this call's position and holder.
        item.ivSpinnerDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.getConnectorInfo(item.rlItemRoot, VCIList.get(position));
            }
        });
        // The tag is boxed as an Integer, so the equals(1) check in the click handler matches it.
        if (mFragment.getPairBtnStatus(VCIList.get(position).getSerialNo())) {
            item.btnPair.setText(R.string.text_vci_paired);
            item.btnPair.setTag(1);
        } else {
            item.btnPair.setText(R.string.pair_dialog_title);
            item.btnPair.setTag(0);
        }
        item.btnPair.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the diag flag is set, both pairing and unpairing are refused with a toast.
                if (MainActivity.isDiagFlag()) {
                    NToast.shortToast(mContext, R.string.terminate_diag, Gravity.CENTER);
                    return;
                }
                // On unpair the button switches to unpaired here at once. On pair the button is
                // left as it is, and only the fragment is called.
                if (item.btnPair.getTag().equals(1)) {
                    mFragment.removePairedVCI(VCIList.get(position).getSerialNo());
                    item.btnPair.setText(R.string.pair_dialog_title);
                    item.btnPair.setTag(0);
                    NToast.shortToast(mContext, R.string.text_vci_remove_pair);
                } else {
                    mFragment.pairVCI(VCIList.get(position).getSerialNo());
                }
            }
        });

        item.btnFirmwareFix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFragment.startFirmwareFix();
            }
        });

        // This must run before the MaxLite check below, because it sets btnPair's visibility and
        // would otherwise undo the hiding.
        initVCIList(position, view, parent, item);

        if (GDApplication.isMaxLite()) {
            item.btnPair.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Decides whether this row is the current selection. A serial that Tools treats as
     * car-and-heavy is compared only with the car-and-heavy preference. Any other serial is
     * compared with the car preference first and then the heavy one. For example, serial "A" that
     * is not car-and-heavy, with carSerialNo "A", is shown as selected.
     */
    private void initVCIList(int position, View convertView, ViewGroup parent, ViewHolder item) {
        SerialNumber serialNumber = VCIList.get(position);
        if (serialNumber != null && !TextUtils.isEmpty(serialNumber.getSerialNo())) {
            item.tvSerialNumber.setText(serialNumber.getSerialNo());
        }

        // All three keys are read for each row, so there is no cached copy to refresh.
        currentCarSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
        currentHeavySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
        currentCarAndHeavySerialNo = PreferencesManager.getInstance(mContext).get("carAndHeavydutySerialNo");

        // A car-and-heavy serial whose stored value differs stays unselected, even if it equals
        // the car or heavy preference.
        if (serialNumber != null && Tools.isCarAndHeavySerialNo(serialNumber.getSerialNo(), mContext)) {
            if (!TextUtils.isEmpty(currentCarAndHeavySerialNo) && currentCarAndHeavySerialNo.equals(serialNumber.getSerialNo())) {
                item.ivCheckbox.setChecked(true);
                // The row itself is activated along with the checkbox, so any activated-state
                // styling follows the selection.
                convertView.setActivated(true);
                item.ivSpinnerDown.setVisibility(View.VISIBLE);
                item.btnPair.setVisibility(View.VISIBLE);
                item.btnFirmwareFix.setVisibility(View.VISIBLE);
            } else {
                item.ivCheckbox.setChecked(false);
                convertView.setActivated(false);
                item.ivSpinnerDown.setVisibility(View.GONE);
                item.btnPair.setVisibility(View.GONE);
                item.btnFirmwareFix.setVisibility(View.GONE);
            }

        } else if (!TextUtils.isEmpty(currentCarSerialNo) && currentCarSerialNo.equals(serialNumber.getSerialNo())) {
            item.ivCheckbox.setChecked(true);
            convertView.setActivated(true);
            item.ivSpinnerDown.setVisibility(View.VISIBLE);
            item.btnPair.setVisibility(View.VISIBLE);
            item.btnFirmwareFix.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(currentHeavySerialNo) && currentHeavySerialNo.equals(serialNumber.getSerialNo())) {
            item.ivCheckbox.setChecked(true);
            convertView.setActivated(true);
            item.ivSpinnerDown.setVisibility(View.VISIBLE);
            item.btnPair.setVisibility(View.VISIBLE);
            item.btnFirmwareFix.setVisibility(View.VISIBLE);
        } else {
            item.ivCheckbox.setChecked(false);
            convertView.setActivated(false);
            item.ivSpinnerDown.setVisibility(View.GONE);
            item.btnPair.setVisibility(View.GONE);
            item.btnFirmwareFix.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        TextView tvSerialNumber;
        RelativeLayout rlItemRoot;
        CheckBox ivCheckbox;
        Button btnPair;
        Button btnFirmwareFix;
        LinearLayout ivSpinnerDown;
    }
}
