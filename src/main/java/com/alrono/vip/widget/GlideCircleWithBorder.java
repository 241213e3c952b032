/*
 * A Glide bitmap transformation that center-crops the source to a square, paints that square as a
 * circle and strokes a ring of the given color along its edge. The output size comes from the
 * source's shorter side, not from outWidth and outHeight. The disk cache key, equals and hashCode
 * all depend on both border values. Glide therefore treats transforms with equal width and color
 * as the same one and keeps results with different borders apart.
 */
package com.alrono.vip.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：裁成圆形并加一圈边框。
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 part
        // is kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on both axes plus a circle of radius size/2 means only pixels of the square inside
        // the circle are painted; the corners stay transparent.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(borderColor);
        border.setStrokeWidth(borderWidth);
        // A stroke is centered on its path, so the radius is reduced by half the border width to
        // keep the whole ring inside the bitmap. With size 200 and border 4, the ring runs from
        // radius 96 to 100.
        canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("GlideCircleWithBorder" + borderWidth + "_" + borderColor).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return 31 * borderWidth + borderColor;
    }
}
