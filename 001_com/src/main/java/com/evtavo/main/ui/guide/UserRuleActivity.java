package com.evtavo.main.ui.guide;

import android.view.KeyEvent;

import com.evtavo.bean.Constants;
import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityUserRuleBinding;
import com.evtavo.main.viewmodel.UserRuleViewModel;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.xiaojinzi.component.impl.Router;

/**
 * The user rules (privacy policy) of the first-run guide: confirm records the acceptance and ends
 * the guide at the home page; quit leaves the app.
 */
public class UserRuleActivity extends BaseMvvmActivity {
    /** The preference that records the accepted rules. */
    public static final String KEY_RULE_ACCEPTED = "user_rule_accepted";

    private UserRuleViewModel mViewModel;

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(UserRuleViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_user_rule, BR.vsw, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    public void initViewObservable() {
        ActivityUserRuleBinding binding = (ActivityUserRuleBinding) mBinding;
        binding.tvContent.setText(R.string.user_rule_content);
        // In the guide (policy 3) the rules must be accepted before Confirm works.
        boolean guide = getIntent().getIntExtra(Constants.TARGET_POLICY, 0) == 3;
        binding.tvConfirm.setEnabled(!guide || binding.tbProtocolToggle.isChecked());
        binding.tbProtocolToggle.setOnCheckedChangeListener((b, checked) -> binding.tvConfirm.setEnabled(!guide || checked));
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.user_rule_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not skip the rules.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public class ClickProxy {
        public void confirm() {
            PreferencesManager.getInstance(UserRuleActivity.this).put(KEY_RULE_ACCEPTED, true);
            Router.withApi(ThinkMainRouter.class).toMain();
            finish();
        }

        public void quit() {
            finishAffinity();
        }
    }
}
