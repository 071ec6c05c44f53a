package com.renvenix.x431pro.logic;

/** Scroll requests from the pointer (mouse wheel) forwarded by the screen to its fragment. */
public interface PointerScrollEventInterface {
    void pointerScrollUp();

    void pointerScrollDown();
}
