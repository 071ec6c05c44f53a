/*
 * An edit text that strips single and double quotes, square brackets and curly braces from every
 * insertion, keeping any existing length limit alongside that filter.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ReportInputEditText extends AppCompatEditText {
    public ReportInputEditText(Context context) {
        super(context);
        // Called after super so a LengthFilter built from XML attributes such as maxLength is
        // already present and can be kept.
        setFilters(getInputFilters());
    }

    public ReportInputEditText(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setFilters(getInputFilters());

    }

    public ReportInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(getInputFilters());
    }

    private InputFilter getCharacterInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String regex = source.toString();
            // Triggered when the inserted text contains any of these characters. It then
            // removes them all from that insertion, so a]b{ and {ab both become ab.
            if (regex.contains("'")
                    || regex.contains("\"")
                    || regex.contains("[") || regex.contains("]")
                    || regex.contains("{") || regex.contains("}")
            ) {
                return regex.replace("'", "").replace("\"", "")
                        .replace("[", "").replace("]", "")
                        .replace("{", "").replace("}", "");
            }
            // Null leaves an insertion without those characters exactly as typed.
            return null;
        };
    }

    private InputFilter[] getInputFilters() {
        // The result holds at most two filters: the first LengthFilter found, then the character
        // filter. Filters are applied in array order, so the length limit sees the insertion
        // before characters are stripped.
        InputFilter[] inputFilters = getFilters();
        for (InputFilter input : inputFilters) {
            if (input instanceof InputFilter.LengthFilter) {

                return new InputFilter[]{input, getCharacterInputFilter()};
            }
        }
        return new InputFilter[]{getCharacterInputFilter()};
    }
}
