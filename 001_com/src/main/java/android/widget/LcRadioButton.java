/*
 * RadioButton whose XML text is replaced by the string with the same entry name from LcResources'
 * external package when one is loaded.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LcRadioButton extends RadioButton {

    public LcRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultHint(context, attrs);
    }

    public LcRadioButton(Context context) {
        super(context);
    }

    public LcRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultHint(context, attrs);
    }

    /**
     * Only the text attribute is handled; if the lookup throws, as for literal text with no
     * resource id, the inflated text is kept.
     */
    private void setDefaultHint(Context context, AttributeSet attrs) {
        if (LcResources.isResourceNotReady())
            return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("text")) {
                try {
                    setText(LcResources.getLcResourceText(context, attrs, i), BufferType.NORMAL);
                } catch (Exception e) {
                }
            }
        }
    }
}
