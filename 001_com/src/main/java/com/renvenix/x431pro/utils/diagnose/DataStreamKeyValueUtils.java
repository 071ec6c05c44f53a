/*
 * Maps numeric data-stream ids to a label string resource and a unit text. The table is built on
 * first use and cached in a static list. getDataStreamText resolves the label through the given
 * Context, and getDataStreamUnit returns the unit. Both scan the list in order, and both return an
 * empty string for an id the table lacks.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

public class DataStreamKeyValueUtils {

    /**
     * Public and mutable. If other code sets it to null or empties it, the next lookup rebuilds
     * the table.
     */
    public static List<DataStreamTextInfo> dataStreamTextInfoList;

    private static final String tag;

    static {
        tag = DataStreamKeyValueUtils.class.getSimpleName();
    }

    /**
     * Ids fall in three ranges: 1–9 plus 16–18, 4096–4104 and 8192–8196. Ids 10–15 are absent and
     * so resolve to "". Some labels appear twice with different ids: ids 7 and 8 share one label
     * but have different units, and ids 1 and 8195 share another. Count-like entries have an empty
     * unit.
     */
    private static List<DataStreamTextInfo> loadDataStreamTextList() {
        List<DataStreamTextInfo> dataStreamTextInfoList = new ArrayList<>();
        dataStreamTextInfoList.add(new DataStreamTextInfo(1, R.string.temperature,"\u2103"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(2, R.string.total_voltage,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(3, R.string.soc,"%"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4, R.string.total_capacity,"Ah"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(5, R.string.total_electric_current,"A"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(6, R.string.soh,"%"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(7, R.string.soe,"KwH"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8, R.string.soe,"%"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(9, R.string.max_vol,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(16,R.string.mini_vol,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(17, R.string.total_group_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(18, R.string.total_single_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4096, R.string.maximus_temperature,"\u2103"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4097, R.string.maximus_temperature_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4098, R.string.minimum_temperature,"\u2103"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4099,R.string.minimum_temperature_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4100, R.string.maximus_voltage,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4101, R.string.maximus_voltage_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4102, R.string.minimus_voltage,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4103, R.string.minimus_voltage_num,""));
        dataStreamTextInfoList.add(new DataStreamTextInfo(4104, R.string.vol_diff,"mV"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8192, R.string.voltage,"V"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8193, R.string.electric_current,"A"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8194, R.string.internal_resistance,"\u03a9"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8195, R.string.temperature,"\u2103"));
        dataStreamTextInfoList.add(new DataStreamTextInfo(8196, R.string.soc,"%"));
        return dataStreamTextInfoList;
    }


    /**
     * Rebuilds the table when it is null or empty, then returns the same cached list on later
     * calls.
     */
    public static List<DataStreamTextInfo> getDataStreamTextList() {
        if (dataStreamTextInfoList == null || dataStreamTextInfoList.isEmpty()){
            dataStreamTextInfoList = loadDataStreamTextList();
        }
        return dataStreamTextInfoList;
    }

    /**
     * The first entry whose id equals dsId wins. For example, 8194 returns the text of
     * R.string.internal_resistance, while 7 and 8 return the same label.
     */
    public static String getDataStreamText(Context context, int dsId){
        List<DataStreamTextInfo> dataStreamTextInfoList = getDataStreamTextList();
        for (DataStreamTextInfo dataStreamTextInfo : dataStreamTextInfoList) {
            if (dataStreamTextInfo.getDsId() == dsId) {
                return context.getString(dataStreamTextInfo.getDsText());
            }
        }
        return "";
    }

    /**
     * For example, 7 gives "KwH" and 8 gives "%". An id with an empty unit, such as 17, returns
     * "", the same as an unknown id.
     */
    public static String getDataStreamUnit(int dsId){
        List<DataStreamTextInfo> dataStreamTextInfoList = getDataStreamTextList();
        for (DataStreamTextInfo dataStreamTextInfo : dataStreamTextInfoList) {
            if (dataStreamTextInfo.getDsId() == dsId) {
                return dataStreamTextInfo.getDsUnit();
            }
        }
        return "";
    }
}
