/*
 * Implements a Glide transformation. It first center-crops the input to the requested output size
 * with TransformationUtils, then draws that crop into a same-sized ARGB_4444 bitmap taken from the
 * pool, as a rounded rectangle filled by a BitmapShader over the crop. The corner radius in pixels
 * comes from the constructor and is also folded into getId.
 */
package com.evtavo.thinkbase.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropRoundCornerTransform extends CenterCrop {
    /**
     * Corner radius in pixels; the int constructor argument is widened to float and used for both
     * the x and the y radius.
     */
    private float radius = 0f;

    /**
     * 构造函数
     *
     * @param pixel 圆角半径
     */
    public CenterCropRoundCornerTransform(int pixel) {
        radius = pixel;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap centerCrop = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, centerCrop);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source is passed straight back as null instead of being drawn.
        if (source == null) {
            return null;
        }

        // ARGB_4444 keeps an alpha channel with 4 bits for each of alpha, red, green and blue, so
        // it has coarser colour than ARGB_8888.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(result);
        Paint paint;
        paint = new Paint();
        //设置着色器
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        //设置抗锯齿
        paint.setAntiAlias(true);
        // The rectangle matches the source size exactly, so the shader maps the source one-to-one
        // with no scaling; CLAMP only affects pixels outside the source bounds.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // The id is the class name followed by the rounded radius; for example, radius 12 produces
        // the class name with "12" appended.
        String id = getClass().getName() + Math.round(radius);
        return id;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
