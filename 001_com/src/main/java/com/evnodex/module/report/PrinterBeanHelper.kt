/*
 * Turns stored diagnostic report JSON into the diagnose module's beans. analyzingFaultCodeList
 * parses the JSON into per-system FaultCodeBean entries only for report types "1", "2", "3" and
 * "10". The status functions turn those entries into BasicSystemStatusBean objects with nested
 * BasicFaultCodeBean lists, and isCanAnalyzingFaultCodeList limits them to types "1", "3" and
 * "10". Type "2" is used instead for data streams. Shop and ADAS JSON are parsed straight with
 * Gson.
 */
package com.evnodex.module.report

import android.content.Context
import android.util.Log

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo
import com.renvenix.x431pro.module.user.model.ShopInfo
import com.renvenix.x431pro.utils.Tools
import com.renvenix.x431pro.utils.conversion.MeasureConversion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnodex.TCPrinter.model.FaultCodeBean
import com.evnodex.utils.JsonUtils

import kotlin.jvm.JvmStatic

object PrinterBeanHelper {

    private const val TAG = "PrinterBeanHelper"

    /**
     * Json数据转换为系统状态列表
     * @param json 原始的诊断报告
     * @return List<BasicSystemStatusBean>
     */
    @JvmStatic
    fun getSystemStatusBeanList(printerBeanReportType: String, json: String): List<BasicSystemStatusBean> {
        // Keeps every parsed system, with or without codes, in JSON order; unlike
        // getSystemStatusErrorList it does not copy each code's status.
        val systemStatusBeans = ArrayList<BasicSystemStatusBean>()
        //解析Json串
        val faultCodeList = analyzingFaultCodeList(printerBeanReportType, json)
        for (bean in faultCodeList) {
            val faultCodeBeans = bean.dtcs
            val systemStatusBean = BasicSystemStatusBean()
            systemStatusBean.systemName = bean.system
            systemStatusBean.systemID = bean.system_uid
            systemStatusBean.adasSys = bean.isAdasSys
            // Type "2" parses but fails this check, so for it the result is empty even when the
            // JSON holds systems.
            if (isCanAnalyzingFaultCodeList(printerBeanReportType)) {
                if (faultCodeBeans != null && faultCodeBeans.isNotEmpty()) {
                    val basicFaultCodeBeans = ArrayList<BasicFaultCodeBean>()
                    val faultCodeBeanSize = faultCodeBeans.size
                    for (index in 0 until faultCodeBeanSize) {
                        val faultCodeBean = faultCodeBeans[index]
                        val basicFaultCodeBean = BasicFaultCodeBean()
                        basicFaultCodeBean.context = faultCodeBean.fault_description
                        basicFaultCodeBean.title = faultCodeBean.code
                        basicFaultCodeBean.sys = faultCodeBean.showsystem
                        basicFaultCodeBeans.add(basicFaultCodeBean)
                    }
                    //有故障码，说明系统不正常
                    systemStatusBean.systemFaultCodeBean = basicFaultCodeBeans
                    systemStatusBeans.add(systemStatusBean)
                } else {
                    // A system with null or empty dtcs is added without setting
                    // systemFaultCodeBean.
                    systemStatusBeans.add(systemStatusBean)
                }
            }
        }
        return systemStatusBeans
    }

    /**
     * 组装系统状态列表
     * @param normal ECU正常部分的系统状态列表，由[getSystemStatusNormalList]方法获取
     * @param error ECU故障部分的系统状态列表，由[getSystemStatusErrorList]方法获取
     */
    @JvmStatic
    fun assembleSystemStatusList(
        normal: List<BasicSystemStatusBean>,
        error: List<BasicSystemStatusBean>
    ): List<BasicSystemStatusBean> {
        //组装新的系统状态列表
        val systemStatusBeanList = ArrayList<BasicSystemStatusBean>()
        // Normal systems come first and faulty ones after, each keeping its own order.
        systemStatusBeanList.addAll(normal)
        systemStatusBeanList.addAll(error)
        return systemStatusBeanList
    }

    /**
     * 故障码列表转换为系统状态列表（全部为有故障码的系统）
     * @param faultCodeList 解析后的诊断报告
     * @return List<BasicSystemStatusBean>
     */
    @JvmStatic
    fun getSystemStatusErrorList(
        printerBeanReportType: String,
        faultCodeList: List<FaultCodeBean>
    ): List<BasicSystemStatusBean> {
        val systemStatusBeans = ArrayList<BasicSystemStatusBean>()
        for (bean in faultCodeList) {
            val faultCodeBeans = bean.dtcs
            val systemStatusBean = BasicSystemStatusBean()
            systemStatusBean.systemName = bean.system
            systemStatusBean.systemID = bean.system_uid
            systemStatusBean.adasSys = bean.isAdasSys
            // Only systems with at least one code pass, so this and getSystemStatusNormalList
            // split the same input between them. Example: A has two codes and B has none, so this
            // returns [A], the normal list returns [B], and assembleSystemStatusList gives [B, A].
            if (isCanAnalyzingFaultCodeList(printerBeanReportType) && faultCodeBeans != null && faultCodeBeans.isNotEmpty()) {//有故障码
                //生成新的故障码列表
                val basicFaultCodeBeans = ArrayList<BasicFaultCodeBean>()
                val faultCodeBeanSize = faultCodeBeans.size
                for (index in 0 until faultCodeBeanSize) {
                    val faultCodeBean = faultCodeBeans[index]
                    val basicFaultCodeBean = BasicFaultCodeBean()
                    basicFaultCodeBean.context = faultCodeBean.fault_description
                    basicFaultCodeBean.title = faultCodeBean.code
                    basicFaultCodeBean.sys = faultCodeBean.showsystem
                    basicFaultCodeBean.status = faultCodeBean.status
                    basicFaultCodeBeans.add(basicFaultCodeBean)
                }
                //有故障码，说明系统不正常
                systemStatusBean.systemFaultCodeBean = basicFaultCodeBeans
                systemStatusBeans.add(systemStatusBean)
            }
        }
        return systemStatusBeans
    }

    /**
     * 故障码列表转换为系统状态列表（全部为没有故障码的系统）
     * @param faultCodeList 解析后的诊断报告
     * @return List<BasicSystemStatusBean>
     */
    @JvmStatic
    fun getSystemStatusNormalList(
        printerBeanReportType: String,
        faultCodeList: List<FaultCodeBean>
    ): List<BasicSystemStatusBean> {
        val systemStatusBeans = ArrayList<BasicSystemStatusBean>()
        for (bean in faultCodeList) {
            val faultCodeBeans = bean.dtcs
            val systemStatusBean = BasicSystemStatusBean()
            systemStatusBean.systemName = bean.system
            systemStatusBean.systemID = bean.system_uid
            systemStatusBean.adasSys = bean.isAdasSys
            // The exact complement of the check in getSystemStatusErrorList for allowed types; for
            // other types both lists are empty.
            if (isCanAnalyzingFaultCodeList(printerBeanReportType) && (faultCodeBeans == null || faultCodeBeans.isEmpty())) {//没有故障码
                //没有故障码，说明系统正常
                systemStatusBeans.add(systemStatusBean)
            }
        }
        return systemStatusBeans
    }

    /**
     * 解析完整的诊断报告
     * @param json 原始Json数据
     * @return List<FaultCodeBean>
     */
    @JvmStatic
    fun analyzingFaultCodeList(printerBeanReportType: String, json: String): List<FaultCodeBean> {
        // Stays empty for unsupported types or when parsing fails, so callers never receive null.
        var faultCodeBeans: List<FaultCodeBean> = ArrayList()
        when (printerBeanReportType) {
            "1", "2", "3", "10" -> {
                try {
                    val type = object : TypeToken<List<FaultCodeBean>>() {}.type
                    // If parseJsonToList returns null, the !! throws; the catch below logs it like
                    // any parse error and the empty list is returned.
                    faultCodeBeans = JsonUtils.parseJsonToList(json, type)!!
                } catch (e: Exception) {
                    Log.w(TAG, "analyzingFaultCodeList: Json解析异常（${e.message}）")
                }
            }
        }
        return faultCodeBeans
    }

    /**
     * 解析Shop信息
     * @param shopInfoJson 原始Json数据
     */
    @JvmStatic
    fun analyzingShopInfo(shopInfoJson: String): ShopInfo? {
        var shopInfo: ShopInfo? = null
        try {
            val gson = Gson()
            // Malformed JSON is caught here and the function returns null instead of throwing.
            shopInfo = gson.fromJson(shopInfoJson, ShopInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return shopInfo
    }

    /**
     * 解析ADAS信息
     * @param adasInfoJson 原始Json数据
     */
    @JvmStatic
    fun analyzingAdasInfo(adasInfoJson: String): ADASResultInfo {
        val gson = Gson()
        // No catch here, so malformed JSON throws to the caller, unlike analyzingShopInfo.
        return gson.fromJson(adasInfoJson, ADASResultInfo::class.java)
    }

    /**
     * 解析数据流的详细数据
     * @param context Context
     * @param printerBeanJson 原始Json数据
     */
    @JvmStatic
    fun analyzingDataStreamList(context: Context, printerBeanReportType: String, printerBeanJson: String): List<BasicDataStreamBean> {
        var list = mutableListOf<BasicDataStreamBean>()
        // Only type "2" reports carry data streams here; any other type returns an empty list.
        if ("2" == printerBeanReportType) {
            val faultCodeList = analyzingFaultCodeList(printerBeanReportType, printerBeanJson)
            for (bean in faultCodeList) {
                if (null != bean.datastreams) {
                    val datastreams = bean.datastreams!!
                    for (datastream in datastreams) {
                        val basicDataStreamBean = BasicDataStreamBean().apply {
                            id = datastream.id
                            title = datastream.title
                            // translation_title gets the raw title, with no separate translated
                            // text.
                            translation_title = datastream.title
                            unit = datastream.unit
                            value = datastream.value
                            doConversion()
                        }
                        list.add(basicDataStreamBean)
                    }
                    // Runs once for each system that has data streams, on everything collected so
                    // far, and list is replaced by the returned list before the next system adds
                    // to it.
                    list = MeasureConversion.convertMeasure(
                        Tools.getApplicationMeasuresion(context),
                        list
                    )
                }
            }
        }
        return list
    }

    @JvmStatic
    fun getShopRemarks(shopInfoJson: String): String {
        val shopInfo = analyzingShopInfo(shopInfoJson)
        // Gives an empty string when the shop JSON could not be parsed.
        return if (shopInfo != null) {
            shopInfo.remarks
        } else {
            ""
        }
    }

    /**
     * 判断该报告类型是否可以解析故障码
     *
     * @param printerBeanReportType 打印报告类型
     * @return true 可以解析故障码
     */
    private fun isCanAnalyzingFaultCodeList(printerBeanReportType: String): Boolean {
        // Type "2" is left out even though analyzingFaultCodeList parses it.
        return when (printerBeanReportType) {
            "3" -> {
                true
            }
            "1" -> {
                true
            }
            "10" -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
