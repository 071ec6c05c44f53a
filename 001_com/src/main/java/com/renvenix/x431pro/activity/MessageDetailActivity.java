/*
 * Shows a message detail screen by placing MyMessageDetailFragment in the common fragment layout,
 * handing it the launching intent's extras, and taking the title from the "title" extra.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.MyMessageDetailFragment;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * Message详情界面
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle saveInstanceState = getIntent().getExtras();
        replaceFragment(MyMessageDetailFragment.class.getName(), saveInstanceState, false);
        // The title is changed only when the extra is present and non-empty.
        String path = saveInstanceState.getString("title", "");
        if (!StringUtils.isEmpty(path)) {
            setTitle(path);
        }
    }

}
