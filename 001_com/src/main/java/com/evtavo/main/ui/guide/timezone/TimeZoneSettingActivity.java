package com.evtavo.main.ui.guide.timezone;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityTimezoneSetBinding;
import com.evtavo.main.ui.guide.UserRuleActivity;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.xiaojinzi.component.impl.Router;

public class TimeZoneSettingActivity extends BaseMvvmActivity {

    @Override
    public void initViewModel() {

    }

    @Override
    public void initViewObservable() {
        AppMethodBeat.i(31881);
        // The fragment is resolved by router name; the add is skipped when it is already attached.
        Fragment timezoneFragment = Router.with("TimeZoneSettingFragment").navigate();

        if (!timezoneFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, timezoneFragment);
            transaction.commit();
        }
        AppMethodBeat.o(31881);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(31883);
        super.initListener();
        //toolbar左侧返回语言设置
        mToolbar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(31862);
                Router.withApi(ThinkMainRouter.class).toLangSet();
                AppMethodBeat.o(31862);
            }
        });

        ((ActivityTimezoneSetBinding) mBinding).tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(31872);
                // Opens the policy screen with TARGET_POLICY 3 and finishes this one, so Back
                // there does not return here.
                TimeZoneSettingActivity.this.startActivity(new Intent(TimeZoneSettingActivity.this, UserRuleActivity.class).putExtra("TARGET_POLICY", 3));
                finishActivity();
                AppMethodBeat.o(31872);
            }
        });
        AppMethodBeat.o(31883);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        AppMethodBeat.i(31884);
        DataBindingConfig dataBindingConfig = new DataBindingConfig(R.layout.activity_timezone_set, BR._all, null);
        AppMethodBeat.o(31884);
        return dataBindingConfig;
    }

    /**
     * The title comes from the same string resource the fragment uses.
     */
    @Override
    public String getTootBarTitle() {
        AppMethodBeat.i(31885);
        String tittle = getString(R.string.timezone_right_title);
        AppMethodBeat.o(31885);
        return tittle;
    }


    /**
     * Returning true consumes every key, Back included, so the toolbar and Next are the only ways
     * to leave.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
AppMethodBeat.at(this, hasFocus);}
}
