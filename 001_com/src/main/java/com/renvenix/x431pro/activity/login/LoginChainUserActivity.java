/*
 * Login screen that reads a user name, password and serial number, checks them locally and passes
 * them to LoginFunction, which reports back through success, failed and logout. The activity
 * registers for those callbacks in onCreate and unregisters in onDestroy. The "save user name"
 * checkbox and the "login_chain_username" preference are kept in step: unchecking clears the
 * stored name, and a successful login stores it only while the flag is on. The back key opens an
 * exit confirmation that writes the device log, broadcasts a logout and exits every page, and a
 * touch outside the focused text field hides the soft keyboard.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.log.DevRecordLog;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

public class LoginChainUserActivity extends BaseActivity implements LoginFunction.LoginCallback {
    /**
     * onActivityResult finishes this screen when a RESULT_OK arrives under this code.
     */
    public static final int REGISTER_REQUEST_CODE = 0x101;
    private EditText etUserName, etPassward, etSerialNo;
    private String userName;
    private CheckBox cbSaveUserName;
    /**
     * Created on the first login attempt that passes validation, then reused.
     */
    private LoginFunction loginFunction;
    private PreferencesManager preferManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        String title = getResources().getString(R.string.app_name);
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        // If the package lookup fails, the version stays empty and the title ends in " V".
        String version = "";
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            NLog.e(ex);
        }
        // Paired with removeListenser in onDestroy so callbacks stop reaching this activity after
        // it is gone.
        LoginFunction.addListenser(this);
        // Must be set before initView, because initUserNameView reads and writes this preference
        // at once.
        preferManager = PreferencesManager.getInstance(mContext);
        initView(title + " V" + version, 0, R.layout.activity_login_chain_user, new int[]{0});
        initView();
	}

    private void initView() {
        TextView tv_equipment_manage = (TextView) findViewById(R.id.tv_equipment_manage);// 更换设备
        TextView tv_forget = (TextView) findViewById(R.id.tv_forget);// 忘记密码
        TextView tv_regist = (TextView) findViewById(R.id.tv_regist);// 注册
        Button btn_login = (Button) findViewById(R.id.btn_login);
        tv_equipment_manage.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        etUserName = (EditText) findViewById(R.id.edit_username);
        etPassward = (EditText) findViewById(R.id.edit_password);
        etSerialNo = (EditText) findViewById(R.id.edit_serial_no);
        etSerialNo.setText(PrintInfoProperties.getInstance().get("chain_serial_no"));
        cbSaveUserName = (CheckBox) findViewById(R.id.cb_save_user_name);
        cbSaveUserName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tools.setIsSaveUserNameForBlockChain(mContext, isChecked);
                if(!isChecked){
                    preferManager.put("login_chain_username", "");
                }
            }
        });
        // Runs after the listener is attached, so setChecked there may fire it; it then only
        // rewrites the same flag value.
        initUserNameView();
    }

    private void initUserNameView() {
        boolean isSaveUserName = Tools.isSaveUserNameForBlockChain(mContext);
        cbSaveUserName.setChecked(isSaveUserName);
        // The stored name is restored only while the flag is on; otherwise any leftover name is
        // wiped at startup.
        if (isSaveUserName) {
            etUserName.setText(preferManager.get("login_chain_username"));
        } else {
            preferManager.put("login_chain_username", "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_equipment_manage:// 切换回正常版登陆界面页面
                Intent intent = new Intent(mContext, LoginActivity.class);
                // If LoginActivity is already in the back stack, CLEAR_TOP removes the activities
                // above it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_forget:// 忘记密码 页面
                break;
            case R.id.tv_regist:// 进入注册页面
                break;
            case R.id.btn_login:// 登录
                login();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (user name, password, serial), each on the trimmed text; the first empty
     * one shows its toast and stops the login.
     */
    private void login() {
        // Kept in a field because success() saves it after the asynchronous login finishes.
        userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            NToast.shortToast(mContext, R.string.login_input_username);
            return;
        }
        String passWord = etPassward.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            NToast.shortToast(mContext, R.string.login_input_password);
            return;
        }
        String serialNo = etSerialNo.getText().toString().trim();
        if (TextUtils.isEmpty(serialNo)) {
            NToast.shortToast(mContext, R.string.login_input_serial);
            return;
        }

        // Outside debug mode the serial must pass at least one of the car, heavy-duty or combined
        // car/heavy checks; in debug mode any non-empty serial goes through.
        if (!GDApplication.getDebug() && !Tools.isCarSerialNo(serialNo, mContext)
                && !Tools.isHeavyduty(serialNo, mContext) && !Tools.isCarAndHeavySerialNo(serialNo, mContext)) {
            NToast.shortToast(mContext, R.string.connector_serialno_wrong);
            return;
        }

        if (loginFunction == null) {
            loginFunction = new LoginFunction(mContext);
        }
        loginFunction.login(userName, passWord, serialNo, true);

    }

    /**
     * 登录成功回调方
     *
     * @param result 保留参数
     */
    @Override
    public void success(Object result) {
        // Reads the saved flag rather than the checkbox; an empty name is never stored, and with
        // the flag off the stored name is cleared.
        if (Tools.isSaveUserNameForBlockChain(mContext)) {
            if (!TextUtils.isEmpty(userName)) {
                preferManager.put("login_chain_username", userName);
            }
        } else {
            preferManager.put("login_chain_username", "");
        }
        LoadDialog.dismiss(mContext);
        finish();
    }

    @Override
    public void failed(Object result) {
    }

    @Override
    public void logout() {

    }

    /**
     * 退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press, so the screen does not close by default; the dialog decides
        // whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new SelectMessageDialog() {
                @Override
                public void yesOnClickListener() {
                    // Cleanup is wrapped so that a failure in any step still reaches the exit call
                    // below.
                    try {
                        SharedPreference.getInstance().saveGalleryString(mContext, "");
                        GoloLightManager.close();
                        DevRecordLog.getInstall().popLog("-------Exit App-------");
                        String content = "" + DevRecordLog.getInstall().getCurrentLog();
                        // The file name is "Tk_" plus the current time as yyyyMMdd_HH, so every
                        // exit within the same hour uses the same file name.
                        CommonTools.writeLog(PathUtils.getDevLogPath() + "Tk_" + DateUtils.currentDateTime("yyyyMMdd_HH") + ".txt", content);
                        PreferencesManager.getInstance(mContext).put("isRemindedAppUsageNum", false);
                        Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityPageManager.getInstance().exit(mContext);
                }

                @Override
                public void noOnClickListener() {

                }
            }.showDifDialog(mContext, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LoginFunction.removeListenser(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press starts the check; the event is still passed to super so the tap is handled
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. Example: a field at (100,200) sized 300x50 gives true for a touch at (50,220)
     * and false for (150,220). Points exactly on an edge count as outside because the comparisons
     * are strict.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token is ignored; HIDE_NOT_ALWAYS leaves a keyboard that was shown on purpose open.
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
