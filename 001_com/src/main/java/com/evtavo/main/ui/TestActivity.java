package com.evtavo.main.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.viewmodel.UserViewModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/**
 * Screen bound to main_login_layout that only prints login results and error messages to standard
 * output.
 */
public class TestActivity extends BaseMvvmActivity {
    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(31744);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();


        AppMethodBeat.o(31744);
    }

    @Override
    public void initViewObservable() {
        AppMethodBeat.i(31749);
        // Both observers dereference userViewModel, so initViewModel must have run first; LiveData
        // delivers only while this activity is at least started.
        userViewModel.userRequest.getUserLiveData().observe(this, new Observer<AuthBean>() {
            @Override
            public void onChanged(AuthBean authBean) {
                AppMethodBeat.i(31713);
                System.out.println(authBean.toString());
                AppMethodBeat.o(31713);
            }
        });
        userViewModel.userRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                AppMethodBeat.i(31719);
                System.out.println(errorInfo.getErrorMsg());
                AppMethodBeat.o(31719);
            }
        });
        AppMethodBeat.o(31749);
    }


    @Override
    public void initViewModel() {
        AppMethodBeat.i(31750);
        // getDataBindingConfig passes userViewModel into the binding, so it is null there unless
        // this has already run.
        userViewModel = getActivityViewModel(UserViewModel.class);
        AppMethodBeat.o(31750);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        AppMethodBeat.i(31753);
        DataBindingConfig dataDindingConfig = new DataBindingConfig(R.layout.main_login_layout, BR.vsw, userViewModel)
                .addBindingParam(BR.click, new ClickProxy());
        AppMethodBeat.o(31753);
        return dataDindingConfig;
    }


    public class ClickProxy {
        public void login() {
            AppMethodBeat.i(31734);
            // Name and pwd are read at click time, so the latest bound input is sent.
            userViewModel.userRequest.login(userViewModel.name.get(), userViewModel.pwd.get());
            AppMethodBeat.o(31734);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
AppMethodBeat.at(this, hasFocus);}
}
