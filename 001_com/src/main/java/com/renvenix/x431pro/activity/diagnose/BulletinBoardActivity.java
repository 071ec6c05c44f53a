package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.BaseActivity;

public class BulletinBoardActivity extends BaseActivity {
}
