/*
 * Setup-guide screen that hosts LanguageFragment in guide mode and moves on to the next guide
 * step. initViewObservable adds the fragment. initListener wires the next button, a hidden
 * factory-menu tap counter and the fragment's change listener, which refreshes the toolbar and
 * button texts after a switch. next opens the time zone screen when the network is connected, else
 * the Wi-Fi screen, and closes this one.
 */
package com.renvenix.x431pro.activity.setting.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityLangSetBinding;
import com.evtavo.main.ui.guide.WifiSettingActivity;
import com.evtavo.main.ui.guide.timezone.TimeZoneSettingActivity;
import com.evtavo.main.ui.guide.wifisetting.WifiConnect;
import com.evtavo.main.utils.FastClickUtils;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.xiaojinzi.component.impl.Router;

public class LanguageSettingActivity extends BaseMvvmActivity {

    private LanguageFragment mFragment;

    @Override
    public void initViewObservable() {
        Bundle bundle = new Bundle();
        // Guide mode makes the fragment apply a tapped language at once, without the restart
        // dialog.
        bundle.putBoolean("AppGuide", true);
        mFragment = LanguageFragment.newInstance(bundle);
        if (!mFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
        mToolbar.setLeftTextDrawable(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        ((ActivityLangSetBinding) mBinding).tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        mToolbar.setOnLeftTextClickListener(view1 -> {
        });

        clickForFactoryMenu();
        // Takes effect only if initViewObservable has already created mFragment.
        if (mFragment != null) {
            mFragment.setOnChangeLanguageListener(new LanguageFragment.onChangeLanguageListener() {
                @Override
                public void onChanged() {
                    // Reloads both texts from resources after the language switch.
                    mToolbar.setLeftText(R.string.setting_language_set_txt);
                    ((ActivityLangSetBinding) mBinding).tvNext.setText(R.string.next);
                }
            });
        }
    }

    private void next() {
        Intent intent;
        if (WifiConnect.isNetConnected(this)) {
            intent = new Intent(this, TimeZoneSettingActivity.class);
        } else {
            intent = new Intent(this, WifiSettingActivity.class);
            // Marks the Wi-Fi screen as part of the guide; finish below drops this screen from the
            // back stack.
            intent.putExtra("AppGuide", true);
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_lang_set, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.setting_language_set_txt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, so Back and other keys do nothing here.
        return true;
    }

    /**
     * Tap count for the bottom area, reset to 0 by any tap that FastClickUtils does not count as
     * fast.
     */
    private int clicknum = 0;

    private void clickForFactoryMenu() {
        ((ActivityLangSetBinding) mBinding).linearBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicknum == 0) {
                    clicknum++;
                }
                if (FastClickUtils.isFastClick()) {
                    clicknum++;
                } else {
                    clicknum = 0;
                }
                // Opens the factory menu only at exactly 5: if isFastClick returns true on each
                // tap, the count goes 2, 3, 4, 5 and the fourth tap opens it, while more fast taps
                // push it past 5 without reopening until a slow tap resets it.
                if (clicknum == 5) {
                    Router.withApi(ThinkMainRouter.class).toFactory();
                }
            }
        });
    }
}
