/*
 * A BaseDialog that shows a grid of car icons so the user can pick a vehicle after a VIN scan. The
 * caller supplies the icon list and the item click listener, and the bottom layout is hidden.
 * Nothing in this class dismisses the dialog when an item is chosen, so the listener must do that
 * if it is wanted.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectCarIconAdapter;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

public class VinScanSelectVehieclesDialog extends BaseDialog {
    private View mContentView = null;
    Context mContext = null;
    private GridView vinscanGridView;

    public VinScanSelectVehieclesDialog(Context context,
                                        List<CarIcon> list_icons, AdapterView.OnItemClickListener listenter) {
        super(context);
        mContext = context;
        setTitle(R.string.vin_select);
        // The view is inflated here and handed to the base class later through createContentView.
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.vinscan_car_select, null);
        setBottomLayoutGone();
        vinscanGridView = (GridView) mContentView.findViewById(R.id.gridview);
        vinscanGridView.setAdapter(new SelectCarIconAdapter(context, list_icons));
        // Item clicks go straight to the caller's listener, which receives the grid position that
        // indexes into list_icons.
        vinscanGridView.setOnItemClickListener(listenter);

    }

    @Override
    public View createContentView() {
        return mContentView;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
