/*
 * Hosts a single fragment chosen by the launching intent: the FRAGMENT_NAME extra names its class,
 * all intent extras become its arguments, and a non-empty TITLE extra sets the screen title.
 * Nothing is placed when the name is missing or empty.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class ReportSigleActivity extends BaseActivity {
	
	/** 碎片对应的className */
	public final static String FRAGMENT_NAME = "fragment_name";
	/** 标题 */
	public final static String TITLE = "title";
	/** URL */
	public final static String URL = "url";
	/**报告的类型*/
    public final static String REPORT_TYPE = "report_type";
    
    
    private String fragmentName;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_common_fragment);
        
        String newFragmentName =  getIntent().getStringExtra(FRAGMENT_NAME);
        String newTitle = getIntent().getStringExtra(TITLE);
        // fragmentName is null in a new instance, so any non-empty name passes; the title is set
        // only after a fragment is placed.
        if(!TextUtils.isEmpty(newFragmentName) && !newFragmentName.equals(fragmentName)){
            fragmentName = newFragmentName;
            replaceFragment(newFragmentName, getIntent().getExtras(), false);
            if(!TextUtils.isEmpty(newTitle)){
                setTitle(newTitle);
            }
        }
	}
    
	@Override
	public boolean isDestoryOnFinish() {
		return true;
	}

}
