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
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Help screen that lists FAQ entries and opens a selected file in HelpShowFileActivity.
 */
public class FAQHelpFragment extends BaseFragment {

    private HelpDocManger mHelpDocInstance;
    private HelpViewHandler mHandler;

    private ListView helpListView;
    private FAQlistAdapter mListFAQAdapter = null;
    private FunctionListAdapter mListAdapter = null;

    String lastClickedTitle = "";

    /**
     * Message codes: 0 is the section list, 2 is the FAQ list, and 3 opens a file view using the
     * message bundle.
     */
    private class HelpViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(69687);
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
            AppMethodBeat.o(69687);
        }
    }

    public void parseSectionData(ArrayList<? extends Parcelable> lstsections) {
        AppMethodBeat.i(69688);
        mListAdapter.setData(lstsections);
        mListAdapter.notifyDataSetChanged();
        AppMethodBeat.o(69688);
    }

    public void parseFAQData(ArrayList<? extends Parcelable> lstQ2A) {
        AppMethodBeat.i(69689);
        mListFAQAdapter.setData(lstQ2A);
        mListFAQAdapter.notifyDataSetChanged();
        AppMethodBeat.o(69689);
    }

    /**
     * The handler's bundle is passed through unchanged as the new activity's extras.
     */
    public void startHtmlView(Bundle bd) {
        AppMethodBeat.i(69690);
        Intent intent = new Intent();
        intent.putExtras(bd);
        intent.setClass(getActivity(), HelpShowFileActivity.class);
        startActivity(intent);
        AppMethodBeat.o(69690);
    }

    public FAQHelpFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        AppMethodBeat.i(69691);
        super.onAttach(activity);
        AppMethodBeat.o(69691);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(69692);
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews needs mContentView from onCreateFragmentView, and
        // showFunctionNoets needs the adapter that initData creates.
        initViews();
        initData();
        showFunctionNoets();
        AppMethodBeat.o(69692);
    }

    private void initViews() {
        AppMethodBeat.i(69693);
        helpListView = (ListView) mContentView.findViewById(R.id.help_module_list);
        helpListView.setDivider(null);
        setTitle(R.string.help_common_question_answer);
        if(Tools.isMM3(mContext)){
            resetTitleRightMenu(new int[]{0});
        }
        AppMethodBeat.o(69693);
    }

    private void initData() {
        AppMethodBeat.i(69694);
        mHandler = new HelpViewHandler();

        // The help document language follows LangManager, not the system locale.
        String strLang = LangManager.getLanguage();

        mHelpDocInstance = new HelpDocManger(getActivity().getAssets(), HelpStringConstant.type_read_question_answer, strLang);
        mHelpDocInstance.setViewHandler(mHandler);

        mListFAQAdapter = new FAQlistAdapter(getActivity().getApplicationContext(), getActivity().getAssets(), getActivity().getLayoutInflater());
        // The adapter shares this fragment's handler.
        mListFAQAdapter.setHandler(mHandler);
        AppMethodBeat.o(69694);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(69695);
        mContentView = inflater.inflate(R.layout.fragment_faqhelp, container, false);
        View view = mContentView;
        AppMethodBeat.o(69695);
        return view;
    }

    private String getLastClickedInfo(String strType) {
        AppMethodBeat.i(69696);
        String lastClickedValue = HelpOperatInfo.readInfo(strType);
        AppMethodBeat.o(69696);
        return lastClickedValue;
    }

    /**
     * Switches the list between FUN and FAQ, each restoring its own last-clicked title. Only FAQ
     * installs an item click listener; an unmatched type changes nothing.
     */
    private void changeAdapter(String strType) {
        AppMethodBeat.i(69697);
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
        AppMethodBeat.o(69697);
    }



    private void showFunctionNoets() {
        AppMethodBeat.i(69698);
        changeAdapter(HelpStringConstant.FAQ);
        AppMethodBeat.o(69698);
    }

}
