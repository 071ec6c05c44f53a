/*
 * Shows a web page whose address comes from the fragment's bundle, and makes the back key step
 * back through the page's history before the host activity handles the key. When it is hosted by
 * GoloFunctionActivity, the fragment registers as that activity's key-down listener once the
 * activity is created and unregisters when its view is destroyed, so keys reach it only while its
 * view exists.
 */
package com.renvenix.x431pro.activity.golo.tab;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

public class WebHistoryReportFragment extends BaseWebFragment implements FragmentKeyDownListener.OnFragmentKeyDownListener
{
	private FragmentKeyDownListener fragmentKeyDownListener = null;
	public static final String BUNDLEKEY_URL = "urlkey";
	private String url = "";
	private int backflag = -1;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		if (activity instanceof GoloFunctionActivity)
		{
			try
			{
				fragmentKeyDownListener = (FragmentKeyDownListener) activity;
			}
			catch (Exception e)
			{
				Log.e("haizhi", "attatch err2:" + e.toString());
				throw new ClassCastException(activity.toString() + " must implement onGoloDataListenter");
			}
		}

		// With no bundle, url stays "" and backflag stays -1. With a bundle that lacks the key,
		// getString returns null and url becomes null.
		Bundle bundle = getBundle();
		if(bundle != null){
			url = bundle.getString(BUNDLEKEY_URL);
			backflag = bundle.getInt("flag", -1);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (fragmentKeyDownListener != null)
		{
			fragmentKeyDownListener.setOnFragmentKeyDownListener(this);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (fragmentKeyDownListener != null)
		{
			fragmentKeyDownListener.setOnFragmentKeyDownListener(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false lets the host run its own back handling once the page history is empty.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack())
		{
			webview.goBack();
			return true;
		}
		return false;
	}
	@Override
	public void loadUrl(WebView webview){
		webview.loadUrl(url);
	}
}
