package com.renvenix.x431pro.activity.home;

import android.view.View;

/** A page of the home pager: the view it shows, its tab title and the unread count on its tab. */
public interface HomePageView {
    View getView();

    String getTitle();

    int getRedCount();
}
