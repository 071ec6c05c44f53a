/*
 * Drives an on-screen keyboard that types plate text into one EditText in place of the system soft
 * keyboard. The constructor loads the key layout into the given KeyboardView, attaches the
 * listener and stops the system keyboard from opening for that field. Each key press reaches
 * onKey, which edits the EditText's text at the cursor: it deletes, moves the cursor, toggles
 * letter case through changeKey, or inserts a character. Four-digit codes in one range are turned
 * into a GB2312 character by codeToChinese. showKeyboard and hideKeyboard only change the view's
 * visibility.
 */
package com.renvenix.x431pro.activity.vin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 键盘显示、隐藏工具类
 */

public class PlateKeyBoardUtil {

    public boolean isnun = false;
    /**
     * Holds the current case of the letter keys; changeKey flips it together with the key labels
     * and codes, so setting it directly would leave it out of step with the keys.
     */
    public boolean isupper = false;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    private Activity context;

    public PlateKeyBoardUtil(EditText editText, KeyboardView keyboardView) {
        this.editText = editText;
        // The cast needs the EditText to be hosted directly by an Activity; any other context
        // throws ClassCastException here.
        this.context = (Activity) editText.getContext();
        keyboard = new Keyboard(this.context,
                R.layout.layout_plate_keyboard_for_diaglog);
        this.keyboardView = keyboardView;
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        // listener is assigned by a field initializer, which runs before the constructor body, so
        // it is already set when this line runs.
        this.keyboardView.setOnKeyboardActionListener(listener);
        setSoftKeyboradHideEx(this.context, editText);
    }

    /**
     * 将区位码转换为 GB2312 汉字，每 4 位数字对应一个字
     */
    public String codeToChinese(int codeVall) {
        String code = Integer.toString(codeVall);
        String str = "";
        // Each pass reads two digits for the first byte and the rest of the string for the second,
        // adding 160 to each. For 1601 the bytes are 176 and 161, and the loop ends after one pass
        // because i has reached 4.
        for (int i = 0; i < code.length(); i += 2) {
            byte[] data = new byte[2];
            data[0] = (byte) (Integer.parseInt(code.substring(i, i + 2)) + 160);
            i = i + 2;
            data[1] = (byte) (Integer.parseInt(code.substring(i, code.length())) + 160);
            String temp = "";
            try {
                // If the charset is unsupported, the error is printed and this piece adds nothing
                // to the result.
                temp = new String(data, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            str = str + temp;
        }
        return str;
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The cursor position is read once and used by every branch below.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                // Removes the one character before the cursor; nothing happens when the text is
                // empty or the cursor is at position 0.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
                changeKey();
                // Labels changed in place on the keys are only shown after the keyboard is set on
                // the view again.
                keyboardView.setKeyboard(keyboard);
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // 模式切换键不做处理
            } else if (primaryCode == 57419) {
                // go left
                if (start > 0) {
                    editText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) {
                // go right
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                }
            } else if (primaryCode > 1601 && primaryCode < 9000) {
                editable.insert(start, codeToChinese(primaryCode));
            } else {
                editable.insert(start, Character.toString((char) primaryCode));
            }

        }
    };

    /**
     * 大小写键盘切换
     */
    private void changeKey() {
        // Only keys whose label is a letter are changed; digits and function keys keep their
        // codes.
        List<Keyboard.Key> keylist = keyboard.getKeys();
        if (isupper) {// 大写切换小写
            isupper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    // Lower-case ASCII letters sit 32 above their upper-case forms, so 'A' (65)
                    // becomes 'a' (97), keeping the code in step with the new label.
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {

            isupper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            // INVISIBLE keeps the keyboard's layout space, unlike GONE; showKeyboard makes the
            // view visible again from either state.
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 键盘是否可见
     */
    public boolean isKeyboardShowing() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE)
            return true;
        else
            return false;
    }

    private boolean isword(String str) {
        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        // Returns true when the lower-cased label appears inside the alphabet string, so any
        // single letter from a to z qualifies.
        if (wordstr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    private void setSoftKeyboradHideEx(Activity activity, EditText editText) {
        // On API level 10 and below, setting the input type to TYPE_NULL keeps the system keyboard
        // closed.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                // setShowSoftInputOnFocus(false) is called by reflection so that focusing the
                // field does not open the system keyboard. If the call fails, the exception is
                // printed and only the window's soft input mode applies.
                Method method = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
