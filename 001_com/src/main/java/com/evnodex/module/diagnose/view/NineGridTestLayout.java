package com.evnodex.module.diagnose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnodex.module.diagnose.view.interfaces.OnItemPictureClickListener;
import com.evnodex.module.diagnose.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid of three columns, square cells with the given spacing. Each image's
 * transition name is Utils.getNameByPosition(item, image), so the preview can animate from it.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private OnItemPictureClickListener listener;
    private int itemPosition;
    private int spacing;
    private List<String> urlList = new ArrayList<>();

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setUrlList(List<String> urls) {
        urlList = new ArrayList<>();
        if (urls != null) {
            urlList.addAll(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        }
        removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            final int imagePosition = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTransitionName(Utils.getNameByPosition(itemPosition, i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemPictureClick(itemPosition, imagePosition, imageView.getTransitionName(), urlList, imageView);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urlList.get(i)).into(imageView);
        }
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(cellSize(width), 0);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(cellSize(r - l), 0);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
