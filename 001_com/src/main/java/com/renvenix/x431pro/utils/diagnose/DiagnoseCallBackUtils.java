/*
 * Lazily created singleton that routes diagnosis start requests to the MainActivity it was given.
 * A flag decides which embedded activity is destroyed and which is shown. setMainActivity must be
 * called before startDiagnose or showHomePage, because both dereference the stored activity. The
 * singleton keeps that activity reference until it is replaced.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.BackgroundDiagActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public class DiagnoseCallBackUtils {
    private static DiagnoseCallBackUtils instance;
    private MainActivity mainActivity;

    public static DiagnoseCallBackUtils getInstance() {
        if (instance == null) {
            instance = new DiagnoseCallBackUtils();
        }
        return instance;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Flag 0 destroys and re-shows DiagnoseActivity with the intent. Flag 5 removes any existing
     * BackgroundDiagActivity, then shows it. Flag 2 destroys DiagnoseActivity and starts it again.
     * Flag 3 needs extras; it destroys DiagnoseActivity, then branches on whether DiagnosticType
     * is "1" (ignoring case). Any other flag, or flag 3 without extras, does nothing.
     */
    public void startDiagnose(Intent intent,int flag){
        if (flag != 0){
            if (flag != 5) {
                if (flag != 2){
                    if (flag == 3 && intent != null && intent.getExtras() != null){
                        mainActivity.getLocalActivityManager().destroyActivity(DiagnoseActivity.class.getSimpleName(), true);
                        // getExtras returns a copy of the extras, so the added flag is written
                        // back with putExtras for the started activity to see it.
                        Bundle bundle = intent.getExtras();
                        if ("1".equalsIgnoreCase(intent.getExtras().getString("DiagnosticType"))){
                            bundle.putBoolean("is_normal_background_diagnose", true);
                            intent.putExtras(bundle);
                            mainActivity.startActivity(DiagnoseActivity.class, intent);
                        }else {
                            mainActivity.destroyAndshowActivity(DiagnoseActivity.class,intent);
                        }
                    }
                }else {
                    mainActivity.getLocalActivityManager().destroyActivity(DiagnoseActivity.class.getSimpleName(), true);
                    mainActivity.startActivity(DiagnoseActivity.class, intent);
                }
            }else {    //后台诊断跳转
                if (mainActivity.getLocalActivityManager().getActivity(
                        BackgroundDiagActivity.class.getSimpleName()) != null) {
                    mainActivity.destoryActivity(BackgroundDiagActivity.class);
                }
                mainActivity.showSelectedActivity(BackgroundDiagActivity.class, intent);
            }
        }else {
            //直接到诊断、进入诊断流程
            mainActivity.destroyAndshowActivity(DiagnoseActivity.class,intent);
        }
    }

    public void showHomePage(){
        mainActivity.showHomePage();
    }

}
