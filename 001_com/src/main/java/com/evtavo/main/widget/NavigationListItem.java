/*
 * Compound list row that inflates list_navigation into itself, with a title, an optional subtitle
 * and a right image button. The layout is inflated before the navigationlistitem attributes are
 * applied, because applying them writes into the inflated views. The stored right_image drawable
 * is reused by setSelect, setUnSelect and showImage, which toggle the button together with a bold,
 * resized title. Text sizes come from dimension resources in pixels.
 */
package com.evtavo.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavo.main.R;

public class NavigationListItem extends RelativeLayout {

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageButton mImageButton;
    private Context mContext;
    private RelativeLayout mRelativeLayout;
    /**
     * Drawable from right_image, or null; showImage and showRightDrawable reapply it.
     */
    private Drawable mRightImage;

    public NavigationListItem(Context context) {
        this(context, null);
    }

    public NavigationListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Order matters: initAttr calls setTitle and uses mImageButton, which stay null until
        // initView has inflated the layout.
        initView();
        initAttr(attrs);
    }

    public void initView() {
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.list_navigation, this, true);

        mTitle = (TextView) mRelativeLayout.findViewById(R.id.item_title);
        mSubTitle = (TextView) mRelativeLayout.findViewById(R.id.item_subtitle);
        mImageButton = (ImageButton) mRelativeLayout.findViewById(R.id.item_right_button);
    }

    public void initAttr(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.navigationlistitem);
        String title = typedArray.getString(R.styleable.navigationlistitem_title);
        String subTitle = typedArray.getString(R.styleable.navigationlistitem_subtitle);
        Boolean showImage = typedArray.getBoolean(R.styleable.navigationlistitem_show_right_item, false);
        mRightImage = typedArray.getDrawable(R.styleable.navigationlistitem_right_image);
        setTitle(title, subTitle);
        // Set when the flag is on or an image exists, so show_right_item alone sets a null image;
        // visibility stays as the layout defines it.
        if (showImage || mRightImage != null) {
            mImageButton.setImageDrawable(mRightImage);
        }
        typedArray.recycle();
    }

    //判断是否设置子标题
    public void setTitle(String title, String subTitle) {
        // A title alone hides the subtitle; a title plus a subtitle shows both; a null title
        // leaves every view unchanged, whatever the subtitle.
        if (subTitle == null && title != null) {
            mTitle.setText(title);
            // getDimension already returns density-scaled pixels, so the size is applied as PX to
            // avoid scaling twice.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(R.dimen.navigationlist_title_size));
            mSubTitle.setVisibility(GONE);

        } else if (subTitle != null && title != null) {
            mTitle.setText(title);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(R.dimen.navigationlist_title_size));

            mSubTitle.setText(subTitle);
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(R.dimen.navigationlist_subtitle_size));
        }
    }

    //设置item处于选中状态
    public void setSelect() {
        // setUnSelect undoes exactly these three changes, restoring the normal title size used by
        // setTitle.
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(R.dimen.navigationlist_titleselect_size));
        showImage(true);
    }

    //非选中状态
    public void setUnSelect() {
        mTitle.getPaint().setFakeBoldText(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(R.dimen.navigationlist_title_size));
        showImage(false);
    }

    //显示右侧按钮
    public void showImage(boolean show) {
        // Showing needs both the request and a stored image; with mRightImage null the button is
        // hidden even when show is true.
        if (show && mRightImage != null) {
            mImageButton.setVisibility(VISIBLE);
            mImageButton.setImageDrawable(mRightImage);
        } else {
            mImageButton.setVisibility(GONE);
        }
    }

    //显示ImageButton
    public void setImageButtonDrawable(Drawable drawable) {
        // A null drawable is ignored; the new image is not stored, so a later showImage restores
        // mRightImage.
        if (drawable != null) {
            mImageButton.setVisibility(VISIBLE);
            mImageButton.setImageDrawable(drawable);
        }
    }

    //显示ImageButton及右侧图片
    public void showRightDrawable() {
        mImageButton.setVisibility(VISIBLE);
        mImageButton.setImageDrawable(mRightImage);
    }

    //获取资源文件中的dimen
    public float getResourceDimen(int resId) {
        return mContext.getResources().getDimension(resId);
    }

}
