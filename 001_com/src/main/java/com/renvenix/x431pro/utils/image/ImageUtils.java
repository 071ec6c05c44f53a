/*
 * Crops a bitmap to drop the window's status bar and toolbar strip, and builds timestamped PNG
 * paths under a report_logo folder in external storage, checking that folder before each name is
 * built.
 */
package com.renvenix.x431pro.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;

/**
 * @ClassName ImageUtils
 * @Description 图片处理工具类
 */

public class ImageUtils {
    // 报告 logo 目录
    private static final String logoFilePath = Environment
            .getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "report_logo";

    /**
     * @param bitmap
     * @param activity
     * @return Bitmap
     * @Title: zoomBitmap
     * @Description:裁掉载入的bitmap顶部的状态栏与标题栏区域
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, Activity activity) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Both factors work out to 1, so the matrix leaves the cropped pixels at their original
        // size.
        float scaleWidth = (float) width / width;
        float scaleHeight = (float) height / height;
        matrix.postScale(scaleWidth, scaleHeight);

        int toolbarHeight = (int) activity.getResources().getDimension(R.dimen.height_base);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame equals the status bar height.
        int statusBarHeight = frame.top;
        // With a 56px toolbar and 24px status bar, this gives 70px.
        int titleBarHeight = toolbarHeight + statusBarHeight - 10;

        // Keeps everything below the titleBarHeight row at full width; if that row is at or past
        // the bitmap's height, the computed height is zero or negative and createBitmap throws.
        bitmap = Bitmap.createBitmap(bitmap, 0, titleBarHeight, width, height - titleBarHeight, matrix, true);
        return bitmap;
    }

    private static void createLogoPath() {
        File logoFile = new File(logoFilePath);
        // Only a missing path is passed to FileUtils.
        if (!logoFile.exists()) {
            FileUtils.createFileSafely(logoFile);
        }
    }

    public static String getImageLogoName() {
        createLogoPath();
        // The name is unique only per millisecond; two calls in the same millisecond return the
        // same path.
        return logoFilePath + File.separator
                + "report_logo" + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getImageLogoTempName() {
        createLogoPath();
        return logoFilePath + File.separator
                + "report_logo_temp" + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getImageAddedName() {
        createLogoPath();
        return logoFilePath + File.separator
                + "report_pic" + "_" + System.currentTimeMillis() + ".png";
    }

}
