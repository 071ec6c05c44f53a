/*
 * Static factory methods that each pack one diagnosis screen's arguments into a new
 * android.os.Bundle under fixed string keys and return it, keeping no state between calls. List
 * arguments go in with putSerializable and scalars with putString, putInt or putBoolean. The key
 * names must match what the reading screen looks up, so a renamed key here breaks that reader
 * unless both sides change together. Several builders reuse keys such as "MenuList", "FirstItem"
 * and "MenuTitle", so a reader can treat these menu styles alike.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpecMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.ArrayList;

/**
 * 该类提供通用的相应Bundle获取
 */

public class FragmentBundleUtils {


    // 二级菜单并行选择列表的Bundle
    public static Bundle getParallelMenuBundle(String type, String title, String help, String menuType, int selectIndex, ArrayList<BasicMenuBean> menuList) {
        // The type goes under "Type" and menuType separately under "MenuType". The help text goes
        // under "MenuNormal", not the "MenuHelp" key that getMenuBundle uses.
        Bundle arg = new Bundle();
        arg.putSerializable("MenuList", menuList);
        arg.putString("Type", type);
        arg.putString("MenuType", menuType);
        arg.putInt("FirstItem", selectIndex);
        arg.putString("MenuTitle", title);
        arg.putString("MenuNormal", help);
        return arg;
    }

    // 二级菜单列表的Bundle
    public static Bundle getMenuBundle(String type, String title, String help, int selectIndex,
                                       int normal, ArrayList<BasicMenuBean> menuList) {
        Bundle arg = new Bundle();
        arg.putSerializable("MenuList", menuList);
        // Here the type argument fills "MenuType", and normal is stored as "FirstItemForDiag" next
        // to the selected index in "FirstItem".
        arg.putString("MenuType", type);
        arg.putInt("FirstItem", selectIndex);
        arg.putInt("FirstItemForDiag", normal);
        arg.putString("MenuTitle", title);
        arg.putString("MenuHelp", help);
        return arg;
    }


    // 特殊菜单列表的Bundle(只显示最后一级菜单)
    public static Bundle getSpecMenuBundle(String type, String title, int level, int selectIndex,
                                           int normal, ArrayList<BasicMenuBean> menuList, ArrayList<BasicSpecMenuBean> menuList2) {
        Bundle arg = new Bundle();
        arg.putSerializable("MenuList", menuList);
        // The second list goes under "HistoryMenuList" next to the ordinary "MenuList", and level
        // is kept as an int under "Level".
        arg.putSerializable("HistoryMenuList", menuList2);
        arg.putString("MenuType", type);
        arg.putInt("FirstItem", selectIndex);
        arg.putInt("FirstItemForDiag", normal);
        arg.putString("MenuTitle", title);
        arg.putInt("Level", level);
        return arg;
    }

    // 数据流列表的Bundle
    public static Bundle getDataStreamBundle(String type, ArrayList<BasicDataStreamBean> menuList,
                                             String title, String page, String ap_page) {
        Bundle arg = new Bundle();
        // The flag is judged from the first entry only. It is "1" when the list has items and the
        // first item's value status is non-empty, otherwise "0". An empty list gives "0" without
        // reading any item, and the flag is stored as a string rather than a boolean.
        if (menuList.size() > 0 && !menuList.get(0).getValuestatus().isEmpty()) {

            arg.putString("DataStreamShow_HaveValueStatus", "1");
        } else {
            arg.putString("DataStreamShow_HaveValueStatus", "0");
        }
        arg.putSerializable("DataStreamShow", menuList);
        arg.putString("DataStreamShow_Type", type);
        arg.putString("DataStreamShow_Title", title);
        // page and ap_page are passed through as strings, not parsed into numbers.
        arg.putString("DataStreamShow_PageCount", page);
        arg.putString("DataStreamShow_Count", ap_page);
        return arg;
    }

    // 故障码列表的Bundle
    public static Bundle getFaultCodeBundle(String type, ArrayList<BasicFaultCodeBean> menuList,
                                            ArrayList<BasicButtonBean> buttonList, String areaId) {
        Bundle arg = new Bundle();
        arg.putSerializable("FaultCode", menuList);
        arg.putSerializable("FaultCode_button", buttonList);
        // Both flags are read from global state when the Bundle is built: the
        // DiagnoseConstants.IS_SET_NO_DTC field and the SysListTopViewUtils singleton. Later
        // changes to them are not seen by the reader of this Bundle.
        arg.putBoolean("isNoDTC", DiagnoseConstants.IS_SET_NO_DTC);
        arg.putBoolean("DtcFromType115", SysListTopViewUtils.getInstance().isDtcFromType115());
        arg.putString("FaultCode_Type", type);
        arg.putString("area_id", areaId);
        return arg;
    }


    // 特殊故障码列表的Bundle
    public static Bundle getSystemStatusBundle(String type, String dataType, ArrayList<BasicSystemStatusBean> dataStreamModels) {
        Bundle arg = new Bundle();
        // The status list and two plain strings are all this Bundle carries.
        arg.putSerializable("SystemStatus", dataStreamModels);
        arg.putString("Code_Type", type);
        arg.putString("DataType", dataType);
        return arg;
    }

    // 主动测试列表Bundle
    public static Bundle getActiveTestBundle(String type, String title, ArrayList<BasicDataStreamBean> dataStreamModels,
                                             ArrayList<BasicButtonBean> buttonModels) {
        Bundle arg = new Bundle();
        arg.putString("ActiveTestType", type);
        arg.putString("ActiveTitle", title);
        // Active-test rows reuse BasicDataStreamBean, and their buttons sit under
        // "ActiveTestButton".
        arg.putSerializable("ActiveTestList", dataStreamModels);
        arg.putSerializable("ActiveTestButton", buttonModels);
        return arg;
    }

    // 数据流选择列表Bundle
    public static Bundle getDataStreamSelectBundle(ArrayList<BasicSelectMenuBean> dataStreamModels, boolean checkAll) {
        Bundle arg = new Bundle();
        arg.putSerializable("DataStreamSelect", dataStreamModels);
        arg.putBoolean("CheckAll", checkAll);
        return arg;
    }

    // 特殊功能Bundle
    public static Bundle getSpeciaFuntionBundle(String type, ArrayList<BasicSpeciaFunctionBean> speciaTitle,
                                                ArrayList<ArrayList<BasicSpeciaFunctionBean>> speciaValue, ArrayList<BasicButtonBean> speciaButton,
                                                String title, int colums) {
        Bundle arg = new Bundle();
        arg.putSerializable("SpeciaTitle", speciaTitle);
        // speciaValue is a list of rows, each row itself a list of beans. colums is stored under
        // "Specia_colums".
        arg.putSerializable("SpeciaValue", speciaValue);
        arg.putSerializable("SpeciaButton", speciaButton);
        arg.putString("Specia_Type", type);
        arg.putString("Specia_Title", title);
        arg.putInt("Specia_colums", colums);
        return arg;
    }

    // 信息框Bundle
    public static Bundle getMessageBoxBundle(String type, String title, String content, int msgType) {
        Bundle arg = new Bundle();
        arg.putString("MessageTitle", title);
        arg.putString("MessageContent", content);
        // msgType is stored under the key "MessageRatio".
        arg.putInt("MessageRatio", msgType);
        return arg;
    }

    // 多条件选择输入框Bundle
    public static Bundle getCombineMenuBundle(String title, int selectIndex, ArrayList<BasicCombineMenuBean> dataStreamModels, int confirmState) {
        Bundle arg = new Bundle();
        arg.putSerializable("CombineMenuList", dataStreamModels);
        arg.putString("CombineMenuTitle", title);
        arg.putInt("FirstItem", selectIndex);
        // confirmState is stored as an int under "ConfirmBtnState" next to the selected index.
        arg.putInt("ConfirmBtnState", confirmState);
        return arg;
    }

    // 请等待Bundle
    public static Bundle getArgingWindowBundle(String content) {
        Bundle arg = new Bundle();
        // This Bundle holds only the one content string.
        arg.putString("ArgingContent", content);
        return arg;
    }

    // 特殊的数据流列表
    public static Bundle getSpeciaDatastreamBundle(String title, boolean limitLength, int countOne, int countTwo,
                                                   int selectIndex, int limitCount, ArrayList<BasicDataStreamBean> modelOne,
                                                   ArrayList<BasicDataStreamBean> modelTwo) {
        Bundle arg = new Bundle();
        arg.putString("Title", title);
        arg.putBoolean("Limit", limitLength);
        arg.putInt("FirstCount", countOne);
        arg.putInt("SecondCount", countTwo);
        // selectIndex and limitCount are stored as "FirstMin" and "FirstMax", and limitLength as
        // the boolean "Limit".
        arg.putInt("FirstMin", selectIndex);
        arg.putInt("FirstMax", limitCount);
        arg.putSerializable("FirstList", modelOne);
        arg.putSerializable("SecondList", modelTwo);
        return arg;
    }

    // 重置小图标的列表的Bundle
    public static Bundle getResetCarIconBundle(String type, String help, int selectIndex, ArrayList<BasicMenuBean> menuList) {
        Bundle arg = new Bundle();
        // The type argument fills "Title", and the menu list goes under "CarIconList".
        arg.putString("Title", type);
        arg.putString("Help", help);
        arg.putInt("FirstItem", selectIndex);
        arg.putSerializable("CarIconList", menuList);
        return arg;
    }

}
