/*
 * Hosts one fragment, named by the intent's "fragmentName" extra, and passes back-key events and
 * activity results to whichever fragment has registered for them. When the "show_denso_logo" extra
 * is true, the title bar is hidden and a logo fades in first. Two seconds after the animation
 * ends, the activity either sends a custom command and finishes (usage "5") or hides the logo and
 * shows the requested fragment. Each listener slot holds one listener, so a later registration
 * replaces an earlier one, and fragments clear the key slot by passing null.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;

public class HealthDiagnoseActivity extends BaseActivity implements View.OnClickListener, FragmentKeyDownListener, InfaceFragmentParent {


    /**
     * Filled by a fragment through setOnFragmentKeyDownListener. While it is null, every key goes
     * straight to the base activity.
     */
    private FragmentKeyDownListener.OnFragmentKeyDownListener onFragmentKeyDownListener = null;

    @Override
    public void setOnFragmentKeyDownListener(FragmentKeyDownListener.OnFragmentKeyDownListener listener) {
        onFragmentKeyDownListener = listener;
    }

    /**
     * Gets each onActivityResult call after the base class has handled it. While it is null,
     * results are not passed on.
     */
    private OnActivityResultListenter onActivityResultListenter = null;

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter SamlResponse) {
        onActivityResultListenter = SamlResponse;
    }

    /**
     * Set only when the logo is shown with usage "5". It makes the delayed runnable finish the
     * activity instead of showing a fragment, and the runnable resets it so it acts once.
     */
    private boolean isHomePageLogin = false;
    private int showTitleBar = View.VISIBLE;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_denso_common_fragment);
         if (GDApplication.is_matco()) {
            disableSession();
        }
        resetRightTitleMenuVisible(false);
        // With no extras, neither the logo nor any fragment is shown.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("usage")
                    && !"1".equalsIgnoreCase(mBundle.getString("usage"))) {
                if ("3".equalsIgnoreCase(mBundle.getString("usage"))) {
                }
            }
            if (mBundle.containsKey("show_denso_logo") && mBundle.getBoolean("show_denso_logo")) {
                showDensoLogo(mBundle);
                setHeadVisibility(View.GONE);
            } else {
                setHeadVisibility(showTitleBar);
                replaceFragment(mBundle.getString("fragmentName"), mBundle, false);
            }
        }
    }

    private void showDensoLogo(final Bundle bundle) {
        if (bundle.containsKey("usage")
                && "5".equalsIgnoreCase(bundle.getString("usage"))) {
            isHomePageLogin = true;
        }
        ImageView imageView_denso = ((ImageView) findViewById(R.id.image_denso_logo));
        findViewById(R.id.view_logo).setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.denso_logo_in);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs two seconds after the fade-in ends. It reuses the same bundle, so the
                // fragment gets the extras that came with the intent.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isHomePageLogin) {
                            isHomePageLogin = false;
                            HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack()
                                    .dealCustomCmd(0);
                            finish();
                        } else if (findViewById(R.id.view_logo) != null) {
                            findViewById(R.id.view_logo).setVisibility(View.GONE);
                            replaceFragment(bundle.getString("fragmentName"), bundle, false);
                            setHeadVisibility(showTitleBar);
                        }
                    }
                }, 2 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView_denso.startAnimation(fadeIn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered fragment gets the key first, and the base activity sees it only when the
        // fragment returns false. For example, a back press that moved back in web history returns
        // true, and the activity stays open.
        if (onFragmentKeyDownListener != null) {
            if (onFragmentKeyDownListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void removeListener(long l) {

    }
}
