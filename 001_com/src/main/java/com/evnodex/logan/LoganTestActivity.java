/*
 * Test screen for the logging module, where each of four buttons runs one scenario. The buttons
 * write the typed text as a custom log entry, throw a crash, block the main thread or start a
 * manual log upload. Writing goes through a static LoganUtils call, and uploading uses the
 * instance created in initViews.
 */
package com.evnodex.logan;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.evtavo.thinkbase.logan.LoganUtils;
import com.evtavo.thinkbase.utils.NToast;

/**
 * 日志模块测试界面
 */
public class LoganTestActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtContent;
    private LoganUtils mLoganUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_logan_test);
        setTitle("日志测试");
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.bt_write).setOnClickListener(this);
        findViewById(R.id.bt_crash).setOnClickListener(this);
        findViewById(R.id.bt_anr).setOnClickListener(this);
        findViewById(R.id.bt_upload).setOnClickListener(this);
        mLoganUtils = new LoganUtils();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_write) {
            String text = mEtContent.getText().toString().trim();
            // Input that is empty or only whitespace after trim is refused with a toast, and
            // nothing is logged.
            if (TextUtils.isEmpty(text)) {
                NToast.shortToast(this, "请输入要测试的日志内容");
                return;
            }
            LoganUtils.loganCustom(text);

        } else if (id == R.id.bt_crash) {//崩溃测试
            // Integer division by zero throws ArithmeticException on the main thread, which
            // exercises crash handling.
            int num = 5 / 0;

        } else if (id == R.id.bt_anr) {
            // Blocks the UI thread for 10 seconds, longer than Android's 5-second input-dispatch
            // limit, which provokes an ANR.
            SystemClock.sleep(10000);

        } else if (id == R.id.bt_upload) {
            mLoganUtils.manualUpload(this);

        }
    }

}
