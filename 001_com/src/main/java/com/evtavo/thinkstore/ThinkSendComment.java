/*
 * Lets the user rate a package and write a comment, then posts both through the shared view model
 * and closes with RESULT_OK once the server confirms. The package id comes from the "softPid"
 * intent extra; success arrives on orderState and failures on the net-state event, each clearing
 * the loading overlay.
 */
package com.evtavo.thinkstore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.renvenix.framework.utils.NToast;
import com.evtavo.main.R;
import com.evtavo.main.databinding.SoftCommentLayoutBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

public class ThinkSendComment extends BaseMvvmActivity {
    private SoftCommentLayoutBinding mSoftBind;
    private SoftViewModel mSoftViewModel;
    private String softPackId;
    @Override
    public void initViewObservable() {
        softPackId = getIntent().getStringExtra("softPid");
        mSoftBind = (SoftCommentLayoutBinding) mBinding;

        mSoftViewModel.userRequest.orderState.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object s) {
                showTransLoadingView(false);
                // RESULT_OK tells the launching screen that a comment was stored.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        mSoftViewModel.userRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                showTransLoadingView(false);
                NToast.shortToast(ThinkSendComment.this, errorInfo.getErrorMsg());
            }
        });
        mSoftBind.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransLoadingView(true);
                // The cast truncates a fractional rating, so 3.5 stars is sent as 3.
                long value = (long) mSoftBind.ratingTotal.getRating();
                // The blank check uses trimmed text, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(mSoftBind.comment.getText().toString().trim())){
                    showTransLoadingView(false);
                    NToast.shortToast(ThinkSendComment.this, getString(R.string.comment_not_blank));
                    return;
                }
                mSoftViewModel.userRequest.sendComment(Integer.valueOf(value + ""),mSoftBind.comment.getText().toString(),softPackId,1);
            }
        });
        mToolbar.setLeftText(R.string.send);
    }

    @Override
    public void initViewModel() {
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.soft_comment_layout,0, null);
    }
}
