package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.widget.Toast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one help page inside HelpActivity: the file named by str_OpenHtmlFile, or the entry of the help
 * index whose section and item equal the bundle's module and keyword.
 */
public class HelpShowFileFragment extends BaseFragment {
    private WebView webView;
    private String strModule;
    private String strKeyword;
    private HelpDocManger mHelpDocInstance;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.show_help_html_file_view, container, false);
        webView = (WebView) v.findViewById(R.id.WebViewHelpDoc);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        if (args == null) {
            notFound();
            return;
        }
        String file = args.getString(HelpStringConstant.str_OpenHtmlFile);
        if (file != null && !file.isEmpty()) {
            showHtmlFileText(file);
            return;
        }
        strModule = args.getString(HelpStringConstant.str_Module);
        strKeyword = args.getString(HelpStringConstant.str_KeyWord);
        if (strModule == null || strKeyword == null) {
            notFound();
            return;
        }
        mHelpDocInstance = new HelpDocManger(getActivity().getAssets(), HelpStringConstant.type_read_help_doc,
                Locale.getDefault().getLanguage());
        mHelpDocInstance.setViewHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ArrayList<Parcelable> list = msg.getData().getParcelableArrayList(HelpStringConstant.str_MapKey_KeyWords);
                    for (Parcelable p : list) {
                        HelpFileInfo info = (HelpFileInfo) p;
                        if (strModule.equals(info.getTitle()) && strKeyword.equals(info.getItem())) {
                            showHtmlFileText(info.getItemRef());
                            return;
                        }
                    }
                    notFound();
                }
            }
        });
    }

    private void showHtmlFileText(String strFileName) {
        if (webView != null) {
            webView.loadUrl("file:///android_asset/" + strFileName);
        }
    }

    private void notFound() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "can't find help file!", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }
}
