package com.evnodex.TCPrinter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.File;

/**
 * 热敏打印图片处理：缩放、旋转、黑白化（阈值、Floyd 抖动、OTSU）和取点
 */
public class ImageTools {

    public static final int EVALTYPE_DITHER = 1;
    public static final int EVALTYPE_OTSU = 2;

    public static Bitmap getLocalBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 竖长图（高不小于宽）按原样打印，其余旋转后打印
     */
    public static boolean isLongImage(int height, int width) {
        return height >= width;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }

    private static int gray(int pixel) {
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }

    /**
     * 含有非黑白像素时为彩色（或灰度）图
     */
    public static boolean checkIsColor(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y) | 0xFF000000;
                if (p != Color.BLACK && p != Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap fromGray(int[] grays, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grays[i] < 128 ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] grays(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = gray(pixels[i]);
        }
        return pixels;
    }

    /**
     * 灰度低于 light 的点为黑
     */
    public static Bitmap convertToBW(Bitmap bitmap, int light) {
        int[] g = grays(bitmap);
        for (int i = 0; i < g.length; i++) {
            g[i] = g[i] < light ? 0 : 255;
        }
        return fromGray(g, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Floyd-Steinberg 抖动
     */
    public static Bitmap convertImgByFloyd(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] g = grays(bitmap);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int v = g[i] < 128 ? 0 : 255;
                int err = g[i] - v;
                g[i] = v;
                if (x + 1 < width) g[i + 1] += err * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) g[i + width - 1] += err * 3 / 16;
                    g[i + width] += err * 5 / 16;
                    if (x + 1 < width) g[i + width + 1] += err / 16;
                }
            }
        }
        return fromGray(g, width, height);
    }

    /**
     * OTSU 自动阈值
     */
    public static Bitmap setOTSU(Bitmap bitmap) {
        int[] g = grays(bitmap);
        int[] hist = new int[256];
        for (int v : g) hist[Math.max(0, Math.min(255, v))]++;
        long sum = 0;
        for (int i = 0; i < 256; i++) sum += (long) i * hist[i];
        long sumB = 0;
        int wB = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) continue;
            int wF = g.length - wB;
            if (wF == 0) break;
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB;
            double mF = (double) (sum - sumB) / wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t + 1;
            }
        }
        return convertToBW(bitmap, threshold);
    }

    /**
     * 黑点为 1，白点或超出图片为 0
     */
    public static byte px2Byte(int x, int y, Bitmap bitmap) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return 0;
        }
        return (byte) (gray(bitmap.getPixel(x, y)) < 128 ? 1 : 0);
    }
}
