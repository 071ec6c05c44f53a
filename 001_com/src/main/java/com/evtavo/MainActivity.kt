package com.evtavo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Matrix entry and exit marks share the same id; keep them as first and last statements.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
