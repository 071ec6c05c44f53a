package com.renvenix.x431pro.activity.scanner;

import com.renvenix.x431pro.activity.BaseActivity;

public class CaptureActivity extends BaseActivity {
}
