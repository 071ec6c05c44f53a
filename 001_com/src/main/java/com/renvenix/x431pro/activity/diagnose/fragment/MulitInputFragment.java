/*
 * Shows a scrollable form of input rows, each either a free-text EditText or a combo TextView that
 * opens a choice popup, and sends the values back through the diagnose callback as a byte frame.
 * Values start as the beans' prefixes in mapRetdata. getInput overwrites them with the text of the
 * row views the adapter has bound, and yesOnClick (feedback "84") or OnClick (feedback "93") packs
 * them in row order. A "type" argument of "2920" replaces the Confirm/Cancel buttons with a
 * dynamic button group, and its button presses and combo selections send "93" frames tagged with
 * an index. Typed text is written back into the beans through a focus listener and one shared
 * TextWatcher, so rows rebuilt by the list keep their edits.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.conversion.LanChaset;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MulitInputFragment extends BaseDiagnoseFragment {

    /**
     * Screen variant taken from the "type" argument: "2920" selects the button-group layout and
     * "93" frames, and any other value selects Confirm/Cancel with "84" frames.
     */
    private String ui_type;

    /**
     * Row descriptions; each bean's prefix holds the row's current value and is updated as the
     * user types or picks a choice.
     */
    private ArrayList<BasicInputBean> listdata;
    /**
     * Read only when ui_type is "2920"; initView hands it to the button group.
     */
    private ArrayList<BasicButtonBean> btndata;

    private String mTitle;

    private MulitInputListViewAdapter mAdapter;
    private Context mContext;
    /**
     * Written into byte 1 of the OnClick frame: 0 for a button press, 1 for a combo item
     * selection.
     */
    private static int OnClick_Type_btn = 0;
    private static int OnClick_Type_CombItem = 1;

    /**
     * The popup opened for each combo TextView, kept so that open popups can be dismissed before
     * another opens, on configuration change and when the data is reset.
     */
    private Map<TextView, SpinnerPopupWindow> mapTv2spinner = new HashMap<>();

    /**
     * Reused output list, rebuilt in row order by getInput before each frame is packed.
     */
    private ArrayList<String> listRetdata = new ArrayList<String>();

    /**
     * Row position mapped to the view the adapter last bound for it; only rows the list has
     * rendered appear here.
     */
    private HashMap<Integer, TextView> mapPos2TV = new HashMap<Integer, TextView>();
    /**
     * Row position mapped to the string to return, seeded from every bean's prefix so rows never
     * rendered still send their default; keys must stay 0..n-1 because getInput reads them by
     * index.
     */
    private HashMap<Integer, String> mapRetdata = new HashMap<Integer, String>();

    private ListView listView;
    private DynamicButtonGroup dynamicButtonGroup;

    @Override
    public boolean hasPrintInfo() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listdata = (ArrayList<BasicInputBean>) bundle.getSerializable("InputData");
            mTitle = bundle.getString("Title");
            // "type" defaults to an empty string, so the later equals checks on ui_type work when
            // the key is absent.
            ui_type = bundle.getString("type", "");
            if (ui_type.equals("2920")) {
                btndata = (ArrayList<BasicButtonBean>) bundle.getSerializable("BtnData");
            }


        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initBottomView();
        initView();
        setTitle(mTitle);
    }

    private void invalidateButton() {
        // Button width limit is the screen width minus the left and right padding, e.g. 1280 px
        // with padding 20 gives 1240.
        int btn_width = getResources().getDisplayMetrics().widthPixels - 2 * getResources().getInteger(R.integer.padxpro_main_padding_left_right);
        // The group is built once and kept until resetButton clears it, so later calls only close
        // its popup and refresh the width limit.
        if (dynamicButtonGroup == null) {
            getActivity().findViewById(R.id.at_mulit_intput_btn).setVisibility(View.GONE);
            dynamicButtonGroup = new DynamicButtonGroup(mContext);
            LinearLayout localView1 = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
            localView1.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp_5);
            localView1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            localView1.setLayoutParams(layoutParams2);
            localView1.addView(dynamicButtonGroup, layoutParams);
            // When clickable, the listener is attached and the group starts hidden; initView makes
            // it visible right after this returns.
            if (isOnClickable()) {
                dynamicButtonGroup.setOnItemClickListener(onItemClickListener);
                dynamicButtonGroup.setVisibility(View.GONE);
            }
        }
        dynamicButtonGroup.hidePopupWindow();
        dynamicButtonGroup.setWidthLimit(btn_width);
    }

    private void resetButton() {
        // Dropping the reference makes the next invalidateButton build and attach a new group.
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.reset();
            dynamicButtonGroup = null;
        }
    }

    @Override
    public void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        switch (id) {
            // Id 0 confirms by collecting every row's value into an "84" data frame; any other id
            // cancels with an "84" frame holding a single 0 byte.
            case 0:
                getInput();
                yesOnClick(listRetdata);
                break;

            default:
                getCallBack().SendByteDataFeedbackMessage("84", new byte[]{0});
                break;
        }
    }

    private void onCombItemClick(int id) {
        // In 2920 mode a combo pick sends all current values plus the combo's serial number from
        // doSthForShowData, tagged as type 1.
        getInput();
        OnClick(id, OnClick_Type_CombItem, listRetdata);
    }

    private void initView() {
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        listView = (ListView) getActivity().findViewById(R.id.group_input_listview);

        // Data setup runs before the adapter is attached because getView reads the combo serials
        // and refills mapPos2TV, which doSthForShowData clears.
        doSthForShowData();
        mAdapter = new MulitInputListViewAdapter();
        listView.setAdapter(mAdapter);
        listView.setSelection(DiagnoseConstants.MulitInputSelection);

        if (ui_type.equals("2920")) {
            getActivity().findViewById(R.id.at_btn_wrap).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
            invalidateButton();
            // invalidateButton leaves dynamicButtonGroup non-null, so the group is shown and
            // filled with btndata from index 0.
            dynamicButtonGroup.setVisibility(View.VISIBLE);
            if (dynamicButtonGroup != null) {
                dynamicButtonGroup.initButtons(0, btndata);
            }
        } else {
            resetBottomRightMenu(R.string.confirm, R.string.cancel);
            getActivity().findViewById(R.id.at_btn_wrap).setVisibility(View.GONE);
            Button btn_yes = (Button) getActivity().findViewById(R.id.button1);
            Button btn_no = (Button) getActivity().findViewById(R.id.button2);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInput();
                    yesOnClick(listRetdata);
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallBack().SendByteDataFeedbackMessage("84", new byte[]{0});
                }
            });
            // Remote users get no Confirm/Cancel buttons.
            if (isRemoteCarUserFlag()) {
                btn_yes.setVisibility(View.GONE);
                btn_no.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing the group lets the next view creation build a fresh one attached to the new
        // layout.
        if (ui_type.equals("2920")) {
            resetButton();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mulit_input, container, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and reported as a cancel, "93" with 0xff in 2920 mode and "84" with 0
        // otherwise; remote users get the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRemoteCarUserFlag()) {
                return super.onKeyDown(keyCode, event);
            }
            if (ui_type.equals("2920")) {
                getCallBack().SendByteDataFeedbackMessage("93", new byte[]{(byte) 0xff});
            } else {
                getCallBack().SendByteDataFeedbackMessage("84", new byte[]{0});
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Packs a "93" frame: byte 0 is 0, byte 1 the click type, byte 2 the button or combo index,
     * byte 3 the string count, bytes 4-5 the payload length big-endian, then each string in the
     * system charset with a 0 terminator. For button 2 with "AB" and "C" in a single-byte charset
     * the payload is 3+2=5, giving [0,0,2,2,0,5,'A','B',0,'C',0].
     */
    private void OnClick(int btnID, int retDataType, ArrayList<String> listRetdata) {
        int iRetStrCount = listRetdata.size();
        String curSystemChaSet = LanChaset.getCurrSysChaset();

        int totalByteCount = 0;
        // The first pass sizes the payload as encoded length plus one terminator per string; a
        // string that fails to encode counts only its terminator, matching the empty slot the
        // second pass writes for it.
        for (int i = 0; i < iRetStrCount; i++)
            try {
                totalByteCount = totalByteCount + listRetdata.get(i).getBytes(curSystemChaSet).length + 1;
            } catch (Exception e) {
                e.printStackTrace();
                totalByteCount++;
            }
        byte[] bytes = new byte[6 + totalByteCount];
        bytes[0] = 0;// 按钮返回数据，按钮idx后面跟的直接是数据
        bytes[1] = (byte) (retDataType == OnClick_Type_btn ? 0 : 1);
        bytes[2] = (byte) btnID;
        // Only the low 8 bits of the count are kept and the length has 16 bits, so more than 255
        // strings or more than 65535 payload bytes wrap.
        bytes[3] = (byte) (0x00ff & (iRetStrCount));
        bytes[4] = (byte) (0x00ff & (totalByteCount >> 8));
        bytes[5] = (byte) (0x00ff & (totalByteCount));

        int tmpDstrPos = 6;
        int tmpRetStrLen = 0;
        // The second pass copies each string and then its terminator; a null or failed entry
        // writes only the 0 byte, so positions stay in step with the sizing pass.
        for (int i = 0; i < iRetStrCount; i++) {
            if (listRetdata.get(i) != null) {
                try {
                    byte[] b = listRetdata.get(i).getBytes(curSystemChaSet);
                    tmpRetStrLen = b.length;
                    System.arraycopy(b, 0, bytes, tmpDstrPos, tmpRetStrLen);
                } catch (Exception e) {
                    e.printStackTrace();
                    tmpRetStrLen = 0;
                }
            }
            bytes[tmpDstrPos + tmpRetStrLen] = 0;
            tmpDstrPos = tmpDstrPos + tmpRetStrLen + 1;
            tmpRetStrLen = 0;
        }

        getCallBack().SendByteDataFeedbackMessage("93", bytes);

    }

    /**
     * Packs an "84" data frame: byte 0 is 1, byte 1 the string count, bytes 2-3 the payload length
     * big-endian, then each string followed by a 0 byte. For "AB" and "C" this gives
     * [1,2,0,5,'A','B',0,'C',0].
     */
    private void yesOnClick(ArrayList<String> listRetdata) {
        int iRetStrCount = listRetdata.size();
        String curSystemChaSet = LanChaset.getCurrSysChaset();
        int totalByteCount = 0;
        for (int i = 0; i < iRetStrCount; i++)
            try {
                totalByteCount = totalByteCount + listRetdata.get(i).getBytes(curSystemChaSet).length + 1;
            } catch (Exception e) {
                e.printStackTrace();
                totalByteCount++;
            }

        byte[] bytes = new byte[4 + totalByteCount];
        bytes[0] = 1;// 返回数据
        bytes[1] = (byte) (0x00ff & (iRetStrCount));
        bytes[2] = (byte) (0x00ff & (totalByteCount >> 8));
        bytes[3] = (byte) (0x00ff & (totalByteCount));

        int tmpDstrPos = 4;
        int tmpRetStrLen = 0;
        for (int i = 0; i < iRetStrCount; i++) {
            if (listRetdata.get(i) != null) {
                try {
                    byte[] b = listRetdata.get(i).getBytes(curSystemChaSet);
                    tmpRetStrLen = b.length;
                    System.arraycopy(b, 0, bytes, tmpDstrPos, tmpRetStrLen);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    tmpRetStrLen = 0;
                }
            }
            bytes[tmpDstrPos + tmpRetStrLen] = 0;
            tmpDstrPos = tmpDstrPos + tmpRetStrLen + 1;
            tmpRetStrLen = 0;
        }

        getCallBack().SendByteDataFeedbackMessage("84", bytes);

    }

    /**
     * Resets the per-display state and numbers the combo rows in order: input types
     * "0","1","0","1" give rows 1 and 3 the combo serials 0 and 1, which onCombItemClick sends as
     * the index.
     */
    private void doSthForShowData() {
        setiniRetString();
        mapPos2TV.clear();
        // Open popups are dismissed before the map is cleared, since they can no longer be reached
        // once it is cleared.
        if (mapTv2spinner.size() != 0)
            for (TextView iter : mapTv2spinner.keySet()) {
                mapTv2spinner.get(iter).dismissPopupWindow();
            }
        mapTv2spinner.clear();
        int combpos = 0;
        for (int i = 0; i < listdata.size(); i++) {
            if (!listdata.get(i).getInputType().equals("0")) {
                listdata.get(i).setIposCombSN(combpos);
                combpos++;
            }
        }
    }

    private void setiniRetString() {
        for (int i = 0; i < listdata.size(); i++)
            mapRetdata.put(i, listdata.get(i).getPrefix());
    }

    /**
     * Builds listRetdata in row order: values from bound views replace the seeded defaults, then
     * mapRetdata is read by index from 0 to size-1.
     */
    private void getInput() {
        listRetdata.clear();

        for (Map.Entry<Integer, TextView> entry : mapPos2TV.entrySet()) {
            int pos = entry.getKey();

            TextView tmpTV = entry.getValue();
            String tmpTxt = tmpTV.getText().toString();
            // An empty edit box returns its hint; outside 2920 mode the hint is the bean's default
            // prefix until the user edits, so an untouched row sends its default rather than an
            // empty string.
            if (TextUtils.isEmpty(tmpTxt)) {
                if (tmpTV.getHint() != null)
                    tmpTxt = (String) tmpTV.getHint();
                else
                    tmpTxt = "";
            }
            mapRetdata.put(pos, tmpTxt);
        }

        for (int i = 0; i < mapRetdata.size(); i++)
            listRetdata.add(mapRetdata.get(i));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Popups anchored to combo views are closed when the configuration changes.
        if (mapTv2spinner.size() != 0)
            for (TextView iter : mapTv2spinner.keySet()) {
                mapTv2spinner.get(iter).dismissPopupWindow();
            }
    }

    // 点TextView（ET） 触发onFocusChange, 给ET 添加 TextWatcher
    private class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText tv = (EditText) v;
            if (mWatcher == null)
                mWatcher = new MyTextWatcher();
            // On focus the row is found by reverse lookup in mapPos2TV; the shared watcher is
            // removed on blur so text typed in one box is never stored in another row's bean.
            if (hasFocus) {
                for (Map.Entry<Integer, TextView> entry : mapPos2TV.entrySet())
                    if (entry.getValue() == v)
                        iCurrChoiceEditTextPos = entry.getKey();
                tv.addTextChangedListener(mWatcher);
            } else {
                tv.removeTextChangedListener(mWatcher);
            }
        }
    }

    // 给ET 添加 TextWatcher 动作后（ET 获得焦点），当ET 文本发生改变，触发afterTextChanged动作
    private class MyTextWatcher implements TextWatcher {

        public MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Still -1 means no edit row has been focused or tapped, so there is no bean to
            // update.
            if (iCurrChoiceEditTextPos == -1)
                return;
            // 保存到当前编辑项的数据中
            listdata.get(iCurrChoiceEditTextPos).setPrefix(s.toString());
            // Marking the row as edited makes getView show the stored prefix as text instead of as
            // a hint when the row is rebuilt.
            listdata.get(iCurrChoiceEditTextPos).setEditBeSet(true);
            return;
        }
    }

    // 添加的 TextWatcher
    MyTextWatcher mWatcher;

    /**
     * Position of the edit row that last got focus or a tap, -1 until one does; getView uses it to
     * give focus back after the list rebinds.
     */
    int iCurrChoiceEditTextPos = -1;
    MyOnFocusChangeListener myOnFocusChangeListener = new MyOnFocusChangeListener();

    /**
     * iPos is the row position the view was inflated for.
     */
    class ViewHolder {
        TextView tv;
        EditText et;
        TextView comb;
        int iPos;
    }

    // adapter for MulitInput Show
    private class MulitInputListViewAdapter extends BaseAdapter {

        ViewHolder viewHolder = null;

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int iCurrentDataPos, View convertView, ViewGroup parent) {

            // A recycled view is reused only if it was built for this same position, otherwise a
            // new row is inflated, so each EditText stays tied to one row's bean and focus state.
            if (convertView != null && (convertView.getTag() == null || ((ViewHolder) convertView.getTag()).iPos == iCurrentDataPos)) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_text_mulit_input, null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_show);
                viewHolder.et = (EditText) convertView.findViewById(R.id.edit_mulit);
                viewHolder.comb = (TextView) convertView.findViewById(R.id.edit_mulit_spinner);
                viewHolder.iPos = iCurrentDataPos;
                convertView.setTag(viewHolder);
            }

            final TextView tv = viewHolder.tv;
            final EditText et = viewHolder.et;
            final TextView comb = viewHolder.comb;

            tv.setText(listdata.get(iCurrentDataPos).getTitle());

            if (listdata.get(iCurrentDataPos).getInputType().equals("0")) {// _edit
                et.setVisibility(View.VISIBLE);

                // A read-only edit row loses key input, is disabled and hides its delete control;
                // the cast relies on edit_mulit being a ClearEditText.
                if (!listdata.get(iCurrentDataPos).getCanEdit()) {// _unaccept edit
                    et.setKeyListener(null);
                    et.setEnabled(false);
                    ((ClearEditText) et).setShowDel(false);
                }

                // Outside 2920 mode an untouched row shows its prefix as a hint, which getInput
                // falls back to; once edited, or in 2920 mode, the prefix is set as real text.
                if (!ui_type.equals("2920") && !listdata.get(iCurrentDataPos).isEditBeSet()) {//_non submit for hint show
                    et.setHint(listdata.get(iCurrentDataPos).getPrefix());
                } else {
                    et.setText(listdata.get(iCurrentDataPos).getPrefix());
                }

                comb.setVisibility(View.GONE);

                et.setOnFocusChangeListener(myOnFocusChangeListener);
                et.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP records the tapped row; returning false lets the EditText
                        // still take focus and place the cursor.
                        if (event.getAction() == MotionEvent.ACTION_UP)
                            iCurrChoiceEditTextPos = iCurrentDataPos;
                        return false;
                    }
                });
                // When the row being edited is rebuilt, e.g. after scrolling, focus returns to it
                // with the cursor at the end.
                if (iCurrChoiceEditTextPos == iCurrentDataPos) {
                    et.requestFocus();
                    et.setSelection(et.getText().length());
                }
                // Registering the view makes getInput read this row's value from the screen.
                mapPos2TV.put(iCurrentDataPos, et);
            } else {// _comb
                et.setVisibility(View.GONE);

                comb.setVisibility(View.VISIBLE);
                comb.setText(listdata.get(iCurrentDataPos).getPrefix());

                // A combo row that can't be edited shows its value but gets no click listener.
                if (listdata.get(iCurrentDataPos).getCanEdit()) {
                    final List<String> spinnerlist = listdata.get(iCurrentDataPos).getChoiceData();
                    final int iCombPos = listdata.get(iCurrentDataPos).getIposCombSN();

                    comb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one choice popup stays open: all are dismissed and this combo's
                            // old popup is replaced by a new one.
                            for (TextView iter : mapTv2spinner.keySet()) {
                                mapTv2spinner.get(iter).dismissPopupWindow();
                            }
                            if (mapTv2spinner.containsKey(comb))
                                mapTv2spinner.remove(comb);

                            final SpinnerPopupWindow pw = new SpinnerPopupWindow(mContext);
                            pw.setShowScrollBar(true);
                            mapTv2spinner.put(comb, pw);
                            pw.setListViewWidth(comb.getWidth());
                            pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                                    comb.setText(spinnerlist.get(pos));
                                    // The choice is stored in the bean's prefix so rebinding keeps
                                    // it; in 2920 mode it is also sent at once.
                                    listdata.get(iCurrentDataPos).setPrefix(spinnerlist.get(pos));
                                    if (ui_type.equals("2920"))
                                        onCombItemClick(iCombPos);
                                }
                            });
                            pw.show_For_diagnose(comb, spinnerlist, 0);
                        }
                    });
                    // Remote users can't open the choice popup.
                    if (isRemoteCarUserFlag()) {
                        comb.setOnClickListener(null);
                    }
                }
                mapPos2TV.put(iCurrentDataPos, comb);
            }
            return convertView;
        }
    }

    /* 按钮选择监听 */
    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {

        @Override
        public void onButtonClick(int ix) {
            // Button presses are ignored while the diagnose status is 0.
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                return;
            }
            // Otherwise the remote dialog is shown, current values are collected and sent as a
            // type-0 "93" frame with button index ix.
            getCallBack().showRemoteDialog(1);
            getInput();
            OnClick(ix, OnClick_Type_btn, listRetdata);
        }
    };

}
