/*
 * ImageView that takes its image and background from LcResources' external package: the src
 * attribute at inflation, and later setImageResource or setBackgroundResource calls. Each override
 * first lets the superclass apply the app's own resource, so if the external lookup throws, that
 * result remains.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class LcImageView extends ImageView {

    public LcImageView(Context context) {
        super(context);
    }

    public LcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultDrawable(attrs);
    }

    public LcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultDrawable(attrs);
    }

    /**
     * Has no readiness check; with no package loaded but an instance set, LcResources.getDrawable
     * returns the app's own drawable, so the same image is applied twice.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setImageViewDrawable(resId);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        setImageViewBackground(resid);
    }

    private void setDefaultDrawable(AttributeSet attrs) {
        if (LcResources.isResourceNotReady())
            return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("src")) {
                setImageViewDrawable(attrs.getAttributeResourceValue(i, 0));
            }

        }
    }

    private void setImageViewDrawable(int id) {
        try {
            setImageDrawable(LcResources.getInstance().getDrawable(id));
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setImageViewBackground(int id) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(LcResources.getInstance().getDrawable(id));
            } else {
                setBackgroundDrawable(LcResources.getInstance().getDrawable(id));
            }
        } catch (Exception e) {
        }
    }
}
