/*
 * Dialog-style activity that lets the user name a finished screen recording and keep it, or throw
 * it away. onCreate builds the expected MP4 path from the storage root, a string-resource prefix
 * and the "fileName" preference, and pre-fills the input with that name. Confirm validates the
 * typed name, renames the file inside the same root (adding ".mp4" when missing), passes the new
 * and old paths to the media scanner, shows a toast, broadcasts "UPDATE_VIDEO" and closes. The
 * isSave flag then tells onDestroy to keep the file; any other close deletes it.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.tools.screencast.provider.SettingsProvider;
import com.renvenix.x431pro.widget.ClearEditText;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.NToastPro;

import java.io.File;

public class ScreenCapActivity extends AppCompatActivity{
    /**
     * Path of the recording as first written; File objects don't change on renameTo, so after a
     * successful rename this still names the old, now missing, path.
     */
    private File mPath;
    private final String mRootPath = SettingsProvider.get().storageRootPath();
    private boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the dialog theme is in place when the
        // window is built.
        ApplicationTheme.loadDialogTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.activity_screen_cap);
        // Touches outside don't dismiss, so only the two buttons or back can close the dialog.
        setFinishOnTouchOutside(false);
        String fileName = PreferencesManager.getInstance(this).get("fileName");
        // For a stored name "abc" this is <root>/<prefix>abc.mp4, while the input shows only
        // "abc".
        mPath = new File(mRootPath, getString(com.renvenix.x431.diag.R.string.recorder_file_prefix) + fileName + ".mp4");

        final ClearEditText editText = findViewById(com.renvenix.x431.diag.R.id.et_input);
        if(!TextUtils.isEmpty(fileName)) {
            editText.setText(fileName);
            // Places the cursor after the pre-filled name.
            editText.setSelection(fileName.length());
        }
        findViewById(com.renvenix.x431.diag.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(com.renvenix.x431.diag.R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = editText.getText().toString().trim();
                if (!checkFileName(fileName)) {
                    return;
                }
                String path;
                // "trip" becomes <root>/trip.mp4; "trip.mp4" is used as typed, so the extension is
                // never doubled.
                if (fileName.endsWith(".mp4")) {
                    mPath.renameTo(new File(mRootPath, fileName));
                    path = mRootPath + "/" + fileName;
                } else {
                    mPath.renameTo(new File(mRootPath, fileName + ".mp4"));
                    path = mRootPath + "/" + fileName + ".mp4";
                }
                MediaScannerConnection.scanFile(ScreenCapActivity.this, new String[] {path,
                        mPath.getAbsolutePath() }, null, null);
                NToastPro.shortToast(ScreenCapActivity.this,
                        getString(com.renvenix.x431pro.tools.screencast.R.string.save_to_settings_screen_recording));

                Intent updateVideo =new Intent("UPDATE_VIDEO");
                sendBroadcast(updateVideo);
                finish();
                // Setting this after finish() still takes effect, because onDestroy runs later in
                // the lifecycle.
                isSave =true;
            }
        });
    }

    /**
     * Rejects empty names, any slash, a leading dot and more than 255 characters; the length is
     * checked before ".mp4" is appended. Each failure shows its own toast.
     */
    private boolean checkFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            NToastPro.shortToast(ScreenCapActivity.this, com.renvenix.x431.diag.R.string.input_file_name);
            return false;
        }
        if (fileName.contains("/") || fileName.startsWith(".") ||fileName.startsWith("..")){
            NToastPro.shortToast(ScreenCapActivity.this, com.renvenix.x431.diag.R.string.file_rename_illegal);
            return false;
        }
        if (fileName.length() > 255) {
            NToastPro.shortToast(ScreenCapActivity.this, com.renvenix.x431.diag.R.string.file_rename_toolong);
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Also hides the keyboard when closing by cancel or confirm.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        // Runs on cancel, back or any other close without confirming; a configuration change
        // recreates the dialog and keeps the recording.
        if (!isSave&&!isChangingConfigurations()&&mPath.exists())
        mPath.delete();
        super.onDestroy();
    }


    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }
}
