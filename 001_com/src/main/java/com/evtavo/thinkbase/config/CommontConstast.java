/*
 * Defines three string keys, each equal to its own field name, used as data flags.
 */
package com.evtavo.thinkbase.config;

public class CommontConstast {
    public static final String LOCALDATAEXIST="LOCALDATAEXIST";//本地数据标识
    public static final String SEARCHDATAEXIST="SEARCHDATAEXIST";//搜索数据标识
    public static final String RESUMEREFSHMESSAGE="RESUMEREFSHMESSAGE";//界面恢复刷新数据
}
