/*
 * Fetches an advertising banner, caches its image on external storage and opens the ad screen no
 * more often than a stored interval in minutes allows. start() is the entry point: offline it
 * reuses the cached image, online it loads the banner list and downloads the first banner's image
 * only when its URL differs from the last saved one. Each route that ends in showing goes through
 * showAda(), which rechecks the interval, stamps the show time and opens AdverActivity. Hawk keys
 * shared by both methods hold the interval, the last show time and the image locations.
 */
package com.evtavo.thinkAdv;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.orhanobut.hawk.Hawk;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.ui.guide.AdverActivity;
import com.evtavo.net.RetryWithDelay;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.CacheKey;
import com.evtavo.thinkbase.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class AdverLogic {

    /**
     * Keeps start() from overlapping with a run still in progress; every branch below, including
     * both error handlers, resets it, otherwise later calls would return at once.
     */
    boolean isRequest = false;
    public void start(){
        if (isRequest)return;
        isRequest = true;
        // Offline, the ad is shown only when a local image path was saved by an earlier successful
        // download.
        if (!NetworkUtils.isConnected()){
            if (!StringUtils.isEmpty(Hawk.<String>get(CacheKey.P_ADV_IMG_URL))) {
                showAda();
            }
            isRequest = false;
            return;
        }
        long lastTime = Hawk.get(CacheKey.P_AD_TIME_LAST,0L);
        int timeSpan = Hawk.get(CacheKey.P_AD_TIME_SPACE,60);
        // The interval is in minutes with a default of 60: with timeSpan 60 a new fetch happens
        // only once more than 60*1000*60 = 3,600,000 ms have passed since P_AD_TIME_LAST.
        if ((System.currentTimeMillis() - lastTime) > timeSpan*1000*60) {
            new SoftBaseModel().getBannerList(20, ApiConfig.APP_NAME,"2")
                    .retryWhen(new RetryWithDelay(3,2))
                    .subscribe(shopBanners -> {
                        // Only the first banner of the list is used; an empty or null list just
                        // ends the run.
                        if (shopBanners!=null&&shopBanners.size()>0){
                            Hawk.put(CacheKey.P_ADV_ENTER_URL,shopBanners.get(0).getImg_link());
                            // The server's span replaces the stored interval before showAda()
                            // runs, so showAda() judges elapsed time against the new value and may
                            // decline to show.
                            Hawk.put(CacheKey.P_AD_TIME_SPACE,shopBanners.get(0).getTime_span());
                            String oldUrl = Hawk.get(CacheKey.P_ADV_IMG_URL_REMOTE);
                            // If the image URL matches the last download, the cached file is reused and
                            // nothing is downloaded.
                            if (!TextUtils.isEmpty(oldUrl)&&oldUrl.equals(shopBanners.get(0).getImg_url())){
                                showAda();
                                isRequest = false;
                                return;
                            }
                            // Downloads to one fixed file name, so each new image overwrites the
                            // previous one.
                            RxHttp.get(shopBanners.get(0).getImg_url())
                                    .asDownload(PathUtils.getExternalPicturesPath()+"/"+ "adv.jpg")
                                    .subscribe(s -> {
                                        Log.v("xlc", "下载成功");
                                        // Both keys are written only after the download succeeds,
                                        // so a failed download never marks the image URL as cached.
                                        Hawk.put(CacheKey.P_ADV_IMG_URL,s);
                                        Hawk.put(CacheKey.P_ADV_IMG_URL_REMOTE,shopBanners.get(0).getImg_url());
                                        showAda();
                                        isRequest = false;
                                    }, throwable -> {
                                        isRequest = false;
                                    });
                        }else {
                            isRequest = false;
                        }

                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            isRequest = false;
                        }
                    });
        }else {
            isRequest = false;
        }
    }
    public void startAdver(Activity activity){
        Intent intent = new Intent(activity, AdverActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns true only when the interval has elapsed; P_AD_TIME_LAST is stamped before launching,
     * so a second call within the interval returns false.
     */
    public boolean showAda(){
        long lastTime = Hawk.get(CacheKey.P_AD_TIME_LAST,0L);
        int timeSpan = Hawk.get(CacheKey.P_AD_TIME_SPACE,60);
        if ((System.currentTimeMillis() - lastTime) > timeSpan*1000*60){
            Hawk.put(CacheKey.P_AD_TIME_LAST,System.currentTimeMillis());
            // The ad activity starts one second later on whichever activity is on top at that
            // moment.
            Observable.timer(1L, TimeUnit.SECONDS).subscribe(o -> {
                startAdver(AppUtils.getTopActivity());//最后一个的
            });
            return true;
        }
        return false;
    }
}
