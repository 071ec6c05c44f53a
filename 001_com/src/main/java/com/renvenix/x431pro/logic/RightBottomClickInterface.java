package com.renvenix.x431pro.logic;

import android.view.View;

/** Click on one of the buttons at the bottom right of a screen, by the button's index. */
public interface RightBottomClickInterface {
    void rightBottomClick(int index, View view);
}
