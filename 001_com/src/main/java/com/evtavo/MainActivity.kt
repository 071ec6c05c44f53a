package com.evtavo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.matrix.trace.core.AppMethodBeat

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Matrix entry and exit marks share the same id; keep them as first and last statements.
        AppMethodBeat.i(31)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppMethodBeat.o(31)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
