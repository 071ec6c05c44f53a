package com.renvenix.x431pro.activity.ADAS;

import com.renvenix.x431pro.activity.BaseActivity;

public class ADASFileListActivity extends BaseActivity {
}
