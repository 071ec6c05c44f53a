/*
 * Builds a vertical, centred button by inflating l_hd_button, which must provide an ImageView
 * iv_icon and a TextView tv_title. Every constructor leads to the three-argument one. That
 * constructor inflates the layout, sets the background, and then applies styled attributes for the
 * title, the icon and the icon size.
 */
package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class IconHDButton extends LinearLayout {
    private ImageView mIvIcon;
    private TextView mTvTitle;

    public IconHDButton(Context context) {
        this(context, null);
    }

    public IconHDButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconHDButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this view, so the findViewById calls below search this button's own
        // children.
        inflate(context, R.layout.l_hd_button, this);
        setBackgroundResource(R.drawable.select_car_icon_hd_bg);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mIvIcon = findViewById(R.id.iv_icon);
        mTvTitle = findViewById(R.id.tv_title);

        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconHDButton);
        String title = typedArray.getString(R.styleable.IconHDButton_hd_title);
        Drawable icon = typedArray.getDrawable(R.styleable.IconHDButton_hd_icon);
        int iconWidth = typedArray.getDimensionPixelOffset(R.styleable.IconHDButton_hd_icon_width, LayoutParams.WRAP_CONTENT);
        int iconHeight = typedArray.getDimensionPixelOffset(R.styleable.IconHDButton_hd_icon_height, LayoutParams.WRAP_CONTENT);
        // The values are copied into locals above, so recycling here is done before any of them is
        // applied.
        typedArray.recycle();

        // The title and icon replace what the layout defines only when the attribute is given.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        if (icon != null) {
            mIvIcon.setImageDrawable(icon);
        }

        // The icon size is always overwritten, with WRAP_CONTENT for any dimension not set; the
        // cast needs the icon to carry LinearLayout params.
        LinearLayout.LayoutParams params = (LayoutParams) mIvIcon.getLayoutParams();
        params.height = iconHeight;
        params.width = iconWidth;
        mIvIcon.setLayoutParams(params);
    }
}
