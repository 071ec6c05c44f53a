/*
 * TextView that acts as if it always has focus. A focus gain on the view or its window is passed
 * to the base class. A focus loss is swallowed, and isFocused answers true whatever the real focus
 * state is.
 */
package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MequeeTextView extends TextView {
     public MequeeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
     }

     public MequeeTextView(Context context, AttributeSet attrs) {
    	super(context, attrs);
     }

     public MequeeTextView(Context context) {
    	super(context);
     }

     // Focus loss is ignored so the marquee keeps scrolling
     @Override
     protected void onFocusChanged(boolean focused, int direction,
     		Rect previouslyFocusedRect) {
         // A loss returns without calling the base class, so TextView's handling for lost focus
         // never runs.
         if (focused) {
         	super.onFocusChanged(focused, direction, previouslyFocusedRect);
         }
     }

     @Override
     public void onWindowFocusChanged(boolean focused) {
     	// Losing window focus, such as when a dialog opens over it, is dropped in the same way.
     	if (focused) {
     		super.onWindowFocusChanged(focused);
     	}
     }

     // Always reported as focused so the marquee runs
     @ViewDebug.ExportedProperty(category = "focus")
     @Override
     public boolean isFocused() {
     	return true;
     }
}
