/*
 * Shows one row per input field supplied in the arguments, either a text box or a tap-to-choose
 * list. It collects the rows' values in order and sends them through the callback under the "84"
 * code as a packet: a command byte, the value count, a two-byte length, then each value's bytes
 * followed by a zero byte. With type "2910" a bar of choice buttons replaces the confirm/cancel
 * pair. The pressed button's index becomes the command byte. Otherwise confirm sends command 0x01
 * and cancel sends the single byte 0x00.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.conversion.LanChaset;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MulitInputFragmentChery extends BaseDiagnoseFragment {

    private String mTitle; // The title of the whole window

    /**
     * Row definitions from the "InputData" argument; createInputs calls size() on this list, so
     * the arguments must carry it.
     */
    private ArrayList<BasicInputBean> listdata;
    private LinearLayout llInputGroup;
    private Context mContext;
    private ArrayList<BasicButtonBean> listButtonData;
    private LinearLayout bottom_btn_layout_input_btn, bottom_btn_layout_input;
    /**
     * Dropdown shared by the narrow-screen button chooser; it is created once, reused on each tap,
     * and dismissed when the wide layout is rebuilt.
     */
    private SpinnerPopupWindow spinner;

    /**
     * Maps each choice-list view to its popup so a new tap can close every open popup first.
     */
    private Map<TextView, SpinnerPopupWindow> mapTv2spinner = new HashMap<TextView, SpinnerPopupWindow>();
    /**
     * Value views in the same order as listdata, because each row adds exactly one view (text box
     * or choice list); getInput relies on this order.
     */
    private ArrayList<TextView> lstEditText = new ArrayList<TextView>();
    /**
     * Reused output buffer that getInput clears and refills before every send.
     */
    private ArrayList<String> listRetdata = new ArrayList<String>();
    /**
     * Defaults to empty so the equals checks below never see null when the argument is absent.
     */
    private String type = "";

    public MulitInputFragmentChery() {
    }
    /**
     * Buttons of the wide single-row layout, kept so EnableDiagButton can disable them all at
     * once.
     */
    private ArrayList<TextView> diagButtonList = new ArrayList<TextView>();
    /**
     * Set after a choice button sends its packet; while true, further button presses are ignored
     * until initView clears it.
     */
    private boolean bUserChoiceDiagButton = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Reads the arguments during attach, so they are ready before onActivityCreated builds the
        // views.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            type = mBundle.getString("type", "");
            mTitle = mBundle.getString("Title");
            listdata = (ArrayList<BasicInputBean>) mBundle.getSerializable("InputData");
            if (mBundle.containsKey("BtnData")) {
                listButtonData = (ArrayList<BasicButtonBean>) mBundle.getSerializable("BtnData");
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Runs after the activity exists because every view is looked up through
        // getActivity().findViewById rather than the fragment's own view.
        initView();
        setTitle(mTitle);
    }

    /**
     * Rebuilds the rows and bottom bar from scratch; it is also called on configuration change, so
     * every step must tolerate running again.
     */
    private void initView() {
        llInputGroup = (LinearLayout) getActivity().findViewById(R.id.group_input);
        bottom_btn_layout_input_btn = (LinearLayout) getActivity().findViewById(R.id.bottom_btn_layout_input_btn);
        bottom_btn_layout_input = (LinearLayout) getActivity().findViewById(R.id.bottom_btn_layout_input);
        createInputs();
        if (type.equals("2910")) {
            bottom_btn_layout_input_btn.setVisibility(View.VISIBLE);
            bottom_btn_layout_input.setVisibility(View.GONE);
            // Clears the one-shot lock so the rebuilt buttons can be pressed again (still subject
            // to isOnClickable).
            if (bUserChoiceDiagButton) {
                bUserChoiceDiagButton = false;
            }
            upDateButtonGridView(listButtonData);
        } else {
            bottom_btn_layout_input_btn.setVisibility(View.GONE);
            bottom_btn_layout_input.setVisibility(View.VISIBLE);
        }
        Button confirm = (Button) getActivity().findViewById(R.id.button1);
        Button cancle = (Button) getActivity().findViewById(R.id.button2);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values must be collected before sending, since yesOnClick only reads the buffer.
                getInput();
                yesOnClick(listRetdata);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// Cancel sends the single byte 0x00, without the count and length header.
				getCallBack().SendByteDataFeedbackMessage("84",new byte[]{0x00});
            }
        });
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mulit_input_chery, container, false);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For type "2901" the back key is consumed and sends the same 0x00 cancel packet as
            // the cancel button.
            if (type.equals("2901")) {
				getCallBack().SendByteDataFeedbackMessage("84", new byte[]{0x00});
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Encodes the values after the fixed command 0x01; the layout matches ItemOnClick. Example,
     * assuming a charset that encodes "AB" as two bytes: values "AB" and null give a data size of
     * 3 + 1 = 4 and the packet 01 02 00 04 'A' 'B' 00 00.
     */
    @SuppressWarnings("null")
    private void yesOnClick(ArrayList<String> listRetdata) {
        int iCount = listRetdata.size();
        int iSize = 0;
        String sysChaset = LanChaset.getCurrSysChaset();
        // 获取 全部数据的长度
        for (int i = 0; i < iCount; i++) {
            // A null value still takes one byte for its zero terminator, and an unsupported
            // charset falls back to the same single byte.
            if (listRetdata.get(i) == null) {
                iSize++;
                continue;
            }
            try {
                iSize += listRetdata.get(i).getBytes(sysChaset).length + 1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                iSize++;
            }
        }
        // Four header bytes precede the data: command, count, then size split as size/255 and
        // size%255 (300 gives 01 and 2D).
        byte[] pData = new byte[iSize + 4];
        // 确定按钮下发
        pData[0] = 0x01;
        // 输入的参数个数
        pData[1] = (byte) (iCount & 0xFF);
        // 输入数据长度 高位
        pData[2] = (byte) ((iSize / 255) & 0xFF);
        // 输入数据长度 低位
        pData[3] = (byte) ((iSize % 255));
        // The second pass writes at offset j, which advances by each value's length plus its
        // terminator, so the write order must match the sizing pass.
        int j = 4;
        for (int i = 0; i < iCount; i++) {
            // 为null的情况下 只下发一个 Null
            iSize = 0;
            if (listRetdata.get(i) != null) {
                try {
                    byte[] tempData = listRetdata.get(i).getBytes(sysChaset);
                    iSize = tempData.length;
                    System.arraycopy(tempData, 0, pData, j, iSize);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The terminator is written even when encoding failed, leaving an empty string and
            // keeping offsets equal to the sized total.
            pData[j + iSize] = 0;
            j = j + iSize + 1;
        }
			getCallBack().SendByteDataFeedbackMessage("84",pData);
    }

    /**
     * Clears earlier rows, value views and popups first so a rebuild after rotation doesn't
     * duplicate them.
     */
    private void createInputs() {
        lstEditText.clear();
        llInputGroup.removeAllViews();
        mapTv2spinner.clear();
        for (int i = 0; i < listdata.size(); i++) {
            View item;
            if (type.equals("2910")) {
                item = LayoutInflater.from(mContext).inflate(
                        R.layout.item_edit_text_mulit_input_button, null);
            } else {
                item = LayoutInflater.from(mContext).inflate(R.layout.item_edit_text_mulit_input,
                        null);
            }
            TextView tag = (TextView) item.findViewById(R.id.tv_show);
            EditText editMulit = (EditText) item.findViewById(R.id.edit_mulit);
            final TextView comb = (TextView) item.findViewById(R.id.edit_mulit_spinner);
            tag.setText(listdata.get(i).getTitle());
            // Input type "0" is a text box. Any other value makes a choice list whose initial text
            // is the prefix.
            if (listdata.get(i).getInputType().equals("0")) {
                editMulit.setVisibility(View.VISIBLE);
                // In "2910" mode the prefix is real text that the user edits. Otherwise it is only
                // a hint, which getInput still uses when the box is left empty.
                if (type.equals("2910")) {
                    editMulit.setText(listdata.get(i).getPrefix());
                } else {
                    editMulit.setHint(listdata.get(i).getPrefix());
                }
                if (!listdata.get(i).getCanEdit()) {// 不可编辑
                    // Removing the key listener blocks typing while keeping the prefix visible and
                    // readable by getInput.
                    editMulit.setKeyListener(null);
                }
                comb.setVisibility(View.GONE);
                lstEditText.add(editMulit);
            } else {// combobox
                editMulit.setVisibility(View.GONE);
                comb.setVisibility(View.VISIBLE);
                comb.setText(listdata.get(i).getPrefix());
                // Read-only choice lists get no tap handler, so their value stays the prefix.
                if (listdata.get(i).getCanEdit()) {
                    final List<String> spinnerlist = listdata.get(i).getChoiceData();
                    comb.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Closes every open popup so that at most one list is showing at a
                            // time.
                            for (TextView tv : mapTv2spinner.keySet()) {
                                mapTv2spinner.get(tv).dismissPopupWindow();
                            }
                            // Replaces any older popup for this view with a fresh one sized to the
                            // view's current width.
                            if (mapTv2spinner.containsKey(comb)) {
                                mapTv2spinner.remove(comb);
                            }
                            // 创建新的
                            SpinnerPopupWindow stringSpinnerPopupWindow = new SpinnerPopupWindow(
                                    mContext);
                            mapTv2spinner.put(comb, stringSpinnerPopupWindow);
                            stringSpinnerPopupWindow.setListViewWidth(comb.getWidth());
                            stringSpinnerPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                        long arg3) {
                                    comb.setText(spinnerlist.get(index));
                                }
                            });
                            stringSpinnerPopupWindow.show(comb, spinnerlist, 0);
                        }
                    });
                }
                lstEditText.add(comb);
            }
            llInputGroup.addView(item);
        }
    }

    /**
     * Reads each value view in row order. Text that is empty falls back to the view's hint, which
     * is how an untouched non-"2910" box sends its prefix.
     */
    private void getInput() {
        listRetdata.clear();
        for (int i = 0; i < lstEditText.size(); i++) {
            TextView OneEditText = lstEditText.get(i);
            // 有可能会为空
            String str = OneEditText.getText().toString();
			if(TextUtils.isEmpty(str))
				str = (String) OneEditText.getHint();
            listRetdata.add(str);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The views are rebuilt because the activity's layout may change with the new
        // configuration.
        initView();
    }

    /**
     * Lays the buttons out in one row if their measured titles fit the screen width. Otherwise it
     * shows a single chooser with an OK button.
     */
    private void upDateButtonGridView(final ArrayList<BasicButtonBean> buttonList) {
        int iCount = buttonList == null ? 0 : buttonList.size();
        // No buttons hides the button area entirely, which also keeps the division by the button
        // count below from ever seeing zero.
        if (iCount == 0) {
            getActivity().findViewById(R.id.group_btn).setVisibility(View.GONE);
            return;
        }
        getActivity().findViewById(R.id.group_btn).setVisibility(View.VISIBLE);
        LinearLayout mBtnGroup = (LinearLayout) getActivity().findViewById(R.id.group_btn);
        LinearLayout mBtnGroup2 = (LinearLayout) getActivity().findViewById(R.id.group_btn2);
        int metric = getResources().getDisplayMetrics().widthPixels;
        int totalWidth = 0;
        for(int i=0;i<buttonList.size();i++){
            View mTask2 = LayoutInflater.from(mContext).inflate(R.layout.item_button_activetest,
                    null);
            TextView mTextView = (TextView) mTask2.findViewById(R.id.tv_title);
            mTextView.setText(buttonList.get(i).getTitle()+"");
            // Each title's width plus 28 pixels of padding (20 + 2*4), the same padding used by
            // setWidth below.
            float len = mTextView.getPaint().measureText(buttonList.get(i).getTitle()+"")+20+2*4;
            totalWidth=(int) (totalWidth+len);
        }
        // Compares against the full display width in pixels, not the width of the button
        // container.
        if (metric > totalWidth) {
            mBtnGroup.setVisibility(View.VISIBLE);
            mBtnGroup2.setVisibility(View.GONE);
            mBtnGroup.removeAllViews();
            if (spinner != null) {
                spinner.dismissPopupWindow();
            }
            // Spare width is split evenly and the remainder goes to the last button. For example,
            // 180 spare pixels over 7 buttons gives 25 each, and the last button gets 5 more.
            int iLeft = metric-totalWidth;
            int iOtherSpace = iLeft / (buttonList.size() - 0);
            int iLastSpace = iLeft % (buttonList.size() - 0);
            diagButtonList.clear();
            for (int i = 0; i < buttonList.size(); i++) {
                View mTask = LayoutInflater.from(mContext).inflate(R.layout.item_button_activetest,
                        null);
                final TextView mTextView = (TextView) mTask.findViewById(R.id.tv_title);
                // The view id holds the button's index, which the click handler turns into the
                // command byte.
                mTextView.setId(i);
                mTextView.setSingleLine(true);
                mTextView.setText(buttonList.get(i).getTitle()+"");
                mTextView.setEnabled(isOnClickable() && !bUserChoiceDiagButton);
                diagButtonList.add(mTextView);
                mTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Guards against a second press: the first disables all row buttons, shows
                        // the remote dialog, sends the inputs with this index, then sets the lock.
                        if (bUserChoiceDiagButton) {
                            return;
                        }
                        EnableDiagButton(false);
                        getCallBack().showRemoteDialog(1);
                        // Converts the button's index into the command byte using ByteHexHelper.
                        byte btnStyle = ByteHexHelper.intToHexByte(arg0.getId());
                        getInput();
                        ItemOnClick(listRetdata, btnStyle);
                        bUserChoiceDiagButton = true;
                    }
                });
                float textWidth = mTextView.getPaint().measureText(buttonList.get(i).getTitle()+"");
                if (i == buttonList.size() - 1) {
                    mTextView.setWidth(20 + 8 + (int) textWidth + iOtherSpace
                            + iLastSpace);
                } else {
                    mTextView.setWidth(20 + 8 + (int) textWidth + iOtherSpace);
                }
                mBtnGroup.addView(mTask);
            }
        } else {
            mBtnGroup.setVisibility(View.GONE);
            mBtnGroup2.setVisibility(View.VISIBLE);
            final TextView btnChoose = (TextView) getActivity().findViewById(R.id.active_spinner);
            btnChoose.setVisibility(View.VISIBLE);
            // The chooser starts on the first title, so pressing OK without choosing sends index
            // 0.
            btnChoose.setText(buttonList.get(0).getTitle());
            btnChoose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final List<String> spinnerlist = new ArrayList<String>();
                    for (int i = 0; i < buttonList.size(); i++) {
                        spinnerlist.add(buttonList.get(i).getTitle());
                    }

                    // The popup is created once and reused, with its width and item handler reset
                    // on each tap.
                    if (spinner == null) {
                        spinner = new SpinnerPopupWindow(mContext);
                    }
                    spinner.setListViewWidth(btnChoose.getWidth());
                    spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
                            btnChoose.setText(spinnerlist.get(position));
                        }
                    });
                    spinner.show(btnChoose, spinnerlist);
                }
            });
            final Button okBtn = (Button) getActivity().findViewById(R.id.active_ok);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setEnabled(isOnClickable() && !bUserChoiceDiagButton);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (bUserChoiceDiagButton) {
                        return;
                    }
                    // Finds the index by matching the chosen title text. The first match wins, and
                    // if nothing matches the index stays 0.
                    int btnStyle = 0;
                    for (int i = 0; i < buttonList.size(); i++) {
                        if (buttonList.get(i).getTitle().equals(btnChoose.getText())) {
                            btnStyle = i;
                            break;
                        }
                    }
                    getCallBack().showRemoteDialog(1);
                    byte firstIndex = ByteHexHelper.intToHexByte(btnStyle);
                    getInput();
                    ItemOnClick(listRetdata, firstIndex);
                    bUserChoiceDiagButton=true;
                    // Only the OK button is disabled here; the lock flag blocks any further sends
                    // until initView runs again.
                    okBtn.setEnabled(false);
                }
            });

        }

    }

    /**
     * Toggles every button in the single-row layout; the chooser's OK button is not in this list.
     */
    private void EnableDiagButton(boolean isEnable) {
        int iDiagButtonCount = diagButtonList.size();
        for (int i = 0; i < iDiagButtonCount; i++) {
            diagButtonList.get(i).setEnabled(isEnable);
        }
    }

    /**
     * Same packet layout as yesOnClick, except that the first byte is the pressed button's index
     * rather than 0x01.
     */
    private void ItemOnClick(ArrayList<String> listRetdata, byte command) {
        int iCount = listRetdata.size();
        int iSize = 0;
        String sysChaset = LanChaset.getCurrSysChaset();
        // 获取 全部数据的长度
        for (int i = 0; i < iCount; i++) {
            if (listRetdata.get(i) == null) {
                iSize++;
                continue;
            }
            try {
                iSize += listRetdata.get(i).getBytes(sysChaset).length + 1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                iSize++;
            }
        }
        byte[] pData = new byte[iSize + 4];
        // 按钮下发
        pData[0] = command;
        // 输入的参数个数
        pData[1] = (byte) (iCount & 0xFF);
        // 输入数据长度 高位
        pData[2] = (byte) ((iSize / 255) & 0xFF);
        // 输入数据长度 低位
        pData[3] = (byte) ((iSize % 255));
        int j = 4;
        for (int i = 0; i < iCount; i++) {
            // 为null的情况下 只下发一个 Null
            iSize = 0;
            if (listRetdata.get(i) != null) {
                try {
                    byte[] tempData = listRetdata.get(i).getBytes(sysChaset);
                    iSize = tempData.length;
                    System.arraycopy(tempData, 0, pData, j, iSize);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            pData[j + iSize] = 0;
            j = j + iSize + 1;
        }
			getCallBack().SendByteDataFeedbackMessage("84",pData);
    }
}
