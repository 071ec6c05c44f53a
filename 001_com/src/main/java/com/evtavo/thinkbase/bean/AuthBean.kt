/*
 * Holds auth tokens and device identity, filled from JSON by Gson (which also accepts the
 * alternate field names) and passed between Android components as a Parcelable. The Parcel
 * constructor reads fields in the exact order writeToParcel writes them. refreshTokenIsExpired
 * treats refresh_ttl as minutes counted from token_request_time.
 */
package com.evtavo.thinkbase.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class AuthBean(
    @SerializedName(value = "token", alternate = arrayOf("access_token"))
    var access_token: String,
    var cc: String,
    var device_sn: String,
    var device_token: String,
    @SerializedName(value = "ttl", alternate = arrayOf("expires_in"))
    var expires_in: Long = (21600 * 1000),
    var goloToken: String,
    @SerializedName(value = "refresh_token", alternate = arrayOf("refresh_ttl"))
    var refresh_ttl: Long = (21600),
    var token_type: String,
    var user_id: String,
    var token_request_time: Long = 0,

    var tc_cc: String
) : Parcelable {
    val refreshTokenIsExpired: Boolean
        get() {
            AppMethodBeat.i(78721);
            // With the defaults, 21600 * 60 * 1000 = 1,296,000,000 ms (15 days); a
            // token_request_time of 0 makes the result true.
            val result = System.currentTimeMillis() - token_request_time >= refresh_ttl * 60 * 1000
            AppMethodBeat.o(78721);
            return result
        }

    /**
     * A null string read here throws on !!, so every string field must be non-null when written.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readString()!!
    ) {
        AppMethodBeat.i(78719);
        AppMethodBeat.o(78719);
    }

    /**
     * The order of writes must stay in step with the constructor's reads, or fields get shifted
     * into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(78724);
        dest.writeString(access_token)
        dest.writeString(cc)
        dest.writeString(device_sn)
        dest.writeString(device_token)
        dest.writeLong(expires_in)
        dest.writeString(goloToken)
        dest.writeLong(refresh_ttl)
        dest.writeString(token_type)
        dest.writeString(user_id)
        dest.writeLong(token_request_time)
        dest.writeString(tc_cc)
        AppMethodBeat.o(78724);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthBean> = object : Parcelable.Creator<AuthBean> {
            override fun createFromParcel(source: Parcel): AuthBean = AuthBean(source)
            override fun newArray(size: Int): Array<AuthBean?> = arrayOfNulls(size)
        }
    }
}
