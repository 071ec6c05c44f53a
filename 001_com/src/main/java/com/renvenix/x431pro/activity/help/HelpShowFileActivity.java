/*
 * Shows one help page from the app's assets in a WebView. If the intent names an HTML file, that
 * file loads at once. Otherwise the module and keyword extras are kept, a HelpDocManger is created
 * over the assets for the device language, and the page is picked later when a message reaches the
 * inner handler. A keyword-list message loads the first entry whose title and item match the
 * module and keyword, and closes the activity with a toast if none match; another message type
 * loads a named file directly.
 */
package com.renvenix.x431pro.activity.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.webkit.WebView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Locale;

public class HelpShowFileActivity extends Activity {
    WebView webView = null;
    String strModule = "";
    String strKeyword = "";
    String strShowFilePath = "";
    private HelpDocManger mHelpDocInstance = null;
    private HelpViewHandler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_help_html_file_view);

        Bundle bundle = getIntent().getExtras();
        // A direct file path takes priority over the module and keyword lookup.
        strShowFilePath = bundle == null ? null : bundle
                .getString(HelpStringConstant.str_OpenHtmlFile);

        webView = (WebView) findViewById(R.id.WebViewHelpDoc);
        if (strShowFilePath != null && !strShowFilePath.isEmpty()) {
            showHtmlFileText(strShowFilePath);
            return;
        }

        // With no extras at all nothing is loaded and the WebView stays blank.
        if (bundle != null) {
            strModule = bundle.getString(HelpStringConstant.str_Module);
            strKeyword = bundle.getString(HelpStringConstant.str_KeyWord);

            // Both values are needed for the match in parseKeywordData, so if either is missing
            // the activity closes.
            if ((strKeyword == null) || (strModule == null)) {
                finishActivity();
            } else {
                // find keyword
                this.mHelpDocInstance = new HelpDocManger(
                        this.getAssets(),
                        HelpStringConstant.type_read_help_doc, Locale.getDefault()
                        .getLanguage());
                // The handler is created on the UI thread, so its messages run there and may touch
                // the WebView.
                mHandler = new HelpViewHandler();
                this.mHelpDocInstance.setViewHandler(mHandler);
            }
        }
    }

    /**
     * Used both when extras are missing and when the keyword search finds no match.
     */
    public void finishActivity() {
        NToast.shortToast(this,
                "can't find help file!");
        finish();
    }

    // show html format file
    public void showHtmlFileText(String strFileName) {
        // The lookup runs here too, so the handler can call this method even if the field is still
        // unset.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.WebViewHelpDoc);
        }
        webView.loadUrl("file:///android_asset/" + strFileName);
    }

    private class HelpViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 0 carries the keyword entries under the keywords key, and what 3
            // carries a file path under the open-file key; other values are ignored.
            if (msg.what == 0) {
                ArrayList<HelpFileInfo> helpFileInfoArr;
                helpFileInfoArr = msg
                        .getData()
                        .getParcelableArrayList(
                                HelpStringConstant.str_MapKey_KeyWords);
                parseKeywordData(helpFileInfoArr);
            } else if (msg.what == 3) {
                String strFile = msg.getData().getString(
                        HelpStringConstant.str_OpenHtmlFile);
                showHtmlFileText(strFile);
            }
        }

        private void parseKeywordData(
                ArrayList<? extends Parcelable> helpFileInfoArr) {
            // Linear scan in which the first entry matching both title and item wins; an empty
            // list goes straight to finishActivity.
            for (int i = 0; i < helpFileInfoArr.size(); i++) {
                String strTitle = ((HelpFileInfo) helpFileInfoArr.get(i))
                        .getTitle();
                String strItem = ((HelpFileInfo) helpFileInfoArr.get(i))
                        .getItem();

                if (strTitle.equals(strModule) && strItem.equals(strKeyword)) {
                    // find html file
                    String strRef = ((HelpFileInfo) helpFileInfoArr.get(i))
                            .getItemRef();
                    showHtmlFileText(strRef);
                    return;
                }
            }
            finishActivity();
        }
    }
}
