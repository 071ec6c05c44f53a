package com.evtavo.main.ui.video;

import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityVideoPlayerBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/** Plays the video of the "video_url" extra (a file path or an address). */
public class VideoPlayerActivity extends BaseMvvmActivity {

    @Override
    public void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_video_player, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.video_title);
    }

    @Override
    public void initViewObservable() {
        ActivityVideoPlayerBinding b = (ActivityVideoPlayerBinding) mBinding;
        b.player.setUrl(getIntent().getStringExtra("video_url"));
        b.player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((ActivityVideoPlayerBinding) mBinding).player.pause();
    }

    @Override
    protected void onDestroy() {
        ((ActivityVideoPlayerBinding) mBinding).player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!((ActivityVideoPlayerBinding) mBinding).player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
