/*
 * Full-screen advert splash: initView loads the cached image URL with Glide, sends a tap on the
 * page to the online report route with the cached enter URL, and closes the screen six seconds
 * later through an Rx timer that onDestroy disposes. The binding is cast in initViewObservable and
 * then used in initView, so that call order is required.
 */
package com.evtavo.main.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.databinding.AdverMainLayoutBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.utils.CacheKey;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AdverActivity extends BaseMvvmActivity {
    public AdverMainLayoutBinding adverMainLayoutBinding;
    /**
     * Handle to the six-second auto-close, kept so onDestroy can cancel it if the screen is
     * destroyed first.
     */
    private Disposable finishTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除actionbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title feature and full-screen flag are set before this call because
        // requestWindowFeature must come before the window content is added.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initViewObservable() {
        // initView reads this field, so it stays null and fails there if this method has not run
        // first.
        adverMainLayoutBinding = (AdverMainLayoutBinding) mBinding;
    }


    @Override
    public void initView() {
        super.initView();
        String enterUrl = Hawk.get(CacheKey.P_ADV_ENTER_URL);
        String img_url = Hawk.get(CacheKey.P_ADV_IMG_URL);

        Glide.with(this).load(img_url).into(adverMainLayoutBinding.advImg);
        adverMainLayoutBinding.getRoot().setOnClickListener(view -> {
            // Taps do nothing when no enter URL is cached.
            if (!TextUtils.isEmpty(enterUrl)) {
                Router.withApi(DiagnoseRouter.class).toOnLineReport(false, enterUrl, "", 0L, "");
            }
        });
        // Fires once after six seconds whether or not the user tapped, so the screen still
        // finishes after a tap that routes to the report.
        finishTimer = Observable.timer(6, TimeUnit.SECONDS).subscribe(aLong -> {
            finish();
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (finishTimer != null) {
            finishTimer.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // No view model is bound, and the layout only gets the binding itself.
        return new DataBindingConfig(R.layout.adver_main_layout, BR._all, null);
    }


    @Override
    public boolean enableToolbar() {
        return false;
    }
}
