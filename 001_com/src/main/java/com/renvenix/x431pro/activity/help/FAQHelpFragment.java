/*
 * Shows help as a list whose adapter is chosen by content type. At startup it uses the FAQ
 * adapter. A HelpDocManger, built from the app assets and the LangManager language, sends its
 * results to HelpViewHandler by message code: 0 delivers sections, 2 delivers the question list,
 * and 3 opens HelpShowFileActivity with the message bundle. The content view is inflated in
 * onCreateFragmentView. onActivityCreated then runs initViews, initData and showFunctionNoets in
 * that order, because choosing an adapter needs both the list view and the adapters.
 */
package com.renvenix.x431pro.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

public class FAQHelpFragment extends BaseFragment {

    private HelpDocManger mHelpDocInstance;
    private HelpViewHandler mHandler;

    private ListView helpListView;
    private FAQlistAdapter mListFAQAdapter = null;
    private FunctionListAdapter mListAdapter = null;

    String lastClickedTitle = "";

    /**
     * Message codes: 0 feeds the section list to mListAdapter, 2 feeds the FAQ list to
     * mListFAQAdapter, and 3 forwards its whole bundle to a file viewer activity. Other codes are
     * ignored.
     */
    private class HelpViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                Bundle bd = msg.getData();
                ArrayList<Parcelable> lstsections = bd.getParcelableArrayList(HelpStringConstant.str_MapKey_Sections);
                parseSectionData(lstsections);
            } else if (msg.what == 3) {
                Bundle bd = msg.getData();
                startHtmlView(bd);
            } else if (msg.what == 2) {
                Bundle bd = msg.getData();
                ArrayList<Parcelable> lstQ2A = bd.getParcelableArrayList(HelpStringConstant.str_Question_Answer);
                parseFAQData(lstQ2A);
            }
        }
    }

    public void parseSectionData(ArrayList<? extends Parcelable> lstsections) {
        mListAdapter.setData(lstsections);
        mListAdapter.notifyDataSetChanged();
    }

    public void parseFAQData(ArrayList<? extends Parcelable> lstQ2A) {
        mListFAQAdapter.setData(lstQ2A);
        mListFAQAdapter.notifyDataSetChanged();
    }

    /**
     * All extras from the handler's bundle are copied into the intent, so the viewer receives
     * whatever the document manager put in the message.
     */
    public void startHtmlView(Bundle bd) {
        Intent intent = new Intent();
        intent.putExtras(bd);
        intent.setClass(getActivity(), HelpShowFileActivity.class);
        startActivity(intent);
    }

    public FAQHelpFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
        showFunctionNoets();
    }

    private void initViews() {
        helpListView = (ListView) mContentView.findViewById(R.id.help_module_list);
        helpListView.setDivider(null);
        setTitle(R.string.help_common_question_answer);
        if(Tools.isMM3(mContext)){
            resetTitleRightMenu(new int[]{0});
        }
    }

    private void initData() {
        mHandler = new HelpViewHandler();

        String strLang = LangManager.getLanguage();

        mHelpDocInstance = new HelpDocManger(getActivity().getAssets(), HelpStringConstant.type_read_question_answer, strLang);
        mHelpDocInstance.setViewHandler(mHandler);

        // The FAQ adapter gets the same handler, so its item clicks can post messages back through
        // the code paths above.
        mListFAQAdapter = new FAQlistAdapter(getActivity().getApplicationContext(), getActivity().getAssets(), getActivity().getLayoutInflater());
        mListFAQAdapter.setHandler(mHandler);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_faqhelp, container, false);
        return mContentView;
    }

    private String getLastClickedInfo(String strType) {
        return HelpOperatInfo.readInfo(strType);
    }

    /**
     * The last opened title is read from HelpOperatInfo using the type constant as the key. Each
     * adapter then restores its own open item separately. Only the FAQ branch sets the list's item
     * click listener.
     */
    private void changeAdapter(String strType) {
        if (strType.equals(HelpStringConstant.FUN)) {
            lastClickedTitle = getLastClickedInfo(HelpStringConstant.FUN);
            mListAdapter.setLastClickedTitle(lastClickedTitle);
            helpListView.setAdapter(mListAdapter);
        } else if (strType.equals(HelpStringConstant.FAQ)) {
            lastClickedTitle = getLastClickedInfo(HelpStringConstant.FAQ);
            mListFAQAdapter.setLastClickedTitle(lastClickedTitle);
            helpListView.setAdapter(mListFAQAdapter);
            helpListView.setOnItemClickListener(mListFAQAdapter);
        }
    }



    /**
     * Startup always shows the FAQ content.
     */
    private void showFunctionNoets() {
        changeAdapter(HelpStringConstant.FAQ);
    }

}
