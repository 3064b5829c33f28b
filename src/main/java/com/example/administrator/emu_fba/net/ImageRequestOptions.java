/*
 * Glide bitmap transformation that scales to a fixed size when both sizes are positive and passes
 * the bitmap through unchanged otherwise. The no-argument form always passes it through.
 */
package com.example.administrator.emu_fba.net;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ImageRequestOptions extends BitmapTransformation {
    private final int width;
    private final int height;

    public ImageRequestOptions() {
        this(0, 0);
    }

    public ImageRequestOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's outWidth and outHeight are ignored. For example, 120 by 90 gives a filtered
        // 120x90 bitmap whatever the size of the target.
        return width > 0 && height > 0 ? Bitmap.createScaledBitmap(toTransform, width, height, true) : toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key includes the size, so 120x90 and 0x0 results are cached apart. If
        // transform changes, the key text has to change too, or Glide reuses results cached under
        // the old key.
        messageDigest.update(("ImageRequestOptions" + width + "x" + height).getBytes(StandardCharsets.UTF_8));
    }
}
