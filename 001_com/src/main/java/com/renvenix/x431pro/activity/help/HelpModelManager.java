/*
 * Singleton that turns a numeric help-type code into an explicit intent for HelpModelActivity,
 * setting the action string that activity switches on; a code with no matching case starts
 * nothing.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.Intent;


/**
 * 帮助模块启动管理
 */
public class HelpModelManager {
    /**
     * Created by the first call to getInstance.
     */
    private static HelpModelManager instance;

    public static HelpModelManager getInstance() {
        if (instance == null) {
            instance = new HelpModelManager();
        }
        return instance;
    }


    /**
     * The cases differ only in the action they set, and each action must match a string tested in
     * HelpModelActivity.onCreate. The given context both builds the intent and starts it.
     */
    public void launchHelpModel(Context mContext, int modelType) {
        switch (modelType) {
            case 33554432://操作技巧
                Intent intent = new Intent(mContext, HelpModelActivity.class);
                intent.setAction("OPERATION_SKILL");
                mContext.startActivity(intent);
                break;
            case 16384://问题反馈
                Intent intent1 = new Intent(mContext, HelpModelActivity.class);
                intent1.setAction("REPORT");
                mContext.startActivity(intent1);
                break;

            case 67108864://常见问题
                Intent intent2 = new Intent(mContext, HelpModelActivity.class);
                intent2.setAction("NORMAL_ANSWER");
                mContext.startActivity(intent2);
                break;
            case 32768://操作视频
                Intent intent3 = new Intent(mContext, HelpModelActivity.class);
                intent3.setAction("OPERATION_VIDEO");
                mContext.startActivity(intent3);
                break;
        }
    }

}
