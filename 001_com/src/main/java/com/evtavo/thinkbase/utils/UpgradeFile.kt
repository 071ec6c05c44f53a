package com.evtavo.thinkbase.utils

import android.os.Environment
import java.io.File
import java.io.IOException

/** The marker of the background upgrade: "1" when it finished or was given up, "0" when it starts. */
@Throws(IOException::class)
fun writeUpgradeFile(state: String) {
    File(Environment.getExternalStorageDirectory(), "upgrade_state.txt").writeText(state)
}
