/*
 * Shows one battery group per row. The unit of the group's maximum decides whether the row shows
 * voltage or temperature summary lines. Each row also holds a nested 7-column grid of the group's
 * cells, driven by a SingleBatteryInfoAdapter. The upper and lower limits from setReference are
 * handed to each nested adapter when its row is bound. A per-position map records which rows have
 * been filled at least once, so later rebinds refill a grid only while the outer list is idle.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BatData.GrpBatterBean;
import com.renvenix.x431.diag.R;

import java.util.HashMap;

public class BatteryPackSingleDetailsAdapter extends BaseQuickAdapter<GrpBatterBean, BaseViewHolder> {

    /**
     * Wide defaults that are passed unchanged to every nested adapter until setReference replaces
     * them; reset restores them.
     */
    private double upperValue = 99999;
    private double lowerValue = -99999;
    /**
     * One pool shared by every nested grid, so cell views can be reused across rows.
     */
    private final RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * Keyed by adapter position; holds true once that row's nested grid has been filled.
     */
    private final HashMap<Integer, Boolean> mHashMap;

    public BatteryPackSingleDetailsAdapter() {
        super(R.layout.item_battery_pack_voltage_details);
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        mHashMap = new HashMap<>();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only rebound at
        // the position it was created for and its nested grid stays with that group.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, GrpBatterBean item) {
        // A unit of "v" in any case selects the voltage texts and shows the sum. Any other unit is
        // treated as temperature and hides the sum.
        if (item.getMax().getUnit().equalsIgnoreCase("v")) {
            helper.setGone(R.id.tv_sum, false).setText(R.id.tv_sum, String.format(getContext().getString(R.string.module_voltage), item.getSum()))
                    .setText(R.id.tv_max, String.format(getContext().getString(R.string.voltage_highest), item.getMax().getValue(), item.getMax().getUnit()))
                    .setText(R.id.tv_min, String.format(getContext().getString(R.string.voltage_lowest), item.getMin().getValue(), item.getMin().getUnit()))
                    .setText(R.id.tv_diff, String.format(getContext().getString(R.string.voltage_difference), item.getDiff()))
                    .setText(R.id.tv_average, String.format(getContext().getString(R.string.voltage_average), item.getAverage()))
                    .setText(R.id.tv_max_index, String.format(getContext().getString(R.string.highest_voltage_position), item.getMaxIndex()))
                    .setText(R.id.tv_min_index, String.format(getContext().getString(R.string.lowest_voltage_position), item.getMinIndex()));
        } else {
            // The temperature texts append a space after the unit, the difference and the average.
            helper.setGone(R.id.tv_sum, true).setText(R.id.tv_max, String.format(getContext().getString(R.string.highest_temp),
                            item.getMax().getValue(), item.getMax().getUnit() + " "))
                    .setText(R.id.tv_min, String.format(getContext().getString(R.string.lowest_temp),
                            item.getMin().getValue(), item.getMin().getUnit() + " "))
                    .setText(R.id.tv_diff, String.format(getContext().getString(R.string.temp_difference), item.getDiff() + " "))
                    .setText(R.id.tv_average, String.format(getContext().getString(R.string.temp_average), item.getAverage() + " "))
                    .setText(R.id.tv_max_index, String.format(getContext().getString(R.string.highest_temp_position), item.getMaxIndex()))
                    .setText(R.id.tv_min_index, String.format(getContext().getString(R.string.lowest_temp_position), item.getMinIndex()));
        }
        helper.setText(R.id.tv_group_number, String.format(getContext().getString(R.string.module2), item.getGrpNum()));
        RecyclerView recyclerView = helper.getView(R.id.rv_single_battery_info);
        // The nested adapter is cached in the view's tag, so pool, fixed size, the 7-column
        // vertical grid and the adapter are set up once per inflated row.
        SingleBatteryInfoAdapter mAdapter = (SingleBatteryInfoAdapter) recyclerView.getTag();
        if (mAdapter == null) {
            mAdapter = new SingleBatteryInfoAdapter();
            recyclerView.setRecycledViewPool(mRecycledViewPool);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);
            recyclerView.setTag(mAdapter);
        }

        // The first bind of a position always fills the grid and marks it. Later binds refill only
        // when the outer list is idle, so a row rebound during a scroll keeps its earlier cells
        // and limits.
        Boolean isShown = mHashMap.get(getItemPosition(item));
        if (isShown == null || !isShown) {
            mAdapter.setReference(upperValue, lowerValue);
            mAdapter.setList(item.getInfo());
            mHashMap.put(getItemPosition(item), true);
        } else {
            if (getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                mAdapter.setReference(upperValue, lowerValue);
                mAdapter.setList(item.getInfo());
            }
        }
    }

    /**
     * Both strings must parse as doubles, or NumberFormatException is thrown. Nothing is refreshed
     * here, so the new limits reach a row only when it is next bound.
     */
    public void setReference(String baseRatedVoltage, String baseMinVoltage) {
        upperValue = Double.parseDouble(baseRatedVoltage);
        lowerValue = Double.parseDouble(baseMinVoltage);
    }

    /**
     * Like setReference, this does not redraw; rows pick up the defaults on their next bind.
     */
    public void reset() {
        this.upperValue = 99999;
        this.lowerValue = -99999;
    }

}
