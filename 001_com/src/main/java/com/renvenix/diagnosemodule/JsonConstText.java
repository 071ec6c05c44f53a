/*
 * Gathers the key texts the diagnose module names in its data as public static String fields,
 * where each field's value is the literal key and often differs from the field name in case or
 * spelling. None of the fields is final, so none is a compile-time constant: they cannot serve as
 * switch case labels, each use reads the field's current value, and assigning one anywhere changes
 * it for every later reader.
 */
package com.renvenix.diagnosemodule;

/**
 * Has only static members and no declared constructor, so the implicit public constructor still
 * allows instances, and those carry no state of their own.
 */
public class JsonConstText {

    /** 共用 **/
    public static String Const_Text_Langcode = "langcode";
    public static String Const_Text_Carname = "carname";
    public static String Const_Text_Funname = "funname";
    public static String Const_Text_UUID = "uuid";
    public static String Const_Text_Item = "item";
    public static String Const_Text_Id = "id";
    public static String Const_Text_State = "state";
    public static String Const_Text_Cnts = "cnts";
    public static String Const_Text_Pkg_Info = "pkg_info";

    public static String Const_Text_Title = "title";

    public static String Const_Text_Dataversion = "dataversion";
    public static String Const_Text_Localpath = "localpath";

    public static String Const_Text_Interfacetype = "interfacetype";

    // Connecttypelist rows
    public static String Const_Text_Colums = "colums";
    public static String Const_Text_Rows = "rows";
    public static String Const_Text_Btn_Rows = "btn_rows";

    // Connecttypelist items
    public static String Const_Text_Check = "check";
    public static String Const_Text_Cmd = "cmd";
    public static String Const_Text_ComPin = "comPin";
    public static String Const_Text_CtrolLength = "ctrolLength";
    public static String Const_Text_Value = "value";
    public static String Const_Text_BTType = "btType";
    public static String Const_Text_PLType = "plType";
    /**
     * These values keep capitals, "GAG" and "ConnecterType", and Java String equality is
     * case-sensitive, so "gag" or "connectertype" would count as different keys.
     */
    public static String Const_Text_GAG = "GAG";
    public static String Const_Text_ConnecterType = "ConnecterType";
    public static String Const_Text_ClearDtcCmd = "clearDtcCmd";
    /**
     * The value "ConfirmBtnState" starts with a capital C, unlike "clearDtcCmd" and "exitCmd"
     * around it.
     */
    public static String Const_Text_ConfirmBtnState = "ConfirmBtnState";
    public static String Const_Text_ExitCmd = "exitCmd";

    public static String Const_Text_Maxdata = "maxdata";
    public static String Const_Text_Mindata = "mindata";
    public static String Const_Text_Count = "count";
    public static String Const_Text_IsFromEx = "isFromEx";
    public static String Const_Text_IsExitFreeze = "isExitFreeze";
    public static String Const_Text_IsHasContinue = "isHasContinue";

    public static String Const_Text_Status = "status";
    /**
     * The value mixes cases as "ISO_title" while the field name spells Title, and
     * Const_Text_ISO_Context below holds "ISO_context" in the same way.
     */
    public static String Const_Text_ISO_Title = "ISO_title";
    public static String Const_Text_DBKey = "dbkey";
    public static String Const_Text_DBKeyTag = "dbkeytag";
    /**
     * Field names here use underscores that the values drop: Diag_Lock holds "diagLock" and
     * Sel_Back holds "selback".
     */
    public static String Const_Text_Diag_Lock = "diagLock";
    public static String Const_Text_Sel_Back = "selback";
    public static String Const_Text_Grp_Batter = "grp_batter";
    public static String Const_Text_ISO_Context = "ISO_context";
    public static String Const_Text_Context = "context";
    public static String Const_Text_Type = "type";
    public static String Const_Text_Grp_Num = "grp_num";

    public static String Const_Text_Warn_Info = "warn_info";
    public static String Const_Text_Help = "help";
    public static String Const_Text_Diagrecordtype = "diagrecordtype";
    public static String Const_Text_Recordname = "recordname";
    public static String Const_Text_ChangeChar = "changeChar";
    public static String Const_Text_HelpType = "helpType";
    public static String Const_Text_Ol_HelpType = "ol_helpType";
    public static String Const_Text_AddSplitLength = "addSplitLength";


    public static String Const_Text_Online_Help = "online_help";
    public static String Const_Text_Ui_type = "ui_type";
    public static String Const_Text_Enabled = "enabled";
    public static String Const_Text_Menutitle = "menutitle";
    public static String Const_Text_Menu_type = "menu_type";
    /**
     * The value starts with a capital, "Tabdata", while the next key, "menudata", is all
     * lowercase.
     */
    public static String Const_Text_Tabdata = "Tabdata";
    public static String Const_Text_Menudata = "menudata";
    public static String Const_Text_Accdatacount = "accdatacount";
    public static String Const_Text_Buttoncontext = "buttoncontext";
    public static String Const_Text_Buttondata = "buttondata";
    public static String Const_Text_Button = "button";

    public static String Const_Text_Base_Info = "base_info";
    public static String Const_Text_ArithInfo = "arithInfo";
    public static String Const_Text_Pagecount = "pagecount";
    public static String Const_Text_Redraw = "redraw";
    public static String Const_Text_VIN = "VIN";
    /**
     * Field OLD_VIN holds "OldVIN", a mixed-case value, not upper case like the "VIN" key above.
     */
    public static String Const_Text_OLD_VIN = "OldVIN";
    public static String Const_Text_VerGGPType = "VerGGPType";
    /**
     * Field DSGGPType holds "DsGGPType", so the value's case differs from the field name's.
     */
    public static String Const_Text_DSGGPType = "DsGGPType";
    public static String Const_Text_DTCGGPType = "DTCGGPType";
    public static String Const_Text_Normal = "normal";
    /**
     * The CMD fields hold "CmdAtt", "CmdArith" and "CmdType", with only the first letter of Cmd in
     * upper case.
     */
    public static String Const_Text_CMDAtt = "CmdAtt";
    public static String Const_Text_CMDArith = "CmdArith";
    public static String Const_Text_CMDType = "CmdType";
    public static String Const_Text_Time = "Time";
    public static String Const_Text_Level = "level";
    /**
     * The value "clearDTCArithId" contains DTC while the field name does not, so search by the
     * value to find every place this key is written.
     */
    public static String Const_Text_ClearArithId = "clearDTCArithId";
    public static String Const_Text_DSData = "DSdata";
    public static String Const_Text_Fileversion = "fileversion";
    public static String Const_Text_Index = "index";
    /**
     * Field CAN_ID holds the camel-case key "canId".
     */
    public static String Const_Text_CAN_ID = "canId";
    public static String Const_Text_Accdata = "accdata";
    public static String Const_Text_Maxvalue = "maxvalue";
    public static String Const_Text_Minvalue = "minvalue";
    public static String Const_Text_Model = "model";
    public static String Const_Text_Content = "content";
    public static String Const_Text_Funnameid = "funnameid";
    public static String Const_Text_Datalen = "datalen";
    public static String Const_Text_Valuestatus = "valuestatus";
    public static String Const_Text_Standardvalue = "standardvalue";
    public static String Const_Text_Dataid = "dataid";
    public static String Const_Text_CurrNum = "CurrNum";

    public static String Const_Text_SystemType = "SystemType";
    public static String Const_Text_GGPType = "GGPType";
    public static String Const_Text_GGPName = "GGPName";
    public static String Const_Text_GGPNameEx = "GGPNameEx";
    public static String Const_Text_RGB_R = "red";
    /**
     * The green-channel keys are "geen" and "bg_geen", spelled as shown, and the three bg_ keys
     * repeat the plain colour keys with a "bg_" prefix.
     */
    public static String Const_Text_RGB_G = "geen";
    public static String Const_Text_RGB_B = "blue";
    public static String Const_Text_bg_RGB_R = "bg_red";
    public static String Const_Text_bg_RGB_G = "bg_geen";
    public static String Const_Text_bg_RGB_B = "bg_blue";
    /**
     * From here on, upper-case CONST_TEXT_ names mix with Const_Text_ ones; both prefixes are
     * plain keys of the same kind, and only the string value counts.
     */
    public static String CONST_TEXT_TEXT = "text";
    public static String CONST_TEXT_G_TYPE = "g_type";
    public static String CONST_TEXT_G_PATH = "g_path";
    public static String Const_Text_V_Type = "v_type";
    /**
     * Holds the same value, "v_type", as Const_Text_V_Type above; since neither field is final,
     * reassigning one leaves the other unchanged, so the two can drift apart.
     */
    public static String CONST_TEXT_V_TYPE = "v_type";
    public static String Const_Text_Label = "label";
    public static String CONST_TEXT_SUB_MODE = "sub_mode";
    public static String CONST_TEXT_FUNCTION = "function";
    public static String CONST_TEXT_V_STATE = "v_state";
    public static String CONST_TEXT_COND = "cond";
    public static String CONST_TEXT_POS_VTC = "pos_vtc";
    public static String CONST_TEXT_POS_HOR = "pos_hor";
    public static String CONST_TEXT_DISP_TYPE = "disp_type";

    public static String Const_Text_Scale = "scale";
    public static String Const_Text_ODO = "ODO";

    public static String CONST_TEXT_BUTT_SET = "butt_set";
    public static String CONST_TEXT_BUTT_INDEX = "butt_index";
    public static String CONST_TEXT_BUTT_NAME = "butt_name";

    public static String CONST_TEXT_DS_INDEX = "ds_index";
    public static String CONST_TEXT_DS_NAME = "ds_name";
    public static String CONST_TEXT_DS_UNIT = "ds_unit";
    /**
     * The key "dis_type" is distinct from "disp_type", held by CONST_TEXT_DISP_TYPE above.
     */
    public static String CONST_TEXT_DIS_TYPE = "dis_type";
    public static String CONST_TEXT_CON_TXT = "con_txt";
    public static String CONST_TEXT_CON_TLT = "con_tlt";
    public static String CONST_TEXT_CON_DS = "con_ds";
    public static String CONST_TEXT_INFO = "info";
    public static String CONST_TEXT_DS_INFO = "ds_info";
    public static String CONST_TEXT_ENABLE_EDIT = "enable_edit";
    public static String CONST_TEXT_TXT_ID = "txt_id";
    public static String CONST_TEXT_NAME = "name";
    public static String CONST_TEXT_DS_VALUE = "ds_value";
    public static String CONST_TEXT_TIMER_CTRL = "timer_ctrl";
    public static String CONST_TEXT_TASK_ID = "task_id";

    /**
     * Field Rang_Sta holds "range_sta", which is a separate key from "range", held by
     * Const_Text_Range below.
     */
    public static String Const_Text_Rang_Sta = "range_sta";
    public static String Const_Text_Ratio = "ratio";

    public static String Const_Text_SystemName = "SystemName";
    public static String Const_Text_SystemData = "SystemData";
    public static String Const_Text_Limit = "limit";
    public static String Const_Text_Range = "range";

    public static String Const_Text_Arguments = "arguments";
    public static String Const_Text_Argnum = "argnum";
    public static String Const_Text_Funstatus = "funstatus";
    public static String Const_Text_Funtype = "funtype";

    public static String Const_Text_Data = "data";

    /**
     * String equality compares whole strings, so "AdapterSN" and the next key, "SN", never match
     * each other.
     */
    public static String Const_Text_ADAPTER_SN = "AdapterSN";
    public static String Const_Text_SN = "SN";
    public static String Const_Text_Cancelable = "cancelable";
    public static String Const_Text_Colordata = "Colordata";
    public static String Const_Text_DbName = "dbName";
    public static String Const_Text_Dtcs = "dtcs";
    public static String Const_Text_IniCmd = "IniCmd";
    public static String Const_Text_IniVerInfoCmd = "IniVerInfoCmd";
    public static String Const_Text_Lvl = "lvl";
    public static String Const_Text_Maindatacount = "maindatacount";
    public static String Const_Text_Softid = "softid";
    public static String Const_Text_Split = "split";
    public static String Const_Text_TabName = "tabName";
    public static String Const_Text_Unit = "unit";
    public static String Const_Text_Ver = "ver";
    /**
     * Unlike most fields here, this name ends in a lowercase word, Const_Text_default; its value
     * is "default".
     */
    public static String Const_Text_default = "default";
    /**
     * The value "isUi" keeps its inner capital U, so "isui" would be a different key.
     */
    public static String Const_Text_isUi = "isUi";

}
