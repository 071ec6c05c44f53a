/*
 * Builds an input form from the beans passed in the fragment arguments, picking for each bean a
 * grid, dropdown, IP address or plain text field by bits in its style, and setting length filters,
 * case display, digit grouping and either the custom keyboard or the system one. onAttach must run
 * first to read the arguments, then onCreateFragmentView to find mBodyView and mKeyboardView, then
 * onActivityCreated to build the fields into them. Each built field goes into mEditTextArray in
 * bean order, and confirm, empty-field toasts and printing read mDataLists with that same index.
 * On confirm the values are checked and packed into a length-prefixed byte message sent with
 * command "82". Back either hides the custom keyboard or sends a fixed five-byte "82" message.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicInputDataBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.InputFilteChar;
import com.renvenix.x431pro.utils.LowerTransformationUpper;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.UpperTransformationLower;
import com.renvenix.x431pro.utils.conversion.LanChaset;
import com.renvenix.x431pro.widget.IPEditText;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.SquareEditText;

import java.util.ArrayList;

/**
 * 诊断输入窗口：按样式生成输入控件，并把输入内容回传
 */
public class InputKeyWindowsFragment extends BaseDiagnoseFragment {

    /**
     * Layout and behaviour bits tested against BasicInputDataBean.getStyle(); STDD_IB_TLB is 1 <<
     * 15 = 0x8000, the same bit that onActivityCreated tests as a literal for the left-title
     * layout.
     */
    private static final int STDD_IB_LOWER = (1 << 9); // 使用小写(禁止输入大写/自动转小写)
    private static final int STDD_IB_UPPER = (1 << 8); // 使用大写(禁止输入小写/自动转大写)
    private static final int STDD_IB_SINGLE = (1 << 4); // 单行数据
    private static final int STDD_IB_IPADDR = (1 << 10); // IP地址
    private static final int STDD_IB_DEF = (1 << 11); // 默认有输入值,即默认Text不为空
    private static final int STDD_IB_GRID = (1 << 12); // 方格样式
    private static final int STDD_IB_DROPEA = (1 << 13); // 单行可下拉，可输入
    private static final int STDD_IB_DROPDA = (1 << 14); // 单行可下拉，但不可输入
    private static final int STDD_IB_TLB = (1 << 15); // 左右排列，标题在左；(数据右对齐)

    /**
     * Keyboard bits. They are tested in the order VIN, then HEX, then DEC, so when several are set
     * VIN wins and DEC only applies alone.
     */
    private static final int STDD_IK_DEC = (1 << 0); // 使用数字键盘
    private static final int STDD_IK_HEX = (1 << 1); // 使用16进制键盘
    private static final int STDD_IK_VIN = (1 << 2); // 使用VIN键盘

    private LinearLayout mBodyView;
    private Context mContext;
    // 软键盘
    private View mKeyboardView;
    /**
     * The one custom keyboard helper shared by every VIN and hex field; it is created lazily in
     * showInputKeyBord and rebuilt there or in onConfigurationChanged.
     */
    private KeyboardUtil mBoardUtil;
    private String mTitle; // 标题
    private String mInfosText; // 提示信息
    private ArrayList<BasicBean> mDataLists; // 基本数据列表
    /**
     * One entry per bean, added in the order the beans are read. Indexing mDataLists with the same
     * position assumes each bean adds exactly one view.
     */
    private ArrayList<View> mEditTextArray = new ArrayList<View>(); // 用于存放添加后EditTextView的数组
    private static final String TAG = "InputKeyWindowsFragment";

    // 是否要删除空格
    private boolean mNeedDel = false;
    // 删除字符的位置
    private int mDelCharPos = 0;
    // 要检查的字符
    private char mSpeaceChar = ' ';
    /**
     * Kept from onCreateFragmentView but not read again in the code here.
     */
    private ScrollView mScrollview;

    public InputKeyWindowsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the keys "title", "content" and "data". mDataLists is never null after this, so
        // with no arguments the build loop simply runs zero times.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mInfosText = bundle.getString("content");
            mDataLists = (ArrayList<BasicBean>) bundle.getSerializable("data");
        }
        if (mDataLists == null) {
            mDataLists = new ArrayList<BasicBean>();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Both margins start at dp_10. With zero, one or two beans the top margin is raised to
        // push the few fields down: one bean gives 5 × dp_10 and two beans give 4 × dp_10.
        LinearLayout.LayoutParams edit_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int top_bottom_dimen = (int) mContext.getResources().getDimension(
                R.dimen.dp_10);
        edit_params.bottomMargin = top_bottom_dimen;
        edit_params.topMargin = top_bottom_dimen;
        setTitle(mTitle);
        // A single Confirm button; rightBottomClickEvent treats index 0 as this confirm.
        initBottomView(new String[0],
                new int[]{R.string.Confirm});
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        if (mDataLists.size() <= 2) {
            edit_params.topMargin = top_bottom_dimen*(6 - mDataLists.size());
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mDataLists.size(); i++) {
            // Every item in the data list must be a BasicInputDataBean, or this cast throws.
            BasicInputDataBean inputbean = (BasicInputDataBean) mDataLists.get(i);
            String dislodge = inputbean.getDislodge(); // 返回用户输入字符中将要去除的无用字符
            int style = inputbean.getStyle();
            int ctrLength = inputbean.getCtrLength(); // 设置编辑框 最多输入的 条目
            int splitLength = inputbean.getSplitLength(); // 多少个数字加一个分隔符
            boolean isTLB = ((style & 0x8000) == 0x8000); // 判断是否是左右布局
            ArrayList<String> arrStrChoice = inputbean.getArrStrChoice();
            View view = null;
            EditText editText = null;
            // The grid, dropdown and IP checks are independent ifs, not else-ifs. A later match
            // replaces view and editText, and the plain field is built only when none of them
            // matched.
            if ((style & STDD_IB_GRID) == STDD_IB_GRID) { // 网格类型
                if (isTLB) {
                    view = inflater.inflate(R.layout.square_edit_left_layout, null);
                } else {
                    view = inflater.inflate(R.layout.square_edit_up_layout, null);
                }
                editText = (EditText) view.findViewById(R.id.inputEdit);
                final SquareEditText squareEditText = (SquareEditText) view.findViewById(R.id.square_editText);
                squareEditText.setKeyListener(null); // 禁止直接输入
                squareEditText.setEnabled(false); // 表示该控件不能获取焦点
                // For example, ctrLength 8 gives eight squares and a limit of eight characters on
                // both boxes. Any value of zero or less keeps 17.
                int squaresum = 17; // 默认显示数为17
                if (ctrLength > 0) {
                    squaresum = ctrLength;
                }
                squareEditText.setSquareSum(squaresum);
                // The square widget has no key listener and is disabled, so text is typed into the
                // inputEdit box and copied into the squares after every change.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString(); // 把编辑框的内容进行转换成字符串
                        squareEditText.setText(text);
                    }
                });
                // Passing 0 for the split length keeps the limit exactly squaresum, with no room
                // added for separators.
                setEditFilter(squareEditText, squaresum, 0, dislodge);
                setEditFilter(editText, squaresum, 0, dislodge);
                // If both the lower and upper bits are set, the upper call comes second and its
                // transformation method replaces the lower one.
                if ((style & STDD_IB_LOWER) == STDD_IB_LOWER) {// 输入的数据小写或自动转为小写
                    setEditLowerUpper(squareEditText, true);
                    setEditLowerUpper(editText, true);
                }
                if ((style & STDD_IB_UPPER) == STDD_IB_UPPER) {// 输入的数据大写或自动转为大写
                    // 设置大写
                    setEditLowerUpper(squareEditText, false);
                    setEditLowerUpper(editText, false);
                }
            }
            if ((style & STDD_IB_DROPDA) == STDD_IB_DROPDA || (style & STDD_IB_DROPEA) == STDD_IB_DROPEA) {// 单行可下拉
                if (isTLB) {
                    view = inflater.inflate(R.layout.dropdown_edit_left_layout, null);
                } else {
                    view = inflater.inflate(R.layout.dropdown_edit_up_layout, null);
                }
                editText = (EditText) view.findViewById(R.id.dropdown_editText);
                // DROPDA disables typing, so the field can only be filled from the dropdown list;
                // DROPEA leaves it editable.
                if ((style & STDD_IB_DROPDA) == STDD_IB_DROPDA) {// 单行可下拉，不可输入
                    editText.setEnabled(false);
                }
                if ((style & STDD_IB_LOWER) == STDD_IB_LOWER) {// 输入的数据小写或自动转为小写
                    // 设置小写
                    setEditLowerUpper(editText, true);
                }
                if ((style & STDD_IB_UPPER) == STDD_IB_UPPER) {// 输入的数据大写或自动转为大写
                    // 设置大写
                    setEditLowerUpper(editText, false);
                }
                // The filter runs before setEditSplit, so its length already includes room for
                // separators; see setEditFilter.
                setEditFilter(editText, ctrLength, splitLength, dislodge);
                if (splitLength > 0) {
                    setEditSplit(editText, splitLength);
                }
                // The layout's dropdown_editText must be an InputDropdownEditText, or this cast
                // throws.
                final InputDropdownEditText dropdownView = (InputDropdownEditText) editText;
                dropdownView
                        .setDropdownListItemBg(R.color.light_gray);
                // arrStrChoice is used without a null check here and again for the default text
                // below.
                if (arrStrChoice.size() > 0) {
                    dropdownView.setList(arrStrChoice);
                }
            }
            // editText stays null on this path, so the IP field is added to the list and the body
            // here. The later block only sets its title.
            if ((style & STDD_IB_IPADDR) == STDD_IB_IPADDR) {// IP地址
                if (isTLB) {
                    view = inflater.inflate(R.layout.ip_edit_left_layout, null);
                } else {
                    view = inflater.inflate(R.layout.ip_edit_up_layout, null);
                }
                IPEditText ipEditText = (IPEditText) view
                        .findViewById(R.id.ip_editText);
                ipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            hideInputKeyBord(); // 点击非键盘区时，键盘隐藏
                        }
                    }
                });
                mEditTextArray.add(ipEditText);
                mBodyView.addView(view, edit_params);
            }
            // Reached only when no grid, dropdown or IP layout was inflated for this bean.
            if (view == null) {// 普通输入框
                if (isTLB) { // textview在左,edittext在右
                    view = inflater.inflate(R.layout.normal_edit_left_layout, null);
                } else {
                    view = inflater.inflate(R.layout.normal_edit_up_layout, null);
                }
                editText = (EditText) view.findViewById(R.id.normal_editText);
                // Without the single-line bit the field wraps and grows downwards instead of
                // scrolling sideways.
                if ((style & STDD_IB_SINGLE) == STDD_IB_SINGLE) {// 单行数据
                    editText.setSingleLine(true); // 单行显示
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE); // 此设置可以自动换行
                    editText.setSingleLine(false); // 可多行
                    editText.setHorizontallyScrolling(false); // 输入的数据字数超出editText时，自动换在下一行；取消水平滚动
                }
                if ((style & STDD_IB_LOWER) == STDD_IB_LOWER) {// 输入的数据小写或自动转为小写
                    // 设置小写
                    setEditLowerUpper(editText, true);
                }
                if ((style & STDD_IB_UPPER) == STDD_IB_UPPER) {// 输入的数据大写或自动转为大写
                    // 设置大写
                    setEditLowerUpper(editText, false);
                }
                // For example, ctrLength 16 with splitLength 4 allows 20 characters, leaving room
                // for the inserted spaces.
                setEditFilter(editText, ctrLength, splitLength, dislodge);
                if (splitLength > 0) {
                    setEditSplit(editText, splitLength);
                }
            }

            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.title_Text);
                textView.setText(inputbean.getTitle());

                View keyboardView = null;
                if (editText != null) {
                    // The tag tells later code which keyboard to use: 0 means the system keyboard,
                    // 1 the VIN keyboard and 2 the hex keyboard. showInputKeyBord and
                    // rightBottomClickEvent cast it to Integer, so every field they see must have
                    // one.
                    editText.setTag(0);
                    if ((style & STDD_IK_VIN) == STDD_IK_VIN) {// VIN码
                        // VIN and hex fields share the same mKeyboardView; only the hex flag given
                        // to KeyboardUtil tells them apart.
                        keyboardView = mKeyboardView;
                        editText.setTag(1);
                    } else if ((style & STDD_IK_HEX) == STDD_IK_HEX) {// 16进制
                        keyboardView = mKeyboardView;
                        editText.setTag(2);
                    } else if ((style & STDD_IK_DEC) == STDD_IK_DEC) {// 数字
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER); // 限制用户只能输入数字
                    }
                    // With the default bit set, the first choice becomes the initial text and the
                    // cursor moves to its end. The same list can also feed the dropdown.
                    if ((style & STDD_IB_DEF) == STDD_IB_DEF) {
                        if (arrStrChoice.size() > 0) { // 如果该editText默认值存在
                            editText.setText(arrStrChoice.get(0));//此处arrStrChoice的第一项作为默认值
                            editText.setSelection(editText.length());
                        }
                    }
                    mEditTextArray.add(editText);
                    mBodyView.addView(view, edit_params);
                    // Custom-keyboard fields show mKeyboardView when they gain focus or are
                    // clicked. All other fields hide it and toggle the system input method
                    // instead.
                    if (keyboardView != null) {
                        setVinKeyboardShowOrHide(editText);
                    } else {
                        // 该editText获得焦点时隐藏自定义键盘
                        editText
                                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View edit, boolean hasFocus) {
                                        if (hasFocus) {
                                            hideInputKeyBord(); // 点击非键盘区时，
                                            // 键盘隐藏
                                        }
                                    }
                                });
                        final EditText tmpEt = editText;
                        editText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                hideInputKeyBord();
                                if (!tmpEt.hasFocus()) {
                                    tmpEt.setFocusable(true);
                                    tmpEt.setFocusableInTouchMode(true);
                                    tmpEt.requestFocus();
                                }
                                // toggleSoftInputFromWindow hides the system keyboard if it is
                                // showing and shows it otherwise. The value 1 is
                                // InputMethodManager.SHOW_IMPLICIT.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInputFromWindow(
                                        tmpEt.getWindowToken(), 1,
                                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                            }
                        });
                    }
                }
            }
        }
        // Appends an empty 20 × 20 pixel view after the last field.
        mBodyView.addView(new View(mContext), 20, 20);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the custom keyboard is up, the helper is rebuilt with the same field, layout and
        // hex mode and shown again; otherwise nothing is rebuilt.
        if (mBoardUtil != null && mBoardUtil.isKeyboardShowing()) {
            mBoardUtil = new KeyboardUtil(mBoardUtil.getEditText(), mBoardUtil.getKeyboardLayout(), mBoardUtil.IsHex());
            mBoardUtil.showKeyboard();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the field's digits grouped by spLength with spaces, and makes a backspace over a space
     * also delete the character before it. The three callbacks hand their results to each other
     * through the fragment-level fields mNeedDel and mDelCharPos, which all split fields share.
     */
    private void setEditSplit(final EditText et, final int spLength) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Exactly one character was removed after beforeTextChanged saw it was a space, so
                // the character before it, at start - 1, is marked for deletion. Any other edit
                // clears the flag.
                if (count == 0 && before == 1 && mNeedDel) {
                    mDelCharPos = start - 1;
                } else {
                    mNeedDel = false;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Fires for a single-character deletion whose removed character is the separator
                // space.
                if (after == 0 && count == 1 && mSpeaceChar == s.charAt(start)) {
                    mNeedDel = true;
                } else {
                    mNeedDel = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: in "1234 5678", deleting the space at index 4 gives "12345678" and
                // mDelCharPos 3, so "4" is removed. That delete re-enters this watcher, which now
                // reformats to "1235 678". A space deleted at index 0 gives position -1 and falls
                // through to reformatting.
                if (mNeedDel && mDelCharPos >= 0 && mDelCharPos < s.length()) {
                    s.delete(mDelCharPos, mDelCharPos + 1);
                } else {
                    // 判断要输出的数据是否符合当前策略，不符合则进行格式化
                    String text = s.toString();
                    String newText = addSpeace(text, spLength);
                    if (!text.equals(newText)) {
                        int selectPos = et.getSelectionStart(); // 开始选中的位置
                        // Example: typing the fifth digit turns "12345" into "1234 5", so offset
                        // is 1 and the cursor moves one place further, past the inserted space. A
                        // paste that adds two or more spaces sends the cursor to the end.
                        int offset = newText.length() - text.length(); // 改变后的长度相比原长度变了几个位置
                        if (offset >= 2) {
                            // 如果是复制的号码造成变化超过2个字符的
                            selectPos = newText.length();
                        } else if (offset == 1) {
                            // 手动输入一个字符造成文本变长一个字符，那么光标增加一个
                            selectPos += 1;
                        }

                        // setText re-enters this watcher. The text is then already formatted, so
                        // no further change is made and the recursion stops.
                        et.setText(newText);
                        int maxPos = et.getText().length();
                        if (selectPos > maxPos) {
                            selectPos = maxPos;
                        }
                        et.setSelection(selectPos);
                    }
                }
            }
        });
    }

    /**
     * 设置监听该editText点击或获得焦点时显示自定义软键盘
     *
     * @param view
     */
    private void setVinKeyboardShowOrHide(final View view) {
        // Both listeners are needed: focus covers moving into the field, and click covers tapping
        // a field that already has focus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showInputKeyBord(view);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showInputKeyBord(view);
            }
        });
    }

    /**
     * 自定义软键盘正在显示时将其隐藏
     *
     * @return 是否隐藏了键盘
     */
    private boolean hideInputKeyBord() {
        // Only hides the view when a helper exists and reports the keyboard as showing. The return
        // value lets onKeyDown use Back just to close the keyboard.
        if (mBoardUtil != null && mBoardUtil.isKeyboardShowing()) {
            mKeyboardView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * 为该输入框显示自定义软键盘(Tag为2时使用16进制键盘)
     *
     * @param view
     */
    private void showInputKeyBord(View view) {
        boolean isHex = false;
        // Tag 2 selects hex mode; tags 0 and 1 both give the non-hex (VIN) layout.
        if ((Integer) view.getTag() == 2) {
            isHex = true;
        }
        // A new helper is built when none exists or when the hex mode differs. Otherwise the
        // existing one is only pointed at the new field, and is left alone if it already targets
        // it.
        if (mBoardUtil != null) {
            if (mBoardUtil.IsHex() != isHex) {
                mBoardUtil = new KeyboardUtil((EditText) view, mKeyboardView, isHex);
            } else if (mBoardUtil.getEditText() != view) {
                mBoardUtil.setEditText((EditText) view);
            }
        } else {
            mBoardUtil = new KeyboardUtil((EditText) view, mKeyboardView, isHex);
        }

        // After 5 ms the handler hides the system keyboard. For what 1 it also moves the cursor of
        // the square field to its end; what 2 gets no extra step.
        Message message = Message.obtain();
        if (view instanceof SquareEditText) {
            message.obj = view;
            message.what = 1;
        } else {
            message.obj = mKeyboardView;
            message.what = 2;
        }
        mKeyboardView.setVisibility(View.VISIBLE);
        mHandle.sendMessageDelayed(message, 5);
    }

    /**
     * 过滤器设置
     *
     * @param editText
     * @param filterLenght 每一段字符的总长度(总位数)
     * @param spMax
     * @param dislodge
     */
    private void setEditFilter(EditText editText, int filterLenght, int spMax,
                               String dislodge) {
        // Adds one slot per full group for the separators: 16 with spMax 4 becomes 20. A split
        // length or limit of zero leaves the limit unchanged.
        if (spMax > 0 && filterLenght > 0) {
            filterLenght += (filterLenght / spMax);
        }
        // The space is always in the character set passed to InputFilteChar, even when the bean
        // gives no dislodge characters.
        String dis = " "; // 空格
        if (!TextUtils.isEmpty(dislodge)) {
            dis = dislodge + " ";
        }
        editText.setFilters(new InputFilter[]{new InputFilteChar(mContext,
                filterLenght, dis)});
    }

    /**
     * The transformation method changes only how the text is displayed. getText still returns the
     * characters as typed.
     */
    private void setEditLowerUpper(EditText editText, boolean islower) {
        if (islower) {
            editText.setTransformationMethod(new UpperTransformationLower());
        } else {
            editText.setTransformationMethod(new LowerTransformationUpper());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The first press closes the custom keyboard if it is open;
        // otherwise a fixed five-byte "82" cancel message is sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideInputKeyBord()) {
                return true;
            } else {
                // 取消输入
                getCallBack()
                        .SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00, 0x02, 0x00, 0x00});
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // mBodyView and mKeyboardView are set here and used by onActivityCreated, so this must run
        // first. The info text is shown only when it is non-empty.
        View view = inflater.inflate(R.layout.input_window_fragment, null);
        mBodyView = (LinearLayout) view.findViewById(R.id.body_layout);
        if (!TextUtils.isEmpty(mInfosText)) {
            TextView descText = (TextView) view.findViewById(R.id.infos_Text);
            descText.setVisibility(View.VISIBLE);
            descText.setText(mInfosText);
        }
        mScrollview = (ScrollView) view.findViewById(R.id.scrollview_layout);
        // 软键盘
        mKeyboardView = view.findViewById(R.id.keyboard_view);
        return view;
    }

    @Override
    public void rightBottomClickEvent(final int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {// 点击确定
            // <数据单元2>：
            // -- Bit31~Bit 16：当前有效的数据单元的总长度；
            // -- Bit 15~Bit 0：当前数据单元的CMD_CODE值；
            // <数据单元3>：
            // -- Bit31~Bit 16：数据单元内容的长度；
            // -- Bit 15~Bit 0：数据单元内容；
            // <数据单元4>：
            // -- Bit31~Bit 0：输入方式ID
            // <数据单元5>：
            // -- Bit31~Bit 0：总共的选择个数N
            // <数据单元6~N个>：
            // -- Bit31~Bit 16：有效数据的长度；
            // -- Bit 15~Bit 0：有效数据( 字符)，0结尾');'隔开；
            ArrayList<String> infoStr = new ArrayList<String>();
            // Stops at the first empty field, shows a toast with that field's title and focuses
            // it. A VIN field that fails Tools.isVINLetter also ends the confirm, so nothing is
            // sent unless every field passes.
            for (int i = 0; i < mEditTextArray.size(); i++) {
                View et = mEditTextArray.get(i);
                String temp;
                if (et instanceof IPEditText) {
                    IPEditText et1 = (IPEditText) et;
                    temp = et1.getIpText();
                    if (TextUtils.isEmpty(temp)) {
                        ShowToastEmpty(i);
                        et.requestFocus();
                        return;
                    }
                    infoStr.add(temp);
                } else if (et instanceof SquareEditText) {
                    EditText et2 = (EditText) et;
                    temp = et2.getText().toString();
                    if (TextUtils.isEmpty(temp)) {
                        ShowToastEmpty(i);
                        et.requestFocus();
                        return;
                    }
                    boolean mTag = ((Integer) et2.getTag() == 1);
                    if (mTag) { // true表示输入框是VIN码
                        if (!Tools.isVINLetter(mContext, temp)) {
                            return;
                        }
                    }
                    infoStr.add(temp);
                } else {
                    EditText et3 = (EditText) et;
                    temp = et3.getText().toString();
                    // Only plain and dropdown fields read their bean here, to know whether
                    // grouping spaces must be stripped before sending.
                    BasicInputDataBean mBean = (BasicInputDataBean) mDataLists.get(i);
                    if (TextUtils.isEmpty(temp)) {
                        ShowToastEmpty(i);
                        et.requestFocus();
                        return;
                    }
                    if (mBean.getSplitLength() > 0) {
                        temp = temp.replaceAll(" ", "");
                    }
                    boolean isVIN = (Integer) et3.getTag() == 1;
                    if (isVIN) { // 判断输入框是VIN码
                        if (!Tools.isVINLetter(mContext, temp)) {
                            return;
                        }
                    }
                    infoStr.add(temp);
                }
            }
            // 组成<数据单元3>
            int size = infoStr.size();
            // Lengths are byte counts in the current system charset, not character counts, so a
            // multi-byte character adds more than one.
            String currSysChaset = LanChaset.getCurrSysChaset();
            int str3Length = 0;
            for (int i = 0; i < size; i++) {
                try {
                    // Each value costs 3 bytes of overhead: a two-byte length and a trailing zero.
                    str3Length += 3 + infoStr.get(i).getBytes(currSysChaset).length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: values "AB" and "123" in a single-byte charset give str3Length (3+2)+(3+3)
            // = 11 and a 17-byte array. Bytes 1–2 hold 14 (3 + 11), bytes 3–4 hold 12 (1 + 11) and
            // byte 5 holds the count, 2.
            byte[] data = new byte[6 + str3Length];
            data[0] = 0x00;
            data[1] = (byte) ((3 + str3Length) >> 8 & 0xff);
            data[2] = (byte) ((3 + str3Length) & 0xff);
            data[3] = (byte) ((1 + str3Length) >> 8 & 0xff);
            data[4] = (byte) ((1 + str3Length) & 0xff);
            int dataPos = 5;
            // Only the low 8 bits of the value count are stored, and each length below takes two
            // bytes, high byte first.
            data[dataPos++] = (byte) (size & 0xff);
            for (int i = 0; i < size; i++) {
                try {
                    byte[] inforByte = infoStr.get(i).getBytes(currSysChaset);
                    // The stored length is the value's byte count plus one for the zero terminator
                    // written after it: "AB" is stored as 0, 3, 'A', 'B', 0.
                    data[dataPos++] = (byte) (((1 + inforByte.length) >> 8) & 0xff);
                    data[dataPos++] = (byte) ((1 + inforByte.length) & 0xff);
                    System.arraycopy(inforByte, 0, data, dataPos, inforByte.length);
                    dataPos += inforByte.length;
                    data[dataPos++] = 0x00;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            getCallBack().SendByteDataFeedbackMessage("82", data);

        }
    }

    /**
     * 添加分隔符
     *
     * @param text
     * @param bit
     * @return
     */
    private String addSpeace(String text, int bit) {
        // Example: "12345678" with bit 4 becomes "1234 5678". The i != length test stops a
        // trailing space when the length is an exact multiple of bit. bit must be above zero;
        // setEditSplit is only attached when the split length is positive.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // 先去掉所有的分隔符
        text = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(text))
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= text.length(); i++) {
            if (i % bit == 0 && i != text.length()) {
                sb.append(text.charAt(i - 1) + " ");
            } else {
                sb.append(text.charAt(i - 1));
            }
        }
        return sb.toString();
    }

    private void ShowToastEmpty(int i) {
        // Uses the same index as mEditTextArray to find the bean's title for the message.
        BasicInputDataBean bean = (BasicInputDataBean) mDataLists.get(i);
        String textHint = bean.getTitle() + " " + mContext.getString(R.string.text_no_input);
        NToast.showInstanceToast(
                mContext, textHint);
    }

    @Override
    public String getPrintData() {
        StringBuffer stringBuffer = new StringBuffer();

        // Prints the info text first, then one line per field with its title and value. Plain and
        // dropdown fields also list every choice on its own indented line, so "Speed 30" with
        // choices 30 and 60 prints "Speed 30", "   30" and "   60".
        if (!TextUtils.isEmpty(mInfosText)) {
            stringBuffer.append(mInfosText);
            stringBuffer.append("\n");
        }

        for (int i = 0; i < mEditTextArray.size(); i++) {
            BasicInputDataBean bean = (BasicInputDataBean) mDataLists.get(i);
            String title = bean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                stringBuffer.append(title);
                stringBuffer.append(" ");
            }
            ArrayList<String> list = null;
            String str = null;
            View et = mEditTextArray.get(i);
            if (et instanceof IPEditText) {
                IPEditText et1 = (IPEditText) et;
                str = et1.getIpText();
            } else if (et instanceof SquareEditText) {
                EditText et2 = (EditText) et;
                str = et2.getText().toString();
            } else {
                EditText et3 = (EditText) et;
                str = et3.getText().toString();
                list = bean.getArrStrChoice();
            }
            if (!TextUtils.isEmpty(str)) {
                stringBuffer.append(str);
            }
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    stringBuffer.append("\n   ");
                    stringBuffer.append(list.get(j));
                }
            }
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the system keyboard when the fragment pauses.
        CommonUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 100 ms the handler hides the system keyboard; what 3 gets no other handling.
        Message message = Message.obtain();
        message.what = 3;
        mHandle.sendMessageDelayed(message, 100);
    }

    /**
     * Every message first hides the system keyboard. Only what 1, sent by showInputKeyBord for
     * square fields, also moves the cursor to the end of the field carried in msg.obj.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            CommonUtils.hideKeyboard(getActivity());
            if (msg.what == 1) {
                SquareEditText tmp = (SquareEditText) msg.obj;
                tmp.setSelection(tmp.length());
            }
        }
    };
}
