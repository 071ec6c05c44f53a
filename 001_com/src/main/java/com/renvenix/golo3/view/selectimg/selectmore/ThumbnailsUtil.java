/*
 * Produces an ImgThumbBean for a picked image: files over 400 KB get a downscaled copy, and every
 * image gets a thumbnail sampled toward 150 px. Both outputs are rotated by the EXIF orientation,
 * written as full-quality JPEG under FileConstant.SELECT_IMG_PATH with a millisecond timestamp in
 * the name, and fall back to the source path when saving fails. A separate static int-to-string
 * map serves as a process-wide cache that callers fill and query through put, hasCached,
 * MapgetHashValue and clear; the bean building never touches it.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class ThumbnailsUtil {
    private final static int PXSIZE = 150;
    private final static int SCALESIZE = 400;
    /**
     * Static and shared by every caller; entries stay until clear() is called.
     */
    private static HashMap<Integer,String> hash = new HashMap<Integer,String>();
    public ThumbnailsUtil()
    {

    }

    /**
     * Returns the stored value for key, or defalt when the key has never been put.
     */
    public static String MapgetHashValue(int key, String defalt)
    {
        if(null != hash && hash.containsKey(key))
        {
            return hash.get(key);
        }
        else
        {
            return defalt;
        }
    }

    public static boolean hasCached(int key){
        if(null != hash && hash.containsKey(key))
        {
            return true;
        }

        return false;
    }

    public static void put(Integer key, String defalt)
    {
        hash.put(key, defalt);
    }

    public static void clear(){
        hash.clear();
    }

    public static ImgThumbBean getImgThumbBean(String sourcepath){
        // Empty input yields null, not a bean.
        if(StringUtils.isEmpty(sourcepath)){
            return null;
        }

        ImgThumbBean imgb = new ImgThumbBean();
        File file = new File(sourcepath);
        long l = 0;
        if(file.exists()){
            // Size in whole KB by integer division; a missing file stays 0 and is never scaled.
            // Example: 500000 bytes gives 488, which exceeds 400, so a scaled copy is made.
            l = file.length()/1024;
        }
        String path = sourcepath;
        if(l > SCALESIZE){
            path = getScale(sourcepath);
        }
        imgb.setImg(path);
        // The thumbnail is always built from the original file, not from the scaled copy.
        String smallpath = getthumb(sourcepath);
        imgb.setImgthumb(smallpath);
        return imgb;
    }

    private static String getScale(String sourcepath){
        Bitmap bm = BitmapTool.BitmapCreateAssignThumbBySize(sourcepath, SCALESIZE);
        String s = new Date().getTime()+"";
        String img = FileConstant.SELECT_IMG_PATH+"scale"+s+".jpg";
        Bitmap bitmap = loadBitmap(bm,sourcepath);
        boolean b = saveThumb(bitmap, img);
        if (bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        if(b){
            return img;
        }
        // Save failed, so the unscaled original path is used.
        return sourcepath;
    }

    /**
     * Turns the EXIF orientation tag into 90, 180 or 270 degrees and rotates by it; unreadable
     * EXIF, normal and every other tag value mean 0 and return bm unchanged.
     */
    public static Bitmap loadBitmap(Bitmap bm,String imgpath){
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(imgpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation=0;
        if(ei!=null){
            orientation = ei.getAttributeInt(  ExifInterface.TAG_ORIENTATION,   ExifInterface.ORIENTATION_UNDEFINED);
        }
        Bitmap rotatedBitmap = null;
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation=90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation=180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation=270;
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                orientation=0;
        }

        if(orientation!=0){
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // Rotation makes a new filtered bitmap with width and height swapped for 90 and 270.
            rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            bm = rotatedBitmap;
        }
        return bm;
    }

    private static String getthumb(String sourcepath){
        Bitmap bm = getImageThumbnail(sourcepath, PXSIZE,PXSIZE);
        String imgname = sourcepath.substring(sourcepath.lastIndexOf("/") + 1,
                sourcepath.length());
        String s = new Date().getTime()+"";
        String d = FileConstant.SELECT_IMG_PATH;
        String img = d+"thumb"+s+".jpg";
        Bitmap bitmap = loadBitmap(bm,sourcepath);
        boolean b = saveThumb(bitmap, img);
        if (bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        if(b){
            return img;
        }
        return sourcepath;
    }

    private static boolean saveThumb(Bitmap bm,String newfile){
        // A null bitmap, e.g. when decoding failed, reports failure so callers fall back to the
        // source path.
        if(null == bm || null ==newfile){
            return false;
        }
        File m = new File(newfile); // 输出路径
        try {
            if(!m.exists()){
                m.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(m);
            try {
                // Quality 100; when compress reports false the method returns false, and the
                // finally block still closes the stream.
                if (bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                } else {
                    return false;
                }
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static Bitmap getImageThumbnail(String soucePath, int width, int height)
    {

        BitmapFactory.Options options = getImageThumbnailOption(soucePath, width, height);
        Bitmap bitmap = BitmapFactory.decodeFile(soucePath, options);
        return bitmap;
    }

    public static BitmapFactory.Options getImageThumbnailOption(String imagePath, int dstWidth, int dstHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // First pass only reads the image size into outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;
        // Example for a 4000x3000 image at 150x150: widthRatio 4000/150+1 = 27, heightRatio
        // 3000/150+1 = 21, the smaller 21 is used, and the decoder rounds it down to a power of
        // two, 16, giving about 250x187.
        int widthRatio = originWidth/dstWidth + 1;
        int heightRatio = originHeight/dstHeight + 1;
        int ratio = widthRatio > heightRatio ? heightRatio : widthRatio;
        // Guards the sample size to at least 1; when bounds decoding fails and sizes are -1, each
        // ratio is already 0+1 = 1.
        options.inSampleSize = ratio > 0 ? ratio : 1;
        return options;
    }

}
