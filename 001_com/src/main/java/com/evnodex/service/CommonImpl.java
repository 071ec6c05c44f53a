/*
 * Bridges the Common service to this app's own screens and utilities, keeping no state between
 * calls. Photo calls go to SelectPhotoUtils, PhotoViewActivity and PhotoSelectContral. Navigation
 * calls look for a running MainActivity in ActivityUtils' activity list. Chat calls ask
 * ActivityHandler for a ShopConversationActivity, or defer to Tools or RemoteUtils.
 */
package com.evnodex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.utils.SelectPhotoUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.utils.Tools;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.thinkbase.common.ActivityHandler;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.onSelectPhotoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Common by forwarding each call to app helpers.
 */
public class CommonImpl implements Common {
    @Override
    public void selectPhoto(Activity activity, Fragment fragment, String path) {

        SelectPhotoUtils selectPhotoUtils;
        // With no activity, the fragment hosts the picker; otherwise the activity fills both
        // constructor slots.
        if (activity == null) {
            selectPhotoUtils = new SelectPhotoUtils(activity, fragment);
        } else {
            selectPhotoUtils = new SelectPhotoUtils(activity, activity);
        }

        // A null path opens the picker, while a non-null path is passed to getCameraPhoto as the
        // target for a camera shot.
        if (path == null) {
            selectPhotoUtils.selectPhoto();
        } else {
            selectPhotoUtils.getCameraPhoto(path);
        }

    }

    @Override
    public String getPath(Context context, Uri uri) {
        return SelectPhotoUtils.getPath(context, uri);

    }

    @Override
    public void openImg(Activity activity, List<String> paths, boolean isPrint, int currentPosition) {

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("isPrint", isPrint);
        // The cast requires paths to be an ArrayList at run time; any other List type throws
        // ClassCastException here.
        intent.putExtra("sPath", (ArrayList<String>) paths);
        activity.startActivity(intent);

    }

    @Override
    public void setonSelectPhotoListener(onSelectPhotoListener listener) {
        PhotoSelectContral.setOnSelectPhotoListener(listener);

    }

    @Override
    public void enterHistoryDiagnose() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        // Only the first MainActivity found starts the history diagnosis, and the loop stops
        // there; if no MainActivity is in the list, nothing happens.
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity) {
                DiagnoseUtils.getInstance().startDiagnoseActivity(activity, DiagnoseUtils.HISTORY_DIAG);
                break;
            }
        }

    }

    /**
     * 显示导航栏 主页
     */
    @Override
    public void showHomePage() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        // Uses the same lookup as enterHistoryDiagnose, so with no MainActivity in the list the
        // call does nothing.
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showHomePage();
                break;
            }
        }

    }

    /**
     * 是否存在聊天界面
     */
    @Override
    public boolean isConversationActivityExist() {
        // True whenever ActivityHandler holds a ShopConversationActivity; getConversationActivity
        // returns that same lookup, which may be null.
        boolean exist = ActivityHandler.getInstance().getActivity(ShopConversationActivity.class) != null;
        return exist;

    }

    /**
     * 获取聊天界面
     */
    @Override
    public Activity getConversationActivity() {
        return ActivityHandler.getInstance().getActivity(ShopConversationActivity.class);

    }

    @Override
    public boolean isCanGotoImConversation(String userId) {
        return Tools.isCanGotoImConversation(userId);

    }

    /**
     * Unlike isCanGotoImConversation, this check is answered by RemoteUtils rather than Tools.
     */
    @Override
    public boolean isCanGotoImConversationInNarrow(String userId) {
        return RemoteUtils.isCanGotoImConversation(userId);

    }
}
