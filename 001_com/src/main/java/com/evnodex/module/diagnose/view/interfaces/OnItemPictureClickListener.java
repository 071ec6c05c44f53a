package com.evnodex.module.diagnose.view.interfaces;

import android.widget.ImageView;

import java.util.List;

/**
 * Receives a tap on one image inside a list item's image grid.
 */
public interface OnItemPictureClickListener {

    /**
     * @param itemPosition        item的position
     * @param position            图片的哪个位置
     * @param imagePositionByItem 点击动画的id名字
     */
    void onItemPictureClick(int itemPosition, int position, String imagePositionByItem, List<String> urlList, ImageView imageView);
}
