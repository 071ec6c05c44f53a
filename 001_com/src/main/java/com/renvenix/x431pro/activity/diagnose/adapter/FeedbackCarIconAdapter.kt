/*
 * Binds each CarIcon to a feedback list row, working out a display name through a chain of
 * fallbacks and showing it upper-cased in the application typeface.
 */
package com.renvenix.x431pro.activity.diagnose.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.framework.utils.lang.LangManager
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.activity.GDApplication
import com.renvenix.x431pro.utils.db.CarIcon
import com.renvenix.x431pro.utils.icon.CarIconUtils
import java.util.Locale

class FeedbackCarIconAdapter :
    BaseQuickAdapter<CarIcon, BaseViewHolder>(R.layout.item_feedback_car_icon) {

    override fun convert(holder: BaseViewHolder, item: CarIcon) {
        // The name falls back in order: the lookup by softPackageId, then zhShowName when the
        // language is zh or name otherwise, then softPackageId itself.
        var name = CarIconUtils.getInstance(context)
            .getShowNameByPackageID(context, item.softPackageId)
        if (TextUtils.isEmpty(name)) {
            name = if (LangManager.getLanguage().equals("zh", ignoreCase = true)) {
                item.zhShowName
            } else {
                item.name
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = item.softPackageId
        }
        // HD items get "(HD)" appended unless the name already contains "HD"; for example "Volvo"
        // becomes "VOLVO(HD)" once upper-cased.
        if (item.isHD()) {
            if (!name.contains("HD")) {
                name += "(HD)"
            }
        }
        holder.setText(R.id.car_name, name.uppercase(Locale.getDefault()))
        holder.getView<TextView>(R.id.car_name).typeface = GDApplication.typeface
    }
}
