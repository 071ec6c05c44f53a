/*
 * Shows a web page that translates the text passed in the fragment arguments. onAttach takes the
 * host activity as the IFragmentCallback and reads the text. onActivityCreated sets the title and
 * registers this fragment with the host as its key-down listener, so back presses reach onKeyDown,
 * which steps back through the page history before the host handles them. loadUrl chooses the
 * Google Translate host by the saved country and fills the text and the current app language into
 * the query.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;

public class TranslationFragment extends BaseWebFragment implements
		OnKeyDownListenter {
	private IFragmentCallback mCallback = null;
	public static final String BUNDLE_KEY = "translationkey";
	private String translationkey = "";
	private String GOOLE_TRANSLATION = "https://translate.google.com/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";
	private String GOOLE_TRANSLATION_CN = "https://translate.google.cn/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement IFragmentCallback, or attaching fails with a
			// ClassCastException that names the activity.
			mCallback = (IFragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback.OnMenuOnClickListener");
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments the text stays the empty string.
			translationkey = bundle.getString(BUNDLE_KEY);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.btn_translation);
		mCallback.setOnAcitivityCallback(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true, consuming the key, only while the page has history to go back to; false
		// lets the host handle the back press itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return false;
	}
	@Override
	public void onPrintStateListenter() {
	}
	@Override
	public void loadUrl(WebView webview) {
		// The country defaults to the empty string, so with no saved value the google.com address
		// is used.
		String country = PreferencesManager.getInstance(getActivity()).get(
				"current_country", "");
		String locStr = LangManager.getLanguage();
		// 国内使用 google.cn 的翻译地址
		if (country.equalsIgnoreCase("CN")
				|| country.equalsIgnoreCase("ZH")) {
			// The language code is used twice, as both the target language and the page's
			// interface language.
			webview.loadUrl(String.format(GOOLE_TRANSLATION_CN, translationkey,
					locStr, locStr));
		} else {
			webview.loadUrl(String.format(GOOLE_TRANSLATION, translationkey,
					locStr, locStr));
		}

	}
}
