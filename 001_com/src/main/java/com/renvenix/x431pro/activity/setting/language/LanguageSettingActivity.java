package com.renvenix.x431pro.activity.setting.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityLangSetBinding;
import com.tencent.matrix.trace.core.AppMethodBeat;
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
        AppMethodBeat.i(73976);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AppGuide", true);
        mFragment = LanguageFragment.newInstance(bundle);
        if (!mFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
        mToolbar.setLeftTextDrawable(0);
        AppMethodBeat.o(73976);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(73977);
        super.initListener();
        ((ActivityLangSetBinding) mBinding).tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(73973);
                next();
                AppMethodBeat.o(73973);
            }
        });

        mToolbar.setOnLeftTextClickListener(view1 -> {
        });

        clickForFactoryMenu();
        if (mFragment != null) {
            mFragment.setOnChangeLanguageListener(new LanguageFragment.onChangeLanguageListener() {
                @Override
                public void onChanged() {
                    AppMethodBeat.i(73974);
                    mToolbar.setLeftText(R.string.setting_language_set_txt);
                    ((ActivityLangSetBinding) mBinding).tvNext.setText(R.string.next);
                    AppMethodBeat.o(73974);
                }
            });
        }
        AppMethodBeat.o(73977);
    }

    private void next() {
        AppMethodBeat.i(73978);
        Intent intent;
        if (WifiConnect.isNetConnected(this)) {
            intent = new Intent(this, TimeZoneSettingActivity.class);
        } else {
            intent = new Intent(this, WifiSettingActivity.class);
            intent.putExtra("AppGuide", true);
        }
        startActivity(intent);
        finish();
        AppMethodBeat.o(73978);
    }


    @Override
    public void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        AppMethodBeat.i(73979);
        DataBindingConfig dataBindingConfig = new DataBindingConfig(R.layout.activity_lang_set, 0, null);
        AppMethodBeat.o(73979);
        return dataBindingConfig;
    }

    @Override
    public String getTootBarTitle() {
        AppMethodBeat.i(73980);
        String charSequence = getString(R.string.setting_language_set_txt);
        AppMethodBeat.o(73980);
        return charSequence;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private int clicknum = 0;

    private void clickForFactoryMenu() {
        AppMethodBeat.i(73981);
        ((ActivityLangSetBinding) mBinding).linearBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(73975);
                if (clicknum == 0) {
                    clicknum++;
                }
                if (FastClickUtils.isFastClick()) {
                    clicknum++;
                } else {
                    clicknum = 0;
                }
                if (clicknum == 5) {
                    Router.withApi(ThinkMainRouter.class).toFactory();
                }
                AppMethodBeat.o(73975);
            }
        });
        AppMethodBeat.o(73981);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AppMethodBeat.at(this, hasWindowFocus);
    }
}
