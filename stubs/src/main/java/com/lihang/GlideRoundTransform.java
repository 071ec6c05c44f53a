// Stand-in for ShadowLayout's GlideRoundTransform (com.lihang, not served): a Glide transformation that rounds
// the four corners of a picture by the given radii (dp).
package com.lihang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.lihang.GlideRoundTransform";
    private final float[] radii;

    public GlideRoundTransform(Context context, float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float d = context.getResources().getDisplayMetrics().density;
        radii = new float[]{leftTop * d, leftTop * d, rightTop * d, rightTop * d,
                rightBottom * d, rightBottom * d, leftBottom * d, leftBottom * d};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && Arrays.equals(radii, ((GlideRoundTransform) o).radii);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Arrays.hashCode(radii);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + Arrays.toString(radii)).getBytes(StandardCharsets.UTF_8));
    }
}
