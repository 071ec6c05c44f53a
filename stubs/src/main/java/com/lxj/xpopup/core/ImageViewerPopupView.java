// Stand-in for XPopup (com.lxj.xpopup, not served): a picture shown full screen by the given loader;
// a tap closes it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Dialog dialog;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        loader.loadImage(0, url, image);
    }

    /** This viewer has no save button. */
    public ImageViewerPopupView isShowSaveButton(boolean show) {
        return this;
    }

    @Override
    public BasePopupView show() {
        dialog.show();
        return this;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
