/*
 * Opens the multi-select photo picker and hands it state through static fields: the selection
 * listener, a copy of the preselected photos and the request code.
 */
package com.renvenix.x431pro.activity.setting.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.service.onSelectPhotoListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectContral {
    public static SendDiagnosticLogActivity1 mCallback;
    public static List<PhotoInfo> selectList;
    public static int mRequestCode;
    /**
     * Upper limit of 5 photos per selection.
     */
    public static int MAX_CHOOSE_SIZE = 5;

    public static void setOnSelectPhotoListener(onSelectPhotoListener listener) {
        PhotoSelectActivity.mOnSelectPhotoListener = listener;
    }

    public static void openGalleryMuti(Activity activity, int requestCode, List<PhotoInfo> selectedPhoto) {
        // "mounted" is the value Environment reports when external storage is available; otherwise
        // a toast is shown and no state is changed.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            NToast.shortToast(activity, R.string.empty_sdcard, 0);
            return;
        }
        mRequestCode = requestCode;
        // A fresh list is filled each time, so the picker works on its own list rather than on the
        // caller's.
        selectList = new ArrayList();
        if (selectedPhoto != null) {
            selectList.addAll(selectedPhoto);
        }
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        // Because startActivity is used, requestCode is not returned through onActivityResult and
        // stays in mRequestCode.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Empties the shared selection in place; the field keeps pointing to the same list.
     */
    public static void clear() {
        List<PhotoInfo> list = selectList;
        if (list != null) {
            list.clear();
        }
    }
}
