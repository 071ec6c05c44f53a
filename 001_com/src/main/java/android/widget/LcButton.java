/*
 * Button that, when inflated from XML and once LcResources holds an external resource package,
 * re-reads its text, textColor and background attributes and replaces them with the same-named
 * resources from that package. Any lookup that fails leaves the value the platform already
 * inflated.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class LcButton extends Button {

    public LcButton(Context context) {
        super(context);
    }

    public LcButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultText(context, attrs);
    }

    public LcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultText(context, attrs);
    }

    /**
     * Runs after the superclass constructor has applied the XML values, so each match here
     * overrides them. Attribute names are compared without namespace, and the whole pass is
     * skipped while no external package is loaded.
     */
    private void setDefaultText(Context context, AttributeSet attrs) {
        if(LcResources.isResourceNotReady())
            return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("text")) {
                try {
                    setText(LcResources.getLcResourceText(context, attrs, i), BufferType.NORMAL);
                } catch (Exception e) {
                }
            } else if (attrs.getAttributeName(i).equals("textColor")) {
                setTextViewColor(attrs.getAttributeResourceValue(i, 0));
            } else if (attrs.getAttributeName(i).equals("background")) {
                setButtonBackground(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }


    private void setTextViewColor(int id) {
        try {
            setTextColor(LcResources.getInstance().getColorStateList(id));
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setButtonBackground(int id) {
        // A background given as a literal, such as a hex colour, has no resource id: the attribute
        // reads as 0, the type-name lookup throws and the inflated background is kept.
        try {
            if (LcResources.getInstance()
                    .getLcResourceTypeName(getResources(), id).equals("color")) {
                setBackgroundColor(LcResources.getInstance().getColor(id));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(LcResources.getInstance().getDrawable(id));
                } else {
                    setBackgroundDrawable(LcResources.getInstance().getDrawable(id));
                }
            }
        } catch (Exception e) {
        }
    }
}
