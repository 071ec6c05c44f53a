package com.renvenix.x431pro.tools.screencast.content;

public class RecordPlayActivity extends TransactionSafeActivity {
}
