/*
 * Holds a chat conversation's summary (peer, unread count, last message preview and its status)
 * and lets Android pass it between components as a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package com.evtavo.thinkim.core.im.db

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.evtavo.thinkim.core.im.chat.SUCCESS
import com.evtavo.thinkim.core.im.chat.TXT

@SuppressLint("ParcelCreator")
data class Conversation(var uid: String, var toId: String, var serviceId: String?, var dialog_id: Int = 0, val conversationId: String, var toAvatar: String?, var toName: String?, var unreadCount: Int = 0,
                        var lastTime: String?,
                        var lastMessage: String? = "", var messageType: Int? = TXT.value, var lastMessageStatus: Int = SUCCESS.value) : Parcelable {
    /**
     * Field order must match writeToParcel or values shift; the !! on uid, toId and conversationId
     * throws if the parcel held null there.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(toId)
        parcel.writeString(serviceId)
        parcel.writeInt(dialog_id)
        parcel.writeString(conversationId)
        parcel.writeString(toAvatar)
        parcel.writeString(toName)
        parcel.writeInt(unreadCount)
        parcel.writeString(lastTime)
        parcel.writeString(lastMessage)
        // writeValue keeps a null messageType, which writeInt could not; the constructor reads it
        // back with readValue and a safe cast.
        parcel.writeValue(messageType)
        parcel.writeInt(lastMessageStatus)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Conversation> {

        override fun createFromParcel(parcel: Parcel): Conversation {
            return Conversation(parcel)
        }

        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }

}
