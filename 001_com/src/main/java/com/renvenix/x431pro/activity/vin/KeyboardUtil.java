/*
 * Drives an on-screen KeyboardView that types into one EditText in place of the system input
 * method. Each constructor loads a Keyboard layout and binds it to a KeyboardView, which is found
 * in the activity or in a given layout or passed in directly. The constructor then suppresses the
 * soft keyboard for the EditText and installs the single shared action listener. That listener
 * edits the EditText at its cursor: it deletes, moves the cursor, toggles letter case through
 * changeKey, and inserts characters, sending codes above 500 through codeToChinese. The EditText's
 * context must be an Activity, since every constructor casts it.
 */
package com.renvenix.x431pro.activity.vin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyboardUtil {

	private Activity act;
	private Keyboard keyboardModel;
	private KeyboardView keyboardView;
	private EditText targetEditText;
	/**
	 * Flipped by the mode-change key; only the switch back to false redraws the keyboard.
	 */
	public boolean isnun = false;
	/**
	 * Tracks the current letter case of keyboardModel's keys; changeKey flips it together with the
	 * labels and codes, so the two must stay in step.
	 */
	public boolean isupper = true;
	/**
	 * Set only by the constructors taking a layout; when true it selects the hex keyboard layout.
	 */
	private boolean isHex = false;
	/**
	 * Set only by the constructors that take a layout; it stays null otherwise.
	 */
	private View keyboardLayout;

	/**
	 * Shared by all constructors; every key press reads targetEditText at call time, so
	 * setEditText redirects later input.
	 */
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
			// start is the cursor or selection start; all edits and moves are relative to it, and
			// a selected range is not replaced on insert.
			Editable editable = targetEditText.getText();
			int start = targetEditText.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (editable != null && editable.length() > 0) {
					// Removes the one character before the cursor; at position 0 nothing happens.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				try {
					// changeKey mutates the keys in place, so the model is set again to make the
					// view redraw the new labels.
					changeKey();
					keyboardView.setKeyboard(keyboardModel);
				} catch (Exception e) {
				}
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
				// Only the return to false re-applies keyboardModel; switching to true just
				// records the mode.
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(keyboardModel);
				} else {
					isnun = true;
				}
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
			} else if (primaryCode == 57419) {
				// Moves the cursor one place left, stopping at the start of the text.
				if (start > 0) {
					targetEditText.setSelection(start - 1);
				}
			} else if (primaryCode == 57421) {
				// Moves the cursor one place right, stopping at the end of the text.
				if (start < targetEditText.length()) {
					targetEditText.setSelection(start + 1);
				}
			} else {
				// Codes above 500 are decimal digit groups decoded by codeToChinese, and a failure
				// is printed with nothing inserted. Smaller codes are used as a character value,
				// e.g. 65 inserts 'A'.
				if (primaryCode > 500) {
					try {
						editable.insert(start, codeToChinese(String.valueOf(primaryCode)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}
		}
	};

    /**
     * Instantiates a new keyboard util.
     *
     * @param editText the edittext
     */
    public KeyboardUtil(EditText editText) {
		targetEditText = editText;
		// The cast needs an Activity context; the KeyboardView is looked up in the activity's own
		// view tree, and keyboardLayout stays null.
		this.act = (Activity) targetEditText.getContext();
		keyboardModel = new Keyboard(act, R.xml.vin_keyboard);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboardModel);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		setSoftKeyboradHideEx(act, targetEditText);
		keyboardView.setOnKeyboardActionListener(listener);
	}

	/**
	 * Instantiates a new keyboard util.
	 *
	 * @param editText the edittext
	 * @param layout   the layout
	 */
	public KeyboardUtil(EditText editText, View layout) {
		// Delegates with isHex false, so the VIN keyboard layout is used.
		this(editText, layout, false);
	}

    /**
     * Instantiates a new keyboard util.
     *
     * @param editText the  edittext
     * @param layout   the layout
     * @param isHex    the hex flag
     */
    public KeyboardUtil(EditText editText, View layout, boolean isHex) {
		targetEditText = editText;
		this.act = (Activity) targetEditText.getContext();
		this.isHex = isHex;
		this.keyboardLayout = layout;
		// isHex picks the hex layout over the VIN one; the view is searched inside layout, not the
		// whole activity.
		keyboardModel = new Keyboard(act, isHex ? R.layout.layout_hex_input_keyboard : R.xml.vin_keyboard);
		keyboardView = (KeyboardView) layout.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboardModel);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		setSoftKeyboradHideEx(act, targetEditText);
		keyboardView.setOnKeyboardActionListener(listener);
		if (GDApplication.isPadXPro()) {
			keyboardView.setBackgroundResource(R.color.color_494949);
		}
	}

	/**
	 * Instantiates a new keyboard util.
	 *
	 * @param editText     the edittext
	 * @param layout       the layout
	 * @param isHex        the hex flag
	 * @param layoutResRes the layout res resource
	 */
	public KeyboardUtil(EditText editText, View layout, boolean isHex, int layoutResRes) {
		targetEditText = editText;
		this.act = (Activity) targetEditText.getContext();
		this.isHex = isHex;
		this.keyboardLayout = layout;
		// Same as the three-argument constructor except that a non-hex keyboard comes from
		// layoutResRes; isHex still takes precedence over it.
		keyboardModel = new Keyboard(act, isHex ? R.layout.layout_hex_input_keyboard : layoutResRes);
		keyboardView = (KeyboardView) layout.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboardModel);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		setSoftKeyboradHideEx(act, targetEditText);
		keyboardView.setOnKeyboardActionListener(listener);
		if (GDApplication.isPadXPro()) {
			keyboardView.setBackgroundResource(R.color.color_494949);
		}
	}

    /**
     * Instantiates a new keyboard util.
     *
     * @param editText     the edittext
     * @param keyboardView the keyboard view
     */
    public KeyboardUtil(EditText editText, KeyboardView keyboardView) {
		targetEditText = editText;
		this.act = (Activity) targetEditText.getContext();
		// Uses the caller's KeyboardView with layout_keyboard; keyboardLayout stays null, so
		// getKeyboardLayout returns null.
		keyboardModel = new Keyboard(act, R.layout.layout_keyboard);
		this.keyboardView = keyboardView;
		this.keyboardView.setKeyboard(keyboardModel);
		this.keyboardView.setEnabled(true);
		this.keyboardView.setPreviewEnabled(false);
		setSoftKeyboradHideEx(act, targetEditText);
		keyboardView.setOnKeyboardActionListener(listener);
	}

    /**
     * Checks if any data is HEX Format
     *
     * @return <code>true</code> if it is HEX, otherwise <code>false</code>
     * @Title: If it is HEX
     * @Description: If it is a HEX Format
     */
    public boolean IsHex() {
		return isHex;
	}

	/**
	 * Gets the keyboard layout.
	 *
	 * @return the keyboard layout
	 */
	public View getKeyboardLayout() {
		return keyboardLayout;
	}

	/**
	 * Sets the edit text.
	 *
	 * @param editText the new edit text
	 */
	public void setEditText(EditText editText) {
		targetEditText = editText;
	}

	/**
	 * Gets the edit text.
	 *
	 * @return the edit text
	 */
	public EditText getEditText() {
		return targetEditText;
	}

	/**
	 * it is showing or not
	 *
	 * @return True if showing
	 * @Title: showing
	 * @returnType boolean
	 */
	public boolean isKeyboardLayoutShowing() {
		// Checks keyboardLayout rather than keyboardView, so it needs one of the constructors that
		// store a layout.
		if (keyboardLayout.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	/**
	 * Hide keyboard(edittext)
	 *
	 * @param ctx  Activity
	 * @param edit EditText
	 */
	private void setSoftKeyboradHide(Activity ctx, EditText edit) {
		// Hides the window's soft input, then turns off show-on-focus for the EditText by
		// reflection, choosing the method name by SDK level; any failure is only printed.
		Class<EditText> cls = EditText.class;
		Method setSoftInputShownOnFocus;
		ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			String methodName = "setShowSoftInputOnFocus";
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				methodName = "setSoftInputOnFocus";
			}
			setSoftInputShownOnFocus = cls.getMethod(methodName, boolean.class);
			setSoftInputShownOnFocus.setAccessible(false);
			setSoftInputShownOnFocus.invoke(edit, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hide keyboard (edittext)
	 *
	 * @param ctx  activity
	 * @param edit edittext
	 */
	private void setSoftKeyboradHideEx(Activity ctx, EditText edit) {
		Class<EditText> cls = EditText.class;
		// Up to API 10 no reflection is used, and TYPE_NULL on the input type stops the soft
		// keyboard instead. Later levels hide the window's soft input and call
		// setShowSoftInputOnFocus(false) by reflection, printing any failure and carrying on.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setSoftInputShownOnFocus.invoke(edit, false);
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

	private void changeKey() {
		List<Key> keylist = keyboardModel.getKeys();
		// Flips isupper and each letter key: the label case changes and codes[0] moves by 32, the
		// ASCII gap between cases, e.g. 'A' 65 becomes 'a' 97 and back.
		if (isupper) {
			isupper = false;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {
			isupper = true;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

    /**
     * Show keyboard.
     */
    public void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		// Shows the view from either GONE or INVISIBLE; an already visible view is left alone.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Hide keyboard.
     */
    public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		// INVISIBLE rather than GONE, so the view keeps its space in the layout.
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Is keyboard showing boolean.
	 *
	 * @return True if keyboard showing
	 */
	public boolean isKeyboardShowing() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			return true;
		}
		return false;
	}

	private boolean isword(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		// True when the lowercased label occurs in the alphabet string, so single letters match
		// and so do runs such as "abc", while labels such as "Del" do not.
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * 16进制的GB2312转Word
	 */
	public static String gb2312TOWord(String mm) throws Exception {
		// Each pair of hex digits becomes one byte, high nibble first: "C4" gives 12<<4|4 = 196. A
		// trailing odd digit is dropped and a non-hex digit throws NumberFormatException. The
		// bytes are decoded as GBK, and fewer than two digits give an empty result.
		int l = mm.length() / 2;
		byte dst[] = new byte[l];
		for (int i = 0; i < l; i++) {
			int index = i * 2;
			byte b1 = Byte.parseByte(mm.substring(index, index + 1), 16);
			byte b2 = Byte.parseByte(mm.substring(index + 1, index + 2), 16);
			dst[i] = (byte) (b1 << 4 | b2);
		}
		String value = "";
		if (l > 0)
			value = new String(dst, "gbk");
		return value;
	}

	public String codeToChinese(String mm) {
		String tempString = "";
		String result = "";
		// Steps through mm four decimal digits at a time. The first two digits plus 160 form the
		// first byte, and the digits from i+2 to the end of mm plus 160 form the second, decoded
		// as GB2312; "1601" builds bytes 176 and 161. Non-digits throw NumberFormatException to
		// the caller, while a decoding failure adds nothing.
		for (int i = 0; i < mm.length(); i += 4) {
			byte b[] = new byte[2];
			b[0] = (byte) (Integer.parseInt(mm.substring(i, i + 2)) + 160);
			b[1] = (byte) (Integer.parseInt(mm.substring(i + 2, mm.length())) + 160);
			try {
				tempString = new String(b, "GB2312");
			} catch (Exception ex) {
				ex.printStackTrace();
				tempString = "";
			}
			result += tempString;
		}
		return result;
	}
}
