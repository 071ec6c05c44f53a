// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the base activity of the kit's screens.
package com.hyphenate.easeui.ui;

import androidx.appcompat.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
