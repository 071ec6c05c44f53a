package com.renvenix.x431pro.activity.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The code scanner the engine asks for during a session (DiagnoseActivity request 275, reply 93).
 * The camera is a device this build has not: the code is entered as text instead and handed back
 * as "strRet"; leaving without a code cancels.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        root.addView(code);
        Button ok = new Button(this);
        ok.setText(R.string.btn_confirm);
        ok.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra("strRet", text));
            }
            finish();
        });
        root.addView(ok);
        initView(R.string.btn_start_scan, 0, root);
    }
}
