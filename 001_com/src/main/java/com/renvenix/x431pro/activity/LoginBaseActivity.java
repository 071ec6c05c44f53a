/*
 * Base activity that onCreate prepares in a fixed order. It registers the instance with
 * ActivityHandler, loads the dialog theme and applies the stored orientation before calling
 * super.onCreate, and only then obtains the shared AsyncTaskManager. Subclasses start work with
 * request(code), which passes this activity as the OnDataListener. The listener callbacks default
 * to returning null from doInBackground, doing nothing in onSuccess, and showing toasts for known
 * failure states in onFailure. request and both cancelRequest methods rely on the manager field,
 * so they work only after onCreate.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.evtavo.thinkbase.common.ActivityHandler;

/**
 * 基类：处理屏幕方向、异步请求及统一的网络错误提示。
 */
public class LoginBaseActivity extends AppCompatActivity implements OnDataListener {
    /**
     * Set in the constructor from the base class itself, so every subclass carries
     * "LoginBaseActivity" rather than its own name.
     */
    private final String tag;
    private AsyncTaskManager mAsyncTaskManager;

    protected Context mContext;

    public LoginBaseActivity() {
        tag = LoginBaseActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        ActivityHandler.getInstance().addActivity(this);
        ApplicationTheme.loadDialogTheme(this);

        // Same mapping as the guide screen. A stored 0 gives landscape and 1 gives portrait;
        // anything else, including the default value 2, gives sensor rotation.
        if (PreferencesManager.getInstance(this).get("is_screen_switch", false)) {
            if (PreferencesManager.getInstance(this).get("Orientation", Configuration.ORIENTATION_LANDSCAPE) == 0) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (PreferencesManager.getInstance(this).get("Orientation", Configuration.ORIENTATION_LANDSCAPE) == 1) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            if (PreferencesManager.getInstance(this).get("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate; any request or cancel made before this point dereferences
        // a null field and throws NullPointerException.
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the platform getFragmentManager back stack is checked, not the support manager's.
        // With entries present, one is popped and the key is consumed; otherwise default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Default result for every request code; subclasses override this to supply real data.
        return null;
    }

    public void request(int requsetCode) {
        mAsyncTaskManager.request(requsetCode, this);
    }

    public void cancelRequest(int requsetCode) {
        mAsyncTaskManager.cancelRequest(requsetCode);
    }

    public void cancelRequest() {
        mAsyncTaskManager.cancelRequest();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    /**
     * 基类统一处理错误信息
     * @see OnDataListener#onFailure(int,  int, Object)
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // States -999 and -200 both show the generic network-error toast, and -400 shows the
        // network-unavailable toast. Every other state is ignored silently.
        switch (state) {
            case -999:
                NToast.shortToast(mContext, R.string.common_network_error);
                break;
            case -400:
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                break;
            case -200:
                NToast.shortToast(mContext, R.string.common_network_error);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否成功
     */
    public boolean isSuccess(int code) {
        // Only 0 counts as success; for example, 1 and -1 both return false.
        return code == 0;
    }
}
