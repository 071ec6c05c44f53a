/*
 * A clearable text field that strips single and double quotes, square brackets and curly braces
 * from any inserted text. It keeps a length limit if one was already set.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ReportInputClearEditText extends ClearEditText {
    public ReportInputClearEditText(Context context) {
        super(context);
        // Runs after super so that a LengthFilter created during inflation, for example from
        // maxLength, already exists and can be kept.
        setFilters(getInputFilters());
    }

    public ReportInputClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFilters(getInputFilters());

    }

    public ReportInputClearEditText(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(getInputFilters());
    }

    private InputFilter getCharacterInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String regex = source.toString();
            // When the inserted text contains any such character, every one of them is removed:
            // pasting a"b] gives ab, and pasting "ab gives ab.
            if (regex.contains("'")
                    || regex.contains("\"")
                    || regex.contains("[") || regex.contains("]")
                    || regex.contains("{") || regex.contains("}")
            ) {
                return regex.replace("'", "").replace("\"", "")
                        .replace("[", "").replace("]", "")
                        .replace("{", "").replace("}", "");
            }
            // Null tells the framework to accept the insertion unchanged.
            return null;
        };
    }

    private InputFilter[] getInputFilters() {
        // Returns the first LengthFilter found followed by the character filter, or the character
        // filter alone. Other filters already present are not carried over.
        InputFilter[] inputFilters = getFilters();
        for (InputFilter input : inputFilters) {
            if (input instanceof InputFilter.LengthFilter) {

                return new InputFilter[]{input, getCharacterInputFilter()};
            }
        }
        return new InputFilter[]{getCharacterInputFilter()};
    }
}
