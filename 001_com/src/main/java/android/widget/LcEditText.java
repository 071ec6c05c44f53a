/*
 * EditText that, after XML inflation, swaps its hint, text colour, hint colour and background for
 * same-named resources from LcResources' external package. Password fields first get a normal
 * default typeface, whether or not that package is loaded. Failed lookups are swallowed, so the
 * inflated values remain.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

public class LcEditText extends EditText {

    public LcEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultHint(context, attrs);
    }

    public LcEditText(Context context) {
        super(context);
    }

    public LcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultHint(context, attrs);
    }

    private void setDefaultHint(Context context, AttributeSet attrs) {
        // 129 = text password input type
        if (this.getInputType() == 129) {

            // Placed before the readiness check so it applies even when no external package
            // exists.
            this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (LcResources.isResourceNotReady())
            return;
        // All four attributes, not only the hint, are replaced only when the view has a hint; an
        // EditText without a hint keeps its inflated text colour and background.
        if (getHint() != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i).equals("hint")) {
                    try {
                        setHint(LcResources.getLcResourceText(context, attrs, i));
                    } catch (Exception e) {
                    }
                } else if (attrs.getAttributeName(i).equals("textColor")) {
                    setTextViewColor(attrs.getAttributeResourceValue(i,0));
                } else if (attrs.getAttributeName(i).equals("textColorHint")) {
                    setTextViewHintColor(attrs.getAttributeResourceValue(i,0));
                }else if (attrs.getAttributeName(i).equals("background")) {
                    setEditTextBackground(attrs.getAttributeResourceValue(i, 0));
                }
            }
        }
    }

    private void setTextViewColor(int id) {
        try {
            setTextColor(LcResources.getInstance().getColorStateList(
                    id));
        } catch (Exception e) {
        }
    }
    /**
     * Resolves the id through the shared LcResources instance, which returns the app's own colour
     * when the external package lacks the entry.
     */
    private void setTextViewHintColor(int id) {
        try {
            setHintTextColor(LcResources.getInstance().getColorStateList(
                    id));
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setEditTextBackground(int id) {
        // A resource of type "color" is applied as a flat colour; anything else is loaded as a
        // drawable, using setBackground from API 16 and setBackgroundDrawable below that.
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
