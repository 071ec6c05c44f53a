package com.renvenix.x431pro.activity.diagnose.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows a BMS page shows, and the request that asks the BMS engine to refresh just those rows.
 */
final class BmsRefreshRange {

    private BmsRefreshRange() {
    }

    /** Sets the page's first and last visible row; -1 while the list has no rows laid out. */
    static void fill(BaseBmsRefreshFragment fragment, RecyclerView rv) {
        fragment.mFirstVisiblePosition = -1;
        fragment.mLastVisiblePosition = -1;
        if (rv != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            fragment.mFirstVisiblePosition = manager.findFirstVisibleItemPosition();
            fragment.mLastVisiblePosition = manager.findLastVisibleItemPosition();
        }
    }

    static void send(BaseBmsRefreshFragment fragment, int subMode, boolean isSwitchBms, int fp, int lp) {
        if (!(fragment.getActivity() instanceof DiagnoseActivity)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(JsonConstText.CONST_TEXT_SUB_MODE, subMode);
            json.put("start_index", fp);
            json.put("end_index", lp);
            json.put("switch_bms", isSwitchBms ? 1 : 0);
            ((DiagnoseActivity) fragment.getActivity()).sendEventDataToBMS(json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
