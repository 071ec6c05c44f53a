/*
 * An input filter for text fields that drops an insertion containing a forbidden character and
 * trims insertions to a maximum total length, showing a toast in each case. The character check
 * runs first, and the length check only applies when the insertion passed it.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

/**
 * 过滤不能输入的特殊字符，并限制输入长度
 */
public class InputFilteChar implements InputFilter {
    private Context mContext;
    /**
     * A value of 0 or less turns the length limit off.
     */
    private int mMaxLength = 0;
    /**
     * The characters that are not allowed. If it is null or empty, no character check is done.
     */
    private String mSpec;

    public InputFilteChar(Context context, int maxLength, String str) {
        super();
        mMaxLength = maxLength;
        mContext = context;
        mSpec = str;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (null != mSpec && mSpec.length() > 0) {
            String str = source.subSequence(start, end).toString();
            // Input is rejected when an inserted character occurs in mSpec; only the spaces of a
            // longer text pass, as a split field sets its grouped text with them.
            boolean hasSpec = false;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // Example with mSpec " #": inserting "a b" passes, a lone " " is rejected, and
                // "a#" is rejected.
                if (mSpec.indexOf(c) >= 0 && (c != ' ' || str.length() == 1)) {
                    hasSpec = true;
                    break;
                }
            }
            // Returning "" replaces the insertion with nothing, so the field keeps its old text.
            if (!TextUtils.isEmpty(str) && hasSpec) {
                NToast.showInstanceToast(mContext,mContext.getString(R.string.input_limit_char)+" "+mSpec);
                return "";
            }
        }

        if (mMaxLength > 0) {
            // Room left after the replaced range is removed. Example: max 10, dest 8 chars,
            // replacing 2 gives 10 - 6 = 4; inserting 6 chars keeps the first 4.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int count = end - start;
            if (keep < count) {
                // The toast shows whenever the insertion is cut or rejected, and only if a context
                // exists.
                if (null != mContext)
                    NToast.showInstanceToast(mContext,mContext.getString(R.string.input_limit_sum));
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= count) {
                // Returning null accepts the source unchanged, as the InputFilter contract
                // defines.
                return null;
            } else {
                return source.subSequence(start, keep + start);
            }

        } else {
            return null;
        }
    }
}
