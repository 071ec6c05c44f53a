/*
 * Shows CarIcon entries as rows with a name, a check box and a hide marker, and filters them by a
 * search string. refresh keeps a copy of the given list in listBackup and displays it. The filter
 * searches only that copy, so each query starts from the whole refreshed list and not from the
 * previous result. When the language is zh, or Tools.isMainEngineProject is true, the search
 * matches pinyin, pinyin initials or the Chinese name; otherwise it matches the name. setHideMode
 * changes whether a row's check box may be hidden and redraws every row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.framework.utils.lang.LangManager
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.activity.diagnose.CariconCommercialNewEnergy
import com.renvenix.x431pro.common.CommonTools
import com.renvenix.x431pro.utils.PinYinUtils
import com.renvenix.x431pro.utils.Tools
import com.renvenix.x431pro.utils.db.CarIcon
import java.util.Locale
import java.util.regex.Pattern

class SoftwareClearAdapter : BaseQuickAdapter<CarIcon, BaseViewHolder>(R.layout.diagnose_software_clear_item_us),Filterable{
    /**
     * While true, which is the default, convert shows the check box on every row.
     */
    private var isHideMode = true
    private var sp16 = R.dimen.sp_16
    /**
     * Set only through refresh(list, typeface); while it is null, convert leaves the layout's own
     * font on the name.
     */
    private var typeface: Typeface? = null

    override fun convert(holder: BaseViewHolder, item: CarIcon) {
        typeface?.let {
            holder.getView<TextView>(R.id.soft_name).typeface = it
        }
        holder.getView<TextView>(R.id.soft_name).text = getCarName(item)
        // In hide mode the check box is always shown. Outside it, the check box is hidden only
        // when vehiclePath lacks the package id and the id is a substring of "DEMO".
        if (!isHideMode){
            if (!item.vehiclePath.contains(item.softPackageId)) {
                if ("DEMO".contains(item.softPackageId)) {
                    if (item.softPackageId == "download") {
                        holder.setGone(R.id.car_icon_check, false)
                    } else {
                        holder.setGone(R.id.car_icon_check, true)
                    }
                } else {
                    holder.setGone(R.id.car_icon_check, false)
                }
            }else{
                holder.setGone(R.id.car_icon_check, false)
            }
        }else{
            holder.setGone(R.id.car_icon_check, false)
        }
        // The drawable is set on every bind, so a recycled row never keeps the previous item's
        // checked state.
        if (item.choice) {
            holder.setBackgroundResource(R.id.car_icon_check, R.drawable.check_box_blue_select_no_theme)
        } else {
            holder.setBackgroundResource(R.id.car_icon_check, R.drawable.mt_check_box_normal)
        }
        //显示是否隐藏图标
        val isHide = item.isHide
        // Only isHide == 1 shows the hide marker; any other value hides it.
        if (isHide == 1) {
            holder.setGone(R.id.car_icon_hide, false)
        } else {
            holder.setGone(R.id.car_icon_hide, true)
        }
    }
    /**
     * Every row is redrawn because each row's check box visibility depends on this flag.
     */
    fun setHideMode(hideMode: Boolean) {
        isHideMode = hideMode
        notifyDataSetChanged()
    }
    private fun setCarTypeIcon(item: CarIcon, holder: BaseViewHolder) {
        if (item.softPackageId == "Intelligent Diagnose") {
            holder.setGone(R.id.tv_car_type,true)
        } else if (item.softPackageId.contains("RESET") || item.softPackageId == "OBDEVI" || item.softPackageId == "DEMO" || item.softPackageId == "EOBD2" || CariconCommercialNewEnergy.isTruck(item.areaId)
            || CariconCommercialNewEnergy.isNewEnergy(item.softPackageId) || CariconCommercialNewEnergy.isDiesel(item.softPackageId)
        ) {
            if (CariconCommercialNewEnergy.isTruck(item.areaId)) {
                holder.setGone(R.id.tv_car_type,false)
                holder.setText(R.id.tv_car_type,R.string.car_tag_he)
                holder.setBackgroundResource(R.id.tv_car_type,R.drawable.commercial_car_tag)
            } else if (CariconCommercialNewEnergy.isNewEnergy(item.softPackageId)) {
                holder.setGone(R.id.tv_car_type,false)
                holder.setText(R.id.tv_car_type,R.string.car_tag_ev)
                holder.setBackgroundResource(R.id.tv_car_type,R.drawable.new_energy_car_tag)
            } else {
                holder.setGone(R.id.tv_car_type,true)
            }
        } else {
            holder.setGone(R.id.tv_car_type,false)
            holder.setText(R.id.tv_car_type,R.string.car_tag_chen)
            holder.setBackgroundResource(R.id.tv_car_type,R.drawable.passenger_car_tag)
        }
    }
    /**
     * In zh the name is zhShowName as it is. Otherwise it is the upper-cased name with tags added.
     * For example, name "Benz" with id "HD_BENZ" gives "BENZ(HD)", and areaId "BMS" turns "PACK"
     * into "BMS_PACK".
     */
    private fun getCarName(bean: CarIcon): String {
        var carName: String
        if (LangManager.getLanguage().equals("zh", ignoreCase = true)) {
            carName = bean.zhShowName
        } else {
            carName = bean.name.uppercase(Locale.getDefault())
            if (bean.softPackageId.startsWith("HD_") || bean.softPackageId.startsWith("DS_") || "HEAVYDUTY" == bean.areaId) {
                if (!carName.contains("HD")) {
                    carName += "(HD)"
                }
            }
            if ("BMS" == bean.areaId && !carName.contains("BMS")) {
                carName = "BMS_$carName"
            }
        }
        // If the chosen name is empty, such as an empty zhShowName, the upper-cased and trimmed
        // name is used instead.
        if (!TextUtils.isEmpty(carName)) {
            carName = carName.trim()
        } else {
            carName = bean.name.uppercase(Locale.getDefault()).trim()
        }
        return carName
    }
    /**
     * Holds the latest filter result, which publishResults passes to setNewData.
     */
    private var list: MutableList<CarIcon>? = ArrayList()
    /**
     * The unfiltered source for every search; it is replaced on each refresh.
     */
    private var listBackup: MutableList<CarIcon>? = ArrayList()
    /**
     * The Chinese names are prepared before display, and listBackup is copied so that later
     * changes to the caller's list do not alter the searchable set.
     */
    fun refresh(list: List<CarIcon>) {
        initZHName(list)
        listBackup = ArrayList(list)
        setList(list)
        notifyDataSetChanged()
    }
    /**
     * Stores the typeface used by convert, then delegates to refresh(list), which copies
     * listBackup again.
     */
    fun refresh(list: List<CarIcon>, typeface: Typeface?) {
        this.typeface = typeface
        listBackup = ArrayList(list)
        refresh(list)
    }
    /**
     * Calls initZHShowName on each item only when the language is zh and the list is not empty.
     */
    private fun initZHName(list: List<CarIcon>) {
        if (!LangManager.getLanguage().equals("zh", ignoreCase = true)) {
            return
        }
        if (list.size <= 0) {
            return
        }
        list.forEach { it.initZHShowName(context) }
    }
    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    inner class MyFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val results = FilterResults()
            val prefix = charSequence.toString()
            // Characters up to and including the space are trimmed, so a query of only blanks
            // counts as empty.
            val start = prefix.trim { it <= ' ' }

            // An empty query returns listBackup itself, restoring the full list.
            val filterList = if (TextUtils.isEmpty(start)) {
                listBackup
            } else {

                val values = ArrayList<CarIcon>()
                for (car in listBackup!!) {
                    //中文搜索
                    if (LangManager.getLanguage()
                            .equals("zh", ignoreCase = true) || Tools.isMainEngineProject(
                            context
                        )
                    ) {
                        val name = car.zhShowName
                        //去除特殊字符，匹配名字中文姓名
                        if (!TextUtils.isEmpty(name)) {
                            // Punctuation, spaces and underscores, including full-width forms, are
                            // removed before the name is converted to pinyin, so they cannot block
                            // a match.
                            val zhName = Pattern.compile("[\n`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f_]").matcher(name).replaceAll("").trim { it <= ' ' }
                            val py = PinYinUtils.getPingYinMultiTone(zhName)
                            val pyHead = PinYinUtils.getPinYinHeadCharMultiTone(zhName)

                            // An item whose pinyin and initials both come out empty is never
                            // matched in this branch.
                            if (!TextUtils.isEmpty(py) || !TextUtils.isEmpty(pyHead)) {
                                if (py.lowercase(Locale.getDefault()).contains(start.lowercase(Locale.getDefault())) ||
                                        pyHead.lowercase(Locale.getDefault())
                                            .contains(start.lowercase(Locale.getDefault())) || zhName.contains(
                                        start
                                    )
                                ) {
                                    values.add(car)
                                } else if (CommonTools.isTraditional()) {
                                    if (car.name.lowercase(Locale.getDefault())
                                            .contains(start.lowercase(Locale.getDefault()))
                                    ) {
                                        values.add(car)
                                    }
                                }
                            }
                        }
                    } else {//英文搜索
                        // The English search is a case-insensitive substring match on name, so
                        // "mw" matches "BMW".
                        if (car.name.lowercase(Locale.getDefault()).contains(start.lowercase(Locale.getDefault()))) {
                            values.add(car)
                        }
                    }
                }
                values
            }
            results.values = filterList
            // The count stays 0 when listBackup is null.
            if (filterList != null) {
                results.count = filterList.size
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The lock guards the write to list; setNewData then replaces the adapter's data with
            // the filtered rows.
            synchronized(mLock) {
                list = filterResults.values as MutableList<CarIcon>?
            }
            setNewData(list)
        }

    }
    private var onCheckChangeListener: OnCheckChangeListener? = null
    private var mFilter: Filter? = null

    /**
     * Created on the first call and reused afterwards, so every search goes through the same
     * MyFilter.
     */
    override fun getFilter(): Filter {
        if (mFilter == null) {
            mFilter = MyFilter()
        }
        return mFilter as Filter
    }

    fun setOnCheckChangeListener(listener: OnCheckChangeListener) {
        this.onCheckChangeListener = listener
    }
    private val mLock = Any()

    interface OnCheckChangeListener {
        fun onCheck(position: Int, carIcon: CarIcon)
    }

}
