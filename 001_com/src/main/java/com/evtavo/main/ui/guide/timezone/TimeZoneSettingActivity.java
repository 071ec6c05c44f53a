/*
 * Setup step that hosts the time-zone list: the fragment registered as "TimeZoneSettingFragment"
 * is fetched through the router and placed in the container. The toolbar's left text goes back to
 * language setup, and Next opens UserRuleActivity with TARGET_POLICY 3 and closes this screen. Key
 * presses are swallowed, so the user moves on through these controls rather than the back key.
 */
package com.evtavo.main.ui.guide.timezone;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
        Fragment timezoneFragment = Router.with("TimeZoneSettingFragment").navigate();

        // The add is skipped when the fragment is already attached, so the same instance is not
        // added twice.
        if (!timezoneFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, timezoneFragment);
            transaction.commit();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //toolbar左侧返回语言设置
        mToolbar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.withApi(ThinkMainRouter.class).toLangSet();
            }
        });

        ((ActivityTimezoneSetBinding) mBinding).tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeZoneSettingActivity.this.startActivity(new Intent(TimeZoneSettingActivity.this, UserRuleActivity.class).putExtra("TARGET_POLICY", 3));
                // Finishing after starting the next screen removes this step from the back stack.
                finishActivity();
            }
        });
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_timezone_set, BR._all, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.timezone_right_title);
    }


    /**
     * Returns true for every key without calling the base class, so no key gets default handling
     * here, including back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
