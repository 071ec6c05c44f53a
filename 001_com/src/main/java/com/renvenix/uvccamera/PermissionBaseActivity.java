/*
 * Base activity for Android runtime permission requests. isNeedPermission copies the requested
 * permissions into a modifiable list, and isNeedPermissions drops the ones already granted and
 * asks the system for the rest. It stores the request code and callback so that
 * onRequestPermissionsResult can sort the answers into success, all-denied or partly-denied
 * callbacks. requestPermissionRationales shows a dialog that either cancels through the callback
 * or opens the app's system settings page. onCreate empties the content view, and onResume applies
 * transparent system bars.
 */
package com.renvenix.uvccamera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends AppCompatActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSnackRootView = (ViewGroup) findViewById(android.R.id.content);// snackbar显示的位置(弹出窗口)
        // Any content set before this point is removed, so subclasses must set their layout after
        // calling super.onCreate.
        mSnackRootView.removeAllViews();// 清除其他布局
    }


    /**
     * 注意android6.0以上需要动态申请,当然也可以申请全部权限
     *
     * @param requestCode
     * @param callBack
     * @param needPermissions
     */
    private void isNeedPermissions(int requestCode, PermissionCallBack callBack, List<String> needPermissions) {
        // Removes granted entries from needPermissions in place, so callers must pass a modifiable
        // list. Below API 23 permissions are granted at install, so success is reported without
        // checking.
        // 大于6.0才使用Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 为空时直接回调成功
            if (needPermissions == null || needPermissions.isEmpty()) {
                // An empty or null request counts as success straight away, with no system dialog.
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            } else {
                // 移除已允许的权限
                Iterator<String> intr = needPermissions.iterator();
                while (intr.hasNext()) {
                    String permission = intr.next();
                    if (ContextCompat.checkSelfPermission(this, permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        intr.remove();
                    }
                }
                if (needPermissions.isEmpty()) {
                    // 这里也可以判断所有的权限是否已赋予，然后回调成功与否
                    if (callBack != null) {
                        callBack.onAllSuccessful(requestCode);
                    }
                } else {
                    // Only one pending request is tracked, so a second request before the answer
                    // arrives replaces this code and callback.
                    this.requestCode = requestCode;
                    this.callBack = callBack;
                    ActivityCompat.requestPermissions(this,
                            needPermissions.toArray(new String[needPermissions.size()]),
                            requestCode);
                }
            }
        } else {
            // Below API 23, permissions are granted at install time, so success is reported
            // without any check.
            if (callBack != null) {
                callBack.onAllSuccessful(requestCode);
            }
        }
    }

    /**
     * 当需要用到权限的地方，调用这里，注意android6.0以上为动态申请，除了在manifest里面注册外，这里还需要动态申请
     *
     * @param requestCode
     * @param permissions
     */
    public void isNeedPermission(int requestCode, PermissionCallBack callBack, String... permissions) {
        List<String> needPermissions = null;
        if (permissions != null && permissions.length > 0) {
            needPermissions = Arrays.asList(permissions);
        }
        if (needPermissions == null || needPermissions.isEmpty()) {
            isNeedPermissions(requestCode, callBack, null);
        } else {
            // Arrays.asList gives a fixed-size list, and iterator removal in isNeedPermissions
            // would throw UnsupportedOperationException on it, so a copy is passed.
            isNeedPermissions(requestCode, callBack, new ArrayList<String>(needPermissions));
        }
    }


    /**
     * Code of the request started by isNeedPermissions, used to recognise its result.
     */
    private int requestCode;
    /**
     * After a result is handled, this holds every permission that result reported, granted or not.
     */
    public List<String> needPermissions;
    private PermissionCallBack callBack;

    @Override
    protected void onResume() {
        super.onResume();
        // The bars are set on the parent activity when one exists, otherwise on this one. They are
        // fully transparent and the content is not fitted to the system windows.
        ImmersionBar.with(getParent() != null ? getParent() : this).fitsSystemWindows(false).barAlpha(0f).init();
    }

    /**
     * 获取了当前界面需要的权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass.
        if (requestCode == this.requestCode) {
            int length = grantResults.length;
            needPermissions = new ArrayList<>();
            List<String> noPermissions = new ArrayList();
            for (int i = 0; i < length; i++) {
                final String permission = permissions[i];
                needPermissions.add(permission);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    noPermissions.add(permission);
                }
            }
            // Success is reported when no reported permission was denied.
            if (needPermissions.isEmpty() || noPermissions.isEmpty()) {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            } else {
                // For example, if CAMERA and RECORD_AUDIO are both denied, 2 equals 2 and
                // allPermissionDialogsNotShow is called. If only RECORD_AUDIO is denied,
                // otherPermissionNotGet receives [RECORD_AUDIO].
                if (noPermissions.size() == needPermissions.size()) {
                    //请求的权限全部被拒绝
                    if (null != callBack) callBack.allPermissionDialogsNotShow(requestCode, noPermissions);
                } else {
                    if (null != callBack) {
                        callBack.otherPermissionNotGet(requestCode, noPermissions);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public void requestPermissionRationales(List<String> permisionNames) {
        StringBuffer permisisonNeed = new StringBuffer();
        // Names are joined with newlines and no trailing newline, so ["A", "B"] becomes "A\nB".
        for (int i = 0; i < permisionNames.size(); i++) {
            if (i != (permisionNames.size() - 1)) {
                permisisonNeed.append(permisionNames.get(i)).append("\n");
            } else {
                permisisonNeed.append(permisionNames.get(i));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.permission_setting));
        builder.setMessage(getResources().getString(R.string.permission_str1) + getResources().getString(R.string.app_name_title) + getResources().getString(R.string.permission_str2) + "\n" + permisisonNeed.toString());
        builder.setNegativeButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != callBack) {
                    callBack.cannelSetting();
                }
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.home_setting_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where the user can grant
                // permissions by hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick cancel
        // or settings.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 回调接口
     */
    public interface PermissionCallBack {
        /**
         * Called when nothing needed requesting or when no requested permission was denied.
         */
        void onAllSuccessful(int requestCode);

        /**
         * Called when some, but not all, permissions in the request were denied, with the denied
         * ones listed.
         */
        void otherPermissionNotGet(int requestCode, List<String> permisions);

        void allPermissionDialogsNotShow(int requestCode, List<String> permisions);// 全部权限都受限

        /**
         * Called when the user presses cancel in the rationale dialog.
         */
        void cannelSetting();
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * density + 0.5F);
    }

    public void snakebarDisappear() {
    }

    private ViewGroup mSnackRootView;

}
