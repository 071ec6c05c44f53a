package com.renvenix.diagnosemodule.bean.BatData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BatData.BatGroupData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatPackageInfo extends BasicBean {

    private ArrayList<BatGroupData> arrBatGroupInfo = new ArrayList<>();

    public ArrayList<BatGroupData> getArrBatGroupInfo() {
        return arrBatGroupInfo;
    }
}
