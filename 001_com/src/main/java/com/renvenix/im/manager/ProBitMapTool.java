/*
 * Decodes images into bitmaps with a sample size chosen from the screen size, and downloads a web
 * image into a cache file under a directory built from ShareData.SavePath and the user id.
 * decodeSdcard reads only the file's bounds first, passes the screen's longer side and its area to
 * computeSampleSize, then decodes again with that sample size. getImageFromWebUri buffers the
 * whole response in memory, reports byte progress through a caller-supplied PInteger, decodes it
 * with decodeByteArray and writes the bitmap as PNG. decodeByteArray keeps its decode options in
 * one static field that every call shares.
 */
package com.renvenix.im.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.im.provider.ShareData;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ProBitMapTool extends BitmapTool {
    public static final int UNCONSTRAINED = -1;

    /**
     * Returns null for a null or empty path, on OutOfMemoryError or on any other exception; a file
     * that cannot be decoded also yields null from BitmapFactory.decodeFile.
     */
    public static Bitmap decodeSdcard(Context mContext, String imgSource) {
        if (imgSource == null || imgSource.equals("")) {
            return null;
        }
        try {
            WindowManager localWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
            BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
            localOptions2.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgSource, localOptions2);
            Rect localRect2 = new Rect(0, 0, localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
            // m is the screen's longer side and n its area, so a 1080x1920 screen gives m=1920 and
            // n=2073600; m is passed as the minimum side length.
            int m = localRect2.width() > localRect2.height() ? localRect2.width() : localRect2.height();
            int n = localRect2.width() * localRect2.height();
            int i1 = computeSampleSize(localOptions2, m, n);
            BitmapFactory.Options localOptions3 = new BitmapFactory.Options();
            localOptions3.inSampleSize = i1;
            localOptions3.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imgSource, localOptions3);
        } catch (OutOfMemoryError localError) {
            return null;
        } catch (Exception localException) {
            localException.printStackTrace();
            return null;
        }
    }

    /**
     * Worked rounding: an initial size of 3 steps 1, 2, 4 and gives 4; 8 stays 8; 13 gives
     * ((13+7)/8)*8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int roundedSize;
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        // Round up to a power of two for small sizes, otherwise to a multiple of 8
        if (initialSize <= 8) {
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
            }
        } else {
            roundedSize = ((initialSize + 7) / 8) * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that brings the pixel count under maxNumOfPixels, and
     * upperBound is the largest factor that keeps both sides at least minSideLength; -1
     * (UNCONSTRAINED) disables a limit. Example: a 4000x3000 image with m=1920 and n=2073600 gives
     * lowerBound = ceil(sqrt(12000000/2073600)) = 3 and upperBound = min(2, 1) = 1, so 3 is
     * returned and computeSampleSize rounds it to 4.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int lowerBound;
        int upperBound;
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
        }
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        }
        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // With both limits set and consistent, the coarser factor, upperBound, is returned.
            return upperBound;
        }
    }

    /**
     * Returns the saved file's path, or null for an empty uri, data that does not decode, or any
     * caught error. progressSize must not be null; length receives the reported content length and
     * progress is increased by each chunk read without being reset first.
     */
    public static String getImageFromWebUri(String uri, String user_id, PInteger progressSize) {
        InputStream is = null;
        if (uri == null || uri.equals("")) {
            return null;
        }
        String[] temp = uri.split("/");
        FileOutputStream out = null;
        String result = null;
        try {
            String path = ShareData.SavePath + user_id + "/share/image/";
            File file = new File(path);
            if (!file.exists()) {
                FileUtils.createFileSafely(file);
            }
            // The file name is the SignatureTool.signByMD5 value of the text after the last "/",
            // so two URLs ending in the same segment map to the same file.
            String name = path + SignatureTool.signByMD5(temp[temp.length - 1]);
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            // Connect timeout of 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            progressSize.length = conn.getContentLength();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            while (true) {
                int len = is.read(data);
                if (len == -1) {
                    break;
                }
                progressSize.progress = Integer.valueOf(progressSize.progress.intValue() + len);
                baos.write(data, 0, len);
            }
            // The whole response is held in baos before decoding.
            Bitmap bitmap = decodeByteArray(baos.toByteArray());
            if (bitmap == null) {
                conn.disconnect();
                return null;
            }
            File img = new File(name);
            // Only bytes that decode to a bitmap are written to the cache file.
            img.createNewFile();
            out = new FileOutputStream(img);
            if (bitmap != null) {
                // The image is re-encoded as PNG whatever its source format; PNG is lossless, so
                // the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                bitmap.recycle();
                System.gc();
            }
            conn.disconnect();
            out.flush();
            result = name;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Mutable holder the caller can read while a download runs; the instance initializer sets both
     * values to 0.
     */
    public static class PInteger {
        public Integer length;
        public Integer progress;

        {
            this.progress = 0;
            this.length = 0;
        }
    }

    /**
     * inSampleSize in these shared options carries the retry factor between recursive
     * decodeByteArray calls.
     */
    private static BitmapFactory.Options options1;

    static {
        options1 = new BitmapFactory.Options();
    }

    public static Bitmap decodeByteArray(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // A first attempt uses 1, and each retry after OutOfMemoryError doubles it: 1, 2, 4, 8
            // and so on.
            if (options1.inSampleSize == 0) {
                options1.inSampleSize = 1;
            } else {
                options1.inSampleSize *= 2;
            }
            options1.inJustDecodeBounds = false;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length, options1);
            // Reset to 0 so the next top-level call starts again at a sample size of 1.
            options1.inSampleSize = 0;
            return decodeByteArray;
        } catch (OutOfMemoryError e) {
            // Retry with a doubled sample size
            return decodeByteArray(data);
        }
    }
}
