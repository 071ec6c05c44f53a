/*
 * CheckBox whose XML-inflated text is replaced by the string with the same entry name from the
 * external package held by LcResources, when one is loaded; both attribute-taking constructors do
 * this in the same way.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LcCheckBox extends CheckBox {

    public LcCheckBox(Context context) {
        super(context);
    }

    public LcCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (LcResources.isResourceNotReady())
            return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("text")) {
                try {
                    // Literal text that is not a resource reference reads as id 0, so the lookup
                    // throws and the inflated text stays.
                    setText(LcResources.getLcResourceText(context, attrs, i), BufferType.NORMAL);
                } catch (Exception e) {
                }
            }

        }
    }

    public LcCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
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
