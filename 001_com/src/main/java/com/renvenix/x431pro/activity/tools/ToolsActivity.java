/*
 * Hosts ToolsFragmentNew in the common fragment layout under the home tool title. On PadIII 2018
 * devices, a back press also asks the parent MainActivity to destroy this activity before the
 * default key handling runs.
 */
package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

public class ToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.home_tool_text, 0, R.layout.layout_common_fragment);
        // The fragment is added only on a fresh start, so a recreated activity does not add a
        // second copy over its restored state.
        if (savedInstanceState == null) {
            addFragment(ToolsFragmentNew.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The parent call comes first, and super.onKeyDown still runs afterwards for the same back
        // press.
        if (GDApplication.isPadIII2018() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((MainActivity)getParent()).destoryActivity(ToolsActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
