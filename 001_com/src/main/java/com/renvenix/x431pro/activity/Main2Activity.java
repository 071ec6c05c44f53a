/*
 * Asks the user for screen-capture consent, passes a granted result to ScreencapService, and then
 * closes. onCreate launches the system consent intent with request code 1. onActivityResult starts
 * the service only for RESULT_OK with non-null data, and in every case schedules finish one second
 * later. finish is overridden to suppress the exit animation.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Window;

import com.renvenix.services.ScreencapService;
import com.renvenix.x431.diag.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class Main2Activity extends Activity {

    int status;

    MediaProjectionManager mMediaProjectionManager;

    public static final String SCREEN_CAP_NAVIGATE = "screen_cap_navigate";
    public static final String SCREEN_RECORD_NAVIGATE = "screen_record_navigate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main2);
        // Read with a default of 1 and only stored in this class.
        status = getIntent().getIntExtra("status", 1);
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            openScreenCap(data);
        }
        // 延时关闭本页面
        Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(tick -> {
            finish();
        });
    }

    public void openScreenCap(Intent data) {
        Intent intent = new Intent(this, ScreencapService.class);
        // This call is reached only after the RESULT_OK check, so the constant matches the real
        // result. The consent Intent itself travels under the "intent" key.
        intent.putExtra("resultcode", Activity.RESULT_OK);
        intent.putExtra("intent", data);
        startService(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the closing transition, so this screen disappears
        // without a visible exit.
        overridePendingTransition(0, 0);
    }
}
