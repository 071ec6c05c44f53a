/*
 * Hosts a single fragment chosen from the launching intent's extras, with AgreementWebFragment as
 * the default. The same extras Bundle is handed to that fragment as its arguments, and an optional
 * "title" extra sets the activity title.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.fragment.AgreementWebFragment;
import com.renvenix.x431pro.utils.StringUtils;

public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle params = getIntent().getExtras();
        String className= AgreementWebFragment.class.getName();
        // A fragmentName key that is present but empty still falls back to the agreement fragment.
        if (params.containsKey("fragmentName")&&!TextUtils.isEmpty(params.getString("fragmentName"))){
            className=params.getString("fragmentName");
        }
        replaceFragment(className, params, false);
        // The empty-string default means a missing title leaves the current activity title
        // unchanged.
        String title= params.getString("title","");
        if (!StringUtils.isEmpty(title)){
            setTitle(title);
        }
    }

}
