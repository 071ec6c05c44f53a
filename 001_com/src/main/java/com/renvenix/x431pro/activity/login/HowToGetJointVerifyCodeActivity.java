/*
 * Shows a static help screen on getting the joint verify code, choosing its illustrations from the
 * device type and closing itself when the back key is pressed.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public class HowToGetJointVerifyCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_how_to_get_joint_verify_code);
        setTitle(R.string.get_identify_code_head);

        // When GDApplication.is_matco() is true, disableSession is called before the images are
        // chosen.
        if (GDApplication.is_matco()) {
            disableSession();
        }
        // These device types get the single general image in place of img1 and img2, and every
        // other device gets the pair, so only one of the two sets is ever visible.
        if (Tools.isArtiPadI(this) || Tools.isVCDS(mContext)) {
            findViewById(R.id.img1).setVisibility(View.GONE);
            findViewById(R.id.img2).setVisibility(View.GONE);
            findViewById(R.id.general_image).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img1).setVisibility(View.VISIBLE);
            findViewById(R.id.img2).setVisibility(View.VISIBLE);
            findViewById(R.id.general_image).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press is consumed, by finishing this activity; other keys and back-key
        // releases go to BaseActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
