/*
 * Screen that wires a login form to UserViewModel: the layout gets the view model and a ClickProxy
 * whose login passes the entered name and pwd to userRequest. Two observers print the returned
 * AuthBean or the error message.
 */
package com.evtavo.main.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.viewmodel.UserViewModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

public class TestActivity extends BaseMvvmActivity {
    /**
     * Set in initViewModel. getDataBindingConfig, initViewObservable and ClickProxy all
     * dereference it, so each must run after that call.
     */
    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();


    }

    @Override
    public void initViewObservable() {
        userViewModel.userRequest.getUserLiveData().observe(this, new Observer<AuthBean>() {
            @Override
            public void onChanged(AuthBean authBean) {
                System.out.println(authBean.toString());
            }
        });
        userViewModel.userRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                System.out.println(errorInfo.getErrorMsg());
            }
        });
    }


    @Override
    public void initViewModel() {
        userViewModel = getActivityViewModel(UserViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the view model under BR.vsw and the click handler under BR.click, so a null
        // userViewModel here leaves the layout without its model.
        DataBindingConfig dataDindingConfig = new DataBindingConfig(R.layout.main_login_layout, BR.vsw, userViewModel)
                .addBindingParam(BR.click, new ClickProxy());
        return dataDindingConfig;
    }


    public class ClickProxy {
        public void login() {
            // Reads the name and pwd values at tap time, so it sends whatever the bound inputs
            // hold at that moment.
            userViewModel.userRequest.login(userViewModel.name.get(), userViewModel.pwd.get());
        }
    }
}
