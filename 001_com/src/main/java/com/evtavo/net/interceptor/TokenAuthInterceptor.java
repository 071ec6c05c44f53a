/*
 * Handles authentication failures that OkHttp reports, usually 401 responses. Except for two
 * exempt endpoints, it tells the shared view model and the event bus that the user is logged out.
 * It returns null, so OkHttp makes no retry and passes the failed response to the caller.
 */
package com.evtavo.net.interceptor;

import com.evtavo.net.bean.LogoutEvent;
import com.evtavo.thinkbase.mvvm.SharedViewModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.simple.eventbus.EventBus;

public class TokenAuthInterceptor implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
            List<String> segments = response.request().url().pathSegments();
            // Checks the fourth path segment, so for /a/b/c/getBannerList the segments are [a, b,
            // c, getBannerList] and no logout is posted.
            if(segments!=null && segments.size()>=4 && (segments.get(3).equals("getLuckCode") || segments.get(3).equals("getBannerList"))){
                // these endpoints do not trigger a logout
            }else{
                SharedViewModel.loginEvent.postValue(false);
                EventBus.getDefault().post(new LogoutEvent().setLogout(true));
            }


        return null;
    }
}
