/*
 * A car icon adapter that adds nothing of its own: each constructor passes its arguments unchanged
 * to CarIconAdapterGlide.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 车型图标适配器
 */
public class CarIconAdapter extends CarIconAdapterGlide {



    public CarIconAdapter(Context mContext) {
        super(mContext);
    }


    public CarIconAdapter(Context mContext, boolean isOnlyFavorites, int flag) {
        super(mContext, isOnlyFavorites, flag);
    }

    public CarIconAdapter(Context mContext, Fragment fragment, int flag) {
        super(mContext, fragment, flag);
    }
}
