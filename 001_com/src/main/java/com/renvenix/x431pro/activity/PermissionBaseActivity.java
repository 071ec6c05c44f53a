/*
 * Runs a runtime-permission flow for subclasses, with results reported through PermissionCallBack.
 * isNeedPermission copies the requested names into a mutable list, and isNeedPermissions drops
 * those already granted. It reports success at once when none remain; otherwise it stores
 * requestCode and callBack and asks the system. onRequestPermissionsResult sorts the denied
 * permissions and chooses a callback. requestPermissionRationales can then send the user to the
 * app settings page with code 199, and onActivityResult rechecks the stored needPermissions with
 * the same code and callback. All these steps share the three fields, so only one request can be
 * tracked at a time.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 判断相关的权限是否需要申请
 */
public class PermissionBaseActivity extends SuperActivity {
    /**
     * Set only when a system request is actually made, and reused by the dialog buttons and the
     * settings return path.
     */
    private PermissionCallBack callBack;
    private int requestCode;
    /**
     * Filled by onRequestPermissionsResult with the denied permissions. It stays null until then,
     * and a null list is treated as nothing left to request.
     */
    public List<String> needPermissions=null;
    private MessageDialog noticeDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is applied unless GDApplication.isPadIII2018() is true.
        if(!GDApplication.isPadIII2018()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void isNeedPermissions(final int requestCode, PermissionCallBack callBack, List<String> permissions) {
        // Below Android M permissions need no runtime request, so success is reported immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(permissions==null||permissions.isEmpty()){
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
                return;
            }
            // Removes granted entries from the given list in place, which is why callers pass a
            // mutable copy. needPermissions is pruned in this way after returning from settings.
            Iterator<String> iterator=permissions.iterator();
            while (iterator.hasNext()){
                if(ContextCompat.checkSelfPermission(this, iterator.next())== PackageManager.PERMISSION_GRANTED){
                    iterator.remove();
                }
            }
            if (permissions.isEmpty()) {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            } else {// 需要请求权限
                this.requestCode = requestCode;
                this.callBack = callBack;
                ActivityCompat.requestPermissions(this,permissions.toArray(new String[permissions.size()]), requestCode);
            }

        } else {
            if (callBack != null) {
                callBack.onAllSuccessful(requestCode);
            }
        }
    }

    /**
     * 判断是否需要权限
     * @param requestCode 唯一的识别码
     * @param callBack 权限请求结果的回调接口
     * @param permissions 需要判断的权限
     */
    public void isNeedPermission(final int requestCode, PermissionCallBack callBack, String... permissions) {
        List<String> permissionList=null;
        // Arrays.asList gives a fixed-size list, so it is wrapped in an ArrayList before
        // isNeedPermissions removes entries from it. Null or empty varargs report success right
        // away.
        if(permissions!=null&&permissions.length>0){
            permissionList = Arrays.asList(permissions);
        }
        if(permissionList!=null&&!permissionList.isEmpty()){
            isNeedPermissions(requestCode, callBack, new ArrayList<String>(permissionList));
        }else {
            isNeedPermissions(requestCode, callBack, null);
        }

    }

    /**
     * onAllSuccessful means nothing is left to grant. allPermissionDialogsNotShow means every
     * denied permission returned no rationale. otherPermissionNotGet means at least one denied
     * permission can still be asked again. cannelSetting comes from the cancel button of the
     * settings dialog.
     */
    public interface PermissionCallBack {
        void onAllSuccessful(int requestCode);
        void allPermissionDialogsNotShow(int requestCode);
        void otherPermissionNotGet(int requestCode);
        void cannelSetting();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for the stored request code are handled here; other codes go to the
        // superclass.
        if (requestCode == this.requestCode) {
            int len = grantResults.length;
            needPermissions=new ArrayList<>();
            List<String> needPermissionRationale=new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String permission=permissions[i];
                boolean getPermission= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                //需要权限
                if (!getPermission) {
                    needPermissions.add(permission);
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){//权限被禁止
                        needPermissionRationale.add(permission);
                    }
                }
            }
            if(!needPermissions.isEmpty()){
                // Example: CAMERA is denied with no rationale and STORAGE is denied with a
                // rationale. That gives sizes 1 and 2, so otherPermissionNotGet is called. If both
                // lacked a rationale, allPermissionDialogsNotShow would be called. An empty
                // grantResults array leaves needPermissions empty and reports success.
                if(needPermissionRationale.size()==needPermissions.size()){
                    if(callBack!=null)
                        callBack.allPermissionDialogsNotShow(requestCode);
                }else {
                    if(callBack!=null)
                        callBack.otherPermissionNotGet(requestCode);
                }
            }else if (callBack != null) {
                callBack.onAllSuccessful(requestCode);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    public void requestPermissionRationales(String ... permissions){
        StringBuffer permissionString=new StringBuffer();
        // Joins the names one per line with no trailing newline. For example, "a" and "b" become
        // "a\nb".
        for (int i = 0; i < permissions.length; i++) {
            if(i!=permissions.length-1)
            {
                permissionString.append(permissions[i]).append("\n");
            }else
            {
                permissionString.append(permissions[i]);
            }
        }

        // The message is built from permission_str1, the app name, permission_str2 and then the
        // permission list. cancelOnTouchOutside(false) and cancelable(false) leave the buttons as
        // the only way out.
        MaterialDialog dialog=new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        MaterialDialog materialDialog= dialog.title(R.string.permission_setting,null);
        materialDialog.message(null,getResources().getString(R.string.permission_str1)
                +getResources().getString(R.string.app_name)
                +getResources().getString(R.string.permission_str2)
                +"\n"+ permissionString.toString(),null);//内容区域
        materialDialog.negativeButton(R.string.cancel, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog builder) {
                if(callBack!=null){
                    callBack.cannelSetting();
                }
                return null;
            }
        });
        materialDialog.positiveButton(R.string.home_setting_text, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog builder) {
                builder.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Request code 199 links this launch to the recheck in onActivityResult.
                startActivityForResult(intent, 199);
                return null;
            }
        });
        materialDialog.cancelOnTouchOutside(false);
        materialDialog.cancelable(false);
        materialDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks with the stored code, callback and denied list, so the callback hears whatever
        // the user changed in settings.
        if(requestCode == 199){
            isNeedPermissions(this.requestCode, callBack, needPermissions);
        }
    }
}
