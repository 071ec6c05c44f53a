package com.renvenix.x431pro.activity.info;

import android.content.Context;

/**
 * A category of the repair-information site (LibraryFragment: 0 fault codes, 1 vehicle gallery, 2 learning
 * library), shown as the site's page "sort/&lt;category&gt;" in CyActivity's screen.
 */
public class SortActivity extends CyActivity {
    public static void start(Context context, int sort) {
        CyUtil.startPage(context, SortActivity.class, "sort/" + sort);
    }
}
