package com.renvenix.x431pro.activity.home;

import android.view.View;

/** A page of the home pager: the view it shows. */
public interface HomePageView {
    View getView();
}
