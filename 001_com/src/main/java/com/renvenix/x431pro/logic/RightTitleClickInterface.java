package com.renvenix.x431pro.logic;

import android.view.View;

/** Click on one of the title bar's right buttons, by the button's index. */
public interface RightTitleClickInterface {
    void rightTitleClick(int index, View view);
}
