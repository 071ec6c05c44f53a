package com.renvenix.x431pro.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;

/**
 * Pictures: the screens' snapshots for the multitask switcher, and loading and scaling.
 * shotActivityNoStatusBar saves a screen's picture under its name and lists the name in the switcher's
 * gallery (SharedPreference "gallery"), where MultitaskingActivity reads them.
 */
public class BitmapUtils {

    /** A bitmap resource of the app (the report's logo, lines …). */
    public static Bitmap getResBitmap(android.content.Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Where the switcher's picture of a screen lies. */
    public static String getMultitaskShotPath(String name) {
        return PathUtils.getPath(PathUtils.getLaunchPath(), "multitask") + name + ".png";
    }

    /** Saves the screen (below the status bar) as the switcher's picture of name, when multitasking is on. */
    public static void shotActivityNoStatusBar(Activity activity, String name) {
        if (activity == null || name == null || !GDApplication.is_enable_multitasking()) return;
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w <= 0 || h <= 0) return;
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int top = Math.max(0, Math.min(frame.top, h - 1));
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        Bitmap shot = Bitmap.createBitmap(full, 0, top, w, h - top);
        if (FileUtils.saveBitmap(zoomBitmap(shot, 480), getMultitaskShotPath(name))) {
            SharedPreference.getInstance().saveGalleryString(activity, name);
        }
        full.recycle();
    }

    public static Bitmap getBitmapByFilePath(String path) {
        if (path == null || !new File(path).isFile()) return null;
        return BitmapFactory.decodeFile(path);
    }

    /** The picture scaled to the width, keeping its proportions. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == 0) return bitmap;
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static android.graphics.drawable.Drawable bitmap2Drawable(Bitmap bitmap) {
        return new android.graphics.drawable.BitmapDrawable(GDApplication.getContext().getResources(), bitmap);
    }

    /** The picture as PNG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
