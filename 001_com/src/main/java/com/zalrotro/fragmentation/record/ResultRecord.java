/*
 * A Parcelable record of one result: the request code, a result code that starts as
 * Activity.RESULT_CANCELED, and a Bundle, written and read back in the same field order.
 */
package com.zalrotro.fragmentation.record;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultRecord implements Parcelable {
    public int requestCode;
    public int resultCode = Activity.RESULT_CANCELED;
    public Bundle resultBundle;

    public ResultRecord() {
    }

    /**
     * Reads int, int, Bundle in exactly the order writeToParcel writes them; changing one side
     * without the other misreads the parcel.
     */
    protected ResultRecord(Parcel in) {
        requestCode = in.readInt();
        resultCode = in.readInt();
        resultBundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeBundle(resultBundle);
    }

    @Override
    public int describeContents() {
        // Zero: no special contents such as file descriptors are flagged.
        return 0;
    }

    public static final Creator<ResultRecord> CREATOR;

    static {
        CREATOR = new Creator<ResultRecord>() {
            @Override
            public ResultRecord createFromParcel(Parcel in) {
                return new ResultRecord(in);
            }

            @Override
            public ResultRecord[] newArray(int size) {
                return new ResultRecord[size];
            }
        };
    }
}
