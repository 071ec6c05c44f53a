package com.evtavo.thinkim.core.im.bean

import android.os.Parcel
import android.os.Parcelable

/** The customer-service agent assigned to the user (dialog of the service conversation). */
data class ThinkIMService(
    var dialog_id: Int = 0,
    var user_id: String? = null,
    var user_name: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dialog_id)
        parcel.writeString(user_id)
        parcel.writeString(user_name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThinkIMService> {
            override fun createFromParcel(parcel: Parcel) =
                ThinkIMService(parcel.readInt(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ThinkIMService>(size)
        }
    }
}
