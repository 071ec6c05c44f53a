/*
 * Hosts one fragment in a common fragment layout and passes activity results and key presses on to
 * whichever object registered itself as listener. The fragment is added only on first creation,
 * because after a restore the fragment manager recreates it. Each setter holds a single listener
 * and replaces any earlier one.
 */
package com.renvenix.x431pro.activity.WebRemote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.WebRemote.fragment.WebRemoteFragmentPlus;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

public class WebRemoteActivity extends BaseActivity implements InfaceFragmentParent, FragmentKeyDownListener {

    @Override
    public void removeListener(long l) {
    }

    private OnActivityResultListenter onActivityResultListenter = null;
    private FragmentKeyDownListener.OnFragmentKeyDownListener onFragmentKeyDownListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // On this build variant the session is disabled before any fragment is added.
        if (GDApplication.is_matco()){
            disableSession();
        }
        if (savedInstanceState == null) {
            addFragment(WebRemoteFragmentPlus.class.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no registered listener, a result gets only the base class handling and is otherwise
        // dropped.
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener onFragmentKeyDownListener) {
        this.onFragmentKeyDownListener = onFragmentKeyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back with an empty back stack, on the ADAS1 variant and when embedded under a
            // parent, switches the parent to the secondary home page instead of closing. The cast
            // assumes that parent is a MainActivity.
            if (getFragmentManager().getBackStackEntryCount() == 0 && GDApplication.isADAS1()) {
                if (getParent() != null) {
                    MainActivity mainActivity = (MainActivity) getParent();
                    mainActivity.showActivity(SecondaryHomePageActivity.class.getName());
                    return true;
                }

            }
        }
        // The registered listener sees every key first. Only when it returns false, or none is
        // set, does the base class handle the key.
        if (onFragmentKeyDownListener != null && onFragmentKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
