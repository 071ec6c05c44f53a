package com.evtavo.thinkim.core.im.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A chat user as kept in the local database and in MMKV: id, display name, avatar. */
@Entity
data class ThinkIMUser(
    @PrimaryKey var uid: String,
    var name: String? = "",
    var avatar: String? = "",
    var isVip: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(if (isVip) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThinkIMUser> {
            override fun createFromParcel(parcel: Parcel) =
                ThinkIMUser(parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<ThinkIMUser>(size)
        }
    }
}
