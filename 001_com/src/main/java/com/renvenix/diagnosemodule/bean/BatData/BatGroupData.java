/*
 * Holds one numbered group of data-stream entries: a group number plus a list of BatDataDsBaseData
 * items that callers read through the getter and either fill in place or replace.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BatGroupData extends BasicBean
{
    private int groupNumber;
    private ArrayList<BatDataDsBaseData> arrDataStream;
    public BatGroupData()
    {
        // Starts with an empty list, so getArrDataStream returns a usable list unless
        // setArrDataStream is handed null.
        arrDataStream = new ArrayList<BatDataDsBaseData>();
    }
    public int getGroupNumber() {
        return groupNumber;
    }
    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }
    public ArrayList<BatDataDsBaseData> getArrDataStream() {
        return arrDataStream;
    }
    public void setArrDataStream(ArrayList<BatDataDsBaseData> arrDataStream) {
        this.arrDataStream = arrDataStream;
    }
}
