/*
 * Shows help questions as an expandable list, with each answer hidden under its numbered question.
 * Once the activity is created, initViews finds the container and buttons in the activity's views.
 * initData then creates a HelpDocManger for question-and-answer content in the default locale's
 * language and gives it a handler. When a message with what == 2 arrives, recQ2AData builds the
 * rows from the parcelled list. The number of the last opened question is stored through
 * HelpOperatInfo under this class's name, which lets that answer reopen the next time the list is
 * built.
 */
package com.renvenix.x431pro.activity.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

public class CommonQuestionAnswerFragment extends BaseFragment implements View.OnClickListener {

    private HelpDocManger mHelpDocInstance;
    private HelpViewHandler mHandler;
    LinearLayout mLayoutQ2A = null;
    /**
     * These track the title and answer of the currently open item, so opening another item can
     * collapse it.
     */
    TextView mtvLastClicked = null;
    TextView mtvLastShow = null;
    String lastClickedTitle = "";

    Button mbtn_com_question_answ;
    Button mbtn_func_display;

    public CommonQuestionAnswerFragment() {

    }

    /**
     * Receives results from HelpDocManger. Only what == 2 is handled: its bundle carries the
     * question list under HelpStringConstant.str_Question_Answer.
     */
    private class HelpViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    Bundle bd = msg.getData();
                    ArrayList<Parcelable> lstQ2A = bd.getParcelableArrayList(HelpStringConstant.str_Question_Answer);
                    recQ2AData(lstQ2A);
                    break;

                default:
                    break;
            }
        }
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
    }

    private void initData() {
        mHelpDocInstance = new HelpDocManger(getActivity().getAssets(),
                HelpStringConstant.type_read_question_answer, Locale.getDefault().getLanguage());
        mHandler = new HelpViewHandler();
        mHelpDocInstance.setViewHandler(mHandler);

        // Restores the number of the question last left open, or an empty value when every item
        // was closed.
        lastClickedTitle = HelpOperatInfo.readInfo(CommonQuestionAnswerFragment.class.getName());
    }

    private boolean writeLastClicked(String strValue) {
        return HelpOperatInfo.WriteInfo(CommonQuestionAnswerFragment.class.getName(), strValue);
    }

    private void initViews() {
        setTitle(R.string.tab_menu_help);
        mLayoutQ2A = (LinearLayout) getActivity().findViewById(R.id.help_Q2A_container);
        mbtn_func_display = (Button) getActivity().findViewById(R.id.function_display);
        mbtn_com_question_answ = (Button) getActivity().findViewById(R.id.common_question_answer);
        // Only the function-display button gets a listener here; it switches to HelpFragment.
        mbtn_func_display.setOnClickListener(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_question_answer_view, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.function_display:
                replaceFragment(HelpFragment.class.getName());
                break;
        }
    }

    public void recQ2AData(ArrayList<? extends Parcelable> lstQ2A) {
        // The counter advances at the bottom of the body. If the fragment is detached midway, the
        // method returns and keeps the rows already added.
        for (int i = 0; i < lstQ2A.size(); ) {
            final LinearLayout layout;
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            layout = new LinearLayout(activity.getBaseContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            LayoutInflater inflater = getActivity().getLayoutInflater();

            final TextView answerView = (TextView) inflater.inflate(R.layout.help_q2a_answer_item, null);
            answerView.setText(((HelpFileInfo) lstQ2A.get(i)).getItemRef());
            answerView.setVisibility(View.GONE);

            View menuView = inflater.inflate(R.layout.help_q2a_menu_item, null);

            LinearLayout question = (LinearLayout) menuView.findViewById(R.id.module_q2_a_item);
            TextView header = (TextView) menuView.findViewById(R.id.module_q2_a_item_header);
            // The label is the 1-based position as text, so the third question is "3". The same
            // text is persisted and compared to find the previously open item.
            final String strTitle = "" + (i + 1);
            header.setText(strTitle);

            final TextView title = (TextView) menuView.findViewById(R.id.module_q2_a_item_title);
            title.setText(((HelpFileInfo) lstQ2A.get(i)).getItem());

            // Only the item whose number matches the stored value starts expanded and becomes the
            // tracked open item.
            if (strTitle.equals(lastClickedTitle)) {
                mtvLastClicked = title;
                mtvLastShow = answerView;
                answerView.setVisibility(View.VISIBLE);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_item, 0);
            } else {
                answerView.setVisibility(View.GONE);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
            }

            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a shown answer hides it and clears the stored number; tapping a
                    // hidden one shows it and stores its number.
                    if (answerView.isShown()) {
                        lastClickedTitle = "";
                        answerView.setVisibility(View.GONE);
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
                    } else {
                        lastClickedTitle = strTitle;
                        answerView.setVisibility(View.VISIBLE);
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_item, 0);
                    }

                    // The state is persisted on every tap, so a collapse writes an empty string.
                    writeLastClicked(lastClickedTitle);

                    // Only one answer stays open at a time: a tap on a different question
                    // collapses the previously tracked one before tracking the new one.
                    if (mtvLastClicked == null) {
                        mtvLastClicked = title;
                        mtvLastShow = answerView;
                    } else if (mtvLastClicked != title) {
                        mtvLastClicked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
                        mtvLastShow.setVisibility(View.GONE);
                        mtvLastClicked = title;
                        mtvLastShow = answerView;
                    }
                }
            });

            layout.addView(menuView);
            layout.addView(answerView);
            // Each question is wrapped with its answer in a vertical layout, so hiding the answer
            // collapses the space beneath its header.
            mLayoutQ2A.addView(layout);
            i++;
        }
    }

}
