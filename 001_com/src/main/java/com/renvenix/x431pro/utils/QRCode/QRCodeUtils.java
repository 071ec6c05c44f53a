/*
 * Renders a string as a QR code bitmap: ZXing encodes it as UTF-8 into a bit matrix of the
 * requested size, each set module becomes an opaque black pixel and each clear one an opaque white
 * pixel, and the pixel array is copied into an ARGB_8888 bitmap.
 */
package com.renvenix.x431pro.utils.QRCode;

import android.graphics.Bitmap;

import com.renvenix.x431pro.utils.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {
    /**
     * 计算图片生成二维码
     *
     * @param width  二维码宽度
     * @param height 二维码高度
     * @param str    字符串
     * @return
     */
    public static Bitmap createQRImage(int width, int height, String str) {
        // Returns null before any encoding when the string is judged empty, so callers must handle
        // a null bitmap.
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        try {
            Bitmap bitmap = null;
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 二维矩阵转为一维像素数组
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major layout: pixel (x, y) sits at index y * width + x, so for width 200 the
            // pixel at x = 3, y = 2 lands at 403, which matches the stride passed to setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
