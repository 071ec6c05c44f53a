/*
 * Exports one stored diagnostic report record, looked up by its ID, to an XML or a CSV file and
 * returns the file's path. It returns null when the record is missing or writing fails. Both
 * exports derive the file name the same way, reuse an existing file instead of rebuilding it, and
 * write the same sections in the same order: vehicle, shop, fault codes, data streams, ADAS
 * results. fillData and fillRelationData turn the record's JSON payloads into fault-code and ADAS
 * lists, following related records recursively, and the section writers then read those lists.
 * Nothing is kept between calls, and each export starts from empty lists.
 */
package com.renvenix.x431pro.utils

import android.text.TextUtils
import android.util.Xml

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo
import com.renvenix.x431pro.module.user.model.ShopInfo
import com.google.gson.reflect.TypeToken
import com.evnodex.TCPrinter.PrintDaoManager
import com.evnodex.TCPrinter.model.FaultCodeBean
import com.evnodex.model.PrinterBean

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import org.json.JSONException
import org.xmlpull.v1.XmlSerializer

/**
 * 报告导出到文件工具类
 */
object ReportFileUtil {
    /**
     * 诊断报告输出xml格式文件路径
     *
     * @param reportId 报告记录的主键ID
     *
     * @throws IOException
     */
    fun saveReportToXml(reportId: Long): String? {
        // Query by primary key; an unknown ID ends the export with null before any path is built.
        val printerBean = PrintDaoManager.getInstance().queryByID(reportId)
        if (printerBean == null) {
            return null
        }
        //优先沿用PDF报告的路径，只替换扩展名
        val uniqueId = printerBean.id
        // Reuses the record's PDF path so the exports sit beside it; replace swaps every ".pdf"
        // occurrence, so /r/A.pdf becomes /r/A.xml. Without a PDF path, the name is
        // PathUtils.getPath on the images path and sn, followed by reportTime and the extension.
        var fname = PdfSaveUtils.getPath(uniqueId)
        fname = if (!TextUtils.isEmpty(fname)) {
            fname.replace(".pdf", ".xml")
        } else {
            PathUtils.getPath(PathUtils.getImagesPath(), printerBean.sn) + printerBean.reportTime + ".xml"
        }

        //本地文件已存在时直接返回路径
        if (File(fname).exists()) {
            // An existing file is returned as is, so later changes to the record do not reach a
            // file that was already exported.
            return fname
        }

        var out: OutputStream? = null
        try {
            // The stream is closed in finally on every path, including the successful return
            // below.
            out = FileOutputStream(File(fname))
            val serializer = Xml.newSerializer()
            serializer.setOutput(out, "utf-8")
            // Writes the declaration with standalone set to true; every start tag below must be
            // matched by its end tag in reverse order, or the document is malformed.
            serializer.startDocument("utf-8", true)
            serializer.startTag(null, "ReportInfo")

            //Vehicle Info
            addXmlVehicleInfo(serializer, printerBean)

            //Shop Info
            addXmlShopInfo(serializer, printerBean)
            // Fresh lists for this export; fillData appends into them, including entries reached
            // through related records.
            val mAllFaultCodes: MutableList<FaultCodeBean> = ArrayList()
            val mAllAdasResults: MutableList<ADASResultInfo> = ArrayList()
            fillData(printerBean, mAllFaultCodes, mAllAdasResults)

            //FaultCode & DataStream
            addXmlFaultCodes(serializer, mAllFaultCodes)
            addXmlDataStreams(serializer, mAllFaultCodes)

            //ADAS Result
            addXmlAdasResult(serializer, mAllAdasResults)
            serializer.endTag(null, "ReportInfo")
            // endDocument closes any still-open tags and flushes the output before finally closes
            // the stream.
            serializer.endDocument()
            return fname
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a bad JSON payload in fillData, removes the partly written
            // file so a later call does not find it and return it as if it were complete.
            File(fname).delete()
        } finally {
            out?.close()
        }
        return null
    }

    /**
     * 添加车辆信息到xml
     */
    private fun addXmlVehicleInfo(serializer: XmlSerializer, printerBean: PrinterBean) {
        serializer.startTag(null, "VehicleInfo")
        // Every field is written even when null, as an empty element, so the set of vehicle tags
        // is always the same.
        addXmlTag(serializer, "make", printerBean.make)
        addXmlTag(serializer, "model", printerBean.model)
        addXmlTag(serializer, "year", printerBean.year)
        addXmlTag(serializer, "displacement", printerBean.displacement)
        addXmlTag(serializer, "mileage", printerBean.mileage)
        addXmlTag(serializer, "repairType", printerBean.repairType)
        addXmlTag(serializer, "reportTime", printerBean.reportTime)
        addXmlTag(serializer, "sn", printerBean.sn)
        addXmlTag(serializer, "vin", printerBean.vin)
        serializer.endTag(null, "VehicleInfo")
    }

    /**
     * 添加车店铺信息到xml
     */
    private fun addXmlShopInfo(serializer: XmlSerializer, printerBean: PrinterBean) {
        try {
            // expand3 holds the shop data as JSON. A null result omits the whole ShopInfo element,
            // and only JSONException is caught here, so other errors reach the handler in
            // saveReportToXml.
            val shopInfo = GsonUtils.fromJson(printerBean.expand3, ShopInfo::class.java)
            if (shopInfo == null) return
            serializer.startTag(null, "ShopInfo")
            addXmlTag(serializer, "shop_name", shopInfo.company_fullname)
            addXmlTag(serializer, "phone_number", shopInfo.telephone)
            addXmlTag(serializer, "email", shopInfo.email)
            addXmlTag(serializer, "technician_name", shopInfo.tester)
            addXmlTag(serializer, "customer_name", shopInfo.customer)

            // Fee and unit are joined by one space, so "50" and "USD" give "50 USD"; an empty or
            // null fee gives an empty element and the unit is dropped.
            val serviceFee = if (TextUtils.isEmpty(shopInfo.service_fee)) ""
            else shopInfo.service_fee +" "+shopInfo.service_fee_unit
            addXmlTag(serializer, "service_fee", serviceFee)
            addXmlTag(serializer, "repair_order_no", shopInfo.repairOrderNo)
            addXmlTag(serializer, "city", shopInfo.city)
            addXmlTag(serializer, "state_county", shopInfo.addressProvince)
            addXmlTag(serializer, "zip_code", shopInfo.zip_code)
            addXmlTag(serializer, "country", shopInfo.country)
            // The two address lines are joined with no separator, so "12 Main St" and "Unit 4"
            // give "12 Main StUnit 4".
            addXmlTag(serializer, "address", shopInfo.addressline1 + shopInfo.addressline2)
            addXmlTag(serializer, "remarks", shopInfo.remarks)
            serializer.endTag(null, "ShopInfo")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 添加故障码信息到xml
     */
    private fun addXmlFaultCodes(serializer: XmlSerializer, allResult: List<FaultCodeBean>) {
        serializer.startTag(null, "FaultCodes")
        for (fcb in allResult) {
            val faultCodes: List<FaultCodeBean.DtcsBean>? = fcb.dtcs
            // A null dtcs list counts as zero codes.
            val size = faultCodes?.size ?: 0
            serializer.startTag(null, "System")
            // Attributes must follow startTag before any child content; a System element is
            // written even with faultNum "0", so systems without codes still appear.
            serializer.attribute(null, "name", fcb.system)
            serializer.attribute(null, "faultNum", size.toString())
            if (size > 0) {
                for (dtc in faultCodes!!) {
                    serializer.startTag(null, "FaultCode")
                    addXmlTag(serializer, "code", dtc.code)
                    addXmlTag(serializer, "faultDescription", dtc.fault_description)
                    addXmlTag(serializer, "status", dtc.status)
                    serializer.endTag(null, "FaultCode")
                }
            }
            serializer.endTag(null, "System")
        }
        serializer.endTag(null, "FaultCodes")
    }

    /**
     * 添加数据流到xml
     */
    private fun addXmlDataStreams(serializer: XmlSerializer, allResult: List<FaultCodeBean>) {
        serializer.startTag(null, "DataStreams")
        for (fcb in allResult) {
            //数据流
            val datastreams: List<FaultCodeBean.DatastreamsBean>? = fcb.datastreams
            // Systems with no streams add nothing; the streams of all systems are flattened into
            // one DataStreams element, with no System wrapper.
            if (datastreams == null || datastreams.size <= 0) {
                continue
            }
            for (db in datastreams) {
                serializer.startTag(null, "DataStream")
                addXmlTag(serializer, "title", db.title)
                addXmlTag(serializer, "value", db.value)
                addXmlTag(serializer, "unit", db.unit)
                serializer.endTag(null, "DataStream")
            }
        }
        serializer.endTag(null, "DataStreams")
    }

    /**
     * 添加ADAS结果到xml
     */
    private fun addXmlAdasResult(serializer: XmlSerializer, adasResults: List<ADASResultInfo>) {
        serializer.startTag(null, "AdasResults")
        for (ari in adasResults) {
            serializer.startTag(null, "AdasResult")
            addXmlTag(serializer, "systemName", ari.systemName)
            addXmlTag(serializer, "functionName", ari.functionName)
            addXmlTag(serializer, "type", ari.adasTypeShow)
            // Only the value 1 maps to Success; anything else, such as 0 or 2, is written as
            // Failed.
            addXmlTag(serializer, "result", if (ari.result == 1) "Success" else "Failed")
            val arrayList = ari.arrayList
            if (arrayList != null && arrayList.size > 0) {
                for (ald in arrayList) {
                    serializer.startTag(null, "AdasData")
                    addXmlTag(serializer, "title", ald.title)
                    addXmlTag(serializer, "value", ald.value)
                    addXmlTag(serializer, "expectedValue", ald.expectedValue)
                    // Here the detail result is compared as a string, so only "1" means Success;
                    // null or any other text gives Failed.
                    addXmlTag(serializer, "result", if ("1" == ald.result) "Success" else "Failed")
                    serializer.endTag(null, "AdasData")
                }
            }
            serializer.endTag(null, "AdasResult")
        }
        serializer.endTag(null, "AdasResults")
    }

    /**
     * 添加xml标签
     */
    private fun addXmlTag(serializer: XmlSerializer, tagName: String, value: String?) {
        serializer.startTag(null, tagName)
        // Null becomes an empty element rather than an omitted one; text() escapes markup
        // characters such as < and &.
        serializer.text(value ?: "")
        serializer.endTag(null, tagName)
    }

    /**
     * 诊断报告输出CSV格式文件路径
     *
     * @param reportId 报告记录的主键ID
     */
    fun saveReportToCsv(reportId: Long): String? {
        val printerBean = PrintDaoManager.getInstance().queryByID(reportId)
        if (printerBean == null) {
            return null
        }
        //优先沿用PDF报告的路径，只替换扩展名
        val uniqueId = printerBean.id
        // Same lookup and path rule as saveReportToXml, with ".csv" in place of ".xml".
        var fname = PdfSaveUtils.getPath(uniqueId)
        fname = if (!TextUtils.isEmpty(fname)) {
            fname.replace(".pdf", ".csv")
        } else {
            PathUtils.getPath(PathUtils.getImagesPath(), printerBean.sn) + printerBean.reportTime + ".csv"
        }

        //本地文件已存在时直接返回路径
        if (File(fname).exists()) {
            // An existing CSV is returned without being rebuilt.
            return fname
        }
        // The whole CSV is built in memory and written in one call, so an exception while building
        // leaves no file behind.
        val sb: StringBuilder = StringBuilder()
        try {
            //Vehicle Info
            addCsvVehicleInfo(sb, printerBean)

            //Shop Info
            addCsvShopInfo(sb, printerBean)
            val mAllFaultCodes: MutableList<FaultCodeBean> = ArrayList<FaultCodeBean>()
            val mAllAdasResults: MutableList<ADASResultInfo> = ArrayList()
            fillData(printerBean, mAllFaultCodes, mAllAdasResults)

            //FaultCode & DataStream
            addCsvFaultCodes(sb, mAllFaultCodes)
            addCsvDataStreams(sb, mAllFaultCodes)

            //ADAS Result
            addCsvAdasResult(sb, mAllAdasResults)
            // writeFileFromString reports failure as false, which falls through to null. Sections
            // are separated by the blank line that each section's leading "\n" produces.
            if (FileIOUtils.writeFileFromString(fname, sb.toString())) {
                return fname
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 以逗号拼接一行csv，null记为空串
     */
    private fun generateCsvSingleLine(sb: StringBuilder, vararg args: String?) {
        // Fields are joined by commas, and a newline follows only the last field; with no fields
        // the method appends nothing, not even the newline.
        for (index in args.indices) {
            if (index > 0) {
                sb.append(",")
            }
            var value = args[index] ?: ""
            // Fields holding a comma, quote, CR or LF are wrapped in quotes with inner quotes
            // doubled, so Smith, "Jr" becomes "Smith, ""Jr""".
            if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                value = "\"" + value.replace("\"", "\"\"") + "\""
            }
            sb.append(value)
            if (index == args.size - 1) {
                sb.append("\n")
            }
        }
    }

    /**
     * 添加车辆信息到csv
     */
    private fun addCsvVehicleInfo(sb: StringBuilder, printerBean: PrinterBean) {
        // The header order must match the argument order below, column for column.
        sb.append("make,model,year,displacement,mileage,repairType,reportTime,sn,vin\n")
        generateCsvSingleLine(sb,
                printerBean.make,
                printerBean.model,
                printerBean.year,
                printerBean.displacement,
                printerBean.mileage,
                printerBean.repairType,
                printerBean.reportTime,
                printerBean.sn,
                printerBean.vin)
    }

    /**
     * 添加车店铺信息到csv
     */
    private fun addCsvShopInfo(sb: StringBuilder, printerBean: PrinterBean) {
        try {
            val shopInfo = GsonUtils.fromJson(printerBean.expand3, ShopInfo::class.java)
            if (shopInfo == null) return
            // The leading newline leaves an empty line before this section; when the shop JSON
            // gives null, both the header and the row are skipped.
            sb.append("\nshop_name,phone_number,email,technician_name,customer_name,service_fee,repair_order_no,city,state_county,zip_code,country,address,remarks\n")
            generateCsvSingleLine(sb,
                    shopInfo.company_fullname,
                    shopInfo.telephone,
                    shopInfo.email,
                    shopInfo.tester,
                    shopInfo.customer,
                    if (TextUtils.isEmpty(shopInfo.service_fee)) ""
                    else shopInfo.service_fee +" "+shopInfo.service_fee_unit,
                    shopInfo.repairOrderNo,
                    shopInfo.city,
                    shopInfo.addressProvince,
                    shopInfo.zip_code,
                    shopInfo.country,
                    shopInfo.addressline1 + shopInfo.addressline2,
                    shopInfo.remarks)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 添加故障码信息到csv
     */
    private fun addCsvFaultCodes(sb: StringBuilder, allResult: List<FaultCodeBean>) {
        // Unlike the XML export, the first column comes from each code's own showsystem, not from
        // the system entry that holds it.
        sb.append("\nFaultCode\nshowSystem,code,faultDescription,status\n")
        for (fcb in allResult) {
            val faultCodes: List<FaultCodeBean.DtcsBean>? = fcb.dtcs
            val size = faultCodes?.size ?: 0
            if (size > 0) {
                for (dtc in faultCodes!!) {
                    generateCsvSingleLine(sb,
                            dtc.showsystem,
                            dtc.code,
                            dtc.fault_description,
                            dtc.status)
                }
            } else {
                // A system with no codes gets a two-field row, such as Engine,No Fault, which is
                // shorter than the four-column header.
                generateCsvSingleLine(sb, fcb.system, "No Fault")
            }
        }
    }

    /**
     * 添加数据流到csv
     */
    private fun addCsvDataStreams(sb: StringBuilder, allResult: List<FaultCodeBean>) {
        // Streams of all systems are listed together in one block; systems without streams add no
        // rows.
        sb.append("\nDataStream\ntitle,value,unit\n")
        for (fcb in allResult) {
            val datastreams: List<FaultCodeBean.DatastreamsBean>? = fcb.datastreams
            if (datastreams == null || datastreams.size <= 0) {
                continue
            }
            for (db in datastreams) {
                generateCsvSingleLine(sb, db.title, db.value, db.unit)
            }
        }
    }

    /**
     * 添加ADAS结果到csv
     */
    private fun addCsvAdasResult(sb: StringBuilder, adasResults: List<ADASResultInfo>) {
        // The header covers two row kinds: a summary row fills the first four columns, and detail
        // rows fill the last four.
        sb.append("\nAdasResult\nsystemName,functionName,type,result,title,value,expectedValue,result\n")
        for (ari in adasResults) {
            // Same mapping as the XML export: only the value 1 is Success.
            val result = if (ari.result == 1) "Success" else "Failed"
            generateCsvSingleLine(sb,
                    ari.systemName,
                    ari.functionName,
                    ari.adasTypeShow,
                    result)
            val arrayList = ari.arrayList
            if (arrayList != null && arrayList.size > 0) {
                for (ald in arrayList) {
                    // Four empty fields push the detail values under the second half of the
                    // header, for example ,,,,Angle,0.5,0.4,Success.
                    generateCsvSingleLine(sb,
                            "",
                            "",
                            "",
                            "",
                            ald.title,
                            ald.value,
                            ald.expectedValue,
                            if ("1" == ald.result) "Success" else "Failed")
                }
            }
        }
    }

    /**
     * 填充所有数据
     *
     * @param printerBean printer bean
     */
    private fun fillData(printerBean: PrinterBean, allFaultCodes: MutableList<FaultCodeBean>, allAdasResults: MutableList<ADASResultInfo>) {
        // reportType is compared as a string. Any type not listed adds nothing, so the export
        // holds only vehicle and shop data plus empty section headers.
        when (printerBean.reportType) {
            "1", "2", "3", "10" -> {
                //Fault code reports, "10" also carries related reports
                val result = GsonUtils.fromJson(printerBean.json, object : TypeToken<List<FaultCodeBean>>(){}.type) as List<FaultCodeBean>?
                if (result != null && result.size > 0) {
                    allFaultCodes.addAll(result)
                }
                if ("10" == printerBean.reportType) {
                    // Types "10" and "11" also pull in the records in relationData, and each of
                    // those goes through fillData again under its own reportType.
                    fillRelationData(printerBean, allFaultCodes, allAdasResults)
                }
            }

            "7", "11" -> {
                //ADAS report, "11" also carries related reports
                val result = GsonUtils.fromJson(printerBean.json, ADASResultInfo::class.java)
                if (result != null) {
                    allAdasResults.add(result)
                }
                if ("11" == printerBean.reportType) {
                    fillRelationData(printerBean, allFaultCodes, allAdasResults)
                }
            }

        }
    }

    /**
     * 填充关联数据
     *
     * @param printerBean printer bean
     */
    private fun fillRelationData(printerBean: PrinterBean, allFaultCodes: MutableList<FaultCodeBean>, allAdasResults: MutableList<ADASResultInfo>) {
        // relationData is JSON for a list of PrinterBean records. Each one is handled like a
        // top-level record and appends into the same lists, so its entries follow the parent's in
        // the output.
        val relationData = GsonUtils.fromJson(printerBean.relationData,object :TypeToken<List<PrinterBean>>(){}.type) as List<PrinterBean>?
        if (relationData != null && relationData.size > 0) {
            for (pb in relationData) {
                fillData(pb, allFaultCodes, allAdasResults)
            }
        }
    }
}
