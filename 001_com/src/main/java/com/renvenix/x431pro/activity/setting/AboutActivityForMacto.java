/*
 * Hosts the about screen: on first creation it puts AboutFragmentForMacto in the head area and
 * adds VersionInfoFragmentForMacto through addFragment. A back press goes first to a registered
 * fragment key listener, then pops the fragment back stack, and in portrait restores the hidden
 * left container, before it falls back to the default handling.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.setting.fragment.AboutFragmentForMacto;

/**
 * 关于主界面
 */
public class AboutActivityForMacto extends MutiActivity {

    @Override
    public String getActivityTitle() {
        return this.getString(R.string.setting_about_txt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载 关于界面
        if (savedInstanceState == null) {
            String fragmentName= AboutFragmentForMacto.class.getName();
            Fragment headFragment = Fragment.instantiate(mContext,fragmentName);
            getSupportFragmentManager().beginTransaction().add(
                    R.id.layout_fragment_head, headFragment, fragmentName)
                    .commit();
            addFragment(VersionInfoFragmentForMacto.class.getName());
        }
        // Only when not landscape; the same call is repeated on a back press to return to this
        // layout.
        if (!MyTools.isLandSpace(mContext)) {
            setLeft_RightContarnerVisible(true, false);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getOnFragmentKeyDownListener() != null
                && getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                // Reached only when nothing is on the back stack: in portrait with the left
                // container gone, the press restores it, passes a blank Configuration to the
                // content fragment and resets the title instead of leaving the screen.
                if (!MyTools.isLandSpace(mContext) && leftContainer != null
                        && leftContainer.getVisibility() == View.GONE) {
                    setLeft_RightContarnerVisible(true, false);
                    Fragment frag = getSupportFragmentManager().findFragmentById(
                            R.id.layout_fragment_contanier);
                    if (frag != null) {
                        frag.onConfigurationChanged(new Configuration());
                    }
                    setTitle(R.string.setting_about_txt);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
