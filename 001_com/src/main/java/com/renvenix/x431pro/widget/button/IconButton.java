/*
 * Builds a compound button as a LinearLayout holding an optional ImageView and a TextView, set up
 * once in the constructor from styled XML attributes. The first drawable attribute found picks the
 * icon and its side, and that side picks the orientation: left or right gives a row, anything else
 * a column. The public methods forward enabled state, visibility, text and checked state to
 * whichever children exist. Checked state is kept in the activated flag of the children and of the
 * layout itself, and it can swap the label between an on and an off string.
 */
package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LcLinearLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class IconButton extends LcLinearLayout {
	private TextView textView = null;
	private ImageView imageView = null;
	/**
	 * Used only while the constructor runs and recycled at its end.
	 */
	TypedArray typedArray = null;
	TypedArray defaultArray = null;
	final String NAMESPACE = "http://schemas.android.com/apk/res/com.renvenix.padII";
	/**
	 * Labels that setChecked shows for true and false; both must be non-empty for the label to be
	 * swapped.
	 */
	private String onStr = null;
	private String offStr = null;
	/**
	 * Holds the chosen icon and its side; location keeps the int default 0, the same value as
	 * LEFT, when no drawable attribute is set.
	 */
	private DrawableInfo drawableInfo;

	static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";
	static final String MATERIALDESIGNXML = "http://schemas.android.com/apk/res-auto";

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
		drawableInfo = new DrawableInfo();
		// Falls back to WRAP_CONTENT when button_minheight is not given.
		this.setMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.IconButton_button_minheight, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 读取图片位置
		drawableInfo.image = typedArray.getDrawable(R.styleable.IconButton_drawableleft);
		// The first attribute found wins, checked in the order left, top, right, bottom; with both
		// drawabletop and drawablebottom set, the icon goes on top and drawablebottom is never
		// read.
		if (null != drawableInfo.image) {
			drawableInfo.location = DrawableInfo.LEFT;
		} else {
			drawableInfo.image = typedArray.getDrawable(R.styleable.IconButton_drawabletop);
			if (null != drawableInfo.image) {
				drawableInfo.location = DrawableInfo.TOP;
			} else {
				drawableInfo.image = typedArray.getDrawable(R.styleable.IconButton_drawableright);
				if (null != drawableInfo.image) {
					drawableInfo.location = DrawableInfo.RIGHT;
				} else {
					drawableInfo.image = typedArray.getDrawable(R.styleable.IconButton_drawablebottom);
					if (null != drawableInfo.image) {
						drawableInfo.location = DrawableInfo.BOTTOM;
					}
				}
			}
		}
		// 設定布局方向
		if (drawableInfo.location == DrawableInfo.LEFT || drawableInfo.location == DrawableInfo.RIGHT) {
			setOrientation(LinearLayout.HORIZONTAL);
		} else {
			setOrientation(LinearLayout.VERTICAL);
		}

		// Children are added in visual order, so for right or bottom the label goes first and the
		// icon after it. With no drawable at all, location is still 0 (LEFT), so the else branch
		// runs and adds only the label.
		if (drawableInfo.location != DrawableInfo.LEFT && drawableInfo.location != DrawableInfo.TOP) {
			// 在右/下
			textView = new TextView(context, attrs);
			PaddingInfo paddingInfo = new PaddingInfo();
			// The four per-side padding attributes are read only when drawablepadding is absent
			// (read as -1); a side that is not given counts as 0.
			int p = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepadding, -1);
			if (p == -1) {
				paddingInfo.left = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingleft, 0);
				paddingInfo.top = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingtop, 0);
				paddingInfo.right = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingright, 0);
				paddingInfo.boottom = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingbottom, 0);
			}
			// Padding is applied only when the four sides add up to more than zero. With left 8
			// and the rest 0 the sum is 8 and it is applied; with all 0 the TextView keeps its own
			// padding.
			if ((paddingInfo.left + paddingInfo.top + paddingInfo.right + paddingInfo.boottom) > 0) {
				textView.setPadding(paddingInfo.left, paddingInfo.top, paddingInfo.right, paddingInfo.boottom);
			}
            // The TextView was built from the same attrs, so it would also pick up an
            // android:background set on this element; this replaces it with transparent.
            textView.setBackgroundResource(R.color.transparent);
			onStr = typedArray.getString(R.styleable.IconButton_text_on);
			offStr = typedArray.getString(R.styleable.IconButton_text_off);
			addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			if (!drawableInfo.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setImageDrawable(drawableInfo.image);
                // Each side of the icon falls back to WRAP_CONTENT when iconwidth or iconheight is
                // not given.
                int w = typedArray.getDimensionPixelOffset(R.styleable.IconButton_iconwidth, LayoutParams.WRAP_CONTENT);
				int h = typedArray.getDimensionPixelOffset(R.styleable.IconButton_iconheight, LayoutParams.WRAP_CONTENT);
				addView(imageView, new LinearLayout.LayoutParams(w, h));
			}
		} else {
			// 在左/上
			if (!drawableInfo.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setImageDrawable(drawableInfo.image);
                int w = typedArray.getDimensionPixelOffset(R.styleable.IconButton_iconwidth, LayoutParams.WRAP_CONTENT);
                int h = typedArray.getDimensionPixelOffset(R.styleable.IconButton_iconheight, LayoutParams.WRAP_CONTENT);
				addView(imageView, new LinearLayout.LayoutParams(w, h));
			}
			textView = new TextView(context, attrs);
			PaddingInfo paddingInfo = new PaddingInfo();
			int p = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepadding, -1);
			if (p == -1) {
				paddingInfo.left = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingleft, 0);
				paddingInfo.top = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingtop, 0);
				paddingInfo.right = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingright, 0);
				paddingInfo.boottom = typedArray.getDimensionPixelOffset(R.styleable.IconButton_drawablepaddingbottom, 0);
			}
			if ((paddingInfo.left + paddingInfo.top + paddingInfo.right + paddingInfo.boottom) > 0) {
				textView.setPadding(paddingInfo.left, paddingInfo.top, paddingInfo.right, paddingInfo.boottom);
			}
            textView.setBackgroundResource(R.color.transparent);
			onStr = typedArray.getString(R.styleable.IconButton_text_on);
			offStr = typedArray.getString(R.styleable.IconButton_text_off);
			addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		}
		// Every attribute is read by now; the array must not be touched after recycling.
		typedArray.recycle();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Each existing child is updated before the layout, so the label and icon show the same
		// enabled state as the button.
		if (textView != null) {
			textView.setEnabled(enabled);
		}
		if (null != imageView) {
			imageView.setEnabled(enabled);
		}

		super.setEnabled(enabled);
	}

	public boolean isChecked() {
		// True only when both children exist and are activated, so a button with no icon returns
		// false even after setChecked(true).
		if (textView != null && imageView != null) {
			return textView.isActivated() && imageView.isActivated();
		}
		return false;
	}

	public void setChecked(boolean checked) {
		if (textView != null) {
			// If either on or off string is missing, the current text stays and only the activated
			// flags change.
			if (!TextUtils.isEmpty(onStr) && !TextUtils.isEmpty(offStr)) {
				textView.setText(checked?onStr:offStr);
			}
			textView.setActivated(checked);
		}
		if (imageView != null) {
			imageView.setActivated(checked);
		}
		// The layout itself is activated as well, so a state list on its own background can follow
		// the checked state.
		setActivated(checked);
	}

	public CharSequence getText(){
		if (textView != null) {
			return textView.getText();
		}
		return null;
	}

	public void setText(CharSequence s){
		if (textView != null) {
			 textView.setText(s);
		}
	}

	public void setText(int resid){
		if (textView != null) {
			     textView.setText(resid); 
		}
	}	public void setTextColor(int colorRes){
	    if (textView != null) {
	        textView.setTextColor(colorRes);
	    }
	}
	@Override
	public void setVisibility(int visibility) {
		// The layout is updated first, then each child that exists gets the same value.
		super.setVisibility(visibility);
		if (textView != null) {
			textView.setVisibility(visibility);
		}
		if (imageView != null) {
			imageView.setVisibility(visibility);
		}
	}
	class DrawableInfo {
		/**
		 * Side codes stored in DrawableInfo.location.
		 */
		static final int LEFT = 0; // 左边
		static final int TOP = 1; // 上边
		static final int RIGHT = 2; // 右边
		static final int BOTTOM = 3; // 下边
		Drawable image = null;
		int location;

		boolean isEmpty() {
			return image == null;
		}
	}
	

    /**
     * Does nothing when the constructor created no ImageView, which happens when no drawable
     * attribute was set.
     */
    public void setImage(Drawable d) {
        if (imageView != null) {
            imageView.setImageDrawable(d);
        }
    }
	/**
	 * Padding for the label on each side, in pixels, 0 unless read from attributes.
	 */
	class PaddingInfo {
		int left = 0;
		int right = 0;
		int top = 0;
		int boottom = 0;
	}
}
