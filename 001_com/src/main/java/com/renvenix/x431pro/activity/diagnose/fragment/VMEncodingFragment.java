/*
 * Shows a coding string of byte values from the diagnose data as editable hex text. It splits the
 * text into two-digit frames for a frame grid and shows the bits of the selected frame as
 * checkboxes and dropdowns in a second grid. Typed edits, frame-grid edits and bit edits all write
 * back into the one EditText, whose TextWatcher rebuilds the frame list, so the text is what the
 * frames follow. The index selection ties the views together: it picks the frame whose bits are
 * listed and the place where bit edits are spliced back in. The back key and the confirm button
 * each send a byte message with command "82" through the diagnose callback.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean;
import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean.BasicBitData;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.EncodeBitsGridAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.EncodeFrameGridAdapter;
import com.renvenix.x431pro.activity.diagnose.model.EncodingFrameBean;
import com.renvenix.x431pro.activity.diagnose.model.VMBitsBean;
import com.renvenix.x431pro.utils.LowerTransformationUpper;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in onCreateFragmentView, the adapters and lists are created in
 * onActivityCreated, and initData in onResume relies on both having run.
 */
public class VMEncodingFragment extends BaseDiagnoseFragment {
    private static final String TAG = "VMEncodingFragment";
    private EditText edit_encode;
    private TextView serial_no;
    private TextView serial_value;
    private Button btn_modify;
    private GridView grid_encode;
    private GridView grid_bits;
    private EncodeFrameGridAdapter encodeFrameGridAdapter;
    private EncodeBitsGridAdapter encodeBitsGridAdapter;

    /**
     * Frames parsed from the current edit text, replaced by a new list on every text change;
     * getReturnForVMEncode encodes from it.
     */
    private List<EncodingFrameBean> encodingFrameBeanList;
    /**
     * Bit rows of the selected frame; the same list object is cleared, refilled and handed to the
     * bit adapter on each refresh.
     */
    private List<VMBitsBean> bitsBeanList;

    private String mTitle;
    private BasicVWCodeWindowBean basicVWCodeWindowBean;
    private TextView vw_context;
    /**
     * Index of the frame being edited, set from the text cursor and from frame-grid callbacks, and
     * clamped to the last frame by refreshBitValues.
     */
    private int selection;
    /**
     * Frame index whose bits the bit grid currently lists.
     */
    private int currShowBitSelection;
    private TextView init_encode;
    /**
     * Holds the generated string until the first edit, then the latest text passed to
     * refreshEncodeValue, which is what each resume restores.
     */
    private String initEncodeValue;

    /**
     * Frames of the last value confirmed with the modify button or a frame-grid edit; only its
     * size is read, as a gate for bit edits at the selected index.
     */
    private List<EncodingFrameBean> iniFrameBeanList = new ArrayList<>();
    private boolean isRefreshBitValue = true;
    private int editLastSelection = 0;

    /**
     * Reads the title and the coding data from the arguments; both stay null if no bundle was
     * given.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            basicVWCodeWindowBean = (BasicVWCodeWindowBean) bundle.getSerializable("data");
            NLog.d("dbg", "mTitle=" + mTitle + ",basicVMCodeWindowBean=" + basicVWCodeWindowBean);
        }
    }

    /**
     * Disables the print button, sizes the frame columns, shows the title and content text, and
     * creates both adapters with the shared callback and empty lists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetRightEnable(PRINT_BUTTON, false);
        Display dm = getActivity().getWindowManager().getDefaultDisplay();
        int choice_width = dm.getWidth();
        // Sixteen frame columns across the screen less 40 pixels: for a 1080-pixel display each
        // column is (1080 - 40) / 16 = 65 pixels.
        grid_encode.setColumnWidth((choice_width - 40) / 16);

        setTitle(mTitle);
        String context = basicVWCodeWindowBean.getContent();
        vw_context.setText(context);
        encodeFrameGridAdapter = new EncodeFrameGridAdapter(mContext);
        encodeBitsGridAdapter = new EncodeBitsGridAdapter(mContext);

        encodingFrameBeanList = new ArrayList<>();
        bitsBeanList = new ArrayList<>();
        grid_encode.setAdapter(encodeFrameGridAdapter);
        grid_bits.setAdapter(encodeBitsGridAdapter);


        encodeFrameGridAdapter.setCallback(mCallback);
        encodeBitsGridAdapter.setCallback(mCallback);

        // Only one bottom button is created, confirm, which rightBottomClickEvent receives as
        // index 0.
        initBottomView(new String[]{}, new int[]{R.string.common_confirm});

    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, so the text and both grids are rebuilt from
        // initEncodeValue each time the fragment comes back.
        initData();
        // One bit column in portrait, two otherwise; onConfigurationChanged applies the same rule
        // on rotation.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid_bits.setNumColumns(1);
        } else {
            grid_bits.setNumColumns(2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid_bits.setNumColumns(1);
        } else {
            grid_bits.setNumColumns(2);
        }
    }

    /**
     * Guards the one-time generation of the initial value, so later resumes keep the user's edits.
     */
    private boolean bInitData = false;

    /**
     * Picks frame 0 and generates the initial text only on the first call. Setting the edit text
     * fires the TextWatcher, which calls refreshEncodeValue; the explicit call parses the same
     * string again, and refreshBitValues then reads the resulting frame list.
     */
    private void initData() {
        if (!bInitData) {
            encodeFrameGridAdapter.setSeclection(0);
            selection = 0;
            init_encode.setText(generateInitEncodeValue());
            bInitData = true;
            initEncodeValue = init_encode.getText().toString();
        }
        NLog.d("dbg", "initData.initEncodeValue=" + initEncodeValue);
        edit_encode.setText(initEncodeValue);
        refreshEncodeValue(initEncodeValue);
        refreshBitValues(selection);
    }

    /**
     * Turns each code value into uppercase hex and joins the results; for example [10, 255, 3]
     * becomes "0AFF03". It also fills iniFrameBeanList with one frame per value, numbered from 0.
     * Returns an empty string when the bean or its list is null or empty, and iniFrameBeanList is
     * then left as it was.
     */
    private String generateInitEncodeValue() {
        String initEncodeValue = "";
        if (basicVWCodeWindowBean != null) {
            ArrayList<Integer> arrDefaultCodeData = basicVWCodeWindowBean.getArrCodeData();
            NLog.d("dbg", "generateInitEncodeValue.arrDefaultCodeData=" + arrDefaultCodeData);
            if (arrDefaultCodeData != null && !arrDefaultCodeData.isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                iniFrameBeanList.clear();
                for (int i = 0; i < arrDefaultCodeData.size(); i++) {
                    String value = Integer.toHexString(arrDefaultCodeData.get(i)).toUpperCase();
                    // Pads only one-digit results, so each value that fits in a byte takes exactly
                    // two characters and frame i starts at offset 2 * i.
                    if (value.length() == 1) {
                        value = "0" + value;
                    }
                    stringBuffer.append(value);

                    EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                    encodingFrameBean.setSerialNo(String.valueOf(i));
                    encodingFrameBean.setValue(value);
                    iniFrameBeanList.add(encodingFrameBean);
                }
                initEncodeValue = stringBuffer.toString();
            }
        }
        NLog.d("dbg", "generateInitEncodeValue.initEncodeValue=" + initEncodeValue);
        return initEncodeValue;
    }

    /**
     * Splits the string into uppercase frames of two characters, numbered from 0, and hands a new
     * list to the frame adapter. An odd trailing character becomes its own frame with a leading
     * zero: "0AF" gives "0A" and "0F". It also stores the string in initEncodeValue, and the
     * confirm button is enabled only while the string is non-empty.
     */
    private void refreshEncodeValue(String encodeStr) {
        initEncodeValue = encodeStr;
        NLog.d("dbg", "refreshEncodeValue.encodeStr=" + encodeStr);
        if (!TextUtils.isEmpty(encodeStr)) {
            // Frame count is the length halved and rounded up: 5 characters give 3 frames.
            int tempInt = encodeStr.length() % 2 == 0 ?
                    encodeStr.length() / 2 : encodeStr.length() / 2 + 1;
            encodingFrameBeanList = new ArrayList<>();
            for (int i = 0; i < tempInt; i++) {
                EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                encodingFrameBean.setSerialNo(String.valueOf(i));
                if (encodeStr.length() > i * 2 + 1)
                    encodingFrameBean.setValue(encodeStr.substring(i * 2, i * 2 + 2).toUpperCase());
                else if (encodeStr.length() == i * 2 + 1) {
                    StringBuffer buffer = new StringBuffer();
                    encodingFrameBean.setValue(buffer.append("0").append(encodeStr.charAt(encodeStr.length() - 1)).toString().toUpperCase());
                }
                encodingFrameBeanList.add(encodingFrameBean);
            }
            NLog.d("dbg", "encodingFrameBeanList=" + encodingFrameBeanList);

            encodeFrameGridAdapter.setList(encodingFrameBeanList);
            encodeFrameGridAdapter.notifyDataSetChanged();
            resetBottomRightEnableByText(getString(R.string.common_confirm), true);
        } else {
            resetBottomRightEnableByText(getString(R.string.common_confirm), false);
            // Clears the current list in place and gives it back to the adapter, so the grid shows
            // no frames.
            encodingFrameBeanList.clear();
            encodeFrameGridAdapter.setList(encodingFrameBeanList);
            encodeFrameGridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 当修改默认值的时候需刷新给初始值
     *
     * @param modifiedStr
     */
    private void refreshInitValue(String modifiedStr) {
        NLog.d("dbg", "refreshInitValue.modifiedStr=" + modifiedStr);
        iniFrameBeanList.clear();
        if (!TextUtils.isEmpty(modifiedStr)) {
            int tempInt = modifiedStr.length() % 2 == 0 ?
                    modifiedStr.length() / 2 : modifiedStr.length() / 2 + 1;
            for (int i = 0; i < tempInt; i++) {
                EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                encodingFrameBean.setSerialNo(String.valueOf(i));
                if (modifiedStr.length() > i * 2 + 1)
                    encodingFrameBean.setValue(modifiedStr.substring(i * 2, i * 2 + 2));
                else if (modifiedStr.length() == i * 2 + 1) {
                    StringBuffer buffer = new StringBuffer();
                    encodingFrameBean.setValue(buffer.append("0").append(modifiedStr.charAt(modifiedStr.length() - 1)).toString());
                }
                iniFrameBeanList.add(encodingFrameBean);
            }
            NLog.d("dbg", "iniFrameBeanList=" + iniFrameBeanList);
        }

    }

    /**
     * Back is consumed here and never reaches the base class; it sends command "82" with a fixed
     * four-byte payload. Those bytes have the header layout of getReturnForVMEncode with a length
     * of 1, a frame count of 0 and no frame bytes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the views and wires the edit field, whose TextWatcher drives frame parsing and the
     * selected frame, and the modify button.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vm_encoding_fragment, null);
        init_encode = (TextView) view.findViewById(R.id.init_encode);
        edit_encode = (EditText) view.findViewById(R.id.edit_encode);
        serial_no = (TextView) view.findViewById(R.id.serial_no);
        serial_value = (TextView) view.findViewById(R.id.serial_value);
        btn_modify = (Button) view.findViewById(R.id.btn_modify);
        grid_encode = (GridView) view.findViewById(R.id.grid_encode);
        grid_bits = (GridView) view.findViewById(R.id.grid_bits);
        vw_context = (TextView) view.findViewById(R.id.vw_context);
        // Tapping the field gives it focus if needed and toggles the soft keyboard; the focus
        // listener hides the keyboard when focus is lost.
        edit_encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edit_encode.hasFocus()) {
                    edit_encode.setFocusable(true);
                    edit_encode.setFocusableInTouchMode(true);
                    edit_encode.requestFocus();
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(edit_encode.getWindowToken(), 1, 1);
            }
        });
        edit_encode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // A TransformationMethod changes only what is drawn, not the Editable, so the stored text
        // keeps the typed case and refreshEncodeValue uppercases frame values itself.
        edit_encode.setTransformationMethod(new LowerTransformationUpper());
        edit_encode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                NLog.d("dbg", "edit_encode.beforeTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                NLog.d("dbg", "edit_encode.onTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
                // i is the offset where the change starts; halving it maps a character offset to
                // its frame, so typing at offset 5 selects frame 2. setText always reports its
                // change at offset 0, so programmatic rewrites keep the current selection.
                if (i != 0) {
                    selection = i / 2;
                }

                NLog.d("dbg", "edit_encode.onTextChanged selection=" + selection);
                encodeFrameGridAdapter.setSeclection(selection);
                encodeFrameGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                NLog.d("dbg", "edit_encode.afterTextChanged str=" + editable.toString());
                // Every change, typed or from setText, rebuilds the frame list from the whole
                // text.
                refreshEncodeValue(editable.toString());
            }
        });
        btn_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the current text as the confirmed value before relisting the bits of the
                // selected frame.
                refreshInitValue(edit_encode.getText().toString());
                refreshBitValues(selection);
            }
        });
        return view;
    }

    /**
     * Implemented once, in mCallback, and passed to both grid adapters, which call it when a frame
     * value or a bit control changes.
     */
    public interface Callback {
        void refreshEncode(int position, String encodeValue);

        void checkBoxChanged(int position, boolean isChecked);

        void spinnerOnItemChanged(int position, int mBitsValue);

        void callbackRefreshBitValues(int position);


    }

    private Callback mCallback = new Callback() {
        // Writes a new two-character value into one frame: with text "0AFF03", position 1 and
        // "7E", the result is "0A7E03". The start offset position * 2 must not be past the end of
        // the text, or StringBuffer.replace throws; an end past the text is cut to its length.
        // After setText the TextWatcher rebuilds the frames, and the new string also becomes the
        // confirmed value before the bits are relisted.
        @Override
        public void refreshEncode(int position, String encodeValue) {
            NLog.d("dbg", "position=" + position + ",input=" + encodeValue);
            NLog.d("dbg", "refreshEncode.encodingFrameBeanList=" + encodingFrameBeanList);
            selection = position;
            String tempStr = edit_encode.getText().toString();
            StringBuffer sb = new StringBuffer(tempStr);
            int start = position * 2;
            sb.replace(start, start + 2, encodeValue);
            NLog.d("dbg", "sb.toString=" + sb.toString());
            String finalStr = sb.toString();
            edit_encode.setText(finalStr);
            edit_encode.setSelection(finalStr.length());
            refreshInitValue(finalStr);
            refreshBitValues(selection);
        }

        // Refuses the change while the bit grid lists a different frame from selection. Only
        // single-bit rows (bitAtt 0) take the new checked state; the frame's byte is then rebuilt
        // from all bit rows, shown in binary and spliced back at offset selection * 2.
        @Override
        public void checkBoxChanged(int position, boolean isChecked) {
            if (currShowBitSelection != selection) {
                NToast.shortToast(mContext, R.string.vw_coding_pos_not_match);
                return;
            }
            NLog.d("dbg", "checkBoxChanged.position=" + position + ",isChecked=" + isChecked + ",selection=" + selection);
            if (bitsBeanList != null && !bitsBeanList.isEmpty()) {
                VMBitsBean vmBitsBean = bitsBeanList.get(position);
                if (vmBitsBean != null && vmBitsBean.getBitAtt() == 0) {
                    vmBitsBean.setChecked(isChecked);
                }
                NLog.d("dbg", "checkBoxChanged.vmBitsBean=" + vmBitsBean);
                // getNewSerialValue gives 0 when selection is not below the size of
                // iniFrameBeanList, so "00" is written in that case.
                int value = getNewSerialValue();
                String newValue = Integer.toHexString(value).toUpperCase();
                if (newValue.length() == 1) {
                    newValue = "0" + newValue;
                }
                NLog.d("dbg", "checkBoxChanged.newValue=" + newValue);
                NLog.d("dbg", "checkBoxChanged.serialValue=" + ByteHexHelper.hexString2binaryString(newValue));
                serial_value.setText(ByteHexHelper.hexString2binaryString(newValue));
                String tempStr = edit_encode.getText().toString();
                if (!TextUtils.isEmpty(tempStr) && !TextUtils.isEmpty(newValue)) {
                    StringBuilder stringBuilder = new StringBuilder(tempStr);
                    // Replaces only the two characters of the selected frame; other frames keep
                    // their text.
                    String finalStr = stringBuilder.replace(selection * 2, selection * 2 + 2, newValue).toString();
                    edit_encode.setText(finalStr);
                    edit_encode.setSelection(finalStr.length());
                    refreshEncodeValue(finalStr);
                }
            }

        }

        // Same guard and splice as checkBoxChanged, but no row is changed here: the row fetched is
        // only logged, and the new byte comes from getNewSerialValue over the current values of
        // all rows. This path also refreshes the frame number label.
        @Override
        public void spinnerOnItemChanged(int position, int mBitsValue) {
            if (currShowBitSelection != selection) {
                NToast.shortToast(mContext, R.string.vw_coding_pos_not_match);
                return;
            }
            if (bitsBeanList != null && !bitsBeanList.isEmpty()) {
                VMBitsBean vmBitsBean = bitsBeanList.get(position);
                NLog.d("dbg", "spinnerOnItemChanged.vmBitsBean=" + vmBitsBean);
                int value = getNewSerialValue();
                String newValue = Integer.toHexString(value).toUpperCase();
                if (newValue.length() == 1) {
                    newValue = "0" + newValue;
                }
                NLog.d("dbg", "spinnerOnItemChanged.newValue=" + newValue);
                NLog.d("dbg", "spinnerOnItemChanged.serialValue=" + ByteHexHelper.hexString2binaryString(newValue));
                // When selection is outside the confirmed frames, the computed value is dropped
                // and the existing characters at selection are written back, so the frame keeps
                // its parsed value; with text "0AF" and selection 1 the lone "F" becomes "0F".
                if (iniFrameBeanList.size() <= selection) {
                    String tempStr = edit_encode.getText().toString().substring(selection * 2);
                    if (tempStr.length() == 1) {
                        newValue = "0" + tempStr;
                    } else {
                        newValue = tempStr.substring(0, 2);
                    }
                }
                serial_value.setText(ByteHexHelper.hexString2binaryString(newValue));
                serial_no.setText(getString(R.string.str_serilno) + " " + selection);
                String tempStr = edit_encode.getText().toString();
                if (!TextUtils.isEmpty(tempStr) && !TextUtils.isEmpty(newValue)) {
                    StringBuilder stringBuilder = new StringBuilder(tempStr);
                    String finalStr = stringBuilder.replace(selection * 2, selection * 2 + 2, newValue).toString();
                    edit_encode.setText(finalStr);
                    edit_encode.setSelection(finalStr.length());
                    refreshEncodeValue(finalStr);
                }
            }

        }

        // Selects the frame at position and lists its bits; refreshBitValues may clamp the index
        // to the last frame.
        @Override
        public void callbackRefreshBitValues(int position) {
            NLog.d("dbg", "callbackRefreshBitValues enter,position=" + position);
            selection = position;
            refreshBitValues(selection);
        }
    };

    /**
     * Encodes the frames as bytes: a zero byte, a two-byte big-endian length equal to the frame
     * count plus one, a one-byte frame count, then one byte per frame. For frames "0A", "FF" and
     * "03" the result is 00 00 04 03 0A FF 03. Returns null when there are no frames. Each frame
     * must be valid hex, or Integer.valueOf throws NumberFormatException.
     */
    public byte[] getReturnForVMEncode() {
        byte[] returnByte = null;
        if (encodingFrameBeanList != null && !encodingFrameBeanList.isEmpty()) {
            List<Integer> integers = new ArrayList<>();
            for (EncodingFrameBean bean : encodingFrameBeanList) {
                if (bean != null) {
                    // Null frames are skipped, so the count covers only non-null frames.
                    integers.add(Integer.valueOf(bean.getValue(), 16));
                }
            }
            NLog.d("dbg", "getReturnForVMEncode.integers=" + integers);
            int valueSize = integers.size();
            int allSize = 1 * valueSize + 1;
            /*
             * 长度2 位， 保留字1位
			 */
            returnByte = new byte[allSize + 3];
            returnByte[0] = 0x00;
            // High byte of the length, then the low byte.
            returnByte[1] = (byte) ((allSize >> 8) & 0xFF);
            returnByte[2] = (byte) (allSize & 0xFF);
            // Only the low eight bits of the count fit in this byte, so above 255 frames it wraps
            // while the length field does not.
            returnByte[3] = (byte) (valueSize & 0xFF);
            int i = 4;
            for (int j = 0; j < valueSize; j++) {
                returnByte[i++] = (byte) (integers.get(j) & 0xFF);
            }
        }
        return returnByte;
    }

    /**
     * Lists the bits of frame pos in the bit grid and shows its number and binary form. A pos at
     * or past the end moves to the last frame, and selection moves with it. For each bit
     * definition of that frame a row is built: a single-bit row (bitAtt 0) is checked when the
     * frame's byte AND its mask is non-zero, and any other row reads a bit field and finds the
     * dropdown entry equal to it. With no frames the grid is emptied and frame 0 is shown with an
     * empty value.
     */
    private void refreshBitValues(int pos) {
        // Recorded here and again after any clamping. The edit callbacks compare it with selection to
        // refuse changes while the grid shows another frame's bits.
        currShowBitSelection = pos;
        NLog.d("dbg", "refreshBitValues enter,selectPosition=" + pos + ",encodingFrameBeanList.size=" + encodingFrameBeanList.size());
        if (encodingFrameBeanList != null && !encodingFrameBeanList.isEmpty()) {
            // For example, with three frames and pos 5, both pos and selection become 2.
            if (encodingFrameBeanList.size() <= pos) {
                pos = encodingFrameBeanList.size() - 1;
                selection = encodingFrameBeanList.size() - 1;
                currShowBitSelection = pos;
            }
            EncodingFrameBean encodingFrameBean = encodingFrameBeanList.get(pos);
            NLog.d("dbg", "refreshBitValues.bean=" + encodingFrameBean);
            if (encodingFrameBean != null) {
                /*
                 * 8位框对应的是第几bit，编码值
				 */
                String value = encodingFrameBean.getValue();
                // The frame's hex value as a binary string, shown in serial_value.
                String tempBitStr = ByteHexHelper.hexToBinaryStr(value);
                NLog.d("dbg", "value=" + value + ",binaryStr=" + tempBitStr);
                serial_no.setText(getString(R.string.str_serilno) + " " + pos);
                serial_value.setText(tempBitStr);

                bitsBeanList.clear();
                ArrayList<ArrayList<BasicBitData>> bitFrames = basicVWCodeWindowBean.getArrBitData();
                // Rows come only from the bit definitions at the same index as the frame; a frame
                // with no definitions gets an empty bit grid.
                if (bitFrames != null && bitFrames.size() > pos) {
                    ArrayList<BasicBitData> bitFrame = bitFrames.get(pos);
                    if (bitFrame != null && !bitFrame.isEmpty()) {
                        for (BasicBitData basicBitData : bitFrame) {
                            if (basicBitData != null) {
                                VMBitsBean vmBitsBean = new VMBitsBean();
                                vmBitsBean.setBitSn(basicBitData.getBitSn());
                                int bitAtt = basicBitData.getBitAtt();
                                vmBitsBean.setBitAtt(bitAtt);
                                ArrayList<Integer> bitValues = basicBitData.getArrFunctionData();
                                ArrayList<String> bitDescs = basicBitData.getArrFunctionTitle();
                                if (bitAtt == 0) {
                                    if (bitValues != null && !bitValues.isEmpty()) {
                                        NLog.d("dbg", "value=" + Integer.valueOf(value, 16) + ",bitValue=" + bitValues.get(0));
                                        vmBitsBean.setCurrentValue(bitValues.get(0));
                                        // The first function value is the bit mask: with value
                                        // "5A" and mask 0x02, 0x5A & 0x02 is non-zero, so the box
                                        // is checked. Only rows with at least one function value
                                        // get a state.
                                        vmBitsBean.setChecked((Integer.valueOf(value, 16) & bitValues.get(0)) != 0 ? true : false);
                                        vmBitsBean.setBitDescs(bitDescs);
                                        vmBitsBean.setBitValues(bitValues);
                                    }
                                } else {
                                    // the high nibble is the first bit of the field, the low nibble the last
                                    int swNum = basicBitData.getBitSn();
                                    // For example, bitSn 0x24 gives start bit 2 and end bit 4.
                                    int endWriteBit = swNum & 0x0F;
                                    int startWriteBit = (swNum & 0xF0) >> 4;
                                    StringBuffer buffer = new StringBuffer("00000000");

                                    // Bit i is the character at index 7 - i, since the leftmost
                                    // character is bit 7: start 2 and end 4 give "00011100", a
                                    // mask of 0x1C.
                                    for (int i = startWriteBit; i <= endWriteBit; i++) {
                                        buffer.replace(8 - i - 1, 8 - i, "1");
                                    }
                                    NLog.d("dbg", "binaryData=" + buffer.toString() + ",value=" + value);
                                    // The field stays in place and is not shifted down: frame "5A"
                                    // with mask 0x1C gives 0x18, so dropdown values are matched at
                                    // their bit positions within the byte.
                                    int spinnerValue = Integer.valueOf(value, 16) & Integer.parseInt(buffer.toString(), 2);
                                    vmBitsBean.setCurrentValue(spinnerValue);
                                    NLog.d("dbg", "spinnerValue=" + spinnerValue);
                                    // Stays -1 when no function value equals the field; with
                                    // duplicates the first match wins.
                                    int selectedSpinnerItem = -1;
                                    if (bitValues != null && !bitValues.isEmpty()) {
                                        for (int i = 0; i < bitValues.size(); i++) {
                                            if (spinnerValue == bitValues.get(i)) {
                                                selectedSpinnerItem = i;
                                                break;
                                            }
                                        }
                                    }
                                    NLog.d("dbg", "selectedSpinnerItem=" + selectedSpinnerItem);
                                    vmBitsBean.setSelectedSpinnerItem(selectedSpinnerItem);
                                    vmBitsBean.setBitDescs(bitDescs);
                                    vmBitsBean.setBitValues(bitValues);
                                }

                                bitsBeanList.add(vmBitsBean);
                            }
                        }
                    }
                }

                NLog.d("dbg", "bitsBeanList=" + bitsBeanList);

                encodeBitsGridAdapter.setList(bitsBeanList);
                encodeBitsGridAdapter.notifyDataSetChanged();
            }
        } else {
            bitsBeanList.clear();
            serial_no.setText(getString(R.string.str_serilno) + " " + 0);
            serial_value.setText("");
            encodeBitsGridAdapter.setList(bitsBeanList);
            encodeBitsGridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 最后计算出的新值
     */
    private int getNewSerialValue() {
        int newValue = 0;

        NLog.d("dbg", "getNewSerialValue.bitsBeanList=" + bitsBeanList + ",selection=" + selection);

        if (iniFrameBeanList.size() <= selection) {
            return newValue;
        }
        String binaryStr = ByteHexHelper.hexToBinaryStr("00");
        for (VMBitsBean bitsBean : bitsBeanList) {
            if (bitsBean != null) {
                if (bitsBean.getBitAtt() == 0) {
                    StringBuilder builder = new StringBuilder(binaryStr);
                    if (bitsBean.isChecked()) {
                        // Bit n is the character at index 7 - n, so bitSn must be 0 to 7 for the
                        // replace to hit one of the eight characters.
                        builder.replace(8 - bitsBean.getBitSn() - 1, 8 - bitsBean.getBitSn(), "1");
                    } else {
                        builder.replace(8 - bitsBean.getBitSn() - 1, 8 - bitsBean.getBitSn(), "0");
                    }
                    binaryStr = builder.toString();
                    NLog.d("dbg", "binaryStr=" + binaryStr + ",sn=" + bitsBean.getBitSn());
                } else {
                    //多bit
                    NLog.d("dbg", "binaryStr=" + binaryStr + "currentValue=" + bitsBean.getCurrentValue());
                    // OR only adds bits, so bits already set by earlier rows stay set.
                    int newTenValue = Integer.valueOf(binaryStr, 2) | bitsBean.getCurrentValue();
                    binaryStr = ByteHexHelper.tenToBinaryStr(String.valueOf(newTenValue));
                    NLog.d("dbg", "newTenValue=" + newTenValue + ",binaryStr=" + binaryStr);
                }
            }

        }
        int value = Integer.parseInt(binaryStr, 2);
        NLog.d("dbg", "getNewSerialValue.value" + value);
        return value;
    }

    /**
     * Index 0 is the confirm button from initBottomView; it sends the encoded frames with command
     * "82". getReturnForVMEncode returns null when there are no frames, and confirm is disabled
     * whenever the text is empty.
     */
    @Override
    public void rightBottomClickEvent(int rightBottomId, View bottomIconView) {
        super.rightBottomClickEvent(rightBottomId, bottomIconView);
        if (rightBottomId == 0) {
            getCallBack().SendByteDataFeedbackMessage("82", getReturnForVMEncode());
        }
    }
}
