/*
 * TextView that, after XML inflation and once LcResources has an external package, replaces its
 * text, compound drawables, text colour and background with the same-named resources from that
 * package. It also overrides the id-based setCompoundDrawablesWithIntrinsicBounds, so drawables
 * set later by resource id are redirected too. Failed lookups are swallowed, leaving the values
 * already applied.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

public class LcTextView extends TextView {

	public LcTextView(Context context) {
		super(context);
	}

	public LcTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDefaultValue(context, attrs);
	}

	public LcTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultValue(context, attrs);
	}

	private void setDefaultValue(Context context, AttributeSet attrs) {

		if (LcResources.isResourceNotReady())
			return;
		// Each drawable attribute is met in its own iteration and applied alone with zeros for the
		// other sides, so the helper must keep whatever those sides already hold.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (attrs.getAttributeName(i).equals("text")) {
				try {
					setText(LcResources.getLcResourceText(context, attrs, i),
							BufferType.NORMAL);
				} catch (Exception e) {

				}
			} else if (attrs.getAttributeName(i).equals("drawableLeft")) {
				setTextViewCompoundDrawables(attrs.getAttributeResourceValue(i,
						0), 0, 0, 0);
			} else if (attrs.getAttributeName(i).equals("drawableTop")) {
				setTextViewCompoundDrawables(0, attrs.getAttributeResourceValue(
						i, 0), 0, 0);
			} else if (attrs.getAttributeName(i).equals("drawableRight")) {
				setTextViewCompoundDrawables(0, 0, attrs
						.getAttributeResourceValue(i, 0), 0);
			} else if (attrs.getAttributeName(i).equals("drawableBottom")) {
				setTextViewCompoundDrawables(0, 0, 0, attrs
						.getAttributeResourceValue(i, 0));
			} else if (attrs.getAttributeName(i).equals("textColor")) {
				setTextViewColor(attrs.getAttributeResourceValue(i, 0));
			} else if (attrs.getAttributeName(i).equals("background")) {
				setTextViewBackground(attrs.getAttributeResourceValue(i, 0));
			}
		}
	}

	private void setTextViewCompoundDrawables(int lId, int tId, int rId, int bId) {
		try {
			Drawable[] current = getCompoundDrawables();
			// A zero id keeps the current drawable on that side. Example: after drawableLeft is
			// applied, drawableTop passes (0, t, 0, 0), so index 0 keeps the left drawable.
			// Drawable arguments select the Drawable overload, not the int override below.
			setCompoundDrawablesWithIntrinsicBounds(
					lId == 0 ? current[0] : LcResources.getInstance().getDrawable(lId),
					tId == 0 ? current[1] : LcResources.getInstance().getDrawable(tId),
					rId == 0 ? current[2] : LcResources.getInstance().getDrawable(rId),
					bId == 0 ? current[3] : LcResources.getInstance().getDrawable(bId));
		} catch (Exception e) {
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
    private void setTextViewBackground(int id) {
		try {
			// The choice between colour and drawable follows the type of the original id in the
			// app's resources.
			if (LcResources.getInstance()
					.getLcResourceTypeName(getResources(), id).equals("color")) {
				setBackgroundColor(LcResources.getInstance().getColor(id));
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(LcResources.getInstance().getDrawable(id));
				} else {
					setBackgroundDrawable(LcResources.getInstance().getDrawable(
							id));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top,
			int right, int bottom) {
		// The superclass applies the app's drawables first; the Drawable overload then replaces
		// them with LcResources' versions, where a zero id means no drawable on that side. If any
		// lookup throws, the drawables from the first call remain.
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		try {
			setCompoundDrawablesWithIntrinsicBounds(
					left == 0 ? null : LcResources.getInstance().getDrawable(
							left),
					top == 0 ? null : LcResources.getInstance().getDrawable(
							top),
					right == 0 ? null : LcResources.getInstance().getDrawable(
							right),
					bottom == 0 ? null : LcResources.getInstance()
							.getDrawable(bottom));
		} catch (Exception e) {
		}
	}
}
